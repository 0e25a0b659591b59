/*
 * Drives the game from its main menu into the offers screen and back, checking after each move the
 * game's state number, the bFlurry flag and the visibility of UNO.flurryAdLayout. GameDriver
 * carries keys and frames into the running game, and pass lets the game run before the static
 * fields are read.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.assertEquals;

import android.view.View;
import com.solsatra.android.ANMP.GloftUFHM.UNO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** More games: the main menu's item opens the offers screen, whose popup comes through the command bridge; BACK leaves it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreGamesTest {

    @Test
    public void offersScreenShowsThePopupAndBackLeavesIt() {
        GameDriver d = new GameDriver().toMainMenu().menu(4).pass(10);
        assertEquals(20, cGame.game_iCurrentState);
        assertEquals(1, cGame.bFlurry);
        assertEquals(View.VISIBLE, UNO.flurryAdLayout.getVisibility());

        // BACK must both restore state 7 and hide the layout; checking visibility as well catches
        // the popup being left over the menu.
        d.key(KEYCODE_BACK).pass(10);
        assertEquals(7, cGame.game_iCurrentState);
        assertEquals(0, cGame.bFlurry);
        assertEquals(View.INVISIBLE, UNO.flurryAdLayout.getVisibility());
    }
}
