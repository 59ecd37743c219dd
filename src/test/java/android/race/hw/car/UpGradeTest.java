package android.race.hw.car;

import static org.junit.Assert.*;

import android.race.hw.GameHarness;
import android.race.hw.main.MainCanvas;
import android.race.hw.main.RaceActivity;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UpGradeTest {
	@Test
	public void explore() throws Exception {
		HttpServer srv = GameServer.start(0);
		GameHarness h = GameHarness.start();
		RaceActivity.DEFAULT_APPLICATION_PROPERTIES.setProperty("server-url", "http://127.0.0.1:" + srv.getAddress().getPort() + "/race");
		File dir = new File("/tmp/heroes/shots");
		assertTrue(h.until(() -> h.screen() == MainCanvas.SCREEN_MENU, 600));
		h.frames(20);
		h.shot(dir, "menu");
		h.key(KeyEvent.KEYCODE_DPAD_DOWN);
		h.key(KeyEvent.KEYCODE_DPAD_DOWN);
		h.key(KeyEvent.KEYCODE_DPAD_CENTER);
		h.frames(5);
		h.shot(dir, "upgrade");
		int[] keys = { KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER,
			KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER,
			KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER,
			KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER};
		for (int k : keys) {
			h.key(k);
			h.frames(3);
			h.shot(dir, KeyEvent.keyCodeToString(k));
		}
		srv.stop(0);
	}
}
