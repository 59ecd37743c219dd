package android.race.hw.car;

import android.graphics.Bitmap;
import android.race.hw.game.GameTrack;
import android.race.hw.main.MainCanvas;
import java.util.Vector;

public class Cars {
	public int ATK;

	public int baoXiangLoop;

	public boolean bBaozha;

	public boolean bChong;

	public boolean bDingShen;

	public boolean bGod;

	public boolean bHunluan;

	public boolean breaking;

	public boolean bShandian;

	public boolean bxianji;

	public boolean bZhaFei;

	public int carX;

	public int daoJiLoop;

	public Bitmap icon_name;

	public int id;

	public int nBombLoop;

	public int nGodCount;

	public int nPropIndex;

	public int nSDCount;

	public int nXianjiCount;

	public long offy;

	public int propMax;

	public int propNum;

	public int[] propsBuffer;

	public int role_state;

	public boolean shache;

	public int speed;

	public int type;

	public void castSkill(MainCanvas a0, Cars a1, int a2, int a3, int a4, int a5, int a6) {}

	public void diaoXie(MainCanvas a0, Vector a1, int a2, int a3, Cars a4) {}

	public void diaoXie(MainCanvas a0, Cars a1, int a2, int a3, Cars a4) {}

	public void free() {}

	public int getATK() {
		return 0;
	}

	public int getGold() {
		return 0;
	}

	public int getHP() {
		return 0;
	}

	public int getId() {
		return 0;
	}

	public int getMAXHP() {
		return 0;
	}

	public void goLeft() {}

	public void goLeftAndRight(int a0, GameTrack a1) {}

	public void goRight() {}

	public void huiXie(int a0) {}

	public void setATK(int a0) {}

	public void setBombing(Cars a0) {}

	public void setBombing(Vector a0) {}

	public void setHP(int a0) {}

	public void setHuixie() {}

	public void setJiaSu() {}

	public void setMAXHP(int a0) {}

	public void setShandian(Cars a0) {}

	public void setWudi() {}

	public void useProp(MainCanvas a0, Cars a1, Cars a2) {}
}
