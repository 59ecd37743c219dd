/*
 * Drives the whole game from a key script given as system properties, saving a picture of the
 * screen after the start and after every scripted step. The run method parses the script and sends
 * key-down and key-up events straight to the activity. run(int) paces each step by advancing
 * Robolectric's main looper in step with elapsed wall time, 50 ms per frame.
 */
package android.race.hw;

import android.view.KeyEvent;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: RaceActivity under Robolectric as the host, MainCanvas's own thread running the game.
 * mvn test -Dtest=Launcher -Dkeys="DPAD_DOWN DPAD_CENTER 40 BACK"
 * Each key name (KeyEvent.KEYCODE_ without its prefix) is pressed and released, then the game runs
 * -Dwait frames (default 10); a bare number runs that many frames instead; NAME:N holds the key
 * for N frames, with the repeated key-downs Android sends while a key is held. A picture of the screen
 * is saved after the start (-Dstart frames, default 160) and after each step, in -Dshots (default
 * target/shots).
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Launcher {

	@Test
	public void run() throws Exception {
		// Old pictures are removed first so the folder holds only this run's shots; listFiles
		// returns null when the folder does not exist yet, which the check covers.
		File dir = new File(System.getProperty("shots", "target/shots"));
		File[] old = dir.listFiles();
		if (old != null) {
			for (File f : old) {
				f.delete();
			}
		}
		int wait = Integer.getInteger("wait", 10);
		GameHarness h = GameHarness.start();
		h.canvas.surfaceCreated(h);
		GameHarness.CONSOLE.println("[launcher] view " + h.canvas.getWidth() + "x" + h.canvas.getHeight() + " sx=" + android.race.hw.main.RaceActivity.sx);
		run(Integer.getInteger("start", 160));
		GameHarness.CONSOLE.println("[launcher] " + h.shot(dir, "start"));
		String keys = System.getProperty("keys", "").trim();
		// Steps are split on spaces or commas; an empty property yields no steps at all, because
		// splitting an empty string would give one empty step.
		for (String step : keys.isEmpty() ? new String[0] : keys.split("[\\s,]+")) {
			if (step.matches("\\d+")) {
				run(Integer.parseInt(step));
			} else {
				String[] hold = step.split(":");
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + hold[0]);
				// Without a :N suffix a key is held for one frame; DPAD_LEFT:3 sends three
				// key-downs with repeat counts 0, 1 and 2, one frame apart, then a single key-up.
				int frames = hold.length > 1 ? Integer.parseInt(hold[1]) : 1;
				for (int i = 0; i < frames; i++) {
					h.activity.onKeyDown(code, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, i));
					run(1);
				}
				h.activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
				// After the release the game runs the -Dwait frames, so the shot shows the key's
				// effect.
				run(wait);
			}
			GameHarness.CONSOLE.println("[launcher] " + h.shot(dir, step));
		}
		GameHarness.CONSOLE.println("[launcher] screen " + h.screen());
		h.canvas.surfaceDestroyed(h);
		// The clock moves two more frames after the surface is destroyed, before the test returns.
		run(2);
	}

	/**
	 * Lets the game's thread run for this many 50 ms frames. Robolectric's clock, which the game
	 * reads, moves only when told: it moves with the real time here, as on a device.
	 */
	static void run(int frames) throws InterruptedException {
		long start = System.nanoTime() / 1000000L;
		long moved = 0;
		while (moved < frames * 50L) {
			Thread.sleep(5);
			// Clamping to frames * 50 makes the total advance exact even when a sleep overshoots;
			// for 3 frames the clock moves 150 ms in all, in small slices.
			long now = Math.min(System.nanoTime() / 1000000L - start, frames * 50L);
			// Only the slice since the last pass is idled, so the looper's time tracks wall time
			// instead of jumping ahead.
			ShadowLooper.idleMainLooper(now - moved, TimeUnit.MILLISECONDS);
			moved = now;
		}
	}
}
