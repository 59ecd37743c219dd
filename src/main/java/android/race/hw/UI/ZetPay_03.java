/*
 * Wraps a PassWord built with the Pay object and forwards drawing, per-frame logic and key presses
 * to it unchanged.
 */
package android.race.hw.UI;

import android.race.hw.password.PassWord;

import javax.microedition.lcdui.Graphics;

public class ZetPay_03 {

	public PassWord pass;
	public Pay pay;

	public ZetPay_03(Pay pay) {
		this.pay = pay;
		pass = new PassWord(pay);
	}

	public void draw(Graphics g) {
		pass.draw(g);
	}

	public void logic() {
		pass.logic();
	}

	public void keyDown(int keycode) {
		pass.keyDown(keycode);
	}

}
