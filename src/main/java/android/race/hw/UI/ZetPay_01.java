/*
 * Draws a recharge screen with four amount rows and handles its keys. Up and down move the static
 * indexState selection, clamped to 0-3, and confirm charges price[indexState] through
 * gameData.huanbi_recharge. The static tiShiLock flag, raised by ZetPay_02 after a purchase
 * attempt, overlays a result dialog chosen by Pay.state and swallows every key except confirm
 * until it is dismissed. zetPay hands the selection to Pay.INDEX_STATE before switching to the
 * second pay screen, and free recycles each bitmap the constructor loaded.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.main.MainCanvas;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.KuangUI;
import android.race.hw.tools.TiShiKuang;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class ZetPay_01 {

	/**
	 * Static, so the purchase flow in ZetPay_02 can raise it for whichever instance is on screen.
	 */
	public static boolean tiShiLock;

	public KuangUI kuangUI;
	public Bitmap jiao;
	public Bitmap back;
	public Bitmap back_back;
	public Bitmap lanDi;
	public Bitmap qurengoumai;
	public Bitmap[] text;
	public Bitmap title;

	/**
	 * Static, so the selected row survives new instances. It stays in 0-3 to index PAY_STR and
	 * price.
	 */
	public static int indexState = 0;

	public Pay pay;

	public final int VIEW_COUNT = 4;
	/**
	 * Each row holds a label, the price shown with a unit suffix, and the description shown for
	 * the selected row; rows line up with price by index.
	 */
	public final String PAY_STR[][] = {
			{ "1欢币", "1", "可获得1欢币" },
			{ "2欢币", "2", "可获得2欢币" },
			{ "5欢币", "5", "可获得5欢币" },
			{ "10欢币", "10", "可获得10欢币" } };
	/**
	 * Indexed by Pay.state - 1, so Pay.state 1 shows the first entry and 2 the second; Pay.state
	 * must be 1 or 2 while tiShiLock is set.
	 */
	public final String[] PAY_RESULT = { "充值成功","充值失败" };
	public TiShiKuang tishi;
	public int[] price = { 1, 2, 5, 10 };

	public ZetPay_01(Pay pay) {
		tishi = new TiShiKuang();
		this.pay = pay;
		kuangUI = new KuangUI();
		title = BitmapFactory.decodeStream(ResManager.openFileStream("/menu/ybcz.png"));
		back = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/zt3.png"));
		back_back = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/an8.png"));
		lanDi = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/an8.png"));
		qurengoumai = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/zt4.png"));
		// Three header images, shop/text1 to shop/text3, whose widths also set the column offsets
		// in draw and drawPay.
		text = new Bitmap[3];
		for (int i = 0; i < text.length; i++) {
			text[i] = Tools.readImage("shop/text" + (i + 1));
		}
		jiao = BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/by.png"));
	}

	public void draw(Graphics g) {
		kuangUI.draw(g);
		
		Tools.drawAndFillRect(g, 0x2D4A68, 0, 228, 140, 816, 434);
		g.drawImage(title, 640 - title.getWidth() / 2, 60 - title.getHeight() / 2);
		
		drawSiJiao(g, 224,134,1110-jiao.getWidth()-62,527-jiao.getHeight()+55);
		
		Tools.drawImage(g, back_back, back_back.getWidth() * 2 + 451-20, 481);
		Tools.drawImage(g, back, back_back.getWidth() * 2 + 469-10, 491);

		Tools.drawImage(g, lanDi, back_back.getWidth() + 50, 481);
		Tools.drawImage(g, qurengoumai, back_back.getWidth() + 68, 491);

		g.drawImage(text[0], 275, 150);
		// Column x grows by the image width plus 260 per column, with small per-column nudges of
		// -20 and -30.
		g.drawImage(text[1], 275 - 20 + (text[1].getWidth() + 260) * 1, 150);
		g.drawImage(text[2], 275 - 30 + (text[2].getWidth() + 260) * 2, 150);
		drawPay(g);
		if (tiShiLock) {
			drawTishi(g);
		}
	}

	public void drawPay(Graphics g) {
		// The highlight bar follows the selected row: indexState 2 gives y 200 + 2*50 = 300,
		// matching the row text drawn at 200 + i*50.
		Tools.drawRect(g, 270, indexState * 50 + 200, 370, 36, 0x128179, true, 0xFFFF00);

		Tools.drawRoundRect(g, 780, 200, 240, 240, 20, 20, 0xEFDD6D, true, 0x00);
		for (int i = 0; i < VIEW_COUNT; i++) {
			Tools.drawString(g, PAY_STR[i][0], 275, 200 + i * 50, 0xFFFF00, 20, false, 0x00);
			Tools.drawString(g, PAY_STR[i][1]+"元", 275 - 20 + (text[1].getWidth() + 260) * 1, 200 + i * 50, 0xFFFF00, 20, false, 0x00);
		}
		Tools.drawString(g, PAY_STR[indexState][2], 275 + (text[1].getWidth() + 260) * 1 + 220, 210, 0x035144, 24, false, 0x00);
		Tools.drawString(g, "欢币："+MainCanvas.huanbi, 275-30 + (text[2].getWidth() + 260) * 2 , 100, 0xF9E173, 22, true, 0x362418);
	}
	public void drawTishi(Graphics g){
		tishi.defaultDraw(g);
		Tools.drawString(g, PAY_RESULT[Pay.state-1], 540, 325, 0xFFFF00, 24, true, 0);
		Tools.drawString(g, "确认键继续", 590, 355, 0xFFFF00, 24, true, 0);
	}

	public void logic() {
	}

	public void keyDown(int keycode) {
		// While the result dialog is up, only center or enter is acted on; every other key is
		// ignored.
		if (tiShiLock) {
			switch (keycode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				tiShiLock = false;
				break;
			}
		} else {
			switch (keycode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				indexState--;
				indexState = indexState >= 0 ? indexState : 0;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				indexState++;
				indexState = indexState > 3 ? 3 : indexState;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				// The charge comes from price, not PAY_STR, so both arrays must stay in the same
				// order.
				pay.mc.gameData.huanbi_recharge(price[indexState]);
				break;
			case KeyEvent.KEYCODE_BACK:
				// When backIndex is 0, the needState set here is overwritten with 0 below.
				if(!pay.mc.isBack()){
					MainCanvas.needState = pay.backIndex;
				}
				// A nonzero backIndex is also recorded, with SCREEN_PAY as the state to return to.
				if (pay.backIndex != 0) {
					MainCanvas.otherBackIndex = pay.backIndex;
					MainCanvas.otherBackState = MainCanvas.SCREEN_PAY;
				} else {
					MainCanvas.needState = MainCanvas.SCREEN_MENU;
				}
				break;
			}
		}
	}

	public void zetPay() {
		// Stores the selection in Pay's static field before switching screens, since ZetPay_02
		// reads Pay.INDEX_STATE for its text and price image.
		Pay.INDEX_STATE = indexState;
		pay.process_init(Pay.PAY_SCREEN_02);
	}

	// 在四个角绘制角标，每个角使用不同的变换
	public void drawSiJiao(Graphics g, int x1, int y1, int x2, int y2) {
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 2, x1, y1, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 0, x2, y1, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 3, x1, y2, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 1, x2, y2, 0);
	}

	/**
	 * Recycles and nulls each bitmap, so draw must not run on this instance afterward.
	 */
	public void free() {
		kuangUI.free();
		tishi.free();
		if (title != null) {
			title.recycle();
			title = null;
		}
		if (back != null) {
			back.recycle();
			back = null;
		}
		if (back_back != null) {
			back_back.recycle();
			back_back = null;
		}
		if (lanDi != null) {
			lanDi.recycle();
			lanDi = null;
		}

		if (jiao != null) {
			jiao.recycle();
			jiao = null;
		}

		if (qurengoumai != null) {
			qurengoumai.recycle();
			qurengoumai = null;
		}
		if (text != null) {
			for (int i = 0; i < text.length; i++) {
				if (text[i] != null) {
					text[i].recycle();
				}
			}
			text = null;
		}
	}

}
