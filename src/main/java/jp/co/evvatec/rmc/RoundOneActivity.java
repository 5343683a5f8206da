/*
 * Static lifecycle hooks that pass a URL which opened the activity on to a Unity object.
 * setUnityCallBackAtLaunchAppByURLScheme stores the target object and method, onNewIntent makes a
 * fresh intent the activity's current one, and onResume reads that intent and sends its URL to the
 * stored target.
 */
package jp.co.evvatec.rmc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class RoundOneActivity
{
	//===============================================================
	// Variables
	//===============================================================
	private static Activity mActivity = UnityPlayer.currentActivity;
	/**
	 * Both stay null until setUnityCallBackAtLaunchAppByURLScheme runs, so it should run before a
	 * VIEW intent is handled.
	 */
	private static String callbackMethod;
	private static String gameObject;

	private static String TAG = "RoundOneActivity";

	//===============================================================
	// Public methods
	//===============================================================
	 public static void onCreate(Bundle savedInstanceState)
	 {
		 Log.d(TAG, " onCreate");
	 }

	 public static void onResume()
	 {
	 	Log.d(TAG, " onResume");
		Intent intent = mActivity.getIntent();

		// The intent is kept, so each resume while it is still a VIEW intent sends the URL again.
		if(Intent.ACTION_VIEW.equals(intent.getAction()))
		{
			Log.d(TAG, "ACTION_VIEW");
			Uri data = intent.getData();
			Log.d(TAG, "_intent.getData()");
			String url = data.toString();
			Log.d(TAG, "scheme: " + url);
			
			UnityPlayer.UnitySendMessage(gameObject,callbackMethod,url);
		}
	}

	public static void onNewIntent(Intent intent)
	{
		// Without this, getIntent in onResume would still return the intent that first started the
		// activity.
		mActivity.setIntent(intent);
		Log.d(TAG, " onNewIntent");
	}

	public static void setUnityCallBackAtLaunchAppByURLScheme(String _gameObject, String _callbackMethod)
	{
		Log.d(TAG,"setUnityCallBackAtLaunchAppByURLScheme");
		gameObject = _gameObject;
		callbackMethod = _callbackMethod;
	}
}
