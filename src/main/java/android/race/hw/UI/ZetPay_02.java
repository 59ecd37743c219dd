/*
 * Shows a confirm/cancel screen for the amount in Pay.INDEX_STATE and drives the purchase as a
 * small polled state machine. Confirming calls Buy_send and sets state 0, after which logic waits
 * for Buy_over. A result of "0" sends the save request and moves to state 1, "9103" goes to the
 * third pay screen, and anything else returns to the first screen with a failure dialog. In state
 * 1, logic waits for save_over, applies the gold change on "0", and returns to screen one with
 * Pay.state 1 or 2 and tiShiLock raised.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.race.hw.main.MainCanvas;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class ZetPay_02 {

	public Bitmap fm, money;
	public Bitmap[] button;
	public Bitmap[] text;
	/**
	 * -1 means idle, 0 waiting for the purchase result, 1 waiting for the save result.
	 */
	public int state = -1;
	/**
	 * Selected button: 0 confirms, and 1, the default, cancels.
	 */
	public int index = 1;

	public String[] payStr = { "《三国赛车》1元元宝", "《三国赛车》2元元宝", "《三国赛车》5元元宝",
			"《三国赛车》10元元宝", };
	public Pay pay;

	public ZetPay_02(Pay pay) {
		this.pay = pay;
		fm = Tools.readImageJpg("pay/buyback");
		// Reads Pay.INDEX_STATE at construction, so the selection must be stored before this
		// screen is built.
		money = Tools.readImage("pay/yuan" + (Pay.INDEX_STATE + 1));
		button = new Bitmap[2];
		for (int i = 0; i < button.length; i++) {
			button[i] = Tools.readImage("pay/button" + (i + 1));
		}
		text = new Bitmap[2];
		for (int i = 0; i < text.length; i++) {
			text[i] = Tools.readImage("pay/text" + (i + 1));
		}
	}

	public void draw(Graphics g) {
		Tools.drawImage(g, fm, 0, 0);
		Tools.drawString(g, payStr[Pay.INDEX_STATE], 238, 302, 0xFFFFFF, 24,
				true, 0);
		Tools.drawImage(g, money, 238, 356);

		for (int i = 0; i < button.length; i++) {
			// Every slot gets button[0], then button[1] is drawn over the selected one; index 1
			// puts it at x 164 + 211 = 375.
			Tools.drawImage(g, button[0], 164 + i * 211, 407);
		}
		Tools.drawImage(g, button[1], 164 + index * 211, 407);

		for (int i = 0; i < text.length; i++) {
			Tools.drawImage(g, text[i], 187 + i * 214, 409);
		}

	}

	public void logic() {

		switch (state) {
		case 0:
			payState();
			break;
		case 1:
			getSaveData();
			break;
		}

	}

	public void payState() {
		if (pay.mc.gameData.Buy_over) {
			if (pay.mc.gameData.Buy_Result.equals("0")) {
				sendSaveData();
			} else if (pay.mc.gameData.Buy_Result.equals("9103")) {
				pay.process_init(Pay.PAY_SCREEN_03);
			} else {
				pay.process_init(Pay.PAY_SCREEN_01);
				Pay.state=2;
				ZetPay_01.tiShiLock = true;
			}
		}
	}

	public void sendSaveData() {
		pay.mc.saveData.sendGoldNumPay("car_id_01", 7, MainCanvas.PROP_NUM,
				Pay.PAY_GOLD[Pay.INDEX_STATE]);
		state=1;
	}

	public void getSaveData() {
		if (pay.mc.gameData.save_over) {
			if (pay.mc.gameData.save_Result.equals("0")) {
				pay.mc.saveData.changeGoldNumPay(7, Pay.PAY_GOLD[Pay.INDEX_STATE]);
				Pay.state = 1;
				pay.process_init(Pay.PAY_SCREEN_01);
			}else{
				Pay.state = 2;
				pay.process_init(Pay.PAY_SCREEN_01);
			}
			ZetPay_01.tiShiLock = true;
		}
	}

	public void keyDown(int keycode) {
		switch (keycode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			index--;
			index = index >= 0 ? index : 0;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			index++;
			index = index > 1 ? 1 : index;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (index == 0) {
				pay.mc.gameData.Buy_send(Pay.INDEX_STATE);
				state = 0;
			} else {
				pay.process_init(Pay.PAY_SCREEN_01);
			}
			break;
		}

	}

}
