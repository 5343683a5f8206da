// Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here. It holds the game's activity and,
// where the engine would deliver a message to a game object, logs it under the tag "Unity" instead.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
	}
}
