// Stand-in for nend's ad SDK view, which is not rebuilt here: a layout that places its children by its
// gravity. It loads and shows no ad.
package net.nend.android;

import android.content.Context;
import android.widget.LinearLayout;

public class NendAdView extends LinearLayout {
	/**
	 * This stub ignores spotId and apiKey, whereas the SDK's view uses them to request ads for
	 * that spot.
	 */
	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
	}
}
