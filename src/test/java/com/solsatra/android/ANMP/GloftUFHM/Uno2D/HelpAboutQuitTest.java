package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Help pages, About, the main menu's BACK question, a pause and resume, and Quit with its question. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpAboutQuitTest {

    @Test
    public void helpAboutBackPauseAndQuit() {
        GameDriver d = new GameDriver().toMainMenu().menu(6);
        assertEquals(17, cGame.game_iCurrentState);
        d.key(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_LEFT);
        assertEquals(1, cGame.s_helpPageIndex);
        d.key(KEYCODE_BACK).pass(10);
        assertEquals(7, cGame.game_iCurrentState);

        d.menu(1);
        assertEquals(16, cGame.game_iCurrentState);
        // About fills its text with game_StringFormat; a '%' one place before the end stays as text
        assertEquals("100%s", cGame.game_StringFormat("100%s", "1.0.6"));
        d.key(KEYCODE_BACK).pass(10);
        assertEquals(7, cGame.game_iCurrentState);

        // BACK asks whether to leave; No stays in the menu
        d.key(KEYCODE_BACK).pass(10);
        assertTrue(cGame.game_bOverlay);
        assertEquals(524, cGame.game_OverlayID);
        d.key(KEYCODE_DPAD_CENTER).pass(10);
        assertFalse(cGame.game_bOverlay);

        d.controller.pause().stop();
        d.controller.restart().start().resume();
        d.pass(10);
        assertEquals(7, cGame.game_iCurrentState);

        // Quit: its question, Yes, the activity ends
        d.menu(1);
        assertEquals(30, cGame.game_OverlayID);
        d.key(KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER).pass(10);
        assertTrue(d.controller.get().isFinishing());
    }
}
