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

/** Custom match (main menu 34): the rule rows set by keys, then the match they start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomMatchTest {
    private final MatchPlay m = new MatchPlay().toTitle();

    @Test
    public void customMatchFromItsRuleRows() {
        m.toState(9);
        // row 2 (table): 4 players -> 2 players; row 4 stacking on; rows 7 (7-0) and 8 (jump-in) on
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        m.key(KeyEvent.KEYCODE_DPAD_DOWN);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(8, cGame.menu_Selection);
        assertEquals("[0, 0, 1, 0, 1, 0, 1, 1, 1]", java.util.Arrays.toString(cGame.s_customItemSel));
        for (int i = 0; i < 8; i++) m.key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, cGame.menu_Selection);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.intoMatch();

        assertEquals(2, cGame.s_matchMode);
        assertTrue(cGame.isRulePenalties());
        assertTrue(cGame.isRule70());
        assertTrue((cGame.s_matchRule & 4) != 0);
        assertTrue(cGame1.isRuleTwoPlayer());
        assertEquals(2, seatsInPlay());
    }
}
