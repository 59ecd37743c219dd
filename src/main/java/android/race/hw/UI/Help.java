/*
 * Runs a help screen with three pages of text in one framed panel. The constructor decodes the
 * arrow and corner images, then calls process_init with the first state, which loads the back
 * button and the title. draw renders only while help_index is HELP_SCREEN_01 and picks the page
 * from chose. keyDown changes chose or routes the back key. logic does nothing in any state, and
 * free recycles the bitmaps and frees kuangUI.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.data.MainData;
import android.race.hw.main.MainCanvas;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.KuangUI;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class Help {
	public Bitmap title,back,back_back,jiao,jiantou;
	/**
	 * Starts at -1 and becomes HELP_SCREEN_01 in the constructor. draw and keyDown do nothing for
	 * any other value.
	 */
	public int help_index=-1;
	public final int HELP_SCREEN_01=0;
	public final int HELP_SCREEN_02=1;
	public final int HELP_SCREEN_03=2;
	public final int HELP_SCREEN_04=3;
	public KuangUI kuangUI;
	public MainCanvas mc;
	public int backIndex;
	/**
	 * backIndex picks the back route in keyDown. Only page 0 resources are loaded here.
	 */
	public Help(MainCanvas mc,int backIndex){
		this.backIndex=backIndex;this.mc=mc;
		kuangUI=new KuangUI();
		jiantou=BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/button1.png"));
		jiao=BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/by.png"));
		process_init(HELP_SCREEN_01);
	}
	
	/**
	 * The outer switch has only a default branch, so help_index is set to state whatever it held
	 * before. Only HELP_SCREEN_01 decodes images; the other states load nothing.
	 */
	public void process_init(int state){
		switch(help_index){
		default:
			help_index=state;
			switch(state){
			case HELP_SCREEN_01:
				back=BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/zt3.png"));
				back_back=BitmapFactory.decodeStream(ResManager.openFileStream("/ui/an8.png"));
				title=BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/bz.png"));
				break;
			case HELP_SCREEN_02:
			case HELP_SCREEN_03:
				break;
			}
		}
	}
	
	public void draw(Graphics g){
		switch(help_index){
		case HELP_SCREEN_01:
			kuangUI.draw(g);
			g.drawImage(back_back, 640-back_back.getWidth()/2,650-back_back.getHeight()/2);
			g.drawImage(back, 640-back.getWidth()/2,650-back.getHeight()/2);
			Tools.drawAndFillRect(g, 0x2D4A68, 0, 240, 160, 820, 414);
			// Places the corners around the 820x414 rectangle at 240,160. The right corners go at
			// 1110-46=1064 and the bottom corners at 527+55=582, each minus the corner bitmap's
			// size.
			drawSiJiao(g, 240-4, 160-6, 1110-jiao.getWidth()-46, 527-jiao.getHeight()+55);
			// Flips between 0 and 1 on every draw, so the page arrows shift by one pixel each
			// frame.
			sanjiaoY^=1;
			// Page 0 shows only the lower arrow (y 580), page 2 only the upper arrow (y 130), and
			// page 1 shows both. The arrows mark the direction in which more pages lie.
			switch(chose){
			case 0:
				Tools.drawString(g, "游戏介绍", 290, offy+130+60, 0xFFFF00, 24, true, 0);
				Tools.drawString(g, "玩家在游戏中扮演一名三国时期的武将。通过驾驶赛车，取得比赛胜利来解锁新武将、新关卡。根据比赛模式的不同，可分为战役模式和竞速模式，战役模式的获胜条件为击败所有敌人，竞速模式的获胜条件为获得第一名。",300, 215, 400, 21, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "操作说明", 290, offy+225+61, 0xFFFF00, 24, true, 0);
				Tools.drawString(g, "方向键上：切换在游戏中切换技能",310, offy+250+61, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "方向键下：刹车，松开按键后会在2秒内逐渐恢复速度",310, offy+275+61, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "方向键左：向左移动，按右键取消左移动",310, offy+300+61, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "方向键右：向右移动，按左键取消右移动",310, offy+325+61, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "确定键：使用当前选中的技能",310, offy+350+61, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "1技能：赛车加速（需要消耗1枚能量水晶）",310, offy+375+61, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "2技能：加血/无敌（需要消耗1枚能量水晶）",310, offy+400+61, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "3技能：超级大炮（需要消耗1枚能量水晶）",310, offy+425+61, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "返回键：打开游戏选单",310, offy+450+61, 0xFFFF00, 22, false, 0);
				Tools.drawRegion(g, jiantou, 0, 0, jiantou.getWidth(), jiantou.getHeight(),1 , 625, 460-sanjiaoY+60+60, 20);
				break;
			case 1:
				// Page 1 reads entries 0 to 3 and page 2 reads entries 4 and 5 of
				// MainData.dianjiangtai_title and dianjiangtai_cc, so both arrays need at least
				// six items.
				Tools.drawString(g, MainData.dianjiangtai_title[0], 290, offy+130+60, 0xFFFF00, 24, true, 0);
				Tools.drawString(g, MainData.dianjiangtai_cc[0], 300, 215, 400, 22, 0xFFFF00, 22, false, 0);
				
				Tools.drawString(g, MainData.dianjiangtai_title[1], 290, offy+205+60+16, 0xFFFF00, 24, true, 0);
				Tools.drawString(g, MainData.dianjiangtai_cc[1], 300, 306, 400, 22, 0xFFFF00, 22, false, 0);
				
				Tools.drawString(g, MainData.dianjiangtai_title[2], 290, offy+280+60+32, 0xFFFF00, 24, true, 0);
				Tools.drawString(g, MainData.dianjiangtai_cc[2], 300, 397, 400, 22, 0xFFFF00, 22, false, 0);
				
				Tools.drawString(g, MainData.dianjiangtai_title[3], 290, offy+355+60+45, 0xFFFF00, 24, true, 0);
				Tools.drawString(g, MainData.dianjiangtai_cc[3], 300, 485, 400, 22, 0xFFFF00, 22, false, 0);
				Tools.drawRegion(g, jiantou, 0, 0, jiantou.getWidth(), jiantou.getHeight(),0 , 625, 70+60+sanjiaoY, 20);
				Tools.drawRegion(g, jiantou, 0, 0, jiantou.getWidth(), jiantou.getHeight(),1 , 625, 460-sanjiaoY+60+60, 20);
				break;
			case 2:
				Tools.drawString(g, MainData.dianjiangtai_title[4], 290, offy+130+60, 0xFFFF00, 24, true, 0);
				Tools.drawString(g, MainData.dianjiangtai_cc[4], 300, 215, 400, 22, 0xFFFF00, 22, false, 0);
				
				Tools.drawString(g, MainData.dianjiangtai_title[5], 290, offy+200+60, 0xFFFF00, 24, true, 0);
				Tools.drawString(g, MainData.dianjiangtai_cc[5], 300, 285, 400, 22, 0xFFFF00, 22, false, 0);
				Tools.drawRegion(g, jiantou, 0, 0, jiantou.getWidth(), jiantou.getHeight(),0 , 625, 70+60+sanjiaoY, 20);
				
				Tools.drawString(g, "战役模式：", 310, offy+275+62, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "1.加速：使用加速器，全速前进",310, offy+300+62, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "2.群体回血：回复全体友军的生命值",310, offy+325+62, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "3.超级大炮：发射威力强劲的超级大炮，攻击所有敌方单位",310, offy+350+62, 0xFFFF00, 22, false, 0);
				
				Tools.drawString(g, "竞速模式：", 310, offy+375+62, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "1.加速：使用加速器，全速前进",310, offy+400+62, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "2.无敌：赛车进入无敌状态", 310, offy+425+62, 0xFFFF00, 22, false, 0);
				Tools.drawString(g, "3.超级大炮：发射威力强劲的超级大炮，攻击所有敌方单位",310, offy+450+62, 0xFFFF00, 22, false, 0);
				break;
			}
			// Centers the title on x 644, y 60.
			g.drawImage(title, 644-title.getWidth()/2,60-title.getHeight()/2);
			break;
		}
		
	}
	
	public void logic(){
		switch(help_index){
		case HELP_SCREEN_01:
			break;
		case HELP_SCREEN_02:
			break;
		case HELP_SCREEN_03:
			break;
		}
	}
	

	/**
	 * Added to the y of headings and single-line entries. The wrapped paragraphs use fixed y
	 * values and ignore it. It starts at 0, and no shown code changes it.
	 */
	public int offy;
	public void keyDown(int keyCode) {
		switch(help_index){
		case HELP_SCREEN_01:
			switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_UP:
				// Keeps chose within 0..2, matching the three pages in draw. For example, down at
				// 2 gives 3, which is reset to 2.
				chose--;
				if (chose <= 0) {
					chose = 0;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				chose++;
				if (chose >= 2) {
					chose = 2;
				}
				break;
			// backIndex 0 returns through needState. Any other value is passed on via
			// otherBackIndex with otherBackState 6. Nothing is freed here.
			case KeyEvent.KEYCODE_BACK:
				if(backIndex!=0){
					MainCanvas.otherBackIndex=backIndex;
					MainCanvas.otherBackState=MainCanvas.SCREEN_HELP;
				}else{
					MainCanvas.needState = MainCanvas.SCREEN_MENU;
				}
				break;
			}
			break;
		case HELP_SCREEN_02:
			break;
		case HELP_SCREEN_03:
			break;
		}
	}
	
	/**
	 * Current page, from 0 to 2.
	 */
	public int chose;
	public int sanjiaoY;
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
	
	public void free(){
		// kuangUI.free is called without a null check, so kuangUI must still be set; the bitmaps
		// after it are null-checked.
		kuangUI.free();
		if(title!=null){
			title.recycle();title=null;
		}
		if(back!=null){
			back.recycle();back=null;
		}
		if(back_back!=null){
			back_back.recycle();back_back=null;
		}
		if(jiao!=null){
			jiao.recycle();jiao=null;
		}
		if(jiantou!=null){
			jiantou.recycle();jiantou=null;
		}
	}
}
