/*
 * Checks the drawing layer on Android bitmaps: the transforms and anchors of drawRegion, a clip
 * that can be widened again, and sprites that fall back to frame 0 when a new sequence or image
 * has fewer frames. Each drawing case draws one red marker pixel and reads back where it lands.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
    private static final int RED = 0xFFFF0000, WHITE = 0xFFFFFFFF;

    /** A 3x2 white image with a red top-left pixel. */
    private static javax_microedition_lcdui_Image source() {
        // A new image reads as white where nothing was drawn, as the clip test relies on, so only
        // pixel (0,0) is red.
        javax_microedition_lcdui_Image img = javax_microedition_lcdui_Image.createImage(3, 2);
        javax_microedition_lcdui_Graphics g = img.getGraphics();
        g.setColor(0xFF0000);
        g.fillRect(0, 0, 1, 1);
        return img;
    }

    /**
     * Scans the 10x10 screen row by row and returns the first red pixel as px * 10 + py, or -1 if
     * there is none. For example, 42 means x = 4 and y = 2. Both coordinates are below 10, so each
     * result names a single pixel.
     */
    private static int redAfter(int transform, int anchor, int x, int y) {
        javax_microedition_lcdui_Image screen = javax_microedition_lcdui_Image.createImage(10, 10);
        screen.getGraphics().drawRegion(source(), 0, 0, 3, 2, transform, x, y, anchor);
        for (int py = 0; py < 10; py++)
            for (int px = 0; px < 10; px++)
                if (screen.mBitmap.getPixel(px, py) == RED)
                    return px * 10 + py;
        return -1;
    }

    @Test
    public void drawRegionTurnsThenAnchors() {
        int topLeft = javax_microedition_lcdui_Graphics.TOP | javax_microedition_lcdui_Graphics.LEFT;
        assertEquals(22, redAfter(javax_microedition_lcdui_game_Sprite.TRANS_NONE, topLeft, 2, 2));
        // Mirrored, the 3-wide region drawn at x = 2 covers x 2..4, so the red corner moves to
        // (4,2).
        assertEquals(42, redAfter(javax_microedition_lcdui_game_Sprite.TRANS_MIRROR, topLeft, 2, 2));
        // Mirror plus a half turn flips only top and bottom, so red goes to (2,3).
        assertEquals(23, redAfter(javax_microedition_lcdui_game_Sprite.TRANS_MIRROR_ROT180, topLeft, 2, 2));
        // Turned a quarter clockwise the region is 2 wide, 3 high; the top-left pixel goes top right.
        assertEquals(32, redAfter(javax_microedition_lcdui_game_Sprite.TRANS_ROT90, topLeft, 2, 2));
        // A quarter turn the other way puts red at the bottom left of the 2x3 region, at (2,4).
        assertEquals(24, redAfter(javax_microedition_lcdui_game_Sprite.TRANS_ROT270, topLeft, 2, 2));
        assertEquals(22, redAfter(javax_microedition_lcdui_game_Sprite.TRANS_MIRROR_ROT270, topLeft, 2, 2));
        // Anchored at its bottom right corner (6,6), the 2x3 region starts at (4,3).
        assertEquals(53, redAfter(javax_microedition_lcdui_game_Sprite.TRANS_ROT90,
                javax_microedition_lcdui_Graphics.BOTTOM | javax_microedition_lcdui_Graphics.RIGHT, 6, 6));
    }

    @Test
    public void clipCanBeSetLargerAgain() {
        javax_microedition_lcdui_Image screen = javax_microedition_lcdui_Image.createImage(10, 10);
        javax_microedition_lcdui_Graphics g = screen.getGraphics();
        g.setColor(0xFF0000);
        g.setClip(0, 0, 2, 2);
        // Only the 2x2 clip takes the fill, so (5,5) stays white.
        g.fillRect(0, 0, 10, 10);
        assertEquals(WHITE, screen.mBitmap.getPixel(5, 5));
        // The new clip replaces the old one instead of narrowing it, so this 1x1 fill lands.
        g.setClip(0, 0, 10, 10);
        g.fillRect(5, 5, 1, 1);
        assertEquals(RED, screen.mBitmap.getPixel(5, 5));
    }

    /** A sprite of four 2x2 frames, at its last frame. */
    private static javax_microedition_lcdui_game_Sprite spriteAtFrame3() {
        javax_microedition_lcdui_game_Sprite sprite =
                new javax_microedition_lcdui_game_Sprite(javax_microedition_lcdui_Image.createImage(8, 2), 2, 2);
        sprite.setFrame(3);
        return sprite;
    }

    @Test
    public void shorterFrameSequenceStartsAtItsFirstEntry() {
        javax_microedition_lcdui_game_Sprite sprite = spriteAtFrame3();
        // Frame 3 has no entry in a two-entry sequence, so after paint the sprite shows the
        // sequence's first entry.
        sprite.setFrameSequence(new int[] {0, 1});
        sprite.paint(javax_microedition_lcdui_Image.createImage(4, 4).getGraphics());
        assertEquals(0, sprite.getFrame());
    }

    @Test
    public void imageWithFewerFramesStartsAtTheFirstFrame() {
        javax_microedition_lcdui_game_Sprite sprite = spriteAtFrame3();
        // A 4x2 image cut into 2x2 frames holds only frames 0 and 1, so the old index 3 no longer
        // exists.
        sprite.setImage(javax_microedition_lcdui_Image.createImage(4, 2), 2, 2);
        sprite.paint(javax_microedition_lcdui_Image.createImage(4, 4).getGraphics());
        assertEquals(0, sprite.getFrame());
    }
}
