/*
 * Drives the per-frame logic of a four-player card match, with updateMatch as the entry point that
 * branches on cGame.s_matchState. The match moves through dealing (0), play (1), the result screen
 * (2), waiting for an UNO call (5), passing the device in hot-seat mode (8) and the unlock screens
 * (9), and each handler calls cGame.setMatchState to move on. In play, movement, card effects and
 * frame delays must all finish before the current player acts or the turn passes. All state lives
 * in static fields of cGame and cGame1, so these methods rely on the order in which the frame loop
 * calls them.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class cGame2 extends cGame {

    private static void updateDealCards() {
        // A modulo by 1 is always zero, so this block runs on every frame and deals one step per
        // frame.
        if ((cGame.game_iStateFrameCounter % 1 == 0 ? 1 : 0) != 0) {
            // Deals round-robin: the player at s_dealAnim gets one card only while below their
            // s_itemFirstDeal target, and the index always advances modulo 4. A player who is
            // already full is skipped this frame, so dealing ends when all four reach their
            // targets.
            if (cGame.s_playerList[cGame.s_dealAnim].m_cardList.m_length < cGame.s_itemFirstDeal[cGame.s_dealAnim]) {
                cGame.s_playerList[cGame.s_dealAnim].drawCards(1);
                cGame.s_dealAnim++;
                cGame.s_dealAnim %= 4;

                // PLAY DEAL SOUND
                cGame.playSound$486912df(0,1);
            } else if (cGame.s_playerList[cGame.s_dealAnim].m_cardList.m_length >= cGame.s_itemFirstDeal[cGame.s_dealAnim]) {
                cGame.s_dealAnim++;
                cGame.s_dealAnim %= 4;
            }
        }
        // Dealing is complete only when all four hands exactly match their targets, so this block
        // runs once the last card lands.
        if (cGame.s_playerList[0].m_cardList.m_length == cGame.s_itemFirstDeal[0]
                && cGame.s_playerList[1].m_cardList.m_length == cGame.s_itemFirstDeal[1]
                && cGame.s_playerList[2].m_cardList.m_length == cGame.s_itemFirstDeal[2]
                && cGame.s_playerList[3].m_cardList.m_length == cGame.s_itemFirstDeal[3]) {
            // Any positive s_playerScore means scores from earlier rounds are shown over the deal,
            // which needs an acknowledgement before play starts.
            boolean bDealScoreExist = false;
            for (int i = 0; i < 4; i++) {
                if (cGame.s_playerScore[i] > 0) {
                    bDealScoreExist = true;
                    break;
                }
            }
            // With scores on screen, wait for a key press and the end of the score animation
            if (bDealScoreExist) {
                int key = WasAnyKeyReleased();
                // The method stays here, repainting, until one of the accepted keys or a
                // full-screen tap arrives and s_scoreBegin has finished animating. The || binds
                // last, so a running animation blocks even after a key press.
                if (!GLLib.WasKeyReleased(11) && !GLLib.WasKeyReleased(5) && !touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) && key != 5 || !cGame.s_scoreBegin.IsAnimOver()) {
                    cGame.needRepaintPai = true;
                    return;
                }
            }
            // Clears the tap-tracking and selection state so input from the deal screen does not
            // carry into the first turn.
            cGame.last_tap = -1L;
            cGame.check_D_tap = false;
            cGame.m_selectedCard_state = 0;
            int pos;
            cCard card;
            do {
                // The extra modulo keeps pos inside 0 to m_length-1 whatever Math_Rand returns at
                // its upper bound.
                pos = GLLib.Math_Rand(0, cGame.s_drawPile.m_length) % cGame.s_drawPile.m_length;
                card = cGame.s_drawPile.returnAt(pos);
            } while (card.m_type >= 10);
            // The opening card sets the current type and color that later plays must match.
            cGame.s_currentType = card.m_type;
            cGame.s_currentColor = card.m_color;
            card.m_bright = 1;
            cCardList.moveBetweenTwoList(cGame.s_drawPile, pos, cGame.s_discardPile, cGame.s_discardPile.m_length);
            card.m_bNeedPaintInDiscardPile = true;
            // Slot 5 of s_discardPilePainter is filled directly with the opening card so it is
            // drawn on the discard pile.
            cCard.s_discardPilePainter[5] = card;
            cGame.needRepaintPai = true;
            // The turn is granted before the state becomes 1, so the first player is already
            // active when updateMatch reaches the play branch.
            cGame.s_playerList[cGame.s_crtTurn].getTurn();
            cGame1.setDisplayTutorialPage(0);
            cGame.setMatchState(1);
            // Highlights the current player's playable cards against the opening card.
            cGame.s_playerList[cGame.s_crtTurn].UpdateBright(cGame.s_currentType, cGame.s_currentColor);
        }
    }

    private static void updateHotSeatChange() {
        switch(cGame.s_hotSeatStep) {
            case 0:
                // Frame 0 plans the icon moves and frames 1 to 19 animate them. At frame 20 the
                // icons snap into place and the step advances.
                if (cGame.s_hotSeatFrameCounter == 0) {
                    cGame.playSound$486912df(0,3);
                    for (int i = 0; i < 4; i++) {
                        // Slot i of s_IconPos goes to the player i places after the next turn, so
                        // the player about to act lands in slot 0.
                        cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_iconDesX = cGame.s_IconPos[i + 0][0];
                        cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_iconDesY = cGame.s_IconPos[i + 0][1];
                        // Speed is the remaining distance divided by 20 with integer division. For
                        // a 50-pixel gap, vx is 2, so 19 moving frames cover only 38 pixels, and
                        // the snap at frame 20 closes the gap.
                        cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_iconMoveVx = (cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_iconDesX - cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_playerIcon.posX) / 20;
                        cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_iconMoveVy = (cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_iconDesY - cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_playerIcon.posY) / 20;
                    }
                } else if (cGame.s_hotSeatFrameCounter < 20) {
                    for (int i = 0; i < 4; i++) {
                        cGame.s_playerList[i].m_playerIcon.posX = cGame.s_playerList[i].m_playerIcon.posX + cGame.s_playerList[i].m_iconMoveVx;
                        cGame.s_playerList[i].m_playerIcon.posY = cGame.s_playerList[i].m_playerIcon.posY + cGame.s_playerList[i].m_iconMoveVy;
                    }
                } else if (cGame.s_hotSeatFrameCounter >= 20) {
                    for (int i = 0; i < 4; i++) {
                        cGame.s_playerList[i].m_playerIcon.posX = cGame.s_playerList[i].m_iconDesX;
                        cGame.s_playerList[i].m_playerIcon.posY = cGame.s_playerList[i].m_iconDesY;
                    }
                    cGame.s_hotSeatStep++;
                }
                break;

            case 1:
                // The turn is handed over only after the icons have settled.
                goToNextTurn();
                cGame.s_hotSeatStep++;
                break;

            case 2:
                int key = WasAnyKeyReleased();
                // Waits for the player now holding the device to confirm before play resumes in
                // the state goToNextTurn recorded.
                if (GLLib.WasKeyReleased(11) || GLLib.WasKeyReleased(5) || touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) || key == 5) {
                    cGame.setMatchState(cGame.s_gameStateAfterGoToNextTurn);
                }
                break;
        }
        // The counter rises on every call, whatever the step, so step 0 relies on it being 0 when
        // this state begins.
        cGame.s_hotSeatFrameCounter++;
    }

    public static void updateMatch() {
        switch(cGame.s_matchState) {
            case 0:
                updateDealCards();
                break;

            case 1:
                // Decides whether to sample a touch on the UNO button. This happens on a human
                // turn that is ready to act with nothing moving, while the UNO button is showing
                // and not yet touched, or on a human turn that may still draw.
                if (cGame.s_playerList[cGame.s_crtTurn].m_playerType == 0 && cGame.s_frameDelay <= 0 && cGame.s_matchState == 1 && !cGame.s_playerList[cGame.s_crtTurn].m_bPlayed && !cGame.s_playerList[cGame.s_crtTurn].m_bIsSkipped && !cGame.s_playerList[cGame.s_crtTurn].m_bIsPunished && !cGame.s_playerList[cGame.s_crtTurn].m_bIsPunishWDF && cGame.s_movePile == null && cGame.s_playerList[cGame.s_crtTurn].m_bCanDrawCard
                        || cGame.s_bButtonUNO && !cGame.touchUNO || cGame.s_playerList[cGame.s_crtTurn].m_playerType == 0 && cGame.s_playerList[cGame.s_crtTurn].m_bCanDrawCard && !cGame.touchUNO) {
                    cGame.touchUNO = touch_curPointWasInArea(TOUCH_CHOOSE_UNO);
                }

                // A touch on the UNO button is handled at once through updateWaitCallUNO, with
                // touch_uno set so that method accepts the call without a fresh touch.
                if (!cGame.s_playerList[0].m_bCanDrawCard && cGame.s_bButtonUNO && cGame.touchUNO) {
                    cGame.touchUNO = false;
                    cGame.touch_uno = true;
                    updateWaitCallUNO();
                    return;
                }

                // The three controllers are checked in order and any of them can hold the frame.
                // Movement and effects block first, then the turn hand-off, then the countdown
                // delay.
                if (updateMoveCtrl() || updateAnimCtrl() || updateTimeCtrl()) {
                    return;
                }
                if (cGame.s_winner != null) {
                    // A human win and a loss update different statistics and unlock condition
                    // slots. Both then share the slot updates and clears below.
                    if (cGame.s_winner.m_playerType == 0) {
                        calculateGameStatics(20, 1);
                        unlock_setBaseConditionArray(0, -1);
                        unlock_setBaseConditionArray(1, -1);
                        unlock_setBaseConditionArray(2, -1);
                        unlock_setBaseConditionArray(24, -1);
                    } else {
                        calculateGameStatics(21, 1);
                        unlock_clearBaseConditionArray(1);
                        unlock_clearBaseConditionArray(2);
                    }
                    unlock_setBaseConditionArray(5, -1);
                    unlock_setBaseConditionArray(3, -1);

                    unlock_clearBaseConditionArray(6);
                    unlock_clearBaseConditionArray(7);
                    unlock_clearBaseConditionArray(8);
                    unlock_clearBaseConditionArray(9);
                    unlock_clearBaseConditionArray(21);
                    unlock_clearBaseConditionArray(22);

                    // The unlock check runs only when s_bNeedCheckUnlock was raised, and the flag
                    // is cleared so it runs once.
                    if (cGame.s_bNeedCheckUnlock) { checkConditionToUnlock(true); cGame.s_bNeedCheckUnlock = false; }

                    // The winner is decided, so the match moves to the result screen and the
                    // softkeys are reset.
                    cGame.setMatchState(2);
                    cGame1.softkey_Init(-1, -1, false);
                    return;
                } else {
                    if (cGame.s_winner == null) {
                        updatePlayCards();
                    }
                    if (cGame.s_bNeedCheckUnlock) { checkConditionToUnlock(true); cGame.s_bNeedCheckUnlock = false; }
                }
                break;

            case 2:
                updateWinLose();
                break;

            case 5:
                updateWaitCallUNO();
                break;

            case 6:
                updateChallengeDrawFour();
                break;

            case 7:
                updateChangeCardlist();
                break;

            case 8:
                updateHotSeatChange();
                break;

            case 9:
                updateUnlock();
                break;
        }

        // A debug toggle that flips s_bDrawCheat on key 17 while cheat_bQuickWinLose is set. It is
        // checked in every match state.
        if (cGame.cheat_bQuickWinLose && GLLib.WasKeyReleased(17)) {
            cGame.s_bDrawCheat = !cGame.s_bDrawCheat;
        }
    }

    private static boolean updateMoveCtrl() {
        // Returns true, holding the frame, while the move pile is still moving or a card effect is
        // still running.
        if ((cGame.s_movePile == null || !cGame.s_movePile.m_bMove) && isCardEffectOver()) {
            // m_bPlayed marks a finished action. Clearing it first means the hand-off below
            // happens only once per play.
            if (cGame.s_playerList[cGame.s_crtTurn].m_bPlayed) {
                cGame.s_playerList[cGame.s_crtTurn].m_bPlayed = false;
                // In hot-seat mode, when the next player is also human and no one has won, the
                // match goes through the pass-device screen. Otherwise the turn passes at once.
                if (!cGame.s_bTwoPlayerRuleReversed && cGame.s_bHotSeatMode && cGame.s_playerList[cGame.getNextCrtTurn()].m_playerType == 0 && cGame.s_winner == null) {
                    cGame.setMatchState(8);
                } else {
                    goToNextTurn();
                    cGame.setMatchState(cGame.s_gameStateAfterGoToNextTurn);
                }
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    private static void updatePlayCards() {
        cGame.s_playerList[cGame.s_crtTurn].UpdateBright(cGame.s_currentType, cGame.s_currentColor);
        play$155944bb(cGame.s_playerList[cGame.s_crtTurn]);
    }

    private static boolean updateTimeCtrl() {
        if (cGame.s_frameDelay > 0) {
            // On a human turn the wait is cut to one frame, unless the previous player may still
            // be challenged for not calling UNO. In that case the full delay is kept so the
            // challenge check can run.
            if (cGame.s_playerList[cGame.s_crtTurn].m_playerType == 0 && !cGame.s_playerList[cGame.getPrevCrtTurn()].m_bNeedCheckUNO && cGame.s_frameDelay > 1) {
                cGame.s_frameDelay = 1;
            }

            // Punished or skipped players need no thinking pause either, with the same exception
            // for a pending UNO challenge.
            if ((cGame.s_playerList[cGame.s_crtTurn].m_bIsPunished || cGame.s_playerList[cGame.s_crtTurn].m_bIsSkipped) && !cGame.s_playerList[cGame.getPrevCrtTurn()].m_bNeedCheckUNO && cGame.s_frameDelay > 1) {
                cGame.s_frameDelay = 1;
            }

            // The AI challenge is rolled only when the countdown is exactly 5, so it is tried at
            // most once per delay. A larger AI_CHALLENGE_UNO value for the current player's AI
            // level makes it more likely. The previous player must have one card or fewer and must
            // not have called UNO.
            if (cGame.s_ruleChallenge && !cGame.s_bHotSeatMode && cGame.s_frameDelay == 5 && cGame.s_playerList[cGame.getPrevCrtTurn()].m_bNeedCheckUNO && !cGame.s_playerList[cGame.getPrevCrtTurn()].m_bHasCallUNO && cGame.s_playerList[cGame.getPrevCrtTurn()].m_cardList.m_length < 2 && GLLib.Math_Rand(0, 100) < cPlayer.AI_CHALLENGE_UNO[cGame.s_playerList[cGame.s_crtTurn].m_AILevel]) {
                // A successful challenge makes the previous player draw two cards and plays the
                // challenge animation, whose frame rectangle is stored in slot 5.
                cGame.s_playerList[cGame.getPrevCrtTurn()].drawCards(2);
                // PLAY DRAW 2 SOUND EFFECT
                cGame.playSound$486912df(0,2);
                
                cGame.s_challengeUNOAnim.SetSprite(cGame.game_sprites[36]);
                cGame.s_challengeUNOAnim.SetAnim(cGame.CHALLENGE_1_CHALLENGE_IN, 1);
                sprtieRectOld[5] = RetAniFrameRect(s_challengeUNOAnim);
            }

            // When a non-human player missed its UNO call, a marker is drawn for the whole delay.
            // This lets the human notice it.
            if (cGame.s_ruleChallenge && !cGame.s_bHotSeatMode && cGame.s_playerList[cGame.getPrevCrtTurn()].m_playerType != 0 && cGame.s_playerList[cGame.getPrevCrtTurn()].m_bNeedCheckUNO && !cGame.s_playerList[cGame.getPrevCrtTurn()].m_bHasCallUNO && cGame.s_playerList[cGame.getPrevCrtTurn()].m_cardList.m_length < 2) {
                cGame.s_drawChallengeUnoStar = true;
                cGame.needRepaintPai = true;
            }
            cGame.s_frameDelay--;
            return true;
        } else if (cGame.s_drawChallengeUnoStar) {
            cGame.s_drawChallengeUnoStar = false;
            cGame.needRepaintPai = true;
            return false;
        }
        return false;
    }

    private static void updateUnlock() {
        if (cGame1.game_getStateStep() == 3) {
            int key = WasAnyKeyReleased();
            if (touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) || key == 5) {
                // Each confirm shows the next unlocked item. After the last one the match mode is
                // updated, but only if a winner is still set, and then the winner is cleared.
                if (cGame.s_unlockItemIndex == cGame.s_unlockItemNum - 1) {
                    if (cGame.s_winner != null) {
                        cGame1.updateMatchMode();
                    }
                    cGame.s_winner = null;
                } else {
                    cGame.s_unlockItemIndex++;
                    cGame.playSound$486912df(0,18);
                }
            }
        }
    }

    private static void updateWaitCallUNO() {
        // A touch on the button, or a touch already passed from updateMatch, records the UNO call
        // and returns to play.
        if (touch_curPointWasInArea(TOUCH_CHOOSE_UNO) || cGame.touch_uno) {
            cGame.s_playerList[cGame.s_crtTurn].m_cardSelect = 0;
            cGame.s_playerList[cGame.s_crtTurn].callUNO();
            cGame.s_bButtonUNO = false;
            cGame.touch_uno = false;
            cGame.setMatchState(1);
        }

        // If the countdown reaches zero without a call, the player is flagged for checking, which
        // opens the challenge window in updateTimeCtrl. The countdown is still decremented in the
        // frame a call is made.
        if (--cGame.s_delayWaitUNO == 0) {
            cGame.s_playerList[cGame.s_crtTurn].m_bNeedCheckUNO = true;
            cGame.s_bButtonUNO = false;
            cGame.setMatchState(1);
        }
    }

    private static void updateWinLose() {
        int key = WasAnyKeyReleased();
        if (cGame.s_winLostStep == 0) {
            // curAnim of -1 means no result animation has started, so the win or lose animation
            // and its sound start only once.
            if (cGame.s_winLoseAnim.curAnim == -1) {
                if (cGame.s_winner.m_playerType == 0) {
                    cGame.s_winLoseAnim.SetSprite(cGame.game_sprites[40]);
                    cGame.s_winLoseAnim.SetAnim(cGame.YOUWIN_UNO_YOUWIN, 1);
                    System.out.println("222222222222222222 SOUND_MID_WIN 2222222222222222222222222");
                    cGame.playSound$486912df(0,16);
                } else {
                    cGame.s_winLoseAnim.SetSprite(cGame.game_sprites[41]);
                    cGame.s_winLoseAnim.SetAnim(cGame.YOULOSE_UNO_YOULOSE, 1);
                    cGame.playSound$486912df(0,17);
                }
            }

            // Input is ignored until the result animation ends, then the score screen opens.
            if ((touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) || key == 5) && cGame.s_winLoseAnim.IsAnimOver()) {
                cGame.s_winLostStep = 1;
                cGame1.setDisplayTutorialPage(10);
                
                // PLAY SCORE SCREEN SOUND
                System.out.println("1111111111 SOUND_MID_SCORE_SCREEN 111111111111111111111111");
                cGame.playSound$486912df(0,19);
            }
        } else if (cGame.s_winLostStep == 1) {
            // An overlay answer is handled before any tap, and only once, because
            // game_bOverlayEvent is cleared here.
            if (cGame.game_bOverlayEvent) {
                cGame.game_bOverlayEvent = false;
                cGame.m_genericTimer = 0L;
                cGame.m_genericCounter = 1;

                if (cGame.game_OverlayID == 195) {
                    // Status 1 on the confirm dialog replays. In match mode 1, scores clear only
                    // in round 0 and the record is saved. In other modes they always clear.
                    if (cGame.game_OverlayStatus == 1) {
                        if (getMatchMode() == 1) {
                            if (cGame.s_gameRound == 0) cGame1.clearScore();
                            cGame.s_career_level_change = 0;
                            cGame1.averageScoreWithHumanPlayer();
                            cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                        } else {
                            cGame1.clearScore();
                        }
                        initMatch();
                        cGame1.softkey_Init(-1, -2, false);
                        cGame.s_winner = null;
                    } else {
                        if (cGame.s_unlockItemNum > 0) {
                            cGame.setMatchState(9);
                        } else {
                            cGame1.updateMatchMode();
                            cGame.s_winner = null;
                        }
                    }
                } else if (cGame.game_OverlayID == 196) {
                    if (cGame.s_unlockItemNum > 0) {
                        cGame.setMatchState(9);
                    } else {
                        cGame1.updateMatchMode();
                        cGame.s_winner = null;
                    }
                }
            } else if (touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) || key == 5) {
                if (cGame1.isRuleChallengeUNO()) {
                    for (int i = 0; i < 4; i++) {
                        // In this rule set, every player whose score exceeds s_quickScoreHighest
                        // has m_playerType set to 2 before the match mode updates.
                        if (cGame.s_playerScore[i] > cGame.s_quickScoreHighest) {
                            cGame.s_playerList[i].m_playerType = 2;
                        }
                    }
                    cGame1.updateMatchMode();
                    cGame.s_winner = null;
                } else {
                    // If the displayed score still trails the real one, the first tap jumps it to
                    // the final value and returns early. This skips stopSound, so a second tap is
                    // needed to go on.
                    if (cGame.s_playerDrawScore[cGame.s_crtTurn] < cGame.s_playerScore[cGame.s_crtTurn]) {
                        cGame.s_playerDrawScore[cGame.s_crtTurn] = cGame.s_playerScore[cGame.s_crtTurn];
                        return;
                    }
                    // For results 1 and 2, outside match mode 3, a message (196) or a confirm
                    // dialog (195) opens. Its answer comes back through the overlay branch above.
                    if (getWinOrLose() == 1 && cGame.s_matchMode != 3) {
                        cGame.menu_Transition = 2;
                        cGame.overlay_Message(196);
                        cGame.m_genericCounter = -1;
                        cGame1.menu_WindowUpdate(true);
                    } else if (getWinOrLose() == 2 && cGame.s_matchMode != 3) {
                        cGame.menu_Transition = 2;
                        cGame1.overlay_Confirm(195, 0, false);
                        cGame.m_genericCounter = -1;
                        cGame1.menu_WindowUpdate(true);
                    } else if (cGame.s_unlockItemNum > 0) {
                        cGame.setMatchState(9);
                    } else {
                        cGame1.updateMatchMode();
                        cGame.s_winner = null;
                    }
                }
                cGame.stopSound(0);
            }
        }
    }
}
