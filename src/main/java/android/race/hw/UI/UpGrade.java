/*
 * Runs a five-screen upgrade menu. Screen 01 picks one of four functions, screens 02 to 04 spend
 * items on a chosen car's qili, qianghua or xiulian, and screen 05 unlocks locked equipment in a
 * 15-slot grid. process_init switches screens and loads their bitmaps, draw paints the current
 * screen and any pop-ups, and keyDown moves selections and starts actions. Each action checks
 * counts in MainCanvas.PROP_NUM, sends a first change through SaveData and sets tijiao to a job
 * code. logic calls tempqinghua, which moves that job one step on each call where
 * saveData.saveData() returns 1; once tijiao reaches 4 a result is shown, and Enter resets the job
 * so keys are handled again.
 */
package android.race.hw.UI;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.data.CarData;
import android.race.hw.data.EquipData;
import android.race.hw.data.MainData;
import android.race.hw.main.MainCanvas;
import android.race.hw.save.SaveData;
import android.race.hw.scene.DCharacter;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.JinDuTiao;
import android.race.hw.tools.KuangUI;
import android.race.hw.tools.SelectKuang;
import android.race.hw.tools.TiShiKuang;
import android.race.hw.tools.Tools;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * All screen state lives in public fields; up_index, tijiao and the per-job step counters are read
 * by both draw and keyDown, so a new screen or job has to update both.
 */
