/*
 * Draws a framed 1280x720 menu background: a fill color, drifting circles from a CircleFactory, an
 * inner panel, tiled and mirrored edge pieces, a centered title and two animated characters. The
 * constructor loads the bitmaps and animations. draw also runs the circle and animation logic, so
 * it acts as the per-frame tick. free recycles the images and animations.
 */
package android.race.hw.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.scene.DCharacter;
import android.race.hw.scene.ResManager;

import javax.microedition.lcdui.Graphics;

public class KuangUI {

	public String[] kuang_name = { "bk2", "by5", "bian_1", "bian_2" };
	/**
	 * Holds one bitmap per name in kuang_name, filled by the constructor; draw reads indexes 0 to
	 * 3.
	 */
	public Bitmap[] kuang = new Bitmap[kuang_name.length];

	public Bitmap titleBack;
	public CircleFactory circleFactory;

	public DCharacter dCharacter_piaoL;
	public DCharacter dCharacter_piaoR;

	public KuangUI() {

		for (int i = 0; i < kuang.length; i++) {

			kuang[i] = Tools.readImage("kuang/" + kuang_name[i]);
		}

		titleBack = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/an2.png"));

		dCharacter_piaoL = new DCharacter(ResManager.getDAnimat("/q.role", 0));
		dCharacter_piaoL.setDire((byte) 0);

		dCharacter_piaoR = new DCharacter(ResManager.getDAnimat("/q.role", 0));
		dCharacter_piaoR.setDire((byte) 1);


		circleFactory = new CircleFactory();
	}

	public void free() {

		if (kuang != null) {

			for (int i = 0; i < kuang.length; i++) {

				kuang[i].recycle();
			}

			kuang = null;
		}

		if (titleBack != null) {

			titleBack.recycle();
			titleBack = null;
		}

		if (dCharacter_piaoL != null) {

			dCharacter_piaoL.free();
			dCharacter_piaoL = null;
		}

		if (dCharacter_piaoR != null) {

			dCharacter_piaoR.free();
			dCharacter_piaoR = null;
		}

	}

	public void draw(Graphics g) {

		g.setColor(922916);
		g.fillRect(0, 0, 1280, 720);

		// Circle positions advance here, so each draw call is also a logic step. The circles are
		// painted before the panel, which covers them inside the frame.
		circleFactory.logic();
		circleFactory.draw(g);

		g.setColor(5789281);
		g.fillRect(71, 76, 1139, 584);

		for (int i = 0; i < 4; i++) {

			Tools.drawImage(g, kuang[2],
					(kuang[2].getWidth() - 20) * i + 315, 61);

		}

		// The title is centered on x 640.
		g.drawImage(titleBack, 640 - titleBack.getWidth() / 2, 2);

		for (int i = 0; i < 6; i++) {
			// The clip, 1100 px wide from x 106, cuts off the last tile. It is reset to the full
			// screen after each tile.
			g.setClip(106, 650, 1100, kuang[2].getWidth());
			Tools.drawImage(g, kuang[2], (kuang[2].getWidth() - 20) * i + 106,
					650);
			g.setClip(0, 0, 1280, 720);

		}

		for (int i = 0; i < 2; i++) {
			g.setClip(61, 300, kuang[3].getWidth(), 304);
			Tools.drawImage(g, kuang[3], 61, kuang[3].getHeight() * i + 300);
			g.setClip(0, 0, 1280, 720);
		}

		for (int i = 0; i < 2; i++) {
			// The right edge reuses kuang[3] drawn with transform 2, the same mode the right-hand
			// corner copies use.
			g.setClip(1198, 300, kuang[3].getHeight(), 304);
			Tools.drawRegion(g, kuang[3], 0, 0, kuang[3].getWidth(),
					kuang[3].getHeight(), 2, 1198, kuang[3]
							.getHeight()
							* i + 300, 20);
			g.setClip(0, 0, 1280, 720);
		}

		Tools.drawRegion(g, kuang[0], 0, 0, kuang[0].getWidth(), kuang[0]
				.getHeight(), 0, 44, 0, 20);
		Tools.drawRegion(g, kuang[0], 0, 0, kuang[0].getWidth(), kuang[0]
				.getHeight(), 2, 1280 - kuang[0].getWidth()
				- 44, 0, 20);

		Tools.drawRegion(g, kuang[1], 0, 0, kuang[1].getWidth(), kuang[1]
				.getHeight(), 0, 58, 720 - kuang[1].getHeight()
				- 46, 20);
		Tools.drawRegion(g, kuang[1], 0, 0, kuang[1].getWidth(), kuang[1]
				.getHeight(), 2, 1280 - kuang[1].getWidth()
				- 58, 720 - kuang[1].getHeight() - 46, 20);

		// Both characters use the same animation and face opposite directions, as set in the
		// constructor.
		dCharacter_piaoL.logicAnimation(70, 72);
		dCharacter_piaoL.drawAnimation(g);

		dCharacter_piaoR.logicAnimation(1210, 72);
		dCharacter_piaoR.drawAnimation(g);

	}
}
