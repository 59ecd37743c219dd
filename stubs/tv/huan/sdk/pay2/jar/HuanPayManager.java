package tv.huan.sdk.pay2.jar;

import android.os.Handler;
import android.race.hw.main.RaceActivity;

public class HuanPayManager {
	public void destory() {}

	public static HuanPayManager getInstance(RaceActivity a0, Handler a1) {
		return null;
	}
}
