/*
 * Sends GameData's requests from a started game (its canvas thread not running) to a fresh
 * GameServer per test, then polls the flags those requests set. The server URL and user id live in
 * RaceActivity's static default Properties, so whatever a test sets there stays for later requests
 * and tests. NET_ERROR is static as well and is cleared after each test.
 */
package android.race.hw.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.race.hw.GameHarness;
import android.race.hw.main.MainCanvas;
import android.race.hw.main.RaceActivity;

import com.sun.net.httpserver.HttpServer;

import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/** GameData of the started game (its canvas thread not running) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
	HttpServer server;
	Properties props;
	MainCanvas mc;
	GameData gameData;

	@Before
	public void start() throws Exception {
		server = GameServer.start(0);
		mc = GameHarness.start().canvas;
		props = RaceActivity.DEFAULT_APPLICATION_PROPERTIES;
		props.setProperty("server-url", "http://127.0.0.1:" + server.getAddress().getPort() + "/race");
		gameData = mc.gameData;
	}

	@After
	public void stop() {
		server.stop(0);
		MainCanvas.NET_ERROR = false;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 200 polls 25 ms apart, about 5 seconds, then the assert fails the test instead
		// of waiting on.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(25);
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void loadGives2017UntilSavedThenTheRecord() throws Exception {
		gameData.send_load(GameData.CAR_ID[0]);
		waitFor(() -> gameData.load_over);
		assertEquals("2017", gameData.load_Result);
		assertFalse(gameData.save_over);
		String record = mc.saveData.getAllStringMake();
		gameData.send_save("car_id_01", record);
		waitFor(() -> gameData.save_over);
		assertEquals("0", gameData.save_Result);
		// The save leaves the earlier load's result as it was; only the next load replaces it.
		assertEquals("2017", gameData.load_Result);
		gameData.send_load(GameData.CAR_ID[0]);
		waitFor(() -> gameData.load_over);
		assertEquals("0", gameData.load_Result);
		assertEquals(record, gameData.load_DataValue);
		assertFalse(gameData.ready_over);
	}

	void pass(String user, String score) throws Exception {
		// Set before the send so the server files the score under this user.
		props.setProperty("user-id", user);
		gameData.PASS_send(score);
		waitFor(() -> gameData.PASS_over);
	}

	@Test
	public void scoresAreRankedBestFirst() throws Exception {
		pass("player002", "300");
		pass("player001", "500");
		// The server keeps each user's best score, so player001 stays at 500. The order is then
		// player001 500, player002 300, player003 100, which gives player002 rank 2 with 300.
		pass("player001", "200");
		pass("player003", "100");
		props.setProperty("user-id", "player002");
		gameData.See_send("0", "1", "30");
		gameData.getPassData();
		waitFor(() -> gameData.PASS_over);
		assertEquals("0", gameData.PASS_Result);
		assertEquals(3, gameData.PASS_RankList.length);
		assertEquals("player001", gameData.PASS_RankList[0][1]);
		assertEquals("500", gameData.PASS_RankList[0][3]);
		assertEquals("player003", gameData.PASS_RankList[2][1]);
		assertEquals("2", gameData.PASS_MyRankNo);
		assertEquals("300", gameData.PASS_MyScore);
	}

	@Test
	public void announcementListFetchesTheFirstPicture() throws Exception {
		gameData.Ad_send();
		waitFor(() -> gameData.img != null);
		assertTrue(gameData.img0_url.length >= 2);
		assertTrue(gameData.img0_url[0].endsWith(".png"));
		// The server's pictures are 760 by 360, so this width shows that img holds a fetched
		// picture.
		assertEquals(760, gameData.img.getWidth());
	}

	@Test
	public void serverDownRaisesTheNetworkError() throws Exception {
		server.stop(0);
		MainCanvas.NET_ERROR = false;
		gameData.send_ready();
		waitFor(() -> MainCanvas.NET_ERROR);
		assertFalse(gameData.ready_over);
	}
}
