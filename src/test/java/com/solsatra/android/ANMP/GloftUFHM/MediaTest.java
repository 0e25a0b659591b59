package com.solsatra.android.ANMP.GloftUFHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    @Test
    public void soundAndMusicPlayFromTheRawResources() {
        Application app = RuntimeEnvironment.getApplication();
        // the raw sounds sit at the ids the code adds its index to
        assertEquals("installer_001", app.getResources().getResourceEntryName(2130968579 + 1));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        GLMediaPlayer.initInstallerMediaPlayer(3);

        GLMediaPlayer.playInstallerMusic(0, 1.0f, 0, app);
        MediaPlayer music = GLMediaPlayer.installerMusicPlayers[0];
        assertTrue(music.isPlaying());
        assertEquals(GLMediaPlayer.STATE_PLAYING, GLMediaPlayer.installerMusicStates[0]);
        shadowOf(music).setCurrentPosition(600);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        assertEquals(GLMediaPlayer.STATE_RESTARTABLE, GLMediaPlayer.installerMusicStates[0]);

        GLMediaPlayer.playInstallerSound(1, 0, 1.0f, app); // first call loads
        GLMediaPlayer.playInstallerSound(1, 0, 1.0f, app);
        ShadowSoundPool pool = shadowOf(GLMediaPlayer.installerSoundPool);
        assertTrue(pool.wasResourcePlayed(2130968579 + 1));
    }
}
