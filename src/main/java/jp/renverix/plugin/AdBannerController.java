/*
 * Shows or hides one banner ad view laid over an Activity's content, using static settings. init
 * must run first to store the activity, spot id, API key and gravity. setVisibility then posts to
 * the UI thread, creating the view on the first show and toggling it after that.
 */
package jp.renverix.plugin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import net.nend.android.NendAdView;

public class AdBannerController {
	/**
	 * Stays null until init runs; until then setVisibility only logs an error.
	 */
	static Activity activity_ = null;
	static int gravity_;
	static int spotID_;
	static String apiKey_;
	/**
	 * Created on the first show and reused, so it is added to the content only once.
	 */
	static NendAdView nendAdView_;
	
	static final int bannerViewId = 1713033990;

	static AdRequest adRequest = null;
	static AdView adBanner = null;
	static final boolean _view = false;
	
    public static void init(Activity activity , int spotId , String apiKey , int gravity ) {
    	activity_ = activity;
    	spotID_ = spotId;
    	apiKey_ = apiKey;
    	gravity_ = gravity;
    }

    
    /**
     * Nendバナーの表示/非表示
     * 
     * @param visibility 表示状態 [ true:表示 | false:非表示 ]
     */
    public static void setVisibility( final boolean visibility ) {
    	if( null == activity_ ) {
    		Log.e( "setVisibility" , "Please call ahead setInfo()." );
    	} else {
	        activity_.runOnUiThread( 
	        	new Runnable() {
					public void run() {
						if( visibility ) {
							if( null == nendAdView_ ) {
								nendAdView_ = new NendAdView( activity_ , spotID_ , apiKey_ );
								activity_.addContentView( nendAdView_ , new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT , LayoutParams.FILL_PARENT ));
								nendAdView_.setGravity( gravity_ );
				        	}
							nendAdView_.setVisibility( View.VISIBLE );
						} else {
							// Hiding before any show is skipped, since no view exists yet.
							if( null != nendAdView_ ) {
								nendAdView_.setVisibility( View.GONE );
				        	}
						}
					}
	        	});
    	}
    }
}
