package com.solsatra.android.ANMP.GloftUFHM;

import android.media.MediaPlayer;

/**
 * A music track came to its end: it can be started again, and the engine is told which one stopped.
 */
class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
	public void onCompletion(MediaPlayer mp) {
		for (int i = 0; i < GLMediaPlayer.soundCount; i++) {
			if (GLMediaPlayer.musicPlayers[i] == mp) {
				GLMediaPlayer.musicStates[i] = GLMediaPlayer.STATE_RESTARTABLE;
				GLMediaPlayer.nativeSetStopOnMusic(i);
			}
		}
	}
}
