package tv.huan.sdk.pay2.jar;

import android.os.Handler;
import android.race.hw.main.RaceActivity;
import android.util.Log;

/**
 * Stand-in for the Huan TV payment SDK (billing). It takes no money and answers unpaid; each call
 * is logged. Only the members the game calls.
 */
public class HuanPayManager {

	public static HuanPayManager instance;

	public static HuanPayManager getInstance(RaceActivity activity, Handler handler) {
		Log.i("HuanPayManager", "getInstance");
		if (instance == null) {
			instance = new HuanPayManager();
		}
		return instance;
	}

	public void destory() {
		Log.i("HuanPayManager", "destory");
	}
}
