/*
 * Runs one frame of a player's turn in a card match and holds related screen helpers. For the
 * human player it merges released keys and drag results into one code, moves the hand's selection
 * index, and either plays the selected card or draws one; for computer players it plays a cached
 * best card or draws. Turn state lives in static fields shared with cGame and cGame1, such as
 * m_selectedCard_state, s_bButtonUNO, touchUNO and s_penaltiesNum. The other methods draw the
 * achievement popup, help pages and the hot-seat hand-over screen, fill a name into a string, and
 * release match objects.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class cGame2 extends cGame {

    /**
     * Returns true once the turn's action is done (a card played, or a card drawn that ends the
     * turn) and false while waiting for input or for a card still moving, so callers run it every
     * frame. Only m_playerType 0 takes the input path; every other type takes the computer path.
     */
    private static boolean chooseToPlay(final cPlayer cplayer) {
		buttonNeedRepaint = true;
        if (cplayer.m_playerType == 0) {
            check_D_tap = true;
            s_bButtonUNO = false;
            // The UNO button is offered when two cards remain, at least one can be played
            // (m_brightSum > 0) and UNO has not been called, so that playing one leaves a single
            // card.
            if (cplayer.m_cardList.m_length == 2 && cplayer.m_brightSum > 0 && !cplayer.m_bHasCallUNO) {
                s_bButtonUNO = true;
            }
            int beingTouchKey = WasAnyKeyReleased();
            // With nothing selected and drawing still allowed, these codes end the frame at once
            // with false, so they never move the selection from -1.
            if (cplayer.m_cardSelect == -1 && cplayer.m_bCanDrawCard) {
                if (beingTouchKey == 3 || beingTouchKey == 10 || beingTouchKey == 4 || beingTouchKey == 12
                        || beingTouchKey == 1 || beingTouchKey == 8 || beingTouchKey == 2 || beingTouchKey == 14) {
                    return false;
                }
            }
            final int touch_pointDragged = cGame.touch_pointDragged();
            // A drag result replaces the key code, but drag codes 3 and 4 are dropped while a
            // touch selection is under way (state not 0).
            if (touch_pointDragged != 0 && (cGame.m_selectedCard_state == 0 || (touch_pointDragged != 3 && touch_pointDragged != 4))) {
                beingTouchKey = touch_pointDragged;
            }
            if (beingTouchKey == 1) {
                if (cGame.m_selectedCard_state == 0) {
                    // A new touch selection starts only from state 0, so a repeated code 1 cannot
                    // restart one already in progress.
                    cGame.m_selectedCard_state = touch_chooseToPlay();
                }
            }
            // The bit test matches any code with bit 1 set, such as 2, 3, 10 or 14; it cancels
            // state 1 when m_cy is greater than m_selectCardY.
            if (cGame.m_selectedCard_state == 1 && (beingTouchKey & 0x2) == 0x2) {
                if (cGame.m_cy > cGame.m_selectCardY) {
                    cGame.m_selectedCard_state = 0;
                }
            }
            // State 2 is turned into code 5 and cleared, so the default branch below plays the
            // selected card in this same frame.
            if (cGame.m_selectedCard_state == 2) {
                beingTouchKey = 5;
                cGame.m_selectedCard_state = 0;
            }
            // touch_choose_card runs before the switch every frame, so any selection change it
            // makes is what the code below acts on.
            touch_choose_card(cplayer);
            switch (beingTouchKey) {
                case 10:
                case 3: {
                    // The else branch runs only at index 0 while drawing or the UNO button is
                    // available, and moves the selection to -1 so that no card is selected.
                    if (cplayer.m_cardSelect != 0 || (!cplayer.m_bCanDrawCard && !s_bButtonUNO)) {
                    	//if s_ruleBrowseCard is set, step only over bright cards, otherwise by position
                    	if(s_ruleBrowseCard){
                    		int left = cplayer.getBrightCardLeft();
                    		if(left != -1){
                    			cplayer.m_cardSelect = left;
                    			cCard.s_bSmoothMove = true;
                    			playSound$486912df(0, 12);
                    		}
                    	}else{
                    		// Stepping by position stops at index 0 and never goes below it here.
                    		if (cplayer.m_cardSelect > 0) {
                                --cplayer.m_cardSelect;
                                cCard.s_bSmoothMove = true;
                                playSound$486912df(0, 12);
                            }
                    	}
                    }else{
                    	--cplayer.m_cardSelect;
                        cCard.s_bSmoothMove = true;
                        playSound$486912df(0, 12);
                    }
                    break;
                }
                case 12:
                case 4: {
                	//if s_ruleBrowseCard is set (and no UNO button is shown), step only over bright cards, otherwise by position
                	if(s_ruleBrowseCard && !s_bButtonUNO){
                		int right = cplayer.getBrightCardRight();
                		if(right != -1){
                			cplayer.m_cardSelect = right;
                			cCard.s_bSmoothMove = true;
                            playSound$486912df(0, 12);
                		}
                	}else{
                		// Stops at the last index; with 5 cards a selection at index 4 stays put.
                		if (cplayer.m_cardSelect < cplayer.m_cardList.m_length - 1) {
                            ++cplayer.m_cardSelect;
                            cCard.s_bSmoothMove = true;
                            playSound$486912df(0, 12);
                        }
                	}
                    break;
                }
                default: {
                    // touchUNO while drawing is allowed draws one card; under s_ruleDrawOne the
                    // turn ends straight after the draw whether or not the new card can be played.
                    if (cplayer.m_bCanDrawCard && touchUNO) {
                        touchUNO = false;
                        cplayer.drawCards(1);
						if(s_ruleDrawOne){
							s_bButtonUNO = false;
	                    	return true;
						}
						cplayer.m_bNeedSetHandPos = true;
						cplayer.m_bHasDrawCardCurTurn = true;
                        cplayer.UpdateBright(s_currentType, s_currentColor);
                        s_bButtonUNO = false;
                        // UNO eligibility is worked out again because the hand and its playable
                        // cards changed with the draw.
                        if (cplayer.m_cardList.m_length == 2 && cplayer.m_brightSum > 0 && !cplayer.m_bHasCallUNO) {
                            s_bButtonUNO = true;
                        }
                        // The turn ends only when no card, the drawn one included, can be played;
                        // otherwise the player goes on choosing.
                        return cplayer.m_brightSum <= 0;
                    }
                    // Codes 5, 11 or touchUNO play the selected card; touchUNO is cleared here
                    // even when the card turns out to be unplayable.
                    if (cplayer.m_cardSelect != -1 && (beingTouchKey == 5 || beingTouchKey == 11 || touchUNO)) {
                        touchUNO = false;
                        // The card must be playable and not still animating; otherwise only the
                        // sound below plays and the turn goes on.
                        if (cplayer.m_cardList.returnAt(cplayer.m_cardSelect).m_bright > 0 && !cplayer.m_cardList.returnAt(cplayer.m_cardSelect).m_bMove) {
                        	if(isPlayerCanJumpIn())
                        		cGame1.initJumpInAnim(0);
                        	cGame1.clearWaitToSkipPenalties(cplayer);
                            cplayer.m_bIsPunishWDF = false;
                            clearPlayerJumpIn();
                            // m_chooseToPlay holds the index only while playCard runs and is reset
                            // to -1 straight after.
                            cplayer.m_chooseToPlay = cplayer.m_cardSelect;
                            playCard(cplayer, cplayer.m_cardList.returnAt(cplayer.m_chooseToPlay));
                            cplayer.m_chooseToPlay = -1;
                            // If the UNO button was showing when the card was played, the
                            // selection is cleared and the match moves to state 5 unless it is
                            // already in state 4.
                            if (s_bButtonUNO && s_matchState != 4) {
                                cplayer.m_cardSelect = -1;
                                setMatchState(5);
                                return true;
                            }
                            // The selection moves one place left of the played position; playing
                            // index 3 leaves index 2, and index 0 stays 0.
                            if (cplayer.m_cardSelect > 0) {
                                --cplayer.m_cardSelect;
                            }
                            return true;
                        }
                        cGame.playSound$486912df(0, 5);
                    }
                    break;
                }
            }
            // Penalty waiting is updated only on frames where no action ended the turn, since
            // every such action returns earlier.
            if(cplayer.m_bWaitToSkipPenalties){
            	cGame1.updateWaitToSkipPenalties(cplayer);
            }
            return false;
        }
        else {
            last_tap = -1L;
            check_D_tap = false;
            // The best choice is worked out once and cached, so while that card is still moving
            // the method returns false and tries the same card next frame.
            if (cplayer.m_chooseToPlay == -1) {
                cplayer.m_chooseToPlay = cplayer.getBestChoose(s_currentType, s_currentColor);
            }
            if (cplayer.m_chooseToPlay >= 0) {
                if (cplayer.m_cardList.returnAt(cplayer.m_chooseToPlay).m_bMove) {
                    return false;
                }
                playCard(cplayer, cplayer.m_cardList.returnAt(cplayer.m_chooseToPlay));
                cplayer.m_chooseToPlay = -1;
                if (cplayer.m_cardList.m_length == 1 && !cplayer.m_bHasCallUNO) {
                    // The computer calls UNO when a roll from Math_Rand(0, 100) is below
                    // AI_YELL_UNO for its level, and always in hot-seat mode; otherwise it sets
                    // m_bNeedCheckUNO and shows tutorial page 8.
                    if (GLLib.Math_Rand(0, 100) < cPlayer.AI_YELL_UNO[cplayer.m_AILevel] || s_bHotSeatMode) {
                        cplayer.callUNO();
                    }
                    else {
                        cplayer.m_bNeedCheckUNO = true;
                        cGame1.setDisplayTutorialPage(8);
                    }
                }
                return true;
            }
            // With no playable card the computer draws one and ends its turn by the same rules as
            // the human draw path.
            cplayer.drawCards(1);
			if(s_ruleDrawOne){
				return true;
			}
            cplayer.UpdateBright(s_currentType, s_currentColor);
            return cplayer.m_brightSum <= 0;
        }
    }
    
    /**
     * Resets the count and the current index of the queued achievement popups that drawAchievement
     * steps through.
     */
    static void clearAchievementDisplay()	{
    	cGame.s_displayUnlockAchievement = 0;
    	cGame.s_displayUnlockAchievementIndex = 0;
    }
    
    private static void clearPenaltiesNum()	{
    	cGame.s_penaltiesNum = 0;
    }

    //replaces the first 'X' in s with s1
    public static String convertString(String s, String s1) {
        // 88 is the character code of 'X'; "Turn of X" with "P2" gives "Turn of P2", and a string
        // without 'X' comes back as it is.
        int index = s.indexOf(88);
        if (index < 0) {
            return s;
        }
        String head = s.substring(0, index);
        String tail = s.substring(index + 1);
        return new StringBuffer().append(head).append(s1).append(tail).toString();
    }
    
    public static void decreasePenaltiesNum(int aPenalties) {
        // No lower bound is applied, so the count can drop below zero.
        s_penaltiesNum -= aPenalties;
    }
    
	/**
	 * Drops the references to every match object so they can be collected; the next match must
	 * create them again, since the paint code uses them without null checks. Four player and
	 * card-list slots are cleared.
	 */
	public static void destroyMatch() {
		s_drawPile = null;
		s_discardPile = null;
		for(int i=0; i<4; ++i) {
			s_playerList[i] = null;
			s_cardlist[i] = null;
		}
		
		for (int i = 0; i < cCard.s_discardPilePainter.length; ++i) {
			cCard.s_discardPilePainter[i] = null;
		}
		s_movePile = null;
		
		// s_play70Turn is an int, so it is set to -1 rather than null.
		s_play70Turn = -1;
		s_skippedAnim = null;
		s_cardElement = null;
		s_colorSelector = null;
		s_pubishedAnim = null;
		s_reverseAnim = null;
		s_changeColorResult = null;
		s_UNO = null;
		s_challengeAnim = null;
		s_unoIconAnim = null;
		s_challengeUNOAnim = null;		
		s_winLoseAnim = null;
		cGame1.ClearFirework();
		s_scoreBegin = null;
		s_jumpInAnim = null;
		s_winner = null;
	}
    
    /**
     * Shows the popup's opening animation 16, then loops animation 17 (loop count -1); the title
     * and the current achievement appear only after 16 ends. When each achievement animation ends
     * the index moves on, and after the last one the popup closes and, in game state 8, the state
     * step is set to 4.
     */
    public static void drawAchievement() {
    	 int[] ai = getFrameRect(cGame.game_sprites[12], 12);
         int top = ai[1] + DEF.SCREEN_HEIGHT_D2;
         int n = top + DEF.LOADING_HINT_TITLE_H;
         int n2 = ai[2];
         int n3 = ai[3] - DEF.LOADING_HINT_TITLE_H;
         int n4 = cGame.s_displayUnlockAchievementArr[cGame.s_displayUnlockAchievementIndex].curAnim;
         // Centres the description in the space below the icon: the body height plus icon height
         // plus 24, halved, measured from the top of the body area n.
         int n5 = n + (n3 + cGame.game_sprites[15].GetFrameHeight(n4) + 24 >> 1);
         if (cGame.s_achievementAnim.curAnim == 16 && cGame.s_achievementAnim.IsAnimOver()) {
             cGame.s_achievementAnim.SetAnim(17, -1);
         }
         cGame.s_achievementAnim.Render();
         cGame.s_achievementAnim.Update(GLLib.s_game_frameDT);
         if (cGame.s_achievementAnim.curAnim != 16) {
             cGame.game_sprites[1].SetCurrentPalette(2);
             cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(10), DEF.SCREEN_WIDTH_D2, top + (DEF.LOADING_HINT_TITLE_H >> 1), 3, true);
             cGame.game_sprites[1].SetCurrentPalette(0);
             GLLibPlayer gLLibPlayer = cGame.s_displayUnlockAchievementArr[cGame.s_displayUnlockAchievementIndex];
             gLLibPlayer.posX = DEF.SCREEN_WIDTH_D2;
             gLLibPlayer.posY = n + 24;
             cGame.s_displayUnlockAchievementArr[cGame.s_displayUnlockAchievementIndex].Render();
             cGame.s_displayUnlockAchievementArr[cGame.s_displayUnlockAchievementIndex].Update(GLLib.s_game_frameDT);
             if (cGame.s_displayUnlockAchievementArr[cGame.s_displayUnlockAchievementIndex].IsAnimOver()) {
                 cGame.needRepaintPai = true;
                 if (cGame.s_displayUnlockAchievementIndex < cGame.s_displayUnlockAchievement - 1) {
                     ++cGame.s_displayUnlockAchievementIndex;
                 }
                 else {
                     cGame.s_bisInAchievement = false;
                     if (cGame.game_iCurrentState == 8) {
                         cGame1.game_setStateStep(4);
                     }
                 }
             }
             DrawMultiLineText(GLLib.g, cGame.game_sprites[1], cGame.GetString(n4 + 458), DEF.SCREEN_WIDTH_D2, n5, 3, 0, n2 - 10, 0, 20, 2);
         }
    }

    private static void drawCaret(final int n, final int n2) {
        // Blinks the caret, showing it on frames whose number modulo 10 is 6 to 9, so it is
        // visible 4 frames out of every 10.
        if (GLLib.s_game_currentFrameNB % 10 > 5) {
            GLLib.g.setColor(16777215);
            GLLib.g.drawLine(n, n2, cGame.caretWidth + n, n2);
        }
    }

    /**
     * Help page 13 draws a list whose row count is HELP_CONTENT[13][1]: row i uses string 289 + i,
     * with an optional right-aligned string HELP_CONTENT[13][i + 2], rows spaced
     * HELP_SCORING_Y_INTERVAL apart. Every other page uses [1] as an optional frame, [2] as an
     * optional title and [3] as the body string. _needSpecialProcess stays set only while this
     * method draws.
     */
    public static void drawHelp(final int n, final int n2, final int n3, int n4, final int n5, final int n6) {
        cGame._needSpecialProcess = true;
        if (n == 13) {
            final int n8 = n2 + n5;
            final int n9 = HELP_CONTENT[n][1];
            int n10;
            if (game_iCurrentState == 15) {
                n10 = n4 + 25;
            }
            else {
                n10 = n4 + 10;
            }
            final int n11 = n2 + 20;
            final int n12 = n8 - 20;
            for (int i = 0; i < n9; ++i) {
                final int n13 = HELP_CONTENT[n][i + 2];
                DrawMultiLineText(GLLib.g, cGame.game_sprites[1], cGame.GetString(i + 289), n11, n10, 20, 0, n5 - 40, 0, 20, 4);
                if (n13 >= 0) {
                    cGame.game_sprites[1].SetCurrentPalette(4);
                    cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(n13), n12, n10, 24, true);
                }
                n10 += DEF.HELP_SCORING_Y_INTERVAL;
            }
        }
        else {
            final int n14 = HELP_CONTENT[n][1];
            final int n15 = HELP_CONTENT[n][2];
            final int n16 = HELP_CONTENT[n][3];
            int n7;
            if (n14 >= 0) {
                n7 = cGame.game_sprites[1].GetFontHeight();
                final int n18 = cGame.game_sprites[6].GetFrameWidth(n14);
                final int n19 = cGame.game_sprites[6].GetFrameHeight(n14);
                final int n17 = n4 + 8;
                n4 = n17 + n19 + 8;
                cGame.game_sprites[6].PaintFrame(GLLib.g, n14, DEF.SCREEN_WIDTH_D2 - (n18 >> 1), n17, 0, 0, 0);
                cGame.game_sprites[1].SetCurrentPalette(4);
                cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(n15), DEF.SCREEN_WIDTH_D2, n4, 17, true);
            }
            else if (n15 >= 0) {
                n7 = cGame.game_sprites[1].GetFontHeight();
                n4 += 8;
                cGame.game_sprites[1].SetCurrentPalette(4);
                cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(n15), DEF.SCREEN_WIDTH_D2, n4, 17, true);
            }
            else {
                n7 = 0;
            }
            // The body's y is the midpoint of the header end and the bottom bound; with n4 100, n3
            // 50, n6 200 and font height 20 it is (370 >> 1) = 185.
            n4 = (n4 + n3 + n6 + n7 >> 1);
            cGame.game_sprites[1].SetCurrentPalette(0);
            DrawMultiLineText(GLLib.g, cGame.game_sprites[1], cGame.GetString(n16), DEF.SCREEN_WIDTH_D2, n4, 3, 0, n5 - 20, 0, 20, 4);
        }
        cGame._needSpecialProcess = false;
    }

    /**
     * Repaints the whole table first, then at step 2 draws a 50-pixel band with a 1-pixel border
     * in which string 239 carries the name of the player whose turn it is.
     */
    public static void drawHotSeatChange() {
        drawMatchBg();
        s_discardPile.paintOtherCardList();
        s_drawPile.paintOtherCardList();
        for (int i = 0; i < 4; ++i) {
            s_playerList[i].paintPlayer();
        }
        if (s_hotSeatStep == 2) {
            GLLib.g.setColor(15387952);
            GLLib.g.fillRect(0, DEF.HOT_SEAT_BG_TOP, DEF.SCREEN_WIDTH, 50);
            GLLib.g.setColor(0);
            GLLib.g.fillRect(0, DEF.HOT_SEAT_BG_TOP + 1, DEF.SCREEN_WIDTH, 48);
            String text = convertString(cGame.GetString(239), s_playerList[s_crtTurn].m_playerName);
            game_sprites[1].DrawString(GLLib.g, text, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2 + 16, 3, true);
            game_sprites[1].DrawString(GLLib.g, cGame.GetString(241), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2 + 37, 3, true);
        }
    }

}
