/*
 * Manages the player's two prop slots. It applies the effect of the prop in the selected slot,
 * consumes that slot, and shows a short on-screen banner built from preloaded hint images.
 * castProps waits 30 calls before acting, then dispatches on the prop id. For the gun and
 * lightning props it sets nLogic, so each later logic() call runs prop_FireGun or prop_Lightning
 * against the car nearest the player. set_Record and recordLogic keep a current banner and one
 * queued banner, each timed in logic ticks, and drawRecord centres the current one on a
 * 1280-pixel-wide screen. loadPropImg and draw handle the slot icons, and free recycles every
 * bitmap the instance holds.
 */
package android.race.hw.car;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.data.CarData;
import android.race.hw.main.MainCanvas;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.SelectKuang;

import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Props
{
    /**
     * Indexed by prop id minus 1, so PROP_DILEI (1) uses entry 0 and PROP_BISHA (7) uses entry 6;
     * the entries follow the order of the PROP_ constants.
     */
    public static final String ICONSTR[] = new String[] { "/icon/dilei.png", "/icon/dapao.png", "/icon/shandian.png", "/icon/jiasu.png", "/icon/dunpai.png", "/icon/jineng.png", "/icon/bisha.png" };
    public static final int PROP_DILEI = 1;
    public static final int PROP_HUOPAO = 2;
    public static final int PROP_SHANDIAN = 3;
    public static final int PROP_JIASU = 4;
    public static final int PROP_DUNPAI = 5;
    public static final int PROP_JINENG = 6;
    public static final int PROP_BISHA = 7;
    public int nPropNum;
    public static final int MAXPROP = 5;
    public Bitmap imgNick[] = new Bitmap[3];
    public AEERect rcNick[] = new AEERect[3];
    public Bitmap imgAction[] = new Bitmap[6];
    public AEERect rcAction[] = new AEERect[6];
    /**
     * Filled from strItem by initRecord; drawRecord reads imgItem[nItemIndex - 1], so an item
     * index is a prop id starting at 1.
     */
    public Bitmap imgItem[] = new Bitmap[11];
    public AEERect rcItem[] = new AEERect[11];
    public Bitmap imgName;
    public AEERect rcName;
    /**
     * One icon per slot of the player's propsBuffer; a null entry tells loadPropImg the icon still
     * has to be loaded.
     */
    public Bitmap imgIcon[] = new Bitmap[2];
    public AEERect rcIcon[] = new AEERect[2];
    /**
     * Current banner: its layout style and the indexes of its images, with -1 meaning none.
     */
    public int nRecord;
    public int nNickIndex;
    public int nActionIndex;
    public int nItemIndex;
    /**
     * The single queued banner; nextRecord of -1 means nothing is queued, and a later set_Record
     * overwrites an earlier queued one.
     */
    public int nextRecord;
    public int nextNick;
    public Bitmap imgNextName;
    public int nextAction;
    public int nextItem;
    public static final int MAXSPEED = 200;
    public static final int MINSPEED = 100;
    public static final int INCSPEED = 25;
    public String strNick[] = {
        "/tishi/t_4.png", "/tishi/t_16.png", "/tishi/t_18.png"
    };
    public String strAction[] = {
        "/tishi/t_1.png", "/tishi/t_2.png", "/tishi/t_0.png", "/tishi/t_3.png", "/tishi/t_5.png", "/tishi/t_21.png"
    };
    public String strItem[] = {
        "/tishi/t_11.png", "/tishi/t_7.png", "/tishi/t_6.png", "/tishi/t_8.png", "/tishi/t_9.png", "/tishi/t_12.png", "/tishi/t_13.png", "/tishi/t_15.png", "/tishi/t_10.png", "/tishi/t_14.png", "/tishi/t_19.png"
    };
    public boolean bZhaFei;
    public long nFireGunOld;
    public boolean bGod;
    /**
     * Every player-car lookup goes through mc.game.game.carFactory, so the canvas must already
     * hold a game with a car factory before any prop method runs.
     */
    MainCanvas mc;
    /**
     * Counts castProps calls; a prop is used only once this reaches 30, and it goes back to 0 when
     * a slot is consumed.
     */
    public int cast;
    /**
     * Chooses the per-tick effect run by logic(): 2 runs the gun, 3 runs the lightning, and any
     * other value runs neither.
     */
    public int nLogic;
    public SelectKuang selectKuang;
    Random rProps;
    public long nLightningOld;
    public long nSpeedOld;
    /**
     * Ticks left for the current banner; 0 means no banner is timing, so set_Record shows a new
     * one at once instead of queueing it.
     */
    public int recordCount;
    public int testCount;

    /**
     * initRecord runs last so the hint bitmaps are loaded before drawRecord can index them.
     */
    public Props(final MainCanvas mcMainCanvas)
    {
        nLogic = 0;
        mc = mcMainCanvas;
        rProps = new Random();
        selectKuang = new SelectKuang();
        initRecord();
    }

    /**
     * Loads an icon only for a non-empty slot whose icon is still null, placing slot 0 at (70,
     * 630) and slot 1 at (150, 630). For example, prop id 3 in slot 0 loads ICONSTR[2]. draw reads
     * both imgIcon and rcIcon for non-empty slots, so this has to run before draw.
     */
    public void loadPropImg()
    {
        if (mc.game.game.carFactory.getPlayerCar().propsBuffer[0] > 0 && imgIcon[0] == null)
        {
            imgIcon[0] = GetImage(ICONSTR[mc.game.game.carFactory.getPlayerCar().propsBuffer[0] - 1]);
            rcIcon[0] = new AEERect(imgIcon[0]);
            rcIcon[0].x = 70;
            rcIcon[0].y = 630;
        }

        if (mc.game.game.carFactory.getPlayerCar().propsBuffer[1] > 0 && imgIcon[1] == null)
        {
            imgIcon[1] = GetImage(ICONSTR[mc.game.game.carFactory.getPlayerCar().propsBuffer[1] - 1]);
            rcIcon[1] = new AEERect(imgIcon[1]);
            rcIcon[1].x = 150;
            rcIcon[1].y = 630;
        }
    }

    /**
     * Sets nLogic to 2 even when no car is nearby; the strike itself is left to prop_FireGun,
     * which only hits a car carrying the bZhaFei flag set here.
     */
    public void set_FireGun()
    {
        nLogic = 2;
        Cars cPlayer = mc.game.game.carFactory.getPlayerCar();
        Cars car = mc.game.game.carFactory.get_nearBy(cPlayer);

        if (car != null)
        {
            car.bZhaFei = true;
            nFireGunOld = System.currentTimeMillis();
        }
    }

    public void prop_FireGun()
    {
        if (System.currentTimeMillis() - nFireGunOld >= 0L)
        {
            // The nearest car is looked up again on each tick, so the strike lands only if that
            // car is still the one carrying the flag.
            Cars cPlayer = mc.game.game.carFactory.getPlayerCar();
            Cars car = mc.game.game.carFactory.get_nearBy(cPlayer);

            if (car != null && car.bZhaFei)
            {
                car.bBaozha = true;
                mc.sound.start(15, 0);
                car.nBombLoop = 5;

                // A shielded car loses its shield and takes no damage or bombing effect.
                if (car.bGod)
                {
                    car.bGod = false;
                    car.nGodCount = 0;
                }
                else
                {
                    cPlayer.setBombing(car);
                    // Damage goes to the nearby cars outside the player's team at twice the
                    // player's ATK, so ATK 15 deals 30.
                    cPlayer.diaoXie(mc, mc.game.game.carFactory.getNotTeamCars_nearBy(cPlayer), cPlayer.ATK * 2, -1, cPlayer);
                }

                // Clearing the flag makes the strike happen once, even though nLogic stays 2 and
                // this method keeps running each tick.
                car.bZhaFei = false;
            }
        }
        else
        {
            ++testCount;
        }
    }

    /**
     * Works like set_FireGun, but it sets nLogic to 3 and marks the target with bDingShen.
     */
    public void set_Lightning()
    {
        nLogic = 3;
        Cars cPlayer = mc.game.game.carFactory.getPlayerCar();
        Cars car = mc.game.game.carFactory.get_nearBy(cPlayer);

        if (car != null)
        {
            car.bDingShen = true;
            nLightningOld = System.currentTimeMillis();
        }
    }

    /**
     * Works like prop_FireGun: it re-queries the nearest car, strikes only one that still carries
     * bDingShen, and clears that flag on both branches so the strike happens once.
     */
    public void prop_Lightning()
    {
        if (System.currentTimeMillis() - nLightningOld >= 0L)
        {
            Cars cPlayer = mc.game.game.carFactory.getPlayerCar();
            Cars car = mc.game.game.carFactory.get_nearBy(cPlayer);

            if (car != null && car.bDingShen)
            {
                car.bShandian = true;
                mc.sound.start(9, 0);
                car.nSDCount = 8;

                // As with the gun, a shield absorbs the strike and the cast ends.
                if (car.bGod)
                {
                    car.bGod = false;
                    car.nGodCount = 0;
                    car.bDingShen = false;
                }
                else
                {
                    cPlayer.setShandian(car);
                    // Damage goes to nearby non-team cars at twice the player's ATK, the same as
                    // the gun.
                    cPlayer.diaoXie(mc, mc.game.game.carFactory.getNotTeamCars_nearBy(cPlayer), cPlayer.ATK * 2, -1, cPlayer);
                    car.bDingShen = false;
                }
            }
        }
    }

    public void set_Jiaxie()
    {
        Cars cPlayer = mc.game.game.carFactory.getPlayerCar();
        cPlayer.setHuixie();
    }

    public void prop_Jiaxie()
    {
    }

    /**
     * Sets the flag and its counter to 160, the same count the shield prop uses for nGodCount.
     */
    public void set_Xianji()
    {
        mc.game.game.carFactory.getPlayerCar().bxianji = true;
        mc.game.game.carFactory.getPlayerCar().nXianjiCount = 160;
    }

    public void prop_Diaoxie()
    {
        Vector vEnemy = mc.game.game.carFactory.getEnemyCars();

        for (int i = 0; i < vEnemy.size(); ++i)
        {
            Cars car = (Cars)vEnemy.elementAt(i);

            if (mc.game.game.carFactory.getPlayerCar().offy - car.offy > -400L && mc.game.game.carFactory.getPlayerCar().offy - car.offy < 400L)
            {
                int remainder = mc.game.game.carFactory.getPlayerCar().nXianjiCount % 10;
            }
        }
    }

    /**
     * Draws an icon only for a slot holding a prop, then the banner, so icons must have been
     * loaded through loadPropImg for every occupied slot.
     */
    public void draw(Graphics g)
    {
        g.setColor(65280);

        for (int i = 0; i < 2; ++i)
        {
            if (mc.game.game.carFactory.getPlayerCar().propsBuffer[i] > 0)
            {
                g.drawImage(imgIcon[i], rcIcon[i].x, rcIcon[i].y);
            }
        }

        drawRecord(g);
    }

    /**
     * Every layout centres the row of images with x = (1280 - w) >> 1; the shift binds looser than
     * the subtraction. A current banner of -1 matches no case and draws nothing.
     */
    public void drawRecord(Graphics g)
    {
        switch (nRecord)
        {
            case 0:
            case 2:
                // Styles 0 and 2 draw the action image and then the item image, with a 10-pixel
                // gap that w leaves out. For example, widths 200 and 100 give w = 300, so the
                // action is at x 490 and the item at 490 + 200 + 10 = 700.
                int w = imgAction[nActionIndex].getWidth() + imgItem[nItemIndex - 1].getWidth();
                g.drawImage(imgAction[nActionIndex], (1280 - w >> 1), 234);
                g.drawImage(imgItem[nItemIndex - 1], (1280 - w >> 1) + imgAction[nActionIndex].getWidth() + 10, 234);
                break;

            case 1:
                w = imgAction[nActionIndex].getWidth();
                g.drawImage(imgAction[nActionIndex], (1280 - w >> 1), 234);
                break;

            case 3:
            case 4:
            case 5:
                System.out.println("被攻击");
                // Styles 3 to 5 draw the nick, name and action images side by side, so imgName
                // must not be null here.
                w = imgNick[nNickIndex].getWidth() + imgName.getWidth() + imgAction[nActionIndex].getWidth();
                g.drawImage(imgNick[nNickIndex], (1280 - w >> 1), 234);
                g.drawImage(imgName, (1280 - w >> 1) + imgNick[nNickIndex].getWidth(), 234);
                g.drawImage(imgAction[nActionIndex], (1280 - w >> 1) + imgNick[nNickIndex].getWidth() + imgName.getWidth(), 234);
               
                break;
        }
    }

    /**
     * Shows the banner at once for 32 ticks when none is timing; otherwise it becomes the single
     * queued banner. castProps calls it with style 2, action 2, no nick or name (-1, null), and
     * the prop id as the item.
     */
    public void set_Record(int style, int iNickIndex, Bitmap imgNewName, int iActionIndex, int iItemIndex)
    {
        if (recordCount == 0)
        {
            nRecord = style;
            nNickIndex = iNickIndex;
            imgName = imgNewName;
            nActionIndex = iActionIndex;
            nItemIndex = iItemIndex;
            recordCount = 32;
        }
        else
        {
            nextRecord = style;
            nextNick = iNickIndex;
            imgNextName = imgNewName;
            nextAction = iActionIndex;
            nextItem = iItemIndex;
        }
    }

    /**
     * Called once per logic() tick. A banner set with 32 stays current until the count reaches 1.
     * At that point it is cleared, and its name bitmap recycled, if nothing is queued; otherwise
     * the queued banner is promoted and the count is set back to 32. The decrement at the end then
     * leaves it at 31.
     */
    private void recordLogic()
    {
        if (recordCount <= 0)
        {
            recordCount = 0;
        }
        else
        {
            if (recordCount == 1)
            {
                // Nothing is queued, so the current banner is dropped and the count falls to 0,
                // which lets the next set_Record show directly.
                if (nextRecord == -1)
                {
                    nRecord = -1;
                    nNickIndex = -1;

                    if (imgName != null)
                    {
                        imgName.recycle();
                        imgName = null;
                    }

                    nActionIndex = -1;
                    nItemIndex = -1;
                }
                else
                {
                    nRecord = nextRecord;
                    nNickIndex = nextNick;
                    imgName = imgNextName;
                    nActionIndex = nextAction;
                    nItemIndex = nextItem;
                    nextRecord = -1;
                    nextNick = -1;

                    // the bitmap now belongs to imgName
                    if (imgNextName != null)
                    {
                        imgNextName = null;
                    }

                    // The queue is now marked empty so this banner is not promoted a second time.
                    nextItem = -1;
                    recordCount = 32;
                }
            }

            --recordCount;
        }
    }

    /**
     * Resets the current banner to none and marks the queue empty. It then loads any hint bitmap
     * that is still null, so calling it again reuses the loaded images and only rebuilds their
     * rectangles. The loop bounds 3, 6 and 11 match the array sizes.
     */
    public void initRecord()
    {
        nRecord = -1;
        nextRecord = -1;
        nNickIndex = -1;

        if (imgName != null)
        {
            imgName.recycle();
            imgName = null;
        }

        nActionIndex = -1;
        nItemIndex = -1;

        for (int i = 0; i < 3; ++i)
        {
            if (imgNick[i] == null)
            {
                imgNick[i] = GetImage(strNick[i]);
            }

            rcNick[i] = new AEERect(imgNick[i]);
        }

        for (int i = 0; i < 6; ++i)
        {
            if (imgAction[i] == null)
            {
                imgAction[i] = GetImage(strAction[i]);
            }

            rcAction[i] = new AEERect(imgAction[i]);
        }

        for (int i = 0; i < 11; ++i)
        {
            if (imgItem[i] == null)
            {
                imgItem[i] = GetImage(strItem[i]);
            }

            rcItem[i] = new AEERect(imgItem[i]);
        }
    }

    /**
     * The per-tick entry point: the pending gun or lightning effect runs first, then the banner
     * timer advances.
     */
    public void logic()
    {
        switch (nLogic)
        {
            case 2:
                prop_FireGun();
                break;

            case 3:
                prop_Lightning();
                break;
        }

        recordLogic();
    }

    public void keyDown(int key)
    {
    }

    /**
     * The first 30 calls only count up. After that, each call tries to use the prop in the
     * player's selected slot (nPropIndex) and then removes that prop from its slot.
     */
    public void castProps()
    {
        if (cast < 30)
        {
            ++cast;
        }
        else
        {
            // This dispatches on the prop id in the selected slot, one of the PROP_ constants. An
            // empty slot (0) matches no case, and the slot check below also fails.
            // So cast stays at 30 and the next call tries again at once.
            switch (mc.game.game.carFactory.getPlayerCar().propsBuffer[mc.game.game.carFactory.getPlayerCar().nPropIndex])
            {
                case PROP_DILEI:
                    mc.game.game.facilities.addDiLei(mc.game.game.carFactory.getPlayerCar().carX, (int)mc.game.game.carFactory.getPlayerCar().offy);
                    set_Record(2, -1, null, 2, mc.game.game.carFactory.getPlayerCar().propsBuffer[mc.game.game.carFactory.getPlayerCar().nPropIndex]);
                    // Voice lines play only when role_state is 2; cars with id 14 or 7 get clip 20
                    // and all other cars get clip 19.
                    if (mc.game.game.carFactory.playerCar.role_state == 2){//播放角色语音

						if (mc.game.game.carFactory.getPlayerCar().getId()!=14&&mc.game.game.carFactory.getPlayerCar().getId()!=7){
							
							mc.sound.start(19, 0);
						}else{
							mc.sound.start(20, 0);
						}
					}
                    break;

                // With no nearby car the gun is not set up and no banner is shown, but the slot is
                // still consumed by the switch below.
                case PROP_HUOPAO:
                    Cars target = mc.game.game.carFactory.get_nearBy(mc.game.game.carFactory.getPlayerCar());

                    if (target != null)
                    {if (mc.game.game.carFactory.playerCar.role_state == 2){//播放角色语音

		            	if (mc.game.game.carFactory.getPlayerCar().getId()!=14&&mc.game.game.carFactory.getPlayerCar().getId()!=7){
		    				mc.sound.start(19, 0);
		    			}else{
		    				mc.sound.start(20, 0);
		    			}
		    		}
                        set_FireGun();
                        set_Record(2, -1, null, 2, mc.game.game.carFactory.getPlayerCar().propsBuffer[mc.game.game.carFactory.getPlayerCar().nPropIndex]);
                    }

                    break;

                // Same as the gun: the lightning is set up and recorded only when a nearby car
                // exists.
                case PROP_SHANDIAN:
                    Cars cEnemy = mc.game.game.carFactory.get_nearBy(mc.game.game.carFactory.getPlayerCar());

                    if (cEnemy != null)
                    {if (mc.game.game.carFactory.playerCar.role_state == 2){//播放角色语音

		            	if (mc.game.game.carFactory.getPlayerCar().getId()!=14&&mc.game.game.carFactory.getPlayerCar().getId()!=7){
		    				mc.sound.start(19, 0);
		    			}else{
		    				mc.sound.start(20, 0);
		    			}
		    		}
                        set_Lightning();
                        set_Record(2, -1, null, 2, mc.game.game.carFactory.getPlayerCar().propsBuffer[mc.game.game.carFactory.getPlayerCar().nPropIndex]);
                    }

                    break;

                case PROP_JIASU:
                    mc.game.game.carFactory.getPlayerCar().setJiaSu();
                    set_Record(2, -1, null, 2, mc.game.game.carFactory.getPlayerCar().propsBuffer[mc.game.game.carFactory.getPlayerCar().nPropIndex]);
                    break;

                // The shield lasts 160 counts of nGodCount; a gun or lightning hit on a shielded
                // car clears it early.
                case PROP_DUNPAI:
                    mc.sound.start(27, 0);
                    mc.game.game.carFactory.getPlayerCar().bGod = true;
                    mc.game.game.carFactory.getPlayerCar().nGodCount = 160;
                    set_Record(2, -1, null, 2, mc.game.game.carFactory.getPlayerCar().propsBuffer[mc.game.game.carFactory.getPlayerCar().nPropIndex]);
                    break;

                // The skill row in SKILL_DATA comes from the car's id and the column from the prop
                // id minus PROP_JINENG, so PROP_JINENG uses entry 0 and PROP_BISHA entry 1. Fields
                // 0, 1, 4 and 2 of that entry go to castSkill in that order, followed by the same
                // entry index.
                case PROP_JINENG:
                case PROP_BISHA:
                	if (mc.game.game.carFactory.playerCar.role_state == 2){//播放角色语音
	                	if (mc.game.game.carFactory.getPlayerCar().getId()!=14&&mc.game.game.carFactory.getPlayerCar().getId()!=7){
	                		
	            			mc.sound.start(11, 0);
	            		}else{
	            			
	            			mc.sound.start(12, 0);
	            		}
                	}
                    mc.game.game.carFactory.getPlayerCar().castSkill(mc, mc.game.game.carFactory.getPlayerCar(), CarData.SKILL_DATA[mc.game.game.carFactory.getPlayerCar().id][mc.game.game.carFactory.getPlayerCar().propsBuffer[mc.game.game.carFactory.getPlayerCar().nPropIndex] - PROP_JINENG][0], CarData.SKILL_DATA[mc.game.game.carFactory.getPlayerCar().id][mc.game.game.carFactory.getPlayerCar().propsBuffer[mc.game.game.carFactory.getPlayerCar().nPropIndex] - PROP_JINENG][1], CarData.SKILL_DATA[mc.game.game.carFactory.getPlayerCar().id][mc.game.game.carFactory.getPlayerCar().propsBuffer[mc.game.game.carFactory.getPlayerCar().nPropIndex] - PROP_JINENG][4], CarData.SKILL_DATA[mc.game.game.carFactory.getPlayerCar().id][mc.game.game.carFactory.getPlayerCar().propsBuffer[mc.game.game.carFactory.getPlayerCar().nPropIndex] - PROP_JINENG][2], mc.game.game.carFactory.getPlayerCar().propsBuffer[mc.game.game.carFactory.getPlayerCar().nPropIndex] - PROP_JINENG);
                    set_Record(2, -1, null, 2, mc.game.game.carFactory.getPlayerCar().propsBuffer[mc.game.game.carFactory.getPlayerCar().nPropIndex]);
            }

            // Removes the used prop from the selected slot. This runs after every dispatch, so
            // even a prop that found no target is used up.
            switch (mc.game.game.carFactory.getPlayerCar().nPropIndex)
            {
                case 0:
                    if (mc.game.game.carFactory.getPlayerCar().propsBuffer[0] > 0)
                    {
                        // Both icons are recycled because slot 1's prop moves down into slot 0.
                        // The new slot 0 icon is reloaded from ICONSTR, and slot 1 is left empty.
                        if (imgIcon[0] != null)
                        {
                            imgIcon[0].recycle();
                            imgIcon[0] = null;
                        }

                        if (imgIcon[1] != null)
                        {
                            imgIcon[1].recycle();
                            imgIcon[1] = null;
                        }

                        mc.game.game.carFactory.getPlayerCar().propsBuffer[0] = mc.game.game.carFactory.getPlayerCar().propsBuffer[1];
                        mc.game.game.carFactory.getPlayerCar().propsBuffer[1] = 0;

                        if (mc.game.game.carFactory.getPlayerCar().propsBuffer[0] != 0)
                        {
                            imgIcon[0] = GetImage(ICONSTR[mc.game.game.carFactory.getPlayerCar().propsBuffer[0] - 1]);
                        }

                        // propNum drops by one but not below 0.
                        --mc.game.game.carFactory.getPlayerCar().propNum;
                        mc.game.game.carFactory.getPlayerCar().propNum = mc.game.game.carFactory.getPlayerCar().propNum < 0 ? 0 : mc.game.game.carFactory.getPlayerCar().propNum;

                        // propMax drops by 2 while above 2, and otherwise by 1 with a floor of 0;
                        // for example 5 becomes 3, 2 becomes 1, and 0 stays 0.
                        if (mc.game.game.carFactory.getPlayerCar().propMax > 2)
                        {
                            mc.game.game.carFactory.getPlayerCar().propMax -= 2;
                        }
                        else
                        {
                            --mc.game.game.carFactory.getPlayerCar().propMax;
                            mc.game.game.carFactory.getPlayerCar().propMax = mc.game.game.carFactory.getPlayerCar().propMax < 0 ? 0 : mc.game.game.carFactory.getPlayerCar().propMax;
                        }

                        // Resetting cast means the next use needs another 30 calls.
                        cast = 0;
                    }

                    break;

                // Using slot 1 clears only that slot and its icon, then moves the selection back
                // to slot 0.
                case 1:
                    if (mc.game.game.carFactory.getPlayerCar().propsBuffer[1] > 0)
                    {
                        if (imgIcon[1] != null)
                        {
                            imgIcon[1].recycle();
                            imgIcon[1] = null;
                        }

                        mc.game.game.carFactory.getPlayerCar().propsBuffer[1] = 0;
                        --mc.game.game.carFactory.getPlayerCar().propNum;
                        mc.game.game.carFactory.getPlayerCar().propNum = mc.game.game.carFactory.getPlayerCar().propNum < 0 ? 0 : mc.game.game.carFactory.getPlayerCar().propNum;

                        if (mc.game.game.carFactory.getPlayerCar().propMax > 2)
                        {
                            mc.game.game.carFactory.getPlayerCar().propMax -= 2;
                        }
                        else
                        {
                            --mc.game.game.carFactory.getPlayerCar().propMax;
                            mc.game.game.carFactory.getPlayerCar().propMax = mc.game.game.carFactory.getPlayerCar().propMax < 0 ? 0 : mc.game.game.carFactory.getPlayerCar().propMax;
                        }

                        mc.game.game.carFactory.getPlayerCar().nPropIndex = 0;
                        cast = 0;
                    }

                    break;
            }
        }
    }

    /**
     * Opens the path through ResManager and decodes it into a bitmap. Any exception while opening,
     * decoding or closing is swallowed, and whatever image had been set by then is returned, which
     * may be null.
     */
    public Bitmap GetImage(String path)
    {
        Bitmap image = null;

        try
        {
        	InputStream in = ResManager.openFileStream(path);
        	image = BitmapFactory.decodeStream(in);
        	in.close();
        }
        catch (Exception e)
        {
        }

        return image;
    }

    /**
     * Recycles every bitmap held here, frees the selector, and sets the image arrays to null.
     * After this, draw, drawRecord, loadPropImg and initRecord would index null arrays, so free
     * must be the instance's last use.
     */
    public void free()
    {
        if (imgName != null)
        {
            imgName.recycle();
            imgName = null;
        }

        if (imgNextName != null)
        {
            imgNextName.recycle();
            imgNextName = null;
        }

        if (selectKuang != null)
        {
            selectKuang.free();
            selectKuang = null;
        }

        if (imgNick != null)
        {
            for (int i = 0; i < imgNick.length; ++i)
            {
                if (imgNick[i] != null)
                {
                    imgNick[i].recycle();
                }
            }

            imgNick = null;
        }

        if (imgAction != null)
        {
            for (int i = 0; i < imgAction.length; ++i)
            {
                if (imgAction[i] != null)
                {
                    imgAction[i].recycle();
                }
            }

            imgAction = null;
        }

        if (imgItem != null)
        {
            for (int i = 0; i < imgItem.length; ++i)
            {
                if (imgItem[i] != null)
                {
                    imgItem[i].recycle();
                }
            }

            imgItem = null;
        }

        if (imgIcon != null)
        {
            for (int i = 0; i < imgIcon.length; ++i)
            {
                if (imgIcon[i] != null)
                {
                    imgIcon[i].recycle();
                }
            }

            imgIcon = null;
        }     
        
    }
}
