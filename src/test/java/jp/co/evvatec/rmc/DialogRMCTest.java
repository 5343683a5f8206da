/*
 * Checks, under Robolectric, that DialogRMC's show blocks its calling thread while an AlertDialog
 * is up and, once a button is tapped, sends that button's label to the game object given to init.
 * The UnityPlayer stub logs each sent message under the tag "Unity". showFromUnityThread starts
 * show on a separate thread and idles the main looper until a new dialog is latest and that thread
 * is WAITING. tap clicks a button and joins the thread. The private show and tapAndGetSent wrap
 * these two with assertions and read back the last "Unity" line.
 */
package jp.co.evvatec.rmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DialogRMCTest {
	private Activity activity;
	/**
	 * JUnit builds a new instance for each test, so each test gets its own DialogRMC, which setUp
	 * initialises again.
	 */
	private final DialogRMC dialog = new DialogRMC();
	/**
	 * Holds the dialog found by the last private show call, so the test can read its buttons and
	 * cancelable flag.
	 */
	private AlertDialog shown;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so it can host a dialog.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog.init(activity, "DialogReceiver");
	}

	/** Calls show from a thread of its own, as Unity's thread does, and idles the main looper until the dialog shows and the caller waits. */
	static Thread showFromUnityThread(Runnable show) throws InterruptedException {
		// The current dialog is captured first, so a dialog left over from an earlier call is not
		// taken for the new one.
		AlertDialog previous = ShadowAlertDialog.getLatestAlertDialog();
		Thread unityThread = new Thread(show);
		unityThread.start();
		// The loop runs at most 5000 rounds of about 1 ms each. It stops early once a different
		// dialog is latest and the thread is WAITING; otherwise it stops when the rounds run out,
		// and the caller's checks decide.
		for (int i = 0; i < 5000 && (ShadowAlertDialog.getLatestAlertDialog() == previous
				|| unityThread.getState() != Thread.State.WAITING); i++) {
			// Idling runs the tasks queued on the main looper, so work that show queues there can
			// build the dialog.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(1);
		}
		return unityThread;
	}

	/** Taps a button of the dialog that shows, as a player does, and waits for the caller to return. */
	static void tap(Thread unityThread, int button) throws InterruptedException {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling lets the click's queued work run before the join. The join gives up after 5 s, so
		// a caller that never wakes fails the isAlive checks instead of hanging the test.
		shadowOf(Looper.getMainLooper()).idle();
		unityThread.join(5000);
	}

	private Thread show(Runnable show) throws InterruptedException {
		Thread unityThread = showFromUnityThread(show);
		shown = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("the dialog shows", shown.isShowing());
		assertTrue("the caller waits for the tap", unityThread.isAlive());
		return unityThread;
	}

	private String tapAndGetSent(Thread unityThread, int button) throws InterruptedException {
		tap(unityThread, button);
		assertFalse("the caller returns after the tap", unityThread.isAlive());
		List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Unity");
		// The last line is taken because earlier calls in the same test logged too; the one-button
		// loop leaves seven lines by its end.
		return sent.get(sent.size() - 1).msg;
	}

	@Test
	public void oneButtonDialogSendsItsLabelUnderTheMethodTheLabelChooses() throws InterruptedException {
		String[][] labelsAndMethods = {
				{ "RETRY", "JudgeRetryOrCancel" }, { "CANCEL NO", "JudgeRetryOrCancel" },
				{ "YES", "JudgeJoinCompetition" }, { "NO", "JudgeJoinCompetition" },
				{ "OK", "DialogResponse" }, { "", "DialogResponse" }, { null, "DialogResponse" } };
		for (String[] labelAndMethod : labelsAndMethods) {
			final String label = labelAndMethod[0];
			Thread unityThread = show(() -> dialog.show("Title", "Message", label));
			// An empty or null label shows as a single space on the button, yet the sent message
			// keeps the raw label: "()" for empty, "(null)" for null.
			assertEquals(label == null || label.isEmpty() ? " " : label, shown.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			assertFalse("the back key can't close it", shadowOf(shown).isCancelable());
			assertEquals("DialogReceiver." + labelAndMethod[1] + "(" + label + ")", tapAndGetSent(unityThread, AlertDialog.BUTTON_POSITIVE));
		}
	}

	@Test
	public void twoButtonDialogSendsTheLabelOfTheTappedButton() throws InterruptedException {
		Thread unityThread = show(() -> dialog.show("Title", "Message", "YES", "CANCEL"));
		// The second button sits on BUTTON_NEUTRAL. Its own label chooses the method: CANCEL goes
		// to JudgeRetryOrCancel, while YES goes to JudgeJoinCompetition.
		assertEquals("CANCEL", shown.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		assertEquals("DialogReceiver.JudgeJoinCompetition(YES)", tapAndGetSent(unityThread, AlertDialog.BUTTON_POSITIVE));

		unityThread = show(() -> dialog.show("Title", "Message", "YES", "CANCEL"));
		assertEquals("DialogReceiver.JudgeRetryOrCancel(CANCEL)", tapAndGetSent(unityThread, AlertDialog.BUTTON_NEUTRAL));
	}

	@Test
	public void threeButtonShowReturnsAtOnceWithoutADialog() throws InterruptedException {
		// Three labels get no dialog: show must return without waiting, so the latest dialog stays
		// null.
		Thread unityThread = new Thread(() -> dialog.show("Title", "Message", "YES", "NO", "CANCEL"));
		unityThread.start();
		unityThread.join(5000);
		// The looper is idled after the join, so any dialog that show queued would appear before
		// the null check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(unityThread.isAlive());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void openRoundOneAppViewsThePercentDecodedUrl() {
		dialog.openRoundOneApp("roundone://open?name=a%20b%2Fc", activity);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// %20 and %2F decode to a space and a slash, so the viewed Uri carries the decoded text.
		assertEquals("roundone://open?name=a b/c", started.getData().toString());
	}
}
