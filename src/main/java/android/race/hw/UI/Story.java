/*
 * Runs a story dialogue screen for one map and story layer (TN), stepping through per-line entries
 * in the CarData tables and offering to buy the cars tied to that layer. init loads every bitmap
 * and picks the first line from the cars' unlock states. draw renders the current line, the
 * purchase panel, the low-balance popup and purchase notices, and keyDown advances lines or drives
 * those panels. A purchase starts in keyDown with a currency charge, continues when logic sees
 * mc.canSave, and ends in the polling state machine of getShopCar, which grants the car or cars
 * and refreshes the shop. free recycles the bitmaps and must come last.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.car.CarShopAndSelect;
import android.race.hw.data.CarData;
import android.race.hw.data.MainData;
import android.race.hw.main.MainCanvas;
import android.race.hw.scene.DCharacter;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.TiShiKuang;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class Story {
	
	/**
	 * Story layer shared by every instance. init and all table lookups read it, so it must be set
	 * before the constructor runs. Only layers 0 and 1 have branches in init and keyDown.
	 */
	public static int TN =0;
//	剧情一共有的层数
	public final static int TM = 5;
	private DCharacter shan;
	public TiShiKuang tiShi;
	private Bitmap jiao; //四角
	private Bitmap character;		//人物头像
	private Bitmap LiuXuande; //边框
	private Bitmap character1;
	private Bitmap biaoqing;//表情
	private Bitmap mission;//任务剧情图标
	private Bitmap xtu;
	/**
	 * Selected purchase-panel button: 0 recharge, 1 buy, 2 skip. It starts on buy.
	 */
	private int pause_Index = 1;
	/**
	 * 0 recharges and 1 closes the popup. keyDown clamps it to 0..1.
	 */
	private int poor_Index;			//买武将弹出框按钮索引
	/**
	 * 1-based index of the dialogue line on screen. Table rows are read at character_Index - 1, so
	 * the entry at character_Index is the next line.
	 */
	private int character_Index;  //剧情对话索引
	private Bitmap[] icon44;//菜单按钮
	public Bitmap[] text;
	public Bitmap[] button;
	private Bitmap	title; //关卡剧情标题
	private Bitmap iconback1;  //选中状态
	private Bitmap iconback2;//未选中状态
	/**
	 * True while the purchase panel is open. draw then shows the panel instead of the key hints.
	 */
	private boolean bPause;
	/**
	 * Set when the balance is below the price. It shows the popup and takes over key input.
	 */
	private boolean poor;
	/**
	 * Set by getShopCar. The next key press clears it and advances one line.
	 */
	private boolean buySucceeded;
	private TiShiKuang tsk = new TiShiKuang();
	private boolean buyFailed;
	public Game game  ;
	private CarShopAndSelect carShop;
	/**
	 * Car index given to buyCar. On map 0 layer 0 both this car and the next one are granted.
	 */
	private int buyCarIndex;
	private int dataState;
	public String[] name = {"关羽，张飞",""};
	/**
	 * Image names loaded into text and button in the same order. button[0] is the highlight and
	 * button[1] the plain background in the low-balance popup.
	 */
	public  String[] textID={"tishi/chongzhi","tishi/fh"};
	public  String[] buttonID={"ui/xuanzhong","ui/nn4"};
	private Bitmap[] word;
	private Bitmap[] tishi;
	public final int[] carPrice = {15,15,15,15,15,15,15,15,15,15,15,15,15,15};
	/**
	 * Names sent by logic once the purchase signal arrives. notifyName1 is set only by the two-car
	 * sale on map 0 layer 0.
	 */
	public String notifyName0;
	public String notifyName1;
	/**
	 * Step of the two-car grant in getShopCar. init resets it to 0.
	 */
	public int gzIndex;
	public MainCanvas mc ;
/**
 * Builds the screen at once, so Game.mapstate and TN must already hold the target map and layer.
 */
