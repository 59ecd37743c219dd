/*
 * Runs a sound settings panel with two rows, effects volume and music volume, each from 0 to 10.
 * init decodes the bitmaps, and paint draws the panel and both bars from the shared static levels.
 * setKey moves the highlight between rows, or changes the selected level and passes it to mc.sound
 * or mc.music. The back key calls noDraw, which clears onDraw and recycles the bitmaps. init must
 * run before paint, because paint reads the bitmaps' sizes.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.main.MainCanvas;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class GameSet {
	public  boolean onDraw;
	public  Bitmap jiao;
	/**
	 * The levels are static, so every GameSet instance shares them and they keep their values
	 * after noDraw; setKey keeps them within 0..10.
	 */
	public  static int yx_level=10;          //音效0-10
	public  static int yy_level=10;          //音乐0-10
	public Bitmap yx,yy,xz,volume_back,volume,button,fanhui;
	/**
	 * Selected row: 0 for effects, 1 for music. Only the up and down keys in setKey change it.
	 */
	public int index;
	MainCanvas mc;
	public GameSet(MainCanvas mc){
		this.mc=mc;
	}
	public void init(){
		onDraw=true;
		jiao=BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/by.png"));
		yx=BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/wwww.png"));
		yy=BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/wwww1.png"));
		xz=BitmapFactory.decodeStream(ResManager.openFileStream("/volume/bk_on.png"));
		volume_back=BitmapFactory.decodeStream(ResManager.openFileStream("/volume/12.png"));
		volume=BitmapFactory.decodeStream(ResManager.openFileStream("/volume/11.png"));
		button=BitmapFactory.decodeStream(ResManager.openFileStream("/menu/an8.png"));
		fanhui=BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/zt3.png"));
	}
	public void paint(Graphics g){
		Tools.drawAndFillRect(g, 0x2D4A68, 0, 450, 151, 420, 423);
		// The corners sit just outside the filled rectangle. Its right edge is at 450+420=870 and
		// its bottom at 151+423=574, so the right corners go at 874 and the bottom corners at 579,
		// each minus the corner bitmap's size.
		drawSiJiao(g, 450-4, 145, 870-jiao.getWidth()+4, 574-jiao.getHeight()+5);
		//音效
		g.drawImage(xz, 500,246+index*100 );
		g.drawImage(yx, 500+21, 251);
		g.drawImage(yy, 500+21, 351);
		g.drawImage(volume_back, 500+yx.getWidth()+50, 251);
		// Clipping to yx_level*20 pixels shows only part of the full bar drawn next. For example,
		// level 6 shows 120 pixels and level 10 shows 200. The clip is reset to the full 1280x720
		// area right after.
		g.setClip(500+yx.getWidth()+50, 251, yx_level*20, 33);
		g.drawImage(volume, 500+yx.getWidth()+50, 251);
		g.setClip(0,0,1280, 720);
		
		//音乐
		g.drawImage(volume_back, 500+yy.getWidth()+50, 351);
		g.setClip(500+yy.getWidth()+50, 351, yy_level*20, 33);
		g.drawImage(volume, 500+yy.getWidth()+50, 351);
		g.setClip(0,0,1280, 720);
		//按钮
		g.drawImage(button, 450+(420-button.getWidth())/2, 481);
		g.drawImage(fanhui,  450+(420-button.getWidth())/2+32, 490);
	}

	/**
	 * Draws the corner bitmap jiao at the four given corners, passing a different transform value
	 * to each call.
	 */
	public void drawSiJiao(Graphics g,int x1,int y1,int x2,int y2){
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 2, x1, y1, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 0, x2, y1, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 3, x1, y2, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 1, x2, y2, 0);
	}
	/**
	 * Every bitmap is null-checked, so calling this again, or before init, only clears onDraw.
	 */
	public void noDraw(){
		onDraw=false;
		if (jiao != null) {
			jiao.recycle();jiao=null;
		}
		if (yx != null){
			yx.recycle();yx=null;
		}
		if (yy != null){
			yy.recycle();yy=null;
		}
		if (xz != null){
			xz.recycle();xz=null;
		}
		if (volume_back != null){
			volume_back.recycle();volume_back=null;
		}
		if (volume != null){
			volume.recycle();volume=null;
		}
		if (button != null){
			button.recycle();button=null;
		}
		if (fanhui != null){
			fanhui.recycle();fanhui=null;
		}
	}
	public void setKey(int keyCode) {
		switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if(index==0){
					// Clamps at 10: 9 becomes 10, and 10 stays 10.
					yx_level=yx_level+1<10?yx_level+1:10;
					// Sends the same volume, 0.1 per level, as both arguments for each index from
					// 0 through 20.
					for(int i=0;i<21;i++){
						mc.sound.setVolume(i, 0.1f*yx_level, 0.1f*yx_level);
					}
				}else{
					yy_level=yy_level+1<10?yy_level+1:10;
					mc.music.setVolume(0.1f*yy_level);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if(index==0){
					// Clamps at 0: 1 becomes 0, and 0 stays 0.
					yx_level=yx_level-1>0?yx_level-1:0;
					for(int i=0;i<21;i++){
						mc.sound.setVolume(i, 0.1f*yx_level, 0.1f*yx_level);
					}
				}else{
					yy_level=yy_level-1>0?yy_level-1:0;
					mc.music.setVolume(0.1f*yy_level);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				index=0;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				index=1;
				break;
			case KeyEvent.KEYCODE_BACK:
				noDraw();
				break;
		}
	}
}
