/*
 * Turns taps, drags and key releases into small integer result codes for menu screens: confirm
 * overlays, two reward tables, a direction picker, the OK soft key and scroll arrows. Each reads
 * the shared touch point (m_rx, m_ry) and static selection fields, and writes any new selection
 * back to them. Several screens use a two-tap pattern: the first tap stores the chosen item in a
 * last-index field, and a second tap on the same item returns 5 (bits 1 and 4) and plays a sound.
 * The two update methods are step machines for the Wild Draw Four challenge and the 7/0 hand
 * swaps; each returns the match to state 1 when it finishes.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class cGame2 extends cGame {

    /**
     * Returns 5 when the overlay is confirmed, otherwise 0. Touch areas are int arrays shaped {0,
     * x, y, w, h}, so an array shorter than 5 skips hit testing.
     */
    public static int touch_overlay_update() {
        int touch = 0;
        // Overlay type 1 has two buttons. A tap sets game_OverlayStatus to 1 for ITEM1 or 0 for
        // ITEM2 and confirms; a drag only moves the status, so the choice can change before
        // release.
        if (game_OverlayType == 1) {
            if (!(TOUCH_CONFIRM_ITEM1 == null || TOUCH_CONFIRM_ITEM1.length < 5)) {
                if (touch_curPointWasInArea(TOUCH_CONFIRM_ITEM1)) {
                    game_OverlayStatus = 1;
                    touch = 1 | 4;
                } else if (touch_curPointWasInArea(TOUCH_CONFIRM_ITEM2)) {
                    game_OverlayStatus = 0;
                    touch = 1 | 4;
                } else if (isDraggedInArea(TOUCH_CONFIRM_ITEM1)) {
                    game_OverlayStatus = 1;
                } else if (isDraggedInArea(TOUCH_CONFIRM_ITEM2)) {
                    game_OverlayStatus = 0;
                }
            }
        } else {
            // Other overlay types are dismissed by a tap anywhere on screen or by key code 5.
            int key = WasAnyKeyReleased();
            if (touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) || key == 5) {
                touch = 1 | 4;
                playSound(0, 9);
            }
        }
        return touch;
    }

    /**
     * Returns 1 or 2 for the 50x30 areas above and below the upper column, 3 for a tap in the
     * lower grid, and 5 for a second tap on the same upper item. Returns 0 otherwise.
     */
    public static int touch_rewardsTable1_update() {
        int touch = 0;
        if (touch_curPointWasInArea(new int[]{0, REWARDSTABLE_UP_X + 10, REWARDSTABLE_UP_Y - 40, 50, 30})) {
            touch = 1;
        } else if (touch_curPointWasInArea(new int[]{0, REWARDSTABLE_UP_X + 10, REWARDSTABLE_UP_Y + (REWARDSTABLE_CHIP_WIDTH * REWARDSTABLE_UP_DISPLAYE_NUMBER) + 10, 50, 30})) {
            touch = 2;
        } else if (m_rx > REWARDSTABLE_DOWN_X && m_rx < (REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH) + REWARDSTABLE_DOWN_X && m_ry > REWARDSTABLE_DOWN_Y && m_ry < (REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH) + REWARDSTABLE_DOWN_Y && touch_curPointWasInArea(new int[]{0, REWARDSTABLE_DOWN_X, REWARDSTABLE_DOWN_Y, REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH, REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH})) {
            // Row-major grid index. With chip width 40, 5 per line, origin (100,200) and a tap at
            // (190,250): row 50/40=1 and column 90/40=2, giving 1*5+2=7.
            s_currentSelectItem1 = (((m_ry - REWARDSTABLE_DOWN_Y) / REWARDSTABLE_CHIP_WIDTH) * REWARDSTABLE_DOWN_DISPLAYE_PER_LINE) + ((m_rx - REWARDSTABLE_DOWN_X) / REWARDSTABLE_CHIP_WIDTH);
            touch = 3;
        } else if (m_rx > REWARDSTABLE_UP_X && m_rx < REWARDSTABLE_UP_X + REWARDSTABLE_CHIP_WIDTH && m_ry > REWARDSTABLE_UP_Y && m_ry < REWARDSTABLE_UP_Y + (REWARDSTABLE_CHIP_WIDTH * REWARDSTABLE_UP_DISPLAYE_NUMBER) && touch_curPointWasInArea(new int[]{0, REWARDSTABLE_UP_X, REWARDSTABLE_UP_Y, REWARDSTABLE_CHIP_WIDTH, REWARDSTABLE_CHIP_WIDTH * REWARDSTABLE_UP_DISPLAYE_NUMBER})) {
            // The upper column is one chip wide, so only the vertical offset picks the item. With
            // width 40, a tap 85 pixels below UP_Y gives item 2.
            s_currentSelectItem0 = (m_ry - REWARDSTABLE_UP_Y) / REWARDSTABLE_CHIP_WIDTH;
            // lastRTUpIndex persists between calls. The first tap on an item only records it, and
            // a later tap on the same item confirms it.
            if (lastRTUpIndex == s_currentSelectItem0) {
                touch = 1 | 4;
                playSound(0, 9);
            } else {
                lastRTUpIndex = s_currentSelectItem0;
            }
        }
        return touch;
    }

    /**
     * Works like the lower grid of touch_rewardsTable1_update, but here a second tap on the same
     * grid cell confirms and returns 5. Any tap in the upper column selects item 8 and returns 4.
     */
    public static int touch_rewardsTable2_update() {
        int touch = 0;
        if (m_rx > REWARDSTABLE_DOWN_X && m_rx < (REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH) + REWARDSTABLE_DOWN_X && m_ry > REWARDSTABLE_DOWN_Y && m_ry < (REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH) + REWARDSTABLE_DOWN_Y && touch_curPointWasInArea(new int[]{0, REWARDSTABLE_DOWN_X, REWARDSTABLE_DOWN_Y, REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH, REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH})) {
            s_currentSelectItem1 = (((m_ry - REWARDSTABLE_DOWN_Y) / REWARDSTABLE_CHIP_WIDTH) * REWARDSTABLE_DOWN_DISPLAYE_PER_LINE) + ((m_rx - REWARDSTABLE_DOWN_X) / REWARDSTABLE_CHIP_WIDTH);
            if (lastRTDownIndex == s_currentSelectItem1) {
                touch = 1 | 4;
                playSound(0, 9);
            } else {
                lastRTDownIndex = s_currentSelectItem1;
            }
        } else if (m_rx > REWARDSTABLE_UP_X && m_rx < REWARDSTABLE_UP_X + REWARDSTABLE_CHIP_WIDTH && m_ry > REWARDSTABLE_UP_Y && m_ry < REWARDSTABLE_UP_Y + (REWARDSTABLE_CHIP_WIDTH * REWARDSTABLE_UP_DISPLAYE_NUMBER) && touch_curPointWasInArea(new int[]{0, REWARDSTABLE_UP_X, REWARDSTABLE_UP_Y, REWARDSTABLE_CHIP_WIDTH, REWARDSTABLE_CHIP_WIDTH * REWARDSTABLE_UP_DISPLAYE_NUMBER})) {
            // Item 8 is a fixed index that marks the upper column as the choice, whichever chip in
            // it was tapped.
            s_currentSelectItem1 = 8;
            touch = 4;
        }
        return touch;
    }

    /**
     * last_changeColor_key remembers the previous direction, using 3 left, 4 right, 1 up and 2
     * down. A repeat tap on that same direction returns 5 to confirm.
     */
    public static int touch_selectColor_update() {
        int touch = 0;
        if ((3 == last_changeColor_key && touch_curPointWasInArea(TOUCH_SELECT_LEFT)) || ((4 == last_changeColor_key && touch_curPointWasInArea(TOUCH_SELECT_RIGHT)) || ((1 == last_changeColor_key && touch_curPointWasInArea(TOUCH_SELECT_UP)) || (2 == last_changeColor_key && touch_curPointWasInArea(TOUCH_SELECT_DOWN))))) {
            touch = 1 | 4;
            playSound(0, 9);
        } else if (touch_curPointWasInArea(TOUCH_SELECT_LEFT)) {
            last_changeColor_key = 3;
            touch = 0 | 3;
        } else if (touch_curPointWasInArea(TOUCH_SELECT_RIGHT)) {
            last_changeColor_key = 4;
            touch = 0 | 4;
        } else if (touch_curPointWasInArea(TOUCH_SELECT_UP)) {
            last_changeColor_key = 1;
            touch = 0 | 1;
        } else if (touch_curPointWasInArea(TOUCH_SELECT_DOWN)) {
            last_changeColor_key = 2;
            touch = 0 | 2;
        }
        return touch;
    }

    /**
     * Returns 18 only for an OK tap in state 9, when custom-mode help is off and menu_Selection is
     * nonzero, or in state 8, when career-table help is off and the step is 8 to 11. Otherwise it
     * returns 0 and only updates isDragSoftKeyOK.
     */
    public static int touch_softkey_update() {
        int touch = 0;
        if (touch_curPointWasInArea(TOUCH_SOFT_OK) && ((game_iCurrentState == 9 && !s_bCustomModeHelp && menu_Selection != 0) || (game_iCurrentState == 8 && !s_bCareerTableHelp && (cGame1.game_getStateStep() == 8 || cGame1.game_getStateStep() == 9 || cGame1.game_getStateStep() == 10 || cGame1.game_getStateStep() == 11)))) {
            touch = 0 | 18;
        } else if (isDraggedInArea(TOUCH_SOFT_OK)) {
            isDragSoftKeyOK = true;
        } else {
            isDragSoftKeyOK = false;
        }
        return touch;
    }

    /**
     * Returns 1 for the up arrow, 2 for the down arrow and 0 otherwise. The up arrow is tested
     * first.
     */
    public static int touch_vertical_arrow_update() {
        int touch = 0;
        if (touch_curPointWasInArea(TOUCH_MENU_STATISTICS_ARROW_UP)) {
            touch = 0 | 1;
        } else if (touch_curPointWasInArea(TOUCH_MENU_STATISTICS_ARROW_DOWN)) {
            touch = 0 | 2;
        }
        return touch;
    }

    /**
     * Resets unlock records to defaults. The icon flag 63 sets the low six bits and the difficulty
     * flag 3 sets the low two bits, while every other flag keeps only bit 0 or none.
     */
    private static void unlock_setRecordDefaultValue() {
        s_unlock_achievement_flag = 0;
        s_unlock_background_flag = 1;
        s_unlock_icon_flag = 63;
        s_unlock_chip_flag = 0;
        s_unlock_Difficult_flag = 3;
        s_use_bg_flag = 1;
        // Clears the first 30 base-condition entries, so the array must have at least 30 slots.
        for (int i = 0; i < 30; i++) {
            s_unlockBaseConditionArray[i] = 0;
        }
        calculateGameStatics(26, -1);
        calculateGameStatics(25, -1);
    }

    private static boolean updateAnimCtrl() {
        return false;
    }

    /**
     * Step machine. Step 0 decides whether to challenge, step 1 waits for the challenge-in
     * animation and then settles the penalty, and step 2 waits for the result animation. With the
     * challenge rule off it goes straight back to match state 1.
     */
    private static void updateChallengeDrawFour() {
        switch (s_challangeDrawFourStep) {
            case 0:
                int challenge;
                if (!s_ruleChallenge) {
                    setMatchState(1);
                } else if (s_playerList[s_crtTurn].m_playerType == 1) {
                    if (s_playerList[getPrevCrtTurn()].m_bCanPlayWDF) {
                        challenge = GLLib.Math_Rand(0, 100) < cPlayer.AI_CHALLENGE_LEGALLY[s_playerList[s_crtTurn].m_AILevel] ? 1 : 0;
                    } else {
                        challenge = GLLib.Math_Rand(0, 100) < cPlayer.AI_CHALLENGE_ILLEGALLY[s_playerList[s_crtTurn].m_AILevel] ? 1 : 0;
                    }
                    if (challenge != 0) {
                        s_challengeAnim.SetSprite(game_sprites[36]);
                        s_challengeAnim.SetAnim(CHALLENGE_1_CHALLENGE_IN, 1);
                        needRepaintPai = true;
                        s_challangeDrawFourStep++;
                        playSound(0, 2);
                    } else {
                        setMatchState(1);
                    }
                    needRepaintPai = true;
                } else if (touch_curPointWasInArea(TOUCH_CHOOSE_CHALLENGE)) {
                    s_bButtonChallengeDrawFour = false;
                    needRepaintPai = true;
                    s_challengeAnim.SetSprite(game_sprites[36]);
                    s_challengeAnim.SetAnim(CHALLENGE_1_CHALLENGE_IN, 1);
                    s_challangeDrawFourStep++;
                    calculateGameStatics(24, 1);
                    playSound(0, 2);
                } else if (touch_curPointWasInArea(TOUCH_CHOOSE_RIGHT_DRAW)) {
                    s_bButtonChallengeDrawFour = false;
                    setMatchState(1);
                } else {
                    s_bButtonChallengeDrawFour = true;
                }
                break;
            case 1:
                if (s_challengeAnim.IsAnimOver()) {
                    // A legal card means the challenger loses: getPunishNum gets true, the
                    // challenger draws and its turn is marked played. Otherwise the previous
                    // player draws the penalty.
                    if (s_playerList[getPrevCrtTurn()].m_bCanPlayWDF) {
                        getPunishNum(s_discardPile, true);
                        s_playerList[s_crtTurn].drawCards(s_penaltiesNum);
                        s_playerList[s_crtTurn].m_bIsPunishWDF = false;
                        cGame1.setFinishToSkipPenalties(s_playerList[s_crtTurn], false);
                        s_challengeAnim.SetSprite(game_sprites[38]);
                        s_challengeAnim.SetAnim(CHALLENGE_3_LOSE, 1);
                        s_challangeDrawFourStep++;
                        s_playerList[s_crtTurn].m_bPlayed = true;
                    } else {
                        getPunishNum(s_discardPile, false);
                        s_playerList[getPrevCrtTurn()].drawCards(s_penaltiesNum);
                        s_playerList[s_crtTurn].m_bIsPunishWDF = false;
                        s_playerList[s_crtTurn].m_bNeedSetHandPos = true;
                        s_playerList[s_crtTurn].UpdateBright(s_currentType, s_currentColor);
                        cGame1.setFinishToSkipPenalties(s_playerList[s_crtTurn], false);
                        s_challengeAnim.SetSprite(game_sprites[37]);
                        s_challengeAnim.SetAnim(CHALLENGE_2_WIN, 1);
                        s_challangeDrawFourStep++;
                        // Statistics and the unlock condition count only when the winning
                        // challenger is at location 0.
                        if (s_playerList[s_crtTurn].m_playerLocation == 0) {
                            calculateGameStatics(22, 1);
                            unlock_setBaseConditionArray(17, -1);
                        }
                    }
                    // Clearing after either branch stops the same penalty from being applied again
                    // on a later turn.
                    clearPenaltiesNum();
                }
                break;
            case 2:
                if (s_challengeAnim.IsAnimOver()) {
                    s_challengeAnim.SetAnim(-1, -1);
                    setMatchState(1);
                }
                break;
        }
    }

    /**
     * Does nothing unless a 7 or 0 effect is pending (s_play70Turn is not -1) and the discard pile
     * has a top card.
     */
    private static void updateChangeCardlist() {
        if (s_discardPile.m_rightEnd != null && s_play70Turn != -1) {
            int topCardType = s_discardPile.m_rightEnd.m_type;
            int[] moveCardTurn;
            cCardList[] cardList;
            int i;
            cCard tempCard;
            int minLength;
            switch (s_changeCardListState) {
                case 0:
                    // A 7 swaps hands with another player
                    if (topCardType == 7) {
                        cCard mcard;
                        if (s_playerList[s_play70Turn].m_playerType == 0) {
                            // Key and touch codes are ORed together: 3 or 10 moves to the previous
                            // target, 4 or 12 to the next, and 5 or 11 swaps. The do-while loops
                            // never settle on index 0.
                            int k = WasAnyKeyReleased() | touch_changeCard_update();
                            if (k == 3 || k == 10) {
                                do {
                                    changeWithTurn = getPrevTurn(changeWithTurn);
                                } while (changeWithTurn == 0);
                            } else if (k == 4 || k == 12) {
                                do {
                                    changeWithTurn = getNextTurn(changeWithTurn);
                                } while (changeWithTurn == 0);
                            } else if (k == 5 || k == 11) {
                                swapTwoCardlist(s_play70Turn, changeWithTurn);
                                // After the swap, each card is set moving from its previous
                                // owner's position so the exchange animates.
                                for (mcard = s_cardlist[s_play70Turn].m_leftEnd; mcard != null; mcard = mcard.m_right) {
                                    mcard.setMove(true, 30, changeWithTurn, s_cardlist[s_play70Turn]);
                                }
                                for (mcard = s_cardlist[changeWithTurn].m_leftEnd; mcard != null; mcard = mcard.m_right) {
                                    mcard.setMove(true, 30, s_play70Turn, s_cardlist[changeWithTurn]);
                                }
                                s_changeCardListState++;
                                // Resetting the target makes the next 7 start its selection from
                                // index 0.
                                changeWithTurn = 0;
                                playSound(0, 4);
                            }
                        } else {
                            // The AI swaps with the player holding the fewest cards
                            minLength = 100;
                            for (int i2 = 0; i2 < 4; i2++) {
                                if (!(i2 == s_play70Turn || s_playerList[i2].m_playerType == 2 || s_cardlist[i2].m_length >= minLength)) {
                                    minLength = s_cardlist[i2].m_length;
                                    changeWithTurn = i2;
                                }
                            }
                            swapTwoCardlist(s_play70Turn, changeWithTurn);
                            for (mcard = s_cardlist[s_play70Turn].m_leftEnd; mcard != null; mcard = mcard.m_right) {
                                mcard.setMove(true, 30, changeWithTurn, s_cardlist[s_play70Turn]);
                            }
                            for (mcard = s_cardlist[changeWithTurn].m_leftEnd; mcard != null; mcard = mcard.m_right) {
                                mcard.setMove(true, 30, s_crtTurn, s_cardlist[changeWithTurn]);
                            }
                            s_changeCardListState++;
                            changeWithTurn = 0;
                            playSound(0, 4);
                        }
                    } else if (topCardType == 0) {
                        // A 0 passes every hand on to the next player
                        moveCardTurn = new int[4];
                        cardList = new cCardList[4];
                        for (i = 0; i < 4; i++) {
                            cardList[i] = s_cardlist[i];
                            if (s_playerList[i].m_playerType != 2) {
                                s_cardlist[i] = null;
                            }
                        }
                        for (i = 0; i < 4; i++) {
                            if (s_playerList[i].m_playerType != 2) {
                                s_cardlist[i] = cardList[getPrevTurn(i)];
                                s_playerList[i].m_cardList = s_cardlist[i];
                                // Owner and location are relinked so the moved list draws and
                                // plays as the new holder's hand.
                                s_cardlist[i].m_player = s_playerList[i];
                                s_cardlist[i].m_cardListLocation = s_playerList[i].m_playerLocation;
                                moveCardTurn[i] = getPrevTurn(i);
                            }
                        }
                        for (i = 0; i < 4; i++) {
                            tempCard = s_cardlist[i].m_leftEnd;
                            while (tempCard != null) {
                                tempCard.setMove(true, 30, moveCardTurn[i], s_cardlist[i]);
                                tempCard = tempCard.m_right;
                            }
                        }
                        s_changeCardListState++;
                    }
                    break;
                case 1:
                    // Ends the effect, and clearing s_play70Turn makes later calls no-ops until
                    // another 7 or 0 is played.
                    setMatchState(1);
                    s_play70Turn = -1;
                    break;
            }
        }
    }
}
