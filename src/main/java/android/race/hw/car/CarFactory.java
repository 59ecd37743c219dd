/*
 * Builds and runs every car of one race and decides its outcome. The constructors place the
 * player's team beside the start line and the rivals ahead of it, scaled by the map's strength.
 * Each frame, logic lets the computer drivers steer, moveCar advances every car, hitPro resolves
 * what was run over and who touched, and endTrack ranks finishers and ends the race. paint then
 * draws the cars back to front, followed by the player's panel. Cars reach their team mates and
 * rivals through team and near, and all of this code shares len, the lap length.
 */
package android.race.hw.car;

import android.race.hw.UI.Game;
import android.race.hw.data.CarData;
import android.race.hw.game.Facilities;
import android.race.hw.game.GameTrack;
import android.race.hw.game.MainGame;
import android.race.hw.main.MainCanvas;
import android.race.hw.tools.Tools;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The cars of one race: the player's team (player first) and the rivals, the map's boss
 * (CarData.level_enemy) with two soldiers, at the map's strength (MainGame.map_t[0]). Runs their
 * driving, what they hit, the laps and the outcome.
 */
public class CarFactory {
	/**
	 * Laps to finish; endTrack compares offy against LAPS * length, and the panel caps the shown
	 * lap at it.
	 */
	public static final int LAPS = 2;
	// set by MainGame on map 5: Zhao Yun in the team halves the knocks it takes
	public static boolean bZhaoyun;
	// set by MainGame on map 3: Huang Zhong in the team makes its attacks half again as strong
	public boolean bHuangzhong;
	public Cars[] cars;
	public Cars playerCar;
	MainCanvas mc;
	/**
	 * len is one lap along the road, segments times GameTrack.SEG; done counts cars already past
	 * the line, so the next finisher gets rank done + 1.
	 */
	int mode, len, done;
	Random r = new Random();

	/** Battle: the chosen heroes side by side, the player in the middle. */
	public CarFactory(MainCanvas mc, GameTrack track, int mode, int[] ids) {
		this.mc = mc;
		this.mode = mode;
		// map_t holds the strength at [0] and one entry per segment after it, hence the minus one.
		len = (MainGame.map_t.length - 1) * GameTrack.SEG;
		int[] boss = CarData.level_enemy[Game.mapstate];
		// The two extra slots hold the boss's soldiers, which take hero ids 15 and 16 after the
		// boss ids.
		cars = new Cars[ids.length + boss.length + 2];
		// The team spreads around the player: i 0, 1, 2 give carX 0, -300, 300, so cars[0], the
		// player, stays in the middle.
		for (int i = 0; i < ids.length; i++)
			cars[i] = new Cars(this, mc, ids[i], 1, 100, 0, (i + 1) / 2 * (i % 2 == 1 ? -300 : 300));
		// Rivals start ahead, at 300, 600 and 900 along, alternating -200 and 200 across; a boss
		// list of one gives ids boss, 15, 16.
		for (int i = 0; i < boss.length + 2; i++)
			cars[ids.length + i] = new Cars(this, mc, i < boss.length ? boss[i] : 15 + i - boss.length, 2,
					MainGame.map_t[0], 300 * (i + 1), i % 2 == 0 ? -200 : 200);
		playerCar = cars[0];
	}

	/** Speed race: one hero against the rivals. */
	public CarFactory(MainCanvas mc, GameTrack track, int mode, int id) {
		this(mc, track, mode, new int[] { id });
	}

	public void setMC(MainCanvas mc) {
		this.mc = mc;
	}

	public Cars getPlayerCar() {
		return playerCar;
	}

	/**
	 * Filters by type and skips me; with alive set, destroyed cars are left out too.
	 */
	Vector team(Cars me, int type, boolean alive) {
		Vector v = new Vector();
		for (int i = 0; i < cars.length; i++)
			if (cars[i] != me && cars[i].type == type && !(alive && cars[i].dead()))
				v.addElement(cars[i]);
		return v;
	}

	public Vector getFriendlyCars() {
		return team(null, 1, false);
	}

	public Vector getFriendlyCars_butMe(Cars me) {
		return team(me, 1, false);
	}

	public Vector getEnemyCars() {
		return team(null, 2, false);
	}

	/** The living cars of the other team. */
	public Vector getNotTeamCars(Cars c) {
		// 3 - type turns 1 into 2 and 2 into 1.
		return team(null, 3 - c.type, true);
	}

	/** The nearest living car of the other team within range, ahead of c only when ahead. */
	Cars near(Cars c, int range, boolean ahead) {
		Cars best = null;
		for (int i = 0; i < cars.length; i++) {
			// d is how far the other car is ahead; range and the nearest choice use its absolute
			// value, so a car behind counts only when ahead is false.
			long d = cars[i].offy - c.offy;
			if (cars[i].type != c.type && !cars[i].dead() && (d > 0 || !ahead) && Math.abs(d) <= range
					&& (best == null || Math.abs(d) < Math.abs(best.offy - c.offy)))
				best = cars[i];
		}
		return best;
	}

