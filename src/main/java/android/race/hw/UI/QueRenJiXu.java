/*
 * Loads one button background and two label images. draw puts the background at two spots, x = 118
 * and x = 978, with a label over each. The two constructors differ only in the left label's image,
 * and the int argument is never read. free recycles everything and nulls the fields, so draw must
 * not run after it.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.Tools;

import javax.microedition.lcdui.Graphics;

public class QueRenJiXu {
	public Bitmap image[] = new Bitmap[2];
	/**
	 * This field initializer runs before the body of either constructor.
	 */
	public Bitmap back = BitmapFactory.decodeStream(ResManager.openFileStream("/menu/an8.png"));
	public QueRenJiXu(){
		image[0] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/quedingjianjixu.png"));
		image[1] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/text3.png"));
	}
	
	public void free(){
		if(back != null){
			back.recycle();
			back = null;
		}
		if(image != null){
			for(int i = 0;i < image.length;i++){
				if(image[i] != null){
					image[i].recycle();
				}
			}
			image = null;
		}
	}
	
	public QueRenJiXu(int len){
		image[0] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/text1.png"));
		image[1] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/text3.png"));
	}
	
	public void draw(Graphics g){
		for(int i = 0;i < 2;i++){
			// 118 + 860 * i gives x = 118 for i = 0 and x = 978 for i = 1, under the labels drawn
			// at 145 and 1009.
			Tools.drawImage(g, back,118 + 860 * i, 570);
		}
		Tools.drawImage(g, image[0],145, 580);
		Tools.drawImage(g, image[1], 1009,580);
	}
}
