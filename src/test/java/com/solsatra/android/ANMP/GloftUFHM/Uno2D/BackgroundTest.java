package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The in-game background picker: the chosen background is the one the table then shows and the save keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {

    @Test
    public void pickedBackgroundIsDrawnAndSaved() {
        // a custom match from the main menu, as a player starts one
        MatchPlay m = new MatchPlay();
        m.d.toMainMenu().menu(0).key(KEYCODE_DPAD_CENTER);
        m.intoMatch();
        // background 3, as winning the last career round on easy unlocks it
        cGame1.unlockBackGround(3);

        // the Menu button, Options (row 2), Background (row 3): down to slot 3, confirmed
        m.d.tap(20, 20).pass(20);
        assertEquals(14, cGame.game_iCurrentState);
        m.d.key(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER).pass(20);
        m.d.key(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER).pass(20);
        assertEquals(13, cGame.game_iCurrentState);
        assertEquals(cGame.INGAME_OPTIONS_DEF.length, cGame.m_pos.length); // a touch row for each row shown
        m.d.key(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER).pass(20);
        assertEquals(12, cGame.game_iCurrentState);
        assertEquals(3, cGame.s_curBg);

        // out of Options (which saves), Resume (row 1): the table shows background 3 (the placeholder pack's fourth
        // table colour, tools/packgen bgPack)
        m.d.key(KEYCODE_BACK).pass(20);
        assertEquals(14, cGame.game_iCurrentState);
        m.d.key(KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER).pass(40);
        assertEquals(15, cGame.game_iCurrentState);
        assertEquals(0xff50306a, m.d.frames(1).getPixel(400, 120));

        // the saved record holds the choice
        cGame.s_curBg = 0;
        cGame.saveLoadRecord(1, cGame.s_curRecordIndex, true);
        assertEquals(3, cGame.s_curBg);
    }
}