	public Cars getNotTeamCars_nearBy(Cars c) {
		return near(c, 1000, false);
	}

	/** The rival a gun or lightning of c's is aimed at: the nearest one ahead. */
	public Cars get_nearBy(Cars c) {
		return near(c, 2000, true);
	}

	public void logic() {
		// The player's car is left to input, so only the computer drivers choose their direction
		// here.
		for (int i = 0; i < cars.length; i++)
			if (cars[i] != playerCar)
				cars[i].drive();
	}

	public void moveCar(GameTrack track) {
		for (int i = 0; i < cars.length; i++)
			cars[i].move();
	}

	public void stopAll() {
		// Only the player's steering and brake are cleared; the other cars keep driving.
		playerCar.dir = 0;
		playerCar.shache = false;
	}

	/**
	 * What each car ran over since the last frame (boxes fill a free prop slot, coins, chests,
	 * ramps, barriers and mines; chests are the player's alone), and cars touching: they are pushed apart, and in battle rivals
	 * that touch hurt each other.
	 */
	public void hitPro(Facilities f, int mode) {
		for (int i = 0; i < cars.length; i++) {
			Cars c = cars[i];
			boolean me = c == playerCar;
			for (int k = 0; k < f.n && !c.dead(); k++) {
				// An object counts when it lies in the stretch covered since the last frame,
				// wrapped over the lap: with len 6000, last 5990, offy 6010 and z 5, d is 15,
				// within the 20 travelled, so a box just past the line is still taken.
				long d = Math.floorMod(f.z[k] - c.last, (long) len);
				// Hidden objects, objects not yet reached and objects more than 110 across from
				// the car are skipped.
				if (f.hide[k] != 0 || d <= 0 || d > c.offy - c.last || Math.abs(c.carX - f.x[k]) > 110)
					continue;
				switch (f.kind[k]) {
				case 1:
					// Boxes and coins are marked 100 in hide, while chests and kind 6 get -1; any
					// non-zero hide makes the check above skip the object.
					f.hide[k] = 100;
					c.daoJiLoop++;
					// A car holds two props at most; a full car takes the box without gaining a
					// prop.
					if (c.propNum < 2) {
						int p = 1 + r.nextInt(7);
						c.propsBuffer[c.propNum++] = p;
						c.propMax++;
						if (me) {
							mc.game.game.prop.loadPropImg();
							mc.game.game.prop.set_Record(0, -1, null, 0, p);
						}
					}
					sound(me, 24);
					break;
				case 2:
					f.hide[k] = 100;
					c.gold += 10;
					sound(me, 22);
					break;
				case 3:
					// A rival passing over a chest leaves it in place for the player.
					if (!me)
						continue;
					f.hide[k] = -1;
					c.baoXiangLoop++;
					sound(me, 21);
					break;
				case 4:
					c.setJiaSu();
					sound(me, 26);
					break;
				default:
					// Every other kind hurts; kind 6 is removed once hit, while kind 5 and the
					// rest stay on the road.
					if (f.kind[k] == 6)
						f.hide[k] = -1;
					// A shielded car passes unharmed; any other car is knocked, loses half its
					// speed and, in battle, a tenth of its full life.
					if (!c.bGod) {
						c.setBombing(c);
						c.speed /= 2;
						c.hurt(c.maxHP / 10);
					}
					sound(me, f.kind[k] == 6 ? 15 : 25);
				}
			}
			// Each pair is tested once, because j runs after i.
			for (int j = i + 1; j < cars.length; j++) {
				Cars o = cars[j];
				// Touching means within 60 along the road and 150 across.
				if (c.dead() || o.dead() || Math.abs(c.offy - o.offy) > 60 || Math.abs(c.carX - o.carX) > 150)
					continue;
				// Each car is pushed 20 away from the other, and the car behind also loses a tenth
				// of its speed.
				int side = c.carX < o.carX ? -20 : 20;
				c.goLeftAndRight(side, null);
				o.goLeftAndRight(-side, null);
				Cars back = c.offy < o.offy ? c : o;
				back.speed = back.speed * 9 / 10;
				// hit gives both cars ten frames before they can hurt each other again, so a long
				// touch does not hurt on every frame.
				if (mode == MainGame.BATTLE && c.type != o.type && c.hit == 0 && o.hit == 0) {
					c.hit = o.hit = 10;
					knock(c, o);
					knock(o, c);
				}
			}
		}
	}

