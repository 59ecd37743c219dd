/*
 * Runs the whole game on a SurfaceView. A render thread started in surfaceCreated calls
 * process_tick and then paint roughly twenty times a second, both inside one lock on the surface
 * holder. Screens are numbered states in screen_index, and each has init, run, draw, key and free
 * methods. Other code asks for a switch by writing needState, otherFromState or otherBackState,
 * and the next tick applies one such request. Start-up goes through the logo, ready, login and
 * data-load screens before the menu, with GameData carrying the server requests and replies.
 * Shared game data lives in static arrays that createData fills with defaults and loadSection
 * overwrites from the server.
 */
package android.race.hw.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.race.hw.UI.Activity;
import android.race.hw.UI.Game;
import android.race.hw.UI.GameSet;
import android.race.hw.UI.Help;
import android.race.hw.UI.Pay;
import android.race.hw.UI.RankList;
import android.race.hw.UI.Shop;
import android.race.hw.UI.UpGrade;
import android.race.hw.UI.ViewEffectGroup;
import android.race.hw.car.CarShopAndSelect;
import android.race.hw.car.Equip;
import android.race.hw.data.MainData;
import android.race.hw.game.MainGame;
import android.race.hw.music.Music;
import android.race.hw.music.Sound;
import android.race.hw.net.GameData;
import android.race.hw.save.SaveData;
import android.race.hw.save.ShangChengData;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.TiShiKuang;
import android.race.hw.tools.Tools;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.umeng.analytics.MobclickAgent;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class MainCanvas extends SurfaceView implements SurfaceHolder.Callback, Runnable{
	/**
	 * While true, process_tick runs no screen logic, process_key lets only Enter (the D-pad centre
	 * or the Enter key) clear it, and process_draw adds the network error panel on top.
	 */
	public static  boolean NET_ERROR = false; // 网络错误
	
	/**
	 * Counts frames drawn after a failed login; login_draw ends the process once it reaches 60.
	 */
	private int fail_time; // 登录失败
	public static final int BUY_OVER = 0;
	public static final int QUERY_OVER = 1;
	/**
	 * Holds BUY_OVER or QUERY_OVER and selects how buyKey treats keys while isBuying is set.
	 */
	public static int buyState; //购买状态
	/**
	 * A value of 0 or 1 selects the prompt in chargingKey and chargingDraw.
	 */
	public static int payState; //支付状态
	public static double huanbi; //欢币
	public SurfaceHolder surfaceHolder;
	private Thread mThread = null;
	/**
	 * Written by the surface callbacks and read by the render thread, hence volatile; true ends
	 * the loop in run.
	 */
	public volatile boolean pause;   //线程停止与运行标志
	public SaveData saveData; // 保存游戏中的金币信息等等
	public GameData gameData;
	/**
	 * Starts at SCREEN_READY, so the constructor's process_set(SCREEN_LOGO) finds nothing to free.
	 */
	private int screen_index = SCREEN_READY;
	/**
	 * True while a screen switch is in progress; screen logic, drawing and key handling all skip
	 * their work while it is set.
	 */
	private boolean process_lock = false;
	Context context;
	/**
	 * Negative screens form the start-up sequence LOGO, READY, LOGIN, then LOADDATA. NOTICE is
	 * passed over because login_run calls notice_init directly.
	 */
	public static final int SCREEN_LOGO = -100;
	public static final int SCREEN_LOADDATA = -1; //加载数据
	public static final int SCREEN_NOTICE = -2; //游戏公告
	public static final int SCREEN_LOGIN = -3; //等待登录
	public static final int SCREEN_READY = -4;
	public static final int SCREEN_MENU = 0;
	public static final int SCREEN_GAME = 1;
	public static final int SCREEN_SHOP = 2;
	public static final int SCREEN_UPGRADE = 3;
	public static final int SCREEN_PAY = 4;
	public static final int SCREEN_ACTIVITY = 5; //游戏活动
	public static final int SCREEN_HELP = 6; //游戏帮助
	public static final int SCREEN_RANKLIST = 7; //游戏排行
	public static final int SCREEN_STORY = 8;
	
	/**
	 * Set by passGuan to the passed level plus one, capped at 7.
	 */
	public int mission;  //当前规则关卡;
	public Shop shop;
	public UpGrade upGrade;
	public Pay pay;	                                                                                           
	public Activity activity;
	public Help help;
	public RankList rankList;
    public Game game;
    public GameSet set;
    public Paint p;
    public boolean isRun = true;
	int count;
	/**
	 * Time of the last drawn frame; run compares it with the clock to pace frames, so the first
	 * frame comes once 50 ms have passed since construction.
	 */
	long start = System.currentTimeMillis();
    /**
     * Minimum gap between frames in milliseconds; 50 allows at most about 20 frames a second.
     */
    public long frameTime = 50;
    /**
     * Actual time between the last two frames, measured in run.
     */
    long span;
    long sTime;
    public long tempStamp = 0;
    /**
     * Filled from section 0 of the downloaded data.
     */
    public static int[]  PROP_NUM=new int[8];
    public static final int  CAR_ID_01_NUM=8;
    public final int CAR_ID_02_NUM=14; 
    public final int CAR_ID_03_NUM=68; 
    public final int CAR_ID_04_NUM=8; 
    public final int CAR_ID_05_NUM=15; 
    
    public static 	String[] CAR_NAME=new String[]{"关羽","张飞","赵云","马超","黄忠","诸葛亮","孙尚香","张角","吕布","曹操","孙权","孟获","司马懿","貂蝉"}; 
	public static	String[] CAR_REASON=new String[]{"购买后可以使用关羽战车进行游戏。","购买后可以使用张飞战车进行游戏。","购买后可以使用张角战车进行游戏。","购买后可以使用吕布战车进行游戏。",
		"购买后可以使用诸葛亮战车进行游戏。","购买后可以使用曹操战车进行游戏。","购买后可以使用黄忠战车进行游戏。","购买后可以使用孙权战车进行游戏。",
		"购买后可以使用马超战车进行游戏。","购买后可以使用孟获战车进行游戏。","购买后可以使用赵云战车进行游戏。","购买后可以使用司马懿战车进行游戏。\t",
		"购买后可以使用孙尚香战车进行游戏。","购买后可以使用貂蝉战车进行游戏。"};
	
	/**
	 * Filled from section 1 of the downloaded data.
	 */
	public static 	int[] CAR_NUM=new int[14];
	/**
	 * Empty until createData replaces it with 17 rows of 4. loadSection reads CAR_VALUE[0], so
	 * createData must run first.
	 */
	public static  int[][] CAR_VALUE=new int[0][];

	public static int[] PROP_DATA[];
	public int[] PROP_DATA_SIZE=new int[0];
	boolean isDeng;
	
	/**
	 * Section 3 of the downloaded data. Entry 0 starts at 0 and the others at 1; unLockMap passes
	 * it with indexes 1 to 7.
	 */
	public static  int[] MAP_NUM=new int[]{0,1,1,1,1,1,1,1};
	/**
	 * Filled from section 4 of the downloaded data.
	 */
	public static  int[] WEAPONRY_NUM=new int[15];
	/**
	 * Filled from section 5 of the downloaded data.
	 */
	public static  int[]  SCORE=new int[1];                                 
	public boolean fail = false;
	/**
	 * Private and only toggled: login_run sets it on success and menu_init clears it.
	 */
	private boolean goHb = true;  //是否自动寻回
	
	/**
	 * Static and loaded once in the constructor.
	 */
	public static Bitmap img_circle;
	/**
	 * Android key codes: D-pad 19 to 23, back 4, delete 67, digits 7 to 16. Enter checks accept
	 * both KEY_ENTER (the D-pad centre) and KeyEvent.KEYCODE_ENTER.
	 */
	public static final int KEY_LEFT=21;
	public static final int KEY_RIGHT=22;
	public static final int KEY_UP=19;
	public static final int KEY_DEL = 67;
	public static final int KEY_DOWN=20;
	public static final int KEY_ENTER=23;
	public static final int KEY_BACK=4;
	public static final int KEY_CODE0=7;
	public static final int KEY_CODE1=8;
	public static final int KEY_CODE2=9;
	public static final int KEY_CODE3=10;
	public static final int KEY_CODE4=11;
	public static final int KEY_CODE5=12;
	public static final int KEY_CODE6=13;
	public static final int KEY_CODE7=14;
	public static final int KEY_CODE8=15;
	public static final int KEY_CODE9=16;
	//选择
	public CarShopAndSelect carShopAndSelect;
	public Sound sound;
	public Music music; //音乐播放器
	/**
	 * Step of loaddata_run: 0 waits for the download, 1 waits for the save of default data, 2
	 * means the download failed, 3 means the save failed.
	 */
	public int dataState = -1; // 下载或保存状态
	/**
	 * Reset to 0 by loaddata_init; it picks the GameData.CAR_ID entry to load and appears in the
	 * save failure log.
	 */
	public int dataIndex = -1; // 下载或保存数据下标
	/**
	 * Indexed by dataState-2 in loaddata_draw, so state 2 shows entry 0 and state 3 shows entry 1.
	 */
	public String[] dataStr = {"下载数据失败", "保存数据失败"};
	public ShangChengData shangChengData;
	/**
	 * While set, a loading animation is drawn and all key presses and releases are ignored.
	 */
	public static boolean sendLoading = false; //是否发送加载
	/**
	 * -1 is the start-game button; 0 to 7 are grid buttons numbered row*2 + column.
	 */
	public int menu_index = -1; //主菜单当前下标
	/**
	 * The MENU_* values equal menu_index positions, so even values sit in the left column and odd
	 * values in the right.
	 */
	private final  int MENU_SET = 0; //设置按钮
	private final  int MENU_SHOP = 1; //商城按钮
	private final  int MENU_UPGRADE = 2;  //升级按钮
	private final  int MENU_PAY = 3; //充值按钮
	private final  int MENU_ACTIVITY = 4;  //活动按钮
	private final  int MENU_HELP = 5;  //帮助
	private final  int MENU_RANKLIST = 6;  //排行榜
	private final  int MENU_EXIT = 7;  //退出
	private Bitmap[] image_button;
	private Bitmap[] img_down;
	private Bitmap img_down_game;
	private Bitmap[] img_up;
	private Bitmap img_up_game;
	private Bitmap[] image_back;
	/**
	 * Entry i is drawn for grid button i; nameUp holds the highlighted picture at the same index.
	 */
	public  String[] nameDown = new String[] { "yxszz", "djsc", "wjsj", 
		"ybcz", "hdgg", "yxbz",
		"yxph", "tcyx" }; // 主界面 按钮下面 图片名字
	public  String[] nameUp = new String[] { "yxszz2", "djsc0", "wjsj0", 
		"ybcz0", "hdgg0", "yxbz0",
		"yxph0", "tcyx0" }; // 主界面 按钮上面 图片名字
	/**
	 * loop swings from 0 to 20 and back for drawMenuKuangDong, with dir giving its direction.
	 * up_downY is the bobbing offset of the menu picture, moved 1 pixel a frame between -10 and
	 * 10.
	 */
	int loop;int dir;
	int up_downY;int up_downDir;
	/**
	 * Counts menu ticks; every tenth tick menu_run adds a new effect.
	 */
	int menu_loop;  //主菜单循环
	//充值
	public boolean sletHuanBi; // 充值提示
        
	public static final int FIRST = 0;
	public static final int AGAIN = 1;
	public Bitmap logo1;
	public Bitmap logo2;
	
	/**
	 * -88 means no request. process_tick applies at most one of the three each tick, in the order
	 * needState, otherFromState, otherBackState, and resets the applied one to -88.
	 */
	public static int needState = -88;  // 请求切换界面
	public static int otherFromState = -88; // 请求切换界面
	public static int otherBackState = -88; // 请求切换界面
	/**
	 * Screen that otherBack returns to; read together with otherBackState.
	 */
	public static int otherBackIndex = -88; // 切换回的内容
	/**
	 * Same array object as MainData.mapLock, since init assigns the reference.
	 */
	public int[] mapState;
	public ViewEffectGroup viewEffectGroup; //载入游戏特效
	
	public Bitmap voice;
	/**
	 * backScreen differs from screen_index only while a screen opened by otherFrom is showing.
	 * prevScreen is the screen that process_set last left.
	 */
	public int backScreen, prevScreen;
	/**
	 * Ticks spent on the logo screen; logo_run advances it and drawLogo reads it.
	 */
	public int logo_loop;
	/**
	 * Set to true by buyKey when a query result is confirmed; this class never clears it.
	 */
	public boolean canSave = false;
	public boolean isBuying;//是否在购买
	public boolean tishiExit;
	public Bitmap[] load;  //加载动画
	/**
	 * Both score arrays are created in init with 8 entries.
	 */
	public int[] speedScore; // 过关模式积分 下标0-7
	public int[] warScore; // 战斗模式积分
	/**
	 * Static; equip.update runs each time the menu is entered through process_set.
	 */
	public static Equip equip;   //装备
	/**
	 * X position of the scrolling notice text in drawGongGao.
	 */
	public int strX;
	public static Bitmap 	hengtiao;
	public static Bitmap 	shutiao;
	/**
	 * Cleared when the logo screen ends.
	 */
	public boolean logo = true;
	/**
	 * Moves gg 3 pixels left per call inside a 350 by 100 clip at (160, 440), with a voice icon at
	 * x 156. The text restarts at 560 once it passes 155 minus 13 pixels per character: a
	 * 10-character text restarts when strX drops below 25, which is 179 calls after starting from
	 * 560. A null gg draws nothing and leaves that clip set.
	 */
	public  void drawGongGao(Graphics c,String gg)
	{
		
		c.setClip(160, 440, 350, 100);
		c.setColor(0xffff00);
		if(gg!=null){
			c.drawString(gg, strX,445,0);
			c.setClip(0, 0, 1000, 1000);
			if(voice==null){
				voice = BitmapFactory.decodeStream(ResManager.openFileStream("/voice.png"));
			}
			// The icon is loaded on first use and kept.
			c.drawImage(voice,156,445);
			strX = strX -3;
			if(strX<155-(gg.length()*13)){
				strX = 560;
			}
		}
		
	}
	/**
	 * 创建默认数据
	 */
	public  void createData()
	{
		// Array sizes here set the counts that loadSection expects from the server: 8, 14, 17x4, 15
		// and 1.
		PROP_NUM=new int[8];
		CAR_NUM=new int[14];
		// Every car count starts at 2.
		for (int i = 0; i < CAR_NUM.length; i++) {
			CAR_NUM[i]=2;
		}
		CAR_VALUE=new int[17][4];
		// Each of the 17 CAR_VALUE rows starts as {100, 0, 0, 0}.
		for (int i = 0; i < CAR_VALUE.length; i++) {
			CAR_VALUE[i][0]=100;
			CAR_VALUE[i][1]=0;
			CAR_VALUE[i][2]=0;
			CAR_VALUE[i][3]=0;
		}
		WEAPONRY_NUM=new int[15];
		SCORE=new int[1];
	}
	/**
	 * Creates GameData, the load0 and load1 frames used by drawLoading, the equipment and car
	 * selection objects, and two score arrays of 8. mapState then shares the MainData.mapLock
	 * array rather than copying it.
	 */
	public void init() {
		gameData = new GameData(this);
		load = new Bitmap[2];
		for(int i=0;i<load.length;i++){
			load[i] = Tools.readImage("load"+i);
		}
		equip = new Equip();
		carShopAndSelect=new CarShopAndSelect(this);
		shangChengData = new ShangChengData();
		mapState = MainData.mapLock;
		speedScore = new int[8];
		warScore = new int[8];
	}

	/**
	 * Registers for surface callbacks, so the render thread starts only in surfaceCreated.
	 * createData runs before init and SaveData, so the static arrays already hold defaults while
	 * those objects are built. The closing process_set(SCREEN_LOGO) frees nothing and loads the
	 * logo images.
	 */
	public MainCanvas(Context con){
		super(con);
		this.context = con;
		surfaceHolder = getHolder();
	 	/* 实例化 SurfaceHolder */
		surfaceHolder.addCallback(this);
		/* 为SurfaceView添加状态监听 */
        p = new Paint();
		createData();
		
		init();
		saveData = new SaveData(this);
		music = new Music();
		sound = new Sound();
		tishi = new TiShiKuang();
		hengtiao = Tools.readImage("game_ui/222");
		shutiao = Tools.readImage("game_ui/444");
		img_circle = BitmapFactory.decodeStream(ResManager.openFileStream("/ui/yunyun.png"));

		process_set(SCREEN_LOGO);
	}
	
	/**
	 * Acts only while id+1 is at most 7, the last index of MAP_NUM: id 6 unlocks map 7, and id 7
	 * does nothing. The map is sent to the server, changed in saveData, and has its missions
	 * unlocked in carShopAndSelect, in that order.
	 */
	public void unLockMap(int id){
		if(id+1<=7){
			saveData.sendOther("car_id_04", (id+1), MAP_NUM, 0);
			saveData.changeMap(id+1,0);
			carShopAndSelect.mission_start_unLock(id+1);
		}
	}

	/**
	 * Moves mission to the next level, capped at 7: id 3 gives 4, and id 6 or more gives 7. The
	 * mission end unlock and unLockMap both receive the passed id, not the new mission.
	 */
	public void passGuan(int id){
		mission = id+1;
		if(mission>=7){
			mission =7;
		}
		carShopAndSelect.mission_end_unlock(id);
		unLockMap(id);
	}
	/**
	 * 有返回包
	 * @param proData 协议内容
	 */
	public void onFinish(String proData) {
		// Every reply goes to all eight handlers in this order; nothing here chooses one by
		// content.
		gameData.ready_protocols(proData);//协议返回包
		gameData.login_protocols(proData);//登陆
		gameData.load_protocols(proData);//下载数据
		gameData.save_protocols(proData);//保存数据
		gameData.Buy_protocols(proData);//支付
		gameData.See_protocols(proData);//查询
		gameData.PASS_protocols(proData);//过关奖励
		gameData.Ad_protocols(proData);//公告
	}

	public final void process_tick() {
		
		// Only one request is applied per tick, and a tick that applies one skips screen logic.
		if (needState != -88) {
			process_set(needState);
			// Cleared after process_set returns, so a needState written by an init during that
			// switch is lost. A request gets through only when it is written outside the switch.
			needState = -88;
		} else if (otherFromState != -88) {
			otherFrom(otherFromState);
			otherFromState = -88;
		} else if (otherBackState != -88) {
			otherBack(otherBackState, otherBackIndex);
			otherBackState = -88;
		} else if (!NET_ERROR&&!process_lock)
		{
			// Installed again on every logic tick. When a track ends, another random track, 0 or
			// 1, starts.
			music.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

				@Override
				public void onCompletion(MediaPlayer mp) {
					music.music_start(new Random().nextInt(2), false);
				}
				
			});
		  
			try {	
					// SCREEN_READY has run logic but no draw case, so that screen shows only the
					// black fill from paint.
					switch (screen_index) {				
					case SCREEN_LOGO:
						logo_run();
						break;
					case SCREEN_LOADDATA:
						loaddata_run();
						break;
					case SCREEN_NOTICE: 
						notice_run();
						break;
					case SCREEN_LOGIN:
						login_run();
						break;
					case SCREEN_READY:
						ready_run();
						break;
					case SCREEN_MENU:
						menu_run();
						break;
					case SCREEN_GAME:  
					game_run();
					break;
					case SCREEN_SHOP:
						shop_run();
						break;
					case SCREEN_UPGRADE:
						upgrade_run();
						break;
					case SCREEN_PAY:
						pay_run();
						break;
					case SCREEN_ACTIVITY:
						activity_run();
						break;
					case SCREEN_HELP:
						help_run();
						break;
					case SCREEN_RANKLIST:
						ranklist_run();
						break;
				
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * Frees the current screen, remembers it in prevScreen, then initialises the next one. Shop, pay
	 * and help get prevScreen as the screen to return to. process_lock stays true for the whole
	 * switch, so drawing and key handling skip this window. An exception in a free or init is only
	 * printed, and the lock is still released.
	 */
	public final void process_set(int nextscreen) {
		process_lock = true;
		try {
				// SCREEN_READY has no free case, so leaving it frees nothing.
				switch (screen_index) {
				case SCREEN_LOGO:
					logo_free();
					break;
				case SCREEN_NOTICE:
					notice_free();
					break;
				case SCREEN_LOADDATA:
					loaddata_free();
					break;
				case SCREEN_LOGIN:
					login_free();
					break;
				case SCREEN_MENU:
					menu_free();
					break;
				case SCREEN_GAME:
					game_free();
					break;
				case SCREEN_SHOP:
					shop_free();
					break;
				case SCREEN_UPGRADE:
					upgrade_free();
					break;
				case SCREEN_PAY:
					pay_free();
					break;
				case SCREEN_ACTIVITY:
					activity_free();
					break;
				case SCREEN_HELP:
					help_free();
					break;
				case SCREEN_RANKLIST:
					ranklist_free();
			
			}
				// prevScreen and backScreen are set only after the old screen is freed. Both name
				// screens, so after this isBack() returns false.
				prevScreen = screen_index;
				screen_index = nextscreen;
			backScreen = nextscreen; 
			switch (screen_index) {
					case SCREEN_LOGO:
						logo_init();
					break;
					case SCREEN_NOTICE: 
						notice_init();
					break;
					case SCREEN_LOADDATA:
						loaddata_init();
					break;
					case SCREEN_LOGIN:
						login_init();
					break;
					case SCREEN_READY:
						ready_init();
					break;
					case SCREEN_MENU:
					{
						// Entering the menu starts random track 0 or 1, refreshes the equipment
						// and car data, and unlocks mission 0.
						music.music_start(new Random().nextInt(2), false);
						menu_init();
						equip.update();
						carShopAndSelect.update();
						carShopAndSelect.mission_start_unLock(0);
					}
					break;
					case SCREEN_GAME:
						game_init();
					break;
					case SCREEN_SHOP:
						 shop_init(prevScreen);
					break;
					case SCREEN_UPGRADE:
						 upgrade_init();
					break;
					case SCREEN_PAY:
						pay_init(prevScreen);
					break;
					case SCREEN_ACTIVITY:
						activity_init();
					break;
					case SCREEN_HELP:
						help_init(prevScreen);
					break;
					case SCREEN_RANKLIST:
						ranklist_init();
					break;
		 		}	

			} catch (Exception e) {
				e.printStackTrace();
			}
			process_lock = false;
		
	}
	public void process_draw(Graphics g) {
		if (!process_lock) {
			try {
				switch (screen_index) {
					
					case SCREEN_LOGO:
						logo_draw(g);
						break;
					case SCREEN_LOADDATA:
						loaddata_draw(g);
						break;
					case SCREEN_NOTICE:
						notice_draw(g);
						break;
					case SCREEN_LOGIN:
						login_draw(g);
						break;
				
					case SCREEN_MENU:
						menu_draw(g);
						break;
					case SCREEN_GAME:
						game_draw(g);
						break;
					case SCREEN_SHOP:
						 shop_draw(g);
					break;
					case SCREEN_UPGRADE:
						 upgrade_draw(g);
					break;
					case SCREEN_PAY:
						 pay_draw(g);
					break;
					case SCREEN_ACTIVITY:
						activity_draw(g);
						break;
					case SCREEN_HELP:
						help_draw(g);
						break;
					case SCREEN_RANKLIST:
						ranklist_draw(g);
						break;
		
					}
				// Overlays follow the screen in this order, each drawn over the ones before:
				// settings, charging, purchase prompt, loading, network error.
				if(set != null && set.onDraw){ // 设置
					set.paint(g);
				}
				if(isCharging){ // 充值
					chargingDraw(g);
				}
				
				if(isBuying){ //支付界面
					tishi.drawHuanTishi(g, 0x35144);
				}
				if(sendLoading){
					drawLoading(g);
				}
				if(NET_ERROR){  //网络错误
					tishi.defaultDrawNet(g);
				}
				
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void drawLoading(Graphics g){
		// Bottom right of the 1280 by 720 layout: x 1109, y 593.
		Tools.drawLoad(g, load, 1280-171, 720-127);
	}
	
	/**
	 * Opens a screen over the current one without freeing it. backScreen keeps the previous screen
	 * so the new screen can return to it, and isBack() then reports true.
	 */
	public void otherFrom(int screen) { // 当前界面切换到图鉴
		process_lock = true;
		backScreen = screen_index;
		screen_index = screen;
		// Only screens 0 to 7 are initialised here; a start-up screen passed in changes
		// screen_index without any init.
		switch (screen_index) {
		case SCREEN_MENU: menu_init();break;
		case SCREEN_GAME:game_init(); break;
		case SCREEN_SHOP:  shop_init(backScreen);   break;
		case SCREEN_UPGRADE:upgrade_init(); break;
		case SCREEN_PAY: pay_init(backScreen); break;
		case SCREEN_ACTIVITY: activity_init(); break;
		case SCREEN_HELP: help_init(backScreen);  break;
		case SCREEN_RANKLIST: ranklist_init();  break;

		}
		process_lock = false;
	}

	/**
	 * Frees screen, the one opened by otherFrom, then shows backIndex again without calling its
	 * init, so its objects must still be alive. backScreen is left unchanged, and since otherFrom
	 * set it to the screen now restored, isBack() turns false. Example: from the menu,
	 * otherFrom(SHOP) sets backScreen to MENU, and otherBack(SHOP, MENU) frees the shop and
	 * restores MENU.
	 */
	public void otherBack(int screen, int backIndex) { // 当前界面切换到图鉴
		process_lock = true;
		switch (screen) {
		case SCREEN_LOGIN:
			login_free();
			break;
		case SCREEN_NOTICE: //公告无
			notice_free();
			break;
		case SCREEN_LOADDATA: // 加载数据无
			loaddata_free();
			break;
		case SCREEN_MENU:
			menu_free();
			break;
		case SCREEN_GAME:
			game_free();
			break;
		case SCREEN_SHOP:
			shop_free();
			break;
		case SCREEN_UPGRADE:
			upgrade_free();
			break;
		case SCREEN_PAY:
			pay_free();
			break;
		case SCREEN_ACTIVITY:
			activity_free();
			break;
		case SCREEN_HELP:
			help_free();
			break;
		case SCREEN_RANKLIST:
			ranklist_free();
			break;
		}
		if (backIndex == SCREEN_GAME) {
			if (game != null && game.game != null) {
				// On the way back into a race in TONGJI, a chest left at index 3 is reset to 0.
				if (game.game.baoXiang != null&& game.game.state == MainGame.TONGJI) {
					// 返回游戏时重置宝箱状态
					if (game.game.baoXiang.baoxiang_index == 3) {
						game.game.baoXiang.baoxiang_index = 0;
					}
				}
			}
		}
		screen_index = backIndex;
		process_lock = false;
	}
	/**
	 * True while a screen opened by otherFrom is showing.
	 */
	public boolean isBack(){
		return backScreen!=screen_index;
	}
	
	/**
	 * The first key press sends the denglu analytics event once. After that, each key goes to
	 * exactly one handler, in priority order: network error, charging prompt, purchase prompt,
	 * settings panel, then the current screen. Keys are dropped while a switch or a loading
	 * request is pending.
	 */
	public final void process_key(int keyCode) {
		if(!isDeng){
			isDeng = true;
				send_notify("denglu");
		}
		if (NET_ERROR) {
			if (keyCode == KEY_ENTER ||keyCode==KeyEvent.KEYCODE_ENTER) {
				NET_ERROR = false;
			}
		} 
		else if (!process_lock&&!sendLoading) {
			if(isCharging){
				chargingKey(keyCode);
			}else if(isBuying){
				buyKey(keyCode);
			}else{
				if(set != null && set.onDraw){ // 设置
					set.setKey(keyCode);
				}else{
					try {
						switch (screen_index) {

						case SCREEN_LOGIN:
							login_key(keyCode);
							break;
						case SCREEN_NOTICE: // 公告无
							notice_key(keyCode);
							break;
						case SCREEN_LOADDATA: // 加载数据
							loaddata_key(keyCode);
							break;
						case SCREEN_MENU:
							if (sletHuanBi)
							{ // 充值
								keyMsg(keyCode);
							} else
								menu_key(keyCode);
							break;
						case SCREEN_GAME:
							game_key_down(keyCode);
							break;
						case SCREEN_SHOP:
							shop_key(keyCode);
							break;
						case SCREEN_UPGRADE:
							upgrade_key(keyCode);
					
							break;
						 case SCREEN_PAY:
							pay_key(keyCode);
							break;
						case SCREEN_ACTIVITY:
							activity_key(keyCode);
							break;
						case SCREEN_HELP:
							help_key(keyCode);
							break;
						case SCREEN_RANKLIST:
							ranklist_key(keyCode);
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
   
	}

	/**
	 * Only the race screen reacts to key releases.
	 */
	public final void released_key(int keyCode) {
		if (!process_lock&&!sendLoading) {

			try {
				switch (screen_index) {
				case SCREEN_GAME:
					game_key_released(keyCode);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Clears the 1280 by 720 layout to black each frame before the screen draws, so a screen that
	 * draws nothing shows black.
	 */
	public void paint(Graphics g)
	{
		g.setColor(0);
		g.fillRect(0,0,1280,720);
		if (!process_lock) {
			process_draw(g);

		}

	}
	

	public void keyPressed(int keycode) {
		process_key(keycode);
	}
	
	public void keyRepeated(int keycode) {
	}

	public void keyReleased(int keycode) {
		released_key(keycode);
	}
	/**
	 * Reloads only the images that logo_free released.
	 */
	public void logo_init(){
		if(logo1==null){
			logo1 = Tools.readImageJpg("logo/logo1");
		}
		if(logo2==null){
			logo2 = Tools.readImageJpg("logo/logo2");
		}
	}
	public void logo_draw(Graphics g){
		drawLogo(g);
	}
	/**
	 * Advances one step per tick and asks for SCREEN_READY after tick 70. At 50 ms or more per
	 * frame, that takes at least 3.5 seconds, and drawLogo switches images at tick 35.
	 */
	public void logo_run(){
		logo_loop ++;
		if(logo_loop>70){
			logo = false;
			needState = SCREEN_READY;
		}
	}
	/**
	 * Recycles both logo bitmaps; logo_init reloads them if the logo screen is shown again.
	 */
	public void logo_free(){
		logo1.recycle();
		logo1 =null;
		logo2.recycle();
		logo2 =null;
	}
	
	
	/**
	 * Sends the ready request; ready_run waits for its reply.
	 */
	public void ready_init()
	{
		gameData.send_ready();
	}
	public void ready_protocols(String value)
	{
		gameData.ready_protocols(value);	
	}
	
	/**
	 * Handles each reply once by clearing ready_over. Result "0" moves to login; any other result
	 * is printed, and the process is killed if the activity exists.
	 */
	public void ready_run() {
		if (gameData.ready_over) {
			gameData.ready_over = false;
			if (GameData.READY_RESULT.equals("0")) {
				needState = SCREEN_LOGIN;
			} else {
				System.out.println(GameData.READY_RESULT);
				if (RaceActivity.DEFAULT_ACTIVITY != null) {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}
	}
	
	
	public void login_init()
	{
		gameData.send_login();
	}
	public void login_protocols(String value)
	{
		gameData.login_protocols(value);	
	}
	
	/**
	 * On success, the balance is refreshed and notice_init asks for the announcements and data
	 * loading. On failure, login_draw takes over.
	 */
	public void login_run() {
		if (gameData.login_over) {
			if(GameData.LOGIN_RESULT.equals("0")){
				gameData.huanbi_update();
				notice_init();
				goHb = true;
			}else{
				fail = true;
			}				
		}
	}
	/**
	 * After a failed login the message stays for 60 drawn frames, about three seconds, before the
	 * process is killed.
	 */
	public void login_draw(Graphics g)
	{
		if(fail){
			Tools.drawString(g, "登录失败", 640, 360, 0xffffff, 24, true, 0);
			fail_time++;
			if(fail_time>=60){
				  android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}
	
	
	public void login_key(int keyCode) {

	}
	
	public void login_free()
	{
		
	}
	/**
	 * Asks for the announcement and goes straight to data loading; nothing here waits for the
	 * announcement.
	 */
	public void notice_init(){
		gameData.Ad_send();
		needState = SCREEN_LOADDATA;
	}
	
	
	public void notice_protocols(String value){
		
	}
	public void notice_run(){
		
	}
	public void notice_draw(Graphics g){
		
	}
	public void notice_key(int keyCode){}
	public void notice_free(){}
	
	
	
	/**
	 * Also the retry path from loaddata_key: it resets dataState and dataIndex to 0 and requests
	 * GameData.CAR_ID[0] again, even after a failed save.
	 */
	public void loaddata_init(){
		dataState = 0;
		dataIndex = 0;
		gameData.send_load(GameData.CAR_ID[dataIndex]);
	}
	
	public void loaddata_protocols(String value){
		
	}
	
	/**
	 * dataTag is the section's position in the ';'-separated download: 0 props, 1 cars, 2 car
	 * values, 3 maps, 4 weapons, 5 score; any other tag is ignored. An empty section keeps the
	 * current array. A section with the wrong count also keeps the local array, and the whole
	 * local save is sent to the server instead, once per bad section. Example: section 2 must hold
	 * 17 × 4 = 68 values.
	 */
	public void loadSection(int dataTag, String value){
		if(value.length()==0){
			return;
		}
		String allStr[];
		allStr = Tools.split(value, ",");
		if(dataTag==0){	// 物品值
			if(allStr.length!=PROP_NUM.length){
				System.out.println(allStr.length+"------------刷--------------------"+PROP_NUM.length);
				gameData.send_save("car_id_01", saveData.getAllStringMake());
			}else{
				PROP_NUM = Tools.getIntArray(allStr);
			}
		}else if(dataTag==1){  //人物获取
			if(allStr.length!=CAR_NUM.length){
				System.out.println(allStr.length+"------------刷--------------------"+CAR_NUM.length);
				gameData.send_save("car_id_01", saveData.getAllStringMake());
			}else{
				CAR_NUM = Tools.getIntArray(allStr);
			}
		}else if(dataTag==2){  //人物产出
			if(allStr.length!=CAR_VALUE.length*CAR_VALUE[0].length){
				System.out.println(allStr.length+"------------刷--------------------"+CAR_VALUE.length);
				gameData.send_save("car_id_01", saveData.getAllStringMake());
			}else{
				// Regrouped with 4, the column count that createData uses.
				CAR_VALUE = Tools.getIntArrayData(allStr, 4);
			}
		}else if(dataTag==3){ //关卡  
			if(allStr.length!=MAP_NUM.length){
				System.out.println(allStr.length+"------------刷--------------------"+MAP_NUM.length);
				gameData.send_save("car_id_01", saveData.getAllStringMake());
			}else{
				MAP_NUM = Tools.getIntArray(allStr);
			}
		}else if(dataTag==4){ //武器
			if(allStr.length!=WEAPONRY_NUM.length){
				System.out.println(allStr.length+"------------刷--------------------"+WEAPONRY_NUM.length);
				gameData.send_save("car_id_01", saveData.getAllStringMake());
			}else{
				WEAPONRY_NUM = Tools.getIntArray(allStr);
			}
		}else if(dataTag==5){ //积分
			if(allStr.length!=SCORE.length){
				System.out.println(allStr.length+"------------刷--------------------"+SCORE.length);
				gameData.send_save("car_id_01", saveData.getAllStringMake());
			}else{
				SCORE = Tools.getIntArray(allStr);
			}
		}
	

	}
	/**
	 * Polled each tick. In state 0, a "0" result loads every section and opens the menu, "2017"
	 * saves local defaults and moves to state 1, and any other result gives state 2. In state 1, a
	 * "0" save result opens the menu, otherwise state 3. States 2 and 3 wait for Enter in
	 * loaddata_key.
	 */
	public void loaddata_run(){
		switch (dataState) {
		case 0: //下载数据
			if(gameData.load_over){
				if(gameData.load_Result.equals("0")){
					String[] str = Tools.split(gameData.load_DataValue, ";");
					for(int i=0;i<str.length;i++){
						System.out.println("data["+i+"]"+str[i]);
						loadSection(i, str[i]);
					}
					needState = SCREEN_MENU;
				}else if(gameData.load_Result.equals("2017")){
					// 先保存一次默认数据
					gameData.send_save("car_id_01", saveData.getAllStringMake());
					dataState = 1;
				}else{
					System.out.println("下载数据失败");
					dataState = 2;
				}
			}
			break;
		case 1:
			if(gameData.save_over){
				if(gameData.save_Result.equals("0")){										 
					needState = SCREEN_MENU;
					dataState = 0;
				}else{
					System.out.println("保存数据失败, dataIndex = "+dataIndex+", Result:"+gameData.save_Result);
					dataState = 3;
				}
			}
			break;
		}
	}
	
	public void loaddata_draw(Graphics g){
		if(dataState==2 || dataState==3){
			Tools.drawString(g, dataStr[dataState-2], 534, 326, 0xffffff, 24, false, 0);
		}
	}
	
	public void loaddata_key(int keyCode){
		if(dataState==2 || dataState==3){
			if(keyCode == KEY_ENTER || keyCode==KeyEvent.KEYCODE_ENTER){
				loaddata_init();
			}
		}
	}
	public void loaddata_free(){
		
	}
	
	/**
	 * Loads the menu pictures each time the menu is entered, resets the highlight to the
	 * start-game button and creates a fresh effect group; menu_free releases the pictures.
	 */
	public void menu_init() {
		menu_index = -1;
		image_back = new Bitmap[3];
		for (int i = 0; i < image_back.length; i++) {
			image_back[i] = Tools.readImage("f"+(i+1));
		}
		image_button = new Bitmap[2];
		for (int i = 0; i < image_button.length; i++) {
			image_button[i] = Tools.readImage("menu/nn"+(i+1));
		}
		img_down = new Bitmap[8];
		for (int i = 0; i < img_down.length; i++) {
			img_down[i] = Tools.readImage("menu/"+nameDown[i]);
		}
		img_up = new Bitmap[8];
		for (int i = 0; i < img_up.length; i++) {
			img_up[i] = Tools.readImage("menu/"+nameUp[i]);
		}
		img_down_game = Tools.readImage("menu/ksyx");
		img_up_game = Tools.readImage("menu/ksyx0");
		
		if (goHb) {
			goHb = false;
		}
		viewEffectGroup = new ViewEffectGroup();
	}
	public void menu_protocols(String protocols){
	}
	public void menu_run() {
		menu_loop++;
		if(menu_loop%10==0){
			viewEffectGroup.addXx(); //新太阳出现
		}
		viewEffectGroup.run();
	}
	/**
	 * Moves the bobbing offset once per drawn frame, so a full swing down and up takes 40 frames.
	 * Grid boxes sit at x 704 + 288 × column and y 355 + 80 × row, and both labels of a row land
	 * at the same y. For example, index 5 (row 2, column 1) has its box at (992, 515) and its
	 * label at (1012, 535). The highlighted entry is drawn again with its nameUp picture.
	 */
	public void menu_draw(Graphics g) {
		Tools.drawImage(g, image_back[2], 0, 0);
		viewEffectGroup.draw(g);
		switch (up_downDir) {
		case 0:
			up_downY--;
			if (up_downY<=-10) {
				up_downDir = 1;
			}
			break;
		case 1:
			up_downY++;
			if (up_downY>=10) {
				up_downDir = 0;
			}
			break;
		}
		Tools.drawImage(g, image_back[0], 40, 76+up_downY);
		Tools.drawImage(g, image_back[1], 695, 16);
		// Exactly one box per frame uses drawMenuKuangDong, so the shared loop and dir advance
		// once a frame.
		if (menu_index == -1) {
			drawMenuKuangDong(g, image_button[0], image_button[1], 1280-431, 255);
		}else{
			drawMenuKuang(g, image_button[0], image_button[1], 1280-431, 255);
		}
		int x = 704;
		int y = 245+110;
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 4; j++) {
				if (menu_index == j*2 + i) {
					drawMenuKuangDong(g, image_button[0], image_button[1], x+ i*288, y+ j*80);
				}else{
					drawMenuKuang(g, image_button[0], image_button[1], x+ i*288, y+ j*80);
				}
			}
		}
		//游戏按钮
		Tools.drawImage(g, img_down_game, 1280-412, 275);
		for (int i = 0; i < 8; i++) {
			if (i%2 == 0) {
				Tools.drawImage(g, img_down[i], 1280-557, 265+ i*40 + 110);
			}else{
				Tools.drawImage(g, img_down[i], 1280-268, 225+ i*40 + 110);
			}
		}
		if (menu_index == -1) {
			Tools.drawImage(g, img_up_game, 1280-412, 275);
		}else{
			if (menu_index%2 == 0) {
				Tools.drawImage(g, img_up[menu_index], 1280-557, 265+ menu_index*40 + 110);
			}else{
				Tools.drawImage(g, img_up[menu_index], 1280-268, 225+ menu_index*40 + 110);
			}
		}
		
		if (sletHuanBi) {
			tishi.drawHuanTishi(g, 0x35144);
		}
		
	}
	/**
	 * Moves both caps outward by loop pixels while loop swings from 0 to 20 and back in steps of
	 * 2, a full cycle every 20 calls. The middle piece sits 20 pixels further left than in
	 * drawMenuKuang.
	 */
	public void drawMenuKuangDong(Graphics g,Bitmap img_left,Bitmap img_middle,int x,int y){
		switch (dir) {
		case 0:
			loop+=2;
			if (loop>=20) {
				dir=1;
			}
			break;
		case 1:
			loop-=2;
			if (loop<=0) {
				dir=0;
			}
			break;
		}
		Tools.drawImage(g, img_left, x-loop, y);
		Tools.drawImage(g, img_middle, x+img_left.getWidth()-20, y+9);
		g.drawRegion(img_left, 0, 0, img_left.getWidth(), img_left.getHeight(), 2, x+img_left.getWidth()+img_middle.getWidth()-40+loop, y, 20);
	}
	/**
	 * Draws the left cap, the middle piece 9 pixels lower, then img_left again as the right cap,
	 * overlapping the end of the middle by 40 pixels.
	 */
	public void drawMenuKuang(Graphics g,Bitmap img_left,Bitmap img_middle,int x,int y){
		Tools.drawImage(g, img_left, x, y);
		Tools.drawImage(g, img_middle, x+img_left.getWidth(), y+9);
		g.drawRegion(img_left, 0, 0, img_left.getWidth(), img_left.getHeight(), 2, x+img_left.getWidth()+img_middle.getWidth()-40, y, 20);
	}
	/**
	 * Arrow keys move within the 2-column, 4-row grid. Up from row 0 and down from the start-game
	 * button cross between the two, and a move past an edge does nothing. Example: down from 6
	 * stays at 6, up from 1 goes to -1, and left or right from -1 goes to 0 or 1.
	 */
	public void menu_key(int keyCode) {
		switch (keyCode) {
		case KEY_UP:
			sound.start(0, 0);
			if (menu_index==0 || menu_index == 1) {
				menu_index = -1;
			}else{
				if (menu_index-2>=0) {
					menu_index = menu_index-2;
				}
			}
			break;
		case KEY_DOWN:
			sound.start(0, 0);
			if (menu_index==-1) {
				menu_index=0;
			}else{
				if (menu_index+2<8) {
					menu_index = menu_index+2;
				}
			}
			break;
		case KEY_LEFT:
			sound.start(0, 0);
			if (menu_index==-1) {
				menu_index=0;
			}else{
				if (menu_index%2 != 0) {
					menu_index=menu_index-1;
				}
			}
			break;
		case KEY_RIGHT:
			sound.start(0, 0);
			if (menu_index==-1) {
				menu_index=1;
			}else{
				if (menu_index%2 == 0) {
					menu_index=menu_index+1;
				}
			}
			break;
		case KEY_ENTER:
		case KeyEvent.KEYCODE_ENTER:
			sound.start(1, 0);
			switch (menu_index) {
			case -1:
				// The switch takes effect on the next tick.
				needState = SCREEN_GAME;
				carShopAndSelect.mission_start_unLock(0);
				break;
			case MENU_SET:  //设置
				// Settings opens as an overlay, and the menu stays the current screen.
				if (set==null) {
					set = new GameSet(this);
				}
				set.init();
				break;
			case MENU_SHOP://商店
				needState = SCREEN_SHOP;
				break;
			case MENU_UPGRADE://升级
				needState = SCREEN_UPGRADE;
				break;
			case MENU_PAY://充值
				needState = SCREEN_PAY;
				break;
			case MENU_ACTIVITY:
				needState = SCREEN_ACTIVITY;
				break;
			case MENU_HELP:
				needState = SCREEN_HELP;
				break;
			case MENU_RANKLIST:
				needState = SCREEN_RANKLIST;  //排行榜
				break;
			case MENU_EXIT:
				// Calls the activity's onDestroy, then ends the VM.
				RaceActivity.DEFAULT_ACTIVITY.onDestroy();
				System.exit(0);
				break;
			}
			break;
		}
	}
	/**
	 * Left or right picks one of two choices. Enter on choice 0 refreshes the balance and leaves
	 * the prompt open; Enter on choice 1 closes it.
	 */
	public void keyMsg(int keyCode) {
		if (keyCode == KEY_LEFT) {
			tishi.chooseID = 0;
		}else if (keyCode == KEY_RIGHT) {
			tishi.chooseID = 1;
		}else if (keyCode == KEY_ENTER||keyCode==KeyEvent.KEYCODE_ENTER) {
			if (tishi.chooseID == 0) {
				gameData.huanbi_update(); //欢币更新
			}else{
				sletHuanBi = false;
			}
		}
	}
	
	/**
	 * Recycles the menu pictures; each array must hold loaded bitmaps in every slot, as menu_init
	 * leaves it.
	 */
	public void menu_free() {
		if (image_back != null) {
			for (int i = 0; i < image_back.length; i++) {
				image_back[i].recycle();
				image_back[i] = null;
			}
			image_back = null;
		}
		if (image_button != null) {
			for (int i = 0; i < image_button.length; i++) {
				image_button[i].recycle();
				image_button[i] = null;
			}
			image_button = null;
		}
		if (img_down != null) {
			for (int i = 0; i < img_down.length; i++) {
				img_down[i].recycle();
				img_down[i] = null;
			}
			img_down = null;
		}
		if (img_up != null) {
			for (int i = 0; i < img_up.length; i++) {
				img_up[i].recycle();
				img_up[i] = null;
			}
			img_up = null;
		}
		if (img_down_game != null) {
			img_down_game.recycle();
			img_up_game.recycle();
		}
	}
	
	/**
	 * Each screen object below is built on init, used by run, draw and key, and dropped on free.
	 * It exists only while its screen is current or kept behind an otherFrom overlay.
	 */
	public void game_init(){

		game = new Game(this); 

		}
	public void game_protocols(String value){
	}

	public void game_run(){
		game.logic();
	}
	public void game_draw(Graphics g){
		game.draw(g);
	}
	public void game_key(int keyCode){}
	public void game_key_down(int keyCode){
		game.keyDown(keyCode);
	}
	public void game_key_released(int keycode){
		game.keyUp(keycode);
	}
	public void game_free(){
		game.free();
		game = null;
	}
	public void shop_init(int backIndex){
		shop = new Shop(this, backIndex);
		
	}
	public void shop_protocols(String value){
		
	}
	
	public void shop_run(){
		shop.logic();	
	}

	public void shop_draw(Graphics g){
		shop.draw(g);
	}
	public void shop_key(int keyCode){
		shop.keyDown(keyCode);
	}
	public void shop_free(){
		shop.free();
		shop = null;
	}
	public void upgrade_init(){
		upGrade = new UpGrade(this);
	}
	public void upgrade_protocols(String value){
		
	}
	
	public void upgrade_run(){
		upGrade.logic();
	}
	
	public void upgrade_draw(Graphics g){
		upGrade.draw(g);
	}
	public void upgrade_key(int keyCode){
		upGrade.keyDown(keyCode);
	}
	public void upgrade_free(){
		upGrade.free();
		upGrade = null;
	}
	
	public void pay_init(int backIndex){
		pay = new Pay(this, backIndex);
	}
	public void pay_protocols(String value){
		
	}
	public void pay_run(){
		pay.logic();
	}
	
	public void pay_draw(Graphics g){
		pay.draw(g);
	}
	public void pay_key(int keyCode){
		pay.keyDown(keyCode);
		
	}
	public void pay_free(){
		pay.free();
		pay = null;	
	}
	public void activity_init(){
		 activity = new Activity(this);
	}
	public void activity_protocols(String value){
	}
	
	public void activity_run(){
		activity.logic();
	}
	
	public void activity_draw(Graphics g){
		activity.draw(g);
	}
	public void activity_key(int keyCode){
		activity.keyDown(keyCode);
	}
	public void activity_free(){
		activity.free();
		activity = null;	
	}
	
	public void help_init(int backIndex){
		help = new Help(this, backIndex);
	}
	public void help_protocols(String str){
		
	}
	
	public void help_run(){
		help.logic();
	}
	
	public void help_draw(Graphics g){
		help.draw(g);
	}
	public void help_key(int keyCode){
		help.keyDown(keyCode);
		
	}
	public void help_free(){
		help.free();
		help = null;
	}
	
	public void ranklist_init(){
		rankList=new RankList(this);
	}
	public void ranklist_protocols(String str){
		
	}
	public void ranklist_run(){
		rankList.logic();
	}
	public void ranklist_draw(Graphics g){
		rankList.draw(g);
	}
	public void ranklist_key(int keyCode){
		rankList.keyDown(keyCode);
	}
	public void ranklist_free(){
		rankList = null;
	}
	/**
	 * Static access to huanbi, the shared balance.
	 */
	public static double getGameMoney(){
		return huanbi;
	}
	public static void setGameMoney(double gameMoney){
		huanbi = gameMoney;
	}
	public boolean isCharging; // 充值
	public TiShiKuang tishi;
	/**
	 * With payState 0, only Enter acts: it refreshes the balance and closes the prompt. With
	 * payState 1, left or right picks a choice and Enter closes the prompt, refreshing first on
	 * choice 0. With any other payState every key is ignored and the prompt stays open.
	 */
	public void chargingKey(int keyCode){
		switch (payState) {
		case 0:
			switch (keyCode) {
			case KEY_ENTER:
			case KeyEvent.KEYCODE_ENTER:
				gameData.huanbi_update();
				isCharging = false;
				break;
			}
			break;
		case 1:
			switch (keyCode) {
			case KEY_LEFT:
				tishi.chooseID = 0;
				break;
			case KEY_RIGHT:
				tishi.chooseID = 1;
				break;
			case KEY_ENTER:
			case KeyEvent.KEYCODE_ENTER:
				switch (tishi.chooseID) {
				case 0:
					gameData.huanbi_update();
					isCharging = false;
					break;
				case 1:
					isCharging = false;
					break;
				}
				break;
			}
			break;
		}
		
	}
	/**
	 * payState 0 shows prompt type 1 and payState 1 shows type 2; any other value keeps the last
	 * type.
	 */
	public void chargingDraw(Graphics g){
		switch (payState) {
		case 0:
			tishi.type = 1;
			break;
		case 1:
			tishi.type = 2;
			break;
		}
		tishi.drawHuanTishi(g, 0x35144);
	}
	/**
	 * After a purchase (BUY_OVER), Enter queries it by GameData.serialNo. After the query
	 * (QUERY_OVER), prompt type 1 confirms on Enter by refreshing the balance, setting canSave and
	 * closing. Prompt type 2 offers two choices: choice 0 spends through huanbi_consume with the
	 * pending Shop purchase when tishi.event is 85, and queries again otherwise; choice 1 closes.
	 */
	public void buyKey(int keyCode){
		switch (buyState) {
		case BUY_OVER:
			switch (keyCode) {
			case KEY_ENTER:
			case KeyEvent.KEYCODE_ENTER:
				gameData.huanbi_query(GameData.serialNo);
				break;
			}
			break;
		case QUERY_OVER:
			if (tishi.type == 1) { //换算元
				switch (keyCode) {
				case KEY_ENTER:
				case KeyEvent.KEYCODE_ENTER:
					gameData.huanbi_update();
					canSave = true;
					isBuying = false;
					break;
				}
			} else if (tishi.type == 2) { //换币
				switch (keyCode) {
				case KEY_LEFT:
					tishi.chooseID = 0;
					break;
				case KEY_RIGHT:
					tishi.chooseID = 1;
					break;
				case KEY_ENTER:
				case KeyEvent.KEYCODE_ENTER:
					if(tishi.chooseID == 0){
						if(tishi.event==85){
							gameData.huanbi_consume(Shop.hName, Shop.hCount, Shop.hReason, Shop.hPrice);
						}else{
							gameData.huanbi_query(GameData.serialNo);
						}
					}else{
						isBuying = false;
					}
					break;
				}
			}
			break;
		}
	}
	/**
	 * Shows logo1 for ticks 0 to 34 and logo2 from tick 35; a recycled, nulled image is skipped.
	 */
	public void drawLogo(Graphics g){
		if(logo_loop<35){
			if(logo1!=null){
				g.drawImage(logo1, 0, 0);
			}
		}else{
			if(logo2!=null){
				g.drawImage(logo2, 0, 0);
			}
		}
	}
	
	/**
	 * true stops the render loop after its current pass.
	 */
	public void setFlag(boolean flag){   //设置线程运行&停止标志
		
		this.pause=flag;
	}

	/**
	 * Draws one frame each time more than frameTime (50 ms, about 20 frames a second) has passed.
	 * Otherwise it sleeps for the rest of the interval. The canvas is posted in finally only if it
	 * was locked.
	 */
	public void run() {  //游戏线程在这里
		
		Canvas c;
		
		
		while(!pause){
		
			tempStamp = System.currentTimeMillis();
			if (tempStamp > frameTime + start)
			{
				span = tempStamp - start;
				start = tempStamp;
			
				c = null;
			      
			    try
			    {     	
            	    // If lockCanvas returns null, c.scale throws; the exception is printed, and
            	    // finally skips the post.
            	    c = surfaceHolder.lockCanvas();     
            	    Graphics gc = new Graphics(c,p);      	
            	    
            	    synchronized (surfaceHolder)
				    {
            	    	// Scales the 1280 by 720 layout to the surface using the factors set in
            	    	// surfaceCreated.
            	    	c.scale(RaceActivity.sx, RaceActivity.sy);
                		c.save();
                				
    	              	/**********游戏循环在这里********/			
            	    	if(!pause){
						// pause is checked again because surfaceDestroyed can set it after the
						// loop test, and the frame is then drawn without a tick. Logic runs before
						// paint inside the same lock, so each frame shows the state after its
						// tick, and a screen switch made in the tick finishes before drawing.
						process_tick(); // 逻辑
            	    	}
					    paint(gc);		   //paint         

				      /*******游戏循环在这里*********/	
						     						      
				    }
				}
			 
	            catch(Exception e)
	            { 
	               e.printStackTrace();
	            } 
			  finally
			  {
			    if (c != null)
			    {				    	
			         surfaceHolder.unlockCanvasAndPost(c);
				}
			  }
			}
			else
		    {
	           try
	           {
	        	   // Example: with start at 1000 and the clock at 1030, no frame is drawn and the
	        	   // thread sleeps 50 - 30 = 20 ms.
	        	   Thread.sleep(frameTime -(tempStamp - start));
	           }
	           catch (Exception e)
	           {
	        	   e.printStackTrace();
	           }
	        }
		}

	}
	/**
	 * 屏幕改变
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size change is only logged; sx and sy keep the values from surfaceCreated.
        Log.i("[dpc]","surfaceChanged");
	}

	/**
	 * 创建
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// Example: a 1920 by 1080 surface gives sx = sy = 1.5. A new render thread starts on each
		// creation, after pause is cleared so that its loop runs.
		RaceActivity.width = getWidth();
		RaceActivity.height = getHeight();
		RaceActivity.sx = RaceActivity.width/1280F;
		RaceActivity.sy = RaceActivity.height/720F;
		pause = false;
		mThread = new Thread(this);
		mThread.start();
        Log.i("[dpc]","surfaceCreated");
	}

	/**
	 * 销毁
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Ends the render loop after the current frame, and waits for it to end.
		pause = true;
		try {
			mThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        Log.i("[dpc]","surfaceDestroyed");
	}
	
	/**
	 * Records a MobclickAgent custom event named NAME for the default activity and logs it.
	 */
	public static void send_notify(String NAME){
		MobclickAgent.onEvent(RaceActivity.DEFAULT_ACTIVITY, NAME);
		Log.d("友盟信息", NAME);
	}
	/**
	 * Maps a hero name to its pinyin key, and an unknown name to "". It covers all 14 CAR_NAME
	 * entries plus 刘备; a null name throws NullPointerException.
	 */
	public static String getCarName(String carName)
	{
		String temp = "";
		if(carName.equals("刘备"))
		{
			temp="liubei";
		}
		else if(carName.equals("关羽"))
		{
			temp="guanyu";
		}
		else if(carName.equals("张飞"))
		{
			temp="zhangfei";
		}
		else if(carName.equals("张角"))
		{
			temp="zhangjiao";
		}
		else if(carName.equals("吕布"))
		{
			temp="lvbu";
		}
		else if(carName.equals("诸葛亮"))
		{
			temp="zhugeliang";
		}
		else if(carName.equals("曹操"))
		{
			temp="caocao";
		}
		else if(carName.equals("黄忠"))
		{
			temp="huangzhong";
		}
		else if(carName.equals("孙权"))
		{
			temp="sunquan";
		}
		else if(carName.equals("马超"))
		{
			temp="machao";
		}
		else if(carName.equals("孟获"))
		{
			temp="menghuo";
		}
		else if(carName.equals("赵云"))
		{
			temp="zhaoyun";
		}
		else if(carName.equals("司马懿"))
		{
			temp="simayi";
		}
		else if(carName.equals("孙尚香"))
		{
			temp="sunshangxiang";
		}
		else if(carName.equals("貂蝉"))
		{
			temp="diaochan";
		}
		return temp;
	}
	/**
	 * Same lookup for 11 prop names, pack names included; an unknown name gives "".
	 */
	public static String getPropName(String propName)
	{
		String temp = "";
		if(propName.equals("能量水晶包"))
		{
			temp="shuijingbao";
		}
		else if(propName.equals("行军丹礼包"))
		{
			temp="xingjunbao";
		}
		else if(propName.equals("易筋丹礼包"))
		{
			temp="yijinbao";
		}
		else if(propName.equals("金钥匙礼包"))
		{
			temp="yaoshibao";
		}
		else if(propName.equals("强化宝石"))
		{
			temp="baoshi";
		}
		else if(propName.equals("能量水晶"))
		{
			temp="shuijing";
		}
		else if(propName.equals("神兵图谱"))
		{
			temp="shenbing";
		}
		else if(propName.equals("行军丹"))
		{
			temp="xingjun";
		}
		else if(propName.equals("易筋丹"))
		{
			temp="yijin";
		}
		else if(propName.equals("金钥匙"))
		{
			temp="yaoshi";
		}
		else if(propName.equals("金币"))
		{
			temp="jinbi";
		}
		return temp;
	}
}
