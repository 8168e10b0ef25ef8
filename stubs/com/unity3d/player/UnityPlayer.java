/*
 * Stand-in for the Unity engine's UnityPlayer (com.unity3d.player), which is not rebuilt here.
 * Only what the plug-in calls: the current activity and UnitySendMessage, which logs each message
 * under the tag "Unity" as object.method(message) where a run can read it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
