/*
 * Shows a dialog for when the player lacks currency, with two buttons side by side. The
 * constructor loads the box, the labels, the button images and an animation. draw renders them
 * with the button at index highlighted, and keyDown moves index and reports a confirm. free
 * releases everything, and draw cannot be used after that.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.race.hw.scene.DCharacter;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.TiShiKuang;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class GoldLack {
	public TiShiKuang tiShi;
	public Bitmap[] text;
	public Bitmap[] button;
	public DCharacter shan;
	public int index=0;
	public String textID[]={"tishi/chongzhi","tishi/fh"},
			buttonID[]={"ui/xuanzhong","ui/nn4"};
	public GoldLack(){
		tiShi=new TiShiKuang();
		text=new Bitmap[textID.length];
		for(int i=0;i<text.length;i++){
			text[i]=Tools.readImage(textID[i]);
		}
		button=new Bitmap[2];
		for(int i=0;i<button.length;i++){
			button[i]=Tools.readImage(buttonID[i]);
		}
		shan=new DCharacter(ResManager.getDAnimat("/anniu.role", 0));
	}
	public void free(){
		if(tiShi!=null){
			tiShi.free();
			tiShi=null;
		}
		if(shan!=null){
			shan.free();
			shan=null;
		}
		if(text!=null){
			for(int i=0;i<text.length;i++){
				if(text[i]!=null){
					text[i].recycle();
				}
			}
			text=null;
		}
		if(button!=null){
			for(int i=0;i<button.length;i++){
				if(button[i]!=null){
					button[i].recycle();
				}
			}
			button=null;
		}
	
	}
	/**
	 * 绘制
	 */
	public void draw(Graphics g){
		tiShi.draw(g, 390, 230, 500, 260, 0x2D4A68, 0);
		for(int i=0;i<button.length;i++){
			// Both slots first get the unselected image button[1], at x 415 and x 665. The
			// selected image and the animation are then drawn over the slot at index.
			Tools.drawImage(g, button[1], 415+i*250, 410);
		}
		Tools.drawImage(g, button[0], 415+index*250, 410);
		// Moves the animation to the selected slot on every frame before drawing it.
		shan.logicAnimation(415+index*250, 410);
		shan.drawAnimation(g);			
		for(int i=0;i<text.length;i++){
			Tools.drawImage(g, text[i], 485+i*250, 420);
		}
		Tools.drawString(g, "提示:欢币不足，请充值", 510, 310, 0xFFFF00, 24, false, 0);
	}
	
	/**
	 * 按键
	 */
	public int keyDown(int keyCode){
		// Returns -1 for every key except center or enter, which return the current index (0 or
		// 1). Left and right keep index within that range, so left at 0 stays 0.
		int index1=-1;
		switch(keyCode){
		case KeyEvent.KEYCODE_DPAD_LEFT:
			index--;
			index=index<0?0:index;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			index++;
			index=index>1?1:index;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			index1=index;
			break;
		}
		return index1;
	}
}
