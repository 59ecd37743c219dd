/*
 * Loads 28 short effects from the app's assets into one SoundPool when constructed. A map links
 * each SOUND_n key to the sample id that SoundPool returns, and all lookups go through it. start
 * plays a sample at a volume taken from GameSet.yx_level, while setVolume and stop pass the mapped
 * id back to the pool. The constructor needs RaceActivity.getInstance() to be set, which happens
 * in RaceActivity.onCreate.
 */
package android.race.hw.music;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.race.hw.UI.GameSet;
import android.race.hw.main.RaceActivity;

import java.util.HashMap;

public class Sound {
    public SoundPool soundPool;
    /**
     * The key is a SOUND_n constant and the value is the id returned by SoundPool.load. It stays
     * empty if construction fails.
     */
    public HashMap<Integer, Integer> soundPoolMap;

    public Sound(){
        // Up to 28 streams can sound at once, the same as the number of samples loaded below.
        // STREAM_MUSIC ties their loudness to the media volume control.
        soundPool = new SoundPool(28, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer, Integer>();
        try{
        	// Every descriptor is opened before any load. A missing asset, or getInstance
        	// returning null because onCreate has not run, therefore jumps to the catch with the
        	// map still empty.
        	AssetFileDescriptor fd0 = RaceActivity. getInstance().getAssets().openFd("sound/anniusound.ogg");
            AssetFileDescriptor fd1= RaceActivity. getInstance().getAssets().openFd("sound/anniusoundok.ogg");
            AssetFileDescriptor fd2= RaceActivity. getInstance().getAssets().openFd("sound/daojishi.ogg");
            AssetFileDescriptor fd3= RaceActivity. getInstance().getAssets().openFd("sound/go.ogg");
            AssetFileDescriptor fd4= RaceActivity. getInstance().getAssets().openFd("sound/xingshi.ogg");
            AssetFileDescriptor fd5= RaceActivity. getInstance().getAssets().openFd("sound/shache.ogg");
            AssetFileDescriptor fd6= RaceActivity. getInstance().getAssets().openFd("sound/shengli.ogg");
            AssetFileDescriptor fd7= RaceActivity. getInstance().getAssets().openFd("sound/shibai.ogg");
            AssetFileDescriptor fd8= RaceActivity. getInstance().getAssets().openFd("sound/tongji.ogg");
            AssetFileDescriptor fd9= RaceActivity. getInstance().getAssets().openFd("sound/shandian.ogg");
            AssetFileDescriptor fd10= RaceActivity. getInstance().getAssets().openFd("sound/jiasu.ogg");
            AssetFileDescriptor fd11= RaceActivity. getInstance().getAssets().openFd("sound/nanbuff.ogg");
            AssetFileDescriptor fd12= RaceActivity. getInstance().getAssets().openFd("sound/nvbuff.ogg");
            AssetFileDescriptor fd13= RaceActivity. getInstance().getAssets().openFd("sound/nanshoushang.ogg");
            AssetFileDescriptor fd14= RaceActivity. getInstance().getAssets().openFd("sound/nvshoushang.ogg");
            AssetFileDescriptor fd15= RaceActivity. getInstance().getAssets().openFd("sound/baozha.ogg");
            AssetFileDescriptor fd16= RaceActivity. getInstance().getAssets().openFd("sound/chongfeng.ogg");
            AssetFileDescriptor fd17= RaceActivity. getInstance().getAssets().openFd("sound/cabian.ogg");
            AssetFileDescriptor fd18= RaceActivity. getInstance().getAssets().openFd("sound/luodi.ogg");
            AssetFileDescriptor fd19= RaceActivity. getInstance().getAssets().openFd("sound/shifangnan.ogg");
            AssetFileDescriptor fd20= RaceActivity. getInstance().getAssets().openFd("sound/shifangnv.ogg");
            AssetFileDescriptor fd21= RaceActivity. getInstance().getAssets().openFd("sound/chibaoxiang.ogg");
            AssetFileDescriptor fd22= RaceActivity. getInstance().getAssets().openFd("sound/chijinbi.ogg");
            AssetFileDescriptor fd23= RaceActivity. getInstance().getAssets().openFd("sound/chicaoren.ogg");
            AssetFileDescriptor fd24= RaceActivity. getInstance().getAssets().openFd("sound/chiwenhao.ogg");
            AssetFileDescriptor fd25= RaceActivity. getInstance().getAssets().openFd("sound/pengdangban.ogg");
            AssetFileDescriptor fd26= RaceActivity. getInstance().getAssets().openFd("sound/pengtiaoban.ogg");
            AssetFileDescriptor fd27= RaceActivity. getInstance().getAssets().openFd("sound/chihudun.ogg");
            
            // SoundPool loads in the background, so a play issued right after construction may
            // find its sample not ready yet. Each key is one less than its SOUND_ suffix and
            // matches the fd of that number. For example, SOUND_4 = 3 holds the id from
            // sound/go.ogg.
            soundPoolMap.put(SOUND_1, soundPool.load(fd0, 0));
            soundPoolMap.put(SOUND_2, soundPool.load(fd1, 0));
            soundPoolMap.put(SOUND_3, soundPool.load(fd2, 0));
            soundPoolMap.put(SOUND_4, soundPool.load(fd3, 0));
            soundPoolMap.put(SOUND_5, soundPool.load(fd4, 0));
            soundPoolMap.put(SOUND_6, soundPool.load(fd5, 0));
            soundPoolMap.put(SOUND_7, soundPool.load(fd6, 0));
            soundPoolMap.put(SOUND_8, soundPool.load(fd7, 0));
            soundPoolMap.put(SOUND_9, soundPool.load(fd8, 0));
            soundPoolMap.put(SOUND_10, soundPool.load(fd9, 0));
            soundPoolMap.put(SOUND_11, soundPool.load(fd10, 0));
            soundPoolMap.put(SOUND_12, soundPool.load(fd11, 0));
            soundPoolMap.put(SOUND_13, soundPool.load(fd12, 0));
            soundPoolMap.put(SOUND_14, soundPool.load(fd13, 0));
            soundPoolMap.put(SOUND_15, soundPool.load(fd14, 0));
            soundPoolMap.put(SOUND_16, soundPool.load(fd15, 0));
            soundPoolMap.put(SOUND_17, soundPool.load(fd16, 0));
            soundPoolMap.put(SOUND_18, soundPool.load(fd17, 0));
            soundPoolMap.put(SOUND_19, soundPool.load(fd18, 0));
            soundPoolMap.put(SOUND_20, soundPool.load(fd19, 0));
            soundPoolMap.put(SOUND_21, soundPool.load(fd20, 0));
            soundPoolMap.put(SOUND_22, soundPool.load(fd21, 0));
            soundPoolMap.put(SOUND_23, soundPool.load(fd22, 0));
            soundPoolMap.put(SOUND_24, soundPool.load(fd23, 0));
            soundPoolMap.put(SOUND_25, soundPool.load(fd24, 0));
            soundPoolMap.put(SOUND_26, soundPool.load(fd25, 0));
            soundPoolMap.put(SOUND_27, soundPool.load(fd26, 0));
            soundPoolMap.put(SOUND_28, soundPool.load(fd27, 0));

        }
        catch (Exception e) {
			// The failure is only printed and the object is still built. Any later start,
			// setVolume or stop on a key missing from the map throws NullPointerException.
			e.printStackTrace();
		}
    }
    /**
     * Values run from 0 to 27, so SOUND_n equals n - 1. Keep them distinct: a duplicate value
     * would make a later put in the constructor replace an earlier sample's id.
     */
    public static final int SOUND_1=0;
    public static final int SOUND_2=1;
    public static final int SOUND_3=2;
    public static final int SOUND_4=3;
    public static final int SOUND_5=4;
    public static final int SOUND_6=5;
    public static final int SOUND_7=6;
    public static final int SOUND_8=7;
    public static final int SOUND_9=8;
    public static final int SOUND_10=9;
    public static final int SOUND_11=10;
    public static final int SOUND_12=11;
    public static final int SOUND_13=12;
    public static final int SOUND_14=13;
    public static final int SOUND_15=14;
    public static final int SOUND_16=15;
    public static final int SOUND_17=16;
    public static final int SOUND_18=17;
    public static final int SOUND_19=18;
    public static final int SOUND_20=19;
    public static final int SOUND_21=20;
    public static final int SOUND_22=21;
    public static final int SOUND_23=22;
    public static final int SOUND_24=23;
    public static final int SOUND_25=24;    
    public static final int SOUND_26=25;
    public static final int SOUND_27=26;
    public static final int SOUND_28=27;
    
    /**
     * loop follows SoundPool: 0 plays once, -1 repeats forever, and n plays n extra times. Volume
     * per channel is yx_level*0.1, so level 10 gives 1.0. soundNum must be a loaded key, because an
     * absent key yields null and unboxing it throws NullPointerException.
     */
    public void start(int soundNum, int loop) {
    	// Priority 1 and rate 1.0 play at normal speed, and the stream id that play returns is not
    	// kept. When all 28 streams are busy, SoundPool may stop an older or lower-priority stream
    	// to start this one.
    	soundPool.play(soundPoolMap.get(soundNum), GameSet.yx_level*0.1f, GameSet.yx_level*0.1f, 1, loop, 1);
    }
    
    public void setVolume(int soundNum){
    	// Sets a fixed 0.9 on both channels, ignoring GameSet.yx_level. The id handed to SoundPool
    	// is the value stored for soundNum.
    	soundPool.setVolume(soundPoolMap.get(soundNum), 0.9f, 0.9f);
    }
    
    public void setVolume(int soundNum,float leftVolume,float rightVolume){
    	// Same lookup as above, with levels chosen by the caller for each channel, each from 0.0
    	// to 1.0.
    	soundPool.setVolume(soundPoolMap.get(soundNum), leftVolume, rightVolume);
    }
    
    public void stop(int soundNum) {
    	// Looks up soundNum in soundPoolMap and passes the stored id to SoundPool.stop.
    	soundPool.stop(soundPoolMap.get(soundNum));
    }
    
}
