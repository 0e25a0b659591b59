/*
 * Decides each frame which part of the match screen needs repainting, then repaints the
 * background, the current player's avatar and the reverse-direction indicator inside that area.
 * Most of the state it reads and writes is static and inherited from cGame. This includes the clip
 * rectangle clipRect and the per-slot rectangle arrays sprtieRectOld and sprtieRectNew, so their
 * values carry over from one frame to the next. The clip is computed first, from finished or
 * running animations, buttons, player icons and card lists. It is applied only after that, right
 * before the painting calls, so every area that may change must be merged in before GLLib.SetClip
 * runs.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Has no fields of its own; the method below works only on static state and helpers inherited from
 * cGame and on GLLib.
 */
public final class cGame2 extends cGame
{
    // Draws the match background and updates the clip region for the animations, player icons and buttons.
    public static void drawMatchBg()
    {
        // Chooses a full-screen repaint when the match state is 0, 4, 7 or 8, when one of the
        // three flags is set, or on the first frame of a state (game_iStateFrameCounter is 0).
        // Otherwise only the dirty regions collected in the else branch are repainted.
        if ((s_matchState == 4) || (s_matchState == 7)
            || (s_matchState == 0) || (s_matchState == 8)
            || needRepaintPai || s_bisInTutorial || s_bisInAchievement || game_iStateFrameCounter == 0) {
            // clipRect holds corners (left, top, right, bottom) rather than a width and height.
            // GLLib.SetClip below turns it into a width and height by subtracting.
            clipRect[0] = 0;
            clipRect[1] = 0;
            clipRect[2] = GLLib.s_screenWidth;
            clipRect[3] = GLLib.s_screenHeight;
            // The repaint request is consumed here, so a single request gives exactly one
            // full-screen frame.
            needRepaintPai = false;

            // The finished-animation cleanup must also run on full-screen frames. Otherwise an
            // ended animation would keep a curAnim of 0 or more and keep adding its region to the
            // clip on later partial frames.
            if (s_jumpInAnim != null && s_jumpInAnim.curAnim >= 0 && s_jumpInAnim.IsAnimOver()) {
                s_jumpInAnim.SetAnim(-1, -1);
            }
            if (s_skippedAnim != null && s_skippedAnim.curAnim >= 0 && s_skippedAnim.IsAnimOver()) {
                s_skippedAnim.SetAnim(-1, -1);
            }
            if (s_pubishedAnim != null && s_pubishedAnim.curAnim >= 0 && s_pubishedAnim.IsAnimOver()) {
                s_pubishedAnim.SetAnim(-1, -1);
            }
            if (s_cardEffect != null && s_cardEffect.curAnim >= 0 && s_cardEffect.IsAnimOver()) {
                s_cardEffect.SetAnim(-1, -1);
            }
            // The UNO animation has two stages. When animation 0 ends it chains into animation
            // s_playerCallUnoIndex + 1, and the index is reset to -1 so the chain starts only
            // once. When that second animation ends, the slot is cleared.
            if (s_UNO.curAnim >= 0) {
                if (s_UNO.IsAnimOver()) {
                    if (s_UNO.curAnim == 0) {
                        // show flag
                        s_UNO.SetAnim(s_playerCallUnoIndex + 1, 1);
                        s_playerCallUnoIndex = -1;
                    } else {
                        s_UNO.SetAnim(-1, -1);
                        // The statistics update and unlock condition fire only when the current
                        // turn's player has m_playerType 0. They fire once, at the moment the
                        // second UNO stage ends.
                        if (s_playerList[s_crtTurn].m_playerType == 0) {
                            calculateGameStatics(19, 1);
                            unlock_setBaseConditionArray(16, -1);
                        }
                    }

                }
            }
            if (s_challengeUNOAnim.curAnim >= 0) {
                if (s_challengeUNOAnim.IsAnimOver()) {
                    s_challengeUNOAnim.SetAnim(-1, -1);
                }
            }
        } else {
            // Start from the card refresh area
            clipRect[0] = cCard.RefreshX;
            clipRect[1] = cCard.RefreshY;
            clipRect[2] = cCard.RefreshW;
            clipRect[3] = cCard.RefreshH;

            // Adds the draw-button area and the UNO marker area (offset -28, -15 from the button
            // position) once, then clears the request flag.
            if (buttonNeedRepaint) {
                int[] buttonRect = new int[4];
                game_sprites[28].GetFrameRect(buttonRect, BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_POS_X,
                    DEF.BUTTON_POS_Y, 0);
                clipRect = MergerTheRegional(buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3],
                    clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                game_sprites[26].GetFrameRect(buttonRect, 0, DEF.BUTTON_POS_X - 28, DEF.BUTTON_POS_Y - 15, 0);
                clipRect = MergerTheRegional(buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3],
                    clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                buttonNeedRepaint = false;
            }

            // Keep Clip only on animation position
            if (s_jumpInAnim != null && s_jumpInAnim.curAnim >= 0) {
                // jump_in
                clipRect = MergerTheRegional(sprtieRectNew[0][0], sprtieRectNew[0][1],
                    sprtieRectNew[0][2], sprtieRectNew[0][3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);

                if (s_jumpInAnim.IsAnimOver()) {
                    s_jumpInAnim.SetAnim(-1, -1);
                    sprtieRectOld[0] = new int[] { 0, 0, 0, 0 };
                }
            }

            if (s_skippedAnim != null && s_skippedAnim.curAnim >= 0) {
                // "skipped"
                clipRect = MergerTheRegional(sprtieRectNew[1][0], sprtieRectNew[1][1],
                    sprtieRectNew[1][2], sprtieRectNew[1][3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);

                if (s_skippedAnim.IsAnimOver()) {
                    s_skippedAnim.SetAnim(-1, -1);
                    sprtieRectOld[1] = new int[] { 0, 0, 0, 0 };
                }
            }

            if (s_pubishedAnim != null && s_pubishedAnim.curAnim >= 0) {
                // "published"
                clipRect = MergerTheRegional(sprtieRectNew[2][0], sprtieRectNew[2][1],
                    sprtieRectNew[2][2], sprtieRectNew[2][3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);

                if (s_pubishedAnim.IsAnimOver()) {
                    s_pubishedAnim.SetAnim(-1, -1);
                    sprtieRectOld[2] = new int[] { 0, 0, 0, 0 };
                }
            }

            if (s_cardEffect != null && s_cardEffect.curAnim >= 0) {
                clipRect = MergerTheRegional(sprtieRectNew[3][0], sprtieRectNew[3][1],
                    sprtieRectNew[3][2], sprtieRectNew[3][3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);

                if (s_cardEffect.IsAnimOver()) {
                    s_cardEffect.SetAnim(-1, -1);
                    sprtieRectOld[3] = new int[] { 0, 0, 0, 0 };
                }
            }

            // Check animation UNO
            if (s_UNO.curAnim >= 0) {
                clipRect = MergerTheRegional(sprtieRectNew[4][0], sprtieRectNew[4][1],
                    sprtieRectNew[4][2], sprtieRectNew[4][3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);

                if (s_UNO.IsAnimOver()) {
                    if (s_UNO.curAnim == 0) {
                        // show flag
                        s_UNO.SetAnim(s_playerCallUnoIndex + 1, 1);
                        s_playerCallUnoIndex = -1;
                        // The old rectangle is set to the frame rectangle of the newly chained
                        // animation, so the region of the second stage is remembered for later
                        // frames.
                        sprtieRectOld[4] = RetAniFrameRect(s_UNO);
                    } else {
                        s_UNO.SetAnim(-1, -1);
                        sprtieRectOld[4] = new int[] { 0, 0, 0, 0 };

                        if (s_playerList[s_crtTurn].m_playerType == 0) {
                            calculateGameStatics(19, 1);
                            unlock_setBaseConditionArray(16, -1);
                        }
                    }
                }
            }

            // Check animation Challenge UNO
            if (s_challengeUNOAnim.curAnim >= 0) {
                clipRect = MergerTheRegional(sprtieRectNew[5][0], sprtieRectNew[5][1],
                    sprtieRectNew[5][2], sprtieRectNew[5][3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);

                if (s_challengeUNOAnim.IsAnimOver()) {
                    s_challengeUNOAnim.SetAnim(-1, -1);
                    sprtieRectOld[5] = new int[] { 0, 0, 0, 0 };
                }
            }

            //reverse animation
            if (s_matchState == 1 || s_matchState == 8) {
                if ((s_reverseAnim.curAnim == 2 && s_reverseAnim.IsAnimOver()) || s_reverseAnim.curAnim == 2) {
                    int[] reverserect = new int[4];
                    s_reverseAnim.sprite.GetFrameRect(reverserect, 2, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0);
                    clipRect = MergerTheRegional(reverserect[0], reverserect[1], reverserect[2],
                        reverserect[3], clipRect[0], clipRect[1], clipRect[2],
                        clipRect[3]);
                }
            }

            // Check flag change
            int iHalfOfFlagHW = game_sprites[34].GetFrameWidth(0) / 2;
            for (int i = 0; i < s_playerList.length; ++i) {
                // An icon's square is added whenever its current animation differs from the index
                // stored in s_playerIconIndex. This method only reads that array.
                if (s_playerIconIndex[i] != s_playerList[i].m_playerIcon.curAnim) {
                    int x = s_playerList[i].m_playerIcon.posX;
                    int y = s_playerList[i].m_playerIcon.posY;
                    clipRect = MergerTheRegional(x - iHalfOfFlagHW, y - iHalfOfFlagHW, x + iHalfOfFlagHW,
                        y + iHalfOfFlagHW, clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                }
            }

            // Avatar
            int[] avatarRect = new int[4];
            // The avatar frame index is the icon colour plus four times the player location.
            // Colour 2 at location 1, for example, gives frame 6.
            game_sprites[20].GetFrameRect(avatarRect,
                s_playerIconColor[s_crtTurn] + 0
                    + (s_playerList[s_crtTurn].m_playerLocation * 4),
                (GLLib.s_screenWidth >> 1), (GLLib.s_screenHeight >> 1), 0);
            if (s_playerList[s_crtTurn].m_playerLocation == 0) {
                // For location 0 the right edge of the avatar region is widened to the full screen
                // width.
                avatarRect[2] = DEF.SCREEN_WIDTH;
            }
            clipRect = MergerTheRegional(avatarRect[0], avatarRect[1], avatarRect[2],
                avatarRect[3], clipRect[0], clipRect[1], clipRect[2], clipRect[3]);

            // UNO-marker and button regions are tracked only on a turn whose player has
            // m_playerType 0, and only once s_frameDelay has fallen to 0 or below.
            if (s_playerList[s_crtTurn].m_playerType == 0 && s_frameDelay <= 0) {

                // Check button UNO
                if (s_bButtonUNO) {
                    // The UNO marker follows the selection. With no card selected (-1) it sits at
                    // the fixed button offset; otherwise it sits on the selected card, 10 pixels
                    // lower.
                    if (!s_playerList[s_crtTurn].m_bCanDrawCard) {
                        if (s_cardlist[s_crtTurn].m_player.m_cardSelect == -1) {
                            int[] unoRect = new int[4];
                            game_sprites[26].GetFrameRect(unoRect, 0, DEF.BUTTON_POS_X - 28,
                                DEF.BUTTON_POS_Y - 15, 0);
                            // The new slot 6 rectangle combines the marker's current rectangle
                            // with last frame's rectangle, and the current one then becomes the
                            // old one. This way a marker that moves repaints both where it was and
                            // where it now is.
                            sprtieRectNew[6] = MergerTheRegional(unoRect[0], unoRect[1], unoRect[2],
                                unoRect[3], sprtieRectOld[6][0], sprtieRectOld[6][1],
                                sprtieRectOld[6][2], sprtieRectOld[6][3]);
                            sprtieRectOld[6] = unoRect;
                            clipRect = MergerTheRegional(sprtieRectNew[6][0], sprtieRectNew[6][1],
                                sprtieRectNew[6][2], sprtieRectNew[6][3], clipRect[0],
                                clipRect[1], clipRect[2], clipRect[3]);
                        } else {
                            cCard card = s_cardlist[s_crtTurn].returnAt(s_playerList[s_crtTurn].m_cardSelect);
                            // returnAt may give null for the selected index. In that case nothing
                            // is added for the marker this frame, and sprtieRectOld[6] keeps its
                            // previous value.
                            if (card != null) {
                                int[] unoRect = new int[4];
                                game_sprites[26].GetFrameRect(unoRect, 0, card.m_pX, card.m_pY + 10, 0);

                                sprtieRectNew[6] = MergerTheRegional(unoRect[0], unoRect[1],
                                    unoRect[2], unoRect[3], sprtieRectOld[6][0],
                                    sprtieRectOld[6][1], sprtieRectOld[6][2], sprtieRectOld[6][3]);

                                sprtieRectOld[6] = unoRect;
                                clipRect = MergerTheRegional(sprtieRectNew[6][0], sprtieRectNew[6][1],
                                    sprtieRectNew[6][2], sprtieRectNew[6][3], clipRect[0],
                                    clipRect[1], clipRect[2], clipRect[3]);

                                // Slot 7 is only read in this method. Whatever rectangle it holds
                                // from elsewhere is added along with the marker.
                                clipRect = MergerTheRegional(sprtieRectNew[7][0], sprtieRectNew[7][1],
                                    sprtieRectNew[7][2], sprtieRectNew[7][3], clipRect[0],
                                    clipRect[1], clipRect[2], clipRect[3]);
                            }

                        }
                    }
                }
                // Check Match state
                if (s_matchState == 1) {
                    // The draw button and marker regions are added only while the current player
                    // has not played, been skipped or been punished in either way, and no pile is
                    // moving.
                    if (!s_playerList[s_crtTurn].m_bPlayed
                        && !s_playerList[s_crtTurn].m_bIsSkipped
                        && !s_playerList[s_crtTurn].m_bIsPunished
                        && !s_playerList[s_crtTurn].m_bIsPunishWDF
                        && s_movePile == null) {
                        if (s_playerList[s_crtTurn].m_bCanDrawCard) {
                            int[] buttonRect = new int[4];
                            game_sprites[28]
                                .GetFrameRect(buttonRect, BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_POS_X, DEF.BUTTON_POS_Y, 0);
                            clipRect = MergerTheRegional(buttonRect[0], buttonRect[1], buttonRect[2],
                                buttonRect[3], clipRect[0], clipRect[1], clipRect[2],
                                clipRect[3]);

                            // draw UNO
                            if (s_playerList[s_crtTurn].m_cardSelect == -1) {
                                int[] unoRect = new int[4];
                                game_sprites[26].GetFrameRect(unoRect, 0, DEF.BUTTON_POS_X - 28,
                                    DEF.BUTTON_POS_Y - 15, 0);

                                sprtieRectNew[6] = MergerTheRegional(unoRect[0], unoRect[1],
                                    unoRect[2], unoRect[3], sprtieRectOld[6][0],
                                    sprtieRectOld[6][1], sprtieRectOld[6][2], sprtieRectOld[6][3]);

                                sprtieRectOld[6] = unoRect;
                                clipRect = MergerTheRegional(sprtieRectNew[6][0], sprtieRectNew[6][1],
                                    sprtieRectNew[6][2], sprtieRectNew[6][3], clipRect[0],
                                    clipRect[1], clipRect[2], clipRect[3]);
                            }
                        }
                        // This check is separate from the draw-card check above it. A selected
                        // card therefore adds its marker region whether or not the player can
                        // draw.
                        if (s_playerList[s_crtTurn].m_cardSelect != -1) {
                            cCard card = s_cardlist[s_crtTurn].returnAt(s_playerList[s_crtTurn].m_cardSelect);
                            if (card != null) {
                                // Draw uno
                                int[] unoRect = new int[4];
                                game_sprites[26].GetFrameRect(unoRect, 0, card.m_pX, card.m_pY + 10, 0);

                                sprtieRectNew[6] = MergerTheRegional(unoRect[0], unoRect[1],
                                    unoRect[2], unoRect[3], sprtieRectOld[6][0],
                                    sprtieRectOld[6][1], sprtieRectOld[6][2], sprtieRectOld[6][3]);

                                sprtieRectOld[6] = unoRect;

                                clipRect = MergerTheRegional(sprtieRectNew[6][0], sprtieRectNew[6][1],
                                    sprtieRectNew[6][2], sprtieRectNew[6][3], clipRect[0],
                                    clipRect[1], clipRect[2], clipRect[3]);
                            }
                        }
                    }
                }
            }

            //Button Challenge Draw Four
            if (s_bButtonChallengeDrawFour && s_matchState == 6) {
                int[] buttonRect = new int[4];
                game_sprites[28].GetFrameRect(buttonRect, BUTTON2_FRAME_ICON_CHALL,
                    DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0);
                clipRect = MergerTheRegional(buttonRect[0], buttonRect[1], buttonRect[2],
                    buttonRect[3], clipRect[0], clipRect[1], clipRect[2],
                    clipRect[3]);

                game_sprites[28].GetFrameRect(buttonRect, BUTTON2_FRAME_ICON_DRAW,
                    DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0);
                clipRect = MergerTheRegional(buttonRect[0], buttonRect[1], buttonRect[2],
                    buttonRect[3], clipRect[0], clipRect[1], clipRect[2],
                    clipRect[3]);

                // The marker sits beside the challenge button when s_bChallangeDF is true, and
                // beside the draw button otherwise. unoRect reuses the buttonRect array, which
                // holds no further data after this point, and sprtieRectOld[6] then keeps that
                // array.
                if (s_bChallangeDF) {
                    int[] unoRect = buttonRect;
                    game_sprites[26].GetFrameRect(unoRect, 0, DEF.BUTTON_DF_CHALLENGE_POS_X - 28,
                        DEF.BUTTON_POS_Y - 15, 0);
                    sprtieRectNew[6] = MergerTheRegional(unoRect[0], unoRect[1], unoRect[2],
                        unoRect[3], sprtieRectOld[6][0], sprtieRectOld[6][1],
                        sprtieRectOld[6][2], sprtieRectOld[6][3]);

                    sprtieRectOld[6] = unoRect;
                    clipRect = MergerTheRegional(sprtieRectNew[6][0], sprtieRectNew[6][1],
                        sprtieRectNew[6][2], sprtieRectNew[6][3], clipRect[0],
                        clipRect[1], clipRect[2], clipRect[3]);
                } else {
                    int[] unoRect = buttonRect;
                    game_sprites[26].GetFrameRect(unoRect, 0, DEF.BUTTON_DF_DRAW_POS_X - 28,
                        DEF.BUTTON_POS_Y - 15, 0);

                    sprtieRectNew[6] = MergerTheRegional(unoRect[0], unoRect[1], unoRect[2],
                        unoRect[3], sprtieRectOld[6][0], sprtieRectOld[6][1],
                        sprtieRectOld[6][2], sprtieRectOld[6][3]);

                    sprtieRectOld[6] = unoRect;
                    clipRect = MergerTheRegional(sprtieRectNew[6][0], sprtieRectNew[6][1],
                        sprtieRectNew[6][2], sprtieRectNew[6][3], clipRect[0],
                        clipRect[1], clipRect[2], clipRect[3]);
                }
            }

            // Playcard
            int[] playCardListRect = s_playerList[s_crtTurn].m_cardList.getPlayCardListRect();
            clipRect = MergerTheRegional(playCardListRect[0], playCardListRect[1], playCardListRect[2],
                playCardListRect[3], clipRect[0], clipRect[1], clipRect[2],
                clipRect[3]);

            // After a turn change, the previous player's list area is also repainted, but only
            // once no pile is moving. Until then s_crtTurn_old keeps its old value, so this step
            // is deferred rather than skipped.
            if (s_movePile == null && s_crtTurn_old != s_crtTurn) {
                int[] playCardListRectOld = s_playerList[s_crtTurn_old].m_cardList.getPlayCardListRect();
                clipRect = MergerTheRegional(playCardListRectOld[0], playCardListRectOld[1],
                    playCardListRectOld[2], playCardListRectOld[3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);
                s_crtTurn_old = s_crtTurn;
            }

            // A clip with zero width or zero height falls back to the whole screen. For example,
            // corners (100, 50, 100, 80) give a width of 0.
            if (clipRect[2] == clipRect[0] || clipRect[3] == clipRect[1]) {
                clipRect[0] = 0;
                clipRect[1] = 0;
                clipRect[2] = GLLib.s_screenWidth;
                clipRect[3] = GLLib.s_screenHeight;
            }
        }

        // Ve nen
        GLLib.SetClip(clipRect[0], clipRect[1] - 1,
            clipRect[2] - clipRect[0], clipRect[3] - clipRect[1] + 1);

        // The black fill and the background paint cover the whole screen, but they are issued
        // after SetClip, so the clip set above limits what is repainted.
        GLLib.g.setColor(0x000000);
        GLLib.FillRect(0, 0, GLLib.s_screenWidth, GLLib.s_screenHeight);
        // s_curBg selects the background sprite through an offset of 45. The same value selects
        // the reverse animation's palette further down.
        game_sprites[s_curBg + 45]
                .PaintFrame(GLLib.g, DEF.UNO_BG, 0, 0, 0, 0, 0);

        // Avatar
        if (DEF.SCREEN_WIDTH == 640) {
            game_sprites[20]
                    .PaintFrame(GLLib.g, s_playerIconColor[s_crtTurn] + 0
                    + (s_playerList[s_crtTurn].m_playerLocation * 4), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2,
                    0, 0, 0);
        } else {
            int icon = s_playerIconColor[s_crtTurn] + 0
                    + (s_playerList[s_crtTurn].m_playerLocation * 4);

            int colom = 0;
            if (icon > 3 && icon < 8) {
                colom = DEF.SCREEN_WIDTH_OFFSET_TO_480_D2 * -1;
            } else if (icon > 11 && icon < 16) {
                colom = DEF.SCREEN_WIDTH_OFFSET_TO_480_D2;
            }

            game_sprites[20].PaintFrame(GLLib.g, icon, colom + DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2,
                0, 0, 0);
        }

        //reverse animation
        if (s_matchState == 1 || s_matchState == 8) {
            // The direction animation (0 for clockwise, 1 otherwise) is restarted every frame
            // unless animation 2 is still playing. This lets animation 2 run to its end before the
            // loop resumes.
            if ((s_reverseAnim.curAnim == 2 && s_reverseAnim.IsAnimOver()) || s_reverseAnim.curAnim != 2) {
                s_reverseAnim.sprite.SetCurrentPalette(s_curBg);
                if (s_bCrtDirClockWise) {
                    s_reverseAnim.SetAnim(0, -1);
                } else {
                    s_reverseAnim.SetAnim(1, -1);
                }
            }
            // The animation is rendered first and then advanced by the frame delta, so each frame
            // shows the state before this frame's update.
            s_reverseAnim.Render();
            s_reverseAnim.Update(GLLib.s_game_frameDT);
        }

    }

}
