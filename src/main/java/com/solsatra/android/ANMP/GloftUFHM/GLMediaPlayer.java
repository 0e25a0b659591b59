/*
 * Static audio and video controller. Sound effects play from a SoundPool through a fixed grid of
 * TimedSoundClip channels, and music plays through one MediaPlayer per index tracked by a parallel
 * state code. A separate installer set loads from packaged resources, and movies start the
 * MyVideoView activity. init must run once before any per-index call, since it sizes every
 * per-sound array to soundCount and creates the pool; each mID indexes all of those arrays.
 * suspend records which music was playing and where, and resume restarts it from that point.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.content.Context;
import android.content.Intent;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import java.io.File;

class GLMediaPlayer{

	/**
	 * playType starts at NO_INDEX. FIRST_INDEX is the one channel of each sound row that playSound
	 * and isSoundPlaying use.
	 */
	public static final int NO_INDEX = -1;
	public static final int FIRST_INDEX = 0;
	public static final int SECOND_INDEX = 1;

	/**
	 * These hold the last movie launched by loadMovie, so ResumeMovie can start the same video
	 * again.
	 */
	public static String moviePath;
	public static boolean movieHideButton;
	
	static int lastMusicIndex = 0;
	
	public static final String SOUND_EXTENSION_GLSND = ".glsnd";
	public static final String OGG_EXTENSION = ".ogg";
	
	/*************************************************************
	 * Sounds
	 *************************************************************/
	public static final int MAX_STREAMS = 20;
	/**
	 * These are the SoundPool constructor arguments used for both pools: at most MAX_STREAMS
	 * simultaneous streams on the music stream.
	 */
	public static final int STREAM_TYPE = AudioManager.STREAM_MUSIC;
	public static final int SRC_QUALITY = 0;
	public static final float FULL_VOLUME = 1.0F;
	public static final float LEFT_VOLUME = 1.0F;
	public static final float RIGHT_VOLUME = 1.0F;
	public static final int PLAY_ONCE = 0;
	public static final int PLAY_LOOP = 1;
	public static final int PLAY_SYNC = 2;
	
	/**
	 * This is a per-index kind marker: NO_INDEX when nothing is loaded, PLAY_ONCE after loadMusic,
	 * SECOND_INDEX after loadSound. suspend and resume act only on PLAY_ONCE entries.
	 */
	static int playType[];
	
	/*************************************************************
	 * Musics
	 *************************************************************/
	static boolean resumeMusicPending[];
	/**
	 * This snapshot is written by suspend for each music index it stops and read back by resume.
	 * musicVolume is also updated by playMusic and setVolumeMusic.
	 */
	static int musicPosition[];
	static boolean musicLooping[];
	static float musicVolume[];
	
    /**
     * These are base paths without an extension, filled once per index by registerSoundFile;
     * OGG_EXTENSION is appended when the file is opened.
     */
    public static String soundPaths[];
	/**
	 * Each entry stays -1 until a duration in milliseconds is measured by loadSound or
	 * getVoiceDuration.
	 */
	public static int soundDurations[];

	/**
	 * These state codes are held in musicStates and installerMusicStates. Only READY, PLAYING,
	 * PAUSED and RESTARTABLE let a player be started by the play methods or stopped by the stop
	 * methods.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_RELEASED = 1;
	public static final int STATE_LOADING = 2;
	public static final int STATE_FAILED = 3;
	public static final int STATE_PREPARING = 4;
	public static final int STATE_READY = 5;
	public static final int STATE_PLAYING = 6;
	public static final int STATE_STOPPED = 7;
	public static final int STATE_PAUSED = 8;
	public static final int STATE_RESTARTABLE = 9;
	
	public static int soundCount;
	/**
	 * This is the row width of soundChannels and the modulus for channelCursor.
	 */
	public static int channelsPerSound;
	/**
	 * It is true only between init and destroySoundPool; most sound-effect calls check it and do
	 * nothing while it is false.
	 */
	static boolean soundsEnabled = false;
	public static SoundPool soundPool;
	public static MediaPlayer musicPlayers[];
	public static int musicStates[];
	/**
	 * This holds the SoundPool sample id per index, -1 while the sample is not loaded in the
	 * current pool.
	 */
	static int soundIds[];
	static int channelCursor[];
	static boolean initialized = false;
	/**
	 * Indexed as soundChannels[mID][channel]; each clip is built with its own sound index.
	 */
	static TimedSoundClip soundChannels[][];
	
	public static final String installerSoundFiles[] = {"installer_000.ogg","installer_001.ogg","installer_002.ogg"};
	public static int videoStatus=0;
	public static boolean movieStarted = false;
	public static String fullMoviePath = null;
	/**
	 * Installer audio is sized by initInstallerMediaPlayer and loaded from packaged resources
	 * instead of file paths, with its own pool.
	 */
	public static MediaPlayer installerMusicPlayers[];
	public static int installerMusicStates[];
	static int installerSoundIds[];
	public static SoundPool installerSoundPool;
	static SoundClip installerSoundChannels[];
	static int installerCount;
	
	/**
	 * Relaunches the video activity with the path and button flag saved by loadMovie. Nothing
	 * happens until a path has been recorded, or while UNO.activity is null.
	 */
	public static void ResumeMovie(){
		try{
		if( moviePath != null && moviePath.length() > 0 && UNO.activity != null ){
			Intent movie = new Intent(UNO.activity, MyVideoView.class);
			movie.putExtra("video_name",moviePath);
			movie.putExtra("isHideButton",movieHideButton);
		
			movieStarted = true;
			UNO.activity.startActivity(movie);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void destroy(){
	}

	/**
	 * Order matters: effects and music are stopped and samples unloaded before the pool is
	 * released. A second call does nothing, and because initialized stays true, init will not
	 * build a new pool afterwards.
	 */
	public static void destroySoundPool(){
		if(soundsEnabled){
			stopAllSounds();
			if(soundPool != null){
				releaseSoundPool();
				soundPool.release();
				soundPool = null;
			}
			soundsEnabled = false;
		}
	}
	
	/**
	 * Advances the round-robin channel cursor for mID and returns it; for example, with
	 * channelsPerSound 4, a cursor of 3 becomes 4 % 4 = 0.
	 */
	public static int getSoundReady(int mID){		
		channelCursor[mID]++;		
		channelCursor[mID] =  channelCursor[mID] % channelsPerSound;		
		return channelCursor[mID];
	}
	
	@SuppressWarnings("unused")
	private static int getVoiceDuration(int mID){
		try{
			if(soundsEnabled){			
				if (soundIds[mID] < 0 && soundDurations[mID] == -1){
					prepareSoundFile(mID);
					MediaPlayer mp = new MediaPlayer();
					mp.setDataSource(soundPaths[mID]+OGG_EXTENSION);
					mp.prepare();
					soundDurations[mID] = mp.getDuration();
					mp.release();
					restoreSoundFile(mID);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return soundDurations[mID];
	}
	
	static void init(){
		init(nativeGetTotalSounds(), nativeGetTotalSoundsOfSameInstance());		
	}
	
	/**
	 * Runs once; later calls return immediately even with other sizes. nativeInit comes first,
	 * every channel clip is created up front, and soundsEnabled turns on only after all arrays and
	 * the pool exist.
	 */
	public static void init(int numberOfSounds, int maxSoundPerInstance){		
	    if(!initialized){
	        nativeInit();
	    	soundCount = numberOfSounds;
	        channelsPerSound = maxSoundPerInstance;
	            soundPaths = new String[soundCount];
	        soundDurations = new int[soundCount];
	        playType = new int[soundCount];
	        soundIds = new int[soundCount];
	        soundChannels = new TimedSoundClip[soundCount][channelsPerSound];
	        channelCursor = new int[soundCount];
	        	        
	        for(int i=0; i < soundCount; i++){
	        	playType[i] = NO_INDEX;
	        	for(int j=0; j < channelsPerSound; j++){
	    			soundChannels[i][j] = new TimedSoundClip(i);
	    		}
        		channelCursor[i] = 0;
        		soundDurations[i] = -1;
	        }

	        musicPlayers = new MediaPlayer[soundCount];
        	musicStates = new int[soundCount];
        	resumeMusicPending = new boolean[soundCount];
        	musicPosition = new int[soundCount];
        	musicLooping = new boolean[soundCount];
        	musicVolume =new float[soundCount];
	        initSoundPoolArray();
	        initialized = true;	        
	        soundsEnabled = true;
	    }		
	}
	
	/**
	 * Has no once-only guard: each call allocates fresh arrays and a new SoundPool, with every
	 * sample id reset to -1.
	 */
	public static void initInstallerMediaPlayer(int count){
		installerCount = count;
		installerMusicPlayers = new MediaPlayer[installerCount];
		installerMusicStates = new int[installerCount];
		installerSoundIds = new int[installerCount];
	    installerSoundPool = new SoundPool (MAX_STREAMS, STREAM_TYPE, SRC_QUALITY);
	    
	    for(int i=0; i<installerCount;i++){
	    	installerSoundIds[i]=-1;
	    }
	    installerSoundChannels = new SoundClip[installerCount];
	    for(int i=0; i<installerCount; i++){
			installerSoundChannels[i] = new SoundClip(i);
		}
	}
	static void initSoundPoolArray(){	
	    // A fresh pool invalidates any old sample ids, so every entry is reset to -1 and loadSound
	    // will load it again.
	    soundPool = new SoundPool (MAX_STREAMS, STREAM_TYPE, SRC_QUALITY);
	    
	    for(int i=0; i<soundCount;i++){
	    	soundIds[i]=-1;
	    }
	}
	
	@SuppressWarnings("unused")
	private static boolean isMediaPlaying(int mID){
		return musicPlayers[mID] != null && musicStates[mID] != STATE_LOADING && musicPlayers[mID].isPlaying(); 
	}
	
	@SuppressWarnings("unused")	
	private static int isMusicLoaded(int mID){
		// Returns -1 when the player is missing or in the IDLE, RELEASED, PREPARING, STOPPED or
		// LOADING state, and 0 otherwise.
		return (musicPlayers[mID] != null && musicStates[mID] != STATE_IDLE && musicStates[mID] != STATE_RELEASED && musicStates[mID] != STATE_PREPARING && musicStates[mID] != STATE_STOPPED && musicStates[mID] != STATE_LOADING) ? 0 : -1;
	}
	
	@SuppressWarnings("unused")
	private static int isSoundLoaded(int mID, int ID){
		// Loaded means the index holds a sample id in the current pool; the ID argument does not
		// affect the result.
		if(soundsEnabled && soundIds[mID] >= 0){
			return 0;
		}
		return -1;
	}
	
	@SuppressWarnings("unused")
	private static boolean isSoundPlaying(int mID){
		// Checks only channel FIRST_INDEX, the one playSound uses, and counts the sound as
		// finished once the clock passes that clip's endTime.
		if( isSoundLoaded(mID, 0) >= 0 && soundChannels[mID][0].isPlaying == 1 && System.currentTimeMillis() <= soundChannels[mID][0].endTime){
			return true;
		}
	    return false;
	}	
		
	public static void loadInstallerMusic(int mID,Context c){
		try{
			if (installerMusicPlayers[mID] == null){
				// The resource id is a fixed base plus mID. If create returns null, the slot stays
				// empty and the next call tries again.
				installerMusicPlayers[mID] = MediaPlayer.create(c,2130968579+mID);				
				if(installerMusicPlayers[mID] != null){
					lastMusicIndex = mID;
					installerMusicPlayers[mID].setOnCompletionListener(new InstallerMusicCompletionListener());
					installerMusicStates[mID] = STATE_READY;
				}
			}
			else if(installerMusicStates[mID] == STATE_STOPPED){
				installerMusicPlayers[mID].prepare();
				installerMusicStates[mID] = STATE_READY;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public static void loadInstallerSound(int ID, Context c){
		try{
			if(installerSoundIds[ID]<0){
				// SoundPool.load returns an id at once but decodes the sample in the background.
				installerSoundIds[ID] = installerSoundPool.load(c, 2130968579+ID, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@SuppressWarnings("unused")		
	private static void loadMovie(final String path){
		loadMovie(path, 0);
	}
	
	/**
	 * Starts the movie only when UNO.activity exists and MyVideoView.isVideoCompleted() returns 0.
	 * An isHideButton of 1 hides the button; any other value shows it. The path and flag are
	 * stored for ResumeMovie before the activity starts and the task moves to the back.
	 */
	private static void loadMovie(final String path,int isHideButton){
	 try{
		fullMoviePath = "/sdcard/solsatra/games/GloftUFHM/"+path;
		if( UNO.activity != null )
		{
		if( MyVideoView.isVideoCompleted() == 0 )
		{
			moviePath = fullMoviePath;
			Intent movie = new Intent(UNO.activity, MyVideoView.class);
			movie.putExtra("video_name",fullMoviePath);
			
			if (isHideButton == 1){
				movieHideButton = true;
				movie.putExtra("isHideButton",true);
			}
			else {
				movieHideButton = false;
				movie.putExtra("isHideButton",false);
			}	
			movieStarted = true;
			UNO.activity.startActivity(movie);
			UNO.activity.moveTaskToBack(true);		
		}
		}
		}
		catch(Exception e){
			e.printStackTrace();
	}
	}
      
	/**
	 * The first call creates a player from the registered path and prepares it synchronously,
	 * moving the state through IDLE and PREPARING to READY. A player left STOPPED is prepared
	 * again, and any other state leaves it as is.
	 */
	public static void loadMusic(int mID){
    	try{
	    	if (musicPlayers[mID] == null){    	    		    		
	    		musicPlayers[mID] = new MediaPlayer();
	    		musicStates[mID] = STATE_IDLE;
	    		prepareSoundFile(mID);
	    		musicPlayers[mID].setDataSource(soundPaths[mID]+OGG_EXTENSION);
	    		musicStates[mID] = STATE_PREPARING;
	    		musicPlayers[mID].prepare();
	    		if(musicPlayers[mID] != null){
	    			lastMusicIndex = mID;
	    			musicPlayers[mID].setOnCompletionListener(new MusicCompletionListener());
	    			musicStates[mID] = STATE_READY;
	    		}
	    		restoreSoundFile(mID);
	    		// PLAY_ONCE marks the index as music, so suspend and resume track it.
	    		playType[mID] = PLAY_ONCE;
	    	}
	    	else if(musicStates[mID] == STATE_STOPPED){
	    		musicPlayers[mID].prepare();
	    		musicStates[mID] = STATE_READY;
	    		playType[mID] = PLAY_ONCE;
	    	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}	
    }  
	    
	/**
	 * Duration is measured with a temporary MediaPlayer, released in finally even if prepare
	 * fails. Such a failure skips the pool load, so the id stays -1 and the next call retries.
	 */
	public static void loadSound(int mID){
		try{
			if(soundsEnabled && soundIds[mID]<0){
				prepareSoundFile(mID);				
				
		    	MediaPlayer mp = new MediaPlayer();
		    	try{
		    		mp.setDataSource(soundPaths[mID]+OGG_EXTENSION);
		    		mp.prepare();
		    		soundDurations[mID] = mp.getDuration();
		    	}finally{
		    		mp.release();
		    	}
				soundIds[mID] = soundPool.load(soundPaths[mID]+OGG_EXTENSION, 1);
				restoreSoundFile(mID);
				// SECOND_INDEX marks the index as a pool sound, keeping it out of suspend and
				// resume.
				playType[mID] = SECOND_INDEX;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    	
	private static native int nativeGetTotalSounds();
	private static native int nativeGetTotalSoundsOfSameInstance();
	
	private static native void nativeInit();
	native static void nativeSetStopOnMusic(int mID);
	
	public static void pauseMusic(int mID){
		try{
			if((musicPlayers[mID] != null && musicStates[mID] == STATE_PLAYING) || musicStates[mID] == STATE_PAUSED){
				musicPlayers[mID].pause();
				musicStates[mID] = STATE_PAUSED;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void pauseSound(int mID){
		if(soundsEnabled){
			try{
				for (int channel = channelsPerSound - 1; channel >= 0; channel--){
					soundChannels[mID][channel].onPause();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}	
	
	/**
	 * Loads on demand, then starts only from READY, PLAYING, PAUSED or RESTARTABLE; looping is on
	 * for any positive value.
	 */
	public static void playInstallerMusic(int mID, float volume, int looping,Context c){
		try{
			if (installerMusicPlayers[mID] == null || installerMusicStates[mID] == STATE_STOPPED){
				loadInstallerMusic(mID,c);
			}
			if(installerMusicStates[mID] == STATE_READY || installerMusicStates[mID] == STATE_PLAYING || installerMusicStates[mID] == STATE_PAUSED || installerMusicStates[mID] == STATE_RESTARTABLE){			
				installerMusicPlayers[mID].setVolume(volume, volume);				
				installerMusicPlayers[mID].setLooping(looping > 0);
				installerMusicPlayers[mID].start();
				installerMusicStates[mID] = STATE_PLAYING;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void playInstallerSound(int mID, int mCh, float volume,Context c){
		try{
			// The first call only requests the background load and plays nothing. Later calls stop
			// the single clip and replay it at the given volume.
			if(installerSoundIds[mID]<0){
				loadInstallerSound(mID,c);
			}else{
				installerSoundChannels[mID].stop();
				installerSoundChannels[mID].play(volume);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Follows the same flow as playInstallerMusic, and keeps the volume so resume can restore it.
	 */
	public static void playMusic(int mID, float volume, int looping){
		try{
			if (musicPlayers[mID] == null || musicStates[mID] == STATE_STOPPED){
				loadMusic(mID);
			}
			if(musicStates[mID] == STATE_READY || musicStates[mID] == STATE_PLAYING || musicStates[mID] == STATE_PAUSED || musicStates[mID] == STATE_RESTARTABLE){			
				musicPlayers[mID].setVolume(volume, volume);				
				musicPlayers[mID].setLooping(looping > 0);
				musicPlayers[mID].start();
				musicStates[mID] = STATE_PLAYING;
				musicVolume[mID] = volume;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	public static void playSound(int mID, int mCh, float volume, float pitch){
		try {
			// Every play goes to channel FIRST_INDEX, calling stop on it before starting again;
			// the pitch is applied after play.
			if(soundsEnabled && FIRST_INDEX >= 0){				 
				if(soundIds[mID] < 0){					
					loadSound(mID);
				} 
								
				soundChannels[mID][FIRST_INDEX].stop();
				soundChannels[mID][FIRST_INDEX].play(volume);
				soundChannels[mID][FIRST_INDEX].setRate(pitch);				
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * AsyncPlayer plays on its own thread, and a new play call stops whatever it was playing.
	 */
	private static AsyncPlayer voicePlayer = new AsyncPlayer("GLMediaPlayerAsync");
	public static void playSoundAsync(int mID, float pitch){
		prepareSoundFile(mID);
		Uri uri = Uri.fromFile(new File(soundPaths[mID]+OGG_EXTENSION));
		voicePlayer.play(GameRenderer.context, uri, false, AudioManager.STREAM_MUSIC);
		restoreSoundFile(mID);
	}
	
	private static void prepareSoundFile(int mID){}
	
	/**
	 * The path is fixed by the first registration of mID. Names starting with sfx or vfx are
	 * loaded into the pool right away; others wait for their first play.
	 */
	private static void registerSoundFile(int mID, String filename){
        if(soundPaths[mID] == null){
            soundPaths[mID] = new String("/sdcard/solsatra/games/GloftUFHM/"+filename);
        }
        
        if(filename.startsWith("sfx") || filename.startsWith("vfx")){
            loadSound(mID);
        }
    }
	
	/**
	 * Unloads every sample and stops every channel but leaves the pool itself alive;
	 * destroySoundPool releases it.
	 */
	static void releaseSoundPool(){
		for(int i=0; i < soundCount; i++){
			if(soundIds[i]>-1){
				unloadSound(i,FIRST_INDEX);
			}
		}
		for(int i=0; i<soundCount; i++){
			for(int j=0; j<channelsPerSound;j++){
				soundChannels[i][j].stop();
			}
		}
	}	
	
	@SuppressWarnings("unused")
	private static void resetSound(int mID){
		try{
			if(musicPlayers[mID] != null && (musicStates[mID] == STATE_READY || musicStates[mID] == STATE_PLAYING || musicStates[mID] == STATE_PAUSED || musicStates[mID] == STATE_RESTARTABLE)){
				musicPlayers[mID].seekTo(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private static void restoreSoundFile(int mID){}
	
	/**
	 * Restarts each music index that suspend stopped, with its saved volume and looping. The seek
	 * comes after playMusic because re-preparing a stopped player begins from 0; for example, a
	 * track stopped at 42000 ms resumes there.
	 */
	static void resume(){
		if(soundsEnabled){
			for(int i=0; i < soundCount; i++){
				try{
					if(playType[i] == PLAY_ONCE && resumeMusicPending[i]){
						loadMusic(i);
						playMusic(i, musicVolume[i], musicLooping[i] ? 1 : 0);
						musicPlayers[i].seekTo(musicPosition[i]);
					}
					// Clearing the flag means a later resume without a new suspend restarts
					// nothing.
					resumeMusicPending[i] = false;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	@SuppressWarnings("unused")
	private static void resumeMusic(int mID){}
	
	@SuppressWarnings("unused")
	public static void resumeSound(int mID){
		if(soundsEnabled){
			try{
				for(int channel = channelsPerSound-1; channel >= 0; channel--){
					soundChannels[mID][channel].onStart();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("unused")
	private static void setPitch(int mID, int id, float pitch){		
		try{
			if(soundsEnabled){
				soundChannels[mID][id].setRate(pitch);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}	

	@SuppressWarnings("unused")
	private static void setVolume(int mID, int Id, float volume){
		try{
			soundChannels[mID][Id].setVolume(volume);
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	@SuppressWarnings("unused")
	private static void setVolumeMusic(int mID, float volume){
		try{
			if(musicPlayers[mID] != null){
				musicPlayers[mID].setVolume(volume, volume);
				musicVolume[mID] = volume;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private static void stopAllInstallerMusic(){
		if(installerMusicPlayers != null){
			for(int i = 0; i < installerCount; i++){
				// Stops installer players in a startable state; the next playInstallerMusic
				// prepares them again.
				if(installerMusicStates[i] != STATE_IDLE && installerMusicStates[i] != STATE_STOPPED){									
					if(installerMusicPlayers[i] != null && (installerMusicStates[i] == STATE_READY || installerMusicStates[i] == STATE_PLAYING || installerMusicStates[i] == STATE_PAUSED || installerMusicStates[i] == STATE_RESTARTABLE)){
						installerMusicPlayers[i].stop();
						installerMusicStates[i] = STATE_STOPPED;
					}
				}
			}
		}
	}
	private static void stopAllInstallerSFX(){
		 for(int i=0; i<installerCount; i++){
		    	installerSoundChannels[i].stop();
		    }
	}
	/**
	 * Stops installer music only; installer sound channels are left as they are.
	 */
	public static void stopAllInstallerSounds(){
		stopAllInstallerMusic();
	}
	private static void stopAllMusic(){
		if(musicPlayers != null){
			for(int i = 0; i < soundCount; i++){
				if(musicStates[i] != STATE_IDLE && musicStates[i] != STATE_STOPPED){
					stopMusic(i);
				}
			}
		}
	}

	private static void stopAllSFX(){
		if(soundsEnabled){
			for(int i=0; i < soundCount; i++){
				for(int j = channelsPerSound-1; j >= 0; j--){
					soundChannels[i][j].stop();
				}	
			}
		}
	}
	/**
	 * Stops every sound-effect channel, then every music player that is neither IDLE nor STOPPED.
	 */
	public static void stopAllSounds(){		
		stopAllSFX();
		stopAllMusic();
	}

	/**
	 * A STOPPED state makes the next loadMusic or playMusic prepare the player again.
	 */
	private static void stopMusic(int mID){
		try{
			if(musicPlayers[mID] != null && (musicStates[mID] == STATE_READY || musicStates[mID] == STATE_PLAYING || musicStates[mID] == STATE_PAUSED || musicStates[mID] == STATE_RESTARTABLE)){
				musicPlayers[mID].stop();
				musicStates[mID] = STATE_STOPPED;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private static void stopSound(int mID){		
		//Stop a sound
		if(soundsEnabled){
			try{
				for(int channel = channelsPerSound-1; channel >= FIRST_INDEX; channel--){
					soundChannels[mID][channel].stop();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	private static void stopVoice(){
		voicePlayer.stop();
	}

	/**
	 * Pairs with resume. For each playing music index, looping and position are read before
	 * stopMusic, since re-preparing later starts from the beginning. Channel cursors return to
	 * FIRST_INDEX, and all effects and the async voice stop.
	 */
	static void suspend(){
		for(int i=0; i < soundCount; i++){
	        channelCursor[i] = FIRST_INDEX;
			
			if(playType[i] == PLAY_ONCE && musicPlayers[i] != null && musicPlayers[i].isPlaying()){
                resumeMusicPending[i] = true;				
                musicLooping[i] = musicPlayers[i].isLooping(); 
	            musicPosition[i] = musicPlayers[i].getCurrentPosition();	            
				stopMusic(i);
			}
		}		
		stopAllSFX();
		voicePlayer.stop();
	}
	
	private static void unloadMusic(int mID){	
		try{
			// Releases the player, then nulls the slot so loadMusic builds a new one. The state
			// becomes RELEASED even when no player existed.
			if(musicPlayers[mID] != null){			
				musicPlayers[mID].release();
				musicPlayers[mID] = null;
			}
			musicStates[mID] = STATE_RELEASED;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private static void unloadSound(int mID, int ID){
		try{
			// Setting the id back to -1 lets loadSound load the sample again later.
			if(soundsEnabled && soundIds[mID] > -1){
				soundPool.unload(soundIds[mID]);
				soundIds[mID] = -1;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	public static void update(){}
}
