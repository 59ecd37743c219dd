/*
 * Runs the shop screen, which draws a scrolling list of 11 props and 14 cars with a detail panel
 * and moves a cursor with the D-pad. It buys the selected entry with the huanbi balance kept in
 * MainCanvas. keyDown calls buyShop, which either sets goldState to show a prompt or asks
 * mc.gameData to consume huanbi. On each tick, logic calls run, which sends a save once mc.canSave
 * is true and then polls SaveData.saveData() until it returns 1 or 2. goldState, plus sendState
 * for cars, links these steps and chooses what draw shows on top of the list.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.car.CarShopAndSelect;
import android.race.hw.main.MainCanvas;
import android.race.hw.save.SaveData;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.DrawRoll;
import android.race.hw.tools.KuangUI;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

/**
 * Shop screen. name, iconStr, buyReason and price are parallel 25-entry tables: entries 0 to 10 are
 * props and 11 to 24 are cars. A car at state s uses carID, carPrice and carState through s - 11.
 */
public class Shop {

	public MainCanvas mc;
	/**
	 * Stays -1 until process_init runs; draw, logic and keyDown act only while it equals
	 * SHOP_SCREEN_01.
	 */
	public int shop_index = -1;
	public KuangUI kuangUI;
	public GoldLack goldLack;
	/**
	 * The who argument from the constructor; keyDown reads it on BACK to pick the return path.
	 */
	public int backIndex;
	public final int SHOP_SCREEN_01 = 0;
	public final int SHOP_SCREEN_02 = 1;
	public final int SHOP_SCREEN_03 = 2;
	public final int SHOP_SCREEN_04 = 3;
	public Bitmap title;
	public Bitmap back;
	public Bitmap back_back;
	public Bitmap lanDi;
	public Bitmap qurengoumai;
	public Bitmap[] text;
	public Bitmap[] icon;
	public Bitmap jiao;
	public Bitmap[] zhou;
	/**
	 * index is the highlighted row inside the visible window (0 to 8), and state is the absolute
	 * entry (0 to 24). Both move on each key press, but only index clamps and scrolls the roll.
	 */
	public int index;
	public int state;
	/**
	 * Flipped between 0 and 1 on each frame, so the arrows move by one pixel.
	 */
	public int sanjiaoY;
	public boolean zhiFu;
	public int[] goods;
	public final int VIEW_COUNT = 9;
	public final String[] iconStr = { "shop/d1", "shop/d2", "shop/d3", "shop/d4","shop/d5", "shop/d6", "shop/d7", "shop/d8",
			"shop/d9", "shop/d10", "shop/d11", "touxiang/tgy", "touxiang/t11","touxiang/t2", "touxiang/t17", "touxiang/t14",
			"touxiang/t7", "touxiang/t1", "touxiang/t13", "touxiang/t9","touxiang/menghuo","touxiang/t10", "touxiang/t12",
			"touxiang/t15", "touxiang/t18" };
	public final String[] name = { "能量水晶包", "行军丹礼包", "易筋丹礼包", "金钥匙礼包","强化宝石", "能量水晶", "神兵图谱", "行军丹", "易筋丹","金钥匙", "金币",
			"关羽", "张飞","张角", "吕布", "诸葛亮", "曹操", "黄忠", "孙权", "马超", "孟获", "赵云","司马懿", "孙尚香", "貂蝉" };
	public final String[] buyReason = {
			"礼包内含有60枚能量水晶，使用特殊技能的必须品。",
			"礼包内含有行军丹15颗，每颗恢复武将气力值100点。	",
			"易筋丹礼包中含有10个易筋丹，武将修炼时使用。",
			"金钥匙礼包内含有10个金钥匙，开启宝箱时使用。",
			"强化战车需要消耗强化水晶，100%概率提升武将属性。",
			"在游戏中使用特殊技需要消耗能量水晶，内含5枚能量水晶。",
			"使用神兵图谱可以解开武器的封印，指示获得该武器的方法。",
			"武将使用行军丹后，可以恢复气力值100点。","武将修炼需要消耗易筋丹，有一定概率会提升武将攻防属性。",
			"使用金钥匙可以开启关卡中收集到的宝箱。","购买后立即获得100金币。",
			"购买后可以使用关羽战车进行游戏。",	"购买后可以使用张飞战车进行游戏。",
			"购买后可以使用张角战车进行游戏。", "购买后可以使用吕布战车进行游戏。",
			"购买后可以使用诸葛亮战车进行游戏。", "购买后可以使用曹操战车进行游戏。",
			"购买后可以使用黄忠战车进行游戏。", "购买后可以使用孙权战车进行游戏。",
			"购买后可以使用马超战车进行游戏。", "购买后可以使用孟获战车进行游戏。",
			"购买后可以使用赵云战车进行游戏。", "购买后可以使用司马懿战车进行游戏。",
			"购买后可以使用孙尚香战车进行游戏。", "购买后可以使用貂蝉战车进行游戏。" };
	public final String[] buyCondition = {
			"通关战役模式下的黄巾之乱后可以购买",
			"通关战役模式下的虎牢关之战后可以购买",
			"通关战役模式下的虎牢关之战后可以购买",
			"通关战役模式下的赤壁之战后可以购买",
			"通关战役模式下的赤壁之战后可以购买",
			"通关战役模式下的夷陵之战后可以购买",
			"通关战役模式下的夷陵之战后可以购买",
			"通关战役模式下的七擒孟获后可以购买",
			"通关战役模式下的七擒孟获后可以购买",
			"通关战役模式下的五丈原之战后可以购买",
			"通关战役模式下的五丈原之战后可以购买",
			"通关战役模式下的貂蝉争夺战后可以购买" };
	/**
	 * Maps a car entry (state - 11) to its carState slot; save calls pass carID - 1, so state 11
	 * gives carState[1] and save id 0.
	 */
	public final int[] carID = { 1, 2, 8, 9, 6, 10, 5, 11, 4, 12, 3, 13, 7, 14 };
	/**
	 * Cost in huanbi for each entry. Purchases send (int)(price * 100), so 2.5 becomes 250.
	 */
	public final float[] price = { 20f, 10f, 2.5f, 4.5f, 2f, 2f, 1f, 1f, 0.3f,0.5f, 1f, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15,15 };
	public final int[] propNum = { 60, 15, 10, 10, 1, 5, 1, 1, 1, 1, 100 };
	public static final int[] propPrice = { 200, 100, 25, 45, 20, 20, 10, 10,3, 5, 10 };
	/**
	 * Maps a prop entry to its MainCanvas.PROP_NUM slot. Entries 0 and 5 both use slot 1, and
	 * entries 1 and 7 both use slot 3, so a pack and its single item show the same owned count.
	 */
	public final int[] propSlot = { 1, 3, 4, 5, 0, 1, 2, 3, 4, 5, 6 };
	public int[] shopNum;

