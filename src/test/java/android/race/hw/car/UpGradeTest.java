/*
 * Exercises the upgrade screen: picking owned heroes, restoring stamina, strengthening, training
 * and unlocking a weapon, each spending an item and saved to the server. Two further tests drive
 * CarShopAndSelect and CarState directly on the static save arrays, with no server.
 * startWithRecord seeds a record, saves it and starts again, so the screen shows what the server
 * sent back; done waits for a step flag to reach 2.
 */
package android.race.hw.car;

import static android.race.hw.GameHarness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.race.hw.GameHarness;
import android.race.hw.GameRunner;
import android.race.hw.UI.HeroPublic;
import android.race.hw.UI.UpGrade;
import android.race.hw.main.MainCanvas;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.GameServer;

/** The upgrade screen (点将台) from the menu, on a record the server stand-in holds. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UpGradeTest {
	static final File SHOTS = new File(System.getProperty("shots", "target/shots/upgrade"));
	HttpServer server;
	GameHarness h;
	MainCanvas mc;

	@After
	public void stop() {
		// Tests that start no server skip teardown; the others first wait for the menu's picture
		// request.
		if (server != null) {
			h.until(() -> mc.gameData.img != null, 200);
			server.stop(0);
		}
	}

	void start() {
		h = GameHarness.toMenu(server);
		mc = h.canvas;
	}

	/** A first start saves the defaults; the record then gets 关羽 and 赵云 (at 40 气力) and items, sent as the game saves. */
	void startWithRecord() throws Exception {
		server = GameServer.start(0);
		start();
		// Hero 1 and hero 3 become owned at 40 stamina, and PROP_NUM sets the item counts the
		// tests spend, such as one pill at index 3, one book at index 2 and 100 coins at index 6.
		MainCanvas.CAR_NUM[0] = 0;
		MainCanvas.CAR_NUM[2] = 0;
		MainCanvas.CAR_VALUE[1][0] = 40;
		MainCanvas.CAR_VALUE[3][0] = 40;
		MainCanvas.PROP_NUM = new int[] { 2, 0, 1, 1, 2, 0, 100, 0 };
		// The record is sent and awaited, then the second start loads it back and DOWN, DOWN, OK
		// opens the upgrade screen.
		mc.gameData.send_save("car_id_01", mc.saveData.getAllStringMake());
		assertTrue(h.until(() -> mc.gameData.save_over, 200));
		start();
		keys(DOWN, DOWN, OK);
		assertEquals(MainCanvas.SCREEN_UPGRADE, h.screen());
	}

	void keys(int... codes) {
		for (int k : codes) {
			h.key(k);
		}
	}

	boolean done(java.util.function.IntSupplier step) {
		// Upgrade steps use 2 as their finished value; the wait gives up after the limit of 300.
		return h.until(() -> step.getAsInt() == 2, 300);
	}

	@Test
	public void pickAnOwnedHeroAndSeeItsStats() throws Exception {
		startWithRecord();
		keys(OK);
		HeroPublic list = mc.upGrade.heroChose;
		int[] ids = new int[list.vector_car.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((CarState) list.vector_car.elementAt(i)).id;
		}
		// Only owned heroes are listed: 0, the two seeded ones, 15 and 16.
		assertArrayEquals(new int[] { 0, 1, 3, 15, 16 }, ids);
		keys(DOWN);
		assertEquals(1, list.carState.id);
		assertEquals("40", list.carVal[0]);
		// carVal holds the shown stats as strings: index 0 is the stamina of 40 and index 4 is
		// 160, the base attack seen in the stats test.
		assertEquals("160", list.carVal[4]);
		h.shot(SHOTS, "hero-guanyu");
	}

	@Test
	public void restoreStrengthenAndTrainAreSavedAndReloaded() throws Exception {
		startWithRecord();
		// OK, DOWN selects hero 1 and OK, OK uses the pill, so stamina rises to 100 and
		// PROP_NUM[3] falls from 1 to 0.
		keys(OK, DOWN, OK, OK);
		assertTrue(done(() -> mc.upGrade.huifu));
		CarState guanyu = mc.upGrade.heroChose.carState;
		assertEquals(100, guanyu.qili);
		assertEquals(0, MainCanvas.PROP_NUM[3]);
		h.shot(SHOTS, "restored");
		keys(OK, BACK, BACK, RIGHT, OK, OK, OK);
		assertTrue(done(() -> mc.upGrade.qianghuaInt));
		assertEquals(1, guanyu.qinghua);
		// One strengthening takes attack from 160 to 176.
		assertEquals(176, guanyu.getATK());
		h.shot(SHOTS, "strengthened");
		keys(OK, BACK, BACK, RIGHT, OK, OK);
		// The first roll succeeds and any later one fails: one roll decides dialog and record.
		mc.upGrade.random = new Random() {
			int rolls;

			public int nextInt(int n) {
				// Returns 0 on the first call and 99 after it, whatever the bound.
				return rolls++ == 0 ? 0 : 99;
			}
		};
		keys(OK);
		// Training ends at xiuLianInt 4; the gain is whatever addXiuLian held, and coins drop from
		// 100 to 80.
		assertTrue(h.until(() -> mc.upGrade.xiuLianInt == 4, 400));
		int gain = guanyu.addXiuLian;
		assertTrue(gain > 0 && guanyu.xiulian == gain);
		assertEquals(80, MainCanvas.PROP_NUM[6]);
		h.shot(SHOTS, "trained");

		start();
		// The reloaded row reads stamina 100, used 0, strengthen 1 and the training gain; three
		// items each dropped by one and coins by 20.
		assertArrayEquals(new int[] { 100, 0, 1, gain }, MainCanvas.CAR_VALUE[1]);
		assertArrayEquals(new int[] { 1, 0, 1, 0, 1, 0, 80, 0 }, MainCanvas.PROP_NUM);
		CarState again = mc.carShopAndSelect.carState[1];
		assertEquals(176 + gain, again.getATK());
	}

	@Test
	public void unlockingAWeaponSpendsTheBookAndShowsTheHint() throws Exception {
		startWithRecord();
		keys(RIGHT, RIGHT, RIGHT, OK, RIGHT, OK, LEFT, OK);
		// The book at PROP_NUM[2] is spent and WEAPONRY_NUM[1] becomes 1, which isLockEquip reads
		// as unlocked.
		assertTrue(done(() -> mc.upGrade.open));
		assertEquals(0, MainCanvas.PROP_NUM[2]);
		assertEquals(1, MainCanvas.WEAPONRY_NUM[1]);
		assertFalse(MainCanvas.equip.isLockEquip(1));
		keys(OK);
		h.shot(SHOTS, "weapon-hint");
	}

	@Test
	public void withoutAnItemThePromptOffersTheShop() throws Exception {
		startWithRecord();
		keys(OK, DOWN, OK, OK);
		assertTrue(done(() -> mc.upGrade.huifu));
		// With the only pill spent, hero 3 gets the lack prompt (drawTiShi2) and stays at 40
		// stamina; LEFT, OK from it opens the shop, and BACK returns to the upgrade screen.
		keys(OK, BACK, DOWN, OK, OK);
		UpGrade up = mc.upGrade;
		assertEquals(3, up.heroChose.carState.id);
		assertTrue(up.drawTiShi2);
		assertEquals(0, up.tishi2_state);
		assertEquals(40, up.heroChose.carState.qili);
		h.shot(SHOTS, "lack");
		keys(OK, LEFT, OK);
		assertEquals(MainCanvas.SCREEN_SHOP, h.screen());
		keys(BACK);
		assertEquals(MainCanvas.SCREEN_UPGRADE, h.screen());
	}

	void values(int id, int qili, int used, int qinghua, int xiulian) {
		// Replaces the hero's row whole, in the order stamina, used, strengthen, training.
		MainCanvas.CAR_VALUE[id] = new int[] { qili, used, qinghua, xiulian };
	}

	@Test
	public void statesFollowTheSavedArraysAndKeepTheirLimits() {
		GameHarness.start();
		CarShopAndSelect shop = new CarShopAndSelect(null);
		CarState guanyu = shop.carState[1];
		MainCanvas.CAR_NUM[0] = 0;
		values(1, 60, 0, 5, 98);
		MainCanvas.WEAPONRY_NUM[1] = 2;
		shop.update();
		// update keeps the same CarState objects, so references taken before it stay valid.
		assertSame(guanyu, shop.carState[1]);
		assertEquals(0, guanyu.buyAndUnlockState);
		assertFalse(guanyu.canQiangHua());
		// 418 is 160 + 80 + 98 + 80: five strengthenings at 16 each give the first 80, and 98 is
		// the training value.
		assertEquals(160 + 80 + 98 + 80, guanyu.getATK());
		// addQili is the gap up to 100: from 60 it is 40.
		assertEquals(40, guanyu.addQili);
		guanyu.addQili();
		assertEquals(100, guanyu.qili);
		assertFalse(guanyu.canQiLi());
		assertTrue(guanyu.canXiuLian());
		// With training at 98 the next gain is 1 or 2, and at 100 training is no longer allowed.
		assertTrue(guanyu.addXiuLian >= 1 && guanyu.addXiuLian <= 2);
		values(1, 0, 0, 4, 100);
		shop.update();
		assertTrue(guanyu.canQiangHua());
		assertFalse(guanyu.canXiuLian());
		// Stamina 0 keeps hero 1 from racing, while strengthening at 4 still allows one more.
		assertFalse(guanyu.canChuZhan());
		values(15, 0, 0, 0, 0);
		shop.update();
		// Hero 15 can race at 0 stamina, yet has no stamina to restore and no equipment.
		assertTrue(shop.carState[15].canChuZhan());
		assertFalse(shop.carState[15].canQiLi());
		assertFalse(MainCanvas.equip.isHaveEquip(15));
	}

	@Test
	public void mapsPutTheirOfferedHeroesUpForSale() {
		GameHarness.start();
		CarShopAndSelect shop = new CarShopAndSelect(null);
		MainCanvas.CAR_NUM[1] = 0;
		shop.mission_start_unLock(0);
		shop.mission_start_unLock(1);
		// CAR_NUM index i is hero i + 1: maps 0 and 1 put hero 1 up for sale (1) and leave hero 2
		// owned (0), and every other entry stays 2.
		assertArrayEquals(new int[] { 1, 0, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 }, MainCanvas.CAR_NUM);
		shop.mission_end_unlock(1);
		// Ending map 1 changes hero 9's buyAndUnlockState to 1.
		assertEquals(1, shop.carState[9].buyAndUnlockState);
		assertEquals(6, shop.getAllCanShow().size());
	}
}
