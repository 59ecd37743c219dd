/*
 * Runs the map selection screen: eight map thumbnails in a 4-by-2 grid, each greyed and padlocked
 * when its lockMap entry is 1, with a selection frame and the selected map's name bitmap and
 * description below. The constructor loads every bitmap and opens on the map given by mc.mission.
 * keyDown moves choseid and mirrors it into the static Game.mapstate, which the following screens
 * read. Confirming an open map, or pressing Back, hands control to Game.process_init, and that
 * call releases this object through free().
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.data.MainData;
import android.race.hw.main.MainCanvas;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.SelectKuang;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class ChoseMap {
	
	public final int choseMap_SCREEN_01 = 0;
	public final int choseMap_SCREEN_02 = 1;
	public final int choseMap_SCREEN_03 = 2;
	public final int choseMap_SCREEN_04 = 3;
	
	public int choseMap_index = -1;
	
	public Bitmap back;
	public Bitmap back_back;
	public Bitmap jiao;
	public Bitmap lock;
	public Bitmap lockback;
	public Bitmap title;
	public Bitmap[] icon51;
	public Bitmap[] maptitle;
	
	/**
	 * Same array object as MainCanvas.MAP_NUM, not a copy, so changes made there show here; 1
	 * marks a locked map and 0 an open one, indexed like icon51.
	 */
	public int[] lockMap;
	/**
	 * Index of the selected map, 0..icon51.length-1; its grid row is choseid/4 and its column
	 * choseid%4.
	 */
	public int choseid;
	
	public Game game;
	
	public MainCanvas mc;
	
	public QueRenJiXu jiXu;
	
	public SelectKuang selectKuang;
	
	public ChoseMap(MainCanvas mc,final Game game){
		selectKuang = new SelectKuang();
		this.game = game;
		this.mc = mc;
		
		jiao = BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/by.png"));
		
		
		icon51= new Bitmap[8];
		for (int i = 0; i < icon51.length; i++)
			icon51[i] = BitmapFactory.decodeStream(ResManager.openFileStream(MainData.map[i]));
		
		lock = BitmapFactory.decodeStream(ResManager.openFileStream("/wuqi/suoding.png"));
		lockback = BitmapFactory.decodeStream(ResManager.openFileStream("/wuqi/zhezhao.png"));
		
		
		lockMap = MainCanvas.MAP_NUM;
		
		// Starts on mc.mission and publishes it at once, so Game.mapstate matches the highlighted
		// map even if the player confirms without moving.
		choseid = mc.mission;
		Game.mapstate = choseid;
		
		jiXu = new QueRenJiXu();
		
		maptitle = new Bitmap[8];
		for (int i = 0; i < maptitle.length; i++) 
			maptitle[i] = BitmapFactory.decodeStream(ResManager.openFileStream(MainData.map_name[i]));
		process_init(choseMap_SCREEN_01);
	}
	
	
	
	public void process_init(int index){
		choseMap_index = index;
		
		switch(choseMap_index){
		case choseMap_SCREEN_01:
			// Screen 01 is the only case; its title bitmap is loaded here rather than in the
			// constructor and is released in free().
			title = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/sdxz"+".png"));
			break;
		}
	}
	public void draw(Graphics g){
		switch(choseMap_index){
		case choseMap_SCREEN_01:
			g.drawImage(title,640 - title.getWidth()/2, 13 + title.getHeight() - title.getHeight()/2);
			
			Tools.drawAndFillRect(g, 0x1C2C3C, 0, 190, 140, 900, 325);
			drawSiJiao(g,185,135,973,377);
			
			for (int i = 0; i < icon51.length; i++) {
				// Each cell centre is x = 315 + 205*column, y = 240 + 125*row, so map 5 (row 1,
				// column 1) centres at 520, 365; each image is shifted by half its size to sit on
				// that centre.
				g.drawImage(icon51[i], i%4*205+315 - icon51[i].getWidth()/2, i/4*125+240 - icon51[i].getHeight()/2);
				if(lockMap[i] == 1)
				{
					g.drawImage(lockback, i%4*205+315 - lockback.getWidth()/2, i/4*125+240 - lockback.getHeight()/2);
					g.drawImage(lock, i%4*205+315 - lock.getWidth()/2, i/4*125+240 - lock.getHeight()/2);
				}
			}
			// The 94-pixel frame's top-left is 47 left of and 48 above the cell centre, so for
			// choseid 5 it is drawn at 473, 317.
			selectKuang.draw(g, choseid%4*205+268, choseid/4*125+192, 94, 94);
			
			g.drawImage(maptitle[choseid], 185, 480);
			Tools.drawString(g, MainData.map_miaoshu[choseid], 185, 535, 800, 20, 0xffff00, 22, true, 0);
				// For a locked map, the unlock hint takes its name from the MainData.jiashuo entry
				// at choseid-1.
				if(lockMap[choseid] == 1){
					Tools.drawString(g, "解锁条件：在" + MainData.jiashuo[choseid-1] +"战役中取胜", 185, 510, 0xffff00, 22,true,0);
				}
			
			
			// jiXu is drawn last, over everything else on this screen.
			jiXu.draw(g);
			break;
		}
	}
	public void logic(){
		switch(choseMap_index){
		case choseMap_SCREEN_01:
			break;
		}
	}
	public void keyDown(int keyCode){
			switch(keyCode){
			// Up and Down move one row (±4) and Left and Right move one cell. Every move is
			// clamped to 0..icon51.length-1, so Down from 5 lands on 7 and Left from 4 goes to 3
			// on the row above.
			case KeyEvent.KEYCODE_DPAD_UP:
				choseid-=4;
				if(choseid<0){
					choseid =0;
				}
				else if(choseid>icon51.length-1){
					choseid  = icon51.length-1;
				}
				Game.mapstate = choseid;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				choseid+=4;
				if(choseid<0){
					choseid =0;
				}
				else if(choseid>icon51.length-1){
					choseid  = icon51.length-1;
				}
				Game.mapstate = choseid;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				choseid--;
				if(choseid<0){
					choseid =0;
				}
				else if(choseid>icon51.length-1){
					choseid  = icon51.length-1;
				}
				Game.mapstate = choseid;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				choseid++;
				if(choseid<0){
					choseid =0;
				}
				else if(choseid>icon51.length-1){
					choseid  = icon51.length-1;
				}
				Game.mapstate = choseid;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
					// Enter acts only on unlocked maps. Campaign mode (GAME_WAR) resets
					// Story.TN and goes to the story screen; other modes go to hero selection.
					if(lockMap[choseid] == 0){
						Game.mapstate = choseid;
						if(Game.game_mode == Game.GAME_WAR){
							Story.TN = 0;
							game.process_init(Game.GAME_SCREEN_03);
						}
						else{
							game.process_init(Game.GAME_SCREEN_05);
						}
						return;
					}
				break;
			case KeyEvent.KEYCODE_BACK:
				game.process_init(Game.GAME_SCREEN_01);
				return;
			}
		
		// Runs only while this screen stays: OK on an open map and Back return above, once
		// process_init has freed it.
		if(choseid<0){
			choseid =0;
		}
		else if(choseid>icon51.length-1){
			choseid  = icon51.length-1;
		}
	}
	
	
	//画四个角
	public void drawSiJiao(Graphics g,int x,int y,int x1,int y1){
		// Corners are (x,y), (x1,y), (x,y1) and (x1,y1), each drawing the whole jiao bitmap with
		// transform code 2, 0, 3 and 1 respectively.
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 2, x, y, 0x00);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 0, x1, y, 0x00);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 3, x, y1, 0x00);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 1, x1, y1, 0x00);
	}
	/**
	 * Recycles every bitmap, frees the helper objects and nulls each field, so draw must not run
	 * afterwards; the null checks make a second call do nothing.
	 */
	public void free(){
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
		if(lockback != null){
			lockback.recycle();
			lockback  = null;
		}
		if(lock != null){
			lock.recycle();
			lock  = null;
		}
		if(jiXu != null){
			jiXu.free();
			jiXu = null;
		}
		if(selectKuang != null)
		{
			selectKuang.free();
			selectKuang = null;
		}
		if (icon51 != null)
		{
			for (int i = 0; i < icon51.length; i++)
				if (icon51[i] != null)
					icon51[i].recycle();
			icon51 = null;
		}
		if (maptitle != null)
		{
			for (int i = 0; i < maptitle.length; i++)
				if (maptitle[i] != null)
					maptitle[i].recycle();
			maptitle = null;
		}
	}
}
