package com.umeng.analytics;

import android.race.hw.main.RaceActivity;

public class MobclickAgent {
	public static void onEvent(RaceActivity a0, String a1) {}

	public static void onKillProcess(RaceActivity a0) {}

	public static void onPause(RaceActivity a0) {}

	public static void onResume(RaceActivity a0) {}

	public static void setDebugMode(boolean a0) {}

	public static void updateOnlineConfig(RaceActivity a0) {}
}
