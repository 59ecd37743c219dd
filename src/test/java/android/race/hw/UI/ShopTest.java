/*
 * Checks the shop and pay screens reached from the menu: scrolling, the not-enough-coins and
 * locked prompts, the recharge prompt while unpaid, and a paid purchase of a hero and a prop. The
 * paid test checks what the server logged and what a new start reloads. Setup clears the pay
 * manager's static instance, the network error flag and the pay screen's selection so each test
 * starts alike, and teardown resets the paid flag.
 */
package android.race.hw.UI;

import static android.race.hw.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.race.hw.GameHarness;
import android.race.hw.GameRunner;
import android.race.hw.main.MainCanvas;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import server.GameServer;
import tv.huan.sdk.pay2.jar.HuanPayManager;

/** The shop, the pay screen and the Huan coin flows, from the menu, against the stand-ins. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ShopTest {
	static final File SHOTS = new File(System.getProperty("shots", "target/shots/shop"));
	HttpServer server;
	GameHarness h;
	MainCanvas mc;

	@Before
	public void start() throws Exception {
		server = GameServer.start(0);
		HuanPayManager.instance = null;
		MainCanvas.NET_ERROR = false;
		ZetPay_01.indexState = 0;
		menu();
	}

	@After
	public void stop() {
		h.until(() -> mc.gameData.img != null, 200); // the menu's last request, before the server goes
		server.stop(0);
		HuanPayManager.setPaid(false);
		HuanPayManager.instance = null;
	}

	void menu() {
		h = GameHarness.toMenu(server);
		mc = h.canvas;
	}

	void keys(int... codes) {
		for (int k : codes) {
			h.key(k);
		}
	}

	void shot(String name) {
		h.shot(SHOTS, name);
	}

	@Test
	public void shopUnpaidShowsItsBoxesAndBackLeavesIt() {
		// The third argument is a delta, so huanbi is compared as a floating value, as the 0.5
		// later needs.
		assertEquals(0, MainCanvas.huanbi, 0);
		keys(RIGHT, OK);
		assertEquals(MainCanvas.SCREEN_SHOP, h.screen());
		Shop shop = mc.shop;
		assertEquals(25, shop.icon.length);
		shot("shop");
		keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
		// After nine DOWNs state is 9 while index is 8, so both are checked.
		assertEquals(9, shop.state);
		assertEquals(8, shop.index);
		shot("scrolled");
		h.key(OK);
		// With no coins OK gives goldState 0, the lack prompt; the next OK turns it into a
		// recharge, setting isCharging and payState 1.
		assertEquals(0, shop.goldState);
		shot("gold-lack");
		h.key(OK);
		assertEquals(-1, shop.goldState);
		assertTrue(mc.isCharging);
		assertEquals(1, MainCanvas.payState);
		shot("recharge-prompt");
		h.key(OK);
		assertFalse(mc.isCharging);
		keys(DOWN, DOWN, DOWN, DOWN, OK);
		assertEquals(13, shop.state);
		// tishi is indexed by goldState - 1, so the text shown follows the box's goldState.
		assertEquals("提示：不满足购买条件", shop.tishi[shop.goldState - 1]);
		shot("locked");
		keys(OK, BACK);
		assertEquals(MainCanvas.SCREEN_MENU, h.screen());
		// PROP_NUM[5] stays 0 because nothing was bought while unpaid.
		assertEquals(0, MainCanvas.PROP_NUM[5]);
	}

	@Test
	public void payScreenAmountsAndItsUnpaidRechargePrompt() {
		keys(RIGHT, DOWN, OK);
		assertEquals(MainCanvas.SCREEN_PAY, h.screen());
		keys(DOWN, DOWN, DOWN, DOWN);
		// Four DOWNs stop indexState at 3 and UP returns it to 2, so the amount list clamps at its
		// end.
		assertEquals(3, ZetPay_01.indexState);
		h.key(UP);
		assertEquals(2, ZetPay_01.indexState);
		h.key(OK);
		assertTrue(mc.isCharging);
		assertEquals("充值未完成，是否刷新欢币？", mc.tishi.tiShiText);
		shot("pay-prompt");
		keys(LEFT, OK);
		assertFalse(mc.isCharging);
		// Declining the prompt leaves the balance at 0.
		assertEquals(0, MainCanvas.huanbi, 0);
		h.key(BACK);
		assertEquals(MainCanvas.SCREEN_MENU, h.screen());
	}

	/** Paid only because this test says so: recharge, buy a hero and a prop, a new start reloads them. */
	@Test
	public void paidPurchasesAreSavedAndReloaded() {
		HuanPayManager.setPaid(true);
		// Unlocking map 0's offer puts hero 1 up for sale before the shop opens.
		mc.carShopAndSelect.mission_start_unLock(0);
		keys(RIGHT, OK);
		Shop shop = mc.shop;
		keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, OK);
		assertEquals(0, shop.goldState);
		keys(OK, OK);
		// The recharge brings 15 coins, the hero's price as the server's log line below records
		// it.
		assertEquals(15, MainCanvas.huanbi, 0);
		h.key(OK);
		assertEquals(MainCanvas.BUY_OVER, MainCanvas.buyState);
		h.key(OK);
		assertEquals("购买成功", mc.tishi.tiShiText);
		shot("bought");
		h.key(OK);
		assertTrue(h.until(() -> shop.goldState == 3, 100));
		assertEquals(0, MainCanvas.CAR_NUM[0]);
		// The hero takes all 15, leaving 0.
		assertEquals(0, MainCanvas.huanbi, 0);
		keys(OK, OK);
		assertEquals("提示：您已经拥有", shop.tishi[shop.goldState - 1]);
		keys(OK, UP, UP, OK);
		assertEquals(9, shop.state);
		assertEquals(0, shop.goldState);
		keys(OK, OK);
		// The second recharge brings 0.5, the price of the gold key bought next.
		assertEquals(0.5, MainCanvas.huanbi, 0);
		keys(OK, OK, OK);
		h.key(DOWN); // before the save has answered: the key bought is what is saved
		assertTrue(h.until(() -> shop.goldState == 3, 100));
		assertEquals(1, shop.shopNum[9]);
		assertEquals(0, MainCanvas.huanbi, 0);
		// Both purchases must appear in the server's log lines exactly as written here.
		assertTrue(h.until(() -> consumed().contains("player001,0.5,0.0,金钥匙,1,0.5"), 100));
		assertTrue(consumed().contains("player001,15.0,0.0,关羽,1,15.0"));

		// Each value is first set to something else, so the checks after menu pass only if the
		// start reloads them from the server.
		MainCanvas.huanbi = -1;
		MainCanvas.PROP_NUM[5] = 0;
		MainCanvas.CAR_NUM[0] = 2;
		menu();
		assertEquals(1, MainCanvas.PROP_NUM[5]);
		assertEquals(0, MainCanvas.CAR_NUM[0]);
		assertEquals(0, MainCanvas.huanbi, 0);
	}

	/** The purchases the server stand-in logged. */
	static String consumed() {
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("System.out")) {
			// Only lines starting with the consumed prefix are kept, joined without separators, so
			// contains can match any one of them.
			log += item.msg.startsWith("GameServer: consumed") ? item.msg : "";
		}
		return log;
	}
}
