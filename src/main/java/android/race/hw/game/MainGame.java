/*
 * Runs one race: the constructor loads the level through init, which builds the map, track, cars,
 * props, trees and facilities, then starts a chain of per-car save requests. While that chain
 * runs, logic only polls the requests. After it ends, logic advances the current state (countdown,
 * running, pause, result, chest screen), paint draws the matching screen, and onKeyDown/onKeyUP
 * route input by state. Every state change goes through changeState, which releases the pause-only
 * bitmaps when leaving PAUSE and loads what the new state needs. Entering END fixes the time,
 * scores the race, deducts used skill charges and may grant equipment.
 */
package android.race.hw.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.race.hw.UI.BaoXiang;
import android.race.hw.UI.Game;
import android.race.hw.UI.GameSet;
import android.race.hw.UI.Story;
import android.race.hw.car.CarFactory;
import android.race.hw.car.Cars;
import android.race.hw.car.Props;
import android.race.hw.data.EquipData;
import android.race.hw.data.MainData;
import android.race.hw.data.Map_M_Data;
import android.race.hw.data.TreeData;
import android.race.hw.main.MainCanvas;
import android.race.hw.main.RaceActivity;
import android.race.hw.net.GameData;
import android.race.hw.save.SaveData;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.Father;
import android.race.hw.tools.TiShiKuang;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MainGame implements Father{
	
	/**
	 * Values held in state; changeState loads the resources each one needs, and logic, paint and
	 * onKeyDown switch on it.
	 */
	public static final int COUNT_DOWN = 0;
	public static final int START_RUN = 1;
	public static final int PAUSE = 2;
	public static final int END = 3;
	public static final int TONGJI = 4;
	
	/**
	 * Values of raceType. BATTLE adds the health-bar background, the HP score row, and healing
	 * instead of invincibility for the middle skill.
	 */
	public static final int SPEED = 0;
	public static final int BATTLE = 1;
	
	public Bitmap back;
	public Bitmap back_feng;
	public Bitmap buttonOn, buttonOff, jiao, jz, sg, ct, wuqi;
	public Bitmap shuijing, numGe, cheng, numGe2;
	public Bitmap nameBack;
	public Bitmap xueBack;
	public Bitmap yxts;
	
	/**
	 * The two backdrop copies start 1280 apart, and moveBack keeps that spacing.
	 */
	public int back_x1 = 1280/2 + 1;
	/**
	 * With 1280 on both lines, back_x1 starts at 641 and back_x2 at -639.
	 */
	public int back_x2 = -1280/2 + 1;
	
	/**
	 * left and right record which direction key is held, so that pressing the opposite direction
	 * cancels both instead of steering.
	 */
	public boolean left, right, game_isKeyDown, draw, endTrack;
	
	public SaveData saveData;
	public GameData gameData;
	public Map_M_Data mapMData;
	/**
	 * map_m and map_t are static and are overwritten by every init call; endTrack reads
	 * map_t.length to get the finish distance.
	 */
	public static int[][] map_m;
	public static int[] map_t;
	public int[][] map_p;
	
	/**
	 * stopTimer counts frames after a brake press. isOver is true from the brake sound until the
	 * stop in logic, so a held brake plays the sound once.
	 */
	int stopTimer;
	private boolean isOver;
	/**
	 * Set only in init for mapstate 1: the number of friendly (type 1) cars whose id is 0, 1 or 2.
	 */
	public int suPlayer;

	
	public MainCanvas mc;
	
	public int state;
	public int pauseChose;
	public Bitmap[] pauseImg;
	
	public Time time;
	public Vector player;
	public CarFactory carFactory;
	public Props prop;
	public TreeFactory treeFactory;
	public Facilities facilities;
	public GameTrack gameTrack;
	public int level;
	
	/**
	 * Index of the countdown step. paint draws countDown_img[time_321] only while it is below 4,
	 * and t_3_2_1 starts the race once it passes 4.
	 */
	public int time_321;
	
	/**
	 * Frames counted within one countdown step; t_3_2_1 moves to the next step every 10 frames.
	 */
	public int time_321_loop;
	
	/**
	 * teshujineng is the number of skill uses left for this race and shuijingStart is its starting
	 * value; their difference is what jianShuiJing reports. skillIndex selects one of the three
	 * skill icons (0..2) and starts on the middle one.
	 */
	public int teshujineng;
	public int shuijingStart;
	public int skillIndex = 1;
	public Bitmap[] teshujineng_img;
	
	public BaoXiang baoXiang;
	public boolean countDown;
	public Bitmap[] countDown_img;
	public int sendType;
	/**
	 * Key stored by the default branch of onKeyDown while running; onKeyUP resets it to 0.
	 */
	public int gameKeyCode;
	public Cars sendCar;
	
	/**
	 * Level 0 switches on the help overlay, which keeps logic from advancing until the player
	 * confirms. The constructor ends by starting the save-request chain, so init must already have
	 * filled player.
	 */
	public MainGame(MainCanvas mc, int level, int type, Vector carid) {
		this.carid = carid;
		this.raceType = type;
		this.bangZhuTiShi = level == 0;
		this.mc = mc;
		
		tiShiKuang = new TiShiKuang();
		
		saveData = new SaveData(mc);
		gameData = mc.gameData;
		
		
		// nextInt(6)+3 picks a track from 3 to 8; the completion listener in logic uses the same
		// range.
		mc.music.music_start(new Random().nextInt(6)+3, false);
		
		mapMData = new Map_M_Data();
		this.level = level;
		
		numGe = BitmapFactory.decodeStream( ResManager.openFileStream("/number/jinbushuzi1.png") );
		numGe2 = BitmapFactory.decodeStream( ResManager.openFileStream("/number/jinbushuzi2.png") );
		cheng = BitmapFactory.decodeStream( ResManager.openFileStream("/number/cheng.png") );
		
		// init reads carid and raceType, so both are assigned above before this call.
		init();
		
		shuijing = BitmapFactory.decodeStream( ResManager.openFileStream("/number/shujing0.png") );
		nameBack=BitmapFactory.decodeStream( ResManager.openFileStream("/touxiang/ui_02.png"));
		// The health-bar background exists only in BATTLE; paint draws it only when it is not
		// null.
		if(raceType == BATTLE)
		{
			xueBack=BitmapFactory.decodeStream( ResManager.openFileStream("/touxiang/ui_03.png") );
		}
		yxts = BitmapFactory.decodeStream( ResManager.openFileStream("/tishi/yxts.png") );
		// sendAll reads the car at sendIndex, so it is reset first.
		sendIndex = 0;
		sendAll();
	}
	
	public boolean send;
	public Vector carid;
	public int raceType;
	
	/**
	 * Cars with id 0, 15 or 16 are skipped and return false, which makes the chain try the next
	 * car. For any other car, a -20 change to value 0 of that car is requested through saveData,
	 * and the caller then waits in logicAll for the reply.
	 */
	public boolean sendQiLi(Cars cars) {
		boolean bl = true;
		if(cars.getId() != 0 && cars.getId() != 15 && cars.getId() != 16) {
			saveData.sendValueState("car_id_03", cars.getId(), 0, MainCanvas.CAR_VALUE, -20);
			bl = true;
		} else {
			bl = false;
		}
		return bl;
	}
	
	public int sendIndex;
	/**
	 * Starts the per-car request chain from the car at sendIndex, which the constructor sets to 0.
	 * Cars are tried in the order 0, 1, 2, and the first one sendQiLi accepts becomes sendIndex. If none
	 * is accepted, send turns false and the countdown can run.
	 */
	public void sendAll() {
		send = true;
		// With a single friendly car, a rejected car ends the chain at once. An accepted car
		// leaves send true, so logicAll polls for its reply.
		if(player.size() == 1) {
			sendCar = (Cars) player.elementAt(sendIndex);
			if(!sendQiLi(sendCar)) send = false;
		} else {
			// With several cars, the car at sendIndex (0 from the constructor) is tried first, and
			// a rejection falls through to send2 and then send3. These read elements 1 and 2 of
			// player, so the chain expects that many friendly cars.
			sendCar = (Cars) player.elementAt(sendIndex);
			if(sendQiLi(sendCar)) {
				sendIndex = 0;
			} else {
				send2();
			}
		}
	}
	
	/**
	 * Runs the same first step as sendAll, fixed to car 0.
	 */
	public void send1() {
		sendCar = (Cars) player.elementAt(0);
		if(sendQiLi(sendCar)) {
			sendIndex = 0;
		} else {
			send2();
		}
	}
	
	/**
	 * Tries the second friendly car. If it is accepted, its slot becomes the one logicAll polls;
	 * if not, the third car is tried.
	 */
	public void send2() {
		sendCar = (Cars) player.elementAt(1);
		if(sendQiLi(sendCar)) {
			sendIndex = 1;
		} else {
			send3();
		}
	}
	
	/**
	 * Last step of the chain. A rejected third car ends the chain by clearing send.
	 */
	public void send3() {
		sendCar = (Cars) player.elementAt(2);
		if(sendQiLi(sendCar)) {
			sendIndex = 2;
		} else {
			send = false;
		}
	}
	
	/**
	 * Polled once per frame while send is true, and logic() runs nothing else until the chain
	 * ends. A result of 1 from saveData() applies locally the same -20 change that sendQiLi
	 * requested, then moves on to the next friendly car. Any other result polls again on the next
	 * frame.
	 */
	public void logicAll() {
		// sendIndex names the car whose reply is awaited, and each case moves the chain forward
		// only after that reply arrives.
		switch(sendIndex) {
		case 0:
			if(saveData.saveData() == 1) {
				// The local car state and the saved value are both changed, so they match the
				// request sent by sendQiLi.
				mc.carShopAndSelect.carState[sendCar.getId()].jianQili();
				this.saveData.changeValueState(sendCar.getId(), 0, -20);
				if(player.size() == 1)
					send = false;
				else {
					// send2 sets sendIndex to 1 again when car 1 is accepted. If cars 1 and 2 are
					// both rejected, sendIndex stays 1, but send is false and polling stops.
					sendIndex++;
					send2();
				}
			} else {
				saveData.saveData();
			}
			break;
		case 1:
			if(saveData.saveData() == 1) {
				mc.carShopAndSelect.carState[sendCar.getId()].jianQili();
				this.saveData.changeValueState(sendCar.getId(), 0, -20);
				sendIndex++;
				send3();
			} else {
				saveData.saveData();
			}
			break;
		case 2:
			if(saveData.saveData() == 1) {
				mc.carShopAndSelect.carState[sendCar.getId()].jianQili();
				this.saveData.changeValueState(sendCar.getId(), 0, -20);
				send = false;
			} else {
				saveData.saveData();
			}
			break;
		}
	}
	
	/**
	 * Sets the new level and rebuilds the map, track, cars and helpers through init, which also
	 * puts the state back to COUNT_DOWN.
	 */
	public void changeLevel(int a){
		this.level = a;
		init();
	}
	
	/**
	 * The four race states share one scene with overlays for countdown, result and pause, and
	 * TONGJI shows only the chest screen. The help and weapon overlays are drawn last, on top of
	 * any state.
	 */
	public void paint(Graphics g) {
		switch(state) {
		case COUNT_DOWN:
		case START_RUN:
		case PAUSE:
		case END:
			// Sky above y 401 and ground below it, using the level's two colours. 401 + 319 = 720,
			// so the two rectangles fill a 1280x720 screen.
			g.setColor(TreeData.trackColor[level][0]);
			g.fillRect(0, 0, 1280, 401); 
			g.setColor(TreeData.trackColor[level][1]);
			g.fillRect(0, 401, 1280, 319);   
			
			// Both backdrop copies are bottom-aligned on the horizon at y 401. The back_feng layer
			// follows them 20 pixels further left.
			g.drawImage(back, back_x1, 401 - back.getHeight());
			g.drawImage(back, back_x2, 401 - back.getHeight());
			g.drawImage(back_feng, back_x1 - 20, 401 - back_feng.getHeight());
			g.drawImage(back_feng, back_x2 - 20, 401 - back_feng.getHeight());
			
			// Draw order decides overlap: track, then trees, facilities, name plate, cars and
			// props, each over the previous.
			drawMap(g);
			treeFactory.paint(g);
			g.setColor(16711680);
			facilities.paint(g);
			g.setColor(16711680);
			g.drawImage(nameBack,105 , 10);
			if(xueBack!=null)
				g.drawImage(xueBack,105 , 36);
		
			carFactory.paint(g, gameTrack);
			
			prop.draw(g);

			
			g.setColor(0);
			g.drawImage(shuijing, 1126, 579);
			g.drawImage(cheng, 1156, 585);
			// Shows the remaining skill uses next to the crystal icon.
			Tools.draw(g, numGe, teshujineng, 1220, 582, Graphics.HCENTER);
			
			
			// The three skill icons are centred at x 1180, y 320, 420 and 520. The 70-pixel frame
			// starts at 285 + skillIndex*100; for skillIndex 1 that is 385, so the frame is
			// centred at 420, on the middle icon.
			for(int i = 0;i<teshujineng_img.length;i++)
				g.drawImage(teshujineng_img[i], 1180 - teshujineng_img[i].getWidth()/2, 320+100*i - teshujineng_img[i].getHeight()/2);
			
			prop.selectKuang.draw(g, 1145, 285 + skillIndex * 100, 70, 70);
			// countDown_img has four entries. time_321 reaches 4 and 5 before the race starts, and
			// the bound keeps those steps from indexing past the array.
			if(state == COUNT_DOWN && time_321 < 4)
				g.drawImage(countDown_img[time_321], 640 - countDown_img[time_321].getWidth()/2, 360 - countDown_img[time_321].getHeight()/2);
			
			if(state == END) {
				Tools.drawAndFillRect(g, 0x2d4a68, 0, 420, 121, 450, 483);
				drawSiJiao(g, 416, 115, 870 - jiao.getWidth() + 4, 574 - jiao.getHeight() + 5 + 30 );
				// ct is decoded again here if it was released after changeState loaded it.
				if(ct==null)
					ct = BitmapFactory.decodeStream( ResManager.openFileStream("/ui/ct.png"));
				g.drawImage(ct, 640 - ct.getWidth() / 2, 302 -  ct.getHeight() / 2);
				g.drawImage(resultImg, 640 - resultImg.getWidth()/2, 198 - resultImg.getHeight()/2);
				
				Tools.drawString(g, "评分:", 417 + 30, 269, 0xffff00, 20, true, 255);
				Tools.drawString(g, "关卡     " + guankafen, 576, 279, 0xffff00, 20, true, 255);
				Tools.drawString(g, "时间     " + timeFen, 576, 316, 0xffff00, 20, true, 255);
				// In BATTLE the HP row takes y 353 and the item row moves down to 390. In SPEED
				// the item row sits at 353.
				if(raceType == BATTLE)
				{
					Tools.drawString(g, "生命     " + HP_fen, 576, 353, 0xffff00, 20, true, 255);
					Tools.drawString(g, "道具     " + daojuFen, 576, 390, 0xffff00, 20, true, 255);
					Tools.drawString(g, "总分：     " + zongfen, 447, 491, 0xffff00, 20, true, 255);
				}
				else
				{
					Tools.drawString(g, "道具     " + daojuFen, 576, 353, 0xffff00, 20, true, 255);
					Tools.drawString(g, "总分:    " + zongfen, 447, 491, 0xffff00, 20, true, 255);
				}
				// The 50 shown here is also part of the coin amount used in passMission.
				if(won)
					Tools.drawString(g, "金币:    +50", 447, 434, 0xffff00, 20, true, 255);
				Tools.drawString(g, "按确认键继续", 640, 530, 0xffff00, 20, true, 255, Graphics.HCENTER);
			}
			// Five buttons are drawn at y 220 + i*70, from 220 to 500. The highlighted one is
			// drawn at pauseChose, which onKeyDown keeps between 0 and 4.
			if( state == PAUSE ) {
				Tools.drawAndFillRect(g, 0x2d4a68, 0, 450, 151, 420, 423);
				if(jiao==null)
					jiao = BitmapFactory.decodeStream( ResManager.openFileStream("/game_ui/by.png"));
				drawSiJiao(g, 446, 145, 870 - jiao.getWidth() + 4, 574 - jiao.getHeight() + 5);
				for(int i = 0;i<5;i++)
					g.drawImage(buttonOff, 663 - buttonOff.getWidth()/2, 220 + i * 70 - buttonOff.getHeight()/2);
				g.drawImage(buttonOn, 663 - buttonOn.getWidth()/2, 220 + pauseChose * 70 - buttonOn.getHeight()/2);
				
				for(int i = 0;i<5;i++)
					g.drawImage(pauseImg[i], 663 - pauseImg[i].getWidth()/2, 220 + i * 70 - pauseImg[i].getHeight()/2);
					
			}
		
			break;
		case TONGJI:
			baoXiang.draw(g);
			break;
		}
		// The help text depends on raceType and stays on screen until onKeyDown clears
		// bangZhuTiShi.
		if(bangZhuTiShi) {
			switch(raceType) {
			case SPEED:
				tiShiKuang.draw(g, 440, 240, 400, 240, 0x2d4a68, 0);
				g.drawImage(yxts, 640 - yxts.getWidth()/2, 134 - yxts.getHeight()/2);
				Tools.drawString(g, "胜利条件:", 457, 285, 0xFFFF00, 22, true, 0x00);
				Tools.drawString(g, "失败条件:", 457, 352, 0xFFFF00, 22, true, 0x00);
				Tools.drawString(g, "竞速模式胜利条件为规定圈", 556, 285, 0xFFFF00, 22, true, 0x00);
				Tools.drawString(g, "数后第一名到达终点。", 556, 310, 0xFFFF00, 22, true, 0x00);
				Tools.drawString(g, "规定圈数内，未获得第一名。", 556, 352, 0xFFFF00, 22, true, 0x00);
				Tools.drawString(g, "确认键继续", 578, 434, 0xFFFF00, 24, true, 0x00);
				break;
			case BATTLE:
				tiShiKuang.draw(g, 340, 160, 600, 320, 0x2d4a68, 0);
				g.drawImage(yxts, 640 - yxts.getWidth()/2, 134 - yxts.getHeight()/2);
				Tools.drawString(g, "胜利条件:", 377, 205, 0xFFFF00, 24, true, 0x00);
				Tools.drawString(g, "失败条件:", 377, 375, 0xFFFF00, 24, true, 0x00);
				Tools.drawString(g, "战役模式取胜条件为规定圈数击败所", 496, 205, 0xFFFF00, 24, true, 0x00);
				Tools.drawString(g, "有敌方车辆。（敌将有生命值属性，", 496, 235, 0xFFFF00, 24, true, 0x00);
				Tools.drawString(g, "受到撞击或被道具攻击后会降低，降", 496, 265, 0xFFFF00, 24, true, 0x00);
				Tools.drawString(g, "为0后敌将死亡！在规定圈数内，只有", 496, 295, 0xFFFF00, 24, true, 0x00);
				Tools.drawString(g, "击杀掉所有敌将才能取得比赛胜利）", 496, 325, 0xFFFF00, 24, true, 0x00);
				Tools.drawString(g, "", 496, 355, 0xFFFF00, 24, true, 0x00);
				Tools.drawString(g, "", 496, 385, 0xFFFF00, 24, true, 0x00);
				Tools.drawString(g, "玩家车辆被摧毁或敌方完成规定圈数。", 496, 377, 0xFFFF00, 24, true, 0x00);
				Tools.drawString(g, "", 496, 377, 0xFFFF00, 24, true, 0x00);
				Tools.drawString(g, "确认键继续", 578, 424, 0xFFFF00, 24, true, 0x00);
				break;
			}
		}
		// Drawn after the race when equipment is granted. The weapon icon and caption are chosen
		// by the player car's id, and the icon is decoded the first time it is needed.
		if(huodewuqi) {
			tiShiKuang.draw(g, 440, 230, 400, 260, 0x2d4a68, 0);
			Tools.drawString(g, "恭喜获得武器", 580, 194, 0xFFFF00, 24 , true, 0x00);
			if(wuqi==null)
				wuqi = BitmapFactory.decodeStream( ResManager.openFileStream(EquipData.equip_icon[carFactory.getPlayerCar().getId()]));
			g.drawImage(wuqi, 640 - wuqi.getWidth()/2, 269);
			
			Tools.drawString(g, EquipData.equip_string2[carFactory.getPlayerCar().getId()], 580, 409, 0xFFFF00, 24 , true, 0x00);
			Tools.drawString(g, "确认键继续", 578, 439, 0xFFFF00, 24, true, 0x00);
			
		}
		
	}
	/**
	 * Score parts computed by jiSuanFenShu and shown on the END panel.
	 */
	public int guankafen,timeFen=0 ,HP_fen,daojuFen=0,zongfen=0;
	/**
	 * Called once on entering END, after won is set. It sums the level score, time score, item
	 * score and, in BATTLE only, the remaining HP. Example: level score 1000, time 3766, three
	 * item loops (300) and HP 0 give a total of 5066.
	 */
	public void jiSuanFenShu()
	{
		HP_fen = 0;
		timeFen = 0;
		daojuFen = 0;
		guankafen = MainData.guankafeng[level];
		// The time score is 5000 minus elapsed/100, floored at 0. Example: an elapsed 123456
		// gives 5000 - 1234 = 3766.
		timeFen = (int) (5000L - time.elapsed/100L);
		if(timeFen <=0)
			timeFen = 0;
		if(raceType == BATTLE)
		{
			HP_fen =carFactory.getPlayerCar().getHP();
		}
		// Each item loop counts 100, so a daoJiLoop of 3 gives 300.
		daojuFen = carFactory.getPlayerCar().daoJiLoop*100;
		zongfen = guankafen + daojuFen + HP_fen + timeFen;
		// Only a total above the stored best replaces it, separately for each mode and level.
		switch (raceType) {
		case SPEED:
			if(zongfen > mc.speedScore[level])
				mc.speedScore[level] = zongfen;
			break;
		case BATTLE:
			if(zongfen > mc.warScore[level])
				mc.warScore[level] = zongfen;
			break;
		}
		// Only a won BATTLE on level 7 uploads the total.
		if(won){
			if(raceType == BATTLE && level == 7)
				shangChuanChengji();
		}
	}
	/**
	 * Draws the whole bitmap with the given transform and anchor vx at the destination point.
	 */
	public void drawRegion(Graphics g,Bitmap image,int x_dest,int y_dest,int transform,int vx) {
		g.drawRegion(image, 0,0,image.getWidth(),
		image.getHeight(), transform, x_dest, y_dest, vx);
	}
	
	public void endGameSend() {
		
	}
	
	/**
	 * The pending save chain comes first, then the help overlay blocks everything, then the
	 * current state runs.
	 */
	public void logic() {
		if(send) {
			logicAll();
		} else if(!bangZhuTiShi) {
			switch(state) {
			case COUNT_DOWN:
				t_3_2_1();
				break;
			case START_RUN:
				// A new listener is set every running frame. Each one replaces the last and starts
				// a random track from 3 to 8 when the current one ends.
				mc.music.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						mc.music.music_start(new Random().nextInt(6)+3, false);
					}
				});
				// Order of one running frame: trees, cars and props update; the track follows the
				// player; facility hits are checked; cars move; the finish is checked; the track
				// scrolls by the player's offset and speed. After that, held props are cast, the
				// backdrop scrolls, and the curve pushes the player sideways.
				treeFactory.logic(gameTrack);
				carFactory.logic();
				prop.logic();
				
				gameTrack.logic(carFactory.getPlayerCar());
				carFactory.hitPro(facilities, raceType);
				
				carFactory.moveCar(gameTrack);
				endTrack();
				gameTrack.changeTrack(carFactory.getPlayerCar().offy, carFactory.getPlayerCar().speed);
				
				if(carFactory.getPlayerCar().propNum>0)
					prop.castProps();
				moveBack(gameTrack.backScroll);
				trackTurn();
				
				facilities.logic(gameTrack,carFactory.getPlayerCar());
				// While braking, every car is stopped on the 21st frame after the brake sound, and
				// isOver is cleared so the next press can play the sound again.
				if(carFactory.getPlayerCar().shache)
					if(isOver) {
						stopTimer++;
						if(stopTimer > 20) {
							stopTimer = 0;
							isOver = false;
							carFactory.stopAll();
						}
					}
				Vector enemys = carFactory.getEnemyCars();
				for(int i = 0;i<enemys.size();i++) {
					Cars enemy = (Cars) enemys.elementAt(i);
					// Only an enemy whose nearest opposing car is the player, and who holds a gun
					// or lightning in either slot, produces this record.
					if(carFactory.getNotTeamCars_nearBy(enemy)==carFactory.getPlayerCar())
					{
						if(enemy.propsBuffer[0] == Props.PROP_HUOPAO||enemy.propsBuffer[1] == Props.PROP_HUOPAO)
							mc.game.game.prop.set_Record(3,2,enemy.icon_name,3,-1);
						if(enemy.propsBuffer[0] == Props.PROP_SHANDIAN||enemy.propsBuffer[1] == Props.PROP_SHANDIAN)
							mc.game.game.prop.set_Record(3,2,enemy.icon_name,3,-1);
					}

					// Every enemy then uses its props against its nearest opposing car, whether or
					// not a record was made.
					enemy.useProp(mc,enemy,carFactory.getNotTeamCars_nearBy(enemy));
				}
				// Friendly cars other than the player use their props the same way, aimed at their
				// nearest opposing car.
				Vector friends = carFactory.getFriendlyCars_butMe(carFactory.getPlayerCar());
				for(int i = 0;i<friends.size();i++) {
					Cars friend = (Cars) friends.elementAt(i);
					friend.useProp(mc,friend,carFactory.getNotTeamCars_nearBy(friend));
				}
				break;
			case PAUSE:
				break;
			case END:
				break;
			case TONGJI:
				if(baoXiang != null)
					baoXiang.logic();
				break;
			}
		}
	}
	
	public boolean huodewuqi;
	
	/**
	 * The used count is the start value minus what is left. Example: start 8 and 5 left gives 3,
	 * sent as -3 and applied with changePropNum(1, 3). Called on entering END and when quitting
	 * from the pause menu.
	 */
	public void jianShuiJing() {
		int temp = shuijingStart - teshujineng;
		if(temp >= 0) {
			saveData.sendProp("car_id_01", 1, MainCanvas.PROP_NUM, -temp);
			saveData.changePropNum(1, temp);
		}
	}
	
	/**
	 * Each copy moves twice the track scroll. A copy that reaches +1280 or -1280 jumps by 2560,
	 * which keeps the two copies 1280 apart. Example: back_x1 641 with temp 320 becomes 1281 and
	 * then wraps to -1279.
	 */
	public void moveBack(int temp) {
		back_x1+=temp*2;
		back_x2+=temp*2;
		if(back_x2>=1280) {
			back_x2-=1280*2;
		} else if(back_x2 <= -1280) {
			back_x2 += 1280*2;
		}
		if(back_x1>=1280) {
			back_x1-=1280*2;
		} else if(back_x1 <= -1280) {
			back_x1 += 1280*2;
		}
	}
	
	public void drawMap(Graphics g) {
		gameTrack.paint(g);
	}
	
	/**
	 * The curve times the speed value is divided by 256 on its magnitude, and the sign is put back
	 * afterwards. Shifting the magnitude rounds toward zero, whereas -1000 >> 8 would give -4.
	 * Example: -1000 gives temp -3, so the player is pushed by 9 against the curve.
	 */
	public void trackTurn() {
		int temp1 = gameTrack.cu * gameTrack.ve;
		int temp2 = temp1 < 0 ? -1 : 1;
		int temp = temp2 * (Math.abs(temp1)>>8);
		carFactory.getPlayerCar().goLeftAndRight(-temp*3, gameTrack);
	}
	
	/**
	 * The finish distance uses the same formula as setMapLength in init, together with the race
	 * time so far.
	 */
	public void endTrack() {
		carFactory.endTrack(
			(map_t.length - 1) * GameTrack.SEG,
			time.elapsed
		);
	}
	
	/**
	 * Sends the total score as a string.
	 */
	public void shangChuanChengji(){
		gameData.PASS_send( zongfen+"" );
	}
	
	@Override
	public void changeState(int x) {
		// Leaving PAUSE releases its button, frame and menu bitmaps. If x is PAUSE again, they are
		// freed and then decoded anew below.
		switch(state) {
		case PAUSE:
			if(buttonOn != null) {
				buttonOn.recycle();
				buttonOn = null;
			}
			if(buttonOff != null) {
				buttonOff.recycle();
				buttonOff = null;
			}
			if(jiao!=null){
				jiao.recycle();
				jiao=null;
			}
			if(jz != null) {
				jz.recycle();
				jz = null;
			}
			if(sg != null) {
				sg.recycle();
				sg = null;
			}
			if(ct != null) {
				ct.recycle();
				ct = null;
			}
			if(pauseImg!=null){
				for(int i = 0;i<pauseImg.length;i++) {
					pauseImg[i].recycle();
					pauseImg[i] = null;
				}
				pauseImg = null;
			}
			break;
		case END:
			break;
		}
		state = x;
		switch(state) {
		case COUNT_DOWN:
			// The countdown images are decoded once and kept until free, so later countdowns reuse
			// them.
			if(countDown_img == null) {
				countDown_img = new Bitmap[4];
				for(int i = 0;i < countDown_img.length;i++) {
					countDown_img[i] = BitmapFactory.decodeStream( ResManager.openFileStream(MainData.t_321[i]) );
				}
			}
			break;
		case PAUSE:
			jz = BitmapFactory.decodeStream( ResManager.openFileStream("/ui/jz.png") );
			sg = BitmapFactory.decodeStream( ResManager.openFileStream("/ui/sg.png") );
			ct = BitmapFactory.decodeStream( ResManager.openFileStream("/ui/ct.png") );
			buttonOn = BitmapFactory.decodeStream( ResManager.openFileStream("/menu/button1.png") );
			buttonOff = BitmapFactory.decodeStream( ResManager.openFileStream("/menu/button0.png") );
			pauseImg = new Bitmap[5];
			for(int i = 0;i<pauseImg.length;i++)
				pauseImg[i] = BitmapFactory.decodeStream( ResManager.openFileStream(MainData.pause[i]) );
			if(jiao==null)
				jiao = BitmapFactory.decodeStream( ResManager.openFileStream("/game_ui/by.png"));
			break;
		case END:
			if(jiao==null)
				jiao = BitmapFactory.decodeStream( ResManager.openFileStream("/game_ui/by.png"));
			// Pausing the timer fixes time.elapsed for the time score computed just below.
			time.pause = true;
			// won is set here before jiSuanFenShu, which reads it for the upload decision, so
			// moving the score call above this would use the previous race's outcome.
			if(carFactory.isVictory(raceType)) 
			{
				resultImg = BitmapFactory.decodeStream( ResManager.openFileStream("/ui/sl.png") );
				won = true;
			}
			else
			{
				resultImg = BitmapFactory.decodeStream( ResManager.openFileStream("/ui/sb.png") );
				won = false;			
			}
			
			jiSuanFenShu();
			
			jianShuiJing();
			
			// When equipment is won, it is recorded in the equipment list, in the car state, as a
			// save request and as a local change. The weapon overlay then waits for confirmation.
			if(carFactory.isGetEquip()){
				MainCanvas.equip.get_Equip(carFactory.getPlayerCar().getId());
				mc.carShopAndSelect.carState[carFactory.getPlayerCar().getId()].wuqi = 1;
				saveData.sendOther("car_id_05", carFactory.getPlayerCar().getId(), MainCanvas.WEAPONRY_NUM, 2);
				saveData.changeWeaponry(carFactory.getPlayerCar().getId(), 2);
				huodewuqi = true;
			}
			
			jz = BitmapFactory.decodeStream( ResManager.openFileStream("/ui/jz.png") );
			sg = BitmapFactory.decodeStream( ResManager.openFileStream("/ui/sg.png") );
			ct = BitmapFactory.decodeStream( ResManager.openFileStream("/ui/ct.png") );
			break;
		case TONGJI:
			// A new chest screen is built each time TONGJI is entered.
			baoXiang = new BaoXiang(this);
			break;
		}
	}
	
	public void sendLogic() {
		
	}
	
	@Override
	public void free() {
		if(carFactory != null) {
			carFactory.free();
			carFactory = null;
		}
		if(gameTrack != null) {
			gameTrack.free();
			gameTrack = null;
		}
		if(back != null) {
			back.recycle();
			back = null;
		}
		if(back_feng != null) {
			back_feng.recycle();
			back_feng = null;
		}
		if(jiao != null) {
			jiao.recycle();
			jiao = null;
		}
		if(shuijing!=null)
		{
			shuijing.recycle();
			shuijing=null;
		}
		if(numGe!=null)
		{
			numGe.recycle();
			numGe=null;
		}
		if(numGe2!=null)
		{
			numGe2.recycle();
			numGe2=null;
		}
		if(wuqi!=null){
			wuqi.recycle();
			wuqi = null;
		}
		if(cheng!=null)
		{
			cheng.recycle();
			cheng=null;
		}
		if(nameBack != null) {
			nameBack.recycle();
			nameBack = null;
		}
		if(xueBack != null) {
			xueBack.recycle();
			xueBack = null;
		}
		// Array entries are checked one by one because an entry may be null.
		if(teshujineng_img != null) {
			for(int i = 0;i<teshujineng_img.length;i++) {
				if(teshujineng_img[i] != null) {
					teshujineng_img[i].recycle();
				}
			}
			teshujineng_img = null;
		}
		if(baoXiang != null) {
			baoXiang.free();
			baoXiang = null;
		}
		if(tiShiKuang != null) {
			tiShiKuang.free();
			tiShiKuang = null;
		}
		if(prop != null) {
			prop.free();
			prop = null;
		}
		if(sendCar != null) {
			sendCar.free();
			sendCar = null;
		}
		if(countDown_img != null) {
			for(int i = 0;i<countDown_img.length;i++) {
				if(countDown_img[i] != null) {
					countDown_img[i].recycle();
				}
			}
			
			countDown_img = null;
		}
		if(pauseImg != null) { 
			for(int i = 0;i<pauseImg.length;i++) {
				if(pauseImg[i] != null) {
					pauseImg[i].recycle();
				}
			}
			pauseImg = null;
		}
		if(buttonOn != null) {
			buttonOn.recycle();
			buttonOn = null;
		}
		if(buttonOff != null) {
			buttonOff.recycle();
			buttonOff = null;
		}
		
		if(resultImg != null) {
			resultImg.recycle();
			resultImg = null;
		}
		
		if(jz != null) {
			jz.recycle();
			jz = null;
		}
		if(sg != null) {
			sg.recycle();
			sg = null;
		}
		if(ct != null) {
			ct.recycle();
			ct = null;
		}
	}
	
	/**
	 * Loads the two backdrop layers for the current level; free recycles them.
	 */
	public void makeImg() {
		back = BitmapFactory.decodeStream( ResManager.openFileStream(TreeData.back_name[level]) );
		back_feng = BitmapFactory.decodeStream( ResManager.openFileStream(TreeData.back_feng_name[level]) );
	}
	
	@Override
	public void init() {
		// Map data is loaded first because the track, the finish length and Facilities are all
		// built from it.
		map_m = mapMData.getLevelMap_m(level);
		map_t = mapMData.getLevelMap_t(level);
		map_p = mapMData.getLevelMap_Pro(level);
		makeImg();
		treeFactory = new TreeFactory(this, level);
		gameTrack = new GameTrack(this, level);
		// Track length is (map_t.length - 1) * GameTrack.SEG, so 21 entries give 2000, and endTrack
		// uses the same formula.
		gameTrack.setMapLength( (map_t.length-1)*GameTrack.SEG );
		// BATTLE passes up to three car ids in a fixed array of three. carid must hold no more
		// than three, and unused slots stay 0.
		if(raceType == BATTLE)
		{
			int[] temp = new int[3];
			for(int i = 0;i < carid.size(); i++){
				temp[i] = (Integer) carid.elementAt(i);
			}
			carFactory = new CarFactory(mc, gameTrack, raceType, temp);
		}
		else
		{
			// SPEED uses only the first chosen id.
			int t = (Integer) carid.elementAt(0);
			carFactory = new CarFactory(mc, gameTrack, raceType, t);
		}
		carFactory.setMC(mc);
		facilities = new Facilities(map_p);
		prop = new Props(mc);
		time = new Time();
		
		// player holds the friendly cars that the save-request chain walks through.
		player = carFactory.getFriendlyCars();
		
		// The two branches differ only in which icon list they load; the use count is set the same
		// way in both.
		if(raceType == SPEED) {
		
			teshujineng_img = new Bitmap[3];
			for(int i = 0;i < teshujineng_img.length;i ++) {
				teshujineng_img[i] = BitmapFactory.decodeStream( ResManager.openFileStream(MainData.teshu2[i]) );
			}
		
			// The usable count is capped at 8 whatever the stock. shuijingStart keeps the same
			// start value so jianShuiJing reports only the difference.
			if( MainCanvas.PROP_NUM[1]>=8 ){
				teshujineng = 8;
				shuijingStart = 8;
			}
			else{
				teshujineng = MainCanvas.PROP_NUM[1];
				shuijingStart = MainCanvas.PROP_NUM[1];
			}
		} else {
			teshujineng_img = new Bitmap[3];
			for(int i = 0;i < teshujineng_img.length;i ++) {
				teshujineng_img[i] = BitmapFactory.decodeStream( ResManager.openFileStream(MainData.teshu[i]) );
			}
		
			if( MainCanvas.PROP_NUM[1]>=8 ){
				teshujineng = 8;
				shuijingStart = 8;
			}
			else{
				teshujineng = MainCanvas.PROP_NUM[1];
				shuijingStart = MainCanvas.PROP_NUM[1];
			}
		}

		
		
		// Every init ends in COUNT_DOWN, which loads the countdown images if needed.
		changeState(COUNT_DOWN);
		
		// Each map state adjusts the cars after they are created. Cases 2 and 4 return early when
		// a car with a given id is present, which skips their change; nothing else follows the
		// switch.
		switch(Game.mapstate) {
		case 1:
			suPlayer = 0;
			for(int i = 0;i < carFactory.cars.length; i++) {
				if(carFactory.cars[i].type == 1 
					&& carFactory.cars[i].getId() > -1
					&& carFactory.cars[i].getId() < 3
				) suPlayer ++;
			}
			
			for(int i = 0;i < carFactory.cars.length; i++) {
				if(carFactory.cars[i].type == 1) {
					
					
					// The ATK multiplier is 100 - (2 - min(suPlayer, 2))*15 percent: 70 for none,
					// 85 for one, 100 for two or more. Example: ATK 200 with suPlayer 1 becomes
					// 200*85/100 = 170.
					carFactory.cars[i].setATK(
						carFactory.cars[i].getATK() 
						* (100 - (2 - (suPlayer > 2 ? 2 : suPlayer) ) * 15)
						/ 100
					);
				}
			}
			break;
		case 2:
			for(int i = 0;i < carFactory.cars.length; i++) {
				if(carFactory.cars[i].getId() == 6) return;
			}
			
			for(int i = 0;i < carFactory.cars.length; i++) 
			if(carFactory.cars[i].type == 2) {
				// Type 2 cars get double max HP and start fully healed.
				carFactory.cars[i].setMAXHP(carFactory.cars[i].getMAXHP() * 2);
				carFactory.cars[i].setHP(carFactory.cars[i].getMAXHP());
			}
			break;
		case 3:
			// The flag is recomputed on each init, so it is true only while a car with id 5 is in
			// this race.
			carFactory.bHuangzhong = false;
			for(int i = 0;i < carFactory.cars.length; i++) {
				if(carFactory.cars[i].getId() == 5) {
					carFactory.bHuangzhong = true;
					break;
				}
			}
			break;
		case 4:
			for(int i = 0;i < carFactory.cars.length; i++) {
				if(carFactory.cars[i].getId() == 4) return;
			}
			
			for(int i = 0;i < carFactory.cars.length; i++)
			if(carFactory.cars[i].type == 1
				&& carFactory.cars[i].getATK() < 200
			) {
				// Type 1 cars with ATK below 200 get half their max HP and start at that value.
				carFactory.cars[i].setMAXHP(carFactory.cars[i].getMAXHP() / 2);
				carFactory.cars[i].setHP(carFactory.cars[i].getMAXHP());
			}
			break;
		case 5:
			// This flag is static, so it holds for the whole CarFactory class and is recomputed on
			// every init.
			CarFactory.bZhaoyun = false;
			for(int i = 0;i < carFactory.cars.length; i++) {
				if(carFactory.cars[i].getId() == 3) {
					CarFactory.bZhaoyun = true;
					break;
				}
			}
			break;
		case 6:
			for(int i = 0;i < carFactory.cars.length; i++) {
				if(carFactory.cars[i].type == 1
				&& !MainCanvas.equip.isHaveEquip(carFactory.cars[i].getId())) {
					// Type 1 cars without equipment lose half their ATK; integer division drops
					// the remainder.
					carFactory.cars[i].setATK( carFactory.cars[i].getATK() / 2 );
				}
			}
			break;
		}
		
	}
	
	/**
	 * A win on a level other than 7 gives the coin amount and moves to the next screen (03 in
	 * BATTLE, 02 in SPEED). Any other result returns to the menu, and level 7 applies the coin
	 * amount whether won or lost. The amount passed is always the negative of the car's gold plus
	 * 50.
	 */
	public void passMission() {
		if(won && level!=7){
			mc.music.music_start(new Random().nextInt(2), false);
			if(raceType==BATTLE){
				Story.TN=1;
				mc.passGuan(level);
				mc.carShopAndSelect.setNotNew(carFactory.getPlayerCar().getId());
				this.mc.saveData.sendCoinNum("car_id_01",6,MainCanvas.PROP_NUM, -(carFactory.getPlayerCar().getGold() + 50));
				this.mc.saveData.changePropNum(6, -(carFactory.getPlayerCar().getGold() + 50));
				mc.game.process_init(Game.GAME_SCREEN_03);
			} else{
				mc.carShopAndSelect.setNotNew(carFactory.getPlayerCar().getId());
				this.mc.saveData.sendCoinNum("car_id_01",6,MainCanvas.PROP_NUM, -(carFactory.getPlayerCar().getGold() + 50));
				this.mc.saveData.changePropNum(6, -(carFactory.getPlayerCar().getGold() + 50));
				mc.game.process_init(Game.GAME_SCREEN_02);
			}
		} else{
			if(level == 7){
				if(raceType==BATTLE){
					Story.TN=1;
					mc.passGuan(level);
					mc.carShopAndSelect.setNotNew(carFactory.getPlayerCar().getId());
					this.mc.saveData.sendCoinNum("car_id_01",6,MainCanvas.PROP_NUM, -(carFactory.getPlayerCar().getGold() + 50));
					this.mc.saveData.changePropNum(6, -(carFactory.getPlayerCar().getGold() + 50));
				} else{
					mc.carShopAndSelect.setNotNew(carFactory.getPlayerCar().getId());
					this.mc.saveData.sendCoinNum("car_id_01",6,MainCanvas.PROP_NUM, -(carFactory.getPlayerCar().getGold() + 50));
					this.mc.saveData.changePropNum(6, -(carFactory.getPlayerCar().getGold() + 50));
				}
			}
			MainCanvas.needState = MainCanvas.SCREEN_MENU;
		}
	}
	
	@Override
	public void onKeyDown(int keyCode) {
		// Input priority: the weapon overlay is dismissed first, then the help overlay, and only
		// then do keys reach the current state.
		if(huodewuqi) {
			if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER ||keyCode ==  KeyEvent.KEYCODE_ENTER){
				huodewuqi = false;
			}
		}
		else if(bangZhuTiShi) {
			if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER ||keyCode ==  KeyEvent.KEYCODE_ENTER)
				bangZhuTiShi = false;
		} else {
			switch(state) {
			case START_RUN:
				game_isKeyDown = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_DOWN:
					carFactory.getPlayerCar().shache = true;
					if(!isOver) {
						mc.sound.start(5, 0);
						isOver = true;
					}
					break;
				// Pressing left while right is held cancels both and stops steering. Otherwise the
				// car steers unless breaking or bChong is set, and bHunluan swaps the direction.
				// DPAD_RIGHT mirrors this.
				case KeyEvent.KEYCODE_DPAD_LEFT:
					left = true;
					if(right) {
						right = false;
						carFactory.stopAll();
					} else {
						if(!carFactory.getPlayerCar().breaking && !carFactory.getPlayerCar().bChong) {
							if(carFactory.getPlayerCar().bHunluan)
								carFactory.getPlayerCar().goRight();
							else
								carFactory.getPlayerCar().goLeft();
						}
						RaceActivity.isKeyDown = false;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					right = true;
					if(left) {
						left = false;
						carFactory.stopAll();
					} else{
						if(!carFactory.getPlayerCar().breaking && !carFactory.getPlayerCar().bChong) {
							if(carFactory.getPlayerCar().bHunluan)
								carFactory.getPlayerCar().goLeft();
							else
								carFactory.getPlayerCar().goRight();
						}
						RaceActivity.isKeyDown = false;
					}
					break;
				// Any other key stops steering and goes to both the skill handler and the prop
				// handler.
				default:
					gameKeyCode = keyCode;
					carFactory.stopAll();
					game_keyDown(keyCode);
					prop.keyDown(keyCode);
					break;
				}
				break;
			case PAUSE:
				switch(keyCode) {
				// Resuming, by BACK or by button 0, restarts the timer that game_keyDown paused.
				case KeyEvent.KEYCODE_BACK:
					changeState(START_RUN);
					time.restart();
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					pauseChose--;
					// pauseChose stays between 0 and 4, one value for each of the five pause
					// buttons.
					if(pauseChose<=0)
						pauseChose = 0;
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					pauseChose++;
					if(pauseChose>=4)
						pauseChose = 4;
					break;
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					switch(pauseChose) {
					case 0:
						changeState(START_RUN);
						time.restart();
						break;
					case 1:
						mc.music.music_start(new Random().nextInt(2), false);
						MainCanvas.otherFromState = MainCanvas.SCREEN_SHOP;
						break;
					case 2:
						mc.music.music_start(new Random().nextInt(2), false);
						MainCanvas.otherFromState = MainCanvas.SCREEN_HELP;
						break;
					case 3:
						if(mc.set == null)
							mc.set = new GameSet(mc);
						mc.set.init();
						break;
					case 4:
						// Used skill charges are deducted before leaving for the menu, as they are
						// on entering END.
						jianShuiJing();
						mc.music.music_start(new Random().nextInt(2), false);
						MainCanvas.needState = MainCanvas.SCREEN_MENU;
						break;
					}
					break;
				}
				break;
			case END:
				switch(keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					// Earned chests lead to the chest screen first. Otherwise the result is
					// applied directly by passMission.
					if(carFactory.getPlayerCar().baoXiangLoop > 0){
						mc.music.music_start(new Random().nextInt(2), false);
						changeState(TONGJI);
					}else{
						passMission();
					}
					break;
				}
				break;
			case TONGJI:
				baoXiang.keyDown(keyCode);
				break;
			}
		}
	}
	
	public void goBack() {
		mc.game.process_init(Game.GAME_SCREEN_02);
	}
	
	public void game_keyDown(int keyCode) {
		// Only DPAD_UP moves skillIndex here, because onKeyDown handles DPAD_DOWN as the brake
		// before this method is reached.
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			changeState(PAUSE);
			// The timer is paused together with the state so that paused time does not count
			// toward the time score.
			time.pause();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// skill selection wraps from the top entry to the bottom one
			skillIndex--;
			if(skillIndex < 0)
				skillIndex = 2;
			break;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Each skill costs one use. Skill 0 boosts the car. Skill 1 makes the car invincible
			// in SPEED and heals it by 3 x ATK in BATTLE. Skill 2 bombs every opposing car for 3 x
			// ATK. With no uses left, skills 1 and 2 record a notice and skill 0 does nothing.
			switch(skillIndex) {
			case 0:
				if(teshujineng>0){
					teshujineng--;
					carFactory.getPlayerCar().setJiaSu();
					mc.game.game.prop.set_Record(2,-1,null,2,4);
				}
				break;
			case 1:
				switch(raceType) {
				case MainGame.SPEED:
					if(teshujineng>0){
						if(mc.game.game.carFactory.getPlayerCar().getId()==14||
								mc.game.game.carFactory.getPlayerCar().getId()==7)
							mc.sound.start(12, 0);
						else 
							mc.sound.start(11, 0);
						teshujineng--;
						carFactory.getPlayerCar().setWudi();
						mc.game.game.prop.set_Record(2,-1,null,2,9);
					}
					else
						prop.set_Record(1,-1,null,5,-1);
					break;
				case MainGame.BATTLE:
					if(teshujineng>0){						
						if(mc.game.game.carFactory.getPlayerCar().getId()==14
								||mc.game.game.carFactory.getPlayerCar().getId()==7)
							mc.sound.start(12, 0);
						else 
							mc.sound.start(11, 0);
						teshujineng--;
						carFactory.getPlayerCar().setHuixie();
						carFactory.getPlayerCar().huiXie( carFactory.getPlayerCar().getATK() * 3 );
						mc.game.game.prop.set_Record(2,-1,null,2,8);
					}
					else
						prop.set_Record(1,-1,null,5,-1);
					break;
				}
				break;
			case 2:
				if(teshujineng>0){
					if(mc.game.game.carFactory.getPlayerCar().getId()==14
							||mc.game.game.carFactory.getPlayerCar().getId()==7)
						mc.sound.start(20, 0);
					else
						mc.sound.start(19, 0);
					mc.sound.start(15, 0);
					teshujineng--;
					carFactory.getPlayerCar().setBombing(carFactory.getNotTeamCars(carFactory.getPlayerCar()));
					carFactory.getPlayerCar().diaoXie(mc, carFactory.getNotTeamCars(carFactory.getPlayerCar()), carFactory.getPlayerCar().getATK() * 3, -1, carFactory.getPlayerCar());
					mc.game.game.prop.set_Record(2,-1,null,2,10);
				}
				else
					prop.set_Record(1,-1,null,5,-1);
				break;
			}
			break;
		}
	}
	
	public void game_keyDown_keep() {
		// Repeats the steering or brake action for gameKeyCode while game_isKeyDown is set, with
		// the same breaking, bChong and bHunluan rules as onKeyDown.
		if(game_isKeyDown) {
			switch(gameKeyCode) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
				carFactory.getPlayerCar().shache = true;
				if(!isOver) {
					mc.sound.start(5, 0);
					isOver = true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if(!carFactory.getPlayerCar().breaking && !carFactory.getPlayerCar().bChong) {
					if(carFactory.getPlayerCar().bHunluan)
						carFactory.getPlayerCar().goRight();
					else
						carFactory.getPlayerCar().goLeft();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if(!carFactory.getPlayerCar().breaking && !carFactory.getPlayerCar().bChong) {
					if(carFactory.getPlayerCar().bHunluan)
						carFactory.getPlayerCar().goLeft();
					else
						carFactory.getPlayerCar().goRight();
				}
				break;
			}
		}
	}
	
	@Override
	public void onKeyUP(int keyCode) {
		switch(state) {
		case START_RUN:
			// Releasing a direction clears its flag and stops steering. Any key-up while running
			// clears gameKeyCode.
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				left = false;
				carFactory.stopAll();
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				right = false;
				carFactory.stopAll();
				break;
			}
			gameKeyCode = 0;
			break;
		}
	}
	
	public void t_3_2_1() {
		// time_321 advances every 10 frames, with sound 2 on steps 0 to 2 and sound 3 on step 3.
		// It reaches 5 after 50 frames, and the next call starts the race and the timer.
		if(time_321 > 4) {
			changeState(START_RUN);
			time.start();
			time_321 = 0;
			time_321_loop = 0;
		}
		time_321_loop++;
		if(time_321_loop>=10) {
			if(time_321 < 3) {
				mc.sound.start(2, 0);
			}
			else if(time_321 == 3) {
				mc.sound.start(3, 0);
			}
			time_321++;
			time_321_loop = 0;
		}
	}
	/**
	 * resultImg is set on entering END. bangZhuTiShi is the help overlay flag, true for level 0.
	 * won is set on entering END and read by the score, panel and passMission.
	 */
	public Bitmap resultImg; 
	public boolean bangZhuTiShi;
	public TiShiKuang tiShiKuang;
	public boolean won;
	
	/**
	 * Draws the jiao corner bitmap at (x1,y1), (x2,y1), (x1,y2) and (x2,y2), with a different
	 * transform for each corner.
	 */
	public void drawSiJiao(Graphics g, int x1, int y1, int x2, int y2) {
		Tools.drawRegion(g, jiao, 0,0,jiao.getWidth(),
		jiao.getHeight(), 2, x1, y1, 0);
		Tools.drawRegion(g, jiao, 0,0,jiao.getWidth(),
		jiao.getHeight(), 0, x2, y1, 0);
		Tools.drawRegion(g, jiao, 0,0,jiao.getWidth(),
		jiao.getHeight(), 3, x1, y2, 0);
		Tools.drawRegion(g, jiao, 0,0,jiao.getWidth(),
		jiao.getHeight(), 1, x2, y2, 0);
	}
}
