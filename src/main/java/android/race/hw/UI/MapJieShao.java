/*
 * Everything the intro screen needs is loaded in the constructor, keyed by mapid and by the first
 * enemy listed for that map in CarData.level_enemy. draw then paints those bitmaps and texts each
 * frame while mapJieShao_index is mapJieShao_SCREEN_01. keyDown hands control back to Game through
 * Game.process_init. free recycles and nulls the bitmaps and frees the QueRenJiXu footer, so draw
 * must not run after free, since it reads sizes from those bitmaps.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.data.CarData;
import android.race.hw.data.MainData;
import android.race.hw.main.MainCanvas;
import android.race.hw.scene.DCharacter;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

/**
 * Intro screen for one map. Shows the map title, the map's first enemy with its two skills, and
 * the two texts for that map. Confirm goes to the hero choice and back goes to the map choice.
 */
public class MapJieShao {
	public Game game;
	public MainCanvas mc;
	/**
	 * Of these four screen ids, only mapJieShao_SCREEN_01 has drawing or key handling.
	 */
	public final int mapJieShao_SCREEN_01 = 0,mapJieShao_SCREEN_02 = 1,
			   mapJieShao_SCREEN_03 = 2,mapJieShao_SCREEN_04 = 3;
	public int mapJieShao_index = -1;
	public Bitmap jiao,back_back,back,title,icon;
	/**
	 * mapid indexes MainData.map_name and MainData.shouguan_shuoMIng; enemyId indexes the CarData
	 * icon, name, skill-name and skill-text tables.
	 */
	public int mapid,enemyId;
	public MapJieShao(Game game,int mapid) {
		this.game = game;
		this.mapid = mapid;
		
		title = BitmapFactory.decodeStream(ResManager.openFileStream(MainData.map_name[mapid]));
		// This uses the same level_enemy[mapid][0] lookup that enemyId stores on the next line.
		icon = Tools.readImage(CarData.car_icon_img[CarData.level_enemy[mapid][0]]);
		enemyId = CarData.level_enemy[mapid][0];
		
		
		jiao = BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/by.png"));
		
		boss = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/boss.png"));
		bossName = Tools.readImage(CarData.car_touxiang_name[enemyId]);
	
		// Skill slot 0 feeds the jineng row and slot 1 feeds the bisha row, both in the bitmaps
		// here and in skill_miaoShu in draw.
		jinengName = Tools.readImage(CarData.Skill_name_img[enemyId][0]);
		jineng = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/jn.png"));
		bisha = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/bs.png"));
		bishaName = Tools.readImage(CarData.Skill_name_img[enemyId][1]);
		
		bossShouGuan = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/sgtx.png"));
		poguan = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/pgmj.png"));
		
		back22 = BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/kuang3.png"));
		
		// This animation is drawn around the enemy icon at (930, 285).
		dCharacter_kuang = new DCharacter(ResManager.getDAnimat("/xuanzhuan.role", 0));
		// Until this runs, mapJieShao_index is -1, so draw and keyDown do nothing.
		process_init(mapJieShao_SCREEN_01);
		jiXu = new QueRenJiXu();
	}
	
