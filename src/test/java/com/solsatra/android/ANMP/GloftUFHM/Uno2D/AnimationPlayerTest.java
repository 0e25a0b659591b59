/*
 * Loads sprite 7 from pack /5 into an ASprite in setUp and drives GLLibPlayer over it, checking
 * curAnim, curFrame and IsAnimOver as Update advances time in milliseconds. The application
 * context is set before the pack is opened, and the pack is closed once the sprite data is read. A
 * last test checks that a sound channel with nothing started reports no sound.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GLLibPlayer rules the match rests on, on the card-move sprite (two aframes of 3/25 s each). */
@RunWith(RobolectricTestRunner.class)
public class AnimationPlayerTest {
    private ASprite moves;

    @Before
    public void setUp() {
        com_solsatra_android_wrapper_Utils.setContext(RuntimeEnvironment.getApplication());
        GLLib.Pack_Open("/5");
        moves = new ASprite();
        moves.Load(GLLib.Pack_ReadData(7), 0);
        GLLib.Pack_Close();
    }

    @Test
    public void idlePlayerIsOver() {
        GLLibPlayer player = new GLLibPlayer(moves, 10, 20);
        // A new player has no anim (-1) and counts as over; Update on it leaves curAnim at -1.
        assertEquals(-1, player.curAnim);
        assertTrue(player.IsAnimOver());
        player.Update(1000);
        assertEquals(-1, player.curAnim);
    }

    @Test
    public void playOnceEndsOnItsLastFrame() {
        GLLibPlayer player = new GLLibPlayer();
        player.SetSprite(moves);
        // Anim 3 is played with a loop count of 1, so it plays once; loopingNeverEnds passes -1 to
        // loop.
        player.SetAnim(3, 1);
        assertFalse(player.IsAnimOver());
        // At 3/25 s per aframe (120 ms), 119 ms still shows frame 0, and one more millisecond
        // reaches frame 1.
        player.Update(119);
        assertEquals(0, player.curFrame);
        player.Update(1);
        assertEquals(1, player.curFrame);
        // the same anim set again (as the match does every frame) goes on
        player.SetAnim(3, 1);
        assertEquals(1, player.curFrame);
        // Another 120 ms uses up the last frame, and the player stops on frame 1 instead of
        // wrapping back to frame 0.
        player.Update(120);
        assertTrue(player.IsAnimOver());
        assertEquals(1, player.curFrame);
        // once over, setting it again restarts it
        player.SetAnim(3, 1);
        assertEquals(0, player.curFrame);
        assertFalse(player.IsAnimOver());
        // SetAnim(-1, -1) clears the anim, which counts as over.
        player.SetAnim(-1, -1);
        assertTrue(player.IsAnimOver());
    }

    @Test
    public void loopingNeverEnds() {
        GLLibPlayer player = new GLLibPlayer(moves, 0, 0);
        player.SetAnim(0, -1);
        // 240 ms is exactly two aframes, so a looping anim wraps back to frame 0.
        player.Update(240);
        assertEquals(0, player.curFrame);
        player.Update(1000);
        assertFalse(player.IsAnimOver());
        // Switching to a different anim starts it from frame 0.
        player.SetAnim(1, -1);
        assertEquals(1, player.curAnim);
        assertEquals(0, player.curFrame);
    }

    @Test
    public void idleSoundChannelHasNoSound() {
        GLLibPlayer.Snd_Init(20);
        // On an idle channel the index is -1, and Snd_Stop leaves it there.
        assertEquals(-1, GLLibPlayer.Snd_GetCurrentSoundIndex(0));
        assertFalse(GLLibPlayer.Snd_IsPlaying(0));
        GLLibPlayer.Snd_Stop(0);
        assertEquals(-1, GLLibPlayer.Snd_GetCurrentSoundIndex(0));
    }
}
