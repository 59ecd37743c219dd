/*
 * Runs the mode selection screen: two mode icons side by side, a selection frame over the current
 * one, an animation placed on it, and win and loss text for the highlighted mode. Left and Right
 * move choseId between 0 and 1. Enter stores the matching mode in the static Game.game_mode and
 * asks Game to switch to the map screen, which frees this object. Back only sets
 * MainCanvas.needState to SCREEN_MENU and leaves this screen alive.
 */
package android.race.hw.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.main.MainCanvas;
import android.race.hw.scene.DCharacter;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.SelectKuang;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class ChoseMode
{

	public final int choseMode_SCREEN_01 = 0;
	public final int choseMode_SCREEN_02 = 1;
	public final int choseMode_SCREEN_03 = 2;
	public final int choseMode_SCREEN_04 = 3;
	public int[] array = { 0, 5, 3, 6 };
	/**
	 * Row 0 is for GAME_WAR (choseId 0) and row 1 for GAME_SPEED (choseId 1); within a row,
	 * element 0 is the heading, 1 the win text and 2 the loss text.
	 */
	public final String[][] TEXT =
	{
		{ "战役模式:", "战役模式取胜条件为规定圈数", "玩家车辆被摧毁或敌方完成规定圈数。" },
		{ "竞速模式:", "竞速模式胜利条件为规定圈数", "规定圈数内，未获得第一名。" }
	};

	public int choseMode_index = -1;

	public Bitmap back;
	public Bitmap back_back;
	public Bitmap title;
	public Bitmap jiao;
	public Bitmap jiao2;
	public Bitmap[] icon;
	public Bitmap[] type_name;
	public Bitmap img_scdz;
	public SelectKuang selectKuang;
	public DCharacter dCharacter_xuanZhuan;

	public Game game;

	/**
	 * Always 0 or 1; it picks the icon, the TEXT row and the mode stored on Enter.
	 */
	public int choseId;

	public MainCanvas mc;

	public QueRenJiXu jiXu;

	public ChoseMode(MainCanvas mc, final Game game)
	{
		this.mc = mc;
		this.game = game;
		jiao = BitmapFactory.decodeStream(ResManager.openFileStream("/game_ui/by.png"));
		jiao2 = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/xz2" + ".png"));

		icon = new Bitmap[2];
		icon[0] = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/m1.png"));
		icon[1] = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/m2.png"));

		type_name = new Bitmap[2];
		type_name[0] = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/js.png"));
		type_name[1] = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/zy.png"));

		title = BitmapFactory.decodeStream(ResManager.openFileStream("/ziti/msxz.png"));
		img_scdz = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/scdz.png"));

		dCharacter_xuanZhuan = new DCharacter(ResManager.getDAnimat("/xuanzhuan.role", 0));

		jiXu = new QueRenJiXu();
		
		selectKuang = new SelectKuang();
		process_init(choseMode_SCREEN_01);
	}

	public void process_init(int index)
	{
		choseMode_index = index;

		switch (choseMode_index)
		{
		case choseMode_SCREEN_01:

			break;
		}
	}

	/**
	 * loop_L counts draw calls on the selection screen.
	 */
	int loop_L, num_L;

	public void draw(Graphics g)
	{
		switch (choseMode_index)
		{
		case choseMode_SCREEN_01:
			loop_L++;
			g.drawImage(title, 640 - title.getWidth() / 2, 13 + title.getHeight() - title.getHeight() / 2);

			Tools.drawAndFillRect(g, 0x394C65, 0, 195, 155, 890, 325);
			drawSiJiao(g, 190, 150, 968, 393);

			// img_scdz goes to the slot that is not selected: x 761 (the right-hand icon) when
			// choseId is 0, and x 278 (the left-hand one) when it is 1.
			if (choseId == 0)
			{
				Tools.drawImage(g, img_scdz, 761, 190);
			}
			else
			{
				Tools.drawImage(g, img_scdz, 278, 190);
			}

			dCharacter_xuanZhuan.drawAnimation(g);
			// The animation is given the selected icon's centre, 410 or 885 by 315, from draw,
			// because logic() does nothing on this screen.
			dCharacter_xuanZhuan.logicAnimation(choseId * 475 + 410, 315);
			for (int i = 0; i < icon.length; i++)
			{
				g.drawImage(icon[i], 410 + i * 475 - icon[i].getWidth() / 2, 315 - icon[i].getHeight() / 2);
			}

			// The 225-pixel frame starts 120 left of and 110 above the icon centre: 290, 205 for
			// choseId 0 and 765, 205 for choseId 1.
			selectKuang.draw(g, choseId * 475 + 290, 205, 225, 225);
			
			drawText(g);
			
			jiXu.draw(g);
			break;
		}
	}

	public void logic()
	{
		switch (choseMode_index)
		{
		case choseMode_SCREEN_01:
			break;
		}
	}

	public void keyDown(int keyCode)
	{
		switch (choseMode_index)
		{
		case choseMode_SCREEN_01:
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_BACK:
				MainCanvas.needState = MainCanvas.SCREEN_MENU;
					
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				choseId--;
				// Both arrow keys clamp to 0..1, so extra presses past an edge keep the selection
				// where it is.
				if (choseId <= 0)
				{
					choseId = 0;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				choseId++;
				if (choseId >= 1)
				{
					choseId = 1;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
					// The mode is stored before the screen switch because ChoseMap and the race
					// screen read Game.game_mode.
					switch (choseId)
					{
					case 0:
						Game.game_mode = Game.GAME_WAR;
						break;
					case 1:
						Game.game_mode = Game.GAME_SPEED;
						break;
					}
					// This call frees the screen, so break is the only step that follows it.
					game.process_init(Game.GAME_SCREEN_02);
				break;
			}
			
			break;
		}
	}

	/**
	 * Draws the heading from TEXT[choseId][0] and the fixed win and loss labels. It then draws the
	 * mode's win text at x 385, an extra phrase at x 673 in 0xff0000 with 0xffff00 as the last
	 * argument, and the loss text at x 385 on the line below.
	 */
	public void drawText(Graphics g)
	{
		Tools.drawString(g, TEXT[choseId][0], 270, 489, 0xffff00, 24, true, 0);
		Tools.drawString(g, "胜利条件:", 270, 517, 0xffff00, 22, true, 0);
		Tools.drawString(g, "失败条件:", 270, 539, 0xffff00, 22, true, 0);
		if (choseId == 0)
		{
			Tools.drawString(g, TEXT[0][1], 385, 519, 0xffff00, 22, true, 0);
			Tools.drawString(g, "击败所有敌方车辆。", 673, 519, 0xff0000, 22, true, 0xffff00);// 黄色
			Tools.drawString(g, TEXT[0][2], 385, 539, 0xffff00, 22, true, 0);
		}
		else
		{
			Tools.drawString(g, TEXT[1][1], 385, 519, 0xffff00, 22, true, 0);
			Tools.drawString(g, "第一名到达终点。", 673, 519, 0xff0000, 22, true, 0xffff00);// 黄色
			Tools.drawString(g, TEXT[1][2], 385, 539, 0xffff00, 22, true, 0);
		}
	}

	// 画四个角
	public void drawSiJiao(Graphics g, int x, int y, int x1, int y1)
	{
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 2, x, y, 0x00);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 0, x1, y, 0x00);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 3, x, y1, 0x00);
		Tools.drawRegion(g, jiao, 0, 0, jiao.getWidth(), jiao.getHeight(), 1, x1, y1, 0x00);
	}

	/**
	 * Releases each bitmap and array element, the animation and the helpers, nulling every field;
	 * the null checks make a repeated call harmless.
	 */
	public void free()
	{
		if (back_back != null)
		{
			back_back.recycle();
			back_back = null;
		}
		if (back != null)
		{
			back.recycle();
			back = null;
		}
		if (title != null)
		{
			title.recycle();
			title = null;
		}
		if (img_scdz != null)
		{
			img_scdz.recycle();
			img_scdz = null;
		}
		if (jiao != null)
		{
			jiao.recycle();
			jiao = null;
		}
		if (jiao2 != null)
		{
			jiao2.recycle();
			jiao2 = null;
		}
		if (icon != null)
		{
			for (int i = 0; i < icon.length; i++)
				if (icon[i] != null)
					icon[i].recycle();
			icon = null;
		}
		if (type_name != null)
		{
			for (int i = 0; i < type_name.length; i++)
				if (type_name[i] != null)
					type_name[i].recycle();
			type_name = null;
		}
		if (dCharacter_xuanZhuan != null)
		{
			dCharacter_xuanZhuan.free();
			dCharacter_xuanZhuan = null;
		}
		if (jiXu != null)
		{
			jiXu.free();
			jiXu = null;
		}
		if(selectKuang != null)
		{
			selectKuang.free();
			selectKuang = null;
		}
	}
}
