/*
 * Pay switches among three sub-screens, ZetPay_01 to ZetPay_03, and passes draw, logic and keyDown
 * to the one that matches pay_index. process_init drops the old sub-screen object and builds the
 * new one, passing it this Pay. process_lock is held while that happens, so logic and keyDown skip
 * their forwarding during the switch; draw does not check the lock. PAY_SCREEN_04 has no case, so
 * all three calls do nothing for it.
 */
package android.race.hw.UI;

import android.race.hw.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

public class Pay {
	public MainCanvas mc;
	public ZetPay_01 zet_01;
	public ZetPay_02 zet_02;
	public ZetPay_03 zet_03;
	public int backIndex;
	public static final int PAY_SCREEN_01 = 0,PAY_SCREEN_02 = 1,
				   PAY_SCREEN_03 = 2,PAY_SCREEN_04 = 3;
	/**
	 * The value -1 means no sub-screen yet, so the first process_init has nothing to drop.
	 */
	public int pay_index = -1;
	
	public Pay(MainCanvas mainCanvas,int backIndex){
		this.backIndex = backIndex;
		mc = mainCanvas;
		process_init(PAY_SCREEN_01);
	}
	
	public static int state;
	private boolean process_lock =false;
	
	/**
	 * For example, going from PAY_SCREEN_01 to PAY_SCREEN_02 sets zet_01 to null and then builds
	 * zet_02. This keeps only the current sub-screen's object non-null, which the forwarding calls
	 * rely on.
	 */
	public void process_init(int ID){
		process_lock = true;
		switch(pay_index){
		case PAY_SCREEN_01:
			zet_01 = null;
		break;
		case PAY_SCREEN_02:
			zet_02 = null;
		break;
		case PAY_SCREEN_03:
			zet_03 = null;
		break;
		}
		pay_index = ID;
		switch(pay_index){
		case PAY_SCREEN_01:
			zet_01 = new ZetPay_01(this);
		break;
		case PAY_SCREEN_02:
			zet_02 = new ZetPay_02(this);
		break;
		case PAY_SCREEN_03:
			zet_03 = new ZetPay_03(this);
		break;
		}
		process_lock = false;
	}
	
	public static final int PAY_GOLD[] = {10,20,50,100};
	public static int INDEX_STATE =0;
	/** 绘制*/
	public void draw(Graphics g){
		switch(pay_index){
		case PAY_SCREEN_01:
			zet_01.draw(g);
		break;
		case PAY_SCREEN_02:
			zet_02.draw(g);
		break;
		case PAY_SCREEN_03:
			zet_03.draw(g);
		break;
		}
	}
	
	/** 逻辑更新*/
	public void logic(){
		if(!process_lock){
			switch(pay_index){
			case PAY_SCREEN_01:
				zet_01.logic();
			break;
			case PAY_SCREEN_02:
				zet_02.logic();
			break;
			case PAY_SCREEN_03:
				zet_03.logic();
			break;
			}
		}
		
	}
	
	/** 释放*/
	public void free(){
		if(zet_01 != null){
			zet_01.free();
			zet_01 = null;
		}
	}
	
	/** 按键*/
	public void keyDown(int key){
		if(!process_lock){
			switch(pay_index){
			case PAY_SCREEN_01:
				zet_01.keyDown(key);
			break;
			case PAY_SCREEN_02:
				zet_02.keyDown(key);
			break;
			case PAY_SCREEN_03:
				zet_03.keyDown(key);
			break;
			}
		}
		
	}
	
}
