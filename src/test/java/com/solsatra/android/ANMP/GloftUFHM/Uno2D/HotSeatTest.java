package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static com.solsatra.android.ANMP.GloftUFHM.Uno2D.MatchPlay.hand;
import static com.solsatra.android.ANMP.GloftUFHM.Uno2D.MatchPlay.humanOnTurn;
import static com.solsatra.android.ANMP.GloftUFHM.Uno2D.MatchPlay.lit;
import static com.solsatra.android.ANMP.GloftUFHM.Uno2D.MatchPlay.seatsInPlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hot-seat (main menu 38): seats cycling human / computer / none, and the hand-over between human seats. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotSeatTest {
    private final MatchPlay m = new MatchPlay().toTitle();

    @Test
    public void hotSeatSeatsAndHandOver() {
        m.toState(7);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.frames(20);
        assertEquals(5, cGame1.game_getStateStep());
        // the list opens at Start (row 4); seat 1: human -> CPU; seat 3: human -> CPU -> none; seat 4 stays human (two humans are kept)
        assertEquals(4, cGame.menu_Selection);
        for (int i = 0; i < 4; i++) m.key(KeyEvent.KEYCODE_DPAD_UP);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.frames(20);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.frames(20);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.frames(20);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.frames(20);
        assertEquals("[1, 0, 2, 0]", java.util.Arrays.toString(cGame.s_hotSeatPlayerType));
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.intoMatch();
        assertTrue(cGame.s_bHotSeatMode);
        assertEquals(3, seatsInPlay());

        // a move, then the device goes to the next human, who sits at the bottom after the hand-over
        m.playUntil(8, 3000);
        for (int i = 0; i < 100 && cGame.s_matchState == 8; i++) {
            if (cGame.s_hotSeatStep == 2) m.key(KeyEvent.KEYCODE_DPAD_CENTER);
            else m.frame();
        }
        assertTrue(cGame.s_matchState != 8);
        assertEquals(0, cGame.s_playerList[cGame.s_crtTurn].m_playerType);
        assertEquals(0, cGame.s_playerList[cGame.s_crtTurn].m_playerLocation);
    }
}