	public final int[] carPrice = { 15, 15, 15, 15, 15, 15, 15, 15, 15, 15,15, 15, 15, 15, };
	/**
	 * -1 shows no prompt and 0 shows the GoldLack shortage dialog; 1 to 4 show tishi[goldState -
	 * 1].
	 */
	public int goldState = -1;
	public final String[] tishi = { "提示：不满足购买条件", "提示：您已经拥有","购买成功", "购买失败" };
	/**
	 * Static copies of the last purchase request, filled just before huanbi_consume.
	 */
	public static String hName;
	public static String hCount;
	public static String hReason;
	public static int hPrice;
	public DrawRoll roll;
	public CarShopAndSelect carShop;
	/**
	 * Car save chain: -1 idle, 0 waiting for the gold save, 1 waiting for the car save.
	 */
	int sendState = -1;
	public SaveData save;

	public Shop(MainCanvas mc,int who) {
		this.backIndex=who;
		this.mc = mc;
		kuangUI = new KuangUI();
		goldLack = new GoldLack();
		goldState = -1;
		sendState = -1;
		process_init(SHOP_SCREEN_01);
		save = new SaveData(mc);
		// Nine visible rows over all 25 entries.
		roll = new DrawRoll(VIEW_COUNT, name.length);
		carShop = mc.carShopAndSelect;
		// Sized to propSlot, so it only covers prop entries 0 to 10.
		shopNum = new int[propSlot.length];
		getShopNum();

	}

