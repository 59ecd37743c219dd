/*
 * Leaderboard screen. The constructor takes MainCanvas's GameData, sends the rank request, and
 * then loads its images in process_init. Each frame, draw paints a frame and column headers. Only
 * once GameData reports PASS_over with a PASS_Result of 0 does it also list up to eight rows of
 * PASS_RankList, starting at index. keyDown moves index by a page or sets MainCanvas.needState to
 * return to the menu.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.main.MainCanvas;
import android.race.hw.net.GameData;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.KuangUI;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class RankList {
	public MainCanvas mc;
	public final int RANK_SCREEN_01 = 0,RANK_SCREEN_02 = 1,
		   			 RANK_SCREEN_03 = 2,RANK_SCREEN_04 = 3;
	public int rank_index = -1;
	/**
	 * The three paiming images are the column headers drawn at y = 150 above the rank, player and
	 * score columns.
	 */
	public Bitmap title,paiming[] = new Bitmap[3],back,back_back,jiao;
	public KuangUI kuangUI;
	
	public RankList(MainCanvas mainCanvas){
		mc = mainCanvas;
		kuangUI = new KuangUI();
		// The same GameData object is later read both as gameData and as mc.gameData.
		gameData = mainCanvas.gameData;
		//请求排行榜数据
		gameData.See_send("0", "1", "30");
		gameData.getPassData();
		process_init(RANK_SCREEN_01);
	}
	
	public GameData gameData;

	public void process_init(int ID){
		switch(rank_index){
		case RANK_SCREEN_01:
		break;
		}
		rank_index = ID;
		switch(rank_index){
		case RANK_SCREEN_01:
			title = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/paihangbang.png"));
			back = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/text3.png"));
			back_back = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/an8.png"));
			paiming[0] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/paiming.png"));
			paiming[1] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/wanjia.png"));
			paiming[2] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/defen.png"));
			
			jiao = BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/by.png"));
		break;
		}
	}
	
	/**
	 * index is the zero-based row of PASS_RankList shown first; only keyDown changes it.
	 */
	public int index = 0;
	public void draw(Graphics g){
		kuangUI.draw(g);
		switch(rank_index){
		case RANK_SCREEN_01:
			g.drawImage(title, 640-title.getWidth()/2, 60 - title.getHeight()/2);
			Tools.drawAndFillRect(g, 0x2D4A68, 0, 228, 140, 816,434);
			// The far corners sit at x = 1110 - w - 62 and y = 527 - h + 55 for a w by h corner
			// image; a 20 by 20 image gives (1028, 562).
			drawSiJiao(g, 224, 134, 1110-jiao.getWidth()-62, 527-jiao.getHeight()+55);
			g.drawImage(back_back, 615-back_back.getWidth()/2, 610-back_back.getHeight()/2);
			g.drawImage(back, 615-back.getWidth()/2, 610-back.getHeight()/2);
			Tools.drawString(g, "在战役模式中第八关获得的积分会上传排行榜，排行榜中显示积分最高的前三十名玩家。",264, 505, 406, 24, 0xffff00, 22, false, 0);
			Tools.drawString(g, "按上下键翻页 ", 550, 549, 516, 23, 0xC5E8E4, 20, false, 0);
			g.drawImage(paiming[0], 160+115, 150);
			// Headers are spaced by their own width plus 260, less a small nudge; with 60-pixel
			// headers they land at x = 275, 575 and 885, near the row columns at 300, 590 and 900.
			g.drawImage(paiming[1], 160+115+(paiming[1].getWidth()+260)*1-20, 150);				
			g.drawImage(paiming[2], 160+115+(paiming[2].getWidth()+260)*2-30, 150);	
			// The && means PASS_Result is parsed only after PASS_over is true; a non-numeric
			// PASS_Result would make parseInt throw.
			if(gameData.PASS_over && Integer.parseInt(gameData.PASS_Result)==0) {	
				
				for(int i=0;i<8;i++) {
					// A row is drawn only while index + i is below 50 and within PASS_RankList;
					// with index 24, row i = 5 reads entry 29 and shows rank 30 at y = 350.
					if(index+i<50&&index+i<=mc.gameData.PASS_RankList.length-1) {
						g.setColor(0xffff00);
						g.drawString(Integer.toString(i+1+index),300,i*30+200, 0);
						// Column 1 of an entry is the user id, shown masked, and column 3 is the
						// score.
						g.drawString(changeUserId(gameData.PASS_RankList[index+i][1]),590,i*30+200, 0);
						g.drawString(gameData.PASS_RankList[index+i][3],900,i*30+200, 0);
					}				
					
				}		
				
			}
			drawMyMessage(g);
		break;
		}
		
	}
	
	/**
	 * The player's own rank and score are each drawn only when the string is non-null and
	 * non-empty.
	 */
	public void drawMyMessage(Graphics g) {
		if((mc.gameData.PASS_MyRankNo!=null)&&(!mc.gameData.PASS_MyRankNo.equals(""))) {
			Tools.drawString(g, "我的排名: "+mc.gameData.PASS_MyRankNo,300, 460, 0xFFFFFF, 20, false, 0);
		}
		if((mc.gameData.PASS_MyScore!=null)&&(!mc.gameData.PASS_MyScore.equals(""))) {
			Tools.drawString(g, "我的分数: "+mc.gameData.PASS_MyScore, 700, 460, 0xFFFFFF, 20, false, 0);
		}
	}
	
	public void logic(){
		switch(rank_index){
		case RANK_SCREEN_01:
		break;
		}
		
	}
	
	public void keyDown(int key){
		switch(rank_index){
		case RANK_SCREEN_01:
			switch(key){
			// index moves by 8 and is clamped to 0..24, giving four pages: ranks 1-30.
			case KeyEvent.KEYCODE_DPAD_DOWN:
				index += 8;
				if(index>24) {
					index = 24;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				index -= 8;
				if(index<0) {
					index = 0;
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				// Setting needState asks MainCanvas to change screens rather than switching here.
				MainCanvas.needState=MainCanvas.SCREEN_MENU;				
			break;
			}
		break;
		}
	}
	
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
	
	/**
	 * A string longer than 3 characters becomes its first three characters, then "***", then its
	 * last three. For example, "13812345678" becomes "138***678", and "abcd" becomes "abc***bcd".
	 * Strings of 3 characters or fewer come back unchanged, and a null argument throws.
	 */
	public String changeUserId(String str) {
		String result="";
		if(str.length()>3) {
			result+=str.substring(0, 3);
			result+="***";
			result+=str.substring(str.length()-3);
			return result;
		}
		return str;
	}
	
	public String tmpPH[][] = {{"player","123"},{"player","123"},{"player","123"},
								{"player","123"},{"player","123"},{"player","123"},
								{"player","123"},{"player","123"},{"player","123"},
								{"nuuub","100"},{"nuuub","100"},{"nuuub","100"},
								{"nuuub","100"},{"nuuub","100"},{"nuuub","100"},
								{"nuuub","100"},{"nuuub","100"},{"nuuub","100"},
								{"xxxxx","23"},{"xxxxx","23"},{"xxxxx","23"},
								{"xxxxx","23"},{"xxxxx","23"},{"xxxxx","23"},
								{"xxxxx","23"},{"xxxxx","23"},{"xxxxx","23"},
								{"xxxxx","23"},{"xxxxx","23"},{"xxxxx","23"}};
}