	void knock(Cars from, Cars to) {
		// Half the attack, doubled while dashing: ATK 100 gives 50, or 100 when dashing, and 25 or
		// 50 against a team car while bZhaoyun is set, before diaoXie applies bHuangzhong.
		int n = from.ATK / 2 * (from.bChong ? 2 : 1);
		from.diaoXie(mc, to, to.type == 1 && bZhaoyun ? n / 2 : n, -1, from);
	}

	void sound(boolean me, int n) {
		if (me)
			mc.sound.start(n, 0);
	}

	/**
	 * Cars that pass LAPS laps of length take the next place. The race ends when the player
	 * finishes, and in battle also when the player is destroyed, every rival is, or a rival
	 * finishes.
	 */
	public void endTrack(int length, long time) {
		boolean rival = false;
		for (int i = 0; i < cars.length; i++) {
			// Ranks go in the order cars cross; within one frame, cars earlier in the cars array
			// rank first.
			if (cars[i].rank == 0 && cars[i].offy >= (long) LAPS * length)
				cars[i].rank = ++done;
			rival |= cars[i].type == 2 && cars[i].rank > 0;
		}
		MainGame g = mc.game.game;
		// The START_RUN check makes the race end only once, because changeState moves the game to
		// END.
		if (g.state == MainGame.START_RUN
				&& (playerCar.rank > 0 || mode == MainGame.BATTLE && (rival || playerCar.dead() || isVictory(MainGame.BATTLE)))) {
			// Sound 6 plays for a win, 7 for a loss.
			mc.sound.start(isVictory(mode) ? 6 : 7, 0);
			g.changeState(MainGame.END);
		}
	}

	/** Speed: the player is first over the line. Battle: every rival destroyed, none finished, the player alive. */
	public boolean isVictory(int mode) {
		if (mode == MainGame.SPEED)
			return playerCar.rank == 1;
		// A rival that finished counts against the player even if it is destroyed later.
		for (int i = 0; i < cars.length; i++)
			if (cars[i].type == 2 && (!cars[i].dead() || cars[i].rank > 0))
				return false;
		return !playerCar.dead();
	}

	/** A battle won with a hero whose weapon is unlocked and not yet won gives that weapon. */
	public boolean isGetEquip() {
		int id = playerCar.id;
		// Weapons exist for ids below 15 only, so ids 15 and 16 never get one.
		return mode == MainGame.BATTLE && isVictory(MainGame.BATTLE) && id < 15 && !MainCanvas.equip.isLockEquip(id)
				&& !MainCanvas.equip.isHaveEquip(id);
	}

	/** The cars far to near, then the player's name, life, lap, place and coins. */
	public void paint(Graphics g, GameTrack track) {
		// Cars are drawn farthest first: each round picks the undrawn car with the greatest
		// distance ahead of the camera, wrapped over the lap, so nearer cars cover farther ones.
		boolean[] drawn = new boolean[cars.length];
		for (int n = 0; n < cars.length; n++) {
			int far = 0;
			long fd = -1;
			for (int i = 0; i < cars.length; i++) {
				long d = Math.floorMod(cars[i].offy - track.camZ, (long) len);
				if (!drawn[i] && d > fd) {
					far = i;
					fd = d;
				}
			}
			drawn[far] = true;
			cars[far].paint(g, track);
		}
		Cars p = playerCar;
		Tools.drawString(g, CarData.player_use_name[p.id], 115, 12, 0xffffff, 18, true, 0);
		if (mode == MainGame.BATTLE) {
			g.setColor(0xe02020);
			// The bar is 252 pixels wide at full life; half life draws 126.
			g.fillRect(109, 40, 252 * p.hp / p.maxHP, 14);
			for (int i = 0, y = 20; i < cars.length; i++)
				if (cars[i].type == 2) {
					Tools.drawString(g, CarData.player_use_name[cars[i].id], 1000, y - 4, 0xffffff, 16, true, 0);
					g.setColor(0);
					g.fillRect(1080, y, 160, 10);
					g.setColor(0xf03030);
					g.fillRect(1080, y, 160 * cars[i].hp / cars[i].maxHP, 10);
					y += 24;
				}
		}
		// offy 7000 on a 6000 lap gives lap 2; once past the line the lap stays at LAPS.
		int lap = (int) Math.min(LAPS, p.offy / len + 1), place = 1;
		// Once the player has finished, the place counts only earlier finishers; before that,
		// every finished car and every car further along ranks ahead.
		for (int i = 0; i < cars.length; i++)
			if (cars[i] != p && (p.rank > 0 ? cars[i].rank > 0 && cars[i].rank < p.rank : cars[i].rank > 0 || cars[i].offy > p.offy))
				place++;
		Tools.drawString(g, "圈数 " + lap + "/" + LAPS + "   名次 " + place + "/" + cars.length + "   金币 " + p.gold, 110, 64,
				0xffff00, 20, true, 0);
	}

	public void free() {
		for (int i = 0; i < cars.length; i++)
			cars[i].free();
	}
}