public class UpGrade{
public MainCanvas mc;
public DCharacter shan;
/**
 * Its only entry is the message drawTiShi shows once a qili restore finishes, when huifu reaches
 * 2.
 */
public static  String[] tishi={"恢复成功"};
/**
 * In screens 02 to 04, false shows heroChose's car list and routes keys to it; true shows the
 * detail panel with three buttons, which Enter on the list opens when heroChose.choseCar() returns
 * 0.
 */
public boolean set2;
/**
 * Set by startJiaZai; screen 04's action button is ignored while it is true.
 */
public boolean xiulianla;
public QueRenJiXu queRenJiXu;
public JinDuTiao jinDuTiao;
public Bitmap k16;
public Random random;
/**
 * Current screen; the constructor sets it to UP_SCREEN_01 through process_init, and draw and
 * keyDown both switch on it.
 */
public int up_index = -1;
/**
 * Screen 01 selection, kept in 0..3 by wrapping; it indexes MainData.dianjiangtai_title and
 * dianjiangtai_cc and, plus one, picks the next screen.
 */
public int chose1=0;
public Bitmap title;
public KuangUI kuangUI;
//数据库
public SaveData saveData;
/**
 * Job code: -1 idle and taking keys, 0 qili restore, 1 qianghua, 2 xiulian, 3 equipment unlock, -2
 * xiulian bar running, 4 result shown. keyDown handles screen keys only at -1 and only Enter at 4,
 * so every other value locks input until tempqinghua or sendXiuLian moves it on.
 */
int tijiao=-1;
public int states=-1;
public int type;
boolean isGold;
public HeroPublic heroChose;
public Bitmap iconback1;
public Bitmap iconback2;
public Bitmap shiyong;
public Bitmap xiulian;
public Bitmap qianghua;
public TiShiKuang tiShiKuang;
public Bitmap[] icon1,icon12,icon51;
public  Bitmap jiao;
public Bitmap lockback;
public Bitmap lock;
public Bitmap back;
public Bitmap back_back;
//选择框
public SelectKuang selectKuang;
public Bitmap[] icon44;
public int chose222;//选择子界面的哪一个按钮
/**
 * Equipment slot on screen 05, a linear index kept in 0..icon51.length-1 (0..14) by keyDown; it
 * also serves as the index into CarData.player_use_name for the effect text.
 */
public int choseid5;
/**
 * process_init(chose1+1) relies on UP_SCREEN_02 to UP_SCREEN_05 being 1 to 4 in this order.
 */
public  final int UP_SCREEN_01 = 0;
public  final int UP_SCREEN_02 = 1;
public  final int UP_SCREEN_03 = 2;
public  final int UP_SCREEN_04 = 3;
public  final int UP_SCREEN_05 = 4;
/**
 * process_init(UP_SCREEN_01) runs before kuangUI and heroChose exist; this works because that
 * branch only loads bitmaps and sets fields.
 */
public UpGrade(MainCanvas mc)
{
	this.mc=mc;
	tiShiKuang=new TiShiKuang();
	queRenJiXu=new QueRenJiXu(1);
	saveData = new SaveData(mc);
	jinDuTiao=new JinDuTiao();
	selectKuang=new SelectKuang();
	process_init(UP_SCREEN_01);
	kuangUI=new KuangUI();
	back=BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/text3.png"));
	back_back=BitmapFactory.decodeStream(ResManager.openFileStream("/ui/an8.png"));
	heroChose=new HeroPublic(mc);
	shiyong=BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/shiyong.png"));
	xiulian=BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/xiulian.png"));
	qianghua=BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/qh.png"));
	icon44=new Bitmap[3];
	icon44[0]=BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/gou.png"));
	icon44[1]=BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/sc3.png"));
	icon44[2]=BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/fh2.png"));
	iconback1=BitmapFactory.decodeStream(ResManager.openFileStream("/ui/nn4.png"));
	iconback2=BitmapFactory.decodeStream(ResManager.openFileStream("/ui/xuanzhong.png"));
	shan=new DCharacter(ResManager.getDAnimat("/anniu.role",0));
	random=new Random();
}

/**
 * 功能描述：   初始化当前类所需要的资源
 * @param index
 */
public void process_init(int index) {
	jiao=BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/by.png"));
	icon1=new Bitmap[4];
	for(int i=0;i<icon1.length;i++)
	{
		icon1[i]=BitmapFactory.decodeStream(ResManager.openFileStream(MainData.dianjiangtai1[i]));
	}
	icon12=new Bitmap[4];
	for(int i=0;i<icon12.length;i++)
	{
		icon12[i]=BitmapFactory.decodeStream(ResManager.openFileStream(MainData.dianjiangtai12[i]));
	}
	up_index = index;
	// up_index is the screen id that the UP_SCREEN constants name. Only UP_SCREEN_05 loads icon51,
	// the lock images and the weapon name. Screen 05 uses them in both draw and keyDown, so that
	// screen has to be entered through process_init(UP_SCREEN_05).
	switch(index) {
	// Screens 01 to 04 reset the button highlight to 1, the middle action button; screen 05 leaves
	// chose222 as it was.
	case UP_SCREEN_01:
		chose222=1;
		title = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/djt.png"));
		break;
	case UP_SCREEN_02:
		chose222=1;
		title = BitmapFactory.decodeStream(ResManager.openFileStream("/dianjiang/qi11.png"));
		break;
	case UP_SCREEN_03:
		chose222=1;
		title = BitmapFactory.decodeStream(ResManager.openFileStream("/dianjiang/zhan11.png"));
		break;
	case UP_SCREEN_04:
		chose222=1;
		title = BitmapFactory.decodeStream(ResManager.openFileStream("/dianjiang/wu11.png"));
		break;
	case UP_SCREEN_05:
		icon51=new Bitmap[15];
		for(int i=0;i<icon51.length;i++)
		{
			icon51[i]=BitmapFactory.decodeStream(ResManager.openFileStream(EquipData.equip_icon[i]));
		}
		lock=BitmapFactory.decodeStream(ResManager.openFileStream("/wuqi/suoding.png"));
		lockback=BitmapFactory.decodeStream(ResManager.openFileStream("/wuqi/zhezhao.png"));
		k16=BitmapFactory.decodeStream(ResManager.openFileStream("/wuqi/16.png"));
		title=BitmapFactory.decodeStream(ResManager.openFileStream("/dianjiang/sheng11.png"));
		// Loads the name image for whichever slot was left selected, since choseid5 is not reset
		// here.
		getWuQiName(choseid5);
		break;
	default:
		break;
	}
}

/**
 * Paints the frame, then the screen chosen by up_index, then the two pop-up layers last so they
 * sit over everything: drawTiShi for finished jobs and tishi2 for refused actions.
 */
public void draw(Graphics g) {
	kuangUI.draw(g);
	switch(up_index) {
	case UP_SCREEN_01:
		Tools.drawAndFillRect(g, 0x2D4A68, 0, 164, 151, 942, 423);
		// The right and bottom corners are passed as 1110 and 582 minus jiao's size, so
		// drawSiJiao's x2 and y2 are the positions of the corner image itself.
		drawSiJiao(g,160,145,1110-jiao.getWidth(),527-jiao.getHeight()+55);
		for(int i=0;i<icon1.length;i++)
		{
			// Icons sit 218 px apart from x 295, each centred on its own size; icon 2, for
			// example, is centred at x 731. The selection frame uses 244+218*chose1, the same
			// spacing.
			g.drawImage(icon1[i],295+i*218-icon1[i].getWidth()/2,270-icon1[i].getHeight()/2);
		}
		selectKuang.draw(g,(218*chose1+244), 220,100,100);
		for(int i=0;i<icon1.length;i++)
		{
			g.drawImage(icon12[i],295+i*218-icon12[i].getWidth()/2,403-icon12[i].getHeight()/2);
		}

		g.drawImage(title,640-title.getWidth()/2,60-title.getHeight()/2);
		g.drawImage(back_back,640-back_back.getWidth()/2, 610-back_back.getHeight()/2);//back
		g.drawImage(back,640-back.getWidth()/2, 610-back.getHeight()/2);//back
		Tools.drawString(g, MainData.dianjiangtai_title[chose1], 230, 440, 0xFFFF00, 22, true, 0);
		Tools.drawString(g, MainData.dianjiangtai_cc[chose1], 230, 470, 460, 24, 0xFFFF00, 22, true, 0);


		break;
	case UP_SCREEN_02:
		heroChose.draw(g);
		if(set2)
		{
			Tools.drawAndFillRect(g, 0x1C2C3C, 0, 190, 140, 900, 420);
			drawSiJiao(g,185,135,973,472);
			Tools.drawString(g,"使用道具行军丹可以恢复100点气力值。气力不足的武将无法出战。", 300, 210, 640, 20, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"每次消耗：", 300, 240, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"行军丹 * 1", 350, 270, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"当前拥有：", 300, 310, 0xFFFF00, 22, false, 0);

			Tools.drawString(g,"行军丹 * "+MainCanvas.PROP_NUM[3], 350, 340, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"目标: "+CarData.player_use_name[heroChose.carState.id], 580, 240, 0xFFFF00, 22, false, 0);
			// Car ids 0, 15 and 16 get a no-restore note instead of the qili value; qilihuifu
			// singles out the same ids when canQiLi is false.
			if(heroChose.carState.id!=0&&heroChose.carState.id!=15&&heroChose.carState.id!=16)
			Tools.drawString(g,"气血值 : "+heroChose.carState.qili+"/100", 583, 325, 0xFFFF00, 22, false, 0);
			else
				Tools.drawString(g,"该武将不需要恢复", 580, 280, 0xFFFF00, 22, false, 0);
			for(int i=0;i<icon44.length;i++)
			{
				// Button i is centred at x 350+280*i (350, 630, 910); the highlighted one also
				// gets the shan animation at its top-left. Slot 1 shows the screen's action label
				// in place of icon44[1].
				if(chose222==i)
				{
					g.drawImage(iconback2,350+280*i-iconback2.getWidth()/2,500-iconback2.getHeight()/2);
					shan.logicAnimation(350+280*i-iconback2.getWidth()/2,500-iconback2.getHeight()/2);
					shan.drawAnimation(g);
				}
				else
				{
					g.drawImage(iconback1,350+280*i-iconback1.getWidth()/2,500-iconback1.getHeight()/2);
				}
				if(i==1)
				{
					g.drawImage(shiyong,350+280*i-shiyong.getWidth()/2,502-shiyong.getHeight()/2);
				}
				else{
					g.drawImage(icon44[i],350+280*i-icon44[i].getWidth()/2,502-icon44[i].getHeight()/2);
				}
			}
		}
		else
		{
			heroChose.drawTiShi(g);
		}
		g.drawImage(title,640-title.getWidth()/2,60-title.getHeight()/2);
		break;
	case UP_SCREEN_03:
		heroChose.draw(g);
		if(set2)
		{
			Tools.drawAndFillRect(g, 0x1C2C3C, 0, 190, 140, 900, 420);
			drawSiJiao(g,185,135,973,472);
			Tools.drawString(g,"每强化1次，提高赛车攻击、生命基础值的10%，速度4%。", 350, 200, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"每次消耗：", 350, 235, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"强化宝石 * 1", 390, 270, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"当前拥有：", 350, 330, 0xFFFF00, 22, false, 0);

			Tools.drawString(g,"强化宝石 * "+MainCanvas.PROP_NUM[0], 390, 370, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"目标: "+CarData.player_use_name[heroChose.carState.id], 650, 240, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"当前强化等级: "+heroChose.carState.qinghua+"/5", 650, 270, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"当前攻击力: "+heroChose.carState.getATK(), 650, 300, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"当前生命值: "+heroChose.carState.getHP(), 650, 330, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"当前速度: "+heroChose.carState.getSpeed(), 650, 360, 0xFFFF00, 22, false, 0);


			for(int i=0;i<icon44.length;i++)
			{
				if(chose222==i)
				{
					g.drawImage(iconback2,350+280*i-iconback2.getWidth()/2,500-iconback2.getHeight()/2);
					shan.logicAnimation(350+280*i-iconback2.getWidth()/2,500-iconback2.getHeight()/2);
					shan.drawAnimation(g);
				}
				else
				{
					g.drawImage(iconback1,350+280*i-iconback1.getWidth()/2,500-iconback1.getHeight()/2);
				}
				if(i==1)
				{
					g.drawImage(qianghua,350+280*i-qianghua.getWidth()/2,502-qianghua.getHeight()/2);
				}
				else{
					g.drawImage(icon44[i],350+280*i-icon44[i].getWidth()/2,502-icon44[i].getHeight()/2);
				}
			}
		}
		else
		{
			heroChose.drawTiShi(g);
		}
		g.drawImage(title,640-title.getWidth()/2,60-title.getHeight()/2);
		break;
	case UP_SCREEN_04:
		heroChose.draw(g);
		if(set2)
		{
			// The panel is 37 px taller than on screens 02 and 03 to fit the progress bar, which
			// is why the buttons here sit at y 560 instead of 500.
			Tools.drawAndFillRect(g, 0x1C2C3C, 0, 190, 140, 900, 420+37);
			drawSiJiao(g,185,135,973,472+37);
			Tools.drawString(g,"修炼成功后，修炼值随机增加，同时提升赛车攻防基础属性。修炼有可能失败，失败后不降低修炼值。", 330, 175, 400, 24, 0xFFFF00, 20, false, 0);
			Tools.drawString(g,"每次消耗：", 330, 230, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"易筋丹* 1", 370, 255, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"金币* 20", 370, 275, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"当前拥有：", 330, 305, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"易筋丹 * "+MainCanvas.PROP_NUM[4], 370, 335, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"金币* "+MainCanvas.PROP_NUM[6], 370, 355, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"目标: "+CarData.player_use_name[heroChose.carState.id], 700, 250, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"当前修炼级 : "+heroChose.carState.xiulian+"/100", 700, 290, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"当前攻击力: "+heroChose.carState.getATK(), 700, 320, 0xFFFF00, 22, false, 0);
			Tools.drawString(g,"当前生命值: "+heroChose.carState.getHP(), 700, 350, 0xFFFF00, 22, false, 0);

			for(int i=0;i<icon44.length;i++)
			{
				if(chose222==i)
				{
					g.drawImage(iconback2,350+280*i-iconback2.getWidth()/2,560-iconback2.getHeight()/2);
					shan.logicAnimation(350+280*i-iconback2.getWidth()/2,560-iconback2.getHeight()/2);
					shan.drawAnimation(g);
				}
				else
				{
					g.drawImage(iconback1,350+280*i-iconback1.getWidth()/2,560-iconback1.getHeight()/2);
				}
				if(i==1)
				{
					g.drawImage(xiulian,350+280*i-xiulian.getWidth()/2,562-xiulian.getHeight()/2);
				}
				else{
					g.drawImage(icon44[i],350+280*i-icon44[i].getWidth()/2,562-icon44[i].getHeight()/2);
				}
			}
			//进度条
			jinDuTiao.draw(g, 472, 430);

			// xiulianla is cleared right after, so sendXiuLian runs once per bar rather than on
			// every frame while isOver() stays true.
			if(xiulianla&&jinDuTiao.isOver())
			{
				sendXiuLian();
				xiulianla=false;
			}
		}
		else
		{
			heroChose.drawTiShi(g);
		}
		g.drawImage(title,640-title.getWidth()/2,60-title.getHeight()/2);
		break;
	case UP_SCREEN_05:
		Tools.drawAndFillRect(g, 0x1C2C3C, 0, 190, 140, 900, 420);
		drawSiJiao(g,185,135,973,472);
		for(int i=0;i<icon51.length;i++)
		{
			// 15 slots in rows of 5: column i%5 adds 112 px and row i/5 adds 94 px. Slot 7 is
			// column 2, row 1, centred at x 639, y 294.
			g.drawImage(icon51[i],300+115+112*(i%5)-icon51[i].getWidth()/2,60+140+94*(i/5)-icon51[i].getHeight()/2);
			// Locked slots get the mask and the lock image drawn over the icon.
			if(MainCanvas.equip.isLockEquip(i))
			{
				g.drawImage(lockback,300+115+112*(i%5)-lockback.getWidth()/2,60+140+94*(i/5)-lockback.getHeight()/2);
				g.drawImage(lock,300+115+112*(i%5)-lock.getWidth()/2,60+140+94*(i/5)-lock.getHeight()/2);
			}
			if(MainCanvas.equip.isHaveEquip(i))
			{
				Tools.drawString(g,"已获得", 85+105*(i%5),140+10+94*(i/5), 0xFFFF00, 22, true, 0);
			}
		}

		//武器名称图片
		g.drawImage(imageNameWuQi,450-imageNameWuQi.getWidth()/2, 450-imageNameWuQi.getHeight()/2);
		Tools.drawString(g,"武器特效：增加武将"+CarData.player_use_name[choseid5]+"的50%攻击力和50%血量。"
				, 365,375+100, 0xFFFF00, 20, true, 0);
		// A locked slot shows an unknown acquisition text; an unlocked one shows
		// EquipData.equip_get_String for that slot.
		if(MainCanvas.equip.isLockEquip(choseid5))
			Tools.drawString(g,"获取方式:未知", 365,375+100+35, 0xFFFF00, 20, true, 0);
		else{
		Tools.drawString(g,"获取方式:"+EquipData.equip_get_String[choseid5], 365,375+100+35,500,20, 0xFFFF00, 20, true, 0);
		}
		//点击框
		selectKuang.draw(g, (112* (choseid5%5))+115+264-4,94*(choseid5/5)+140-10+32,82,82);
		g.drawImage(title,640-title.getWidth()/2,60-title.getHeight()/2);
		//买武器
		if(chose5a)
		{
			// The unlock dialog has only two buttons, so the loop stops at icon44.length-1 and
			// places them at x 444 and 844; chose222 0 is confirm and 1 is close.
			Tools.drawAndFillRect(g, 0x2D4A68, 0, 325, 180, 630, 240);
			drawSiJiao(g,321,177,838,330);
			Tools.drawString(g, "开启需要消耗神兵图谱x1", 510, 240, 0xFFFF00, 20, true, 0);
			Tools.drawString(g, "当前神兵图谱数量:"+MainCanvas.PROP_NUM[2], 510, 280, 0xFFFF00, 20, true, 0);
			for(int i=0;i<icon44.length-1;i++)
			{

				if(chose222==i)
				{
					g.drawImage(iconback2,444+400*i-iconback2.getWidth()/2,370-iconback2.getHeight()/2);
					shan.logicAnimation(444+400*i-iconback2.getWidth()/2,370-iconback2.getHeight()/2);
					shan.drawAnimation(g);
				}
				else
				{
					g.drawImage(iconback1,444+400*i-iconback1.getWidth()/2,370-iconback1.getHeight()/2);
				}
			}
			// The confirm label depends on the count at PROP_NUM[2], matching keyDown, which goes
			// to the shop instead of maiwuqi when that count is 0.
			if(MainCanvas.PROP_NUM[2]>0)//剩余神兵图谱>0
			{
				g.drawImage(shiyong,444-shiyong.getWidth()/2,370-shiyong.getHeight()/2);
			}
			else{
				g.drawImage(icon44[0],444-icon44[0].getWidth()/2,370-icon44[0].getHeight()/2);
			}
			g.drawImage(icon44[2],844-icon44[2].getWidth()/2,370-icon44[2].getHeight()/2);
		}
		else{
			queRenJiXu.draw(g);
		}
		break;
	default:
		break;
	}
	drawTiShi(g);
	tishi2(g);
}

/**
 * Keys go to the first layer that applies: an open tishi2 message, which only Enter or centre
 * closes, then a finished job at tijiao 4, then the current screen when tijiao is -1; at any other
 * tijiao all keys are dropped.
 */
public  void keyDown(int keyCode) {
	if(drawTiShi2)
	{
		switch(keyCode)
		{
			case KEYCODE_DPAD_CENTER:
			case KEYCODE_ENTER:
				drawTiShi2=false;
				break;
		}
	}
	else
	{
		if(tijiao==4){
			switch(keyCode)
			{
				case KEYCODE_ENTER:
				case KEYCODE_DPAD_CENTER:
					// Setting every step counter to -1 clears whichever result drawTiShi was
					// showing, since it keys off huifu 2, qianghuaInt 2, xiuLianInt 3 or 4, and
					// open 2.
					huifu=-1;
					xiuLianInt=-1;
					qianghuaInt=-1;
					open=-1;
					tijiao=-1;
					break;
			}
		}
		else if(tijiao==-1)
		{
			{
				switch (up_index) {
				case UP_SCREEN_01:
					switch(keyCode)
					{
					// Left and right wrap within 0..3, so left from 0 gives 3.
					case KEYCODE_DPAD_LEFT:
						chose1--;
						if(chose1<0)
						{
							chose1=3;
						}
						break;
					case KEYCODE_DPAD_RIGHT:
						chose1++;
						if(chose1>3)
						{
							chose1=0;
						}
						break;
					case KEYCODE_BACK:
						MainCanvas.needState=MainCanvas.SCREEN_MENU;
						break;
					case KEYCODE_ENTER:
					case KEYCODE_DPAD_CENTER:
						// chose1 0..3 maps to screens 02..05; chose1 3, for example, opens
						// UP_SCREEN_05.
						process_init(chose1+1);
						break;



					}
					break;
				case UP_SCREEN_02://气力
					// While the list is shown heroChose sees each key first, and the same key then
					// also runs the switch below, so Enter both reaches heroChose and calls
					// choseCar, and BACK both reaches it and returns to screen 01.
					if(!set2)
					{
						heroChose.keyDown(keyCode);
					}
					switch(keyCode)
					{//气力恢复
					case KEYCODE_BACK:
						if(set2)
						{
							set2=false;
						}
						else
						process_init(UP_SCREEN_01);
						break;
					case KEYCODE_DPAD_LEFT:
						if(set2)
						{
							chose222--;
							// chose222 is clamped to 0..2, not wrapped as chose1 is on screen 01.
							if(chose222<=0)
							{
								chose222=0;
							}
						}
						break;
					case KEYCODE_DPAD_RIGHT:
						if(set2)
						{
							chose222++;
							if(chose222>=2)
							{
								chose222=2;
							}
						}
						break;
					case KEYCODE_ENTER:
					case KEYCODE_DPAD_CENTER:
						// Button 0 sets MainCanvas.otherFromState to the shop screen, 1 runs the
						// action, and 2 closes the panel.
						if(set2)
						switch(chose222)
						{
						case 0:
							MainCanvas.otherFromState=MainCanvas.SCREEN_SHOP;
							break;
						case 1:
							qilihuifu();
							break;
						case 2:
							set2=false;
							break;
						}
						else{
						 if(heroChose.choseCar()==0)
						 {
							 set2=true;
						 }
						}
						break;
					}
					break;
				case UP_SCREEN_03://强化
					if(!set2)
					{
						heroChose.keyDown(keyCode);
					}
					switch(keyCode)
					{
					case KEYCODE_BACK:
						if(set2)
						{
							set2=false;
						}
						else
						process_init(UP_SCREEN_01);
						break;
					case KEYCODE_DPAD_LEFT:
						if(set2)
						{
							chose222--;
							if(chose222<=0)
							{
								chose222=0;
							}
						}
						break;
					case KEYCODE_DPAD_RIGHT:
						if(set2)
						{
							chose222++;
							if(chose222>=2)
							{
								chose222=2;
							}
						}
						break;
					case KEYCODE_ENTER:
					case KEYCODE_DPAD_CENTER:
						if(set2)
						switch(chose222)
						{

						case 0:
							MainCanvas.otherFromState=MainCanvas.SCREEN_SHOP;
							break;
						case 1:
							qianghua();
							break;
						case 2:
							set2=false;
							break;
						}
						else{
						 if(heroChose.choseCar()==0)
						 {
							 set2=true;
						 }
						}
						break;
					}
					break;
				case UP_SCREEN_04:
					if(!set2)
					{
						heroChose.keyDown(keyCode);
					}
					switch(keyCode)
					{
						case KEYCODE_BACK:
							if(set2)
							{
								set2=false;
							}
							else
								process_init(UP_SCREEN_01);
							break;
						case KEYCODE_DPAD_LEFT:
							if(set2)
							{
								chose222--;
								if(chose222<=0)
								{
									chose222=0;
								}
							}
							break;
						case KEYCODE_DPAD_RIGHT:
							if(set2)
							{
								chose222++;
								if(chose222>=2)
								{
									chose222=2;
								}
							}
							break;
						case KEYCODE_ENTER:
						case KEYCODE_DPAD_CENTER:
							if(set2)
								switch(chose222)
								{

									case 0:
										MainCanvas.otherFromState=MainCanvas.SCREEN_SHOP;
										break;
									case 1:
										// Ignored while a xiulian bar is still flagged as running.
										if(!xiulianla){
											xiulian();
										}
										break;
									case 2:
										set2=false;
										break;
								}
							else{
								if(heroChose.choseCar()==0)
								{
									set2=true;
								}
							}
							break;
					}
					break;
				case UP_SCREEN_05:
					// With the unlock dialog open, left and right set chose222 straight to 0 or 1,
					// and BACK closes the dialog.
					if(chose5a){
						switch(keyCode) {
						case KEYCODE_BACK:
							chose5a=false;
							break;
						case KEYCODE_DPAD_LEFT:
							chose222=0;
							break;
						case KEYCODE_DPAD_RIGHT:
							chose222=1;
							break;
						case KEYCODE_ENTER:
						case KEYCODE_DPAD_CENTER:
							switch(chose222)
							{
								case 0:
									// With no item at PROP_NUM[2], confirm goes to the shop
									// instead, matching the label draw shows.
									if(MainCanvas.PROP_NUM[2]>0)
										maiwuqi();
									else{
										MainCanvas.otherFromState=MainCanvas.SCREEN_SHOP;
									}
									break;
								case 1:
									chose5a=false;
									break;
							}
							break;
						}
					}
					else{
						switch(keyCode)
						{
							case KEYCODE_BACK:
								process_init(UP_SCREEN_01);
								break;
							case KEYCODE_DPAD_UP:
								// Up and down move a whole row of 5 and left and right one slot,
								// so left from slot 5 lands on slot 4, the end of the row above.
								choseid5-=5;
								break;
							case KEYCODE_DPAD_DOWN:
								choseid5+=5;
								break;
							case KEYCODE_DPAD_LEFT:
								choseid5--;
								break;
							case KEYCODE_DPAD_RIGHT:
								choseid5++;
								break;
							case KEYCODE_ENTER:
							case KEYCODE_DPAD_CENTER:
								if(MainCanvas.equip.isLockEquip(choseid5))//装备没有解锁
								{
									// Only a locked slot opens the unlock dialog; Enter on an
									// unlocked slot does nothing.
									chose5a=true;
								}
								break;
						}
						// Clamps rather than wraps: down from 12 gives 17, which becomes 14.
						// getWuQiName then runs after every key in this state.
						if(choseid5<0){
							choseid5=0;
						}else if(choseid5>icon51.length-1){
							choseid5=icon51.length-1;
						}
						getWuQiName(choseid5);
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
public Bitmap imageNameWuQi;
public String wuName;
/**
 * Reloads imageNameWuQi only when the slot's path differs from wuName, recycling the old bitmap
 * first, so repeated calls for the same slot reuse the loaded image.
 */
public void getWuQiName(int choseid5){
	if(wuName==null||
			!wuName.equals(EquipData.equip_name_img[choseid5])){
		if(imageNameWuQi!=null){
			imageNameWuQi.recycle();
			imageNameWuQi=null;
		}
		imageNameWuQi=BitmapFactory.decodeStream(ResManager.openFileStream(EquipData.equip_name_img[choseid5]));
		wuName=EquipData.equip_name_img[choseid5];
	}
}
/**
 * Checks the car's qianghua limit before the gem count, so a maxed car gets message 4 even with no
 * gems. On success it sends the -1 change for PROP_NUM[0] and starts job 1 at step 0.
 */
public void qianghua() {
	if(heroChose.carState.canQiangHua())
	{
		if(ishaveShuiJing(1))//强化宝石
		{//强化
			saveData.sendProp("car_id_01", 0,MainCanvas.PROP_NUM,-1);
			tijiao=1;
			qianghuaInt=0;
		}else{
			drawTiShi2=true;
			tishi2_state=3;
		}
	}
	else{
		drawTiShi2=true;
		tishi2_state=4;
	}
}
/**
 * Checks in order the car limit (message 7), one item at PROP_NUM[4] (message 6), then 20 coins at
 * PROP_NUM[6] (message 5); only when all pass does it send the coin change and start job 2 at step
 * 0.
 */
public void xiulian() {
	if(heroChose.carState.canXiuLian())
	{
		if(ishaveYiJingDan(1))//易筋丹
		{
			if(isHaveZuGouJinBi(20))//金币是否足够20
			{//修炼
				saveData.sendCoinNum("car_id_01",6,MainCanvas.PROP_NUM,20);
				tijiao=2;
				xiuLianInt=0;
			}
			else{
				drawTiShi2=true;
				tishi2_state=5;
			}
		}else{
			drawTiShi2=true;
			tishi2_state=6;
		}
	}else{
		drawTiShi2=true;
		tishi2_state=7;
	}
}


/**
 * Calls carShopAndSelect.update() and then replaces heroChose.carState with the entry at the same
 * id, so heroChose shows the reloaded values rather than the object changed in tempqinghua.
 */
public void updateHeroChose()
{
	mc.carShopAndSelect.update();
	heroChose.carState=mc.carShopAndSelect.carState[heroChose.carState.id];
	heroChose.getCarVal(heroChose.carState);
}
/**
 * Starts the bar and flags it; keyDown drops every key until tijiao leaves -2.
 */
public void startJiaZai(){
	jinDuTiao.setStart();
	xiulianla=true;
	tijiao=-2;
}
/**
 * ran() succeeds on about 36 of 100 rolls. The coins and the PROP_NUM[4] item were already taken
 * in tempqinghua before the bar started, so a failure does not return them.
 */
public void sendXiuLian()
{
	jinDuTiao.loop=0;
	if(ran())
	{//修炼成功发送
		System.out.println("成功");
		saveData.sendValueState("car_id_03",heroChose.carState.id, 3,MainCanvas.CAR_VALUE,heroChose.carState.addXiuLian);
		xiuLianInt=2;tijiao=2;
	}
	else{//失败
		tijiao=4;
		xiuLianInt=3;
		System.out.println("失败");
	}
}
/**
 * Job steps only advance through calls here, plus sendXiuLian from draw, so this has to be called
 * repeatedly for any job to finish.
 */
public void logic()
{//逻辑
	tempqinghua();
}



/**
 * Draws the refusal message chosen by tishi2_state, 0..8, as set by the action methods; it stays
 * until keyDown clears drawTiShi2.
 */
public void tishi2(Graphics g){
	if(drawTiShi2)
	{
		tiShiKuang.drawNew(g,440,310,400,100,0x035144,0);
		switch(tishi2_state)
		{
			case 0:Tools.drawString(g, "行军丹不足，请去商城购买。", 498, 320+5, 0xFFFF00, 24, true, 0);
			break;
			case 1:Tools.drawString(g, "此武将不需恢复。", 540, 320+5, 0xFFFF00, 24, true, 0);
			break;
			case 2:Tools.drawString(g, "气力已满，无需恢复。", 535, 320+5, 0xFFFF00, 24, true, 0);
			break;
			case 3:Tools.drawString(g, "强化宝石不足，请去商城购买。", 495, 320+5, 0xFFFF00, 24, true, 0);
			break;
			case 4:Tools.drawString(g, "强化等级已满，无需强化。", 500, 320+5, 0xFFFF00, 24, true, 0);
			break;
			case 5:Tools.drawString(g, "金币不足，请去商城购买。", 500, 320+5, 0xFFFF00, 24, true, 0);
			break;
			case 6:Tools.drawString(g, "易筋丹不足，请去商城购买。", 498, 320+5, 0xFFFF00, 24, true, 0);
			break;
			case 7:Tools.drawString(g, "修炼等级已满，无需强化。", 490, 320+5, 0xFFFF00, 24, true, 0);
			break;
			case 8:Tools.drawString(g, "神兵图谱不足，请去商城购买。", 485, 320+5, 0xFFFF00, 24, true, 0);
			break;
		}
		Tools.drawString(g, "确认键继续", 578, 350+5, 0xFFFF00, 24, true, 0);
	}
}

/**
 * When canQiLi is false, ids 0, 15 and 16 get message 1 and any other car gets message 2;
 * otherwise one item at PROP_NUM[3] is required (message 0 if missing) before job 0 starts.
 */
public void qilihuifu() {
	if(heroChose.carState.canQiLi())
	{//气力
		if(ishaveBingLiang(1))//行军丹
		{//恢复气力
			saveData.sendProp("car_id_01", 3,MainCanvas.PROP_NUM,-1);
			tijiao=0;
			huifu=0;
		}
		else{
			drawTiShi2=true;
			tishi2_state=0;
		}
	}else
	{
		if(heroChose.carState.id==0||heroChose.carState.id==15||heroChose.carState.id==16)
		{
			drawTiShi2=true;
			tishi2_state=1;
		}
		else{
			drawTiShi2=true;
			tishi2_state=2;
		}
	}
}
/**
 * With no item at PROP_NUM[2], message 8 shows; with one but an already unlocked slot, nothing
 * happens and tijiao stays -1.
 */
public  void maiwuqi(){
	if(ishaveShu(1))//有神兵图谱则可进行购买
	{
		if(MainCanvas.equip.isLockEquip(choseid5))
		{//未解锁
			saveData.sendProp("car_id_01", 2,MainCanvas.PROP_NUM,-1);
			tijiao=3;
			open=0;
		}
	}else{
		drawTiShi2=true;
		tishi2_state=8;
	}
}
//判断金币够不够
public boolean isHaveZuGouJinBi(int i)
{
	// Same rule as the four checks below: the count minus the cost must not go below 0, so 19
	// coins against a cost of 20 gives -1 and false.
	return MainCanvas.PROP_NUM[6]-i>=0;
}
//判断强化宝石够不够
public boolean ishaveShuiJing(int i)
{
	return MainCanvas.PROP_NUM[0]-i>=0;
}
//判断易筋丹够不够
public boolean ishaveYiJingDan(int i)
{
	return MainCanvas.PROP_NUM[4]-i>=0;
}
//判断神兵图谱够不够
public boolean ishaveShu(int i)
{
	return MainCanvas.PROP_NUM[2]-i>=0;
}
//判断行军丹够不够
public boolean ishaveBingLiang(int i)
{
	return MainCanvas.PROP_NUM[3]-i>=0;
}
//四个角分别用不同的翻转方式绘制
public void drawSiJiao(Graphics g,int x1,int y1,int x2,int y2){
	// Each corner uses the whole jiao bitmap with its own transform code; x1,y1 places the
	// top-left corner and x2,y2 the opposite one.
	Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 2, x1, y1,0);
	Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 0, x2, y1,0);
	Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 3, x1, y2,0);
	Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 1, x2, y2,0);
}

//强化状态
public int huifu;
/**
 * Step counters for jobs 1 to 3, as huifu is for job 0. For qianghuaInt and open, 0 and 1 are send
 * steps and 2 is the result; xiuLianInt uses 0 to 2 as steps, 3 for failure and 4 for success.
 * Their default of 0 is harmless because they are only read under the matching tijiao.
 */
public int qianghuaInt;
public int xiuLianInt;
public int open;
/**
 * True while screen 05's unlock dialog is open; tempqinghua clears it after a successful unlock.
 */
public boolean chose5a;
/**
 * drawTiShi2 and tishi2_state hold a refusal message; while it is set, keyDown ignores every key
 * but Enter and centre.
 */
public boolean drawTiShi2;
public int tishi2_state;
/**
 * Moves the current job one step per call. A step waits for saveData.saveData() to return 1, then
 * applies the previous change locally, sends the next one and advances; any other return leaves
 * the step for the next call. For job 0, qilihuifu sends the item change, step 0 applies it and
 * sends the qili gain, and step 1 applies the gain, reloads the car and sets tijiao 4 with huifu
 * 2.
 */
public  void tempqinghua()
{
	switch(tijiao)
	{
		case 0:
		switch(huifu)
		{
			case 0://减少行军丹
				if(saveData.saveData()==1)
				{
					saveData.changePropNum(3,1);
					saveData.sendValueState("car_id_03",heroChose.carState.id, 0,MainCanvas.CAR_VALUE,heroChose.carState.addQili);
					
					huifu=1;
					System.out.println("发送减");
				}
				else{
					saveData.saveData();
				}
				break;
				case 1://修改赛车属性
					if(saveData.saveData()==1)
					{//气力恢复成功
						heroChose.carState.addQili();
						saveData.changeValueState(heroChose.carState.id, 0, heroChose.carState.addQili);
						heroChose.carShop.update();
						heroChose.carState=heroChose.carShop.carState[heroChose.carState.id];
						tijiao=4;
						huifu=2;
						System.out.println("成功");
						updateHeroChose();
					}
					else{
						saveData.saveData();
					}
					break;
		}
		break;
		case 1://强化
			switch(qianghuaInt)
			{
				case 0://扣除强化宝石
					if(saveData.saveData()==1)
					{
						saveData.changePropNum(0, 1);
						// Sends a qianghua gain of 1 for the car; step 1 applies the same 1
						// locally.
						saveData.sendValueState("car_id_03", heroChose.carState.id, 2, MainCanvas.CAR_VALUE, 1);
						qianghuaInt=1;
					}
					else{
						saveData.saveData();
					}
					break;
				case 1://修改赛车属性
					if(saveData.saveData()==1){
						heroChose.carState.qiangHua();
						saveData.changeValueState(heroChose.carState.id, 2, 1);
						heroChose.carShop.update();
						heroChose.carState=heroChose.carShop.carState[heroChose.carState.id];
						tijiao=4;
						qianghuaInt=2;
						updateHeroChose();
					}
					else{
						saveData.saveData();
					}
					break;
			}
			break;
		case 2://修炼
			switch(xiuLianInt)
			{
				case 0://扣除金币
					if(saveData.saveData()==1)
					{
						// The coin change was sent by xiulian, so this step applies it locally and
						// only then sends the item change for PROP_NUM[4].
						saveData.changeCoinNum(6, 20);
						saveData.sendProp("car_id_01", 4,MainCanvas.PROP_NUM,-1);
						xiuLianInt=1;
						System.out.println("发送减");
					}
					else{
						saveData.saveData();
					}
					break;
				case 1://扣除易筋丹
					if(saveData.saveData()==1){
						saveData.changePropNum(4, 1);
						// startJiaZai sets tijiao to -2, so nothing runs until the bar ends and
						// sendXiuLian, called from draw, rolls once: success sends the gain and sets
						// tijiao back to 2 for step 2, failure sets it to 4.
						startJiaZai();
						jinDuTiao.loop=0;
						System.out.println("发送减2");
					}
					else{
						saveData.saveData();
					}
					break;
				case 2:
						// Reached only through a successful sendXiuLian; it applies addXiuLian,
						// the same amount sent there, and reloads the car.
						if(saveData.saveData()==1)
						{//修炼成功，修改属性
						 heroChose.carState.xiuLian();
						 saveData.changeValueState(heroChose.carState.id, 3, heroChose.carState.addXiuLian);
						 heroChose.carShop.update();
						 heroChose.carState=heroChose.carShop.carState[heroChose.carState.id];
						 tijiao=4;
						 xiuLianInt=4;
						 System.out.println("成了");
						 updateHeroChose();
						}
					break;
			}
			break;
		case 3://武器
			switch(open)
			{
				case 0://扣除神兵图谱
					if(saveData.saveData()==1)
					{
						saveData.changePropNum(2, 1);
						// Sends the unlock for slot choseid5, which cannot change in between
						// because keys are dropped while tijiao is 3.
						saveData.sendOther("car_id_05", choseid5,MainCanvas.WEAPONRY_NUM,1);
						open=1;
					}
					else{
						saveData.saveData();
					}
					break;
				case 1://解锁武器
					if(saveData.saveData()==1){
						// Records the unlock both in the save data and in MainCanvas.equip, which
						// draw and keyDown query through isLockEquip.
						saveData.changeWeaponry(choseid5,1);
						MainCanvas.equip.unLock_Equip(choseid5);
						
						tijiao=4;
						open=2;chose5a=false;
					}
					else{
						saveData.saveData();
					}
					break;
			}
			break;
	}
	
}
//操作结果提示
public void drawTiShi(Graphics g)
{
	// Each branch tests its own step value, so only the job that just finished shows, given that
	// keyDown resets all of them to -1 when closing.
	if(tijiao==4)
	{
		if(huifu==2)
		{
			tiShiKuang.defaultDraw(g);
			Tools.drawString(g, tishi[0], 600, 320+5, 0xFFFF00, 24, true, 0);
			Tools.drawString(g, "确认键继续", 590, 350+5, 0xFFFF00, 24, true, 0);
		}
		if(qianghuaInt==2)
		{
			tiShiKuang.draw(g,440,210,400,300,0x2D4A68,0);
			Tools.drawString(g, "强化成功", 600, 210+30, 0xFFFF00, 24, true, 0);
			Tools.drawString(g, "强化等级提高", 560, 210+90, 0xFFFF00, 24, true, 0);
			Tools.drawString(g, "攻击力提高", 560, 210+110, 0xFFFF00, 24, true, 0);
			Tools.drawString(g, "生命值提高", 560, 210+130, 0xFFFF00, 24, true, 0);
			Tools.drawString(g, "速度提高", 560, 210+150, 0xFFFF00, 24, true, 0);
			Tools.drawString(g, "1", 700, 210+90, 0x28FA18, 24, true, 0);
			// The gains shown are those for one qianghua level, read from carState after the
			// reload.
			Tools.drawString(g, heroChose.carState.getQingHuaAddAtk(1)+"", 700, 210+110, 0x28FA18, 24, true, 0);
			Tools.drawString(g, heroChose.carState.getQingHuaAddHP(1)+"", 700, 210+130, 0x28FA18, 24, true, 0);
			Tools.drawString(g, heroChose.carState.getQiangHuaAddSpeed(1)+"", 700, 210+150, 0x28FA18, 24, true, 0);
			Tools.drawString(g, "确认键继续", 590, 210+210, 0xFFFF00, 24, true, 0);
		}
		if(xiuLianInt==3)
		{
			tiShiKuang.defaultDraw(g);
			Tools.drawString(g, "修炼失败", 600, 320+5, 0xFFFF00, 24, true, 0);
			Tools.drawString(g, "确认键继续", 590, 350+5, 0xFFFF00, 24, true, 0);
		}else if(xiuLianInt==4)
		{
			tiShiKuang.draw(g,440,210,400,300,0x035144,0);
			Tools.drawString(g, "修炼成功", 600, 210+30, 0xFFFF00, 24, true, 0);
			Tools.drawString(g, "修炼等级提高", 560, 210+90, 0xFFFF00, 24, true, 0);
			Tools.drawString(g, "攻击力提高", 560, 210+110, 0xFFFF00, 24, true, 0);
			Tools.drawString(g, "生命值提高", 560, 210+130, 0xFFFF00, 24, true, 0);
			Tools.drawString(g, heroChose.carState.addXiuLian+"", 700, 210+90, 0x28FA18, 24, true, 0);
			// Shows addXiuLian and the attack and HP gains it gives, taken from the reloaded
			// carState.
			Tools.drawString(g, heroChose.carState.getXiuLianAddAtk(heroChose.carState.addXiuLian)+"", 700, 210+110, 0x28FA18, 24, true, 0);
			Tools.drawString(g, heroChose.carState.getXiuLianAddHp(heroChose.carState.addXiuLian)+"", 700, 210+130, 0x28FA18, 24, true, 0);
			Tools.drawString(g, "确认键继续", 590, 210+210, 0xFFFF00, 24, true, 0);
		}
		if(open==2)
		{
			tiShiKuang.defaultDraw(g);
			Tools.drawString(g, "开起成功", 600, 320+5, 0xFFFF00, 24, true, 0);
			Tools.drawString(g, "确认键继续", 590, 350+5, 0xFFFF00, 24, true, 0);
		}
	}
}
/**
 * nextInt(100) returns 0..99 and 0..35 count as success, which is 36 of the 100 values; the roll
 * is also printed.
 */
public boolean ran() {
	int temp=random.nextInt(100);
	System.out.println(temp);
	return temp<=35;//几率
}
/**
 * Frees the helpers and recycles the bitmaps the constructor loads, nulling each one so a second
 * call skips it.
 */
public void free()
{
	kuangUI.free();
	selectKuang.free();
	jinDuTiao.free();
	tiShiKuang.free();
	queRenJiXu.free();
	heroChose.free();
	if(back!=null)
	{
		back.recycle();
	    back=null;
	}
	if(back_back!=null)
	{
		back_back.recycle();
		back_back=null;
	}
	if(shiyong!=null)
	{
		shiyong.recycle();
		shiyong=null;
	}
		if(xiulian!=null)
		{
			xiulian.recycle();
			xiulian=null;
		}
		if(qianghua!=null)
		{
			qianghua.recycle();
			qianghua=null;
		}

		if(iconback2!=null)
		{
			iconback2.recycle();
			iconback2=null;
		}
		if(iconback1!=null)
		{
			iconback1.recycle();
			iconback1=null;
		}
		if(icon44!=null)
		{
			for(int i=0;i<icon44.length;i++)
			{
				if(icon44[i]!=null)
				icon44[i].recycle();
			}
			icon44=null;
		}
		if(shan!=null)
		{
			shan.free();
			shan=null;
		}
}
}
