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

    @Test
    public void nextHandAfterTheScoresThenRetryAfterALostMatch() {
        m.toState(9);
        System.arraycopy(new int[] {0, 0, 0, 0, 0, 0, 1, 0, 0}, 0, cGame.s_customItemSel, 0, 9);
        cGame.dealWithCustomStartGame();
        m.intoMatch();
        // the human wins a hand short of the target: the score table, then the next hand deals with the scores kept
        humanPlaysLastCard();
        int score = cGame.s_playerScore[0];
        assertTrue(score > 0 && score < cGame.s_quickScoreHighest);
        for (int i = 0; i < 40 && cGame.s_matchState == 2; i++) m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(0, cGame.s_matchState);
        m.frames(60);
        assertEquals(7, cGame.s_cardlist[0].m_length);
        assertEquals(score, cGame.s_playerScore[0]);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.playUntil(1, 100);
        // a computer seat has reached the target (the human has not): after this hand's scores the match is lost, and
        // retry starts over
        cGame.s_playerScore[0] = 0;
        cGame.s_playerScore[1] = cGame.s_quickScoreHighest;
        humanPlaysLastCard();
        for (int i = 0; i < 40 && !cGame.game_bOverlay; i++) m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(195, cGame.game_OverlayID);
        m.frames(10);
        m.tapArea(cGame.TOUCH_CONFIRM_ITEM1);
        m.frames(30);
        assertFalse(cGame.game_bOverlay);
        assertEquals(15, cGame.game_iCurrentState);
        assertEquals(0, cGame.s_matchState);
        assertEquals("[0, 0, 0, 0]", java.util.Arrays.toString(cGame.s_playerScore));
    }

    /** On the human's next turn, every other hand down to one card and the human's to one playable number card, played. */
    private void humanPlaysLastCard() {
        cPlayer p = cGame.s_playerList[0];
        for (int i = 0; i < 3000 && !(cGame.s_crtTurn == 0 && cGame.s_matchState == 1 && p.m_bIsInTurn && !p.m_bPlayed && !p.m_bIsSkipped
                && !p.m_bIsPunished && !p.m_bIsPunishWDF && cGame.s_movePile == null && cGame.s_frameDelay <= 0 && !cGame.s_bisInTutorial); i++) {
            if (cGame.s_bisInTutorial) m.d.tap(240, 160);
            else m.frame();
        }
        for (int seat = 1; seat < 4; seat++) {
            while (cGame.s_cardlist[seat].m_length > 1) cCardList.moveBetweenTwoList(cGame.s_cardlist[seat], 0, cGame.s_drawPile, 0);
        }
        int type = -1;
        for (cCard c = cGame.s_drawPile.m_leftEnd; c != null && type < 0; c = c.m_right) {
            if (c.m_color == cGame.s_currentColor && c.m_type >= 1 && c.m_type <= 9) type = c.m_type;
        }
        hand(0, type, cGame.s_currentColor);
        p.m_bNeedSetHandPos = true;
        m.frames(2);
        // a help page (each shows once) may open as the hands shrink: a tap closes it, as a key would take it
        for (int i = 0; i < 10 && cGame.s_bisInTutorial; i++) m.d.tap(240, 160);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int i = 0; i < 200 && cGame.s_matchState != 2; i++) m.frame();
        assertEquals(2, cGame.s_matchState);
    }
}
