/*
 * Animates a leaf sprite that starts on one of four edge lines (y=-50, x=-50, x=1300 or y=750) and
 * flies in a straight line toward the point (640, 500). init picks the edge and start point
 * through getXY, then getSpeed turns the distance into a per-frame velocity whose size depends on
 * state. Each run call moves the point and switches the sprite to ye2 and then ye3 as it crosses
 * fixed bands on the way in. draw renders whichever sprite is current.
 */
package android.race.hw.UI;

import android.race.hw.scene.DCharacter;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.Maths;

import javax.microedition.lcdui.Graphics;

public class ViewEffect {

	public int x, y;
	double speedX, speedY;

	double speed1 = 25, speed2 = 30, speed3 = 45;
	/**
	 * Selects the speed: 0 uses speed1, 1 speed2 and 2 speed3; any other value leaves the velocity
	 * at zero.
	 */
	int state;
	int temp = 0;

	DCharacter dCharacter_leaf;
	int random;

	int randomDir;// 随机一个方向飞向窗口中心，范围为0-3

	/*
	 * 8个坐标点
	 */
	int[][] arrayXY = {
			{ 640, -50 },
			{ -50, 360 },
			{ 1330, 360 },
			{ 640, 770 },
			{ 0, 0 },
			{ 1280, 0 },
			{ 0, 720 },
			{ 1280, 720 } };

	/**
	 * state is set before init because getSpeed, which init calls, reads it.
	 */
	public ViewEffect(int state) {
		this.state = state;
		init();
	}

	public void init() {
		random = Maths.nextInt(arrayXY.length);
		dCharacter_leaf = new DCharacter(ResManager.getDAnimat("/ye1.role", 0));
		getXY();
		getSpeed();
	}

	// 获得初始坐标
	public void getXY() {
		// Edge by value: 0 top (y=-50), 1 left (x=-50), 2 right (x=1300), 3 bottom (y=750); the
		// other coordinate is random and shifted by -50.
		randomDir = Maths.nextInt(4);
		switch (randomDir) {
		case 0:// 上
			x = Maths.nextInt(1350) - 50;
			y = -50;
			break;
		case 1:// 左
			x = -50;
			y = Maths.nextInt(800) - 50;
			break;
		case 2:// 右
			x = 1300;
			y = Maths.nextInt(800) - 50;
			break;
		case 3:// 下
			x = Maths.nextInt(1350) - 50;
			y = 750;
			break;
		}

	}

	// 获得追帧的速度
	public int getDifferentSpeed() {
		// Returns 5, 7 or 10 for state 0, 1 or anything else.
		return (state == 0 ? 5 : state == 1 ? 7 : 10);
	}

	// 获得飞向中心位置的速度
	public void getSpeed() {
		// Scales the fixed speed by each axis's share of the straight-line distance, so the leaf
		// follows the line to (640, 500). Example, state 0, start (1000, -50): dx 360, dy 550,
		// length 657, speedX 360*25/657 ≈ 13.7, speedY ≈ 20.9; the sign step below turns speedX
		// into -13.7 because x > 640.
		int length = (int) Math.sqrt((x - 640)
				* (x - 640) + (y - 500) * (y - 500));
		int x1x2 = Math.abs(x - 640), y1y2 = Math.abs(y - 500);
		switch (state) {
		case 0:
			speedX = (x1x2 * speed1 / length);
			speedY = (y1y2 * speed1 / length);
			break;
		case 1:
			speedX = (x1x2 * speed2 / length);
			speedY = (y1y2 * speed2 / length);
			break;
		case 2:
			speedX = (x1x2 * speed3 / length);
			speedY = (y1y2 * speed3 / length);
		}

		// The magnitudes above carry no sign, so each edge flips the axes that must point back
		// toward the centre; a right-edge start moves left and a bottom-edge start moves up.
		switch (randomDir) {
		case 0://上
			if(x>640) speedX=-speedX;
			break;
		case 1://左
			if(y>500) speedY=-speedY;
			break;
		case 2://右
			speedX=-speedX;
			if(y>500) speedY=-speedY;
			break;
		case 3://下
			speedY=-speedY;
			if(x>640) speedX=-speedX;
			break;
		}

	}

	public void draw(Graphics g) {
		dCharacter_leaf.drawAnimation(g);
	}

	public void free() {
	}

	// 追帧发生不同的变形
	public void run() {
		if (dCharacter_leaf != null) {
			// Compound assignment narrows back to int and truncates toward zero each frame: x 1000
			// plus -13.7 becomes 986, so the path drifts slightly from the ideal line.
			x += speedX;
			y += speedY;

			// For each edge, entering the first band loads ye2 and passing beyond it loads ye3.
			// The change flag is set on the newly created character, so the same stage is not
			// reloaded every frame.
			switch (randomDir) {
			case 0:
				if (y >= 20 && y <= 350) {//上
					if (!dCharacter_leaf.change1) {
						dCharacter_leaf = new DCharacter(ResManager
								.getDAnimat("/ye2.role", 0));
						dCharacter_leaf.change1 = true;
					}
				} else if (y > 350) {
					if (!dCharacter_leaf.change2) {
						dCharacter_leaf = new DCharacter(ResManager
								.getDAnimat("/ye3.role", 0));
						dCharacter_leaf.change2 = true;
					}
				}
				break;
			case 1:
				if (x >= 220 && x <= 430) {//左
					if (!dCharacter_leaf.change1) {
						dCharacter_leaf = new DCharacter(ResManager
								.getDAnimat("/ye2.role", 0));
						dCharacter_leaf.change1 = true;
					}
				} else if (x > 430) {
					if (!dCharacter_leaf.change2) {
						dCharacter_leaf = new DCharacter(ResManager
								.getDAnimat("/ye3.role", 0));
						dCharacter_leaf.change2 = true;
					}
				}
				break;
			case 2:
				if (x <= 1060 && x >= 850) {//右
					if (!dCharacter_leaf.change1) {
						dCharacter_leaf = new DCharacter(ResManager
								.getDAnimat("/ye2.role", 0));
						dCharacter_leaf.change1 = true;
					}
				} else if (x < 850) {
					if (!dCharacter_leaf.change2) {
						dCharacter_leaf = new DCharacter(ResManager
								.getDAnimat("/ye3.role", 0));
						dCharacter_leaf.change2 = true;
					}

				}
				break;
			case 3:
				if (y >= 560 && y <= 620) {
					if (!dCharacter_leaf.change1) {
						dCharacter_leaf = new DCharacter(ResManager
								.getDAnimat("/ye2.role", 0));
						dCharacter_leaf.change1 = true;
					}
				} else if (y < 560) {
					if (!dCharacter_leaf.change2) {
						dCharacter_leaf = new DCharacter(ResManager
								.getDAnimat("/ye3.role", 0));
						dCharacter_leaf.change2 = true;
					}
				}
			}
			// Pushes the new position into the sprite after any swap, so a replaced character is
			// placed in the same frame.
			dCharacter_leaf.logicAnimation(x, y);
		}
	}

}
