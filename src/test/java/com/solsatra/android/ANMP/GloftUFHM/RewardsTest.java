package com.solsatra.android.ANMP.GloftUFHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** The 2-D game's rewards notices through the MIDlet's command channel to UNO's rewards session. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    @Test
    public void gameNoticesBringRewardsThatUnoShows() throws Exception {
        StandInServer server = new StandInServer(Files.createTempDirectory("pack").toFile());
        server.start();
        File qa = new File(SUtils.QA_SETTINGS_FILE);
        qa.getParentFile().mkdirs();
        Files.write(qa.toPath(), server.qaSettings().getBytes());
        try {
            NativeEngine.load();
            ActivityController<UNO> controller = Robolectric.buildActivity(UNO.class).setup();
            UNO uno = controller.get();
            await(() -> uno.kiip.isAuthenticated());
            TestMidlet game = Robolectric.buildActivity(TestMidlet.class).setup().get();

            game.checkPermission("NotifyKiipAchievment3");
            await(() -> uno.queuedRewards.size() == 1);
            assertEquals("Reward Queued", ShadowToast.getTextOfLatestToast());
            ArrayList<View> banner = new ArrayList<>();
            ((ViewGroup) uno.findViewById(android.R.id.content)).findViewsWithText(banner, "Achievement 3 unlocked", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, banner.size());

            game.checkPermission("NotifyKiipLeaderBoard");
            await(() -> uno.queuedRewards.size() == 2);
            assertEquals(KPManager.KPPosition.NOTIFICATION_BOTTOM_CENTER, ((KPResource) uno.queuedRewards.get(1)).position);
            assertTrue(((KPResource) uno.queuedRewards.get(1)).title.startsWith("New best"));

            controller.pause().stop().destroy();
            assertNull(KPManager.getInstance());
        } finally {
            server.stop();
            qa.delete();
        }
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LockSupport.parkNanos(5_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
