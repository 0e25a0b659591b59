/*
 * Runs one player's turn in the card game and applies the effect of each card type to the shared
 * static state in cGame. The turn handler first resolves any pending skip or penalty on the
 * player, then lets chooseToPlay act and checks for a win. playCard updates the current type and
 * colour, moves the card and sets flags on the next player, which the turn handler reads on that
 * player's turn. The rest saves a fixed-size settings and career record, resets it to defaults,
 * sets match mode and rules, swaps hands between seats and handles taps on the background-picker
 * grid.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class cGame2 extends cGame
{
	/**
	 * A skip is handled first and ends the turn at once. Otherwise pending penalties are settled
	 * before the player may play. An early return means the player only draws cards this turn.
	 */
	private static void play$155944bb(cPlayer player) {
		if (player.m_bIsSkipped) {
			// The animation is started only when none is playing, so skips in quick succession do
			// not restart it. Its position depends on the player's seat (0 to 3).
			if (cGame.s_skippedAnim.curAnim < 0) {
				cGame.s_skippedAnim.SetAnim(cGame.SKIP_SKIPPED_RED, 1);
				
				if (player.m_playerLocation == 0) {
					cGame.s_skippedAnim.posX = DEF.SCREEN_WIDTH_D2;
					cGame.s_skippedAnim.posY = DEF.SCREEN_HEIGHT * 3 / 4;
				} else if (player.m_playerLocation == 1) {
					cGame.s_skippedAnim.posX = DEF.SCREEN_WIDTH * 2 / 5;
					cGame.s_skippedAnim.posY = DEF.SCREEN_HEIGHT_D2;
				} else if (player.m_playerLocation == 2) {
					cGame.s_skippedAnim.posX = DEF.SCREEN_WIDTH_D2;
					cGame.s_skippedAnim.posY = DEF.SCREEN_HEIGHT / 4;
				} else if (player.m_playerLocation == 3) {
					cGame.s_skippedAnim.posX = DEF.SCREEN_WIDTH * 3 / 5;
					cGame.s_skippedAnim.posY = DEF.SCREEN_HEIGHT_D2;
				}
				
				cGame.sprtieRectOld[1] = cGame.RetAniFrameRect(cGame.s_skippedAnim);
			}
			
			player.m_bPlayed = true;
			player.m_bIsSkipped = false;
			cGame.playSound$486912df(0, 10);
		} else {//end if skipped
			// Player 0 (s_crtTurn == 0) who holds a type-12 card is not forced to draw. The card
			// is highlighted and the game waits 200 for a choice. Other players fall through to
			// chooseToPlay.
			if (player.m_bIsPunished && !player.m_bWaitToSkipPenalties) {
				if (!cGame.canSkipPenalties(player.m_cardList, 12) || player.m_bFinishToSkipPenalties) {
					player.drawCards(cGame.s_penaltiesNum);
					clearPenaltiesNum();	
					cGame1.setFinishToSkipPenalties(player, false);
					player.m_bPlayed = true;
					player.m_bIsPunished = false;
					cGame.playSound$486912df(0, 11);
					
					return;
				} else {
					if (cGame.s_crtTurn == 0) {
						player.UpdateBright(12, -1);
						cGame1.setWaitToSkipPenalties(200, player);
					}
				}
			}
			
			if (player.m_bIsPunishWDF && !player.m_bWaitToSkipPenalties) {
				cGame2.getPunishNum(cGame.s_discardPile, false);
				
				// && binds tighter than ||, so the random check applies only to non-zero turns.
				// Such a player takes the penalty when it holds no card of s_currentColor, or when
				// a roll of 0 to 99 is at least AI_PLAY_DF_ILLEGALLY for its AI level. For
				// example, a threshold of 30 lets it counter about 30% of the time.
				if (!cGame.canSkipPenalties(player.m_cardList, 14) || player.m_bFinishToSkipPenalties || cGame.s_crtTurn != 0 
						&& (!player.m_cardList.searchByColor(cGame.s_currentColor, 0, false) || GLLib.Math_Rand(0, 100) >= cPlayer.AI_PLAY_DF_ILLEGALLY[player.m_AILevel])) {
					player.drawCards(cGame.s_penaltiesNum);
					clearPenaltiesNum();
					cGame1.setFinishToSkipPenalties(player, false);
					player.m_bPlayed = true;
					player.m_bIsPunishWDF = false;
					
					return;
				} else {//can skip penalties
					if (cGame.s_crtTurn == 0) {
						player.UpdateBright(14, -1);
						cGame1.setWaitToSkipPenalties(200, player);	
					}
				}
			}
			
			if(chooseToPlay(player)) {
				// An empty hand after a play makes this player the winner. The played flags are
				// then left untouched.
				if (player.m_cardList.m_length == 0) {
					cGame.s_winner = player;
				} else {
					player.m_bPlayed = true;
					player.m_bCanDrawCard = false;
					
					// With rule 70 active, no jump-in pending and a type 7 or 0 on the move pile,
					// the turn is recorded in s_play70Turn for later handling.
					if (!cGame.isPlayerCanJumpIn() && cGame.isRule70()  && cGame.s_movePile != null && (cGame.s_movePile.m_type == 7 
							|| cGame.s_movePile.m_type == 0)) {
						cGame.s_play70Turn = cGame.s_crtTurn;
						if (cGame.s_crtTurn != 0) {
							cGame.unlock_setBaseConditionArray(26, -1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Each case sets s_currentType and s_currentColor before player.playCard, so later checks see
	 * the new top card. The effect on the next player is applied only when checkPlayerJumpIn
	 * reports no jump-in.
	 */
	private static void playCard(cPlayer player, cCard card) {
		switch(card.m_type) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				cGame.s_currentType = card.m_type;
				cGame.s_currentColor = card.m_color;
				player.playCard(card);
				
				if (player.m_cardList.m_length != 0) {
					cGame1.checkPlayerJumpIn(cGame.s_crtTurn);
				}
			
				if (player.m_playerLocation == 0) {
					// Statistic slots are grouped four per colour: (colour - 1) * 4 plus 0 to 3 by
					// card kind. For example, colour 2 with type 11 gives slot 6. Types 13 and 14
					// use the fixed slots 16 and 17.
					cGame.calculateGameStatics((card.m_color - 1) * 4 + 0, 1);
				}
				cGame.unlock_clearBaseConditionArray(25);
				break;
			case 10:
				cGame.s_currentType = card.m_type;
				cGame.s_currentColor = card.m_color;
				
				player.playCard(card);
				
				if (!cGame1.checkPlayerJumpIn(cGame.s_crtTurn) 
						&& player.m_cardList.m_length != 0) {
					// Type 10 flips the play direction unless a jump-in takes over or the player
					// has just emptied their hand.
					cGame.s_bCrtDirClockWise = !cGame.s_bCrtDirClockWise;
					if (cGame1.isRuleTwoPlayer()) {
						cGame.s_bTwoPlayerRuleReversed = true;
					}
					
					cGame.s_reverseAnim.SetAnim(2, 1);
				}
				
				if (player.m_playerLocation == 0) {
					cGame.calculateGameStatics((card.m_color - 1) * 4 + 1, 1);
					cGame.unlock_setBaseConditionArray(6, -1);
					
					cGame.unlock_setBaseConditionArray(25, -1);
				}
				
				cGame1.setDisplayTutorialPage(2);
				break;
			case 11:
				cGame.s_currentType = card.m_type;
				cGame.s_currentColor = card.m_color;
				player.playCard(card);
				if (!cGame1.checkPlayerJumpIn(cGame.s_crtTurn)) {
					if (player.m_cardList.m_length != 0) {
						cGame.s_playerList[cGame.getNextCrtTurn()].m_bIsSkipped = true;
					}
				}
				
				if (player.m_playerLocation == 0) {
					cGame.calculateGameStatics((card.m_color - 1) * 4 + 2, 1);
					cGame.unlock_setBaseConditionArray(8, -1);
				}
				
				cGame1.setDisplayTutorialPage(3);
				cGame.unlock_clearBaseConditionArray(25);
				break;
			case 12:
				cGame.s_currentType = card.m_type;
				cGame.s_currentColor = card.m_color;
				player.playCard(card);
				
				// Playing this card clears the current player's own punished flag, so the penalty
				// passes to the next player instead of being drawn.
				cGame.s_playerList[cGame.s_crtTurn].m_bIsPunished = false;
				// When this card empties the hand, the next player draws the accumulated penalty
				// plus 2 at once, since no later turn will settle it.
				if (player.m_cardList.m_length == 0) {
					cGame.s_playerList[cGame.getNextCrtTurn()].drawCards(cGame.s_penaltiesNum + 2);
				} else {
					if (cGame1.checkPlayerJumpIn(cGame.s_crtTurn)) {
						if (cGame.isRulePenalties()) {
							cGame2.getPunishNum(cGame.s_discardPile, false);
						}
					} else {
						cGame.s_playerList[cGame.getNextCrtTurn()].m_bIsPunished = true;
						cGame2.getPunishNum(cGame.s_discardPile, false);
					}
				}
				
				if (player.m_playerLocation == 0) {
					cGame.calculateGameStatics((card.m_color - 1) * 4 + 3, 1);
					cGame.unlock_setBaseConditionArray(7, -1);
				}
				
				cGame1.setDisplayTutorialPage(1);
				cGame.unlock_clearBaseConditionArray(25);
				break;
			case 13:
				cGame.s_currentType = card.m_type;
				cGame.s_currentColor = card.m_color;
				player.playCard(card);
				if (!cGame1.checkPlayerJumpIn(cGame.s_crtTurn)) {
					if (player.m_cardList.m_length != 0) {
						cGame.setMatchState(4);
					}
				}
				
				if (player.m_playerLocation == 0) {
					cGame.calculateGameStatics(16, 1);
					cGame.unlock_setBaseConditionArray(9, -1);
				}
				
				cGame1.setDisplayTutorialPage(4);
				cGame.unlock_clearBaseConditionArray(25);
				break;
			case 14:
				{
					// find the most recent colored card on the discard pile
					cCard lastCard = cGame.s_discardPile.m_rightEnd;
					
					// Cards with colour <= 0 are skipped. m_bCanPlayWDF records whether the hand
					// held no card of that last real colour before this card left it.
					while(lastCard != null && lastCard.m_color <= 0) {
						lastCard = lastCard.m_left;
					}
					player.m_bCanPlayWDF = !(player.m_cardList.searchByColor(lastCard.m_color, 0, false));
					
					cGame.s_currentType = card.m_type;
					cGame.s_currentColor = card.m_color;
					player.playCard(card);
					
					// An emptied hand makes the next player draw the stacked penalty plus 4 right
					// away. Otherwise match state 4 is entered and the next player is flagged
					// through m_bIsPunishWDF.
					if(player.m_cardList.m_length == 0) {
						cGame.s_playerList[cGame.getNextCrtTurn()].drawCards(cGame.s_penaltiesNum + 4);
					} else {
						if (cGame1.checkPlayerJumpIn(cGame.s_crtTurn)) {
							if (cGame.isRulePenalties()) {
								cGame2.getPunishNum(cGame.s_discardPile, false);
							}
						}else {
							cGame.setMatchState(4);
							cGame.s_playerList[cGame.getNextCrtTurn()].m_bIsPunishWDF = true;
							cGame.s_playerList[cGame.getNextCrtTurn()].UpdateBright(14, -1);
						}
					}
					
					if (player.m_playerLocation == 0) {
						cGame.calculateGameStatics(17, 1);
						cGame.unlock_setBaseConditionArray(9, -1);
					} else {
						cGame1.setDisplayTutorialPage(9);
					}
					
					cGame1.setDisplayTutorialPage(5);
					cGame.unlock_clearBaseConditionArray(25);
					break;
				}
			default:
				break;
		}
	}
	
	public static final void saveRecordValues(byte[] recordValues, int id) {
		// Bytes 0 to 2 are a shared header. Slot id starts at id * 348 + 3, so slot 1 starts at
		// 351.
		recordValues[0] = (byte)(s_bFirstLoading ? 1 : 0);
		recordValues[1] = (byte)s_curRecordIndex;
		recordValues[2] = (byte)s_recordNum;
		
		int recordLength = 348;
		int index = id * recordLength + 3;
		
		recordValues[index++] = (byte)s_curBgm;
		WriteInt(recordValues, index, s_curBg);
		index += 4;
		
		recordValues[index++] = (byte)(s_ruleBrowseCard ? 1 : 0);
		
		recordValues[index++] = (byte)(s_ruleChallenge ? 1 : 0);
		WriteInt(recordValues, index, s_tutorialPage);
		index += 4;
		
		// The name and icon bytes are written only in state 10, but index always advances. This
		// keeps every later field at a fixed offset.
		if (game_iCurrentState == 10) {
			if (s_playerName[0] == null) {
				cGame.WriteName(recordValues, index, "      ", 6);
			} else {
				cGame.WriteName(recordValues, index, s_playerName[0], 6);
			}
		}
		index += 6;
		
			if (game_iCurrentState == 10) {
				recordValues[index] = (byte)s_playerIconIndex[0];
			}
			index++;
			if (game_iCurrentState == 10) {
			    recordValues[index] = (byte)s_playerIconColor[0];
			}
			index++;
			
		WriteInt(recordValues, index, s_unlock_achievement_flag);
		
	    index += 4;
		WriteInt(recordValues, index, s_unlock_background_flag);
		
		index += 4;
		WriteInt(recordValues, index, s_unlock_icon_flag);
		
		index += 4;
		WriteInt(recordValues, index, s_unlock_chip_flag);
		
		index += 4;
		WriteInt(recordValues, index, s_use_bg_flag);
		
		index += 4;
		for (int i = 0; i < 30; i++) {
			WriteInt(recordValues, index, s_unlockBaseConditionArray[i]);
			index += 4;
		}
		
		for (int i = 0; i < 27; i++) {
			WriteInt(recordValues, index, s_gameStatics[i]);
			index += 4;
		}
		
		for (int i = 0; i < 27; i++) {
			if (cChip.s_chipUpList[i] != null) {
				recordValues[index++] = (byte)cChip.s_chipUpList[i].m_chipId;
			} else {
				recordValues[index++] = -1;
			}
		}
		
		for (int i = 0; i < 9; i++) {
			if (cChip.s_chipDownList[i] != null) {
				recordValues[index++] = (byte)cChip.s_chipDownList[i].m_chipId;
			} else {
				recordValues[index++] = -1;
			}
		}
		
		recordValues[index++] = (byte)s_hasCurEnterCareerState;
		// The career block, 4 bytes plus 3 × 8 for names and icons plus 16 for scores, is 44
		// bytes. It is written only in match mode 1. Together with the 304 bytes before it, this
		// fills the 348-byte slot exactly.
		if (getMatchMode() == 1) {
			recordValues[index++] = (byte)s_unlock_Difficult_flag;
			recordValues[index++] = (byte)s_difficulty;
			recordValues[index++] = (byte)s_gameRound;
			recordValues[index++] = (byte)s_career_level_change;
			
			for (int i = 1; i < 4; i++) {
				if (s_playerName[i] != null) {
					WriteName(recordValues, index, s_playerName[i], 6);
				} else {
					WriteName(recordValues, index, "      ", 6);
				}
				
				index += 6;
				recordValues[index++] = (byte)s_playerIconIndex[i];
				recordValues[index++] = (byte)s_playerIconColor[i];
			}

			for (int i = 0; i < 4; i++) {
				WriteInt(recordValues, index, s_playerScore[i]);
				index += 4;
			}
		}
		
		// The language byte has a fixed offset outside the per-slot layout, so every slot shares
		// it.
		recordValues[1047] = language;
	}
	
	public static void setDifficulty(int difficult) {
		cGame.s_difficulty = difficult;
	}
	
	public static void setMatchMode(int matchMode) {
		cGame.s_matchMode = matchMode;
		
		// Only career mode (1) keeps its round counter, and only mode 2 keeps the two draw rules.
		// Leaving mode 1, or starting at round 0, clears scores.
		if (cGame.s_matchMode != 1) {
			cGame.s_gameRound = 0;
		}

		if (cGame.s_matchMode != 2) {
			cGame.s_ruleCanDrawCardHasDF = false;
			cGame.s_ruleDrawOne = false;
		}
		
		if (cGame.s_matchMode != 1 || cGame.s_gameRound == 0) {
			cGame1.clearScore();
		}
	}

	public static void setMatchRules(int rules, boolean reset) {
		if (reset) {
			cGame.clearMatchRules();
		}
		
		// Rules are bit flags combined with OR. Without reset, earlier rules stay set.
		cGame.s_matchRule |= rules;
	}
	
	public static final void setRecordDefaultValues(int id) {
		s_curBgm = 8;
		s_curBg = 0;
		s_ruleBrowseCard = false;
		s_ruleChallenge = true;
		s_tutorialPage = 0;
		s_hasCurEnterCareerState = 0;
		s_difficulty = 0;
		s_gameRound = 0;
		s_career_level_change = 0;
		
		cGame1.clearScore();
		
		for (int i = 0; i < 27; i++) {
			s_gameStatics[i] = 0;
		}
		
		for (int i = 0; i < 27; i++) {
			cChip.s_chipUpList[i] = null;
		}
		
		for (int i = 0; i < 9; i++) {
			cChip.s_chipDownList[i] = null;
		}
		
		cChip.s_chipArrayUpLength = 0;
		cChip.s_chipArrayDownLength = 0;
		
		unlock_setRecordDefaultValue();
		// Mode 1 is set for the duration of the save so that the career block is written, with
		// round 0 and cleared scores. The mode is then reset to 0.
		cGame2.setMatchMode(1);
		cGame2.saveRecordValues(record, id);
		cGame2.setMatchMode(0);
	}
	
	static void setUnlockItem(int item, int type) {
		// Appends the item and its type at s_unlockItemNum, then increments the count.
		cGame.s_unLockItem[cGame.s_unlockItemNum][0] = item;
		cGame.s_unLockItem[cGame.s_unlockItemNum][1] = type;
		cGame.s_unlockItemNum++;
    }
	
	private static void swapTwoCardlist(int src_index, int dst_index) {
		// Each hand follows its new seat. The list's owner is rebound to the player at that index,
		// and m_cardListLocation takes that player's location.
		cCardList tempList = cGame.s_cardlist[src_index];
		
		cGame.s_cardlist[src_index] = cGame.s_cardlist[dst_index];
		cGame.s_playerList[src_index].m_cardList = cGame.s_cardlist[src_index];
		cGame.s_cardlist[src_index].m_player = cGame.s_playerList[src_index];
		cGame.s_cardlist[src_index].m_cardListLocation = cGame.s_cardlist[src_index].m_player.m_playerLocation;
		
		cGame.s_cardlist[dst_index] = tempList;
		cGame.s_playerList[dst_index].m_cardList = cGame.s_cardlist[dst_index];
		cGame.s_cardlist[dst_index].m_player = cGame.s_playerList[dst_index];
		cGame.s_cardlist[dst_index].m_cardListLocation = cGame.s_cardlist[dst_index].m_player.m_playerLocation;
	}

	public static int touch_bg_update()
	{
		int nResult = 0;
		// The grid has ceil(PLAYER_BG_MAX / PLAYER_BG_PER_LINE) rows. A release (m_rx, m_ry)
		// inside it is tested before a drag position.
		if (m_rx > PLAYER_BG_POS_X && m_rx < PLAYER_BG_POS_X + PLAYER_BG_WIDTH * PLAYER_BG_PER_LINE
				&& m_ry > PLAYER_BG_POS_Y && m_ry < PLAYER_BG_POS_Y + PLAYER_BG_HEIGHT * (PLAYER_BG_MAX / PLAYER_BG_PER_LINE + (PLAYER_BG_MAX % PLAYER_BG_PER_LINE == 0 ? 0 : 1)))
		{
			// Row-major index. For example, with 3 per line, a tap in row 1, column 2 gives 1 * 3
			// + 2 = 5.
			s_currentSelectItem0 = (m_ry - PLAYER_BG_POS_Y) / PLAYER_BG_HEIGHT * PLAYER_BG_PER_LINE + (m_rx - PLAYER_BG_POS_X) / PLAYER_BG_WIDTH;
			if (cGame1.isBackGroundLock(s_currentSelectItem0))
			{
				// A locked background is not selected, and the previous choice remains.
				s_currentSelectItem0 = lastBgIndex;
			}
			else
			{
				// A second tap on the already selected background confirms it. This plays a sound
				// and returns 5, while a first tap only selects.
				if(lastBgIndex == s_currentSelectItem0)
				{
					playSound$486912df(0, 9);
					nResult = 5;
				}
				else
				{
					lastBgIndex = s_currentSelectItem0;
				}
			}
		}
		else if ((pointerDragX > PLAYER_BG_POS_X && pointerDragX < PLAYER_BG_POS_X + PLAYER_BG_WIDTH * PLAYER_BG_PER_LINE
				&& pointerDragY > PLAYER_BG_POS_Y && pointerDragY < PLAYER_BG_POS_Y + PLAYER_BG_HEIGHT * (PLAYER_BG_MAX / PLAYER_BG_PER_LINE + (PLAYER_BG_MAX % PLAYER_BG_PER_LINE == 0 ? 0 : 1))))
		{
			// A drag only moves the highlight and never confirms, so the result stays 0.
			s_currentSelectItem0 = (pointerDragY - PLAYER_BG_POS_Y) / PLAYER_BG_HEIGHT * PLAYER_BG_PER_LINE + (pointerDragX - PLAYER_BG_POS_X) / PLAYER_BG_WIDTH;
			if (cGame1.isBackGroundLock(s_currentSelectItem0))
			{
				s_currentSelectItem0 = lastBgIndex;
			}
			
			if (lastBgIndex != s_currentSelectItem0)
			{
				lastBgIndex = s_currentSelectItem0;
			}
		}
		
		return nResult;
	}
}
