/*
 * Walks the screens between the menu's start button and the race: mode choice, map choice, story,
 * map intro and hero choice. After each key it asserts Game's screen index and the choices it
 * keeps in static fields. Setup opens only map 0 and zeroes the coin count; teardown clears the
 * paid flag so a paid test cannot leak into the next. Static MainCanvas arrays seed each case, and
 * restart checks what a new start reloads from the server.
 */
package android.race.hw.UI;

import static android.race.hw.GameHarness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.race.hw.GameHarness;
import android.race.hw.GameRunner;
import android.race.hw.car.CarState;
import android.race.hw.main.MainCanvas;
import android.race.hw.main.RaceActivity;

import com.sun.net.httpserver.HttpServer;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.GameServer;
import tv.huan.sdk.pay2.jar.HuanPayManager;

/** Mode, map, story, map intro and hero choice, entered from the menu's start button. */
@RunWith(GameRunner.class)
public class PreRaceTest {
	HttpServer server;
	GameHarness h;
	Game game;

	/** The start with a fresh record, up to the menu. */
	@Before
	public void menu() throws Exception {
		server = GameServer.start(0);
		// A 0 marks an open map, as the later check that lockMap[1] turns 0 after a win shows; the
		// array is set before toMenu so the start sees it.
		MainCanvas.MAP_NUM = new int[] { 0, 1, 1, 1, 1, 1, 1, 1 };
		h = GameHarness.toMenu(server);
		// The coin count is zeroed after reaching the menu, so any value the start loaded does not
		// carry into the test.
		MainCanvas.huanbi = 0;
	}

	@After
	public void stop() {
		server.stop(0);
		HuanPayManager.setPaid(false);
	}

	/** Start game from the menu (fresh record), then the given keys. */
	void play(int... keys) {
		h.key(OK);
		// game is read after OK, so it is the Game that the start button led to.
		game = h.canvas.game;
		for (int k : keys) {
			h.key(k);
		}
	}

	int[] team() {
		// Game.vector holds the chosen hero ids as Integers, in team order.
		int[] ids = new int[Game.vector.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = (Integer) Game.vector.elementAt(i);
		}
		return ids;
	}

	@Test
	public void modeRightLeftOkAndBackToMenu() {
		// RIGHT picks speed mode; later RIGHT then LEFT lands on battle mode again (GAME_WAR).
		play(RIGHT, OK);
		assertEquals(Game.GAME_SPEED, Game.game_mode);
		assertEquals(Game.GAME_SCREEN_02, game.game_index);
		h.key(BACK);
		assertEquals(Game.GAME_SCREEN_01, game.game_index);
		h.key(RIGHT);
		h.key(LEFT);
		h.key(OK);
		assertEquals(Game.GAME_WAR, Game.game_mode);
		h.key(BACK);
		h.key(BACK);
		assertEquals(MainCanvas.SCREEN_MENU, h.screen());
	}

	@Test
	public void lockedMapStaysOpenMapGoesOn() {
		// DOWN from the first map lands on map 4, which is locked, so OK keeps the map screen; UP
		// returns to an open map, and OK moves on to hero choice (GAME_SCREEN_05).
		play(RIGHT, OK, DOWN, OK);
		assertEquals(4, game.map.choseid);
		assertEquals(Game.GAME_SCREEN_02, game.game_index);
		h.key(UP);
		h.key(OK);
		assertEquals(Game.GAME_SCREEN_05, game.game_index);
	}

	@Test
	public void storyOfferDeclinedThenToIntro() throws Exception {
		play(OK, OK);
		assertEquals(Game.GAME_SCREEN_03, game.game_index);
		h.key(OK);
		h.key(OK);
		assertEquals(true, field(game.story, "bPause"));
		h.key(OK);
		assertEquals(true, field(game.story, "poor"));
		h.key(RIGHT);
		h.key(OK);
		assertEquals(false, field(game.story, "poor"));
		h.key(RIGHT);
		h.key(OK);
		assertEquals(false, field(game.story, "bPause"));
		assertEquals(3, field(game.story, "character_Index"));
		h.key(OK);
		h.key(OK);
		assertEquals(Game.GAME_SCREEN_04, game.game_index);
	}

	@Test
	public void storySkipsTheOfferOfOwnedHeroes() throws Exception {
		// CAR_NUM[i] of 0 marks hero i + 1 as owned; with heroes 1 and 2 owned the story starts at
		// its last line, and BACK leaves it for the intro.
		MainCanvas.CAR_NUM[0] = 0;
		MainCanvas.CAR_NUM[1] = 0;
		play(OK, OK);
		assertEquals(3, field(game.story, "character_Index"));
		h.key(BACK);
		assertEquals(Game.GAME_SCREEN_04, game.game_index);
	}

