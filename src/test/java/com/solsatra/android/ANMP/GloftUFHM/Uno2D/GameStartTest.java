package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The 2-D game from its own activity: the splash, then the title, drawn by GLLib's frame loop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStartTest {

    /** Draws frames (40 ms of clock each) until the game is in {@code state}, at most {@code max}. */
    private static Bitmap framesUntil(View root, int state, int max) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < max && cGame.game_iCurrentState != state; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            root.draw(new Canvas(bitmap));
        }
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void showsSplashThenTitle() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        View root = start.getWindow().getDecorView();

        Bitmap splash = framesUntil(root, 2, 10);
        assertEquals(2, cGame.game_iCurrentState);
        // the splash picture (white) in the middle of a black screen
        assertEquals(0xffffffff, splash.getPixel(240, 120));
        assertEquals(0xff000000, splash.getPixel(20, 20));

        // after the splash (9 s of frame time) the title waits for a tap
        Bitmap title = framesUntil(root, 4, 1000);
        assertEquals(4, cGame.game_iCurrentState);
        assertEquals(0xff1d3f8f, title.getPixel(20, 20));
        assertTrue(GLLib.s_game_currentFrameNB > 10);
        // the offline banners of a 480-wide screen, for when there is no network
        assertEquals(320, cGame.bannerImage1.getWidth());
    }
}
