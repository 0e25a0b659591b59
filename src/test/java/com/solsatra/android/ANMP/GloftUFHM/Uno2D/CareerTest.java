/*
 * Drives a career run by keys through the game's own menus: from main-menu state 7 into state 8,
 * the difficulty step (3) with its locked third row, the career menu step (5), the statistics step
 * (7) and back, then a first round whose mode, rule and seat count are checked. It then reopens
 * state 8 with round 3 set and confirms the restart question, which must lead back to step 3 with
 * the round reset to 0.
 */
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

/** Career (main menu 57): intro pages, difficulty with hard locked, statistics, then the first round. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CareerTest {
    /**
     * Each test builds its own driver, so the game starts from a fresh instance and a cleared
     * record, then plays frames until the title (state 4).
     */
    private final MatchPlay m = new MatchPlay().toTitle();

    @Test
    public void careerFromIntroToItsFirstRound() {
        m.toState(7);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.frames(20);
        assertEquals(8, cGame.game_iCurrentState);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.frames(3);
        assertEquals(3, cGame1.game_getStateStep());
        // hard is locked: the cursor does not go past normal
        assertTrue(cGame1.isDifficultLock(2));
        // Two DOWN presses from row 0 stop at row 1, because the locked row 2 cannot take the
        // cursor.
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, cGame.menu_Selection);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.frames(20);
        assertEquals(1, cGame.s_difficulty);
        assertEquals(5, cGame1.game_getStateStep());
        // statistics, six pages, and back
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.frames(20);
        assertEquals(7, cGame1.game_getStateStep());
        // Seven RIGHT presses over six pages end on index 5, so the page index stops at the last
        // page instead of wrapping (a wrap would give 7 mod 6 = 1).
        for (int i = 0; i < 7; i++) m.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(5, cGame.s_statisticsPageIndex);
        m.key(KeyEvent.KEYCODE_BACK);
        m.frames(25);
        assertEquals(5, cGame1.game_getStateStep());
        m.key(KeyEvent.KEYCODE_DPAD_UP);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.intoMatch();

        assertEquals(1, cGame.s_matchMode);
        assertEquals(cGame.CAREER_GAME_RULES[0], cGame.s_matchRule);
        // seatsInPlay counts the seats whose type is not 2, so exactly two seats take part in this
        // round.
        assertEquals(2, seatsInPlay());

        // back in the career menu after some rounds: restart (row 3) asks, and yes goes back to round 1's difficulty
        cGame.s_gameRound = 3;
        m.toState(8);
        assertEquals(5, cGame1.game_getStateStep());
        // Three DOWN presses from row 0 put the cursor on the restart row.
        for (int i = 0; i < 3; i++) m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.frames(20);
        assertEquals(411, cGame.game_OverlayID);
        assertTrue(cGame.game_bOverlay);
        m.tapArea(cGame.TOUCH_CONFIRM_ITEM1);
        m.frames(30);
        assertEquals(3, cGame1.game_getStateStep());
        assertEquals(0, cGame.s_gameRound);
    }
}