	/** A won battle (as MainGame.passMission does it): the boss is offered, the end goes to the maps. */
	@Test
	public void storyAfterAWinOffersTheBossThenMapsWithTheNextOpen() throws Exception {
		play(OK, OK);
		// passGuan(0) marks the first map won, and Story.TN = 1 is set before the story screen is
		// rebuilt, as after a battle.
		h.canvas.passGuan(0);
		Story.TN = 1;
		game.process_init(Game.GAME_SCREEN_03);
		assertEquals(1, field(game.story, "character_Index"));
		h.key(OK);
		h.key(OK);
		assertEquals(true, field(game.story, "bPause"));
		h.key(BACK);
		assertEquals(3, field(game.story, "character_Index"));
		h.key(OK);
		assertEquals(Game.GAME_SCREEN_02, game.game_index);
		// lockMap[1] of 0 shows that the win opened the next map.
		assertEquals(0, game.map.lockMap[1]);
	}

	@Test
	public void introShowsBossThenHeroChoice() {
		play(OK, OK, BACK);
		assertEquals(8, game.jieshao.enemyId);
		h.key(OK);
		assertEquals(Game.GAME_SCREEN_05, game.game_index);
		h.key(BACK);
		assertEquals(Game.GAME_SCREEN_04, game.game_index);
	}

	@Test
	public void speedTakesOneHero() {
		play(RIGHT, OK, OK, OK, OK, DOWN, OK);
		assertEquals(Game.GAME_SCREEN_06, game.game_index);
		// In speed mode the team holds one hero, id 0.
		assertArrayEquals(new int[] { 0 }, team());
	}

	@Test
	public void battleTakesThreeMainFirst() {
		play(OK, OK, BACK, OK, OK, DOWN, OK, OK, UP, OK, DOWN, DOWN, OK);
		assertTrue(game.hero.askIsGo);
		h.key(OK);
		assertEquals(Game.GAME_SCREEN_06, game.game_index);
		// A battle team has three heroes, pinned here in the order 15, 0, 16, and askIsGo must be
		// confirmed before the race screen opens.
		assertArrayEquals(new int[] { 15, 0, 16 }, team());
	}

	/** The prompt's pill then fills the hero to 100, spends the one pill, and a new start reloads both. */
	@Test
	public void heroWithoutStaminaCannotRaceUntilAPillRestoresIt() {
		// Hero 1 is owned with 10 stamina and one pill in PROP_NUM[3]; qiLiState and
		// getCarChoseNum of 0 show that he cannot be chosen yet.
		MainCanvas.CAR_NUM[0] = 0;
		MainCanvas.CAR_VALUE[1][0] = 10;
		MainCanvas.PROP_NUM[3] = 1;
		play(RIGHT, OK, OK, OK, DOWN, OK);
		Vector v = game.hero.vector_car;
		CarState guanyu = (CarState) v.elementAt(1);
		assertEquals(1, guanyu.id);
		assertEquals(0, game.hero.qiLiState);
		assertEquals(0, game.hero.getCarChoseNum());
		h.key(RIGHT);
		h.key(OK);
		h.key(DOWN); // before the saves have answered: the pill still fills 关羽
		// Waiting for car_state 4 gives the pill's effect time to land before the spent pill and
		// qili of 100 are checked.
		assertTrue(h.until(() -> game.hero.car_state == 4, 200));
		assertEquals(0, MainCanvas.PROP_NUM[3]);
		assertEquals(100, guanyu.qili);
		restart();
		// restart set these values to -1 locally, so 0 and 100 here can only come from the record
		// the server kept.
		assertEquals(0, MainCanvas.PROP_NUM[3]);
		assertEquals(100, MainCanvas.CAR_VALUE[1][0]);
	}

	/** Paid only because this test says so: map 1's offer grants 关羽 and 张飞, and a new start still owns both. */
	@Test
	public void paidTwoHeroOfferOwnsBoth() throws Exception {
		HuanPayManager.setPaid(true);
		RaceActivity.mHuanPayManager.balance = 3000;
		// The pay manager's balance and the game's coin count are both raised before the offer is
		// taken.
		MainCanvas.huanbi = 30;
		play(OK, OK, OK, OK, OK, OK, OK);
		// CAR_NUM[1] turns 0 once the purchase completes, so the test waits on it before checking
		// CAR_NUM[0].
		assertTrue(h.until(() -> MainCanvas.CAR_NUM[1] == 0, 200));
		assertEquals(0, MainCanvas.CAR_NUM[0]);
		restart();
		assertEquals(0, MainCanvas.CAR_NUM[0]);
		assertEquals(0, MainCanvas.CAR_NUM[1]);
	}

	/** Once every request is answered, a new start with the local record spoilt, so only the server's can fill it. */
	void restart() {
		h.settle();
		// The chained assignment spoils all four values to -1 after settle, so any value a reload
		// fails to fill would show -1.
		MainCanvas.PROP_NUM[3] = MainCanvas.CAR_VALUE[1][0] = MainCanvas.CAR_NUM[0] = MainCanvas.CAR_NUM[1] = -1;
		h = GameHarness.toMenu(server);
	}
}
