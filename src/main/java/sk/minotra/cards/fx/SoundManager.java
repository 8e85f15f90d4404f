/*
 * Plays sound through two separate paths gated by one static on/off flag. A single MediaPlayer
 * plays one looping track, chosen by index from the list set with LoadPlayList. A static SoundPool
 * plays short effects looked up by asset file name. Every Play call first releases any current
 * player and builds a fresh one, then prepares it asynchronously and starts it from the prepared
 * callback. Effect sample IDs are cached in a static map, so each file is loaded into the pool
 * once: ahead of time through LoadSfxList or preloadSfx, or on its first play.
 */
package sk.minotra.cards.fx;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

public class SoundManager { 

    /**
     * Static, so every instance and the static effect methods share it. SetSoundOn and SetMusicOn
     * both write it, and Play, playSfx and playSfxLoop all return early while it is false.
     */
    public static boolean bMusicOn = true;

    /**
     * Turning sound off also stops and releases the current music player. Turning it on starts
     * nothing until Play is called again.
     */
    public void SetSoundOn(boolean aOn) {
		bMusicOn = aOn;
		if(aOn == false) {
			Stop();
		}
	}

	
	public boolean IsSoundOn()	{
		return bMusicOn;
	}

	

	private MediaPlayer apPlayer = null;

	
	private String[] soundFiles = null;
        

        /**
         * Play reads a file from this copy by index, so the list must be loaded before Play. A
         * null list or an out-of-range index throws inside Play's try block and is caught there.
         */
        public void LoadPlayList(String[] asSoundFiles){
            soundFiles = asSoundFiles.clone();
        }


	/**
	 * Releases the music player and then waits briefly; an interrupt during the wait is swallowed.
	 */
	public void Stop() {
		try {
			// player
			pauseAll();
			Thread.sleep(30);
		}
		catch(InterruptedException e) {
		}
	}

	
	/**
	 * Drops the player reference after releasing it, so the next Play must create a new one. An
	 * IllegalStateException from stop, as when the player was never prepared, is logged and
	 * release still runs.
	 */
	public void pauseAll() {
		if(this.apPlayer != null) {
				try {
					this.apPlayer.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				this.apPlayer.release();
				this.apPlayer = null;
		}
	}


	public boolean IsMusicOn() {
		return bMusicOn;
	}

	public void SetMusicOn(boolean musicOn) {
		this.bMusicOn = musicOn;
	}

        public void Play(final int iSoundID,final int iLoops) {
		// sound off -->
		if(this.IsMusicOn() == false) {
			return;
		}

		// play sound
		try	{
			// Stop releases the previous player and nulls the field, so the null check below
			// always creates a new MediaPlayer here.
			Stop();

			String sAudioFile = this.soundFiles[iSoundID];

			// create player
			if(apPlayer == null) {
				apPlayer = new MediaPlayer();
			}

                    AssetFileDescriptor afd = null;
                    // AssetManager paths are relative to the assets root, so a leading slash is
                    // dropped: "/music/a.ogg" becomes "music/a.ogg".
                    if (sAudioFile.startsWith("/")) {
                        sAudioFile = sAudioFile.substring(1);
                    }
                
                    afd = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd( sAudioFile);
            
                    apPlayer.reset();
                    apPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
                    // Playback starts only once asynchronous preparation finishes; the track is
                    // set to loop and starts from position 0.
                    apPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            mp.setLooping(true);
                            mp.seekTo(0);
                            mp.start();
                        }
                    });               
                    apPlayer.prepareAsync();
		}
		catch (Exception e)	{
                    // On any failure the field is cleared, so a later Stop does not touch this
                    // player.
                    apPlayer = null;
                    e.printStackTrace();
		}
	} // Play()

    /**
     * Maps an asset file name to the sample ID returned by SoundPool.load; all effect methods
     * share it.
     */
    static HashMap<String,Integer> mapSfxPlayers = new HashMap<String, Integer>();
    /**
     * One pool on the music stream for all effects, with at most 10 streams playing at once.
     */
    static SoundPool pSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    
    public static void LoadSfxList(String[] asSoundFiles){
            
            // Only the name-to-ID map is cleared. A file that fails to open is logged and skipped,
            // so it gets no entry and is loaded again on its first play.
            mapSfxPlayers.clear();
            for (int i = 0; i < asSoundFiles.length; i++) {
                try {
                    AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd(asSoundFiles[i]);

                    Integer pID = pSoundPool.load(pAFD, 1);
                    mapSfxPlayers.put(asSoundFiles[i], pID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }            
    }
    
    /**
     * Full volume on both channels at normal rate.
     */
    public static void playSfx(String strFileName){
        playSfx(strFileName, 1.0f, 1.0f);
    }

    /**
     * Normal rate, with the given volume on both channels.
     */
    public static void playSfx(String strFileName, float fVolume){
        playSfx(strFileName, 1.0f, fVolume);
    }
    
    /**
     * Loads one effect only if its name is not cached yet; a failure is logged and leaves no map
     * entry.
     */
    public static void preloadSfx(String strFileName){
        if (!mapSfxPlayers.containsKey(strFileName)) {
            try {
                AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd(strFileName);

                Integer pID = pSoundPool.load(pAFD, 1);
                mapSfxPlayers.put(strFileName, pID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }        
    }
    
    /**
     * Uses the cached sample ID, or loads and caches one on demand. pID stays null when loading
     * throws, and then nothing plays. The volume applies to both channels, priority is 1, and the
     * sample plays once (loop 0) at the given rate.
     */
    public static void playSfx(String strFileName, float fRate, float fVolume){
        if (!bMusicOn){
            return;
        }
        Integer pID = null;
        if (mapSfxPlayers.containsKey(strFileName)) {
            pID = mapSfxPlayers.get(strFileName);
        } else {            
            try {
                AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd(strFileName);

                pID = pSoundPool.load(pAFD, 1);
                mapSfxPlayers.put(strFileName, pID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pID != null) {
            pSoundPool.play(pID, fVolume, fVolume, 1, 0, fRate);
        }
    }
    
    /**
     * Same lookup as playSfx, at full volume and normal rate. loop is passed as the SoundPool
     * repeat count, where -1 means endless.
     */
    public static void playSfxLoop(String strFileName, int loop){
        if (!bMusicOn){
            return;
        }
        Integer pID = null;
        if (mapSfxPlayers.containsKey(strFileName)) {
            pID = mapSfxPlayers.get(strFileName);
        } else {            
            try {
                AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd(strFileName);

                pID = pSoundPool.load(pAFD, 1);
                mapSfxPlayers.put(strFileName, pID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pID != null) {
            pSoundPool.play(pID, 1.0f, 1.0f, 1, loop, 1.0f);
        }
    }

};
