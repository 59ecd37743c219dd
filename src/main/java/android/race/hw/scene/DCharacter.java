/*
 * Playing takes calls in pairs: logicAnimation stores the centre and steps the frame, wrapping to
 * 0 after the last, and drawAnimation then draws that frame. An empty or freed animation draws
 * nothing, and a frame that failed to load is skipped. Anchor 20 is top-left, hence the half-size
 * shift.
 */
package android.race.hw.scene;

import android.graphics.Bitmap;
import javax.microedition.lcdui.Graphics;

/**
 * Plays a DAnimat: one frame further per logicAnimation call, looping, each frame drawn centred
 * on the last (x, y) given.
 */
public class DCharacter {
	public boolean change1;

	public boolean change2;

	DAnimat animat;
	int frame, x, y;
	// 1 draws the frames mirrored left-right.
	byte dire;

	public DCharacter(DAnimat animat) {
		this.animat = animat;
	}

	public void drawAnimation(Graphics g) {
		if (animat == null || animat.frames.length == 0)
			return;
		Bitmap b = animat.frames[frame];
		if (b != null)
			g.drawRegion(b, 0, 0, b.getWidth(), b.getHeight(), dire == 1 ? 2 : 0,
					x - b.getWidth() / 2, y - b.getHeight() / 2, 20);
	}

	public void free() {
		animat = null;
	}

	public void logicAnimation(int x, int y) {
		this.x = x;
		this.y = y;
		if (animat != null && animat.frames.length > 0)
			frame = (frame + 1) % animat.frames.length;
	}

	public void setDire(byte dire) {
		this.dire = dire;
	}
}
