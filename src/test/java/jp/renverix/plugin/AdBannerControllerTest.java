/*
 * Checks that the first setVisibility(true) after init adds one NendAdView to the activity's
 * content view. Later calls only switch that view between VISIBLE and GONE. Each call is followed
 * by idling the main looper, so the work it queues runs before the asserts.
 */
package jp.renverix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import net.nend.android.NendAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AdBannerController keeps its state in statics: this is the only test that drives it. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerControllerTest {
	private static void setVisibility(boolean visibility) {
		AdBannerController.setVisibility(visibility);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstShowAddsOneBannerThenItIsOnlyShownOrHidden() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The children are counted first because the content view may already hold some; the
		// banner is expected at index before.
		int before = content.getChildCount();

		// Before init, this call must add nothing.
		setVisibility(true);
		assertEquals("nothing before init", before, content.getChildCount());

		AdBannerController.init(activity, 1, "apiKey", 81);
		setVisibility(true);
		assertEquals(before + 1, content.getChildCount());
		View banner = content.getChildAt(before);
		assertTrue(banner instanceof NendAdView);
		assertEquals(View.VISIBLE, banner.getVisibility());

		setVisibility(false);
		// The banner becomes GONE rather than INVISIBLE, so the hidden banner takes no space in
		// the layout.
		assertEquals(View.GONE, banner.getVisibility());

		setVisibility(true);
		// Showing the banner again reuses the same view, so the count stays at before + 1.
		assertEquals(before + 1, content.getChildCount());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
