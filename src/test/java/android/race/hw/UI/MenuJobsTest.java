/*
 * Opens each grid item of the main menu and checks the screen it leads to, that screen's state and
 * its way back to the menu. A game server is started before every test and stopped after it. Each
 * test starts at the menu, reaches an item through open and reads MainCanvas and GameData fields
 * to verify the outcome, with pictures saved under /tmp/shots-menu. The exit test installs a
 * security manager so the System.exit call can be observed without ending the JVM.
 */
package android.race.hw.UI;

import static android.race.hw.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.race.hw.GameHarness;
import android.race.hw.GameRunner;
import android.race.hw.main.MainCanvas;
import android.race.hw.main.RaceActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.security.Permission;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import server.GameServer;

/** Settings, help, activity news, rank list and exit, each opened from the main menu. */
@RunWith(GameRunner.class)
public class MenuJobsTest {
	static final File SHOTS = new File("/tmp/shots-menu");
	HttpServer server;
	Properties props;
	GameHarness h;
	MainCanvas mc;

	@Before
	public void start() throws Exception {
		server = GameServer.start(0);
		h = GameHarness.toMenu(server);
		// props is the activity's shared static property set; score rewrites its user-id so that
		// each score sent belongs to a different player.
		props = RaceActivity.DEFAULT_APPLICATION_PROPERTIES;
		mc = h.canvas;
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Moves the menu highlight from the start button to a grid item and presses OK. */
	void open(int item) {
		// Items sit two per row below the start button, and the first DOWN reaches row 0; item 5
		// therefore takes three DOWNs (5 / 2 + 1) and, being odd, one RIGHT.
		for (int i = 0; i <= item / 2; i++) {
			h.key(DOWN);
		}
		if (item % 2 == 1) {
			h.key(RIGHT);
		}
		h.key(OK);
		h.frame();
	}

	@Test
	public void settingsLevelsReachSoundAndMusic() {
		// Both levels start at 10 so the expected values follow from the key count: two LEFTs take
		// yx_level to 8, then DOWN moves to the second row and one LEFT takes yy_level to 9.
		GameSet.yx_level = GameSet.yy_level = 10;
		open(0);
		assertTrue(mc.set.onDraw);
		h.key(LEFT);
		h.key(LEFT);
		h.key(DOWN);
		h.key(LEFT);
		h.shot(SHOTS, "settings");
		assertEquals(8, GameSet.yx_level);
		assertEquals(9, GameSet.yy_level);
		// A level of 9 shows as a left volume of 0.9 on the music player, so the new level reaches
		// the player at once.
		assertEquals(0.9f, org.robolectric.Shadows.shadowOf(mc.music.player).getLeftVolume(), 0.001f);
		h.key(RIGHT);
		h.key(RIGHT);
		assertEquals(10, GameSet.yy_level);
		h.key(BACK);
		assertFalse(mc.set.onDraw);
		assertEquals(MainCanvas.SCREEN_MENU, h.screen());
		h.shot(SHOTS, "settings-closed");
	}

	@Test
	public void helpPagesThenBackToMenu() {
		open(5);
		assertEquals(MainCanvas.SCREEN_HELP, h.screen());
		h.shot(SHOTS, "help-0");
		h.key(DOWN);
		h.shot(SHOTS, "help-1");
		h.key(DOWN);
		h.key(DOWN);
		// Three DOWNs from page 0 leave chose at 2, so paging does not go past index 2.
		assertEquals(2, mc.help.chose);
		h.shot(SHOTS, "help-2");
		h.key(BACK);
		h.frame();
		assertEquals(MainCanvas.SCREEN_MENU, h.screen());
		// Leaving help drops the help object, so a later visit builds it anew.
		assertNull(mc.help);
	}

	/** Waits until the queued requests (pictures) are answered, then draws a frame. */
	void settle() {
		assertTrue(h.until(() -> mc.gameData.httpConnet.httpQueue.isEmpty(), 200));
		h.frame();
	}

	@Test
	public void activityShowsFirstPictureDownToTheLast() {
		assertTrue(h.until(() -> mc.gameData.img != null, 200));
		open(4);
		assertEquals(MainCanvas.SCREEN_ACTIVITY, h.screen());
		settle();
		h.shot(SHOTS, "activity-1");
		int first = mc.gameData.img.getPixel(0, 0);
		h.key(DOWN);
		settle();
		h.shot(SHOTS, "activity-2");
		// The top-left pixel serves as a fingerprint that tells the pictures apart.
		assertTrue(first != mc.gameData.img.getPixel(0, 0));
		h.key(DOWN);
		h.key(DOWN);
		// Three DOWNs leave index at 2, so the list stops at its last picture.
		assertEquals(2, mc.activity.index);
		settle();
		h.shot(SHOTS, "activity-3");
		h.key(BACK);
		h.frame();
		assertEquals(MainCanvas.SCREEN_MENU, h.screen());
		// Opened again, it starts from the first picture.
		open(4);
		settle();
		assertEquals(first, mc.gameData.img.getPixel(0, 0));
	}

	void score(String user, String score) {
		props.setProperty("user-id", user);
		mc.gameData.PASS_send(score);
		assertTrue(h.until(() -> mc.gameData.PASS_over, 200));
	}

	@Test
	public void rankListShowsScoresInOrderAndMine() {
		// Nine players score 200 to 1000, then player001 sends 550, which ranks sixth behind 1000,
		// 900, 800, 700 and 600; the ten rows run from 1000 down to 200.
		for (int i = 2; i <= 10; i++) {
			score(String.format("player%03d", i), "" + i * 100);
		}
		score("player001", "550");
		open(6);
		assertEquals(MainCanvas.SCREEN_RANKLIST, h.screen());
		// Opening the list sends a new request, so PASS_over is awaited again before the rows are
		// read.
		assertTrue(h.until(() -> mc.gameData.PASS_over, 200));
		h.frame();
		h.shot(SHOTS, "ranklist");
		String[][] rows = mc.gameData.PASS_RankList;
		assertEquals(10, rows.length);
		assertEquals("player010", rows[0][1]);
		assertEquals("900", rows[1][3]);
		assertEquals("550", rows[5][3]);
		assertEquals("200", rows[9][3]);
		assertEquals("6", mc.gameData.PASS_MyRankNo);
		assertEquals("550", mc.gameData.PASS_MyScore);
		h.key(DOWN);
		// Each DOWN moves index by 8; after four more DOWNs it is 24 and not 40, so the last two
		// presses change nothing.
		assertEquals(8, mc.rankList.index);
		h.shot(SHOTS, "ranklist-page2");
		h.key(DOWN);
		h.key(DOWN);
		h.key(DOWN);
		h.key(DOWN);
		assertEquals(24, mc.rankList.index);
		h.key(BACK);
		h.frame();
		assertEquals(MainCanvas.SCREEN_MENU, h.screen());
	}

	@Test
	public void emptyRankListShowsNoRows() {
		ShadowLog.clear();
		open(6);
		assertTrue(h.until(() -> mc.gameData.PASS_over, 200));
		h.frame();
		h.shot(SHOTS, "ranklist-empty");
		// With no scores sent the result is "0" with no rows and an empty own rank, and nothing
		// may be written to System.err while this is handled.
		assertEquals("0", mc.gameData.PASS_Result);
		assertEquals(0, mc.gameData.PASS_RankList.length);
		assertEquals("", mc.gameData.PASS_MyRankNo);
		assertTrue(ShadowLog.getLogsForTag("System.err").isEmpty());
		assertEquals(MainCanvas.SCREEN_RANKLIST, h.screen());
	}

	/** Refuses System.exit, so the test's JVM lives on; not instrumented, or its own checks recurse. */
	@DoNotInstrument
	static class NoExit extends SecurityManager {
		int status = -1;

		/**
		 * Every other permission check passes, so installing and removing the manager and the rest
		 * of the test run normally.
		 */
		public void checkPermission(Permission p) {
		}

		public void checkPermission(Permission p, Object context) {
		}

		public void checkExit(int status) {
			this.status = status;
			// Throwing stops the exit before the JVM ends; the status recorded here is what the
			// test checks.
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void exitRunsOnDestroyAndEndsTheProcess() {
		NoExit noExit = new NoExit();
		System.setSecurityManager(noExit);
		try {
			open(7);
		} finally {
			// The manager is removed in finally so that a failing open cannot leave exit blocked
			// for later tests.
			System.setSecurityManager(null);
		}
		assertEquals(0, noExit.status);
		// ShadowProcess records the kill of this process's pid instead of ending the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// Both checks compare the logged message exactly, so each text must match as written,
		// spelling included.
		assertNotNull(log("HuanPayManager", "destory"));
		assertNotNull(log("MobclickAgent", "onKillProcess"));
	}

	/**
	 * Returns msg when any entry under the tag has exactly that message, otherwise null, which
	 * suits assertNotNull.
	 */
	static String log(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) {
				return msg;
			}
		}
		return null;
	}
}