	/**
	 * The first switch is the exit step for the current screen and the second is the entry step
	 * for the new one; both are empty, so only the index changes.
	 */
	public void process_init(int ID){
		switch(mapJieShao_index){
		case mapJieShao_SCREEN_01:	
			break;
		case mapJieShao_SCREEN_02:
			break;
		}
		mapJieShao_index = ID;
		switch(mapJieShao_index){
		case mapJieShao_SCREEN_01:	
			break;
		}
	}
	public void draw(Graphics g){
		switch(mapJieShao_index){
		case mapJieShao_SCREEN_01:
			// The title is centred on x = 640; its y works out to 30 + h - h/2, so a 60-pixel-high
			// title is drawn at y = 60.
			g.drawImage(title, 640-title.getWidth()/2, 30 + title.getHeight() - title.getHeight()/2);
			Tools.drawAndFillRect(g, 0x1C2C3C, 0, 190, 140, 900,420);
			drawSiJiao(g, 185, 135, 973, 473);
			// The animation advances here because logic() does nothing for this screen.
			dCharacter_kuang.drawAnimation(g);
			dCharacter_kuang.logicAnimation(930, 285);
			// Centring the icon on the same point as the animation keeps it inside the animated
			// frame.
			g.drawImage(icon,930-icon.getWidth()/2,285-icon.getHeight()/2);
			
			g.drawImage(boss,280,180);
			g.drawImage(bossName,340,170);
			
			g.drawImage(jineng,280,210);
			g.drawImage(jinengName,340,205);		
			Tools.drawString(g, CarData.skill_miaoShu[enemyId][0], 280, 234, 220, 25, 0xFFFF00, 20, true, 0);
			
			g.drawImage(bisha,280,300);
			g.drawImage(bishaName,330,290);		
			Tools.drawString(g,CarData.skill_miaoShu[enemyId][1], 280, 320, 220, 25, 0xFFFF00, 20, true, 0);
		
			g.drawImage(bossShouGuan,280,370);
			Tools.drawString(g, MainData.shouguan_shuoMIng[mapid][0], 280, 405, 300, 25, 0xFFFF00, 20, true, 0);
			g.drawImage(poguan,280,470);
			Tools.drawString(g, MainData.shouguan_shuoMIng[mapid][1], 280, 505, 300, 25, 0xFFFF00, 20, true, 0);
			
			// The footer with the confirm and back prompts is drawn last, so it sits on top.
			jiXu.draw(g);
		break;
		case mapJieShao_SCREEN_02:
		break;
		}
		
	}
	
	public void logic(){
		switch(mapJieShao_index){
		case mapJieShao_SCREEN_01:
		break;
		case mapJieShao_SCREEN_02:
		break;
		}
		
	}
	
	public void keyDown(int key){
		switch(mapJieShao_index){
		case mapJieShao_SCREEN_01:
			switch(key){
			// ENTER falls through to DPAD_CENTER, so either key confirms.
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				game.process_init(Game.GAME_SCREEN_05);
				break;
			case KeyEvent.KEYCODE_BACK:
				game.process_init(Game.GAME_SCREEN_02);
				break;
			}
		break;
		case mapJieShao_SCREEN_02:
		break;
		}
	}
	
	/**
	 * The same corner bitmap is drawn four times with transforms 2, 0, 3 and 1, at (x1,y1),
	 * (x2,y1), (x1,y2) and (x2,y2). This marks the four corners of a box.
	 */
	public void drawSiJiao(Graphics g,int jiaoX1,int jiaoY1,int jiaoX2,int jiaoY2){
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 
							2, jiaoX1, jiaoY1, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 
							0, jiaoX2, jiaoY1, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 
							3, jiaoX1, jiaoY2, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 
							1, jiaoX2, jiaoY2, 0);
	}
	/** 内存释放*/
	public void free(){
			// Each bitmap is recycled and then set to null, so the null checks make a second call
			// to free do nothing.
			if(jiao != null){
				jiao.recycle();
				jiao = null;
			}
			if(back_back != null){
				back_back.recycle();
				back_back = null;
			}
			if(back != null){
				back.recycle();
				back = null;
			}
			if(title != null){
				title.recycle();
				title = null;
			}
			if(icon != null){
				icon.recycle();
				icon = null;
			}
			if(boss != null){
				boss.recycle();
				boss = null;
			}
			if(bossName != null){
				bossName.recycle();
				bossName = null;
			}
			if(jineng != null){
				jineng.recycle();
				jineng = null;
			}
			if(jinengName != null){
				jinengName.recycle();
				jinengName = null;
			}
			if(bisha != null){
				bisha.recycle();
				bisha = null;
			}
			if(bishaName != null){
				bishaName.recycle();
				bishaName = null;
			}
			if(bossShouGuan != null){
				bossShouGuan.recycle();
				bossShouGuan = null;
			}
			if(bossShouGuanName != null){
				bossShouGuanName.recycle();
				bossShouGuanName = null;
			}
			if(poguan != null){
				poguan.recycle();	
				poguan = null;
			}
			if(back22 != null) {
				back22.recycle();
				back22 = null;
			}
			if(jiXu != null) {
				jiXu.free();
				jiXu = null;
			}
	}
	
	public Bitmap bossName,bossShouGuanName,jineng,jinengName,bisha,
				   bishaName,boss,bossShouGuan,poguan,back22;
	DCharacter dCharacter_kuang;
	public QueRenJiXu jiXu;
}
