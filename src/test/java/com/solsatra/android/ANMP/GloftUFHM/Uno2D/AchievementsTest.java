/*
 * Uses GameDriver to reach the main menu and open row 3, then reads game state straight from the
 * static fields of cGame and cGame1.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The achievements list from the main menu: 30 rows, locked on a new profile, scrolled, BACK to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementsTest {

    @Test
    public void listScrollsAndGoesBack() {
        GameDriver d = new GameDriver().toMainMenu().menu(3);
        // The list is state 7 at step 9, and BACK returns to step 1.
        assertEquals(7, cGame.game_iCurrentState);
        assertEquals(9, cGame1.game_getStateStep());
        assertEquals(30, cGame.menu_NumItems);
        for (int i = 0; i < 30; i++) assertTrue(cGame1.isAchievementLocked(i));
        d.key(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        // Five downs from the first row land on row 5, and the list's start index has moved past
        // 0.
        assertEquals(5, cGame.menu_Selection);
        assertTrue(cGame.menu_StartIndex > 0);
        // pass(10) advances the driver after BACK, before the step is read.
        d.key(KEYCODE_BACK).pass(10);
        assertEquals(1, cGame1.game_getStateStep());
    }
}