public	Story( MainCanvas mc,Game game,   int mapID){
		this.game = game ;
		this. mc = mc;
		init(mapID);

	}

	/**
	 * Loads everything draw needs and picks the first line. mapID selects the rows for the
	 * starting portrait and the map image, while draw and keyDown use Game.mapstate.
	 */
	public void init( int  mapID ) {
		// Starts one of two tracks, chosen at random.
		mc.music.music_start(new Random().nextInt(2), false);
		tiShi = new TiShiKuang();
		carShop =mc. carShopAndSelect;
		// No purchase pending.
		dataState = -1;
		gzIndex = 0 ;
		switch (TN) {
		case 0:

			switch (Game.mapstate) {
			case 0:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				System.out.println("不通过");
				for (int i = 0; i < carShop.carState.length; i++) {
					System.out.println("carShop.carState[" + i
							+ "].buyAndUnlockState ="
							+ carShop.carState[i].buyAndUnlockState);
				}
				if (Game.mapstate == 0) {
					//第卡层 第几个
					if (carShop.carState[CarData.TOUXIANG[mapID][TN][1]].buyAndUnlockState != 0
							&& carShop.carState[CarData.TOUXIANG[mapID][TN][1] + 1].buyAndUnlockState != 0) {
						character_Index = 1;
					}else{
				character_Index = 3;
					}
				} else if (carShop.carState[CarData.TOUXIANG[mapID][TN][1]].buyAndUnlockState == 0) {
					character_Index = 3;
				} else {
					character_Index = 1;
				}
				break;
			case 1:
			case 7:
				System.out.println("通过");
				character_Index = 1;
				break;
			}
			break;
		case 1:
			if (Game.mapstate ==6) {
				System.out.println("通过");
				character_Index = 1;
			} else {
				System.out.println("不通过");
				if (carShop.carState[CarData.TOUXIANG[mapID][TN][1]].buyAndUnlockState == 0) {
					character_Index = 3;
				} else {
					character_Index = 1;
				}
			}
			break;
		}
		title = GetImage("/ziti/gkjq.png");
		icon44 = new Bitmap[3];
		icon44[0] = BitmapFactory.decodeStream(ResManager.openFileStream(
				"/tishi/chongzhi.png"));
		icon44[1] = BitmapFactory.decodeStream(ResManager.openFileStream(
				"/tishi/goumai.png"));
		icon44[2] = BitmapFactory.decodeStream(ResManager.openFileStream(
				"/tishi/fh.png"));
		iconback2 = BitmapFactory.decodeStream(ResManager.openFileStream(
				"/ui/nn4.png"));
		iconback1 = BitmapFactory.decodeStream(ResManager.openFileStream(
				"/ui/xuanzhong.png"));
		jiao =  BitmapFactory.decodeStream(ResManager.openFileStream(
				"/game_ui/by.png"));
		shan = new DCharacter(ResManager.getDAnimat("/anniu.role", 0));
		// Portrait for the starting line. The TOUXIANG entry indexes car_touxiang_story, whose
		// column 0 is the image path.
		character = BitmapFactory.decodeStream(ResManager
				.openFileStream(CarData.car_touxiang_story[
				       CarData.TOUXIANG[mapID][TN][character_Index-1]][0]));
		// The second character is loaded only for maps 0 and 7 in layer 0 and map 6 in layer 1.
		// Elsewhere character1 stays null.
		switch (mapID) {
		case 0:
		case 7:
			if (TN == 0) {
				character1 = BitmapFactory.decodeStream(ResManager
					.openFileStream(CarData.car_touxiang_story[2][0]));
			}
			break;
		case 6:
			switch (TN) {
			case 1:
				character1 = BitmapFactory.decodeStream(ResManager
					.openFileStream(CarData.car_touxiang_story[2][0]));
				break;
			default:
				break;
			}
			break;
		}
		System.out.println(" story  Game.mapstate = "+Game.mapstate);
		// Expression codes above 19 map to biaoqingtu[code - 20], so 23 picks entry 3. Lower codes
		// leave biaoqing null.
		if(CarData.BIAOQING[Game.mapstate][TN][character_Index-1]>19){
		biaoqing = GetImage(CarData.biaoqingtu[
			CarData.BIAOQING[mapID][TN][character_Index-1]-20]);
		}
	
		
		tishi = new Bitmap[2];
		tishi[0] = Tools.readImage("ui/an2");
		tishi[1] = Tools.readImage("ui/an8");
		word = new Bitmap[2];
		word[0] = Tools.readImage("ziti/quedingjianjixu");
		word[1] = Tools.readImage("ziti/fanhuijiantiaochu");
		Tools.readImage("ziti/sc3");
		LiuXuande = GetImage("/touxiang/jiao11.png");
		xtu = GetImage("/touxiang/xtu.png");
		mission = GetImage(MainData.map_name[ mapID]);//地图资源赋值
		// Labels and button backgrounds for the low-balance popup.
		text = new Bitmap[2];
		for (int i = 0; i < text.length; i++) {
			text[i] = Tools.readImage(textID[i]);
		}
		button = new Bitmap[2];
		for (int i = 0; i < button.length; i++) {
			button[i] = Tools.readImage(buttonID[i]);
		}
		
	}
	
	/**
	 * Recycles each bitmap and nulls its field, handling arrays element by element, and frees the
	 * animation and the prompt box. draw dereferences these fields without checks, so it must not
	 * run after free.
	 */
	public void free(){
		if(title!=null){//title按钮资源
			title.recycle();
			title=null;
		}
		if(jiao!=null){//主角四角 图片资源
			jiao.recycle();
			jiao=null;
		}
		if(character!=null){//人物头像
			character.recycle();
			character = null;
		}
		if(character1!=null){//人物头像
			character1.recycle();
			character1 = null;
		}
		if(biaoqing!=null){//表情
			biaoqing.recycle();
			biaoqing=null;
		}
		if(mission!=null){
			mission.recycle();
			mission=null;
		}
		if(LiuXuande!=null){
			LiuXuande.recycle();
			LiuXuande=null;
		}
		if(xtu!=null){
			xtu.recycle();
			xtu=null;
		}
		
		
		if(tishi!=null){
			for(int i=0;i<tishi.length;i++){
				if(tishi[i]!=null){
					tishi[i].recycle();
				}
			}
			tishi=null;
		}
		
		if(word!=null){
			for(int i=0;i<word.length;i++){
				if(word[i]!=null){
					word[i].recycle();
				}
			}
			word=null;
		}

		if(iconback1!=null){
			iconback1.recycle();
			iconback1=null;
		}
		if(iconback2!=null){
			iconback2.recycle();
			iconback2=null;
		}
		if(icon44!=null){
			for(int i=0;i<icon44.length;i++){
				if(icon44[i]!=null){
					icon44[i].recycle();
				}
			}
			icon44=null;
		}
		if(button!=null){
			for(int i=0;i<button.length;i++){
				if(button[i]!=null){
					button[i].recycle();
				}
			}
			button=null;
		}
		if(text!=null){
			for(int i=0;i<text.length;i++){
				if(text[i]!=null){
					text[i].recycle();
				}
			}
			text=null;
		}
		if(shan!=null){
			shan.free();
			shan=null;
		}
		 
		if(tiShi!=null){
			tiShi.free();
			tiShi=null;
		}
		
	}
	
	/**
	 * Draws in layers: title, dialogue panel, portrait and expression, text, map image, then
	 * either the purchase panel or the key hints, and last any popup or notice on top.
	 */
	public void draw(Graphics g){
		// Centres the title on the 1280-wide screen. y is 13 plus the rounded-up half height, so a
		// 50-pixel title is drawn at 38.
		g.drawImage(title, 640-title.getWidth()/2,13 +title.getHeight()-title.getHeight()/2);
		Tools.drawAndFillRect(g, 0x1C2C3C, 0, 270, 200, 723, 325);
		drawSiJiao(g, 263, 193, 876, 438);
		// Shift binds looser than minus, so this is (a - b) >> 1, which centres the frame inside
		// xtu. Widths 120 and 100 give 10 + 298 = 308, and the frame is drawn at 308 - 149 = 159.
		int q = (xtu.getWidth()-LiuXuande.getWidth()>>1)+298  ;
		int w  = 309-xtu.getHeight()+(xtu.getHeight()-LiuXuande.getHeight()>>1);
		//人物头像边框
		g.drawRegion(LiuXuande, 0, 0, LiuXuande.getWidth(), LiuXuande.getHeight(), 2, q-149, w, 0);
//		人物头像
		if(!(character_Index ==3&&CarData.TOUXIANG[Game.mapstate][TN][character_Index-1]==0)){
		// On map 6 every branch draws at the same spot. Layers other than 0 and 1 draw no portrait
		// there.
		if(Game.mapstate ==6){
			switch (TN ) {
			case 0://
				if(character_Index>4&&character_Index<13||character_Index>15&&character_Index<18){
					g.drawImage(character, jiao.getWidth()+989-xtu.getWidth()+(xtu.getWidth()-character.getWidth()>>1),329-xtu.getHeight()+(xtu.getHeight()-LiuXuande.getHeight()>>1)-24 );
				}else{
					g.drawImage(character, jiao.getWidth()+989-xtu.getWidth()+(xtu.getWidth()-character.getWidth()>>1),329-xtu.getHeight()+(xtu.getHeight()-LiuXuande.getHeight()>>1)-24 );
				}
			
				break;
			case 1://
				if(character_Index<7){
					g.drawImage(character, jiao.getWidth()+989-xtu.getWidth()+(xtu.getWidth()-character.getWidth()>>1),329-xtu.getHeight()+(xtu.getHeight()-LiuXuande.getHeight()>>1)-24 );
				}else{
					g.drawImage(character, jiao.getWidth()+989-xtu.getWidth()+(xtu.getWidth()-character.getWidth()>>1),329-xtu.getHeight()+(xtu.getHeight()-LiuXuande.getHeight()>>1)-24 );
				}
				break;
			default:
				break;
			
			}
		}else{
		// Centres the portrait in an xtu-wide box whose right edge is jiao's width plus 989. y is
		// raised by xtu's height and a further 24 pixels.
		g.drawImage(character, jiao.getWidth()+989-xtu.getWidth()+(xtu.getWidth()-character.getWidth()>>1),329-xtu.getHeight()+(xtu.getHeight()-LiuXuande.getHeight()>>1)-24 );
		}

		// 主角的向应面
		if(Game.mapstate ==0&&TN ==0&&character_Index-1==1
				||Game.mapstate ==7&&TN ==0&&character_Index-1==12
				||Game.mapstate	==6&&TN ==1&&character_Index-1>12&&character_Index-1>14){
			// The second character appears below the portrait on map 0 layer 0 at entry 1, map 7
			// layer 0 at entry 12, and map 6 layer 1 past entry 14, since the two bounds in that
			// test reduce to one. Its x uses the main portrait's width.
			g.drawImage(character1, jiao.getWidth()+989-xtu.getWidth()+(xtu.getWidth()-character.getWidth()>>1), 474-xtu.getHeight()+(xtu.getHeight()-LiuXuande.getHeight()>>1)-24);
			if(Game.mapstate ==7){
				g.drawImage(biaoqing,189,116);
			}
		}
		// The expression goes on the left when the speaker's entry is 0 and on the right
		// otherwise.
		if (CarData.BIAOQING[Game.mapstate][TN][character_Index - 1] > 19) {
			if (CarData.TOUXIANG[Game.mapstate][TN][character_Index - 1] == 0) {
				g.drawImage(biaoqing, 189, 116);
			} else {
				g.drawImage(biaoqing, 924, 116);
			}
		}
		}
		// The two table strings for the line are joined and wrapped into the dialogue box in
		// yellow.
		Tools.drawString(g, CarData.SAY[Game.mapstate][TN][character_Index - 1]
				+ CarData.DIAG[Game.mapstate][TN][character_Index - 1],
				310, 225, 328, 27, 0xffff00, 24, false, 0);
		// 地图资源赋值
		g.drawImage(mission,1280-mission.getWidth()>>1, 75 + 55);
		// The map image is centred as (1280 - width) >> 1, so a 400-wide image starts at 440.
		// While the purchase panel is open it replaces the key hints.
		if (bPause) {
			drawPause(g);
		} else {
			drawTiShi(g);
		}
		// Low-balance popup: two backgrounds 260 apart at x 400 and 660, the highlight and
		// animation over poor_Index, then the recharge and back labels.
		if (poor) {
			tiShi.draw(g, 380, 230, 500, 270, 0x2D4A68, 0);
			for (int i = 0; i < button.length; i++) {
				Tools.drawImage(g, button[1], 260 * i + 490 -90, 410);
			}
			Tools.drawImage(g, button[0], 260 * poor_Index + 490 -90, 410);
			shan.logicAnimation(260 * poor_Index + 490 -90, 410);
			shan.drawAnimation(g);
			for (int i = 0; i < text.length; i++) {
				Tools.drawImage(g, text[i], 260 * i + 520 -60, 420);
			}
			Tools.drawString(g, "提示:欢币不足，请充值", 510, 290, 0xffff00, 24,
					false, 0);
		}
		// Each notice stays up until the next key press clears its flag.
		if ( buySucceeded) {
			tsk.defaultDraws(g, "购买成功");
		}
		if (buyFailed) {
			tsk.defaultDrawNet(g);
		}

	}


	

	
	/**
	 * Called each frame. It turns a pending purchase signal into buyCar and notifications, then
	 * polls the purchase state machine.
	 */
	public void logic() {
		
		if(mc.canSave){
			// Cleared first so that one signal starts only one purchase. buyCar receives the
			// speaker's portrait entry minus 1 as the car index.
			mc.canSave = false;
			buyCar(CarData.TOUXIANG[Game.mapstate][TN][character_Index-1]-1);
			MainCanvas.send_notify(notifyName0);
			if(notifyName1!=null){
				MainCanvas.send_notify(notifyName1);
			}
		}
		getShopCar();
	}
	
	public void getShopCar() {
		
		// Purchase state machine. -1 is idle, 0 waits on the payment started by buyCar, and 1
		// waits on the car grant. A saveData() result of 1 moves forward. A result of 2 raises the
		// failure notice and leaves dataState unchanged. Any other value waits for the next
		// logic() call.
		switch (dataState) {
		case 0:
			if (mc.saveData.saveData() == 1) {
				if (Game.mapstate == 0 && TN == 0) {
					// The two-car purchase sends one grant per successful poll, buyCarIndex first and
					// then buyCarIndex + 1, with the first applied locally so the second record keeps
					// it. Only after the second does the machine reach state 1.
					switch (gzIndex) {
					case 0:
						mc.saveData.sendOther("car_id_02", buyCarIndex,
								MainCanvas.CAR_NUM, 0);
						gzIndex = 1;
						break;
					case 1:
						mc.saveData.changeCar(buyCarIndex, MainCanvas.CAR_NUM, 0);
						mc.saveData.sendOther("car_id_02", buyCarIndex + 1,
								MainCanvas.CAR_NUM, 0);
						dataState = 1;
						break;
					}
				} else {
					mc.saveData.sendOther("car_id_02", buyCarIndex,
							MainCanvas.CAR_NUM, 0);
					dataState = 1;
				}
				break;
			} else if (mc.saveData.saveData() == 2) {
				buyFailed = true;
				break;
			}
			break;
		case 1:
			if (mc.saveData.saveData() == 1) {
				mc.saveData.changeCar(buyCarIndex, MainCanvas.CAR_NUM, 0);
				if (Game.mapstate == 0 && TN == 0) {
					mc.saveData.changeCar(buyCarIndex + 1, MainCanvas.CAR_NUM, 0);
				}
				// Reports the purchase to gameData with the layer's table names, a price and the
				// remaining balance.
				if (TN == 0) {
					int price = 0;
					if (Game.mapstate == 0) {
						price = 30;
					} else {
						price = 10;
					}
					mc.gameData.send_Consume(CarData.mission_start_consume[Game.mapstate], (""
							+ price), (MainCanvas.huanbi + ""), CarData.mission_start_unLock_1[Game.mapstate]
							+ ",1," + price + "欢币" + ",剩余欢币:"
							+ MainCanvas.huanbi);
				} else {
					mc.gameData.send_Consume(CarData.mission_end_consume[Game.mapstate], "15",
							(MainCanvas.huanbi + ""), CarData.mission_end_unLock[Game.mapstate]
							+ ",1,15欢币" + ",剩余欢币:" + MainCanvas.huanbi);
				}
				// dataState returns to -1 here, so later logic() calls do nothing until buyCar
				// runs again.
				carShop.update();
				buySucceeded = true;
				dataState = -1;
			} else if (mc.saveData.saveData() == 2) {
				buyFailed = true;
				break;
			}
			break;
		}
	}

	/**
	 * Records the car and starts the charge, sent as a negative amount: 30 on map 0 layer 0, which
	 * sells two cars, and 15 otherwise. dataState 0 makes getShopCar wait for the result.
	 */
	public void buyCar(int index) {
		buyCarIndex = index;
		dataState = 0;
		if (Game.mapstate == 0 && TN == 0) {
			mc.saveData.sendGoldNumPay("car_id_01", 7, MainCanvas.PROP_NUM, -30);
		} else {
			mc.saveData.sendGoldNumPay("car_id_01", 7, MainCanvas.PROP_NUM, -15);
		}
		System.out.println("sendGoldNum" + mc.saveData.saveData());
	}

	/**
	 * Handles one key press in priority order: a purchase notice first, then the low-balance
	 * popup, then the purchase panel or plain dialogue. Each advance loads the portrait and
	 * expression for the entry at character_Index, which is the next line, before incrementing it.
	 */
	public void keyDown(int keyCode) {
		if (buyFailed) {
			// An entry of -1 or lower keeps the current portrait, and 0 reuses the previous line's
			// entry. Any other value indexes car_touxiang_story.
			if (CarData.TOUXIANG[Game.mapstate][TN][character_Index] > -1) {
				character = GetImage(CarData.car_touxiang_story[CarData.TOUXIANG[Game.mapstate][TN][character_Index] != 0 ? CarData.TOUXIANG[Game.mapstate][TN][character_Index]
						: CarData.TOUXIANG[Game.mapstate][TN][character_Index - 1]][0]);
			}
			if (CarData.BIAOQING[Game.mapstate][TN][character_Index] > 19) {
				biaoqing = GetImage(CarData.biaoqingtu[CarData.BIAOQING[Game.mapstate][TN][character_Index] - 20]);
			}
			buyFailed = false;
			poor = false;
			bPause = false;
			character_Index += 1;
			return;
		}
		if(buySucceeded){
			if (CarData.TOUXIANG[Game.mapstate][TN][character_Index] > -1) {
				character = GetImage(CarData.car_touxiang_story[CarData.TOUXIANG[Game.mapstate][TN][character_Index] != 0 ? CarData.TOUXIANG[Game.mapstate][TN][character_Index]
						: CarData.TOUXIANG[Game.mapstate][TN][character_Index - 1]][0]);
			}
			if (CarData.BIAOQING[Game.mapstate][TN][character_Index] > 19) {	
				biaoqing = GetImage(CarData.biaoqingtu[CarData.BIAOQING[Game.mapstate][TN][character_Index] - 20]);
			}
		
		poor = false;
		bPause = false;
		buySucceeded = false;
		character_Index += 1;
		}else if (poor) {
			// Left and right clamp poor_Index to 0..1. Confirm either requests a recharge of 30 on
			// map 0 or 15 elsewhere, or closes the popup without advancing.
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				poor_Index = poor_Index - 1 < 0 ? 0 : poor_Index - 1;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				poor_Index = poor_Index + 1 > 1 ? 1 : poor_Index + 1;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
 				switch (poor_Index) {
				case 0:
					mc.gameData.huanbi_recharge(Game.mapstate == 0 ?30 : 15);
					break;
				case 1:
					poor = false;
					break;
				}
				break;
			}
			// Other keys are swallowed while the popup is open.
			return;
		} else {
			switch (keyCode) {
			// With the panel closed, BACK leaves the story: layer 0 goes to the map intro and layer 1
			// to the map choice, the same targets as the -2 end marker. With the panel open, BACK
			// closes it and advances one step, like button 2.
			case KeyEvent.KEYCODE_BACK:// 按下退出键
				if (!bPause) {
					if (TN == 0) {
						game.process_init(Game.GAME_SCREEN_04);
					} else {
						game.process_init(Game.GAME_SCREEN_02);
					}
				} else {
					bPause = false;
					if (CarData.TOUXIANG[Game.mapstate][TN][character_Index] > -1) {
						character = GetImage(CarData.car_touxiang_story[CarData.TOUXIANG[Game.mapstate][TN][character_Index] != 0 ? CarData.TOUXIANG[Game.mapstate][TN][character_Index]
								: CarData.TOUXIANG[Game.mapstate][TN][character_Index - 1]][0]);
					}
					if(CarData.BIAOQING[Game.mapstate][TN][character_Index]>19){
						biaoqing = GetImage(CarData.biaoqingtu[CarData.BIAOQING[Game.mapstate][TN][character_Index] - 20]);
					}
					character_Index +=1;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:// 左
				// Clamped to 0..2.
				pause_Index = pause_Index - 1 < 0 ? pause_Index : pause_Index -1;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:// 右
				pause_Index = pause_Index + 1 > 2 ? 2 : pause_Index + 1;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:// 确认键
			case KeyEvent.KEYCODE_ENTER:
				if (bPause) {
					switch (pause_Index) {
					case 0://充值
						mc.gameData.huanbi_recharge(Game.mapstate == 0 ? 30 : 15);
					
						break;
					case 1 :///购买
						// Buy checks the balance against the price first and opens the popup when
						// it is short. Otherwise huanbi_consume starts the sale, and the names to
						// notify are stored for logic.
						if (Game.mapstate == 0) {
							switch (TN) {
							case 0:
								// Map 0 layer 0 sells two cars for 30 and notifies both names.
								if (MainCanvas.huanbi - 30 < 0) {
									System.out.println("您的元宝不足");
									poor = true;
									break;
								}
								mc.gameData.huanbi_consume("关羽、张飞", "1",
										"购买后可以使用关羽战车、张飞战车进行游戏", 3000);	
								notifyName0 = "guanyu";
								notifyName1 = "zhangfei";
								break;
							case 1:
								if (MainCanvas.huanbi - 15 < 0) {
									System.out.println("您的元宝不足");
									dataState = -1;
									poor = true;
									break;
								}
								mc.gameData.huanbi_consume(CarData.mission_end_unLock[Game.mapstate], "1", "购买武将后，即可在游戏中使用该武将出战", 1500);
								notifyName0 = MainCanvas.getCarName(CarData.mission_end_unLock[Game.mapstate]);
								break;
							}
						} else {
							if (MainCanvas.huanbi - 15 < 0) {
								System.out.println("您的元宝不足");
								dataState = -1;
								poor = true;
								break;
							}
							mc.gameData.huanbi_consume((TN == 0 ? CarData.mission_start_unLock_1 : CarData.mission_end_unLock)[Game.mapstate], "1",
									"购买武将后，即可在游戏中使用该武将出战", 1500);
							notifyName0 = MainCanvas.getCarName((TN == 0 ? CarData.mission_start_unLock_1 : CarData.mission_end_unLock)[Game.mapstate]);
							
						}
						break;
					// Skip closes the panel and advances one line, like BACK.
					case 2:
						bPause = false;
						if (CarData.TOUXIANG[Game.mapstate][TN][character_Index] > -1) {
							character = GetImage(CarData.car_touxiang_story[CarData.TOUXIANG[Game.mapstate][TN][character_Index] != 0 ? CarData.TOUXIANG[Game.mapstate][TN][character_Index]
									: CarData.TOUXIANG[Game.mapstate][TN][character_Index - 1]][0]);
						}
						if(CarData.BIAOQING[Game.mapstate][TN][character_Index]>19){
							biaoqing = GetImage(CarData.biaoqingtu[CarData.BIAOQING[Game.mapstate][TN][character_Index] - 20]);
						}
						character_Index +=1;
						break;
					}
				} else {
//					剧情最后一步，直接跳转
					if (CarData.TOUXIANG[Game.mapstate][TN][character_Index] == -2) {
						switch (TN) {
						case 0:
							game.process_init(Game.GAME_SCREEN_04);
							break;

						case 1:
							game.process_init(Game.GAME_SCREEN_02);
							break;
						}
						return;
					}
					if (character_Index == 2 &&  !(Game.mapstate == 1 &&TN == 0)&& !(Game.mapstate == 7 &&TN == 0)&& !(Game.mapstate == 6 &&TN == 1)) {
						bPause = true;
					}
					else{
						if (CarData.TOUXIANG[Game.mapstate][TN][character_Index] > -1) {
							character = GetImage(CarData.car_touxiang_story[CarData.TOUXIANG[Game.mapstate][TN][character_Index] != 0 ? CarData.TOUXIANG[Game.mapstate][TN][character_Index]
									: CarData.TOUXIANG[Game.mapstate][TN][character_Index - 1]][0]);
						}
						if(CarData.BIAOQING[Game.mapstate][TN][character_Index]>19){
							biaoqing = GetImage(CarData.biaoqingtu[CarData.BIAOQING[Game.mapstate][TN][character_Index] - 20]);
						}
						if(	Game.mapstate	==6&&TN ==1&&character_Index==16){
						character1 = BitmapFactory.decodeStream(ResManager.openFileStream(CarData.car_touxiang_story[9][0]));
						}
					character_Index += 1;
					}
				}
				break;
			}
		}
	}

	/**
	 * Decodes an image from the resource stream. On any exception it prints the name and returns
	 * null.
	 */
	public Bitmap GetImage(String fileName) {
		Bitmap img = null;
		try {
			InputStream in = ResManager.openFileStream(fileName);
			img = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			System.out.println("UI :GetImage()" + fileName);
		}
		return img;
	}

	/**
	 * Draws the corner image at the four corners of a box, with transform codes 2, 0, 3 and 1 for
	 * top-left, top-right, bottom-left and bottom-right.
	 */
	public void drawSiJiao(Graphics g, int x1, int y1, int x2, int y2) {
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 2,
				x1, y1, 0);// 左上
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 0,
				x2, y1, 0);// 右上
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 3,
				x1, y2, 0);// 左下
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 1,
				x2, y2, 0);// 右下
	}

	/**
	 * Key hints: the same backing at x 118 and 978, the confirm label at 145 and the back label at
	 * 1009 (1280 - 271).
	 */
	public void drawTiShi(Graphics g) {
		for (int i = 0; i < 2; i++) {
			Tools.drawImage(g, tishi[1], 860 * i + 118, 570);
		}
		Tools.drawImage(g, word[0], 640 - 640 + 145, 580);
		Tools.drawImage(g, word[1], 640 + 640 - 271, 580);
	}

	/**
	 * Purchase panel: the layer's car name and price, the balance, and three buttons centred at x
	 * 410, 620 and 830 on y 455, with the highlight and animation on pause_Index.
	 */
	public void drawPause(Graphics g) {
		Tools.drawAndFillRect(g, 0x1C2C3C, 0, 270, 200, 723, 325);
		drawSiJiao(g, 263, 193, 876, 438);
		g.setColor(0xffff00);
		Tools.drawString(g, "购买武将后，即可在游戏中使用该武将出战！", 410,
				240, 480, 23, 0xffff00, 20, false, 0);
		switch (TN) {
		case 0:
			Tools.drawString(
					g,
					("武将：  "
							+ CarData.mission_start_unLock_1[Game.mapstate]
							+ "\n\n价格：  " + Integer
							.toString(Game.mapstate == 0 ? 30 : 15) + "欢币"),
					410, 300, 640 - 240, 23, 0xffff00, 20, false,
					0);
			break;
		case 1:
			Tools.drawString(g, "武将：  "
					+ CarData.mission_end_unLock[Game.mapstate] + "\n\n价格：  15欢币",
					410, 300, 640 - 240, 23, 0xffff00, 20, false,
					0);
			break;
		}
		// The balance goes through Double.toString, so a balance of 30 shows as 30.0.
		g.drawString("我的欢币：  " + Double.toString(MainCanvas.huanbi), 410, 390,
				0);// 上面字	
		for (int i = 0; i < icon44.length; i++) {
			if (pause_Index == i) {
				g.drawImage(iconback1, 210 * i + 100 + 310
						- iconback1.getWidth() / 2, 455
						- iconback1.getHeight() / 2);
				shan.logicAnimation(210 * i + 100 + 310
						- iconback1.getWidth() / 2, 455
						- iconback1.getHeight() / 2);
				shan.drawAnimation(g);
			} else {
				g.drawImage(iconback2, 210 * i + 100 + 310
						- iconback2.getWidth() / 2, 455
						- iconback2.getHeight() / 2);
			}
			g.drawImage(icon44[i], 210 * i + 100 + 310 - icon44[i].getWidth()
					/ 2, 455 - icon44[i].getHeight() / 2);
		}

	}
}
