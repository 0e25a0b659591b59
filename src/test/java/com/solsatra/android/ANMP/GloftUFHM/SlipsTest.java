/*
 * Covers two guards: FlurryTimeCheckTask comparing the time it stored in FLURRY_TIME against the
 * clock, and GLMediaPlayer.ResumeMovie called while no movie path is set.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlipsTest {
    static final String FLURRY_TIME = "/data/data/com.solsatra.android.ANMP.GloftUFHM/Flurrytime.bin";

    @Test
    public void flurryTimeCheckSkipsAMissingOrZeroTimeAndSeesTheClockAdvance() throws Exception {
        UNO.context = RuntimeEnvironment.getApplication();
        new File(FLURRY_TIME).getParentFile().mkdirs();
        // The file is deleted first so the first run finds no stored time.
        new File(FLURRY_TIME).delete();
        UNO.flurryTimeChanged = 0;
        new FlurryTimeCheckTask(null).run(); // nothing stored yet: no compare
        assertEquals(0, UNO.flurryTimeChanged);
        assertEquals(0, UNO.adsEnabled);
        // Waiting 5 ms means the second run sees a later clock than the time the first run left
        // behind.
        Thread.sleep(5);
        new FlurryTimeCheckTask(null).run();
        assertEquals(1, UNO.flurryTimeChanged);
        // A changed time also turns ads on, not only flurryTimeChanged.
        assertEquals(1, UNO.adsEnabled);
    }

    @Test
    public void noMovieToResumeBeforeOneWasOpened() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UNO.activity = host;
        GLMediaPlayer.moviePath = null;
        // With moviePath null, ResumeMovie must start no activity from UNO.activity.
        GLMediaPlayer.ResumeMovie();
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
