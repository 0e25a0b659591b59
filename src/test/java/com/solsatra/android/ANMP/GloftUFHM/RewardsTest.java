/*
 * Starts a local StandInServer and writes its QA settings to SUtils.QA_SETTINGS_FILE, then runs
 * the game activity TestMidlet and later a standalone UNO against it. Commands sent through
 * game.checkPermission lead to rewards queued on the UNO held in UNO.gameAds, and each activity's
 * kiip session is checked to end with its own activity. await polls a condition every 5 ms for up
 * to 15 s, idling the main looper between checks. The finally block stops the server and deletes
 * the settings file even when an assertion fails.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftUFHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftUFHM.Uno2D.TestMidlet;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import me.lorlato.api.KPManager;
import me.lorlato.api.KPResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The 2-D game's rewards notices through the MIDlet's command channel to the rewards session UNO keeps for it,
 * from the game activity's start to its end. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    @Test
    public void gameNoticesBringRewardsOnTheGameAndUnoKeepsItsOwnSession() throws Exception {
        StandInServer server = new StandInServer(Files.createTempDirectory("pack").toFile());
        server.start();
        File qa = new File(SUtils.QA_SETTINGS_FILE);
        // The parent directories are created first so the settings file can be written at that
        // fixed path.
        qa.getParentFile().mkdirs();
        Files.write(qa.toPath(), server.qaSettings().getBytes());
        try {
            ActivityController<TestMidlet> gameController = Robolectric.buildActivity(TestMidlet.class).setup();
            TestMidlet game = gameController.get();
            game.checkPermission("CheckFlurryAdsFlag"); // the first command brings the engine host's services
            // Read after the first command, since the session holder is only looked up once that
            // command has run.
            UNO rewards = UNO.gameAds;
            await(() -> rewards.kiip.isAuthenticated());

            game.checkPermission("NotifyKiipAchievment3");
            // Each notice is checked by queue size: one reward after the achievement, two after
            // the leaderboard.
            await(() -> rewards.queuedRewards.size() == 1);
            assertEquals("Reward Queued", ShadowToast.getTextOfLatestToast());
            ArrayList<View> banner = new ArrayList<>();
            ((ViewGroup) game.findViewById(android.R.id.content)).findViewsWithText(banner, "Achievement 3 unlocked", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, banner.size());

            game.checkPermission("NotifyKiipLeaderBoard");
            await(() -> rewards.queuedRewards.size() == 2);
            // The leaderboard reward is the second queued entry and is placed at the bottom centre
            // of the screen.
            assertEquals(KPManager.KPPosition.NOTIFICATION_BOTTOM_CENTER, ((KPResource) rewards.queuedRewards.get(1)).position);
            assertTrue(((KPResource) rewards.queuedRewards.get(1)).title.startsWith("New best"));

            // A UNO built as its own activity gets its own kiip session, separate from the one in
            // rewards.
            NativeEngine.load();
            ActivityController<UNO> controller = Robolectric.buildActivity(UNO.class).setup();
            UNO uno = controller.get();
            await(() -> uno.kiip.isAuthenticated());
            controller.pause().stop().destroy();
            // Destroying the standalone UNO ends its own session; the game's session is checked
            // only after the game activity is destroyed.
            assertFalse(uno.kiip.isAuthenticated());
            gameController.pause().stop().destroy(); // the game's session ends with its activity
            assertFalse(rewards.kiip.isAuthenticated());
        } finally {
            server.stop();
            qa.delete();
        }
    }

    private static void await(BooleanSupplier done) {
        // A 15000 ms deadline; once past it, the loop fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Parks 5 ms (5,000,000 ns) so background work can progress, then idles the looper to
            // run what was posted to it.
            LockSupport.parkNanos(5_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
