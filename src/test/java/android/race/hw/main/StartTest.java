/*
 * Drives the game's start through GameHarness against a GameServer run in-process on a free
 * loopback port. It checks which requests the start made by reading the server's console lines
 * back from Robolectric's ShadowLog. Each test starts its own server before calling start(), and
 * stop() shuts it after the test.
 */
package android.race.hw.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.race.hw.GameHarness;
import android.race.hw.GameRunner;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import server.GameServer;

/** The start as Android runs it: logo, ready, login, load (or the first save), main menu. */
@RunWith(GameRunner.class)
public class StartTest {
	HttpServer server;

	@After
	public void stop() {
		// Every test must have assigned server before it ends, or this throws
		// NullPointerException.
		server.stop(0);
	}

	GameHarness start() {
		return GameHarness.toMenu(server);
	}

	/** What the server stand-in logged (through System.out, which the game sends to Log). */
	static String serverLog() {
		StringBuilder b = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("System.out")) {
			// Keeps request lines only, since the start-up line holds the address and so contains
			// "http". It then takes the word after the 12-character prefix, up to the next space,
			// which is the command: "GameServer: load user=p1 car_id_01" adds "load ".
			if (item.msg.startsWith("GameServer: ") && !item.msg.contains("http")) {
				b.append(item.msg.substring(12, item.msg.indexOf(' ', 12))).append(' ');
			}
		}
		return b.toString();
	}

	@Test
	public void startsToTheMenuAndTheSecondStartLoadsTheSavedRecord() throws Exception {
		server = GameServer.start(0);
		GameHarness first = start();
		// With no record stored yet, the load answers 2017 and a save follows.
		assertEquals("ready login ad load save ", serverLog());
		first.canvas.saveData.sendOther("car_id_04", 1, MainCanvas.MAP_NUM, 0);
		assertTrue(first.until(() -> first.canvas.gameData.save_over, 200));

		// Cleared so that serverLog sees only the second start's requests.
		ShadowLog.clear();
		// Ones after index 0 mean that a 0 at index 1 afterwards can only have come from the
		// loaded record.
		MainCanvas.MAP_NUM = new int[] { 0, 1, 1, 1, 1, 1, 1, 1 };
		start();
		assertEquals("ready login ad load ", serverLog());
		assertEquals(0, MainCanvas.MAP_NUM[1]);
	}

	/** The surface gone and back (the app left and resumed): the old game thread has ended, a new one runs. */
	@Test
	public void surfaceRecreatedRunsOneGameThread() throws Exception {
		server = GameServer.start(0);
		GameHarness h = start();
		h.canvas.surfaceCreated(h);
		Thread first = (Thread) GameHarness.field(h.canvas, "mThread");
		h.canvas.surfaceDestroyed(h);
		// isAlive is checked with no wait, so surfaceDestroyed has to have ended the thread before
		// it returns.
		assertFalse(first.isAlive());
		h.canvas.surfaceCreated(h);
		Thread second = (Thread) GameHarness.field(h.canvas, "mThread");
		assertTrue(second.isAlive());
		h.canvas.surfaceDestroyed(h);
	}

	@Test
	public void menuHighlightMovesWithTheArrows() throws Exception {
		server = GameServer.start(0);
		GameHarness h = start();
		int first = h.canvas.menu_index;
		h.key(MainCanvas.KEY_DOWN);
		h.key(MainCanvas.KEY_RIGHT);
		assertTrue(h.canvas.menu_index != first);
	}
}