	// 获得道具数量
	public void getShopNum() {
		for (int i = 0; i < shopNum.length; i++) {
			shopNum[i] = MainCanvas.PROP_NUM[propSlot[i]];
		}
	}

	// 界面初始化
	public void process_init(int type) {
		// The switch has only a default branch, so every call stores type and, for SHOP_SCREEN_01,
		// decodes all bitmaps that free later releases.
		switch (shop_index) {
		default:
			shop_index = type;
			switch (type) {
			case SHOP_SCREEN_01:
				title = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/sc.png"));
				back = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/zt3.png"));
				back_back = BitmapFactory.decodeStream(ResManager.openFileStream("/menu/an8.png"));
				lanDi = BitmapFactory.decodeStream(ResManager.openFileStream("/menu/an8.png"));
				qurengoumai = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/zt4.png"));
				text = new Bitmap[3];
				for (int i = 0; i < text.length; i++) {
					text[i] = Tools.readImage("shop/text" + (i + 1));
				}
				icon = new Bitmap[iconStr.length];
				for (int i = 0; i < icon.length; i++) {
					icon[i] = Tools.readImage(iconStr[i]);
				}
				zhou = new Bitmap[2];
				for (int i = 0; i < zhou.length; i++) {
					zhou[i] = Tools.readImage("game_ui/zhou" + (i + 1));
				}

				break;
			default:
				break;
			}
			break;
		}
	}

