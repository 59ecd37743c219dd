/*
 * Stand-in for the Umeng analytics SDK: each call is only written to the log (tag
 * "MobclickAgent"); nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context c, String id) {
		Log.d(TAG, "onEvent " + id);
	}

	public static void onKillProcess(Context c) {
		Log.d(TAG, "onKillProcess");
	}

	public static void onPause(Context c) {
		Log.d(TAG, "onPause");
	}

	public static void onResume(Context c) {
		Log.d(TAG, "onResume");
	}

	public static void setDebugMode(boolean on) {
		Log.d(TAG, "setDebugMode " + on);
	}

	public static void updateOnlineConfig(Context c) {
		Log.d(TAG, "updateOnlineConfig");
	}
}
