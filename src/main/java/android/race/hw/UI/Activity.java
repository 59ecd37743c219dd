/*
 * Shows a paged image viewer on a 1280x720 canvas. Construction loads the screen's bitmaps and
 * asks gameData for the first URL in img0_url. Each draw paints the frame, hint and the current
 * gameData.img, plus up and down arrows that depend on index. Up and down keys move index and ask
 * for the image at the new position, while Back switches MainCanvas to the menu state. free
 * releases the loaded bitmaps.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.main.MainCanvas;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.KuangUI;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class Activity {
	// 界面状态 -1为没有活动界面需要初始化
	public int activity_index = -1;
	// 第一个界面
	public final int Activity_SCREEN_01 = 0;
	// 第二个界面 ...依次类推
	public final int Activity_SCREEN_02 = 1;
	public final int Activity_SCREEN_03 = 2;
	public final int Activity_SCREEN_04 = 3;

	public MainCanvas mc = null;
	public KuangUI kuangUI;
	
	public Bitmap title;
	public Bitmap back;
	public Bitmap back_back;
	public Bitmap jiao;
	public Bitmap image;
	/**
	 * Toggled between 0 and 1 on every draw, so the arrows shift by one pixel on alternate frames.
	 */
	public int sanjiaoY;
	public Activity(MainCanvas mc) {
		this.mc = mc;
		kuangUI  =  new KuangUI();
		// 根据需求初始化活动界面
		process_init(Activity_SCREEN_01);
	}

	// 初始化
	public void process_init(int screen) {
		// This switch has only a default branch, so every call sets activity_index and reloads the
		// resources, whatever screen was active before.
		switch (activity_index) {
		default:
			activity_index = screen;
		
			/****** ####加载活动界面要使用到的UI资源 ########### *******/
			switch (screen) {
			case Activity_SCREEN_01:
				title = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/gg.png"));
				back = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/text3.png"));
				back_back = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/an8.png"));   
				jiao = BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/by.png"));  
				// The first image is requested only when the URL list exists and is non-empty,
				// which matches index starting at 0.
				if(mc.gameData.img0_url != null)
				{
					if(mc.gameData.img0_url.length > 0) mc.gameData.send_img(mc.gameData.img0_url[0]);
				}
				break;
			
			default:
				break;

			}
			break;
		}

	}

	/**
	 * Position of the shown image in img0_url, kept between 0 and length-1 by keyDown.
	 */
	public int index;
	public void draw(Graphics g) {
		kuangUI.draw(g);
		/****** ####活动界面绘制 ########### *******/
		switch (activity_index) {
		case Activity_SCREEN_01:
			//标题
			g.drawImage(title, 640-title.getWidth()/2, 60-title.getHeight()/2);
			//图片框
			Tools.drawAndFillRect(g, 0x2d4a68, 0, 228, 140, 816, 434);
			//图片框 四角
			drawSiJiao(g,224,134,1110-jiao.getWidth()-62,527-jiao.getHeight()+55);
			//提示底
			g.drawImage(back_back, 615-back_back.getWidth()/2, 610-back_back.getHeight()/2);
			//提示字
			g.drawImage(back, 615-back.getWidth()/2, 610-back.getHeight()/2);
			//提示字
			Tools.drawString(g, "按上下键翻页 ", 550, 549, 516, 23, 0xc5e8e4, 20,false,0);
			//图片
			if(mc.gameData.img != null)
			{
				// Centres the image on screen. An image 800 pixels wide gets x = 640-400 = 240.
				g.getCanvas().drawBitmap(mc.gameData.img, (1280/2-mc.gameData.img.getWidth()/2), (720/2-mc.gameData.img.getHeight()/2), null);
			}
			// 箭头上下跳动
			sanjiaoY ^= 1;
			if(jiantou == null)
				jiantou = BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/button1.png"));
			// The up arrow is hidden on the first image, and the down arrow below is hidden on the
			// last one.
			if(index != 0)
				Tools.drawRegion(g, jiantou, 0, 0, jiantou.getWidth(), jiantou.getHeight(), 0, 1106, 202+sanjiaoY, 20);
			if(mc.gameData.img0_url !=null && mc.gameData.img0_url.length>0)
				if(index != mc.gameData.img0_url.length-1)
					Tools.drawRegion(g, jiantou, 0, 0, jiantou.getWidth(), jiantou.getHeight(), 1, 1106, 519-sanjiaoY, 20);
			break;

		default:
			break;

		}

	}

	public void logic() {
		/****** ####活动界面逻辑 ########### *******/
		switch (activity_index) {
		case Activity_SCREEN_01:
			break;

		default:
			break;

		}
	}

	public void keyDown(int keyCode) {
		/****** ####活动界面的事件响应 ########### *******/
		switch (activity_index) {
		case Activity_SCREEN_01:
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				break;
			case KeyEvent.KEYCODE_DEL:
				break;
			case KeyEvent.KEYCODE_BACK:
				MainCanvas.needState = MainCanvas.SCREEN_MENU;
				break;
			case KeyEvent.KEYCODE_POUND:
				break;
			}
			// The first switch handles only Back. Paging is done here.
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				if(mc.gameData.img0_url !=null && mc.gameData.img0_url.length>0)
				{
					// Clamping keeps index in range. With three URLs, pressing down at index 2
					// gives 3, which is set back to 2.
					index--;
					if(index<0)
						index = 0;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if(mc.gameData.img0_url != null  && mc.gameData.img0_url.length>0)
				{
					index++;
					if(index>mc.gameData.img0_url.length-1)
						index = mc.gameData.img0_url.length-1;
				}
				break;
			}
			
			// The request is sent on every up or down press, even when clamping left index
			// unchanged, so the same image is asked for again.
			if((keyCode == KeyEvent.KEYCODE_DPAD_UP ||keyCode == KeyEvent.KEYCODE_DPAD_DOWN )&& mc.gameData.img0_url !=null && mc.gameData.img0_url.length>0)
			{
				mc.gameData.send_img(mc.gameData.img0_url[index]);
			}
			break;
		default:
			break;

		}

	}

	public Bitmap jiantou;
	public void drawSiJiao(Graphics g, int x1,int y1,int x2,int y2)
	{
		// The same corner bitmap is drawn at top-left, top-right, bottom-left and bottom-right
		// with transform values 2, 0, 3 and 1.
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 2, x1, y1, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 0, x2, y1, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 3, x1, y2, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 1, x2, y2, 0);
	}
	
	public void free()
	{
		kuangUI.free();
		// Each bitmap is recycled and then set to null, so a second call to free skips it.
		if(title != null)
		{
			title.recycle();
			title = null;
		}
		if(back != null)
		{
			back.recycle();
			back = null;
		}
		if(back_back != null)
		{
			back_back.recycle();
			back_back = null;
		}
		if(jiao != null)
		{
			jiao.recycle();
			jiao = null;
		}
	}
}
