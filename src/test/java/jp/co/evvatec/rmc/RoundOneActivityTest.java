/*
 * Checks that RoundOneActivity sends the URL that launched or reopened the app to the game object
 * and method given to setUnityCallBackAtLaunchAppByURLScheme, once per onResume. The test calls
 * its static methods in lifecycle order. An Intent with no URL sends nothing.
 */
package jp.co.evvatec.rmc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** RoundOneActivity reads UnityPlayer.currentActivity once, when it loads: this is the only test that loads it. */
@RunWith(RobolectricTestRunner.class)
public class RoundOneActivityTest {
	/**
	 * Gathers every message the UnityPlayer stub logged under "Unity", in the order they were
	 * sent.
	 */
	private static List<String> sentToGame() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void resumeSendsTheUrlThatOpenedTheApp() {
		Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("rmcgame://launch?id=1"));
		// This is assigned before the first RoundOneActivity call, because that call loads the
		// class.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class, launch).setup().get();
		RoundOneActivity.setUnityCallBackAtLaunchAppByURLScheme("Launcher", "OnLaunchURL");
		RoundOneActivity.onCreate(null);
		RoundOneActivity.onResume();
		assertEquals(List.of("Launcher.OnLaunchURL(rmcgame://launch?id=1)"), sentToGame());

		RoundOneActivity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("rmcgame://reopen")));
		RoundOneActivity.onResume();
		assertEquals("Launcher.OnLaunchURL(rmcgame://reopen)", sentToGame().get(1));

		// ACTION_MAIN carries no data, so the resume sends nothing and the count stays at 2.
		RoundOneActivity.onNewIntent(new Intent(Intent.ACTION_MAIN));
		RoundOneActivity.onResume();
		assertEquals(2, sentToGame().size());
	}
}
