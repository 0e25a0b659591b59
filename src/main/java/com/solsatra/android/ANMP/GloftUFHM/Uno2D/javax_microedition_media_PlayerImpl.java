/*
 * Plays one sound through an Android MediaPlayer behind the MIDP-style Player interfaces. The
 * sound lives in an app-private file named fileName. The constructor writes that file from the
 * given stream when it cannot open it yet, and setDS, recreatePlayer and the reset branch of start
 * reload from it. State checks rely on the numeric order of the constants, with CLOSED 0 below
 * PREFETCHED 300 and STARTED 400. close() releases the player and deletes the file, while
 * deallocate() keeps the file so start() can rebuild the player.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class javax_microedition_media_PlayerImpl implements javax_microedition_media_Player ,javax_microedition_media_Controllable, 
javax_microedition_media_TimeBase{
	public static final int UNREALIZED = 100;
	public static final int REALIZED = 200;
	public static final int PREFETCHED = 300;
	public static final int STARTED = 400;
	public static final int CLOSED = 0;
	public static final long TIME_UNKNOWN =  -1;

	public static final InputStream GetResourceAsStream(Class cls, String name) {
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
	}

	private static final int FOS_BUFFER_SIZE = 4096;
	/**
	 * One copy buffer is shared by every instance, and the constructor fills it 4096 bytes at a
	 * time.
	 */
	private static final byte[] FOS_BUFFER = new byte[FOS_BUFFER_SIZE];

	/**
	 * When true, start() resets the player, reloads the file and prepares it before every start,
	 * whatever currentState says.
	 */
	public static boolean RESET_BEFORE_START = false;

	/**
	 * Deletes every app-private file whose name ends in ".tmp". A deletion that fails is passed
	 * over without a log line, and any exception is only logged.
	 */
	public static void cleanTempFiles(Context context) {

		Log.d("CLEAN", "Cleaning temp files...");

		try {

			String[] files = context.fileList();

			if (files != null) {

				for (int i = 0; i < files.length; i++) {

					System.out.println("file found: " + files[i]);

					String file = files[i];
					if (file != null && file.endsWith(".tmp")) {

						if (context.deleteFile(file)) {
							Log.d("CLEAN", "Cleaning temp file " + file);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("CLEAN ERROR", "Error while cleaning temp files: " + e);
			e.printStackTrace();
		}

		Log.d("CLEAN", "Cleaning done.");
	}

	/**
	 * Name of the app-private file that holds the sound: the constructor writes it, setDS reads it
	 * and close() deletes it.
	 */
	private String fileName;

	/**
	 * Starts at CLOSED. A player built from an already existing file stays CLOSED and unprepared
	 * until start() rebuilds it.
	 */
	public int currentState = CLOSED;
	public MediaPlayer m_player = null;
	protected boolean isLoop = false;

	protected javax_microedition_media_PlayerImpl(String fileName,
			InputStream is) throws javax_microedition_media_MediaException {

		this.fileName = fileName;

		m_player = new MediaPlayer();

		m_player
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					// When playback ends, the state drops back to PREFETCHED and the player
					// rewinds, so the next start() plays from the beginning.
					public void onCompletion(MediaPlayer mp) {
						currentState = PREFETCHED;
						if (mp != null) {
							mp.seekTo(0);
						}
					}

				});

		// If the file opens, its descriptor becomes the data source but nothing is prepared here.
		// start() then sees CLOSED and prepares the sound through recreatePlayer.
		try {
			// We try to open from temp file ...
			FileInputStream fin = com_solsatra_android_wrapper_Utils
					.getContext().openFileInput(fileName);
			m_player.setDataSource(fin.getFD());
			fin.close();
		} catch (Exception e) {

			// No temp file yet: copy the stream into one
			FileOutputStream fos = null;
			try {
				fos = com_solsatra_android_wrapper_Utils.getContext()
						.openFileOutput(fileName, Context.MODE_PRIVATE);
			} catch (Exception ex) {
				if (com_solsatra_android_wrapper_Utils.debugEnabled)
					Log.d("Player ERROR", "FileOutputStream FAILED!");
			}

			try {
				int nRead;
				while ((nRead = is.read(FOS_BUFFER)) >= 0) {
					fos.write(FOS_BUFFER, 0, nRead);
				}

				fos.close();

			} catch (IOException e1) {
				if (com_solsatra_android_wrapper_Utils.debugEnabled)
					Log.d("Player ERROR", "temp file creation FAILED");
			}

			setDS(fileName);

			try {
				m_player.prepare();
				currentState = PREFETCHED;
			} catch (Exception e2) {
				// A format that MediaPlayer cannot prepare ends construction with a
				// MediaException.
				m_player = null;
				throw new javax_microedition_media_MediaException(
						"Unsupport this format!");
			}
		}
	}

	public void addPlayerListener(javax_microedition_media_PlayerListener playerListener) {

	}

	/**
	 * Builds a fresh MediaPlayer with the same completion behaviour, then loads and prepares it
	 * from the file. Errors are only logged, so start() goes on with whatever player results.
	 */
	private void recreatePlayer() {
		try {
			// Frees the old player; a second release after close() or deallocate() is harmless.
			m_player.release();
			m_player = null;

			m_player = new MediaPlayer();

			m_player
					.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

						public void onCompletion(MediaPlayer mp) {
							currentState = PREFETCHED;
							if (mp != null)
								mp.seekTo(0);
						}

					});

			setDS(fileName);

			m_player.prepare();
		} catch (Exception exc) {
			if (com_solsatra_android_wrapper_Utils.debugEnabled)
				Log.e("Sound recreatePlayer", "Error " + exc);
		}
	}

	/**
	 * Gives the descriptor of the named app-private file to the player. Any failure, including a
	 * missing file, becomes a MediaException.
	 */
	private void setDS(String fileName)
			throws javax_microedition_media_MediaException {
		try {
			FileInputStream fis = com_solsatra_android_wrapper_Utils
					.getContext().openFileInput(fileName);
			m_player.setDataSource(fis.getFD());
			fis.close();
		} catch (Exception setDSExc) {

			if (com_solsatra_android_wrapper_Utils.debugEnabled)
				Log.d("Player ERROR", "setDataSource FAILED "+setDSExc);
			throw new javax_microedition_media_MediaException(
					"setDataSource FAILED");
		}
	}

	/**
	 * Unlike deallocate(), this deletes the backing file, so a later start() has nothing to
	 * reload.
	 */
	public void close() {
		try {
			isLoop = false;
			m_player.release();
			currentState = CLOSED;
			com_solsatra_android_wrapper_Utils.getContext().deleteFile(
					fileName);

			if (com_solsatra_android_wrapper_Utils.debugEnabled)
				Log.d("Player close", "Deleted temp file " + fileName);

		} catch (Exception ex) {
			if (com_solsatra_android_wrapper_Utils.debugEnabled)
				Log.e("Sound Player", "player.close() FAILED");
		}

	}

	public void deallocate() {
		try {
			// Release is skipped when the state is already CLOSED. The file is kept so that
			// start() can rebuild from it.
			if (currentState != CLOSED) {
				m_player.release();
			}

			isLoop = false;
			currentState = CLOSED;

			if (com_solsatra_android_wrapper_Utils.debugEnabled)
				Log.d("Player deallocate", "Not Deleted temp file " + fileName);
		} catch (Exception ex2) {
			if (com_solsatra_android_wrapper_Utils.debugEnabled)
				Log.e("Sound Player", "player.deallocate() FAILED");
		}

	}

	public String getContentType() {

		return null;
	}

	/**
	 * Only the name "VolumeControl" yields a control, which is a new wrapper over the system audio
	 * service on each call; any other name returns null.
	 */
	public javax_microedition_media_Control getControl(String controlType) {
		javax_microedition_media_Control retCtrl = null;
		// if it is a Volume Control
		if ("VolumeControl".equals(controlType)) {
			// Create the control wrapper
			retCtrl = new VolumeControlWrapper(com_solsatra_android_wrapper_Utils
					.getContext().getSystemService(Context.AUDIO_SERVICE));
		}
		// return the control
		return retCtrl;
	}

	public javax_microedition_media_Control[] getControls() {
		javax_microedition_media_Control[] retControls = new javax_microedition_media_Control[1];
		retControls[0] = getControl("VolumeControl");
		return retControls;
	}
	
	/**
	 * STARTED passes the check too, since 400 is above 300. For example, a duration of 2500 ms
	 * reports 2,500,000.
	 */
	public long getDuration() {
		// Microseconds once prepared; -1 before that.
		return (currentState >= PREFETCHED) ? m_player.getDuration() * 1000L : TIME_UNKNOWN;
	}

	public long getMediaTime() {

		// Microseconds, like setMediaTime; the player counts milliseconds.
		return m_player.getCurrentPosition() * 1000L;

	}

	public int getState() {
		// A null MediaPlayer reports CLOSED, whatever currentState holds.
		return m_player != null ? currentState : CLOSED;
	}

	public long getTime() {

		return m_player.getCurrentPosition() * 1000L;
	}

	public javax_microedition_media_TimeBase getTimeBase() {

		return this;
	}

	public boolean isLooping() {

		return this.isLoop;
	}

	/**
	 * Prepares only below PREFETCHED; from STARTED it just lowers the state without touching the
	 * player. A failed prepare is logged, not thrown, and leaves the state unchanged.
	 */
	public void prefetch() throws javax_microedition_media_MediaException {
		try {
			if (currentState < PREFETCHED)
				m_player.prepare();
			currentState = PREFETCHED;
		} catch (Exception e) {
			if (com_solsatra_android_wrapper_Utils.debugEnabled)
				Log.d("Player ERROR", "Prefetch FAILED. don't call it more than ONCE!");
		}

	}

	public void realize() throws javax_microedition_media_MediaException {

	}

	public void removePlayerListener(
			javax_microedition_media_PlayerListener playerListener) {

	}

	/**
	 * Any count above 1, and -1, loops without end. Once looping is on, further counts above 1 are
	 * ignored.
	 */
	public void setLoopCount(int count) {
		// A count of 1 or less always gets through this test. With looping on, 5 is ignored while
		// 1, 0 or -2 turn looping off.
		if (!this.isLoop || count <= 1) {
			if (count > 1 || count == -1) {
				isLoop = true;
				m_player.setLooping(true);
			} else {
				this.isLoop = false;
				m_player.setLooping(false);
			}
		}
	}

	public long setMediaTime(long time)
			throws javax_microedition_media_MediaException {
		long retTime;
		if (currentState < PREFETCHED)
			retTime = -1;
		else {
			// time is in microseconds; the player seeks in milliseconds.
			int msec = (int) (time / 1000);
			try {
				m_player.seekTo(msec);
			} catch (Exception e) {
				if (com_solsatra_android_wrapper_Utils.debugEnabled)
					Log.e("Player ERROR", "setMediaTime FAILED");
			}

			// Returns the truncated request, not a position read back from the player. For
			// example, 1,234,567 µs seeks to 1234 ms and returns 1,234,000, even if the seek
			// failed.
			retTime = msec * 1000L;
		}
		return retTime;
	}

	public void setTimeBase(javax_microedition_media_TimeBase master) {

	}

	/**
	 * With RESET_BEFORE_START off, a CLOSED player is rebuilt and a lower state goes through
	 * prefetch(). PREFETCHED or STARTED starts at once. Exceptions are only logged, so
	 * currentState keeps whatever the earlier steps set.
	 */
	public void start() throws javax_microedition_media_MediaException {
		if (m_player != null) {
			try {
				if (!RESET_BEFORE_START) {
					if (currentState == CLOSED) {
						recreatePlayer();
						currentState = PREFETCHED;
					} else {
						if (currentState < PREFETCHED) {
							prefetch();
						}
					}
				} else {

					m_player.reset();

					setDS(this.fileName);

					m_player.prepare();
				}

				m_player.start();
				currentState = STARTED;
			} catch (Exception pex) {
				if (com_solsatra_android_wrapper_Utils.debugEnabled)
					Log.e("Sound Wrapper", "Player has not been Prefetched");
			}
		} else {
			if (com_solsatra_android_wrapper_Utils.debugEnabled)
				Log.e("Sound Wrapper", " Trying to play a NULL PLAYER!");
		}
	}

	/**
	 * A playing sound pauses and keeps its position, while one that is not playing is rewound. Two
	 * calls in a row therefore first pause and then rewind.
	 */
	public void stop() throws javax_microedition_media_MediaException {

		isLoop = false;
		if (m_player.isPlaying()) {
			m_player.pause();
		} else {
			this.setMediaTime(0);
		}
		currentState = PREFETCHED;
	}

	/**
	 * Maps a 0–100 level onto the music-stream volume index, which the system shares rather than
	 * keeping per player.
	 */
	private static final class VolumeControlWrapper implements javax_microedition_media_control_VolumeControl {

		AudioManager manager = null;

		private static final int VOLUME_ID = AudioManager.STREAM_MUSIC;

		public VolumeControlWrapper(Object service) {
			// init the audio manager
			manager = (AudioManager) service;

		}

		public static final InputStream GetResourceAsStream(Class cls, String name) {
			return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
		}

		public int getLevel() {

			// Integer percent of the maximum: index 7 of maximum 15 gives 700 / 15 = 46.
			return (manager.getStreamVolume(VOLUME_ID) * 100)
					/ manager.getStreamMaxVolume(VOLUME_ID);
		}

		public int getRealLevel() {
			return manager.getStreamVolume(VOLUME_ID);
		}

		public boolean isMuted() {
			return manager.isStreamMute(VOLUME_ID);
		}

		public int setLevel(int level) {

			level = Math.min(100, Math.max(0, level));

			int currVol = getRealLevel();

			int desiredVol = (level * manager.getStreamMaxVolume(VOLUME_ID)) / 100;

			// Flag 0 adjusts without the system volume UI. Each step rereads the real index
			// instead of counting steps.
			if (desiredVol < currVol) {
				// Step down; stop as soon as the volume no longer changes
				for (; desiredVol < currVol;) {
					manager.adjustStreamVolume(VOLUME_ID,
							AudioManager.ADJUST_LOWER, 0);
					if (currVol == getRealLevel()) {
						break;
					}
					currVol = getRealLevel();
				}
			} else if (desiredVol > currVol) {
				// Step up; stop as soon as the volume no longer changes
				for (; desiredVol > currVol;) {
					manager.adjustStreamVolume(VOLUME_ID,
							AudioManager.ADJUST_RAISE, 0);
					if (currVol == getRealLevel()) {
						break;
					}
					currVol = getRealLevel();
				}

			}

			// Reports the index actually reached as a percent. Asking for 50 with maximum 15
			// targets 750 / 100 = 7 and returns 46, not 50.
			currVol = Math.min(
					100,
					Math.max(0,
							(currVol * 100)
									/ manager.getStreamMaxVolume(VOLUME_ID)));

			return currVol;
		}

		public void setMute(boolean val) {

			manager.setStreamMute(VOLUME_ID, val);
		}

	}
}
