/*
 * Runs a character-selection screen: it loads the interface bitmaps once, lists the cars returned
 * by the shop's getAllOldCar, and draws a scrolling list, skill panel, portrait and stat panel for
 * the highlighted car. Up and down keys move two indexes together: state, the car's position in
 * vector_car, and index, the highlighted row among three visible ones, while DrawView scrolls when
 * index would leave that window. After each move, carState() and getCarVal() reload the icon, the
 * stat start row m and the stat strings that the draw methods read. Key 0 sets car_state from how
 * many cars are chosen, and keys are ignored until car_state is back at -1.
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
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class HeroPublic {
	public CarState carState;
	/**
	 * -1 while browsing; openGame sets it to 0 when no car is chosen and 1 when one or two are;
	 * keyDown_01 resets it to -1.
	 */
	public int car_state=-1;
	public Vector vector_car;
	public Bitmap[] kuang;
	public Bitmap[] button;
	public Bitmap[] zhou;
	public Bitmap text;
	public Bitmap jineng;
	public Bitmap bisha;
	public Bitmap car;
	public Bitmap[] other;
	public Bitmap[] money;
	public Bitmap[][] skill;
	public Bitmap[] tishi;
	public Bitmap[] car_name;
	public Bitmap[] word;
	public Bitmap img_ee,img_ee2,jiao;
	public DCharacter dCharacter_kuang;
	public MainCanvas mc;
	public CarShopAndSelect carShop;
	public int index;
	public DrawView view;
	/**
	 * state is the position in vector_car, m the first stat row drawn, and sanjiaoY a 0/1 flag
	 * flipped each frame to bob the arrows.
	 */
	public int state,m,sanjiaoY;
	public String[] carVal;
	public final String[] str={"气 力","武 器","强 化","修 炼","攻 击","生 命","速 度"};
	public final String[] UI_TEXT={"请选择您要使用的角色","请选择您的两名队友"};
	public HeroPublic(MainCanvas mc){
		this.mc=mc;
		kuang=new Bitmap[5];
		for (int i = 0; i < kuang.length; i++) {
			kuang[i]=Tools.readImage("game_ui/kuang"+(i+1));
		}
		button=new Bitmap[1];
		for (int i = 0; i < button.length; i++) {
			button[i]=Tools.readImage("game_ui/button"+(i+1));
		}
		zhou=new Bitmap[2];
		for (int i = 0; i < zhou.length; i++) {
			zhou[i]=Tools.readImage("game_ui/zhou"+(i+1));
		}
		other=new Bitmap[2];
		for (int i = 0; i < other.length; i++) {
			other[i]=Tools.readImage("game_ui/other"+(i+1));
		}
		text=Tools.readImage("game_ui/text");

		jineng=Tools.readImage("icon/jineng");
		bisha=Tools.readImage("icon/bisha");
		tishi=new Bitmap[2];
		tishi[0]=Tools.readImage("ui/an8");
		tishi[1]=Tools.readImage("ui/an8");
		word=new Bitmap[3];
		word[0]=Tools.readImage("ziti/text1");
		word[1]=Tools.readImage("ziti/text1");
		word[2]=Tools.readImage("ziti/text3");
		money=new Bitmap[1];
		for (int i = 0; i < money.length; i++) {
			money[i]=Tools.readImage("game_ui/money"+(i+1));
		}
		// One row per car id, so every CarState.id used below must be under 17; the two columns
		// are the skill and special-move name images.
		skill=new Bitmap[17][2];
		for (int i = 0; i < skill.length; i++) {
			for (int j = 0; j < skill[0].length; j++) {
				skill[i][j]=Tools.readImage(CarData.Skill_name_img[i][j]);
			}
		}
		jiao=BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/by.png"));
		img_ee=Tools.readImage("game_ui/ee");
		img_ee2=Tools.readImage("game_ui/ee2");
		carInit();
		dCharacter_kuang=new DCharacter(ResManager.getDAnimat("/xuanzhuan.role", 0));
	
	}
	
	
	/**
	 * Also called by the constructor; vector_car must hold at least one car, since element 0 is
	 * read right away.
	 */
	public void carInit() {
		state=0;
		car_state=-1;
		carShop=mc.carShopAndSelect;
		carShop.setAllChoseFalse();
		vector_car=carShop.getAllOldCar();
		car_name=new Bitmap[vector_car.size()];
		for (int i = 0; i < car_name.length; i++) {
			carState=(CarState)vector_car.elementAt(i);
			car_name[i]=Tools.readImage(CarData.car_touxiang_name[carState.id]);
		}
		carState=(CarState)vector_car.elementAt(state);
		car=Tools.readImage(CarData.car_icon_img[carState.id]);
		view=new DrawView();
		// A static field, so it holds the list length for every DrawView, not just this one.
		DrawView.MAX_COUNT=vector_car.size();
		// A car with buyAndUnlockState 1 shows only attack, life and speed (rows 4 to 6); any
		// other shows all seven.
		if(carState.buyAndUnlockState==1){
			m=4;
		}else{
			m=0;
		}
		
		carVal=new String[7];
		
		getCarVal(carState);
		
	}
	
	public void draw(Graphics g) {
		drawModule_01(g);
		drawModule_02(g);
		drawModule_03( g);
		drawModule_04( g);
	}

	public void drawModule_01(Graphics g) {
		Tools.drawAndFillRect(g, 0x1c2c3c, 0, 150, 125, 550, 230);
		
		
		g.setColor(0xdfdcba);
		g.fillRect(237, 166, 373, 145);
		g.setColor(0xfde76e);
		g.drawRect(236, 165, 374, 146);
		g.drawRect(235, 164, 376, 148);
		g.drawRect(234, 163, 378, 150);
		
		drawSiJiao(g, 144, 120, 583, 267);
		// Flipping between 0 and 1 each frame moves both arrows up one pixel every other frame.
		sanjiaoY=sanjiaoY^1;
		
		// The up arrow is hidden on the first car and the down arrow on the last, so with one car
		// neither shows.
		if(state!=0){
			Tools.drawRegion(g, button[0], 0, 0, button[0].getWidth(), button[0].getHeight(), 0, 410, 127-sanjiaoY, 20);
		}
		if(state!=vector_car.size()-1){
			Tools.drawRegion(g, button[0], 0, 0, button[0].getWidth(), button[0].getHeight(), 1, 410, 317-sanjiaoY, 20);
		}
	
		// Rows are 45 pixels apart, matching the spacing passed to view.paint, so the highlight
		// bar sits on row index (0 to 2).
		drawZhou(g, zhou, 235, 45*index+164);
		view.paint(g, vector_car, car_name, other, 380, 174, 45);

	}
	
	public void drawSiJiao(Graphics g,int x,int y,int x2,int y2){
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 2, x, y, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 0, x2, y, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 3, x, y2, 0);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 1, x2, y2, 0);
	}
	
	public void drawModule_02(Graphics g) {
		g.setColor(0xdfdcba);
		g.fillRect(148, 375, 547, 220);
		drawEe_Ee2(g, img_ee,img_ee2,
				143, 368, 
				663,570);
		Tools.drawImage(g, jineng, 160, 395);
		Tools.drawImage(g, bisha, 160, 496);
		Tools.drawImage(g, skill[carState.id][0], 267, 390);
		Tools.drawImage(g, skill[carState.id][1], 267, 487);
		
		Tools.drawString(g, CarData.skill_miaoShu[carState.id][0], 267, 424,218, 20, 0xf8e272,22, 
				true, 0x362418);
		Tools.drawString(g, CarData.skill_miaoShu[carState.id][1], 267, 520, 218, 20, 0xf8e272,22, 
				true, 0x362418);
		
	}
	
	public void drawModule_03(Graphics g) {
		dCharacter_kuang.drawAnimation(g);
		dCharacter_kuang.logicAnimation(980, 250);
		// Centres the icon at (980, 210), above the animated frame that runs around (980, 250).
		g.drawImage(car, 980-car.getWidth()/2, 210-car.getHeight()/2);
		if(carState.buyAndUnlockState==1){
			Tools.drawImage(g, kuang[4], 1024, 270);
			Tools.drawImage(g, text, 1042, 289);
			// money has one element, so this only stays in range when getPrice() returns 1.
			Tools.drawImage(g, money[carState.getPrice()-1], 1058, 293);
		}
		Tools.drawString(g, "金币: "+MainCanvas.PROP_NUM[6], 514, 620, 
				0xf9e173, 20, true,0x362418);
		Tools.drawString(g, "欢币: "+MainCanvas.huanbi, 614, 620, 
				0xf9e173, 20, true, 0x362418);
	}
	/**
	 * Fills carVal in the same order as the labels in str, so carVal[i] is shown beside str[i].
	 */
	public void getCarVal(CarState carState){
		carVal[0]=carState.qili+"";
		carVal[1]=carState.getWuQi()+"";
		carVal[2]=carState.qinghua+"";
		carVal[3]=carState.xiulian+"";
		carVal[4]=carState.getATK()+"";
		carVal[5]=carState.getHP()+"";
		carVal[6]=carState.getSpeed()+"";
	}
	public void drawModule_04(Graphics g) {
		g.setColor(0xdfdcba);
		g.fillRect(800, 370, 350, 228);
		drawEe_Ee2(g, img_ee,img_ee2,
				797, 365, 
				1116,570);
		
		// Starting at m instead of 0 keeps the hidden rows' slots empty, so rows 4 to 6 keep their
		// usual y positions.
		for (int i = m; i < 7; i++) {
			Tools.drawImage(g, kuang[3], 830, ( kuang[3].getHeight()+3)* i + 380);
			Tools.drawString(g, str[i]+":", 850,
					( kuang[3].getHeight()+3)* i + 380, 
					0xf9e173, 20, false,
					0x362418);
			Tools.drawString(g, carVal[i], 910, 
					( kuang[3].getHeight()+3)* i + 380,
					0xf9e173, 20, true,
					0x362418);
					
		}
		
		
	}

	/**
	 * Draws two hint backgrounds centred at x 210 and 1060 on y 635, then the left caption chosen
	 * by m and the fixed right caption.
	 */
	public void drawTiShi(Graphics g){

		for (int i = 0; i < 2; i++) {
			g.drawImage(tishi[1], 210-tishi[1].getWidth()/2+
					i*850, 635-tishi[1].getHeight()/2);
		}
		if(m==0){
			g.drawImage(word[1], 210-word[1].getWidth()/2, 
					635-word[1].getHeight()/2);
		}else{
			g.drawImage(word[0], 210-word[0].getWidth()/2, 
					635-word[0].getHeight()/2);
		}
		g.drawImage(word[2], 1060-word[2].getWidth()/2, 
				635-word[2].getHeight()/2);
	}
	
	/**
	 * Draws a left cap, then two copies of the middle strip clipped to 350 pixels, then the cap
	 * again with transform 2 at the far end.
	 */
	public void drawZhou(Graphics g, Bitmap[] zhou, int x, int y) {
		
		Tools.drawImage(g, zhou[0], x, y);
		g.setClip(zhou[0].getWidth()+x, y+8, 350, zhou[0].getHeight());
		Tools.drawImage(g, zhou[1],zhou[0].getWidth()+x, y+8);
		Tools.drawImage(g, zhou[1],zhou[0].getWidth()+x+zhou[1].getWidth(), y+8);
		// Restores the full 1280 by 720 clip; without this, later drawing would stay confined to
		// the strip.
		g.setClip(0, 0, 1280, 720);
		
		Tools.drawRegion(g, zhou[0], 0, 0, zhou[0].getWidth(),
				zhou[0].getHeight(), 2, zhou[0].getWidth()+x+350, y, 20);
		
	}
	
	/**
	 * state indexes UI_TEXT, so only 0 or 1 are valid, the same values openGame stores in
	 * car_state.
	 */
	public void drawText(Graphics g, int state) {
		Tools.drawRect(g, 490, 310,300, 100, 0x68a00a, true,0x00000000);
		Tools.drawString(g, UI_TEXT[state], 540,325, 0xffffff, 24,
				true, 0x000000);
		Tools.drawString(g, "确认键继续", 590, 355, 0xffffff, 24, true, 0x000000);
	}
	
	/**
	 * Returns 1 for a car with buyAndUnlockState 1 and 0 for any other.
	 */
	public int choseCar(){
		return carState.buyAndUnlockState==1?1:0;
	}

	/**
	 * While car_state is 0 or 1 a prompt is up, and browsing keys are dropped until keyDown_01
	 * resets it to -1.
	 */
	public void keyDown(int keyCode) {
		if(car_state==-1){
			keyDown_02(keyCode);
		}
		
	}
	

	public void keyDown_01(int keyCode) {
		if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER||
				keyCode==KeyEvent.KEYCODE_ENTER){
			car_state=-1;
		}
	
	}

	public void keyDown_02(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_0:
			openGame();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// Moving up first moves the highlight; only when it would go above row 0 does the list
			// scroll back.
			index--;
			if(index<0){index=0;
				view.prev();
			}
			state=--state>=0?state:0;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			index++;
			// With three rows shown, going past row 2 pins the highlight there and scrolls the
			// list forward.
			if(index>2){index=2;
				view.next();
			}
			state=++state>vector_car.size()-1?vector_car.size()-1:state;
			// Keeps the highlight from passing the last car in short lists: with two cars, a press
			// at state 1 and index 1 makes index 2, state 2 clamps to 1, then index clamps to 1.
			index=index>state?state:index;
			break;

		default:
			break;
		}
		// Only a move refreshes the car shown, so pressing 0 leaves the icon and stats unchanged.
		if(keyCode==KeyEvent.KEYCODE_DPAD_UP||
				keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
			carState();
			getCarVal(carState);

		}
	}
	/**
	 * Reloads the icon for vector_car[state] and sets m the same way carInit does, so both paths
	 * agree on which stat rows appear.
	 */
	public void carState() {
		car=null;
		carState=(CarState)vector_car.elementAt(state);
		car=Tools.readImage(CarData.car_icon_img[carState.id]);
		if(carState.buyAndUnlockState==1){
			m=4;
		}else{
			m=0;
		}	
	}
	
	public void openGame() {
		if(getCarChoseNum()<1){
			car_state=0;
		}else if(getCarChoseNum()>=1&&getCarChoseNum()<3){
			car_state=1;
		}
	}
	
	/**
	 * Counts cars whose isChose() is true, and gives 0 when vector_car is null.
	 */
	public int getCarChoseNum (){
		int num;
		if(vector_car==null){
			num=0;
		}else {
			num=0;
			CarState carState;
			for (int i = 0; i < vector_car.size(); i++) {
				carState=(CarState)vector_car.elementAt(i);
				if(carState.isChose()){
					num++;
				}
			}
		}
		return num;
	}
	
	
	/** 四边 */
	public void drawEe_Ee2(Graphics g, Bitmap ee, Bitmap ee2,
											int x, int y,
											int x2, int y2) {
		// Top edge: ee2 is tiled 17 times, stepping by ee's width, inside a clip running from the
		// end of the left corner to x2.
		g.setClip(ee.getWidth()+x, y+1, x2-x-ee.getWidth(), ee2.getHeight());
		for (int i = 0; i < 17; i++) {
			Tools.drawImage(g, ee2,ee.getWidth()+x+ee.getWidth()*i,y+1);
		}
		g.setClip(0, 0, 1280, 720);
		// Bottom edge sits at y2 plus ee's height minus 7, with the same tiling and clip as the
		// top.
		g.setClip(ee.getWidth()+x, ee.getHeight()+y2-7, x2-x-ee.getWidth(), ee2.getHeight());
		for (int i = 0; i < 17; i++) {
			Tools.drawImage(g, ee2, ee.getWidth()+x+ee.getWidth()*i, ee.getHeight()+y2-7);
		}
		g.setClip(0, 0, 1280, 720);
		// Left and right edges draw ee2 with transform 5, four tiles down each side, each in its
		// own clip.
		g.setClip(x, ee.getHeight()+y, ee2.getWidth(), y2-y-ee.getHeight());
		for (int i = 0; i < 4; i++) {
			Tools.drawRegion(g, ee2, 0, 0, ee2.getWidth(), ee2.getHeight(), 5, x,
					y+ee.getWidth()*i, 0);
		}
		g.setClip(0, 0, 1280, 720);
		g.setClip(ee.getWidth()+x2-6, ee.getHeight()+y, ee2.getWidth(), y2-y);
		for (int i = 0; i < 4; i++) {
			Tools.drawRegion(g, ee2, 0, 0, ee2.getWidth(), ee2.getHeight(), 5, ee.getWidth()+x2-6,
					y+ee.getWidth()*i, 0);
		}
		g.setClip(0, 0, 1280, 720);
		// Corners go on last, over the edge tiles; one image with transforms 0, 2, 1 and 3 gives
		// all four corners.
		Tools.drawRegion(g, ee, 0, 0, ee.getWidth(), ee.getHeight(), 0, x, y, 0);
		Tools.drawRegion(g, ee, 0, 0, ee.getWidth(), ee.getHeight(), 2, x2, y, 0);
		Tools.drawRegion(g, ee, 0, 0, ee.getWidth(), ee.getHeight(), 1, x, y2, 0);
		Tools.drawRegion(g, ee, 0, 0, ee.getWidth(), ee.getHeight(), 3, x2, y2, 0);
	}
	
	/**
	 * Recycles the bitmaps and nulls their fields, so no draw method may run after this without
	 * building a new HeroPublic.
	 */
	public void free() {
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
		if ( dCharacter_kuang!= null) {
			dCharacter_kuang.free();
			 dCharacter_kuang = null;
		}
		// Array elements are recycled one by one, each null-checked, before the array is dropped.
		if (kuang != null) {
			for (int i = 0; i < kuang.length; i++) {
				if (kuang[i] != null) {
					kuang[i].recycle();
				}
			}
			kuang= null;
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
	
		
		
	}

}
