/*
 * Exercises the installer's GLMediaPlayer and the 2-D game's media wrapper under Robolectric.
 * ShadowMediaPlayer's media info provider supplies a fake duration, so players prepare without
 * real audio. The first test drives the static installer music and sound state: it starts the
 * music, pushes its shadow position to the end and idles the main looper so completion runs, then
 * checks the sound pool. The other tests share player2D, which builds a wrapper Player, and check
 * time units, loop counts and the volume control on it.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftUFHM.Uno2D.com_solsatra_android_wrapper_Utils;
import com.solsatra.android.ANMP.GloftUFHM.Uno2D.javax_microedition_media_Manager;
import com.solsatra.android.ANMP.GloftUFHM.Uno2D.javax_microedition_media_Player;
import com.solsatra.android.ANMP.GloftUFHM.Uno2D.javax_microedition_media_PlayerImpl;
import com.solsatra.android.ANMP.GloftUFHM.Uno2D.javax_microedition_media_control_VolumeControl;
import java.io.ByteArrayInputStream;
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
        // Every MediaPlayer gets a 600 ms duration, so setting the position to 600 below puts the
        // music exactly at its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        GLMediaPlayer.initInstallerMediaPlayer(3);

        GLMediaPlayer.playInstallerMusic(0, 1.0f, 0, app);
        MediaPlayer music = GLMediaPlayer.installerMusicPlayers[0];
        assertTrue(music.isPlaying());
        assertEquals(GLMediaPlayer.STATE_PLAYING, GLMediaPlayer.installerMusicStates[0]);
        shadowOf(music).setCurrentPosition(600);
        // Idling 700 ms of main-looper time lets the shadow report completion, after which the
        // music state is expected to be STATE_RESTARTABLE instead of STATE_PLAYING.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        assertEquals(GLMediaPlayer.STATE_RESTARTABLE, GLMediaPlayer.installerMusicStates[0]);

        GLMediaPlayer.playInstallerSound(1, 0, 1.0f, app); // first call loads
        GLMediaPlayer.playInstallerSound(1, 0, 1.0f, app);
        ShadowSoundPool pool = shadowOf(GLMediaPlayer.installerSoundPool);
        // Sound index 1 is expected to reach the id 2130968579 + 1, the same id asserted above to
        // be named installer_001.
        assertTrue(pool.wasResourcePlayed(2130968579 + 1));
    }

    /** A 2-D game player over a 5 s sound. */
    private static javax_microedition_media_Player player2D() throws Exception {
        com_solsatra_android_wrapper_Utils.setContext(RuntimeEnvironment.getApplication());
        // A 5000 ms duration, so the 2.5 s seek in mediaTimeIsInMicroseconds lies inside the
        // media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        return javax_microedition_media_Manager.createPlayer(new ByteArrayInputStream(new byte[] {1, 2, 3}), "audio/x-wav");
    }

    @Test
    public void mediaTimeIsInMicroseconds() throws Exception {
        javax_microedition_media_Player player = player2D();
        // 2,500,000 µs is 2.5 s; setMediaTime answers in the same microsecond unit it was given.
        assertEquals(2500000L, player.setMediaTime(2500000L));
        shadowOf(Looper.getMainLooper()).idle(); // the seek completes
        // Read only after the looper has idled, since the position is expected to change only once
        // the seek is done.
        assertEquals(2500000L, player.getMediaTime());
    }

    @Test
    public void loopCountMinusOneLoopsAndOnePlaysOnce() throws Exception {
        javax_microedition_media_Player player = player2D();
        // m_player is the Android MediaPlayer the wrapper drives; the cast to PlayerImpl reaches
        // it.
        MediaPlayer android = ((javax_microedition_media_PlayerImpl) player).m_player;
        // A count of -1 is expected to turn MediaPlayer looping on, and a count of 1 to turn it
        // off again.
        player.setLoopCount(-1);
        assertTrue(android.isLooping());
        player.setLoopCount(1);
        assertFalse(android.isLooping());
    }

    @Test
    public void volumeControlMutesThePlayback() throws Exception {
        javax_microedition_media_control_VolumeControl volume =
                (javax_microedition_media_control_VolumeControl) player2D().getControl("VolumeControl");
        volume.setMute(true);
        assertTrue(volume.isMuted());
        volume.setMute(false);
        assertFalse(volume.isMuted());
    }
}
