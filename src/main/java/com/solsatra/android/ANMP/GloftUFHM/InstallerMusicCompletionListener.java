package com.solsatra.android.ANMP.GloftUFHM;

import android.media.MediaPlayer;

/**
 * An installer music track came to its end and can be started again.
 */
class InstallerMusicCompletionListener implements MediaPlayer.OnCompletionListener {
	public void onCompletion(MediaPlayer mp) {
		for (int i = 0; i < GLMediaPlayer.installerCount; i++) {
			if (GLMediaPlayer.installerMusicPlayers[i] == mp)
				GLMediaPlayer.installerMusicStates[i] = GLMediaPlayer.STATE_RESTARTABLE;
		}
	}
}
