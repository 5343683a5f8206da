package jp.co.evvatec.galaxygladiator.resources;

public final class R {
		private R()	{}
		public static final class drawable
		{
			private drawable()	{}
			public static final int app_icon        	= 2130968577;
			public static final int close           	= 2130968583;
            public static final int facebook_icon       = 2130968652;
			
		}
}
