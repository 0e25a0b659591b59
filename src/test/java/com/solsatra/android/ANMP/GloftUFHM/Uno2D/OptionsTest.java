/*
 * Walks the options screen with D-pad keys in one continuous session, so each step starts from the
 * cursor row the previous step left. It flips sound and the challenge rule, toggles the
 * push-notification status read through GloftUNOG.s_Instance.checkPermission, switches the
 * language, creates, selects and deletes a profile, and backs out to the main menu. Because the
 * cursor position carries over, adding or removing a step shifts every later DOWN and UP count.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Options from the main menu: the on/off rows, the language tables, profiles and push notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest {

    @Test
    public void rowsLanguageProfilesAndNotifications() {
        GameDriver d = new GameDriver().toMainMenu().menu(5);
        assertEquals(12, cGame.game_iCurrentState);

        // The values are read before toggling so the test holds for any starting settings; each
        // CENTER press is expected to invert its row.
        boolean sound = cGame.isSoundEnabled(), challenge = cGame.s_ruleChallenge;
        d.key(KEYCODE_DPAD_CENTER).pass(10);
        d.key(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER).pass(10);
        assertEquals(!sound, cGame.isSoundEnabled());
        assertEquals(!challenge, cGame.s_ruleChallenge);

        // row 6: the reminder setting behind the command bridge
        int pn = GloftUNOG.s_Instance.checkPermission("GetPNStatus");
        // The status is expected to be 0 or 1, so 1 - pn asserts that CENTER flipped it.
        d.key(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER).pass(10);
        assertEquals(1 - pn, GloftUNOG.s_Instance.checkPermission("GetPNStatus"));

        // row 4: French (second in the list); the labels come from the French table
        String english = cGame.GetString(24);
        // Entering the language row moves to state 3, the language list.
        d.key(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER).pass(15);
        assertEquals(3, cGame.game_iCurrentState);
        // DOWN then CENTER picks the second entry, which sets language to 1 and returns to state
        // 12. The label at index 24 is read again to show that the text table was reloaded, not
        // just the index changed.
        d.key(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER).pass(20);
        assertEquals(12, cGame.game_iCurrentState);
        assertEquals(1, cGame.language);
        assertFalse(english.equals(cGame.GetString(24)));

        // row 5, profiles: a new one "B", then the first one selected again
        d.key(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER).pass(10);
        d.key(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER).pass(10);
        // The taps act on the screen of state 10; with the keys after them, they leave a second
        // profile named B, current at index 1.
        assertEquals(10, cGame.game_iCurrentState);
        d.tap(280, 230).tap(400, 230);
        d.key(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER).pass(20);
        // s_recordNum counts the profiles and s_curRecordIndex is the active one, counted from
        // zero.
        assertEquals(2, cGame.s_recordNum);
        assertEquals(1, cGame.s_curRecordIndex);
        d.key(KEYCODE_DPAD_CENTER).pass(10);
        assertEquals("B", cGame.s_recordPlayerName[1].trim());
        d.key(KEYCODE_DPAD_CENTER).pass(10);
        // Selecting again makes the first profile active, index 0.
        assertEquals(0, cGame.s_curRecordIndex);

        // delete the second: the question, Yes, one profile left
        d.key(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER).pass(10);
        d.key(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER).pass(10);
        // game_bOverlay being set marks the delete question as shown; UP then CENTER answers Yes.
        assertTrue(cGame.game_bOverlay);
        d.key(KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER).pass(20);
        // Deleting the second profile leaves only ANA, the profile that existed before the test,
        // at index 0.
        assertEquals(1, cGame.s_recordNum);
        assertEquals("ANA", cGame.s_recordPlayerName[0].trim());

        // Three BACKs climb out of the nested screens to the main menu, state 7.
        d.key(KEYCODE_BACK, KEYCODE_BACK, KEYCODE_BACK).pass(10);
        assertEquals(7, cGame.game_iCurrentState);
    }
}
