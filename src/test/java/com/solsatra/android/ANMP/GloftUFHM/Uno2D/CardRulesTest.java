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

/** The card rules the matches rest on: playable cards, penalties and stacking, jump-in, both challenges, 7-0, scoring. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardRulesTest {
    private final MatchPlay m = new MatchPlay().toTitle();

    @Test
    public void cardRules() {
        // stacking, draw with only wilds off, 7-0 and jump-in on
        m.customMatch(0, 0, 0, 0, 1, 0, 1, 1, 1);

        cPlayer p = humanOnTurn();
        // on a 3 of colour 1: the same number, the same colour and a wild are lit
        hand(0, 3, 2, 7, 1, 8, 3, 13, 0, 14, 0);
        cGame.s_ruleChallenge = false;
        p.UpdateBright(3, 1);
        assertEquals("11010", "" + lit(0, 3, 2) + lit(0, 7, 1) + lit(0, 8, 3) + lit(0, 13, 0) + lit(0, 14, 0));
        assertFalse(p.m_bCanDrawCard);
        // with the challenge rule a wild draw four may be played while holding the colour
        cGame.s_ruleChallenge = true;
        p.UpdateBright(3, 1);
        assertEquals(1, lit(0, 14, 0));
        // only a wild to play: a draw is allowed only under "draw with only wilds"
        hand(0, 8, 3, 13, 0);
        p.UpdateBright(3, 1);
        assertFalse(p.m_bCanDrawCard);
        cGame.s_ruleCanDrawCardHasDF = true;
        p.UpdateBright(3, 1);
        assertTrue(p.m_bCanDrawCard);

        // stacking: a +2 on you may only be answered by a +2; the penalty adds up
        hand(0, 12, 2, 5, 1);
        p.m_bIsPunished = true;
        p.UpdateBright(12, 1);
        assertEquals("10", "" + lit(0, 12, 2) + lit(0, 5, 1));
        assertTrue(cGame.canSkipPenalties(cGame.s_cardlist[0], 12));
        cGame.s_penaltiesNum = 0;
        int[] after = new int[4];
        int[][] plays = {{12, 1}, {12, 3}, {14, 0}, {5, 1}};
        for (int i = 0; i < 4; i++) {
            cGame.s_discardPile.append(plays[i][0], plays[i][1]);
            cGame2.addPenaltiesNum(cGame.s_discardPile, false);
            after[i] = cGame.s_penaltiesNum;
        }
        assertEquals("[2, 4, 8, 0]", java.util.Arrays.toString(after));

        // jump-in: the first seat after the player holding the very same card
        cGame.s_currentType = 5;
        cGame.s_currentColor = 1;
        hand(0);
        hand(2, 5, 1);
        hand(3, 5, 1);
        assertTrue(cGame1.checkPlayerJumpIn(0));
        assertEquals(2, cGame1.getNextJumpInTurn());

        humanOnTurn();
        int prev = cGame.getPrevCrtTurn();
        hand(0, 4, 1, 6, 1);
        hand(prev, 2, 2);

        // a missed last-card call: the challenge button makes the previous player draw two
        cGame.s_playerList[prev].m_bNeedCheckUNO = true;
        cGame.s_playerList[prev].m_bHasCallUNO = false;
        cGame.s_frameDelay = 30;
        for (int i = 0; i < 100 && !cGame.s_drawChallengeUnoStar; i++) m.frame();
        assertTrue(cGame.s_drawChallengeUnoStar);
        m.tapArea(cGame.TOUCH_CHOOSE_CHALLENGE);
        assertEquals(3, cGame.s_cardlist[prev].m_length);
        for (int i = 0; i < 100 && cGame.s_frameDelay > 0; i++) m.frame();

        // a wild draw four challenged: an illegal one makes its player draw four, a legal one the challenger six
        int[] drawn = new int[2];
        for (int legal = 0; legal < 2; legal++) {
            humanOnTurn();
            int before = cGame.s_cardlist[prev].m_length + cGame.s_cardlist[0].m_length;
            cGame.s_discardPile.append(14, 0);
            cGame.s_playerList[prev].m_bCanPlayWDF = legal == 1;
            cGame.setMatchState(6);
            m.tapArea(cGame.TOUCH_CHOOSE_CHALLENGE);
            for (int i = 0; i < 200 && cGame.s_matchState == 6; i++) m.frame();
            assertEquals(1, cGame.s_matchState);
            drawn[legal] = legal == 0 ? cGame.s_cardlist[prev].m_length : cGame.s_cardlist[0].m_length;
            assertEquals(before + (legal == 0 ? 4 : 6), cGame.s_cardlist[prev].m_length + cGame.s_cardlist[0].m_length);
        }
        assertEquals(7, drawn[0]);
        assertEquals(8, drawn[1]);

        // 7-0: a 0 passes every hand on to the next seat in play
        humanOnTurn();
        cCardList[] lists = cGame.s_cardlist.clone();
        cGame.s_discardPile.append(0, 1);
        cGame.s_play70Turn = 0;
        cGame.setMatchState(7);
        m.frames(3);
        for (int seat = 0; seat < 4; seat++) assertTrue(cGame.s_cardlist[seat] == lists[cGame.getPrevTurn(seat)]);
        // a 7 played by the human: right picks the seat after the first offered, fire swaps the two hands
        humanOnTurn();
        int with = cGame.getNextTurn(cGame.getNextTurn(0));
        hand(0, 1, 1);
        hand(with, 9, 2, 9, 3);
        cGame.s_discardPile.append(7, 1);
        cGame.s_play70Turn = 0;
        cGame.setMatchState(7);
        m.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        m.frames(3);
        assertEquals(2, cGame.s_cardlist[0].m_length);
        assertEquals(1, cGame.s_cardlist[with].m_length);

        // the winner takes the cards left in the other hands: numbers at face value, action cards 20, wilds 50
        cGame.s_crtTurn = 0;
        hand(0);
        hand(3);
        hand(1, 7, 1, 11, 2, 14, 0);
        hand(2, 5, 3);
        cGame1.clearScore();
        cGame1.updateScore();
        assertEquals("[82, 0, 0, 0]", java.util.Arrays.toString(cGame.s_playerScore));
        // elimination table: each loser is charged their own cards
        cGame.s_matchRule |= 0x40;
        cGame1.clearScore();
        cGame1.updateScore();
        assertEquals("[0, 77, 5, 0]", java.util.Arrays.toString(cGame.s_playerScore));

        // a career round is won only with a score above every opponent's
        cGame2.setMatchMode(1);
        cGame.s_playerScore[0] = 82;
        assertTrue(cGame1.canGoToCareerNextLevel());
        cGame.s_playerScore[1] = 82;
        assertFalse(cGame1.canGoToCareerNextLevel());
    }
}
