/*
 * Runs whole races on the first map in speed and battle modes, entering each race the way the hero
 * choice does and steering with held keys frame by frame. race sets Game's static mode, map and
 * team, then rebuilds the race screen. hold keeps at most one key down, like a remote, and drive
 * steers toward a lane until a distance or the race's end. Tests force positions, hit points or
 * shields on the cars to reach wins, losses, contact damage, chest rewards and pause actions every
 * time, then start again to check that the saved results reload.
 */
package android.race.hw.game;

import static android.race.hw.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.race.hw.GameHarness;
import android.race.hw.GameRunner;
import android.race.hw.UI.Game;
import android.race.hw.UI.Story;
import android.race.hw.car.CarFactory;
import android.race.hw.car.Cars;
import android.race.hw.main.MainCanvas;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.GameServer;

/** Races on map 1, started as UI.Game starts them after the hero choice, driven with the keys. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RaceTest {
	static final File SHOTS = new File("target/race-shots");
	HttpServer server;
	GameHarness h;
	MainGame mg;
	int held;

	@Before
	public void menu() throws Exception {
		server = GameServer.start(0);
		MainCanvas.NET_ERROR = false;
		// Only map 0 is open at each start.
		MainCanvas.MAP_NUM = new int[] { 0, 1, 1, 1, 1, 1, 1, 1 };
		start();
	}

	void start() {
		h = GameHarness.toMenu(server);
	}

	@After
	public void stop() {
		// Outstanding requests are settled before the server stops, so no save is cut off.
		h.settle();
		server.stop(0);
	}

	/** Start game, then the race as the hero choice leaves it, past the rules box. */
	void race(int mode, Integer... ids) {
		h.key(OK);
		// The static fields are set as the hero choice leaves them, and process_init rebuilds the
		// race screen from them; the OK after it passes the rules box.
		Game.mapstate = 0;
		Game.game_mode = mode;
		Game.vector = new Vector();
		for (Integer id : ids)
			Game.vector.addElement(id);
		h.canvas.game.process_init(Game.GAME_SCREEN_06);
		mg = h.canvas.game.game;
		h.key(OK);
	}

	Cars player() {
		return mg.carFactory.getPlayerCar();
	}

	Cars rival(int i) {
		return (Cars) mg.carFactory.getEnemyCars().elementAt(i);
	}

	void hold(int key) {
		// A different key releases the one held first, so at most one key is down; 0 means none is
		// held.
		if (held != key && held != 0)
			h.activity.onKeyUp(held, new KeyEvent(KeyEvent.ACTION_UP, held));
		if (key != 0)
			h.activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		held = key;
	}

	/** Keeps to x on the road (Left/Right held as a remote repeats them) until the race ends or until offy. */
	void drive(int x, long until) {
		// The 3000-frame bound keeps a stuck race from hanging the test.
		for (int i = 0; i < 3000 && mg.state == MainGame.START_RUN && player().offy < until; i++) {
			// Steering starts once carX is more than 60 off target, and bHunluan reverses the
			// controls, so d is flipped then; with x 0 and carX -150, d is 1 and RIGHT is held, or
			// LEFT while bHunluan is set.
			int d = (player().carX < x - 60 ? 1 : player().carX > x + 60 ? -1 : 0) * (player().bHunluan ? -1 : 1);
			hold(d > 0 ? RIGHT : d < 0 ? LEFT : 0);
			h.frame();
		}
		hold(0);
	}

	@Test
	public void speedRaceCountdownDrivingEndAndMapScreen() throws Exception {
		// Two of PROP_NUM[1]; UP, OK spends one on the special skill, leaving the 1 checked at the
		// end.
		MainCanvas.PROP_NUM[1] = 2;
		race(0, 0);
		// 25 frames land inside the countdown and 55 are past it.
		h.frames(25);
		h.shot(SHOTS, "countdown");
		assertEquals(MainGame.COUNT_DOWN, mg.state);
		h.frames(30);
		assertEquals(MainGame.START_RUN, mg.state);
		assertEquals(3, mg.carFactory.getEnemyCars().size());
		hold(LEFT);
		h.frames(10);
		hold(0);
		// Ten frames of LEFT take the car more than 150 left of centre.
		assertTrue(player().carX < -150);
		// Right pressed after Left was let go steers at once (rivals' props cleared, they block it).
		player().breaking = player().bChong = player().bHunluan = false;
		hold(RIGHT);
		assertEquals(1, field(player(), "dir"));
		hold(0);
		h.key(UP);
		h.key(OK);
		assertEquals(1, mg.teshujineng);
		drive(0, 900);
		// A copy of the screen at distance 900 is compared later to show that the picture changes
		// as the road moves.
		Bitmap a = h.screen.copy(Bitmap.Config.ARGB_8888, false);
		drive(0, 1100);
		h.shot(SHOTS, "speed");
		assertFalse(a.sameAs(h.screen));
		// The rivals drop back, so the win does not rest on their random props.
		for (int i = 0; i < 3; i++)
			rival(i).offy = player().offy - 400;
		drive(0, Long.MAX_VALUE);
		h.frame();
		h.shot(SHOTS, "speed-end");
		assertEquals(MainGame.END, mg.state);
		assertTrue(mg.won);
		assertTrue(player().daoJiLoop > 0);
		assertTrue(mg.timeFen > 0 && mg.timeFen < 5000);
		// The score is 1000 + 100 per daoJiLoop + timeFen; with 2 loops and a timeFen of 3000 it
		// would be 4200.
		assertEquals(1000 + 100 * player().daoJiLoop + mg.timeFen, mg.zongfen);
		assertEquals(1, MainCanvas.PROP_NUM[1]);
		// After OK the coins are the earlier count plus the gold collected plus 50.
		int coins = MainCanvas.PROP_NUM[6] + player().getGold() + 50;
		h.key(OK);
		assertEquals(coins, MainCanvas.PROP_NUM[6]);
		assertEquals(Game.GAME_SCREEN_02, h.canvas.game.game_index);
	}

	@Test
	public void battleContactWinWeaponAndNextMapSaved() {
		// Weapon 0 is unlocked first, so the win can raise WEAPONRY_NUM[0] to 2.
		MainCanvas.equip.unLock_Equip(0);
		MainCanvas.PROP_NUM[1] = 1;
		race(1, 0);
		assertTrue(h.until(() -> mg.state == MainGame.START_RUN, 60));
		assertEquals(6, mg.carFactory.cars.length);
		Cars p = player(), e = rival(0);
		int ehp = e.getHP(), ehp2 = rival(2).getHP();
		h.key(UP);
		h.key(UP);
		h.key(OK);
		// The special skill hits rivals 0 and 2 each for three times the player's attack.
		assertEquals(ehp - p.getATK() * 3, e.getHP());
		assertEquals(ehp2 - p.getATK() * 3, rival(2).getHP());
		int hp = p.getHP();
		ehp = e.getHP();
		// Rival 0 placed 30 ahead at the same x forces contact on the next frame: each car loses
		// half the other's attack.
		e.offy = p.offy + 30;
		e.carX = p.carX;
		h.frame();
		h.shot(SHOTS, "battle");
		assertEquals(hp - e.getATK() / 2, p.getHP());
		assertEquals(ehp - p.getATK() / 2, e.getHP());
		// Zero HP on all three rivals wins the battle on the next frame.
		for (int i = 0; i < 3; i++)
			rival(i).setHP(0);
		h.frame();
		h.shot(SHOTS, "weapon");
		assertTrue(mg.won && mg.huodewuqi);
		assertEquals(2, MainCanvas.WEAPONRY_NUM[0]);
		h.key(OK);
		h.key(OK);
		assertEquals(1, Story.TN);
		assertEquals(Game.GAME_SCREEN_03, h.canvas.game.game_index);
		assertEquals(0, MainCanvas.MAP_NUM[1]);
		h.settle();
		// MAP_NUM is locked again before the new start, so a 0 at index 1 can only come from the
		// saved record.
		MainCanvas.MAP_NUM = new int[] { 0, 1, 1, 1, 1, 1, 1, 1 };
		start();
		assertEquals(0, MainCanvas.MAP_NUM[1]);
	}

	@Test
	public void pauseContinueShopAndQuit() {
		MainCanvas.PROP_NUM[1] = 2;
		race(0, 0);
		h.frames(70);
		h.key(UP);
		h.key(OK);
		// The app sent to the background and back: the race's music plays on.
		assertTrue(h.canvas.music.player.isPlaying());
		// Pausing and resuming the activity's controller stops and restarts the music.
		h.controller.pause();
		assertFalse(h.canvas.music.player.isPlaying());
		h.controller.resume();
		assertTrue(h.canvas.music.player.isPlaying());
		h.key(BACK);
		assertEquals(MainGame.PAUSE, mg.state);
		long at = player().offy;
		h.frames(5);
		// offy unchanged over five frames shows that the pause holds the car still.
		assertEquals(at, player().offy);
		h.shot(SHOTS, "pause");
		h.key(OK);
		assertEquals(MainGame.START_RUN, mg.state);
		assertFalse(mg.time.pause);
		h.key(BACK);
		h.key(DOWN);
		h.key(OK);
		assertEquals(MainCanvas.SCREEN_SHOP, h.screen());
		h.key(BACK);
		assertEquals(MainCanvas.SCREEN_GAME, h.screen());
		for (int i = 0; i < 5; i++)
			h.key(DOWN);
		// Five DOWNs leave pauseChose at 4, and OK there quits to the menu.
		assertEquals(4, mg.pauseChose);
		h.key(OK);
		assertEquals(MainCanvas.SCREEN_MENU, h.screen());
		h.settle();
		// The value is set to -1 before the restart, so only the saved 1 can pass the check.
		MainCanvas.PROP_NUM[1] = -1;
		start();
		assertEquals(1, MainCanvas.PROP_NUM[1]);
	}

	@Test
	public void chestTakenThenOpenedWithGoldKey() {
		race(0, 0);
		h.frames(55);
		drive(0, 2000);
		// Moving to x -250 between 2000 and 2400 collects the chest.
		drive(-250, 2400);
		assertEquals(1, player().baoXiangLoop);
		// Puts the player 5 short of the finish, LAPS laps of (map_t.length - 1) * 100 each.
		player().offy = CarFactory.LAPS * (MainGame.map_t.length - 1) * 100L - 5;
		drive(0, Long.MAX_VALUE);
		assertTrue(mg.won);
		// Two gold keys are in stock; OK from the end goes to the tally, and two more OKs begin
		// opening the chest.
		MainCanvas.PROP_NUM[5] = 2;
		h.key(OK);
		assertEquals(MainGame.TONGJI, mg.state);
		h.key(OK);
		h.key(OK);
		// OK again once the key is saved, while the reward's save is still out: it opens nothing.
		assertTrue(h.until(() -> mg.baoXiang.sendType == 1, 200));
		h.key(OK);
		assertTrue(h.until(() -> mg.baoXiang.baoxiang_index == mg.baoXiang.baoxiang_SCREEN_02, 200));
		h.shot(SHOTS, "chest");
		assertEquals(1, MainCanvas.PROP_NUM[5]);
		// Exactly one key is spent, and the icon object is the same after another frame, so it is
		// not rebuilt on each draw.
		assertEquals(1, mg.baoXiang.xiangxiang[0]);
		assertEquals(0, mg.baoXiang.xiangxiang[1]);
		Bitmap icon = mg.baoXiang.icon;
		h.frame();
		assertSame(icon, mg.baoXiang.icon);
		h.key(OK);
		h.key(BACK);
		h.key(BACK);
		assertEquals(Game.GAME_SCREEN_02, h.canvas.game.game_index);
	}

	/** A rival over the line first leaves the player second: a loss; touching costs no life in speed. */
	@Test
	public void speedRaceLostToRivalFirstOverTheLine() {
		race(0, 0);
		h.frames(60);
		Cars p = player(), e = rival(0);
		// The rival sits 5 short of the finish and the player 200 behind in the same lane, so the
		// rival crosses first.
		int len = (MainGame.map_t.length - 1) * 100;
		e.offy = CarFactory.LAPS * len - 5;
		p.offy = e.offy - 200;
		p.carX = e.carX = 0;
		int hp = p.getHP();
		for (int i = 0; i < 100 && mg.state == MainGame.START_RUN; i++)
			h.frame();
		assertEquals(MainGame.END, mg.state);
		assertFalse(mg.won);
		// In speed mode contact leaves the player's HP unchanged.
		assertEquals(hp, p.getHP());
		h.key(OK);
		assertEquals(MainCanvas.SCREEN_MENU, h.screen());
	}

	/** A shield stops contact damage; a rival finishing ends the battle lost, the player alive. */
	@Test
	public void battleShieldAndRivalFinishingLoses() {
		race(1, 0);
		assertTrue(h.until(() -> mg.state == MainGame.START_RUN, 60));
		Cars p = player(), e = rival(1);
		p.setWudi();
		int hp = p.getHP(), ehp = e.getHP();
		e.offy = p.offy + 30;
		e.carX = p.carX;
		h.frame();
		assertEquals(hp, p.getHP());
		assertTrue(e.getHP() < ehp);
		// Lightning on a shielded rival, the only car near: the shield takes it, no strike follows.
		for (Cars c : mg.carFactory.cars) {
			if (c != p)
				c.offy = p.offy - 1500;
			c.propsBuffer[0] = 0;
		}
		e.offy = p.offy + 300;
		e.setWudi();
		ehp = e.getHP();
		mg.prop.set_Lightning();
		h.frames(3);
		// The shield takes the strike: bGod is cleared and the HP is unchanged.
		assertFalse(e.bGod);
		assertEquals(ehp, e.getHP());
		rival(0).setHP(0);
		rival(2).setHP(0);
		// Two rivals down is not yet a victory while rival 1 is still racing.
		assertFalse(mg.carFactory.isVictory(1));
		// Rival 1 placed at the finish distance ends the battle as a loss, with no weapon gained.
		e.offy = CarFactory.LAPS * (MainGame.map_t.length - 1) * 100L;
		h.frame();
		assertEquals(MainGame.END, mg.state);
		assertFalse(mg.won);
		assertFalse(mg.huodewuqi);
	}
}
