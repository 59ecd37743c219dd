/*
 * Loads the pay/buyback JPEG into fm on construction; draw renders nothing.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.race.hw.tools.Tools;

import javax.microedition.lcdui.Graphics;

public class ZetPay {
	public Bitmap fm;
	public ZetPay(){
		fm=Tools.readImageJpg("pay/buyback");
	}
	
	
	public void draw(Graphics g){
	}
}
