/*
 * Wraps one MediaPlayer that plays a background track from the app's assets, read through
 * RaceActivity.DEFAULT_ACTIVITY and chosen by index from SOUND_RES. music_start(index, loop)
 * resets, loads, prepares and starts the track, then sets the volume from GameSet.yy_level.
 * music_stop stops the track, and music_start() prepares it again so a stopped track can restart.
 * Errors are printed, not thrown.
 */
package android.race.hw.music;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.race.hw.UI.GameSet;
import android.race.hw.main.RaceActivity;

public class Music{	
        public static final int SOUND_BGM1=0;
        public static final int SOUND_BGM2=1;
        public static final int SOUND_BGM3=2;
        public static final int SOUND_BGM4=3;
        public static final int SOUND_BGM5=4;
        public static final int SOUND_BGM6=5;
        public static final int SOUND_BGM7=6;
        public static final int SOUND_BGM8=7;
        public static final int SOUND_BGM9=8;
       
        private int index;
        
        /**
         * Indexed by the SOUND_BGM constants, 0 to 8.
         */
        public static final String[] SOUND_RES={"sound/jmmusic1.ogg",
        	"sound/jmmusic2.ogg",
        	"sound/juqing.ogg",
        	"sound/bisai1.ogg",
        	"sound/bisai2.ogg",
        	"sound/bisai3.ogg",
        	"sound/bisai4.ogg",
        	"sound/bisai5.ogg",
        	"sound/bisai6.ogg"};
        
        public MediaPlayer player;
       
        public Music(){
        	music_load();
        }
       
        public void music_load(){
        	player=new MediaPlayer();
        }        
       
        public void music_start(int index,boolean isLoop){	
        	try{
        		this.setIndex(index);
        		// reset returns the player to its idle state, where setDataSource is allowed even
        		// while a track is playing. An index outside 0..8 fails on the array access after
        		// this point. The old track is then already cut off, nothing new plays, and index
        		// keeps the bad value.
        		player.reset();
        		AssetManager am = RaceActivity.DEFAULT_ACTIVITY.getAssets();
        		AssetFileDescriptor afd = am.openFd(SOUND_RES[index]);
        		player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
        		afd.close();
        		player.setLooping(isLoop);
        		this.music_start();
        		// Volume is applied after start. yy_level 5 gives 0.5 on both channels.
        		setVolume(GameSet.yy_level*0.1f);
        		
        	  } catch (Exception e) {e.printStackTrace();	}
        	
        }
        
        public void music_start(){
        	try{
        		// prepare runs synchronously. It is needed again after music_stop before start can
        		// succeed.
        		player.prepare();
        		player.start();
        	}catch (Exception e) {e.printStackTrace();	}
        }        
        
        public void music_stop(){
	    	    try{
	    	    	player.stop();
	    	    }catch (Exception e) {
	    	    	e.printStackTrace();
	      }
        }
        
        public void setVolume(float volume) {
        	try {
        		player.setVolume(volume, volume);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }

		public int getIndex() {
			return index;
		}

		public void setIndex(int index){
			this.index = index;
		}
}
