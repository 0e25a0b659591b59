/*
 * Runs player setup, loading of saved records, unlock animation setup and the wild-card color
 * picker for the card game, all through static state inherited from cGame. loadRecordValues
 * unpacks one fixed 348-byte record slot into the player, unlock, statistic and chip globals, and
 * loadProfileRecordValue copies player 0's values from each slot into the per-record arrays.
 * initPlayerList then builds the four cPlayer objects from those names, icons and scores.
 * paintColorSelector is called once per frame and steps through s_changeColorStep 0 to 3, ending
 * by calling setMatchState.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class cGame2 extends cGame {

    // Sets up the four players, their types and their icons
    private static void initPlayerList() {
        // Each pass makes a fresh cPlayer and links it both ways with card list i, so the player
        // and its hand always share the same index and location.
        for (int i = 0; i < 4; i++) {
            s_playerList[i] = new cPlayer();

            s_playerList[i].m_cardList = s_cardlist[i];
            s_cardlist[i].m_player = s_playerList[i];

            s_playerList[i].m_playerLocation = i + 0;
            s_playerList[i].m_cardList.m_cardListLocation = s_playerList[i].m_playerLocation;
            s_playerList[i].m_AILevel = s_difficulty;

            s_playerList[i].m_chooseToPlay = -1;

            // Outside hot-seat mode, seat 0 is always type 0, the type whose input
            // paintColorSelector reads. In challenge mode, a seat whose score is above
            // s_quickScoreHighest gets type 2. In two-player mode seat 2 is type 1 and seats 1 and
            // 3 are type 2. In three-player mode seat 1 is type 2.
            if (s_bHotSeatMode) {
                s_playerList[i].m_playerType = s_hotSeatPlayerType[i];
            } else if (cGame1.isRuleChallengeUNO()) {
                if (i == 0) {
                    s_playerList[i].m_playerType = 0;
                } else if (s_playerScore[i] > s_quickScoreHighest) {
                    s_playerList[i].m_playerType = 2;
                } else {
                    s_playerList[i].m_playerType = 1;
                }
            } else if (cGame1.isRuleTwoPlayer()) {
                if (i == 0) {
                    s_playerList[i].m_playerType = 0;
                } else if (i == 2) {
                    s_playerList[i].m_playerType = 1;
                } else {
                    s_playerList[i].m_playerType = 2;
                }
            } else if (cGame1.isRuleThreePlayer()) {
                if (i == 0) {
                    s_playerList[i].m_playerType = 0;
                } else if (i == 1) {
                    s_playerList[i].m_playerType = 2;
                } else {
                    s_playerList[i].m_playerType = 1;
                }
            } else {
                if (i == 0) {
                    s_playerList[i].m_playerType = 0;
                } else {
                    s_playerList[i].m_playerType = 1;
                }
            }

            s_playerList[i].m_playerName = s_playerName[i];

            s_playerList[i].m_iconColor = s_playerIconColor[i];

            // The icon player is created and bound to sprite 34 only when it is missing, but its
            // animation and screen position are reset on every call. The position comes from
            // s_IconPos, indexed by seat location.
            if (s_playerList[i].m_playerIcon == null) {
                s_playerList[i].m_playerIcon = new GLLibPlayer();
                s_playerList[i].m_playerIcon.SetSprite(game_sprites[34]);
            }

            s_playerList[i].m_playerIcon.SetAnim(s_playerIconIndex[i], -1);
            s_playerList[i].m_playerIcon.posX = s_IconPos[s_playerList[i].m_playerLocation][0];
            s_playerList[i].m_playerIcon.posY = s_IconPos[s_playerList[i].m_playerLocation][1];
        }
    }

    public static void initUnlockAnim() {

        // The reward sprite is loaded from the sprite pack only on first use, with the pack opened
        // just for that load and closed right after.
        if (game_sprites[44] == null) {
            GLLib.Pack_Open(DEF.PACK_SPRITE);
            game_sprites[44] = game_LoadSprite(cGame.SPRITE_REWARD, 0, false, false);
            GLLib.Pack_Close();
        }
        if (s_unlockFrameAnim == null) {
            s_unlockFrameAnim = new GLLibPlayer();
        }

        s_unlockFrameAnim.SetSprite(game_sprites[12]);
        s_unlockFrameAnim.posX = DEF.SCREEN_WIDTH_D2;
        s_unlockFrameAnim.posY = DEF.SCREEN_HEIGHT_D2;
        s_unlockFrameAnim.SetAnim(5, 1);

        if (s_unlockRewardAnim == null) {
            s_unlockRewardAnim = new GLLibPlayer();
        }

        s_unlockRewardAnim.SetSprite(game_sprites[44]);
        s_unlockRewardAnim.posX = DEF.SCREEN_WIDTH_D2;
        s_unlockRewardAnim.posY = DEF.SCREEN_HEIGHT_D2;
        // Animation -1 leaves the reward animation idle; anything that curAnim < 0 checks treats
        // it as not playing.
        s_unlockRewardAnim.SetAnim(-1, -1);
    }

    private static boolean isBig(int[] arr1, int[] arr2) {
        // True only when all four comparisons hold strictly, so any equal pair of elements gives
        // false. Both arrays need at least four elements.
        return arr1[0] < arr2[0] && arr1[1] < arr2[1] && arr1[2] > arr2[2] && arr1[3] > arr2[3];
    }

    private static boolean isCardEffectOver() {
        // Every effect animation is cleared by SetAnim(-1, ...), so this is true only when all six
        // have finished or were never started.
        return s_skippedAnim.curAnim < 0 && s_pubishedAnim.curAnim < 0 && s_cardEffect.curAnim < 0
                && s_challengeUNOAnim.curAnim < 0 && s_UNO.curAnim < 0 && s_jumpInAnim.curAnim < 0;
    }

    public static void loadProfileRecordValue() {
        for (int i = 0; i < s_recordNum; i++) {
            // The copies taken below reflect whatever this call leaves in the player 0 globals and
            // in s_difficulty for slot i.
            saveLoadRecord(1, i, false);

            s_recordPlayerName[i] = s_playerName[0];
            s_recordPlayerIconIndex[i] = s_playerIconIndex[0];
            s_recordPlayerColorIndex[i] = s_playerIconColor[0];
            s_recordPlayerScore[i] = s_playerScore[0];
            s_recordPlayerDifficult[i] = s_difficulty;
            s_recordPlayerEnterCareerState[i] = s_hasCurEnterCareerState;
        }
    }

    /**
     * Loads the global settings and the values of one record slot from the record buffer into memory.
     * @param buff the record buffer
     * @param profileNum the record slot to load, or -1 for the current record slot
     */
    public static final void loadRecordValues(byte[] buff, int profileNum) {

        int tempNum = 0;

        s_bFirstLoading = (buff[tempNum++] == 1);
        // 1047 equals 3 + 3 * 348, the first byte after three full slots, so the language byte is
        // read the same way whatever slot is chosen.
        language = buff[1047];
        s_curRecordIndex = buff[tempNum++];
        s_recordNum = buff[tempNum++];

        // each record slot takes 348 bytes
        if (profileNum == -1) {
            // Slot data starts after the three header bytes. For example, slot 2 starts at 3 + 2 *
            // 348 = 699.
            tempNum += s_curRecordIndex * 348;
        } else {
            tempNum += profileNum * 348;
        }

        //loading the background music from record file
        s_curBgm = buff[tempNum++];

        s_curBg = ReadInt(buff, tempNum);
        tempNum += 4;

        s_ruleBrowseCard = (buff[tempNum++] == 1);
        s_ruleChallenge = (buff[tempNum++] == 1);
        //loading the tutorial page number
        s_tutorialPage = ReadInt(buff, tempNum);
        tempNum += 4;

        // Names take a fixed 6 bytes, and trailing padding is trimmed off.
        s_playerName[0] = ReadName(buff, tempNum, 6);
        s_playerName[0] = s_playerName[0].trim();
        tempNum += 6;

        s_playerIconIndex[0] = buff[tempNum++];
        s_playerIconColor[0] = buff[tempNum++];
        s_unlock_achievement_flag = ReadInt(buff, tempNum);
        tempNum += 4;
        s_unlock_background_flag = ReadInt(buff, tempNum);
        tempNum += 4;
        s_unlock_icon_flag = ReadInt(buff, tempNum);
        tempNum += 4;
        s_unlock_chip_flag = ReadInt(buff, tempNum);
        tempNum += 4;
        s_use_bg_flag = ReadInt(buff, tempNum);
        tempNum += 4;

        // The field order here must match the writer byte for byte. Summed up, the fields take
        // exactly 348 bytes, and any change shifts every later field.
        for (int i = 0; i < 30; i++) {
            s_unlockBaseConditionArray[i] = ReadInt(buff, tempNum);
            tempNum += 4;
        }

        for (int i = 0; i < 27; i++) {
            s_gameStatics[i] = ReadInt(buff, tempNum);
            tempNum += 4;
        }

        //read chips in valid on hand list
        int tempNum2 = 0;
        // Each of the 27 up entries takes one byte, with -1 marking an empty entry. Non-empty
        // bytes are appended in order, so the count of appended chips can be lower than 27.
        cChip.s_chipArrayUpLength = 0;
        for (int i = 0; i < 27; i++) {
            if (buff[tempNum] == -1) {
                tempNum++;
                cChip.s_chipUpList[i] = null;
            } else {
                cChip.appendNewChipToUpArray(0, buff[tempNum]);
                tempNum++;
            }
        }
        //read chips in valid down list
        cChip.s_chipArrayDownLength = 0;
        // Each empty down entry adds one to both tempNum2 and the down length, and those adds are
        // taken back after the loop. The loop still always moves 9 bytes forward.
        for (int i = 0; i < 9; i++) {
            if (buff[tempNum] == -1) {
                tempNum++;
                cChip.s_chipDownList[i] = null;
                tempNum2++;
                cChip.s_chipArrayDownLength++;
            } else {
                cChip.appendNewChipToUpArray(1, buff[tempNum]);
                tempNum++;
            }
        }
        cChip.s_chipArrayDownLength -= tempNum2;

        //current career enter state
        s_hasCurEnterCareerState = buff[tempNum++];
        //unlock Level
        s_unlock_Difficult_flag = buff[tempNum++];
        //difficulty
        s_difficulty = buff[tempNum++];
        //current enter round
        s_gameRound = buff[tempNum++];

        s_career_level_change = buff[tempNum++];


        //loading the other players' names, icons and icon colors from record file
        for (int i = 1; i < 4; i++) {
            s_playerName[i] = ReadName(buff, tempNum, 6);
            s_playerName[i] = s_playerName[i].trim();
            tempNum += 6;

            s_playerIconIndex[i] = buff[tempNum++];
            s_playerIconColor[i] = buff[tempNum++];
        }

        for (int i = 0; i < 4; i++) {
            s_playerScore[i] = ReadInt(buff, tempNum);
            tempNum += 4;
        }
    }

    private static void paintColorSelector() {
        // The sound is tried once per request, and only when no card pile is moving. A sound error
        // is swallowed, and the flag is still cleared.
        if (s_needPlayChangeColorSound && s_movePile == null) {
            try {
                if (!GLLibPlayer.Snd_IsPlaying(0)) {
                    playSound$486912df(0, 13);
                }
            } catch (Exception ex) {
            }
            s_needPlayChangeColorSound = false;
        }
        switch (s_changeColorStep) {
            case 0:	                // show the color wheel
                // A wild color of 0 means none has been picked yet, so all four color sectors are
                // drawn. Otherwise only the base and the picked sector are drawn.
                if (s_playerList[s_crtTurn].m_wildColor == 0) {
                    for (int i = 1; i <= 4; i++) {
                        game_sprites[18].PaintFrame(GLLib.g, i, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                    }
                } else {
                    game_sprites[18].PaintFrame(GLLib.g, 0, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                    game_sprites[18].PaintFrame(GLLib.g, s_playerList[s_crtTurn].m_wildColor + 0, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                }

                game_sprites[29].PaintFrame(GLLib.g, CHOOSECOLOR_FRAME_TEXT, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);


                // The post-increment compares the old value. The counter steps through 0 to 10, so
                // the step moves on during the 11th frame. During the tutorial it never advances
                // here.
                if (s_colorSelectCtrl++ >= 10 && !s_bisInTutorial) {
                    s_changeColorStep = 1;
                    s_colorSelectCtrl = 0;
                }
                break;
            case 1:                        // a human picks a color, others use their wild color or a random one
                if (s_playerList[s_crtTurn].m_playerType == 0) {
                    if (s_playerList[s_crtTurn].m_wildColor == 0) {
                        for (int i = 1; i <= 4; i++) {
                            game_sprites[18].PaintFrame(GLLib.g, i, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                        }
                        s_colorSelector.SetAnim(5, -1);
                    } else {
                        game_sprites[18].PaintFrame(GLLib.g, 0, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                        // Colors 1 to 4 map to selector animations 6 to 9, and animation 5 is used
                        // when no color is picked.
                        s_colorSelector.SetAnim(s_playerList[s_crtTurn].m_wildColor + 6 - 1, -1);
                    }

                    s_colorSelector.Render();
                    s_colorSelector.Update(GLLib.s_game_frameDT);
                    int button = WasAnyKeyReleased() | touch_changeColor_update();
                    // Each color answers to two codes from key releases or touch. For example,
                    // code 12 or 4 picks color 1. A code not listed leaves the current pick as it
                    // is.
                    switch (button) {
                        case 8:
                        case 1:
                            s_playerList[s_crtTurn].m_wildColor = 3;
                            s_changeColorDelay = 20;
                            break;
                        case 12:
                        case 4:
                            s_playerList[s_crtTurn].m_wildColor = 1;
                            s_changeColorDelay = 20;
                            break;
                        case 14:
                        case 2:
                            s_playerList[s_crtTurn].m_wildColor = 2;
                            s_changeColorDelay = 20;
                            break;
                        case 10:
                        case 3:
                            s_playerList[s_crtTurn].m_wildColor = 4;
                            s_changeColorDelay = 20;
                            break;
                        default:
                            break;
                    }
                    // A pick is committed only after the delay runs out. Setting it to 20 on the
                    // press frame and counting down each frame commits on the 21st frame, and a
                    // new press in between restarts the delay and can change the color.
                    if (s_playerList[s_crtTurn].m_wildColor != 0 && s_changeColorDelay == 0) {
                        s_currentColor = s_playerList[s_crtTurn].m_wildColor;
                        s_playerList[s_crtTurn].m_wildColor = 0;
                        s_changeColorStep = 2;
                        s_colorSelectCtrl = 0;
                        // The top discard card takes the new color, and its sprite is refreshed so
                        // it matches the color now in play.
                        s_discardPile.m_rightEnd.m_color = s_currentColor;
                        s_discardPile.m_rightEnd.updateSprite(s_discardPile.m_cardListLocation);
                        s_colorSelector.SetAnim(-1, -1);
                    } else {
                        if (s_changeColorDelay > 0) {
                            s_changeColorDelay--;
                        }
                    }
                } else {
                    // A non-human player uses its own wild color when it has set one; otherwise a
                    // color is drawn from Math_Rand(1, 5).
                    if (s_playerList[s_crtTurn].m_wildColor > 0) {
                        s_currentColor = s_playerList[s_crtTurn].m_wildColor;
                    } else {
                        s_currentColor = GLLib.Math_Rand(1, 5);
                    }
                    s_discardPile.m_rightEnd.m_color = s_currentColor;
                    s_discardPile.m_rightEnd.updateSprite(s_discardPile.m_cardListLocation);

                    s_changeColorStep = 2;
                    s_colorSelectCtrl = 0;
                }
                break;
            case 2:		// play the card element animation
                // Card type 13 uses element animation 8 and every other type uses 9. The animation
                // and its sound start only when that animation is not already playing, so they
                // start once rather than every frame.
                int anim_index = s_currentType == 13 ? 8 : 9;
                if (s_cardElement.curAnim != anim_index) {
                    s_cardElement.SetAnim(anim_index, 1);
                    playSound$486912df(0, 13);
                }

                s_cardElement.Render();
                s_cardElement.Update(GLLib.s_game_frameDT);
                if (s_cardElement.IsAnimOver()) {
                    s_changeColorStep = 3;
                    s_colorSelectCtrl = 0;
                    s_cardElement.SetAnim(-1, -1);
                }
                break;
            case 3: // show the chosen color
                if (s_changeColorResult.curAnim < 0) {
                    // The result sprite index is the color plus 29, so color 1 uses sprite 30 and
                    // color 4 uses sprite 33.
                    s_changeColorResult.SetSprite(game_sprites[s_currentColor + 30 - 1]);
                    s_changeColorResult.SetAnim(0, 1);
                }
                s_changeColorResult.Render();
                s_changeColorResult.Update(GLLib.s_game_frameDT);

                if (s_changeColorResult.IsAnimOver()) {
                    s_changeColorResult.SetAnim(-1, -1);
                    needRepaintPai = true;
                    // When the UNO button flag is set, the current player's card selection is
                    // cleared before the match moves to state 5; otherwise it moves to state 1.
                    if (s_bButtonUNO) {
                        s_playerList[s_crtTurn].m_cardSelect = -1;
                        setMatchState(5);

                    } else {
                        setMatchState(1);
                    }
                }
                break;
        }
    }

	}
