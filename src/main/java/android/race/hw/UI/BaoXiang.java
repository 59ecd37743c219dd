/*
 * Runs a chest-opening screen: five chests in a row, each opened by spending one key counted in
 * MainCanvas.PROP_NUM[5], and each giving a random reward. The constructor loads bitmaps and
 * starts on the three-button choice screen; keyDown moves between the five screen states held in
 * baoxiang_index, and draw renders the current one. Opening a chest takes two saves: kaiqi queues
 * a key-consumption save and sets isSend, and logic must then be called each frame so save can
 * poll SaveData. On the first success save runs sendKaiqi, which rolls and sends the reward; on
 * the second it runs endGet, which applies the reward locally and shows it. The reward id from
 * getWhat keys four parallel switch tables, so an id added to one must also be added to sendGet,
 * addGet, getString and getImageString.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.game.MainGame;
import android.race.hw.main.MainCanvas;
import android.race.hw.save.SaveData;
import android.race.hw.scene.DCharacter;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.KuangUI;
import android.race.hw.tools.TiShiKuang;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class BaoXiang {
	public KuangUI kuangUI;
	
	public MainGame mg;
	/***************************UI资源************************************/
	public Bitmap back_back;
	public Bitmap back;
	public Bitmap title;
	public Bitmap xiangzi;//未打开宝箱
	public Bitmap baoxiangkai; //已打开的宝箱
	public Bitmap wenzi[];
	public Bitmap beijing1;//选中状态
	public Bitmap beijing2;//未选中状态
	
	public Bitmap xiangzhiChose;//宝箱选择图片标识
	
	public Bitmap querenjixu;
	public Bitmap goumai;
	
	public Bitmap chose5Sence[];//5号页面中的按钮文字图片
	
	public DCharacter shan;//闪动的动画
	/**
	 * The screen constants are final with constant initializers, which is what lets keyDown, draw
	 * and process_init use them as switch case labels; dropping final breaks those switches.
	 */
	public final int baoxiang_SCREEN_01 = 0;//主界面	
	public final int baoxiang_SCREEN_02 = 1;//获得的内容界面
	public final int baoxiang_SCREEN_03 = 2;//已经打开的界面
	public final int baoxiang_SCREEN_04 = 3;//购买或者金钥匙开箱的界面
	public final int baoxiang_SCREEN_05 = 4;//购买、开启或返回的选择界面
	
	/**
	 * Current screen state, one of the baoxiang_SCREEN values; it is -1 only until the constructor
	 * calls process_init.
	 */
	public int baoxiang_index = -1;
	
	/**
	 * Vertical bob offset of the chest cursor, stepped by speed on each draw of the chest screen;
	 * it swings between -4 and 4 (0, 2, 4 flips speed to -2, then 2, 0, -2, -4 flips it back).
	 */
	public int chh;//宝箱选择运动逻辑
	public int speed = 2;//宝箱选择运动速度
	
	/**
	 * Index of the selected chest, 0 to length-1; left and right wrap, and sendKaiqi advances it
	 * after each opening.
	 */
	public int chose1;//第一个界面中选择的宝箱
	
	public TiShiKuang tiShiKuang;
	
	/**
	 * Highlighted button on the not-enough-keys screen: 0 is the buy button, which sets
	 * MainCanvas.otherFromState to the shop, and 1 returns to the chest screen.
	 */
	public int chose4;
	/**
	 * Highlighted button on the choice screen, clamped to 0..2: 0 goes to the shop, 1 to the chest
	 * screen and 2 calls passMission.
	 */
	public int chose5;
	
	//宝箱属性
	public int xiangxiang[];
	/**
	 * Number of chests. draw and keyDown use it for layout and cursor wrap, so it must match the
	 * length of xiangxiang, whose entries are 0 for a closed chest and 1 for an opened one.
	 */
	public int length;
	public Random random = new Random();
	
	/**
	 * Reward id 0..13 from getWhat, kept between sendKaiqi and endGet so both steps refer to the
	 * same reward.
	 */
	public int rewardId;
	public String rewardText;
	public Bitmap icon;
	public SaveData saveData;
	/**
	 * True while a save is pending; kaiqi returns early while it is set, so a second key press
	 * cannot queue another opening.
	 */
	public boolean isSend;
	/**
	 * Which save save() is waiting on: 0 for the key consumption sent by kaiqi, 1 for the reward
	 * sent by sendKaiqi, -1 when idle.
	 */
	public int sendType;
	
	public BaoXiang(MainGame _p) {
		this.mg = _p;
		saveData = new SaveData(mg.mc);
		kuangUI = new KuangUI();
		tiShiKuang = new TiShiKuang();
		back = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/zt3.png"));
		back_back =  BitmapFactory
				.decodeStream(ResManager.openFileStream("/ui/an2.png"));
		title = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/bz.png"));
		xiangzi = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/ui_xiangzi1.png"));
		baoxiangkai = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/ui_xiangzi2.png"));
		
		wenzi = new Bitmap[2];
		String temp[] = {"/ziti/text1.png","/ziti/text3.png"};
		for(int i = 0;i<wenzi.length;i++)
		{
			wenzi[i] = BitmapFactory.decodeStream(ResManager.openFileStream(temp[i]));
		}
		beijing1 = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/xuanzhong.png"));
		beijing2 = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/nn4.png"));
		xiangzhiChose = BitmapFactory.decodeStream(ResManager.openFileStream("/d88.png"));
		shan = new DCharacter(ResManager.getDAnimat("/anniu.role", 0));
		
		xiangxiang = new int[5];
		length = xiangxiang.length;
		
		querenjixu = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/quedingjianjixu.png"));
		goumai = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/goumaibaoxiang.png"));
		chose5Sence = new Bitmap[3];
		chose5Sence[0] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/goumaibaoxiang.png"));
		chose5Sence[1] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/kaiqibaoxiang.png"));
		chose5Sence[2] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/fh2.png"));
		
		// Starts on the choice screen with the middle button, the open-chest option, highlighted.
		process_init(baoxiang_SCREEN_05);
	}
	
	/**
	 * Switches screen state; only the choice screen resets its cursor, so chose1 and chose4 keep
	 * their values across visits.
	 */
	public void process_init(int index) {
		baoxiang_index = index;
		switch(index)
		{
		case baoxiang_SCREEN_05:
			chose5 = 1;
			break;
		}
	}
	
	/**
	 * Draws the frame, prompt texts, key count and chest row on every screen, then overlays the
	 * panel of the current state.
	 */
	public void draw(Graphics g)
	{
		kuangUI.draw(g);
		
		g.drawImage(wenzi[0],640 - wenzi[0].getWidth() / 2, 60 - wenzi[0].getHeight() / 2);
		Tools.drawString(g, "请选择要开启的宝箱:", 250, 140, 0xffff00, 22, true, 0);
		
		Tools.drawString(g, "当前拥有:", 250, 400, 0xffff00, 22, true, 0);
		Tools.drawString(g, "金钥匙 * "+MainCanvas.PROP_NUM[5], 380, 400, 0xffff00, 22, true, 0);
		
		Tools.drawString(g, "提示：开启宝箱需要消耗宝箱钥匙，宝箱内含有商城道具。", 640, 480, 0xffff00, 22, false, 0,1);
	
		
		// With five chests the odd-length branch centres chest i at 640 + (i - 2)·(w + 20), w
		// being the closed-chest width; for example w = 100 centres chest 0 at 400 and chest 4 at
		// 880. The even branch adds (w + 10)/2 to shift the row by about half a slot. Opened
		// chests use the same centres with their own width, so both images line up.
		for(int i = 0;i<xiangxiang.length;i++)
		{
			if(xiangxiang[i] == 0)//未打开宝箱
			{
				if(length % 2 == 1)
				{
					g.drawImage(xiangzi,640 - (xiangzi.getWidth() + 20) * (length / 2) + (xiangzi.getWidth()+20) * i- xiangzi.getWidth() / 2, 300 - xiangzi.getHeight() / 2);
				}
				else
				{
					g.drawImage(xiangzi,(xiangzi.getWidth() + 10) / 2 * (length % 2 + 1) + 640 - (xiangzi.getWidth() + 20) * (length / 2) + (xiangzi.getWidth()+20) * i - xiangzi.getWidth() / 2, 300 - xiangzi.getHeight() / 2);
				}
			}
			else//打开宝箱
			{
				if(length % 2 == 1)
				{
					g.drawImage(baoxiangkai,640 - (xiangzi.getWidth() + 20) * (length / 2) + (xiangzi.getWidth()+20) * i- baoxiangkai.getWidth() / 2, 300 - baoxiangkai.getHeight() / 2);
				}
				else
				{
					g.drawImage(baoxiangkai,(xiangzi.getWidth() + 10) / 2 * (length % 2 + 1) + 640 - (xiangzi.getWidth() + 20) * (length / 2) + (xiangzi.getWidth()+20) * i - baoxiangkai.getWidth() / 2, 300 - baoxiangkai.getHeight() / 2);
				}
			}
		}	
		switch(baoxiang_index)
		{
		
		case baoxiang_SCREEN_01:
			// The bob advances in draw rather than in logic, so its rate follows the draw rate.
			chh+=speed;
			if(chh>2)
			{
				speed = -2;
			}
			else if(chh <-2)
			{
				speed = 2;
			}
			if(length % 2 == 1)
			{
				// The cursor uses the same centre formula as the chests, placed at y 190 plus the
				// bob offset, so it sits above chest chose1.
				g.drawImage(xiangzhiChose,640 - (xiangzi.getWidth() + 20) * (length / 2) + chose1 *(xiangzi.getWidth()+20) - xiangzhiChose.getWidth() / 2, chh + 190 - xiangzhiChose.getHeight() / 2);
			}
			else
			{
				g.drawImage(xiangzhiChose,(xiangzi.getWidth() + 10) / 2 * (length % 2 + 1) + 640 - (xiangzi.getWidth() + 20) * (length / 2) + chose1 *(xiangzi.getWidth()+20) - xiangzhiChose.getWidth() / 2, chh + 190 - xiangzhiChose.getHeight() / 2);
			}
			for(int i = 0;i<2;i++)
			{
				g.drawImage(beijing1, i * 800 + 230 - beijing1.getWidth() / 2, 610 - beijing1.getHeight() / 2);
			}
			
			g.drawImage(wenzi[0], 230 - wenzi[0].getWidth() / 2, 610 - wenzi[0].getHeight() / 2);
			g.drawImage(wenzi[1], 1030 - wenzi[1].getWidth() / 2, 610 - wenzi[1].getHeight() / 2);
			
			
			break;
		case baoxiang_SCREEN_02:
			tiShiKuang.draw(g, 422, 207, 450, 300,0x2d4a68 , 0);
			Tools.drawString(g, "恭喜您在宝箱中获得:", 640, 260, 0xffff00, 20, false, 0,1);
			
			
			// endGet normally sets icon; this loads it only if it is still null when the reward
			// screen is drawn.
			if(icon == null) icon = BitmapFactory.decodeStream(ResManager.openFileStream(getImageString(rewardId)));
			
			
			g.drawImage(icon,640 - icon.getWidth() / 2, 330 - icon.getHeight() / 2);
			
			Tools.drawString(g, rewardText, 640, 385, 0xffff00, 20, false, 0,1);
			
			g.drawImage(beijing1, 644 - beijing1.getWidth() / 2, 465 - beijing1.getHeight() / 2);
			g.drawImage(querenjixu, 644 - querenjixu.getWidth() / 2, 465 - querenjixu.getHeight() / 2);
			
			break;
		case baoxiang_SCREEN_03:
			tiShiKuang.draw(g, 422, 207, 450, 300,0x2d4a68 , 0);
			Tools.drawString(g, "您已经开启过宝箱了。" , 640, 300, 0xffff00, 20, false, 0,1);
			
			g.drawImage(beijing1, 640 - beijing1.getWidth() / 2, 465 - beijing1.getHeight() / 2);
			g.drawImage(querenjixu, 640 - querenjixu.getWidth() / 2, 465 - querenjixu.getHeight() / 2);
			break;
		case baoxiang_SCREEN_04:
			tiShiKuang.draw(g, 422, 207, 450, 300,0x2d4a68 , 0);
			Tools.drawString(g, "您的金钥匙数量不足，无法开启。请及时购买。" , 440, 290, 0xffff00, 20, true, 0);
			// The flashing animation is moved to whichever button is highlighted, and its logic
			// and draw both run here on each frame.
			if(chose4 == 0)
			{
				g.drawImage(beijing1, 542 - beijing1.getWidth() / 2, 440 - beijing1.getHeight() / 2);
				shan.logicAnimation(542 - beijing1.getWidth() / 2, 440 - beijing1.getHeight() / 2);
				shan.drawAnimation(g);
				g.drawImage(beijing2, 762 - beijing2.getWidth() / 2, 440 - beijing2.getHeight() / 2);
			}
			else
			{
				g.drawImage(beijing2, 542 - beijing2.getWidth() / 2, 440 - beijing2.getHeight() / 2);
				g.drawImage(beijing1, 762 - beijing1.getWidth() / 2, 440 - beijing1.getHeight() / 2);
				shan.logicAnimation(762 - beijing1.getWidth() / 2, 440 - beijing1.getHeight() / 2);
				shan.drawAnimation(g);
			}
			g.drawImage(goumai, 542 - goumai.getWidth() / 2, 440 - goumai.getHeight() / 2);
			g.drawImage(wenzi[1], 762 - wenzi[1].getWidth() / 2, 440 - wenzi[1].getHeight() / 2);
			break;
		case baoxiang_SCREEN_05:
			// Buttons are 400 pixels apart, centred at x 230, 630 and 1030; the highlighted one
			// gets the selected background and the flashing animation.
			for(int i = 0;i<chose5Sence.length;i++)
			{
				if(i == chose5)
				{
					g.drawImage(beijing1, i * 400 + 230 - beijing1.getWidth() / 2, 610 - beijing1.getHeight() / 2);
					shan.logicAnimation(i * 400 + 230 - beijing1.getWidth() / 2, 610 - beijing1.getHeight() / 2);
					shan.drawAnimation(g);
				}
				else
				{
					g.drawImage(beijing2, i * 400 + 230 - beijing2.getWidth() / 2, 610 - beijing2.getHeight() / 2);
				}
				g.drawImage(chose5Sence[i], i * 400 + 230 - chose5Sence[i].getWidth() / 2, 610 - chose5Sence[i].getHeight() / 2);
			}
			break;
		}
	}
	/**
	 * Must run each frame for an opening to progress, since save is where pending saves are
	 * polled.
	 */
	public void logic() {
		save();
	}

	/**
	 * Dispatches on the current screen; keys not listed for a screen are ignored.
	 */
	public void keyDown(int keyCode) {
		switch(baoxiang_index)
		{
		case baoxiang_SCREEN_01:
			switch(keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_LEFT:
				chose1--;
				if(chose1 < 0)
				{
					// Left and right wrap around: left on chest 0 goes to chest length-1, and
					// right past the last chest goes to 0.
					chose1 = length - 1;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				chose1++;
				if(chose1>length -1)
				{
					chose1 = 0;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				kaiqi();
				break;
			case KeyEvent.KEYCODE_BACK:
				process_init(baoxiang_SCREEN_05);
				break;
			}
			break;
		case baoxiang_SCREEN_02:
			switch(keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				// Counts opened chests; once all are open, confirming calls passMission instead of
				// returning to the chest screen.
				int temp = 0;
				for(int t = 0;t<xiangxiang.length;t++)
				{
					if(xiangxiang[t] == 1)
					{
						temp = temp+1;
					}
				}
				if(temp == xiangxiang.length)
				{
					mg.mc.game.game.passMission();
				}
				else
				{
					process_init(baoxiang_SCREEN_01);
				}
				
				break;
			}
			break;
		case baoxiang_SCREEN_03:
			switch(keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				process_init(baoxiang_SCREEN_01);
				break;
			}
			break;
		case baoxiang_SCREEN_04:
			switch(keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_LEFT:
				chose4 = 0;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				chose4 = 1;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				switch(chose4)
				{
				case 0:
					MainCanvas.otherFromState = MainCanvas.SCREEN_SHOP;
					break;
				case 1:
					process_init(baoxiang_SCREEN_01);
					break;
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				process_init(baoxiang_SCREEN_01);
				break;
			}
			break;
		case baoxiang_SCREEN_05:
			switch(keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_LEFT:
				chose5--;
				// Unlike the chest cursor, this one clamps at 0 and 2 instead of wrapping.
				if(chose5<=0)
				{
					chose5 = 0;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				chose5++;
				if(chose5 >= 2)
				{
					chose5 = 2;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				switch(chose5)
				{
				case 0:
					MainCanvas.otherFromState = MainCanvas.SCREEN_SHOP;
					break;
				case 1:
					process_init(baoxiang_SCREEN_01);
					break;
				case 2:
					mg.mc.game.game.passMission();
					break;
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				// Back on the choice screen leaves through passMission, the same as choosing the
				// third button.
				mg.mc.game.game.passMission();
				break;
			}
			break;
		}
	}
	
	/***********************************开启宝箱的逻辑处理****************************************/
	public void kaiqi()//开启操作
	{
		// Ignores presses while the saves of a previous opening are still pending.
		if(isSend)//上一次开启还在保存
		{
			return;
		}
		// Keys are checked before the chest's state, so with no key even an opened chest leads to
		// the buy screen rather than the already-opened one.
		if(hasKey(1))
		{
			if(xiangxiang[chose1] == 0)//首先判断宝箱是否未开启过
			{
				// Only queues the key-consumption save; the chest is marked and the reward rolled
				// later in sendKaiqi, once save sees this save succeed.
				saveData.sendCoinNum("car_id_01",5,MainCanvas.PROP_NUM,1);
				sendType = 0;
				isSend = true;
				//发送数据，然后开始获得背包内容
			}
			else//已经开启过宝箱了
			{
				process_init(baoxiang_SCREEN_03);
			}
		}
		else//钥匙数量不足，跳转到购买界面
		{
			process_init(baoxiang_SCREEN_04);
		}
	}
	/**
	 * Runs from save after the first save succeeds: it calls changePropNum on key slot 5 with
	 * amount 1, marks the chest, rolls the reward and queues the reward save.
	 */
	public void sendKaiqi()
	{
		saveData.changePropNum(5, 1);
		// Marking happens before chose1 moves, so the chest the player chose is the one that
		// becomes opened; the cursor then steps to the next chest, wrapping to 0.
		xiangxiang[chose1] = 1;//打开的宝箱都会变成打开过的宝箱
		chose1++;
		if(chose1>length -1)
		{
			chose1 = 0;
		}
		// The same rewardId drives the save sent here and the local change applied later in
		// endGet.
		rewardId = getWhat();//然后开始获得物品
		
		sendGet(rewardId);
		
	}
	/**
	 * Runs from save after the reward save succeeds; applies the reward locally, loads its text
	 * and icon, and shows the reward screen.
	 */
	public void endGet()
	{
		sendType = -1;
		
		rewardText = getString(rewardId);
		addGet(rewardId);
		
		
		
		icon = BitmapFactory.decodeStream(ResManager.openFileStream(getImageString(rewardId)));
		
		
		process_init(baoxiang_SCREEN_02);
	}
	public int getWhat()//判断获得的内容
	{
		int tempInt = 0;
		// 10000 is a multiple of 100, so temp is uniform over 0..99. Values 0..19 match no range
		// and leave tempInt at 0, a 20% chance; for example temp 30 falls in 27..46 and gives 3.
		// The ranges are contiguous, so each temp maps to exactly one id.
		int temp = random.nextInt(10000) % 100;
		if(temp >= 20 && temp < 25)//5%的可能性1
		{
			tempInt = 1;
		}
		else if(temp >= 25 && temp < 27)//2%的可能性1
		{
			tempInt = 2;
		}
		else if(temp >= 27 && temp < 47)//20%的可能性1
		{
			tempInt = 3;
		}
		else if(temp >= 47 && temp < 52)//5%的可能性1
		{
			tempInt = 4;
		}
		else if(temp >= 52 && temp < 54)//2%的可能性1
		{
			tempInt = 5;
		}

		else if(temp >= 54 && temp < 64)//10%的可能性1
		{
			tempInt = 6;
		}
		else if(temp >= 64 && temp < 66)//2%的可能性1
		{
			tempInt = 7;
		}
		else if(temp >= 66 && temp < 86)//20%的可能性1
		{
			tempInt = 8;
		}
		else if(temp >= 86 && temp < 91)//5%的可能性1
		{
			tempInt = 9;
		}
		else if(temp >= 91 && temp < 93)//2%的可能性1
		{
			tempInt = 10;
		}
		else if(temp >= 93 && temp < 97)//4%的可能性1
		{
			tempInt = 11;
		}
		else if(temp >= 97 && temp < 99)//2%的可能性1
		{
			tempInt = 12;
		}
		else if(temp >= 99 && temp < 100)//1%的可能性1
		{
			tempInt = 13;
		}
		return tempInt;
	}
	/**
	 * Sends the reward through sendCoinNum: ids 0..2 use slot 6 with -50, -100 and -200, and the
	 * rest use prop slots 1, 3, 4, 0 and 2 with the count negated; any id outside 0..13 sends the
	 * same as id 0.
	 */
	public void sendGet(int get)
	{
		switch(get)
		{
		case 0
		:saveData.sendCoinNum("car_id_01",6,MainCanvas.PROP_NUM,-50);//发送获得的商城道具数据
		break;
	case 1:
		saveData.sendCoinNum("car_id_01",6,MainCanvas.PROP_NUM,-100);
		break;
	case 2:
		saveData.sendCoinNum("car_id_01",6,MainCanvas.PROP_NUM,-200);
		break;
		
		
	case 3
		:saveData.sendCoinNum("car_id_01",1,MainCanvas.PROP_NUM,-1);
		break;
	case 4:
		saveData.sendCoinNum("car_id_01",1,MainCanvas.PROP_NUM,-2);
		break;
	case 5:
		saveData.sendCoinNum("car_id_01",1,MainCanvas.PROP_NUM,-3);
		break;
		
	case 6
		:saveData.sendCoinNum("car_id_01",3,MainCanvas.PROP_NUM,-1);
		break;
	case 7:
		saveData.sendCoinNum("car_id_01",3,MainCanvas.PROP_NUM,-2);
		break;
		
	case 8
		:saveData.sendCoinNum("car_id_01",4,MainCanvas.PROP_NUM,-1);
		break;
	case 9:
		saveData.sendCoinNum("car_id_01",4,MainCanvas.PROP_NUM,-2);
		break;
	case 10:
		saveData.sendCoinNum("car_id_01",4,MainCanvas.PROP_NUM,-3);
		break;
		
	case 11
		:saveData.sendCoinNum("car_id_01",0,MainCanvas.PROP_NUM,-1);
		break;
	case 12:
		saveData.sendCoinNum("car_id_01",0,MainCanvas.PROP_NUM,-2);
		break;
		
	case 13
		:saveData.sendCoinNum("car_id_01",2,MainCanvas.PROP_NUM,-1);
		break;
		default
		:saveData.sendCoinNum("car_id_01",6,MainCanvas.PROP_NUM,-50);//发送获得的商城道具数据
		break;
		}
	}
	/**
	 * Mirrors sendGet on local data with the same slots and negated amounts: ids 0..2 go through
	 * changeCoinNum and the others through changePropNum.
	 */
	public void addGet(int get)
	{
		switch(get)
		{
		case 0
		:saveData.changeCoinNum(6,-50);
		break;
	case 1:
		saveData.changeCoinNum(6,-100);
		break;
	case 2:
		saveData.changeCoinNum(6,-200);
		break;
		
		
	case 3
		:saveData.changePropNum(1,-1);
		break;
	case 4:
		saveData.changePropNum(1,-2);
		break;
	case 5:
		saveData.changePropNum(1,-3);
		break;
		
	case 6
		:saveData.changePropNum(3,-1);
		break;
	case 7:
		saveData.changePropNum(3,-2);
		break;
		
	case 8
		:saveData.changePropNum(4,-1);
		break;
	case 9:
		saveData.changePropNum(4,-2);
		break;
	case 10:
		saveData.changePropNum(4,-3);
		break;
		
	case 11
		:saveData.changePropNum(0,-1);
		break;
	case 12:
		saveData.changePropNum(0,-2);
		break;
		
	case 13
		:saveData.changePropNum(2,-1);
		break;
		default
		:saveData.changePropNum(6,-50);
		break;
		}
	}
	/**
	 * Returns the text shown on the reward screen for each id; the counts match the amounts used
	 * in sendGet and addGet.
	 */
	public String getString(int getWhat)
	{
		String temp = "";
		switch(getWhat)
		{
		case 0
		:temp = "金币 x 50";
		break;
	case 1:
		temp = "金币 x 100";
		break;
	case 2:
		temp = "金币 x 200";
		break;
		
		
	case 3
		:temp = "能量水晶 x 1";
		break;
	case 4:
		temp = "能量水晶 x 2";
		break;
	case 5:
		temp = "能量水晶 x 3";
		break;
		
	case 6
		:temp = "行军丹 x 1";
		break;
	case 7:
		temp = "行军丹 x 2";
		break;
		
	case 8
		:temp = "易筋丹 x 1";
		break;
	case 9:
		temp = "易筋丹 x 2";
		break;
	case 10:
		temp = "易筋丹 x 3";
		break;
		
	case 11
		:temp = "强化宝石 x 1";
		break;
	case 12:
		temp = "强化宝石 x 2";
		break;
		
	case 13
		:temp = "神兵图谱 x 1";
		break;
		default
		:temp = "金币 50";
		break;
		}
		return temp;
	}
	/**
	 * Returns the resource path of the reward icon; ids for the same item share one image.
	 */
	public String getImageString(int getWhat)
	{
		String temp = "";
		switch(getWhat)
		{
		case 0
		:temp = "/shop/d11.png";
		break;
	case 1:
		temp = "/shop/d11.png";
		break;
	case 2:
		temp = "/shop/d11.png";
		break;
		
		
	case 3
		:temp = "/shop/d6.png";
		break;
	case 4:
		temp = "/shop/d6.png";
		break;
	case 5:
		temp = "/shop/d6.png";
		break;
		
	case 6
		:temp = "/shop/d8.png";
		break;
	case 7:
		temp = "/shop/d8.png";
		break;
		
	case 8
		:temp = "/shop/d9.png";
		break;
	case 9:
		temp = "/shop/d9.png";
		break;
	case 10:
		temp = "/shop/d9.png";
		break;
		
	case 11
		:temp = "/shop/d5.png";
		break;
	case 12:
		temp = "/shop/d5.png";
		break;
		
	case 13
		:temp = "/shop/d7.png";
		break;
		default
		:temp = "/shop/d11.png";
		break;
		}
		return temp;
	}
	/**
	 * True when golden keys, index 5 of PROP_NUM, number at least total. Zero keys with total 1
	 * gives false.
	 */
	public boolean hasKey(int total)//数量
	{
		return (MainCanvas.PROP_NUM[5] - total) >= 0;
	}
	/**
	 * Polls SaveData while isSend is set. Result 1 advances the two-step opening; result 2 clears
	 * isSend and leaves sendType as it is, so that stage is dropped and kaiqi can run again. Any
	 * other result means save polls again on the next call.
	 */
	public void save()//发送保存，并获得内容
	{
		if(isSend)
		{
			int temp = saveData.saveData();
			
			if(temp == 1)
			{
				if(sendType == 0)
				{
					sendKaiqi();
					// Set after sendKaiqi so that the next successful save is treated as the
					// reward save.
					sendType = 1;
					System.out.println("发送开启");
				}
				else if(sendType == 1)
				{
					endGet();
					System.out.println("发送或得");
					
					sendType = -1;
					isSend = false;
				}
			}
			else if(temp == 2)
			{
				isSend = false;
			}
		}
	}
	
	/**********************************内存处理******************************************************/
	public void free() {
		// Recycles the bitmaps, frees the KuangUI and TiShiKuang and nulls each field; draw must
		// not be called afterward because it dereferences them.
		if (kuangUI != null) {
			kuangUI.free();
			kuangUI = null;
		}

		if (back_back != null) {
			back_back.recycle();
			back_back = null;
		}
		if (back != null) {
			back.recycle();
			back = null;
		}
		if (title != null) {
			title.recycle();
			title = null;
		}
		if (baoxiangkai != null) {
			baoxiangkai.recycle();
			baoxiangkai = null;
		}
		if (xiangzi != null) {
			xiangzi.recycle();
			xiangzi = null;
		}
		if (beijing1 != null) {
			beijing1.recycle();
			beijing1 = null;
		}
		if (beijing2 != null) {
			beijing2.recycle();
			beijing2 = null;
		}
		if (xiangzhiChose != null) {
			xiangzhiChose.recycle();
			xiangzhiChose = null;
		}
		if (querenjixu != null) {
			querenjixu.recycle();
			querenjixu = null;
		}
		if (goumai != null) {
			goumai.recycle();
			goumai = null;
		}
		if (wenzi != null) {
			for (int i = 0; i < wenzi.length; i++) {
				wenzi[i].recycle();
			}
			wenzi = null;
		}
		if (chose5Sence != null) {
			for (int i = 0; i < chose5Sence.length; i++) {
				chose5Sence[i].recycle();
			}
			chose5Sence = null;
		}
		if (tiShiKuang != null) {
			tiShiKuang.free();
			tiShiKuang = null;
		}
	}
}
