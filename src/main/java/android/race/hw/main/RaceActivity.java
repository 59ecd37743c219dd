/*
 * Hosts the game as one full-screen activity. onCreate redirects standard output, sets up
 * analytics, publishes itself in DEFAULT_ACTIVITY, loads properties from a jad-style file, shows a
 * MainCanvas and obtains the pay manager. The lifecycle callbacks pause and resume the canvas's
 * music. Key events go to the canvas, with a static flag filtering out repeated presses. Music and
 * Sound reach this instance through its statics, so onCreate must run before they are used.
 */
package android.race.hw.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.race.hw.scene.ResManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import j2ab.android.io.LogOutputStream;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import tv.huan.sdk.pay2.jar.HuanPayManager;

public class RaceActivity extends Activity {
	public static int width;
	public static int height;
	MainCanvas game;
	boolean musicPaused; // the music onPause paused, for onResume to start again
	public static Properties DEFAULT_APPLICATION_PROPERTIES;
	public static RaceActivity DEFAULT_ACTIVITY;
	private static final String SYSTEM_OUT = "System.out";
	private static final String SYSTEM_ERR = "System.err";
	private static final String JAD_PROPERTIES = "properties/jad.properties";
	public static HuanPayManager mHuanPayManager; //Huan store payment manager
	public static Handler mHandler;    //Handler passed to the Huan payment manager
	public static float sx=0;
	public static float sy=0;
	/**
	 * Static, so it is shared by every instance. A press of any key other than DPAD left or right
	 * sets it, and any release clears it.
	 */
	public static boolean isKeyDown = false;
	public Intent intent;
	
	public static RaceActivity getInstance(){
		return DEFAULT_ACTIVITY;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        System.setErr(new PrintStream(new LogOutputStream(SYSTEM_ERR)));
        System.setOut(new PrintStream(new LogOutputStream(SYSTEM_OUT)));
        MobclickAgent.setDebugMode( true );
        MobclickAgent.updateOnlineConfig( this );
        // Set before anything below runs, because Music and Sound open their assets through this
        // reference.
        RaceActivity.DEFAULT_ACTIVITY = this;
        createMIDlet();
        game=new MainCanvas(this);
        setContentView(game);	
        mHuanPayManager = HuanPayManager.getInstance(RaceActivity.DEFAULT_ACTIVITY, mHandler);
        mHandler = new Handler();
	}	
	
	private void createMIDlet() {		
        // very basic properties loading for something similar to a jad file
        final Properties properties = new Properties();
        // Any failure becomes a RuntimeException naming the file, which aborts onCreate. This
        // includes a null stream, which makes load throw.
        try (InputStream ins = ResManager.openFileStream("/"+JAD_PROPERTIES)) {
            properties.load(ins);
        } catch(Exception e) {
            throw new RuntimeException("error loading "+JAD_PROPERTIES, e);
        }
        DEFAULT_APPLICATION_PROPERTIES = properties;
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pay manager and analytics are shut down before the process is killed. killProcess
		// ends the app outright, so a later launch starts with fresh statics.
		mHuanPayManager.destory();
		MobclickAgent.onKillProcess(this);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		// Pauses only music that is actually playing, and records it in musicPaused. onResume then
		// restarts exactly what was interrupted, never a track that had ended or been stopped.
		if(game!=null&&game.music!=null&&game.music.player.isPlaying()){
			game.music.player.pause();
			musicPaused = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if(game!=null&&game.music!=null&&musicPaused){
			musicPaused = false;
			game.music.player.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Auto-repeat sends onKeyDown again while a key is held, and the flag lets only the first
		// press reach the canvas. Left and right never set it, so holding LEFT forwards every
		// repeat. After OK is pressed, further key downs, even of other keys, are dropped until a
		// key goes up.
		if(!isKeyDown){
			if(keyCode!=KeyEvent.KEYCODE_DPAD_LEFT&&keyCode!=KeyEvent.KEYCODE_DPAD_RIGHT){
				isKeyDown=true;
			}
			game.keyPressed(keyCode);
		}	
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any release clears the flag, even a release of a key other than the one that set it.
		isKeyDown=false;
		game.keyReleased(keyCode);
		return true;
	}
	
}