	public void draw(Graphics g) {
		kuangUI.draw(g);
		switch (shop_index) {
		case SHOP_SCREEN_01:
			// Coordinates assume a 1280x720 screen, the same full clip that drawZhou restores;
			// each image is centered on its point by subtracting half its size.
			g.drawImage(title, 640 - title.getWidth() / 2, 60- title.getHeight() / 2);
			g.setColor(0x1c2c3c);
			g.fillRect(156, 155, 956 + 8, 414 + 6);

			g.drawImage(lanDi, 255 - lanDi.getWidth() / 2, 622 - lanDi.getHeight() / 2);
			g.drawImage(qurengoumai, 255 - qurengoumai.getWidth() / 2,622 - qurengoumai.getHeight() / 2);
			g.drawImage(back_back, 1050 - back_back.getWidth() / 2, 622- back_back.getHeight() / 2);
			g.drawImage(back, 1050 - back.getWidth() / 2, 622 - back.getHeight() / 2);

			for (int i = 0; i < text.length; i++) {
				g.drawImage(text[i], 320 * i + 320 - text[i].getWidth() / 2,175 - text[i].getHeight() / 2);
			}

			drawShop(g);

			// Only one overlay is drawn: the shortage dialog for 0, or a result message for 1 to
			// 4.
			if (goldState==0) {
				drawTiShi(g);
			} else if(goldState!=-1){
				// The crystal entries (0 and 5) are counted at the start of a race.
				if (isFromGame()
						&&(state==5||state==0)) {
					goldLack.tiShi.draw(g, 430, 290, 420, 140, 0x2d4a68, 0);
					Tools.drawString(
							g,
							"购买成功，但本次游戏无法使用，在一下关中可正常使用。",
							440,325,400,20,0xffff00,24,true,0);
					
					Tools.drawString(g, "确认键继续", 590, 375,0xffff00, 24, true,0);
				} else {
					// For example, goldState 3 shows tishi[2], "购买成功".
					drawValue(g,tishi[goldState - 1]);
				}
			}

			sanjiaoY = sanjiaoY ^ 1;
			// Loaded on first use, so it also comes back after free has cleared it.
			if (jiao == null) {
				jiao = BitmapFactory.decodeStream(ResManager
						.openFileStream("/game_ui/button1.png"));
			}

			// The up arrow is hidden on the first entry and the down arrow on the last.
			if (state != 0) {
				Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao
						.getHeight(), 0, 640, 120 + sanjiaoY, 20);
			}

			if (state != name.length - 1) {
				Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao
						.getHeight(), 1, 640, 585 - sanjiaoY,
						20);
			}
			break;
		default:
			break;
		}
	}

	// 是否是从游戏中进入
	public boolean isFromGame() {
		return mc.game != null
				&& mc.game.game!= null
				&& mc.game.game_index == Game.GAME_SCREEN_06;
	}

	// 商城界面
	public void drawShop(Graphics g) {
		// The highlight bar follows the row: row 0 sits at y 198 and row 8 at 478, on the same
		// 35-pixel step that the roll uses from y 207.
		drawZhou(g, zhou, 230, index * 35 + 198);

		Tools.drawRoundRect(g, 842, 210, 235, 300, 20, 20, 0xefdd6d, true, 0);

		roll.paint(g, carShop, carID, name, 285, 207, 35, 0xffff00, 24, false,
				0);
		roll.paint(g, price, 611, 207, 35, 0xffff00, 24, false, 0);

		for (int i = 0; i < VIEW_COUNT; i++) {
			g.drawString("欢币", 665, 147 + 60 + 35 * i, 0);
		}

		Tools.drawString(g, name[state], 858, 238, 0x035144, 22, false, 0);

		g.drawImage(icon[state], 1017 - icon[state].getWidth() / 2,
				262 - icon[state].getHeight() / 2);

		Tools.drawString(g, buyReason[state], 858, 318, 108, 22, 0x035144, 22,
				false, 0);
		
		// Only entries 13 to 24 have an unlock condition, and buyCondition holds 12 entries (state -
		// 13 gives 0 to 11). Cars 11 and 12 show none.
		if(state>12){
			Tools.drawString(g, "购买条件：", 858, 370, 0x035144, 22, false, 0);
			Tools.drawString(g, buyCondition[state-13], 858,400, 110, 22, 0x035144, 22,false, 0);
		}

		Tools.drawString(g, "拥有数量：", 858, 460, 0x035144, 22, false, 0);
		// Props show their shopNum count; a car shows 1 only when buyAndUnlockState is 0, which
		// buyShop treats as owned.
		if (state <= 10) {
			Tools.drawString(g, shopNum[state] + "", 960, 460, 0x035144, 22,
					false, 0);
		} else {
			String num = "0";
			if (carShop.carState[carID[state - 11]].buyAndUnlockState == 0) {
				num = "1";
			}
			Tools.drawString(g, num, 960, 460, 0x035144, 22, false, 0);
		}
		Tools.drawString(g, "欢币:", 1005, 120, 0xf9e173, 24, true, 0x362418);
		Tools.drawString(g, MainCanvas.huanbi + "", 1058, 120, 0xf9e173, 24,
				true, 0x362418);
	}

	// 提示框
	public void drawTiShi(Graphics g) {
		goldLack.draw(g);
	}
	
	public void drawValue(Graphics g,String value){
		goldLack.tiShi.defaultDraws(g, value);
	}

	public void logic() {
		switch (shop_index) {
		case SHOP_SCREEN_01:
			run();
			break;
		default:
			break;
		}
	}

	public void keyDown(int key) {
		// 欢币充值提示
		if (mc.tishi.event == 89) {
			switch (key) {
			// 取消
			case KeyEvent.KEYCODE_BACK:
				mc.tishi.event = 0;
				return;
			// 向左
			case KeyEvent.KEYCODE_DPAD_LEFT:
				mc.tishi.chooseID = 0;
				break;
			// 向右
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				mc.tishi.chooseID = 1;
				break;
			// 确认
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				if (mc.tishi.chooseID == 0) {
					mc.gameData.huanbi_update();
				} else {
					mc.tishi.event = 0;
				}
				break;
			}
		} else {
			switch (shop_index) {
			case SHOP_SCREEN_01:
				if (goldState == 0) {
					// A return of 0 starts a recharge for the current entry's price and 1 closes
					// the dialog; any other value keeps the dialog open.
					int temp = goldLack.keyDown(key);
					if (temp == 0) {
						goldState = -1;
						mc.gameData.huanbi_recharge(price[state]);
					} else if (temp == 1) {
						goldState = -1;
					}
					return;
				}

				// A result message stays up until confirm is pressed, and all other keys are
				// ignored meanwhile.
				if (goldState != -1) {
					switch (key) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						goldState = -1;
						break;
					}
					return;
				}
				// A paid item is saved from state, so the cursor waits until its save has answered.
				if ((key == KeyEvent.KEYCODE_DPAD_UP || key == KeyEvent.KEYCODE_DPAD_DOWN) && (mc.canSave || save.getData)) {
					return;
				}

				switch (key) {
				// 向上
				case KeyEvent.KEYCODE_DPAD_UP:
					index--;
					if (index < 0) {
						index = 0;
						roll.prev();
					}
					state--;
					if (state < 0) {
						state = 0;
					}
					break;
				// 向下
				case KeyEvent.KEYCODE_DPAD_DOWN:
					index++;
					// For example, at index 8 and state 8, DOWN keeps index at 8, scrolls the roll
					// by one and moves state to 9.
					if (index > 8) {
						index = 8;
						roll.next();
					}
					state++;
					if (state > name.length - 1) {
						state = name.length - 1;
					}
					break;
				// 取消
				case KeyEvent.KEYCODE_BACK:
					// A nonzero backIndex returns to the screen that opened the shop. 0 goes back
					// through needState.
					if (backIndex != 0) {
						MainCanvas.otherBackIndex = backIndex;
						MainCanvas.otherBackState = MainCanvas.SCREEN_SHOP;
					} else {
						MainCanvas.needState = MainCanvas.SCREEN_MENU;
					}
					break;
				// 确认
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					buyShop();
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	// 购买
	public void buyShop() {
		// Car checks run in order: locked (state 2) first, then already owned (state 0), then the
		// carPrice balance check; only if all pass is consume requested.
		if (state > 10) {
			if (carShop.carState[carID[state - 11]].buyAndUnlockState == 2) {
				goldState = 1;
				System.out.println("提示：不满足购买条件");
			} else if (carShop.carState[carID[state - 11]].buyAndUnlockState == 0) {
				goldState = 2;
				System.out.println("提示：您已经拥有");
			} else if (MainCanvas.huanbi - carPrice[state - 11] < 0) {
				goldState = 0;
				goldLack.index = 0;
				System.out.println("您的元宝不足");
			} else {
				hName=name[state];
				hCount="1";
				hReason=buyReason[state];
				hPrice=(int) (price[state] * 100);
				mc.gameData.huanbi_consume( name[state], "1", buyReason[state],
						(int) (price[state] * 100));
				// Starts the two-step car save chain that getShopCar follows; prop purchases never
				// set sendState.
				sendState = 0;
			}
		} else {
			// Compares the float price directly, so 0.3 needs a balance of at least 0.3.
			if (MainCanvas.huanbi - price[state] < 0) {
				goldState = 0;
				goldLack.index = 0;
				System.out.println("您的元宝不足");
			} else {
				hName=name[state];
				hCount="1";
				hReason=buyReason[state];
				hPrice=(int) (price[state] * 100);
				mc.gameData.huanbi_consume(
						 name[state], "1", buyReason[state], (int) (price[state] * 100));
			}
		}
	}

	public void getShopProp() {
		// A result of 1 applies the prop and records the sale, and 2 reports a failure. Any other
		// value changes nothing, so run calls this again on the next tick.
		if (save.saveData() == 1) {
			// Adds propNum[state] of the item to its slot, e.g. entry 0 adds 60 to slot 1.
			save.changeShopPropNum(propSlot[state], state, propPrice, propNum);
			mc.gameData.send_Consume(state + "", price[state] + "",
					MainCanvas.huanbi
							+ "",
					name[state] + "," + "1" + "," + price[state] + ",剩余欢币:"
							+ MainCanvas.huanbi 
							);
			getShopNum();
			goldState = 3;
		} else if (save.saveData() == 2) {
			goldState = 4;
		}
	}

	/**
	 * The gold save must answer 1 before the car save is sent; a 2 at either step ends the chain
	 * with the failure message.
	 */
	public void getShopCar() {
		switch (sendState) {
		case 0:
			if (save.saveData() == 1) {
				// Applies the car's price to the saved gold, then sends the car save under
				// car_id_02.
				save.changeGoldNum(state - 11, carPrice);
				save.sendOther("car_id_02", carID[state - 11] - 1,
						MainCanvas.CAR_NUM, 0);
				sendState = 1;
			} else if (save.saveData() == 2) {
				goldState = 4;
				sendState = -1;
			}
			break;
		case 1:
			if (save.saveData() == 1) {
				save.changeCar(carID[state - 11] - 1, MainCanvas.CAR_NUM, 0);
				getShopNum();
				mc.gameData.send_Consume(state + "", price[state] + "",
						MainCanvas.huanbi
								+ "",
						name[state] + "," + "1" + "," + price[state]
								+ ",剩余欢币:" + MainCanvas.huanbi );
				// Refreshes car states so the owned count and the next buyShop see the new car.
				mc.carShopAndSelect.update();
				carShop.carState = mc.carShopAndSelect.carState;
				goldState = 3;
				sendState = -1;
			} else if (save.saveData() == 2) {
				goldState = 4;
				sendState = -1;
			}
			break;
		}
	}

	public void run() {
		// Entries above 10 are cars and go through the two-step chain; the rest are props.
		if (state > 10) {

			if (mc.canSave) {
				// Cleared before sending so the save and notice are sent once per purchase, while
				// the polling below continues every tick.
				mc.canSave = false;
				save.sendGoldNum("car_id_01", state - 11, MainCanvas.PROP_NUM,
						carPrice);
				MainCanvas.send_notify(MainCanvas.getCarName(name[state]));
			}

			getShopCar();
		} else {

			if (mc.canSave) {
				mc.canSave = false;
				save.sendShopProp("car_id_01", propSlot[state], state,
						MainCanvas.PROP_NUM, propPrice, propNum);
				 MainCanvas.send_notify(MainCanvas.getPropName(name[state]));
			}

			getShopProp();
		}

	}

	/**
	 * Draws the highlight bar: a left cap, then the middle image tiled three times and clipped to
	 * 505 pixels, then a cap drawn with transform 2 at the far end.
	 */
	public void drawZhou(Graphics g, Bitmap[] zhou, int x, int y) {
		Tools.drawImage(g, zhou[0], x, y);

		g.setClip(x + zhou[0].getWidth(), y + 8, 505, zhou[0].getHeight());
		Tools.drawImage(g, zhou[1], x + zhou[0].getWidth(), y + 8);
		Tools.drawImage(g, zhou[1], x + zhou[0].getWidth() + zhou[1].getWidth(), y + 8);
		Tools.drawImage(g, zhou[1], x + zhou[0].getWidth() + zhou[1].getWidth() + zhou[1].getWidth(), y + 8);

		// Restores the full-screen clip so later drawing is not cut to the bar.
		g.setClip(0, 0, 1280, 720);

		// Placed at x plus the cap width plus 505, the right edge of the clipped strip.
		Tools.drawRegion(g, zhou[0], 0, 0, zhou[0].getWidth(), zhou[0]
				.getHeight(), 2, x + zhou[0].getWidth() + 350 + 155, y, 20);
	}

	/**
	 * draw uses title, text, icon and zhou without null checks, so it must not run after free
	 * unless process_init loads them again; only jiao reloads by itself.
	 */
	public void free() {
		kuangUI.free();
		goldLack.free();
		if (title != null) {
			title.recycle();
			title = null;
		}
		if (back != null) {
			back.recycle();
			back = null;
		}
		if(back_back!=null){
			back_back.recycle();
			back_back=null;
		}
		if(lanDi!=null){
			lanDi.recycle();
			lanDi=null;
		}
		if(qurengoumai!=null){
			qurengoumai.recycle();
			qurengoumai=null;
		}

		if (text != null) {
			for (int i = 0; i < text.length; i++) {
				text[i].recycle();
			}
			text = null;
		}

		if (icon != null) {
			for (int i = 0; i < icon.length; i++) {
				icon[i].recycle();
			}
			icon = null;
		}
		if (zhou != null) {
			for (int i = 0; i < zhou.length; i++) {
				zhou[i].recycle();
			}
			zhou = null;
		}
		if (jiao != null) {
			jiao.recycle();
			jiao = null;
		}

	}
}
