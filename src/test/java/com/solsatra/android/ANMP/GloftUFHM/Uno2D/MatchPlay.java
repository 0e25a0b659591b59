package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

/**
 * Plays the 2-D game's matches in tests on a {@link GameDriver}: the game's own state switches, frames until a match
 * runs, the human's moves by keys and taps, hands dealt from the draw pile.
 */
final class MatchPlay {
    final GameDriver d = new GameDriver();

    /** From a fresh start to the title. */
    MatchPlay toTitle() {
        for (int i = 0; i < 1000 && cGame.game_iCurrentState != 4; i++) d.frames(1);
        assertEquals(4, cGame.game_iCurrentState);
        return this;
    }

    void frame() {
        d.frames(1);
    }

    void frames(int n) {
        d.frames(n);
    }

    void key(int code) {
        d.key(code);
    }

    /** Goes to a game state the way the menus do, and plays frames until it runs. */
    MatchPlay toState(int state) {
        cGame1.game_SwitchState(state);
        for (int i = 0; i < 100 && cGame.game_iCurrentState != state; i++) frame();
        frames(5);
        assertEquals(state, cGame.game_iCurrentState);
        return this;
    }

    /** Plays frames through the loading screen, the objective and the first-match help pages to the first turn. */
    void intoMatch() {
        for (int i = 0; i < 600 && !(cGame.game_iCurrentState == 15 && cGame.s_matchState == 1 && !cGame.s_bisInTutorial); i++) {
            if (cGame.game_iCurrentState == 5 && cGame1.game_getStateStep() >= 1 || cGame.game_iCurrentState == 15 && cGame.s_bisInTutorial) d.tap(240, 280);
            else frame();
        }
        assertEquals("state " + cGame.game_iCurrentState + " step " + cGame1.game_getStateStep(), 15, cGame.game_iCurrentState);
        assertEquals(1, cGame.s_matchState);
    }

    /** A custom match with the given rule rows, from the custom menu's own start, to its first turn; every hand emptied. */
    void customMatch(int... rows) {
        toState(9);
        System.arraycopy(rows, 0, cGame.s_customItemSel, 0, 9);
        cGame.dealWithCustomStartGame();
        intoMatch();
        for (int seat = 0; seat < 4; seat++) hand(seat);
    }

    /** Taps the middle of one of the game's rectangular touch areas {0, x, y, w, h}. */
    void tapArea(int[] area) {
        d.tap(area[1] + area[3] / 2, area[2] + area[4] / 2);
    }

    /** Plays frames until the match is in {@code state}, at most {@code max}; a human seat on turn plays or draws. */
    void playUntil(int state, int max) {
        for (int i = 0; i < max && cGame.s_matchState != state; i++) {
            cPlayer p = cGame.s_playerList[cGame.s_crtTurn];
            if (cGame.s_matchState == 1 && p.m_playerType == 0 && p.m_bIsInTurn && !p.m_bPlayed && cGame.s_movePile == null
                    && cGame.s_frameDelay <= 0 && !cGame.s_bisInTutorial) humanMove(p);
            else if (cGame.s_matchState == 4 && p.m_playerType == 0) key(KeyEvent.KEYCODE_DPAD_UP);
            else if (cGame.s_bisInTutorial) d.tap(240, 160);
            else frame();
        }
        assertEquals(state, cGame.s_matchState);
    }

    /** The human's move: the first lit card by the fire key, else a draw by the draw button. */
    void humanMove(cPlayer p) {
        int i = 0;
        for (cCard c = p.m_cardList.m_leftEnd; c != null; c = c.m_right, i++) {
            if (c.m_bright != 0) {
                p.m_cardSelect = i;
                key(KeyEvent.KEYCODE_DPAD_CENTER);
                return;
            }
        }
        if (p.m_bCanDrawCard) tapArea(cGame.TOUCH_CHOOSE_UNO);
        else frame();
    }

    /**
     * Replaces a seat's hand with the given cards (type, colour pairs) from the draw pile, in the hand's own order. A card
     * that the deal left in another seat's hand or on the discard pile is first swapped there for one from the draw pile.
     */
    static void hand(int seat, int... cards) {
        cCardList list = cGame.s_cardlist[seat];
        while (list.m_length > 0) cCardList.moveBetweenTwoList(list, 0, cGame.s_drawPile, 0);
        for (int i = 0; i < cards.length; i += 2) {
            int at = indexOf(cGame.s_drawPile, cards[i], cards[i + 1]);
            for (int s = 0; at < 0; s++) {
                if (s > 4) throw new AssertionError("no card " + cards[i] + "/" + cards[i + 1]);
                cCardList other = s < 4 ? cGame.s_cardlist[s] : cGame.s_discardPile;
                int from = s == seat || other == null ? -1 : indexOf(other, cards[i], cards[i + 1]);
                if (from < 0) continue;
                cCardList.moveBetweenTwoList(other, from, cGame.s_drawPile, 0);
                cCardList.moveBetweenTwoList(cGame.s_drawPile, 1, other, from);
                at = 0;
            }
            list.search(cards[i], cards[i + 1]);
            cCardList.moveBetweenTwoList(cGame.s_drawPile, at, list, list.m_searchPos);
        }
    }

    private static int indexOf(cCardList list, int type, int color) {
        int at = 0;
        for (cCard c = list.m_leftEnd; c != null; c = c.m_right, at++) if (c.m_type == type && c.m_color == color) return at;
        return -1;
    }

    /** The lit flag of a card in a seat's hand. */
    static int lit(int seat, int type, int color) {
        cCard c = cGame.s_cardlist[seat].m_leftEnd;
        while (c.m_type != type || c.m_color != color) c = c.m_right;
        return c.m_bright;
    }

    /** Seat 0 (the human) on turn, with nothing pending. */
    static cPlayer humanOnTurn() {
        cGame.s_crtTurn = 0;
        cPlayer p = cGame.s_playerList[0];
        p.m_bIsInTurn = true;
        p.m_bPlayed = p.m_bIsSkipped = p.m_bIsPunished = p.m_bIsPunishWDF = p.m_bHasDrawCardCurTurn = false;
        cGame.clearPlayerJumpIn();
        return p;
    }

    static int seatsInPlay() {
        int n = 0;
        for (int i = 0; i < 4; i++) if (cGame.s_playerList[i].m_playerType != 2) n++;
        return n;
    }
}
