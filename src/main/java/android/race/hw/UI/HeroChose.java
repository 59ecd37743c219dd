/*
 * Runs a hero selection screen: a scrolling hero list, a skill panel, a stat panel, and popup
 * dialogs for buying a hero with huanbi, restoring qili with a pill item and confirming the start.
 * keyDown sends each key either to the one active dialog or to the list, where the arrows move the
 * highlighted entry (state) and reload carState, its icon and its stat strings. Purchases and qili
 * restores run as two-step save chains held in dataState and dataState1, which logic() advances on
 * each call. Their results are reported through goldState and car_state, which draw() reads to
 * decide which dialogs to layer on top. Chosen and main flags live on the shared CarState entries
 * from carShop, and openGame hands their ids to the next screen through Game.vector.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.car.CarShopAndSelect;
import android.race.hw.car.CarState;
import android.race.hw.data.CarData;
import android.race.hw.main.MainCanvas;
import android.race.hw.scene.DCharacter;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.DrawView;
import android.race.hw.tools.TiShiKuang;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class HeroChose {
	public Vector vector_car;
	public Game game;
	/**
	 * skill is read as skill[carState.id][0 or 1], one image per skill of the highlighted hero.
	 */
	public Bitmap kuang[], button[], zhou[], other[], car_name[], wujiang,
			icon44[], iconback1, iconback2, icon22[], ask[],
			text, jineng, bisha, car, tishi[], word[], money[], img_ee, img_ee2,
			skill[][];
	public DCharacter dCharacter_kuang, shan;
	/**
	 * state is the highlighted position in vector_car; index is that entry's row (0 to 2) in the
	 * three-row window drawn by view; m is the first stat row drawModule_04 shows; sanjiaoY flips
	 * between 0 and 1 each frame.
	 */
	public int state, m, sanjiaoY, index;
	/**
	 * car_state picks the UI_TEXT message to show, or -1 for none; goldState is -1 with no buy
	 * dialog, 0 for the buy dialog, 1 for the shortage dialog, 2 for the success message and 3 for
	 * the failure message; qiLiState 0 shows the qili dialog.
	 */
	public int car_state = -1, buyState = -1, goldState = -1, qiLiState = -1;
	public DrawView view;
	public int pause_Index;
	public CarShopAndSelect carShop;
	public CarState carState;
	String name;
	boolean hasChangePic, askIsGo;
	public TiShiKuang tiShiUI;
	public Bitmap jiao;
	public GoldLack goldLack;
	int askIndex = 1;
	public String carVal[];
	/**
	 * Labels of the seven stat rows, in the same order as carVal.
	 */
	public final String str[] = new String[] { "气 力", "武 器", "强 化", "修 炼",
			"攻 击", "生 命", "速 度" };
	/**
	 * Messages chosen by car_state through drawText; choseCar, checkTeamFull and openGame use 0 to
	 * 2, keyQiLi uses 3, and getQiLi uses 4 and 5.
	 */
	public final String UI_TEXT[] = new String[] { "请选择您要使用的角色",
			"请选择您的两名队友", "选择角色过多，无法继续选择", "行军丹不足，请去商城购买。",
			"回复成功", "网络错误，操作失败，请重试。" };
	/**
	 * Step of the qili restore chain polled by getQiLi: 0 waits for the item save, 1 waits for the
	 * value save, -1 is idle. dataState plays the same role for a purchase in getData.
	 */
	int dataState1 = -1;
	public int dataState = -1;
	int time = 0;

	/**
	 * Loads every image the screen draws, then carInit builds the hero list from
	 * game.mc.carShopAndSelect, so that object must exist before construction.
	 */
	public HeroChose(Game game) {
		this.game = game;
		goldLack = new GoldLack();
		kuang = new Bitmap[5];
		for (int i = 0; i < kuang.length; i++) {
			kuang[i] = Tools.readImage("game_ui/kuang" + (i + 1));
		}
		button = new Bitmap[1];
		for (int i = 0; i < button.length; i++) {
			button[i] = Tools.readImage("game_ui/button" + (i + 1));
		}
		zhou = new Bitmap[2];
		for (int i = 0; i < zhou.length; i++) {
			zhou[i] = Tools.readImage("game_ui/zhou" + (i + 1));
		}
		other = new Bitmap[2];
		for (int i = 0; i < other.length; i++) {
			other[i] = Tools.readImage("game_ui/other" + (i + 1));
		}
		wujiang = Tools.readImage("ziti/wjxz");
		text = Tools.readImage("game_ui/text");
		jineng = Tools.readImage("icon/jineng");
		bisha = Tools.readImage("icon/bisha");

		tishi = new Bitmap[2];
		tishi[0] = Tools.readImage("ui/an8");
		tishi[1] = Tools.readImage("ui/an8");

		word = new Bitmap[3];
		for (int i = 0; i < word.length; i++) {
			word[i] = Tools.readImage("ziti/text" + (i + 1));
		}
		money = new Bitmap[1];
		for (int i = 0; i < money.length; i++) {
			money[i] = Tools.readImage("game_ui/money" + (i + 1));
		}
		// Seventeen heroes by two skill images, filled from CarData.Skill_name_img.
		skill = new Bitmap[17][2];
		for (int i = 0; i < skill.length; i++) {
			for (int j = 0; j < skill[0].length; j++) {
				skill[i][j] = Tools.readImage(CarData.Skill_name_img[i][j]);
			}
		}
		jiao = BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/by.png"));
		img_ee = Tools.readImage("game_ui/ee");
		img_ee2 = Tools.readImage("game_ui/ee2");
		carInit();
		init();
	}

	/**
	 * Resets the screen to the first entry: clears every chosen flag, loads a name image for each
	 * showable hero, and creates a fresh DrawView sized to the list through the static MAX_COUNT.
	 * The list must hold at least one entry, because elementAt(0) throws otherwise.
	 */
	public void carInit() {
		goldState = -1;
		state = 0;
		car_state = 0;
		carShop = game.mc.carShopAndSelect;
		carShop.setAllChoseFalse();
		vector_car = carShop.getAllCanShow();
		car_name = new Bitmap[vector_car.size()];
		for (int i = 0; i < car_name.length; i++) {
			carState = (CarState) vector_car.elementAt(i);
			car_name[i] = Tools.readImage(CarData.car_touxiang_name[carState.id]);
		}
		carState = (CarState) vector_car.elementAt(state);
		car = Tools.readImage(CarData.car_icon_img[carState.id]);
		view = new DrawView();
		DrawView.MAX_COUNT = vector_car.size();
		// Entries still to be bought (state 1) hide stat rows 0 to 3, leaving only attack, life
		// and speed.
		if (carState.buyAndUnlockState == 1) {
			m = 4;
		} else {
			m = 0;
		}
		carVal = new String[7];
		getCarVal(carState);
		tiShiUI = new TiShiKuang();
	}

	public void init() {
		icon44 = new Bitmap[3];
		icon44[0] = BitmapFactory.decodeStream(ResManager.openFileStream("/tishi/chongzhi.png"));
		icon44[1] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/gou.png"));
		icon44[2] = BitmapFactory.decodeStream(ResManager.openFileStream("/tishi/fh.png"));

		iconback1 = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/nn4.png"));
		iconback2 = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/xuanzhong.png"));

		icon22 = new Bitmap[3];
		icon22[0] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/sc3.png"));
		icon22[1] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/shiyong.png"));
		// icon22[2] shares the icon44[2] bitmap.
		icon22[2] = icon44[2];

		ask = new Bitmap[2];
		ask[0] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/xuanzejiankaishi.png"));
		ask[1] = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/zt3.png"));

		dCharacter_kuang = new DCharacter(ResManager.getDAnimat("/xuanzhuan.role", 0));
		shan = new DCharacter(ResManager.getDAnimat("/anniu.role", 0));
	}

	/**
	 * Draws a frame. ee2 is tiled along the top and bottom edges (17 tiles each) and, with
	 * transform 5, along the left and right edges (4 tiles each). Each pass is clipped to its edge
	 * strip, and then ee is drawn at the four corners with transforms 0, 2, 1 and 3. Tiles step by
	 * ee's width, not by ee2's.
	 */
	public void drawEe_Ee2(Graphics g, Bitmap ee, Bitmap ee2, int x1, int y1,
			int x2, int y2) {
		g.setClip(ee.getWidth() + x1, y1 + 1, x2 - x1 - ee.getWidth(), ee2
				.getHeight());
		for (int i = 0; i < 17; i++) {
			Tools.drawImage(g, ee2, ee.getWidth() + x1 + ee.getWidth() * i, y1 + 1);
		}
		// The clip is reset to the full 1280 by 720 area before the next edge; otherwise later
		// drawing would be cut to this strip.
		g.setClip(0, 0, 1280, 720);

		g.setClip(ee.getWidth() + x1, ee.getHeight() + y2 - 7, x2 - x1
				- ee.getWidth(), ee2.getHeight());
		for (int i = 0; i < 17; i++) {
			Tools.drawImage(g, ee2, ee.getWidth() + x1 + ee.getWidth() * i, ee
					.getHeight()
					+ y2 - 7);
		}
		g.setClip(0, 0, 1280, 720);

		g.setClip(x1, ee.getHeight() + y1, ee2.getWidth(), y2 - y1
				- ee.getHeight());
		for (int i = 0; i < 4; i++) {
			Tools.drawRegion(g, ee2, 0, 0, ee2.getWidth(), ee2.getHeight(), 5,
					x1, y1 + ee.getWidth() * i, 0);
		}
		g.setClip(0, 0, 1280, 720);

		g.setClip(ee.getWidth() + x2 - 6, ee.getHeight() + y1, ee2.getWidth(), y2
				- y1);
		for (int i = 0; i < 4; i++) {
			Tools.drawRegion(g, ee2, 0, 0, ee2.getWidth(), ee2.getHeight(), 5,
					ee.getWidth() + x2 - 6, y1 + ee.getWidth() * i, 0);
		}
		g.setClip(0, 0, 1280, 720);

		Tools.drawRegion(g, ee, 0, 0, ee.getWidth(), ee.getHeight(), 0, x1, y1,
				0);
		Tools.drawRegion(g, ee, 0, 0, ee.getWidth(), ee.getHeight(), 2, x2, y1,
				0);
		Tools.drawRegion(g, ee, 0, 0, ee.getWidth(), ee.getHeight(), 1, x1, y2,
				0);
		Tools.drawRegion(g, ee, 0, 0, ee.getWidth(), ee.getHeight(), 3, x2, y2,
				0);
	}

	/**
	 * Layers each frame: the four panels first, then the dialogs in this order, so the start
	 * confirmation covers all the others. The bottom hints appear only while goldState is -1.
	 */
	public void draw(Graphics g) {
		drawModule_01(g);
		drawModule_02(g);
		drawModule_03(g);
		drawModule_04(g);
		if (qiLiState == 0) {
			drawQiLi(g);
		}
		if (car_state != -1) {
			drawText(g, car_state);
		}
		if (goldState == -1) {
			drawTiShi(g);
		}
		if (goldState == 0) {
			drawBuyCar(g);
		}
		if (goldState == 1) {
			goldLack.draw(g);
		}

		if (goldState == 2) {
			tiShiUI.defaultDraws(g, "购买成功");
		}
		if (goldState == 3) {
			tiShiUI.defaultDraws(g, "购买失败");
		}

		// The confirmation buttons sit at x 500 and 760; keyDown maps Enter to openGame and Back
		// to choseCar.
		if (askIsGo) {
			tiShiUI.draw(g, 380, 230, 500, 230, 1846332, 0);

		    g.setColor(0xffff00);
			Tools.drawString(g,"人物已选好，是否出战？" ,530,290,480,23,0xffff00,22,false, 0) ;

			g.drawImage(iconback2, 500 - iconback2.getWidth() / 2, 410
					- iconback2.getHeight() / 2);
			g.drawImage(iconback2, 760 - iconback2.getWidth() / 2, 410
					- iconback2.getHeight() / 2);
			g.drawImage(ask[0], 500 - ask[0].getWidth() / 2, 410
					- ask[0].getHeight() / 2);
			g.drawImage(ask[1], 760 - ask[1].getWidth() / 2, 410
					- ask[1].getHeight() / 2);
		}

	}

	/**
	 * Draws jiao at the four given corners, each with its own transform code, to frame a
	 * rectangle.
	 */
	public void drawSiJiao(Graphics g, int x1, int y1, int x2, int y2) {
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao
				.getHeight(), 2, x1, y1, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao
				.getHeight(), 0, x2, y1, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao
				.getHeight(), 3, x1, y2, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao
				.getHeight(), 1, x2, y2, 0);
	}

	/**
	 * Draws the title, the list background and border, the blinking scroll arrows and the
	 * highlighted list row.
	 */
	public void drawModule_01(Graphics g) {
		g.drawImage(wujiang, 640 - wujiang.getWidth() / 2, 60 - wujiang
				.getHeight() / 2);
		Tools.drawAndFillRect(g, 0x1C2C3C, 0, 150, 125, 550, 230);

		g.setColor(0xDFDCBA);
		g.fillRect(237, 166, 373, 145);
		g.setColor(0xFDE76E);
		g.drawRect(236, 165, 374, 146);
		g.drawRect(235, 164, 376, 148);
		g.drawRect(234, 163, 378, 150);
		drawSiJiao(g, 144, 120, 583, 267);
		// Flipping between 0 and 1 moves both arrows up one pixel on alternate frames.
		sanjiaoY = sanjiaoY ^ 1;
		// Arrows appear only where more entries exist: up unless the highlight is at entry 0, down
		// unless it is at the last entry.
		if (state != 0) {
			Tools.drawRegion(g, button[0], 0, 0, button[0].getWidth(), button[0]
					.getHeight(), 0, 410, 127 - sanjiaoY, 20);
		}
		if (state != vector_car.size() - 1) {
			Tools
					.drawRegion(g, button[0], 0, 0, button[0].getWidth(),
							button[0].getHeight(), 1, 410, 317 - sanjiaoY, 20);
		}

		// The highlight steps by 45 pixels, the same row height passed to view.paint, so row index
		// 2 lands at y 254.
		drawZhou(g, zhou, 235, index * 45 + 164);
		view.paint(g, vector_car, car_name, other, 380, 174, 45);
	}

	/**
	 * Skill panel for the highlighted hero, with both skill images and descriptions indexed by
	 * carState.id.
	 */
	public void drawModule_02(Graphics g) {
		g.setColor(0xDFDCBA);
		g.fillRect(148, 375, 547, 220);
		drawEe_Ee2(g, img_ee, img_ee2, 143, 368, 663, 570);

		Tools.drawImage(g, jineng, 160, 395);
		Tools.drawImage(g, bisha, 160, 496);
		Tools.drawImage(g, skill[carState.id][0], 267, 390);
		Tools.drawImage(g, skill[carState.id][1], 267, 487);

		Tools.drawString(g, CarData.skill_miaoShu[carState.id][0], 267, 424,
				208, 22, 0xF8E272, 22, true, 0x362418);
		Tools.drawString(g, CarData.skill_miaoShu[carState.id][1], 267, 520,
				208, 22, 0xF8E272, 22, true, 0x362418);

	}

	/**
	 * Shows the hero icon inside the rotating frame animation. A hero still to be bought also gets
	 * a price tag, where money[getPrice() - 1] means a price of 1 selects the first image. Coin
	 * and huanbi balances come from MainCanvas statics.
	 */
	public void drawModule_03(Graphics g) {
		dCharacter_kuang.drawAnimation(g);
		dCharacter_kuang.logicAnimation(980, 250);
		g.drawImage(car, 980 - car.getWidth() / 2, 210 - car.getHeight() / 2);

		if (carState.buyAndUnlockState == 1) {
			Tools.drawImage(g, kuang[4], 1024, 270);
			Tools.drawImage(g, text, 1042, 289);
			Tools.drawImage(g, money[carState.getPrice() - 1], 1058, 293);
		}

		Tools.drawString(g, "金币: " + MainCanvas.PROP_NUM[6], 514, 620,
				0xF9E173, 20, true, 0x362418);
		Tools.drawString(g, "欢币: " + MainCanvas.huanbi, 614, 620, 0xF9E173,
				20, true, 0x362418);

	}

	/**
	 * Fills the seven display strings from the given entry. It runs again after each highlight
	 * change, restore or purchase so the panel stays current.
	 */
	public void getCarVal(CarState carState) {
		carVal[0] = "" + carState.qili;
		carVal[1] = "" + carState.getWuQi();
		carVal[2] = "" + carState.qinghua;
		carVal[3] = "" + carState.xiulian;
		carVal[4] = "" + carState.getATK();
		carVal[5] = "" + carState.getHP();
		carVal[6] = "" + carState.getSpeed();
	}

	/**
	 * Row i sits at y = (kuang[3] height + 3) * i + 380, so starting at m = 4 leaves rows 0 to 3
	 * blank rather than moving the rest up. For example, with a 30-pixel box, row 4 lands at y
	 * 512.
	 */
	public void drawModule_04(Graphics g) {
		g.setColor(0xDFDCBA);
		g.fillRect(800, 370, 350, 228);
		drawEe_Ee2(g, img_ee, img_ee2, 797, 365, 1116, 570);

		for (int i = m; i < 7; i++) {
			Tools.drawImage(g, kuang[3], 830, (kuang[3].getHeight() + 3) * i
					+ 380);
			Tools.drawString(g, str[i] + ":", 850, (kuang[3].getHeight() + 3)
					* i + 380, 0xF9E173, 20, false, 0x362418);
			Tools.drawString(g, carVal[i], 910, (kuang[3].getHeight() + 3) * i
					+ 380, 0xF9E173, 20, true, 0x362418);
		}
	}

	/**
	 * Bottom hints sit at x 120 and 960; the middle slot (i = 1) is skipped for both the
	 * background and the word image.
	 */
	public void drawTiShi(Graphics g) {
		for (int i = 0; i < 3; i++) {
			if (i != 1) {
				Tools.drawImage(g, tishi[1], i * 420 + 120, 600);
			}
		}
		for (int i = 0; i < 3; i++) {

			if (i != 1) {
				if (i == 0) {
					g.drawImage(word[0], 224 - word[0].getWidth() / 2, 627
							- word[0].getHeight() / 2);
				} else {
					Tools.drawImage(g, word[i], i * 420 + 145, 611);
				}
			}
			// In GAME_SPEED, word[0] switches to the start prompt once exactly one hero is chosen.
			// hasChangePic limits the reload to one per change.
			if (Game.game_mode == Game.GAME_SPEED) {
				if (getCarChoseNum() == 1) {
					if (!hasChangePic) {
						word[0] = Tools.readImage("ziti/xuanzejiankaishi");
						hasChangePic = true;
					}
				} else {
					if (hasChangePic) {
						word[0] = Tools.readImage("ziti/text1");
						hasChangePic = false;
					}
				}
			}
		}
	}

	/**
	 * Draws a highlight bar: zhou[0] as the left cap, two zhou[1] tiles clipped to 350 pixels, and
	 * zhou[0] with transform 2 as the right cap.
	 */
	public void drawZhou(Graphics g, Bitmap[] zhou, int x, int y) {
		Tools.drawImage(g, zhou[0], x, y);
		g.setClip(zhou[0].getWidth() + x, y + 8, 350, zhou[0].getHeight());
		Tools.drawImage(g, zhou[1], zhou[0].getWidth() + x, y + 8);
		Tools.drawImage(g, zhou[1], zhou[0].getWidth() + x + zhou[1].getWidth(),
				y + 8);
		g.setClip(0, 0, 1280, 720);
		Tools.drawRegion(g, zhou[0], 0, 0, zhou[0].getWidth(),
				zhou[0].getHeight(), 2, zhou[0].getWidth() + x + 350, y, 20);

	}

	/**
	 * x = 640 - length * 10 roughly centres the text at 20 pixels per character; UI_TEXT[0] has 10
	 * characters, so it starts at 540.
	 */
	public void drawText(Graphics g, int state) {
		tiShiUI.draw(g, 400, 260, 506, 180, 1846332, 0);
		Tools.drawString(g, UI_TEXT[state], 640 - UI_TEXT[state].length() * 10,
				310, 0xffff00, 24, true, 0);
		Tools.drawString(g, "确认键继续", 590, 365, 0xffff00, 24, true, 0);
	}

	/**
	 * Purchase dialog with three buttons at x 420, 630 and 840; the one at pause_Index gets
	 * iconback2 and the shan animation. The price shown is fixed at 15 huanbi.
	 */
	public void drawBuyCar(Graphics g) {
		tiShiUI.draw(g, 300, 190, 678, 354, 1846332, 0);
		g.setColor(0xffff00);
		Tools.drawString(g,"购买武将后，即可在游戏中选择该武将",540,260,0xffff00,22, false,0,1);
		Tools.drawString(g,"武将："+"\n"+"\n"+"价格:",480,300, 400, 23,0xffff00,22, false, 0);
		Tools.drawString(g,carState.getName()+ "\n" + "\n" + 15+"欢币",550, 300, 400, 23,0xffff00,22, false, 0);

		for (int i = 0; i < icon44.length; i++) {
			if (pause_Index == i) {
				g.drawImage(iconback2, i * 210 + 420
						- iconback2.getWidth() / 2, 490
						- iconback2.getHeight() / 2);
				shan.logicAnimation(i * 210 + 420 - iconback1.getWidth() / 2,
						490 - iconback1.getHeight() / 2);
				shan.drawAnimation(g);
			} else {
				g.drawImage(iconback1, i * 210 + 420
						- iconback1.getWidth() / 2, 490
						- iconback1.getHeight() / 2);
			}
			g.drawImage(icon44[i], i * 210 + 420 - icon44[i].getWidth() / 2,
					490 - icon44[i].getHeight() / 2);
		}
	}

	/**
	 * Restore dialog laid out like drawBuyCar, showing the pill count MainCanvas.PROP_NUM[3] and
	 * the highlighted hero as the target.
	 */
	public void drawQiLi(Graphics g) {
		
		tiShiUI.draw(g, 300, 190, 678, 354, 1846332, 0);
		Tools
				.drawString(
						g,
						"使用道具行军丹可以恢复100点气力值。气力不足的武将无法出战。",
						400, 214, 231, 24, 0xffff00, 22, false, 0);
		Tools.drawString(g, "每次消耗：", 400, 306, 0xffff00, 22, false, 0);
		Tools.drawString(g, "行军丹" + " * 1", 650, 306, 0xffff00, 22, false,
				0);
		Tools.drawString(g, "当前拥有：", 400, 383, 0xffff00, 22, false, 0);
		Tools.drawString(g, "行军丹" + " * " + MainCanvas.PROP_NUM[3], 650, 383,
				0xffff00, 22, false, 0);
		Tools.drawString(g, "目标: " + CarData.player_use_name[carState.id], 775,
				291, 0xffff00, 22, false, 0);

		for (int i = 0; i < icon22.length; i++) {
			if (pause_Index == i) {
				g.drawImage(iconback2, i * 210 + 420
						- iconback2.getWidth() / 2, 490
						- iconback2.getHeight() / 2);
				shan.logicAnimation(i * 210 + 420 - iconback1.getWidth() / 2,
						490 - iconback1.getHeight() / 2);
				shan.drawAnimation(g);
			} else {
				g.drawImage(iconback1, i * 210 + 420
						- iconback1.getWidth() / 2, 490
						- iconback1.getHeight() / 2);
			}
			g.drawImage(icon22[i], i * 210 + 420 - icon22[i].getWidth() / 2,
					490 - icon22[i].getHeight() / 2);
		}
	}

	/**
	 * The button index is clamped to 0..2.
	 */
	public void keyQiLi(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			pause_Index = --pause_Index < 0 ? 0 : pause_Index;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			pause_Index = ++pause_Index > 2 ? 2 : pause_Index;
			break;
		// Button 0 closes the dialog and sets otherFromState to the shop screen. Button 1 spends a
		// pill if one is owned and otherwise shows message 3. Button 2 closes the dialog.
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			switch (pause_Index) {
			case 0:
				qiLiState = -1;
				MainCanvas.otherFromState = MainCanvas.SCREEN_SHOP;
				break;
			case 1:
				if (MainCanvas.PROP_NUM[3] > 0) {
					// Starts the restore chain; getQiLi then polls the save result on later calls.
					game.mc.saveData.sendProp("car_id_01", 3,
							MainCanvas.PROP_NUM, -1);
					dataState1 = 0;
					qiLiState = -1;
				} else {
					car_state = 3;
					qiLiState = -1;
				}
				break;
			case 2:
				qiLiState = -1;
				break;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			qiLiState = -1;
			break;
		default:
			break;
		}
	}

	/**
	 * Two-step restore chain. A saveData() result of 1 moves on, 2 shows message 5 and resets, and
	 * any other value keeps waiting. After step 1 succeeds, the local value, carShop and the stat
	 * strings are updated and message 4 is shown.
	 */
	public void getQiLi() {
		switch (dataState1) {
		case 0:
			if (game.mc.saveData.saveData() == 1) {
				// The local item count drops only after the server accepts, then the change that
				// fills value slot 0 to full (addQili) is sent.
				game.mc.saveData.changePropNum(3, 1);
				game.mc.saveData.sendValueState("car_id_03", carState.id, 0,
						MainCanvas.CAR_VALUE, carState.addQili);
				dataState1 = 1;
			} else if (game.mc.saveData.saveData() == 2) {
				car_state = 5;
				dataState1 = -1;
			}
			break;
		case 1:
			if (game.mc.saveData.saveData() == 1) {
				game.mc.saveData.changeValueState(carState.id, 0, carState.addQili);
				carShop.update();
				getCarVal(carState);
				car_state = 4;
				dataState1 = -1;
			} else if (game.mc.saveData.saveData() == 2) {
				car_state = 5;
				dataState1 = -1;
			}
			break;
		}
	}

	/**
	 * Sends the pending huanbi payment when canSave is set, then advances both save chains.
	 */
	public void logic() {
		// canSave is cleared at once so the payment and the consume record go out only once each
		// time it is set. name must already hold the hero name set by keyBuyCar, because getShopId
		// reads it.
		if (game.mc.canSave) {
			game.mc.canSave = false;
			game.mc.saveData.sendGoldNumPay("car_id_01", 7,
					MainCanvas.PROP_NUM, -15);
			game.mc.gameData.send_Consume(getShopId(name) + "", "15",
					MainCanvas.huanbi + "", "选人界面买" + name + ",1,15,剩余欢币:"
							+ MainCanvas.huanbi);
			MainCanvas.send_notify(MainCanvas.getCarName(carState.getName()));
		}
		getData();
		getQiLi();
		// In GAME_WAR the start confirmation opens by itself once three heroes are chosen and no
		// message is showing.
		if (car_state == -1) {
			if (Game.game_mode == Game.GAME_WAR) {
				if (getCarChoseNum() == 3) {
					askIsGo = true;
				}
			}
		}
	}

	/**
	 * Maps each listed name to its code from 11 to 24; the fourth name gives 14. Any other string
	 * is parsed as a number, so a non-numeric one throws NumberFormatException.
	 */
	public int getShopId(String temp) {
		if (temp.equals("关羽")) {
			temp = "11";
		} else if (temp.equals("张飞")) {
			temp = "12";
		} else if (temp.equals("张角")) {
			temp = "13";
		} else if (temp.equals("吕布")) {
			temp = "14";
		} else if (temp.equals("诸葛亮")) {
			temp = "15";
		} else if (temp.equals("曹操")) {
			temp = "16";
		} else if (temp.equals("黄忠")) {
			temp = "17";
		} else if (temp.equals("孙权")) {
			temp = "18";
		} else if (temp.equals("马超")) {
			temp = "19";
		} else if (temp.equals("孟获")) {
			temp = "20";
		} else if (temp.equals("赵云")) {
			temp = "21";
		} else if (temp.equals("司马懿")) {
			temp = "22";
		} else if (temp.equals("孙尚香")) {
			temp = "23";
		} else if (temp.equals("貂蝉")) {
			temp = "24";
		}
		return Integer.parseInt(temp);
	}

	/**
	 * Two-step purchase chain started by keyBuyCar. Step 0 waits for the huanbi save, then applies
	 * changeGoldNumPay(7, -15) locally and sends the ownership change. Step 1 records the hero
	 * locally, refreshes carShop and shows success. A result of 2 at either step shows failure
	 * (goldState 3).
	 */
	public void getData() {
		switch (dataState) {
		case 0:
			if (game.mc.saveData.saveData() == 1) {
				game.mc.saveData.changeGoldNumPay(7, -15);
				game.mc.saveData.sendOther("car_id_02", carState.getShopId(),
						MainCanvas.CAR_NUM, 0);
				dataState = 1;
			} else if (game.mc.saveData.saveData() == 2) {
				goldState = 3;
				dataState = -1;
			}
			break;
		case 1:
			if (game.mc.saveData.saveData() == 1) {
				game.mc.saveData.changeCar(carState.getShopId(),
						MainCanvas.CAR_NUM, 0);
				carShop.update();
				// carState is taken again from carShop by id after update(), and its stats are
				// reread from that entry.
				carState = carShop.carState[carState.id];
				getCarVal(carState);
				goldState = 2;
				dataState = -1;
			} else if (game.mc.saveData.saveData() == 2) {
				goldState = 3;
				dataState = -1;
			}
			break;
		}
	}

	/**
	 * Left and right clamp the cursor to 0..2, and Enter acts on the button under it.
	 */
	public void keyBuyCar(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			pause_Index = --pause_Index < 0 ? 0 : pause_Index;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			pause_Index = ++pause_Index > 2 ? 2 : pause_Index;
			break;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			switch (pause_Index) {
			case 0:
				goldState = -1;
				game.mc.gameData.huanbi_recharge(15);
				break;
			case 1:
				// Needs at least 15 huanbi: with 10, 10 - 15 = -5, so the shortage dialog opens
				// instead.
				if ((MainCanvas.huanbi - 15) >= 0) {
					// dataState 0 arms getData before huanbi_consume runs, and name keeps the hero
					// for the consume record sent in logic.
					dataState = 0;
					Shop.hName = carState.getName();
					Shop.hCount = "1";
					Shop.hReason = "购买武将后，即可在游戏中使用该武将出战";
					Shop.hPrice = 1500;
					name = carState.getName();
					game.mc.gameData.huanbi_consume(Shop.hName, Shop.hCount,
							Shop.hReason, 1500);
				} else {
					goldState = 1;

				}
				break;
			case 2:
				goldState = -1;
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * At most one handler gets each key, in priority order: the confirmation, the qili dialog, the
	 * buy dialog, the shortage dialog, the result message, then the list, whose arrows wait while
	 * a pill's saves are out.
	 */
	public void keyDown(int keyCode) {
		if (askIsGo) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				openGame();
				break;
			case KeyEvent.KEYCODE_BACK:
				choseCar();
				break;
			}
			// askIsGo clears after any key, so a key other than Enter or Back just closes the
			// confirmation.
			askIsGo = false;
		} else if (qiLiState == 0) {
			keyQiLi(keyCode);
		} else if (goldState == 0) {
			keyBuyCar(keyCode);
		} else if (goldState == 1) {

			// goldLack.keyDown returns 0 to recharge and close, or 1 to close; any other value
			// keeps the dialog open.
			int temp = goldLack.keyDown(keyCode);

			if (temp == 0) {
				goldState = -1;
				game.mc.gameData.huanbi_recharge(15);
			} else if (temp == 1) {
				goldState = -1;
			}

		} else if (goldState == 2 || goldState == 3) {

			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				goldState = -1;
				break;
			}

		} else if (dataState1 != -1 && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
			// A pill's saves fill the highlighted hero, so the highlight waits until they answer.
		} else {
			if (car_state != -1) {
				keyDown_01(keyCode);
			} else {
				keyDown_02(keyCode);
			}
			// Back is passed to the list handler first, then leaves for the map intro in GAME_WAR
			// or the map choice otherwise.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (Game.game_mode == Game.GAME_WAR) {
					game.process_init(Game.GAME_SCREEN_04);
				} else {
					game.process_init(Game.GAME_SCREEN_02);
				}
			}
		}
	}

	/**
	 * Enter dismisses any message, and message 5 also resets qiLiState.
	 */
	public void keyDown_01(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (car_state == 5) {
				qiLiState = -1;
			}
			car_state = -1;
			break;
		default:
			break;
		}
	}

	/**
	 * The list shows three rows: index moves within them and view scrolls when index would leave
	 * them, while state moves over the whole list. With five entries at state 2 and index 2, Down
	 * scrolls the view and gives state 3 with index 2.
	 */
	public void keyDown_02(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			index--;
			if (index < 0) {
				index = 0;
				view.prev();
			}
			state = --state < 0 ? 0 : state;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			index++;
			if (index > 2) {
				index = 2;
				view.next();
			}
			state = ++state > vector_car.size() - 1 ? vector_car.size() - 1
					: state;
			// Caps index at state for short lists: with two entries at state 1 and index 1, Down
			// raises index to 2, state stays 1, and index drops back to 1.
			index = index > state ? state : index;
			break;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (Game.game_mode == Game.GAME_SPEED) {
				if (getCarChoseNum() == 1) {
					openGame();
				} else {
					choseCar();
				}

			} else {
				// a full team of three accepts no further choice
				if (getCarChoseNum() != 3) {
					choseCar();
				}
			}
			break;
		}
		// Only the arrows change the highlighted entry, so only they reload its icon and stats.
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			carState();
			getCarVal(carState);
		}
	}

	/**
	 * Recycles the previous icon before loading the one for the entry at state, then sets m the
	 * same way carInit does.
	 */
	public void carState() {
		if (car != null) {
			car.recycle();
			car = null;
		}
		carState = (CarState) vector_car.elementAt(state);
		car = Tools.readImage(CarData.car_icon_img[carState.id]);
		if (carState.buyAndUnlockState == 1) {
			m = 4;
		} else {
			m = 0;
		}
	}

	/**
	 * An owned entry (state 0) is selected if it can fight; otherwise the qili dialog opens. An
	 * entry still to be bought (state 1) opens the buy dialog with the cursor on button 1, which
	 * keyBuyCar treats as the purchase.
	 */
	public void choseCar() {
		if (carState.buyAndUnlockState == 0) {

			if (carState.canChuZhan()) {
				// Choosing the main hero again calls setMain on it, clears every chosen flag and
				// shows message 0.
				if (carState.isMain) {
					carState.setMain();
					setCarChoseNumZero();
					car_state = 0;
				} else {
					// The first chosen hero becomes the main one; in GAME_WAR prompt 1 then asks for
					// two teammates.
					if (getCarMainNum() < 1) {
						carState.setMain();
						if (Game.game_mode == Game.GAME_WAR) {
							car_state = 1;
						}

					} else {
						toggleChose();
					}
					checkTeamFull();
				}
			} else {
				qiLiState = 0;
			}

		} else if (carState.buyAndUnlockState == 1) {
			goldState = 0;
			pause_Index = 1;

		}
	}

	/**
	 * Shows message 2 when the team is full and the highlighted entry is not part of it: three
	 * chosen in GAME_WAR, or one chosen in GAME_SPEED when the entry is not the main one.
	 */
	public void checkTeamFull() {
		if (Game.game_mode == Game.GAME_WAR) {
			if (getCarChoseNum() == 3) {
				if (!carState.isChose()) {
					car_state = 2;
					time = 0;
				}
			}
		} else if (Game.game_mode == Game.GAME_SPEED) {
			if (getCarChoseNum() == 1) {
				if (!carState.getMain()) {
					car_state = 2;
					time = 0;
				}
			}
		}
	}

	/**
	 * GAME_WAR allows up to three chosen heroes; when full, setChose is called again only on an
	 * entry that is already chosen. GAME_SPEED allows one.
	 */
	public void toggleChose() {
		if (Game.game_mode == Game.GAME_WAR) {
			if (getCarChoseNum() < 3) {
				carState.setChose();
			} else {
				if (carState.isChose()) {
					carState.setChose();
				}
			}
		} else if (Game.game_mode == Game.GAME_SPEED) {
			if (getCarChoseNum() < 1) {
				carState.setChose();
			}
		}
	}

	/**
	 * Starting needs at least one chosen hero, and three in GAME_WAR; otherwise a prompt is shown
	 * instead.
	 */
	public void openGame() {
		if (getCarChoseNum() < 1) {
			car_state = 0;
		} else {
			if (getCarChoseNum() >= 1 && getCarChoseNum() < 3
					&& Game.game_mode == Game.GAME_WAR) {
				car_state = 1;
			} else {
				Game.vector = choseCarID();
				game.process_init(Game.GAME_SCREEN_06);
			}
		}
	}

	/**
	 * Builds the id list for Game.vector: ids of main entries first, in list order, then ids of
	 * chosen entries that are not also main. With entry 3 main and chosen and entry 1 chosen, m[3]
	 * = 3, n[1] = 1 and n[3] = 3. The result is entry 3's id, then entry 1's, because n[3] equals
	 * m[3] and is skipped.
	 */
	public Vector choseCarID() {
		int length = vector_car.size();

		Vector id = new Vector();

		int[] m = new int[length];

		for (int i = 0; i < m.length; i++) {
			m[i] = -1;
		}
		int[] n = new int[length];

		for (int i = 0; i < n.length; i++) {
			n[i] = -1;
		}

		for (int i = 0; i < length; i++) {
			CarState state = (CarState) vector_car.elementAt(i);
			if (state.getMain()) {
				m[i] = i;
			}
			if (state.isChose()) {
				n[i] = i;
			}
		}
		for (int j = 0; j < m.length; j++) {
			if (m[j] != -1) {
				CarState state = (CarState) vector_car.elementAt(m[j]);
				id.addElement(Integer.valueOf(state.id));
			}
		}
		for (int z = 0; z < n.length; z++) {
			if (n[z] != -1 && n[z] != m[z]) {
				CarState state = (CarState) vector_car.elementAt(n[z]);
				id.addElement(Integer.valueOf(state.id));
			}
		}
		return id;
	}

	/**
	 * Counts entries whose chosen flag is set, or returns 0 while vector_car is null.
	 */
	public int getCarChoseNum() {
		int num;
		if (vector_car == null) {
			num = 0;
		} else {
			num = 0;
			for (int i = 0; i < vector_car.size(); i++) {
				CarState carState = (CarState) vector_car.elementAt(i);
				if (carState.isChose()) {
					num++;
				}
			}
		}

		return num;
	}

	/**
	 * Clears the chosen flag of every entry by writing isChose directly rather than through
	 * setChose.
	 */
	public void setCarChoseNumZero() {
		for (int i = 0; i < vector_car.size(); i++) {
			((CarState) vector_car.elementAt(i)).isChose = 0;
		}
	}

	/**
	 * Counts main entries; choseCar uses this count to make the first chosen hero the main one.
	 */
	public int getCarMainNum() {
		int num;
		if (vector_car == null) {
			num = 0;
		} else {
			num = 0;
			for (int i = 0; i < vector_car.size(); i++) {
				CarState carState = (CarState) vector_car.elementAt(i);
				if (carState.getMain()) {
					num++;
				}
			}
		}

		return num;
	}

	/**
	 * Recycles each bitmap and nulls its field, then frees the dialogs and the shan animation.
	 * draw reads these fields, so it would fail on the nulls after this call.
	 */
	public void free() {
		if (wujiang != null) {
			wujiang.recycle();
			wujiang = null;
		}
		if (text != null) {
			text.recycle();
			text = null;
		}
		if (jineng != null) {
			jineng.recycle();
			jineng = null;
		}
		if (bisha != null) {
			bisha.recycle();
			bisha = null;
		}
		if (car != null) {
			car.recycle();
			car = null;
		}
		if (img_ee != null) {
			img_ee.recycle();
			img_ee = null;
		}
		if (img_ee2 != null) {
			img_ee2.recycle();
			img_ee2 = null;
		}
		if (iconback1 != null) {
			iconback1.recycle();
			iconback1 = null;
		}
		if (iconback2 != null) {
			iconback2.recycle();
			iconback2 = null;
		}
		if (icon44 != null) {
			for (int i = 0; i < icon44.length; i++) {
				if (icon44[i] != null) {
					icon44[i].recycle();
				}
			}
			icon44 = null;
		}
		if (kuang != null) {
			for (int i = 0; i < kuang.length; i++) {
				if (kuang[i] != null) {
					kuang[i].recycle();
				}
			}
			kuang = null;
		}
		if (button != null) {
			for (int i = 0; i < button.length; i++) {
				if (button[i] != null) {
					button[i].recycle();
				}
			}
			button = null;
		}
		if (zhou != null) {
			for (int i = 0; i < zhou.length; i++) {
				if (zhou[i] != null) {
					zhou[i].recycle();
				}
			}
			zhou = null;
		}
		if (other != null) {
			for (int i = 0; i < other.length; i++) {
				if (other[i] != null) {
					other[i].recycle();
				}
			}
			other = null;
		}
		if (car_name != null) {
			for (int i = 0; i < car_name.length; i++) {
				if (car_name[i] != null) {
					car_name[i].recycle();
				}
			}
			car_name = null;
		}
		if (tishi != null) {
			for (int i = 0; i < tishi.length; i++) {
				if (tishi[i] != null) {
					tishi[i].recycle();
				}
			}
			tishi = null;
		}
		if (word != null) {
			for (int i = 0; i < word.length; i++) {
				if (word[i] != null) {
					word[i].recycle();
				}
			}
			word = null;
		}
		if (money != null) {
			for (int i = 0; i < money.length; i++) {
				if (money[i] != null) {
					money[i].recycle();
				}
			}
			money = null;
		}
		if (icon22 != null) {
			for (int i = 0; i < icon22.length; i++) {
				if (icon22[i] != null) {
					icon22[i].recycle();
				}
			}
			icon22 = null;
		}
		if (ask != null) {
			for (int i = 0; i < ask.length; i++) {
				if (ask[i] != null) {
					ask[i].recycle();
				}
			}
			ask = null;
		}
		if (skill != null) {
			for (int i = 0; i < skill.length; i++) {
				for (int j = 0; j < skill[i].length; j++) {
					if (skill[i][j] != null) {
						skill[i][j].recycle();
					}
				}
			}
			skill = null;
		}
		if (tiShiUI != null) {
			tiShiUI.free();
			tiShiUI = null;
		}
		if (goldLack != null) {
			goldLack.free();
			goldLack = null;
		}
		if (shan != null) {
			shan.free();
			shan = null;
		}
	}

}
