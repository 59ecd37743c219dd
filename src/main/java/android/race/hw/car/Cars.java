/*
 * Models one racer: its stats, driving, effects, props, skills and drawing. CarFactory calls drive
 * for the computer drivers and then move for every car each frame. move runs down the effect
 * timers, records last, sets speed and advances offy, and hitPro then reads last and offy. Damage
 * goes through diaoXie and hurt, which apply shields, bonuses and the battle-only rule. Props and
 * skills reach other cars through CarFactory's lists and near.
 */
package android.race.hw.car;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.data.CarData;
import android.race.hw.game.GameTrack;
import android.race.hw.game.MainGame;
import android.race.hw.main.MainCanvas;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.Tools;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One racer. offy is its distance from the start line, laps included; carX its place across the
 * road (0 the middle, ROAD the edge, in pixels at the player's depth); speed is a tenth of the
 * distance it goes in a frame.
 */
public class Cars {
	public static final int ROAD = 500;
	public static final int STEER = 24;

	public int id;
	public int type;	// 1 own team, 2 rival
	public int speed;
	public long offy;
	public int carX;
	public int ATK;
	public int role_state;	// 0 waiting, 1 knocked about, 2 driving, 3 destroyed
	public int daoJiLoop;	// item boxes taken
	public int baoXiangLoop;	// chests taken
	public int[] propsBuffer = new int[2];
	public int nPropIndex, propNum, propMax;
	/**
	 * Effect flags; move clears each timed one on the frame its counter reaches zero.
	 */
	public boolean shache, breaking, bChong, bHunluan, bDingShen, bZhaFei, bBaozha, bGod, bShandian, bxianji;
	public int nBombLoop, nGodCount, nSDCount, nXianjiCount;
	public Bitmap icon_name;

	MainCanvas mc;
	CarFactory cf;
	Bitmap img;
	/**
	 * top is the cruising speed, dir the steering (-1, 0 or 1), aim the computer's chosen carX,
	 * wait the frames until a new aim, and use the frames until the next prop.
	 */
	int hp, maxHP, gold, top, dir, aim, wait, use;
	int jiaSu, huiXie, chong, hunLuan, brk, hit, rank;
	/**
	 * offy at the start of the current frame, the lower end of the stretch hitPro checks.
	 */
	long last;
	Random r = new Random();

	/**
	 * power scales the hero's attack, life and speed, in percent (rivals take the map's strength).
	 */
	public Cars(CarFactory cf, MainCanvas mc, int id, int type, int power, long offy, int carX) {
		this.cf = cf;
		this.mc = mc;
		this.id = id;
		this.type = type;
		this.offy = last = offy;
		this.carX = carX;
		CarState cs = mc.carShopAndSelect.carState[id];
		// A speed of 300 at power 100 gives top 150 + 200 = 350, so 35 along per frame; at power
		// 75, top is 262.
		ATK = cs.getATK() * power / 100;
		hp = maxHP = cs.getHP() * power / 100;
		top = (150 + cs.getSpeed() * 2 / 3) * power / 100;
		img = BitmapFactory.decodeStream(ResManager.openFileStream("/car/c" + id + ".png"));
		icon_name = Tools.readImage(CarData.car_touxiang_name[id]);
	}

	public int getId() {
		return id;
	}

	public int getATK() {
		return ATK;
	}

	public void setATK(int atk) {
		ATK = atk;
	}

	public int getHP() {
		return hp;
	}

	public void setHP(int n) {
		hp = n;
	}

	public int getMAXHP() {
		return maxHP;
	}

	public void setMAXHP(int n) {
		maxHP = n;
	}

	public int getGold() {
		return gold;
	}

	boolean dead() {
		return hp <= 0;
	}

	public void goLeft() {
		dir = -1;
	}

	public void goRight() {
		dir = 1;
	}

	/** The road's curve pushes the car sideways. */
	public void goLeftAndRight(int dx, GameTrack track) {
		// carX is clamped to 200 beyond either road edge, -700 to 700.
		carX = Math.max(-ROAD - 200, Math.min(ROAD + 200, carX + dx));
	}

	/** One frame: effects run down, the speed goes to its top (half off the road), the car moves. */
	void move() {
		// Each flag is cleared on the frame its counter counts down to zero.
		if (nGodCount > 0 && --nGodCount == 0)
			bGod = false;
		if (nBombLoop > 0 && --nBombLoop == 0)
			bBaozha = false;
		if (nSDCount > 0 && --nSDCount == 0)
			bShandian = false;
		if (nXianjiCount > 0 && --nXianjiCount == 0)
			bxianji = false;
		if (chong > 0 && --chong == 0)
			bChong = false;
		if (hunLuan > 0 && --hunLuan == 0)
			bHunluan = false;
		if (brk > 0 && --brk == 0)
			breaking = false;
		jiaSu -= jiaSu > 0 ? 1 : 0;
		huiXie -= huiXie > 0 ? 1 : 0;
		hit -= hit > 0 ? 1 : 0;
		// Props recycles a name picture it has shown, so a fresh one is loaded for the next time.
		if (icon_name != null && icon_name.isRecycled())
			icon_name = Tools.readImage(CarData.car_touxiang_name[id]);
		// last must be taken before offy moves so that hitPro sees this frame's stretch.
		last = offy;
		if (dead()) {
			speed = 0;
			role_state = 3;
			return;
		}
		// top 350 with a boost gives 430, halved to 215 off the road, and a quarter of that, 53,
		// while knocked or struck.
		int max = top + (jiaSu > 0 ? 80 : 0) + (bChong ? 80 : 0);
		if (Math.abs(carX) > ROAD)
			max /= 2;
		if (bShandian || breaking)
			max /= 4;
		// Braking takes 15 a frame; otherwise speed climbs 6 a frame toward max, or falls 12 a
		// frame while above it.
		if (shache)
			speed = Math.max(0, speed - 15);
		else if (speed < max)
			speed = Math.min(max, speed + 6);
		else
			speed = Math.max(max, speed - 12);
		// A speed below 10 rounds down to no movement.
		offy += speed / 10;
		// A knocked or struck car cannot steer.
		if (!breaking && !bShandian)
			goLeftAndRight(dir * STEER, null);
		role_state = breaking ? 1 : 2;
	}

	/** A computer driver picks a place across the road now and then (at random while confused). */
	void drive() {
		if (--wait <= 0 || bHunluan) {
			// aim falls between -375 and 374, well inside the road; a confused car picks a new aim
			// every frame.
			aim = r.nextInt(ROAD * 3 / 2) - ROAD * 3 / 4;
			wait = 30 + r.nextInt(60);
		}
		// Within STEER of aim the car holds straight, so it does not swing back and forth.
		dir = carX < aim - STEER ? 1 : carX > aim + STEER ? -1 : 0;
	}

	/** Loses life in battle only (a speed race has none to lose). */
	void hurt(int n) {
		if (cf.mode != MainGame.BATTLE || dead())
			return;
		// Life stops at 0, which dead() treats as destroyed; shields are checked by the callers,
		// not here.
		hp = Math.max(0, hp - n);
		// For the player, ids 14 and 7 play sound 14 and all others play 13.
		if (this == cf.playerCar)
			mc.sound.start(id == 14 || id == 7 ? 14 : 13, 0);
	}

	public void diaoXie(MainCanvas mc, Vector v, int n, int k, Cars from) {
		for (int i = 0; i < v.size(); i++)
			diaoXie(mc, (Cars) v.elementAt(i), n, k, from);
	}

	public void diaoXie(MainCanvas mc, Cars c, int n, int k, Cars from) {
		if (c == null || c.bGod)
			return;
		// With bHuangzhong set, attacks from team cars are half again as strong: 50 becomes 75.
		c.hurt(from.type == 1 && cf.bHuangzhong ? n * 3 / 2 : n);
	}

	public void setJiaSu() {
		// Gives 60 frames of +80 top speed.
		jiaSu = 60;
		if (this == cf.playerCar)
			mc.sound.start(10, 0);
	}

	public void setWudi() {
		bGod = true;
		// The shield lasts 160 frames.
		nGodCount = 160;
	}

	public void setHuixie() {
		huiXie = 20;
	}

	public void huiXie(int n) {
		if (!dead())
			hp = Math.min(maxHP, hp + n);
	}

	public void setBombing(Cars c) {
		if (c != null && !c.bGod) {
			// breaking lasts 15 frames and the burst 10; a shielded car is not affected.
			c.bBaozha = c.breaking = true;
			c.nBombLoop = 10;
			c.brk = 15;
		}
	}

	public void setBombing(Vector v) {
		for (int i = 0; i < v.size(); i++)
			setBombing((Cars) v.elementAt(i));
	}

	public void setShandian(Cars c) {
		c.bShandian = true;
		c.nSDCount = 30;
	}

	/**
	 * A hero's skill as CarData.SKILL_DATA gives it: kind 0 hits the nearest rival in range, 1 heals
	 * the team, 2 dashes, 3 holds the nearest rival, 4 confuses the rivals in range, 5 shields.
	 */
	public void castSkill(MainCanvas mc, Cars c, int kind, int power, int time, int range, int row) {
		// Skills reach four times their range along the road.
		Cars t = cf.near(c, range * 4, false);
		// Healing covers the caster's whole team, caster included; the other kinds work on the
		// living rivals.
		Vector v = kind == 1 ? (c.type == 1 ? cf.getFriendlyCars() : cf.getEnemyCars()) : cf.getNotTeamCars(c);
		switch (kind) {
		case 0:
			if (t != null && !t.bGod) {
				c.setBombing(t);
				c.diaoXie(mc, t, c.ATK * power / 100, -1, c);
			}
			break;
		case 1:
			for (int i = 0; i < v.size(); i++) {
				Cars o = (Cars) v.elementAt(i);
				// Heals a share of each car's own full life; huiXie leaves destroyed cars as they
				// are.
				o.huiXie(o.maxHP * power / 100);
				o.setHuixie();
			}
			break;
		case 2:
			c.bChong = true;
			c.chong = time;
			break;
		case 3:
			if (t != null && !t.bGod) {
				// setShandian sets 30 frames, and the next line replaces that with the skill's
				// time.
				c.setShandian(t);
				t.nSDCount = time;
			}
			break;
		case 4:
			for (int i = 0; i < v.size(); i++) {
				Cars o = (Cars) v.elementAt(i);
				if (Math.abs(o.offy - c.offy) <= range * 4 && !o.bGod) {
					o.bHunluan = true;
					o.hunLuan = time;
				}
			}
			break;
		case 5:
			c.bGod = true;
			c.nGodCount = time;
			break;
		}
	}

	/** A computer driver fires the prop in its first slot now and then, guns and lightning at t. */
	public void useProp(MainCanvas mc, Cars c, Cars t) {
		int p = c.propsBuffer[0];
		// use counts down only while a prop waits; guns and lightning are held until a target
		// exists.
		if (p == 0 || c.dead() || --c.use > 0 || (p == Props.PROP_HUOPAO || p == Props.PROP_SHANDIAN) && t == null)
			return;
		// The next firing comes after 40 to 79 frames.
		c.use = 40 + r.nextInt(40);
		switch (p) {
		case Props.PROP_DILEI:
			mc.game.game.facilities.addDiLei(c.carX, (int) c.offy);
			break;
		case Props.PROP_HUOPAO:
		case Props.PROP_SHANDIAN:
			// A shielded target loses its shield instead of taking damage.
			if (t.bGod) {
				t.bGod = false;
				t.nGodCount = 0;
			} else {
				if (p == Props.PROP_HUOPAO)
					c.setBombing(t);
				else
					c.setShandian(t);
				// Twice the attack, sent through diaoXie so that bHuangzhong applies.
				c.diaoXie(mc, t, c.ATK * 2, -1, c);
			}
			if (t == cf.playerCar)
				mc.sound.start(p == Props.PROP_HUOPAO ? 15 : 9, 0);
			break;
		case Props.PROP_JIASU:
			c.setJiaSu();
			break;
		case Props.PROP_DUNPAI:
			c.setWudi();
			break;
		default:
			// Skill props index the hero's skills from PROP_JINENG; s gives the kind at [0], power
			// at [1], range at [2] and time at [4].
			int[] s = CarData.SKILL_DATA[c.id][p - Props.PROP_JINENG];
			c.castSkill(mc, c, s[0], s[1], s[4], s[2], p - Props.PROP_JINENG);
		}
		// The second prop moves up into the first slot.
		c.propsBuffer[0] = c.propsBuffer[1];
		c.propsBuffer[1] = 0;
		c.propNum--;
	}

	/** The hero's car in perspective, with its effects and, in battle, its life above it. */
	void paint(Graphics g, GameTrack track) {
		int sc = track.project(offy, carX);
		// A scale of zero or less means there is nothing to draw.
		if (sc <= 0)
			return;
		// sc is per mille, so a 200-wide image at sc 500 is 100 wide; x and y are its top left,
		// taken from the bottom centre at track.sx, track.sy.
		int w = img.getWidth() * sc / 1000, h = img.getHeight() * sc / 1000, x = track.sx - w / 2, y = track.sy - h;
		GameTrack.draw(g, img, track.sx, track.sy, sc);
		// A destroyed car shows a dark block and no effects.
		if (dead()) {
			g.setColor(0x303030);
			g.fillRect(x + w / 4, y - h / 2, w / 2, h / 2);
			return;
		}
		if (jiaSu > 0 || bChong) {
			g.setColor(0xff6000);
			g.fillRect(x + w / 5, y + h, w * 3 / 5, h / 6 + 1);
		}
		if (bBaozha) {
			g.setColor(0xffa000);
			g.fillRect(x, y - h / 3, w, h / 2);
		}
		if (bShandian) {
			g.setColor(0xffff40);
			g.fillRect(x + w / 2 - w / 20, y - h * 2, w / 10 + 1, h * 2);
		}
		if (bGod) {
			g.setColor(0x40c0ff);
			g.drawRect(x - 4, y - 4, w + 8, h + 8);
		}
		if (huiXie > 0 || bHunluan) {
			g.setColor(bHunluan ? 0xc040ff : 0x40ff40);
			g.fillRect(x + w / 2 - w / 8, y - h / 3, w / 4, h / 4);
		}
		// Life bars are drawn over every car except the player's, whose life is on the panel.
		if (cf.mode == MainGame.BATTLE && this != cf.playerCar) {
			g.setColor(0);
			g.fillRect(x, y - 14, w, 8);
			g.setColor(type == 1 ? 0x30e030 : 0xf03030);
			g.fillRect(x, y - 14, w * hp / maxHP, 8);
		}
	}

	public void free() {
		if (img != null) {
			// Pictures are recycled and nulled, so calling free a second time does nothing more.
			img.recycle();
			img = null;
		}
		if (icon_name != null) {
			icon_name.recycle();
			icon_name = null;
		}
	}
}
