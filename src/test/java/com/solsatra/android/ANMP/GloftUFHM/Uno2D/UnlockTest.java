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

/** The unlock screens: winning the last career round unlocks the hard difficulty and a background. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlockTest {
    private final MatchPlay m = new MatchPlay().toTitle();

    @Test
    public void winningTheLastCareerRoundUnlocksHard() throws Exception {
        m.toState(9);
        cGame.game_SwitchStateByLoading(15, 1, 1, cGame.CAREER_GAME_RULES[14], false);
        m.intoMatch();
        cGame.s_gameRound = 14;
        cGame2.setDifficulty(0);
        cGame1.clearScore();
        assertTrue(cGame1.isDifficultLock(2));
        // the human's last card, played by the fire key on their turn
        cPlayer p = cGame.s_playerList[0];
        for (int i = 0; i < 3000 && !(cGame.s_crtTurn == 0 && cGame.s_matchState == 1 && p.m_bIsInTurn && !p.m_bPlayed && !p.m_bIsSkipped
                && !p.m_bIsPunished && !p.m_bIsPunishWDF && !cGame.isPlayerCanJumpIn() && cGame.s_movePile == null && cGame.s_frameDelay <= 0); i++) m.frame();
        // a plain number card of the current colour that is still in the draw pile (the deal is random)
        int type = 3;
        for (int t : new int[] {3, 4, 5, 6, 8, 9, 1, 2}) {
            if (inDrawPile(t, cGame.s_currentColor)) { type = t; break; }
        }
        hand(0, type, cGame.s_currentColor);
        p.m_bNeedSetHandPos = true;
        m.frames(2);
        m.key(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int i = 0; i < 200 && cGame.s_matchState != 2; i++) m.frame();
        assertEquals(2, cGame.s_matchState);
        assertFalse(cGame1.isDifficultLock(2));
        // result, score table, the round message, then the unlock screens
        for (int i = 0; i < 300 && cGame.s_matchState != 9; i++) {
            if (i % 10 == 0) m.key(KeyEvent.KEYCODE_DPAD_CENTER);
            else m.frame();
        }
        assertEquals(9, cGame.s_matchState);
        java.util.List<String> items = new java.util.ArrayList<>();
        for (int i = 0; i < cGame.s_unlockItemNum; i++) items.add(cGame.s_unLockItem[i][0] + ":" + cGame.s_unLockItem[i][1]);
        assertTrue(items.toString(), items.contains("1:3") && items.contains("4:2"));
        // the unlock screen as the user sees it, for a look: target/unlock.png
        android.graphics.Bitmap shot = m.d.frames(40);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/unlock.png")) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static boolean inDrawPile(int type, int color) {
        for (cCard c = cGame.s_drawPile.m_leftEnd; c != null; c = c.m_right) {
            if (c.m_type == type && c.m_color == color) return true;
        }
        return false;
    }
}
