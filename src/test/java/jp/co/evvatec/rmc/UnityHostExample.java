/*
 * Plays a game's part against the plugin and asserts nothing. GameActivity makes itself
 * UnityPlayer.currentActivity before RoundOneActivity loads, then forwards onCreate, onResume and
 * onNewIntent to it. The callback is set between create and resume, so the launch URL reaches it.
 * Two dialogs are then shown and tapped through DialogRMCTest's helpers, the RoundOne app is
 * opened and a banner is shown. With ShadowLog.stream set to System.out, each message to the game
 * prints as it is logged.
 */
package jp.co.evvatec.rmc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import jp.renverix.plugin.AdBannerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * An example, not a test: it plays the Unity game's part, with Android under Robolectric as the host, and
 * prints what the game receives. Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	/** The game's activity: it becomes UnityPlayer.currentActivity and hands its lifecycle on to the plugin. */
	public static class GameActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// This is set before super.onCreate and RoundOneActivity.onCreate, because
			// RoundOneActivity reads currentActivity once, when it loads.
			UnityPlayer.currentActivity = this;
			super.onCreate(savedInstanceState);
			RoundOneActivity.onCreate(savedInstanceState);
		}

		@Override
		protected void onResume() {
			super.onResume();
			RoundOneActivity.onResume();
		}

		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			RoundOneActivity.onNewIntent(intent);
		}
	}

	@Test
	public void playTheGame() throws InterruptedException {
		ShadowLog.stream = System.out;
		// Only create() runs here, so the callback set below is in place before onResume sends the
		// launch URL.
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("rmcgame://launch?stage=1"))).create();
		Activity activity = game.get();

		// The game's scripts, in the game's order.
		RoundOneActivity.setUnityCallBackAtLaunchAppByURLScheme("URLSchemeReceiver", "OnLaunchURL");
		game.start().resume().visible();

		final DialogRMC dialog = new DialogRMC();
		dialog.init(activity, "DialogReceiver");
		Thread unityThread = DialogRMCTest.showFromUnityThread(() -> dialog.show("Entry", "Join the competition?", "YES"));
		// Tapping the positive YES button sends DialogReceiver.JudgeJoinCompetition(YES).
		DialogRMCTest.tap(unityThread, AlertDialog.BUTTON_POSITIVE);
		unityThread = DialogRMCTest.showFromUnityThread(() -> dialog.show("Error", "Connection lost.", "RETRY", "CANCEL"));
		// NEUTRAL is the second button, CANCEL, so the tap sends
		// DialogReceiver.JudgeRetryOrCancel(CANCEL).
		DialogRMCTest.tap(unityThread, AlertDialog.BUTTON_NEUTRAL);

		dialog.openRoundOneApp("roundone://open?name=a%20b", activity);
		Intent started = shadowOf(activity).getNextStartedActivity();
		System.out.println("openRoundOneApp started: " + started.getAction() + " " + started.getData());

		AdBannerController.init(activity, 3174, "apiKey", 81);
		AdBannerController.setVisibility(true);
		// setVisibility queues its work on the main looper, so the looper is idled before the
		// banner is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner is taken to be the last child of the content view, where
		// AdBannerControllerTest finds it is added.
		View banner = content.getChildAt(content.getChildCount() - 1);
		System.out.println("banner shows: " + (banner.getVisibility() == View.VISIBLE) + " (" + banner.getClass().getName() + ")");

		// The app is reopened by another URL.
		game.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("rmcgame://reopen?stage=2"))).resume();
	}
}
