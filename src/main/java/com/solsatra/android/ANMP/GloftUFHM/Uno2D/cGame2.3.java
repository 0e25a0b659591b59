/*
 * Paints one frame of a match and does a little of its input handling, all through static state
 * inherited from cGame. It draws the two piles and the four players, then plays each active
 * overlay animation. For most of them it records the area it covers in sprtieRectOld and
 * sprtieRectNew so that region can be redrawn. It then draws the buttons for the current human
 * turn, the challenge-draw-four choice, the message box for a hand swap and the challenge-UNO
 * button. Pressing the challenge-UNO button applies its penalty right here. Each animation is
 * advanced by GLLib.s_game_frameDT only when drawMatch runs, so it must be called once per frame.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class cGame2 extends cGame {

    public static void drawMatch() {
        // draw static elements
        s_discardPile.paintOtherCardList();
        s_drawPile.paintOtherCardList();

        // draw the players list
        for (int i = 0; i < 4; i++) {

            // Card spacing depends on where the hand is laid out: location 0 gets half a card
            // width, others a third. Overlap is a quarter of the spacing, so a 40-pixel card gives
            // 20 and 5, or 13 and 3.
            if (s_playerList[i].m_cardList.m_cardListLocation == 0) {
                cCard.s_space = (cCard.s_width) >> 1;
            } else {
                cCard.s_space = (cCard.s_width / 3);
            }

            cCard.s_overlapSpace = (cCard.s_space) >> 2;

            s_playerList[i].paintPlayer();
        }// end for players list

        // paint choose Wild card color menu
        if (s_matchState == 4) {
            paintColorSelector();
        }

        // skip
        if (s_skippedAnim != null && s_skippedAnim.curAnim >= 0) {
            s_skippedAnim.Render();

            s_skippedAnim.Update(GLLib.s_game_frameDT);

            int[] a = RetAniFrameRect(s_skippedAnim);

            if (isBig(sprtieRectOld[1], a)) {
                sprtieRectNew[1] = sprtieRectOld[1];
                sprtieRectOld[1] = a;
            } else {
                int[] sprtieRectNew1 = MergerTheRegional(a[0], a[1], a[2], a[3], sprtieRectOld[1][0],
                        sprtieRectOld[1][1], sprtieRectOld[1][2], sprtieRectOld[1][3]);
                sprtieRectOld[1] = a;
                sprtieRectNew[1] = sprtieRectNew1;
            }
        }

        // published
        if (s_pubishedAnim != null && s_pubishedAnim.curAnim >= 0) {
            s_pubishedAnim.Render();

            s_pubishedAnim.Update(GLLib.s_game_frameDT);

            int[] a = RetAniFrameRect(s_pubishedAnim);

            if (isBig(sprtieRectOld[2], a)) {
                sprtieRectNew[2] = sprtieRectOld[2];
                sprtieRectOld[2] = a;
            } else {
                int[] sprtieRectNew1 = MergerTheRegional(a[0], a[1], a[2], a[3], sprtieRectOld[2][0],
                        sprtieRectOld[2][1], sprtieRectOld[2][2], sprtieRectOld[2][3]);
                sprtieRectOld[2] = a;
                sprtieRectNew[2] = sprtieRectNew1;
            }
        }

        // card effect
        if (s_cardEffect != null && s_cardEffect.curAnim >= 0) {
            s_cardEffect.Render();
            s_cardEffect.Update(GLLib.s_game_frameDT);

            int[] a = RetAniFrameRect(s_cardEffect);

            if (isBig(sprtieRectOld[3], a)) {
                sprtieRectNew[3] = sprtieRectOld[3];
                sprtieRectOld[3] = a;
            } else {
                int[] sprtieRectNew1 = MergerTheRegional(a[0], a[1], a[2], a[3], sprtieRectOld[3][0],
                        sprtieRectOld[3][1], sprtieRectOld[3][2],
                        sprtieRectOld[3][3]);
                sprtieRectOld[3] = a;
                sprtieRectNew[3] = sprtieRectNew1;
            }
        }

        // jump-in animation
        if (s_jumpInAnim != null && s_jumpInAnim.curAnim >= 0) {
            s_jumpInAnim.Render();
            s_jumpInAnim.Update(GLLib.s_game_frameDT);

            int[] a = RetAniFrameRect(s_jumpInAnim);
            if (isBig(sprtieRectOld[0], a)) {
                sprtieRectNew[0] = sprtieRectOld[0];
                sprtieRectOld[0] = a;
            } else {
                int[] sprtieRectNew1 = MergerTheRegional(a[0], a[1], a[2], a[3], sprtieRectOld[0][0],
                        sprtieRectOld[0][1], sprtieRectOld[0][2], sprtieRectOld[0][3]);
                sprtieRectOld[0] = a;
                sprtieRectNew[0] = sprtieRectNew1;
            }
        }

        // UNO effect
        if (s_UNO.curAnim >= 0) {
            s_UNO.Render();
            s_UNO.Update(GLLib.s_game_frameDT);

            int a[] = RetAniFrameRect(s_UNO);

            if (isBig(sprtieRectOld[4], a)) {
                sprtieRectNew[4] = sprtieRectOld[4];
                sprtieRectOld[4] = a;
            } else {
                int[] sprtieRectNew1 = MergerTheRegional(a[0], a[1], a[2], a[3], sprtieRectOld[4][0],
                        sprtieRectOld[4][1], sprtieRectOld[4][2], sprtieRectOld[4][3]);
                sprtieRectOld[4] = a;
                sprtieRectNew[4] = sprtieRectNew1;
            }
        }

        // Challenge effect
        if (s_challengeAnim.curAnim >= 0) {
            // This animation keeps no rectangle; instead it sets needRepaintPai while it plays.
            needRepaintPai = true;
            s_challengeAnim.Render();
            s_challengeAnim.Update(GLLib.s_game_frameDT);
        }

        // Challenge UNO
        if (s_challengeUNOAnim.curAnim >= 0) {
            s_challengeUNOAnim.Render();
            s_challengeUNOAnim.Update(GLLib.s_game_frameDT);

            int a[] = RetAniFrameRect(s_challengeUNOAnim);
            if (isBig(sprtieRectOld[5], a)) {
                sprtieRectNew[5] = sprtieRectOld[5];
                sprtieRectOld[5] = a;
            } else {
                int[] sprtieRectNew1 = MergerTheRegional(a[0], a[1], a[2], a[3], sprtieRectOld[5][0],
                        sprtieRectOld[5][1], sprtieRectOld[5][2],
                        sprtieRectOld[5][3]);
                sprtieRectOld[5] = a;
                sprtieRectNew[5] = sprtieRectNew1;
            }

        }

        // Buttons for a turn are drawn only when the current player has type 0 and no frame delay
        // is pending.
        if (s_playerList[s_crtTurn].m_playerType == 0 && s_frameDelay <= 0) {
            // The UNO button replaces the draw button: it only appears when the player can no
            // longer draw a card.
            if (s_bButtonUNO && !s_playerList[s_crtTurn].m_bCanDrawCard)
            { // choose UNO

                // for tutorial pass
                cGame1.setDisplayTutorialPage(7);

                // The icon animation is 0 while no card is selected and 1 once one is. It is set
                // every frame, with -1 as its second argument.
                if (s_cardlist[s_crtTurn].m_player.m_cardSelect == -1) {
                    s_unoIconAnim.SetAnim(0, -1);

                    // While the touch is dragged over the button, the pressed frame 23 is painted
                    // in place of the animation. The animation is still updated below, so it keeps
                    // advancing.
                    if (isDraggedInArea(TOUCH_CHOOSE_UNO)) {

                        game_sprites[28].PaintFrame(GLLib.g,
                                23, DEF.BUTTON_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);

                    } else {
                        s_unoIconAnim.Render();
                    }

                } else {

                    s_unoIconAnim.SetAnim(1, -1);

                    if (isDraggedInArea(TOUCH_CHOOSE_UNO)) {
                        game_sprites[28].PaintFrame(GLLib.g,
                                23, DEF.BUTTON_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    } else {
                        s_unoIconAnim.Render();
                    }

                }
                s_unoIconAnim.Update(GLLib.s_game_frameDT);

                ///icon的绘制
                int a[] = RetAniFrameRect(s_unoIconAnim);
                // Same rectangle bookkeeping, in slot 7.
                if (isBig(sprtieRectOld[7], a)) {
                    sprtieRectNew[7] = sprtieRectOld[7];
                    sprtieRectOld[7] = a;
                } else {
                    int[] sprtieRectNew1 = MergerTheRegional(a[0], a[1], a[2], a[3], sprtieRectOld[7][0],
                            sprtieRectOld[7][1], sprtieRectOld[7][2],
                            sprtieRectOld[7][3]);
                    sprtieRectOld[7] = a;
                    sprtieRectNew[7] = sprtieRectNew1;
                }

            }

            // draw choose draw or pass button
            if (s_matchState == 1
                    && !s_playerList[s_crtTurn].m_bPlayed
                    && !s_playerList[s_crtTurn].m_bIsSkipped
                    && !s_playerList[s_crtTurn].m_bIsPunished
                    && !s_playerList[s_crtTurn].m_bIsPunishWDF
                    && s_movePile == null) {

                if (s_playerList[s_crtTurn].m_bCanDrawCard)
                {
                    // for tutorial pass
                    cGame1.setDisplayTutorialPage(6);

                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);

                    // The highlighted frame sits 19 frames after the plain one and is painted over
                    // it.
                    if (isDraggedInArea(TOUCH_CHOOSE_UNO)) {
                        game_sprites[28].PaintFrame(GLLib.g,
                                BUTTON2_FRAME_ICON_DRAW + 19, DEF.BUTTON_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    }

                }

                // The selected card's screen position is saved in m_selectCardX and m_selectCardY
                // each frame. This is skipped if returnAt finds no card.
                if (s_playerList[s_crtTurn].m_cardSelect != -1) {
                    // remember the selected card's position
                    cCard c = s_cardlist[s_crtTurn].returnAt(s_playerList[s_crtTurn].m_cardSelect);
                    if (c != null) {
                        m_selectCardX = c.m_pX;
                        m_selectCardY = c.m_pY;
                    }
                }
            }

        } // end if current player type

        // draw challengeDrawFour button
        if (s_bButtonChallengeDrawFour && s_matchState == 6) {

            // s_bChallangeDF swaps which touch area highlights which button. When it is set,
            // TOUCH_CHOOSE_UNO highlights the draw button and TOUCH_CHOOSE_RIGHT_DRAW highlights
            // the challenge button. When it is clear, the mapping is reversed.
            if (s_bChallangeDF) {

                if (isDraggedInArea(TOUCH_CHOOSE_UNO)) {
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW + 19, DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_CHALL, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                } else if (isDraggedInArea(TOUCH_CHOOSE_RIGHT_DRAW)) {
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_CHALL + 19, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0,
                            0);
                } else {
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_CHALL, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0,
                            0);
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                }

            } else {
                if (isDraggedInArea(TOUCH_CHOOSE_RIGHT_DRAW)) {
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW + 19, DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_CHALL, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                } else if (isDraggedInArea(TOUCH_CHOOSE_UNO)) {
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_CHALL + 19, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0,
                            0);
                } else {
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_CHALL, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                }

            } // end if challageDF
        } // end if paint Button which challege Draw four

        // full-screen message box with a marker at the player changed with
        if (s_matchState == 7
                && s_play70Turn == 0
                && s_discardPile.m_rightEnd.m_type == 7
                && clipRect[0] == 0
                && clipRect[1] == 0
                && clipRect[2] == GLLib.s_screenWidth
                && clipRect[3] == GLLib.s_screenHeight) {
            // The 240 by 130 box is centred: on a 480 by 320 screen it starts at (120, 95).
            cGame1.FillArgbRect((GLLib.s_screenWidth - 240) >> 1, (GLLib.s_screenHeight - 130) >> 1, 240, 130,
                    -939524096, false, -1);

            DrawMultiLineText(GLLib.g, game_sprites[1],
                    GetString(407), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 3, 0, 230, 0, 20, 4);

            // The marker is offset from the player's icon by its frame width: with a width of 40,
            // it moves 20 pixels sideways and 10 up. For players 1 and 2 it sits right of the icon
            // and is drawn with flag 1. For player 3 it sits left with flag 0, and player 0 gets
            // no marker.
            int actionFW = s_playerList[changeWithTurn].m_playerIcon.sprite.GetFrameWidth(0);

            if (changeWithTurn == 1 || changeWithTurn == 2) {
                game_sprites[26].PaintFrame(GLLib.g, 0,
                        s_playerList[changeWithTurn].m_playerIcon.posX + (actionFW >> 1),
                        s_playerList[changeWithTurn].m_playerIcon.posY - (actionFW >> 2), 1, 0, 0);
            } else if (changeWithTurn == 3) {
                game_sprites[26].PaintFrame(GLLib.g, 0,
                        s_playerList[changeWithTurn].m_playerIcon.posX - (actionFW >> 1),
                        s_playerList[changeWithTurn].m_playerIcon.posY - (actionFW >> 2), 0, 0, 0);
            }
        }

        // challenge a player who did not call UNO
        if (s_drawChallengeUnoStar) {
            // Key 16 or a touch on the challenge area penalises the previous player with two
            // cards, starts the challenge-in animation and updates the statistic and unlock
            // counters.
            if (GLLib.WasKeyReleased(16) || touch_curPointWasInArea(TOUCH_CHOOSE_CHALLENGE)) {
                s_playerList[getPrevCrtTurn()].drawCards(2);
                playSound$486912df(0, 2);
                s_challengeUNOAnim.SetSprite(game_sprites[36]);
                s_challengeUNOAnim.SetAnim(CHALLENGE_1_CHALLENGE_IN, 1);
                needRepaintPai = true;
                calculateGameStatics(23, 1);
                unlock_setBaseConditionArray(18, -1);
            }
            // the challenge is no longer possible
            if (!s_ruleChallenge || !s_playerList[getPrevCrtTurn()].m_bNeedCheckUNO
                    || s_playerList[getPrevCrtTurn()].m_bHasCallUNO
                    || s_playerList[getPrevCrtTurn()].m_cardList.m_length >= 2) {
                s_drawChallengeUnoStar = false;
                needRepaintPai = true;
            }
            // paint challenge button icon
            game_sprites[28].PaintFrame(GLLib.g,
                    BUTTON2_FRAME_ICON_CHALL, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
            // Here the challenge button is highlighted by TOUCH_CHOOSE_RIGHT_DRAW, even though it
            // is pressed through TOUCH_CHOOSE_CHALLENGE.
            if (isDraggedInArea(TOUCH_CHOOSE_RIGHT_DRAW)) {
                game_sprites[28].PaintFrame(GLLib.g,
                        BUTTON2_FRAME_ICON_CHALL + 19, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0,
                        0);
            }
        }

    }

}
