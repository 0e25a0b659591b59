package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class cGame3 extends cGame {

    // iMsg: 0 loads resources, 1 updates, 2 paints, 3 releases resources
    private static void game_handleMessage_STATE_CRAEER_MENU(int iMsg) throws Exception {
        if (iMsg == 0) {
            // Both sprites are reloaded whenever either is missing. Release (iMsg 3) frees only
            // slot 55, so re-entering reloads slot 16 as well.
            if (cGame.game_sprites[16] == null || cGame.game_sprites[55] == null) {
                GLLib.Pack_Open(DEF.PACK_MAINMENU_SPRITE);
                cGame.game_sprites[16] = cGame.game_LoadSprite(16, 0, false, false);
                // Slot 55 is filled from sprite 18 of the pack; the slot number and pack index
                // differ.
                cGame.game_sprites[55] = cGame.game_LoadSprite(18, 0, false, false);
                GLLib.Pack_Close();
            }
            // These players are created once and reused on later entries. All of them draw with
            // sprite slot 12, which must already be loaded.
            if (cGame.s_rewardTableArrow == null) {
                cGame.s_rewardTableArrow = new GLLibPlayer();
                cGame.s_rewardTableArrow.SetSprite(cGame.game_sprites[12]);
            }
            if (cGame.s_rewardTableArrow1 == null) {
                cGame.s_rewardTableArrow1 = new GLLibPlayer();
                cGame.s_rewardTableArrow1.SetSprite(cGame.game_sprites[12]);
            }
            if (cGame.s_rewardTableMove == null) {
                cGame.s_rewardTableMove = new GLLibPlayer();
                cGame.s_rewardTableMove.SetSprite(cGame.game_sprites[12]);
                cGame.s_rewardTableMove.SetAnim(1, -1);
            }
            cGame1.clearSelectItem();
            cGame1.softkey_Init(-1, -1, false);
        }
        if (iMsg == 3) {
            cGame.game_sprites[55] = null;
        }
        if (iMsg == 1) {
            // Input sources are merged with OR, and each step ORs in its own touch source. The ==
            // tests below therefore match only when a single source reports a code in a frame.
            int iTouch = cGame2.WasAnyKeyReleased() | cGame2.touch_softkey_update();
            switch (cGame.s_StateStep) {
                case 0:
                    iTouch |= cGame2.touch_fullScreen_update();
                    // The career state is recorded and saved as soon as the first intro page is
                    // passed.
                    if (iTouch == 5 || iTouch == 11) {
                        cGame1.game_setStateStep(1);
                        cGame1.setCurEnterCareerState(1);
                        cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                    }
                    break;
                case 1:
                    iTouch |= cGame2.touch_fullScreen_update();
                    if (iTouch == 5 || iTouch == 11) {
                        cGame1.game_setStateStep(2);
                    }
                    break;
                case 2:
                    // Steps 2, 4 and 16 each run for one frame: they build a menu and softkeys,
                    // then move straight to the interactive step that follows.
                    cGame.menu_Init(8, cGame.MENU_DIFFICULT_DEF, 3);
                    cGame2.touch_menu_init(cGame.MENU_DIFFICULT_DEF, 3, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1));
                    cGame1.game_setStateStep(3);
                    cGame1.softkey_Init(16, 14, true);
                    break;
                case 3:
                    iTouch |= cGame2.touch_menu_update();
                    menu_Update();
                    // Confirm does not act at once: it sets flare and loads flareN with F_NUM. The
                    // choice is only read on a later frame, once flareN is below zero while flare
                    // is still true.
                    if (iTouch == 18 || iTouch == 5 || iTouch == 11) {
                        cGame.flare = true;
                        cGame.flareN = cGame.F_NUM;
                        break;
                    }
                    // While the countdown runs (flareN >= 0) or no confirm is pending, only code
                    // 19 is honoured here, and it leaves through state 7.
                    if (cGame.flareN >= 0 || !cGame.flare) {
                        if (iTouch == 19) {
                            cGame1.game_SwitchState(7);
                            cGame.keyreleased = -1;
                        }
                        break;
                    }
                    cGame.flare = false;
                    cGame1.setCurEnterCareerState(2);
                    // The 0xfffffff mask drops the top four bits of the menu entry so only the
                    // item id is compared. Item 70 is taken only while difficulty 2 is unlocked;
                    // otherwise the step stays at 3 with flare already cleared.
                    if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 68) {
                        cGame2.setDifficulty(0);
                        cGame1.game_setStateStep(4);
                        cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                    } else if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 69) {
                        cGame2.setDifficulty(1);
                        cGame1.game_setStateStep(4);
                        cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                    } else if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 70) {
                        if (!cGame1.isDifficultLock(2)) {
                            cGame2.setDifficulty(2);
                            cGame1.game_setStateStep(4);
                            cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                        }
                    }
                    break;
                case 4:
                    if (cGame.s_gameRound != 0 || cGame.s_career_level_change != 0 || cGame.s_hasCurEnterCareerState >= 3) {
                        cGame.menu_Init(9, cGame.MENU_CRAEER_CONTINUE_DEF, 4);
                    } else {
                        cGame.menu_Init(9, cGame.MENU_CRAEER_DEF, 4);
                    }
                    // Touch layout is always built from MENU_CRAEER_DEF; both menus are
                    // initialised with 4 entries.
                    cGame2.touch_menu_init(cGame.MENU_CRAEER_DEF, 4, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1));
                    cGame1.game_setStateStep(5);
                    cGame1.softkey_Init(16, 14, true);
                    break;
                case 5:
                    // Code 16 with cheat_bQuickWinLose opens a round picker that swallows all menu
                    // input. The round is clamped to 0..14, and confirming copies it into
                    // s_gameRound.
                    if (cGame.cheat_bQuickWinLose && iTouch == 16) {
                        cGame.s_bcheatCareer = true;
                    }
                    if (cGame.s_bcheatCareer) {
                        if (iTouch == 3 || iTouch == 10) {
                            if (cGame.s_cheatCareerRound > 0) {
                                cGame.s_cheatCareerRound--;
                            }
                        } else if (iTouch == 4 || iTouch == 12) {
                            if (cGame.s_cheatCareerRound < 14) {
                                cGame.s_cheatCareerRound++;
                            }
                        } else if (iTouch == 18 || iTouch == 5 || iTouch == 11) {
                            cGame.s_gameRound = cGame.s_cheatCareerRound;
                            cGame.s_bcheatCareer = false;
                        }
                        break;
                    }
                    // Overlay results are handled before any menu input. Answer 1 to overlay 411
                    // wipes career progress (round, level change, score, unlock conditions for 2,
                    // career state back to 1), saves, and reopens difficulty selection at step 2.
                    // Any other answer only closes the overlay.
                    if (cGame.game_bOverlayEvent) {
                        cGame.game_bOverlayEvent = false;
                        cGame.m_genericTimer = 0;
                        cGame.m_genericCounter = 1;
                        if (cGame.game_OverlayID == 411 && cGame.game_OverlayStatus == 1) {
                            cGame.s_gameRound = 0;
                            cGame.s_career_level_change = 0;
                            cGame1.clearScore();
                            cGame.unlock_clearBaseConditionArray(2);
                            cGame1.setCurEnterCareerState(1);
                            cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                            cGame1.game_setStateStep(2);
                        }
                        break;
                    }
                    iTouch |= cGame2.touch_menu_update();
                    menu_Update();
                    if (iTouch == 18 || iTouch == 5 || iTouch == 11) {
                        cGame.flare = true;
                        cGame.flareN = cGame.F_NUM;
                        break;
                    }
                    if (cGame.flareN >= 0 || !cGame.flare) {
                        if (iTouch == 19) {
                            cGame1.game_SwitchState(7);
                            cGame.keyReleased = 1;
                        }
                        break;
                    }
                    cGame.flare = false;
                    // Item 59 opens statistics, 244 the reward table, 62 or 80 start the round,
                    // and 63 asks to confirm a restart.
                    if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 59) {
                        cGame1.game_setStateStep(6);
                    } else if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 244) {
                        // The reward table opens only while at least one of icons 13, 14 or 15 is
                        // still locked; otherwise the selection does nothing.
                        if (cGame1.isIconLock(13) || cGame1.isIconLock(14) || cGame1.isIconLock(15)) {
                            cGame1.game_setStateStep(8);
                        }
                    } else if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 62 || (cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 80) {
                        // s_gameRound indexes CAREER_GAME_RULES, so it must stay inside that
                        // table. The cheat picker in this step caps it at 14.
                        cGame.game_SwitchStateByLoading(15, 1, 1, cGame.CAREER_GAME_RULES[cGame.s_gameRound], false);
                    } else if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 63) {
                        if (cGame.s_gameRound != 0 || cGame.s_career_level_change != 0 || cGame.s_hasCurEnterCareerState >= 3) {
                            cGame.menu_Transition = 2;
                            cGame1.overlay_Confirm(411, 0, true);
                        }
                    }
                    break;
                case 6:
                    // One-frame setup for statistics: page 0, scroll 0, arrow animations. The side
                    // arrows are created here and dropped on leaving step 7, so they are rebuilt
                    // on every visit.
                    cGame1.game_setStateStep(7);
                    cGame1.softkey_Init(16, -1, true);
                    cGame.s_statisticsPageIndex = 0;
                    cGame.menu_StartIndex = 0;
                    cGame.s_rewardTableArrow.SetAnim(4, -1);
                    cGame.s_rewardTableArrow1.SetAnim(3, -1);
                    if (cGame.s_helpArrowLeft == null) {
                        cGame.s_helpArrowLeft = new GLLibPlayer();
                        cGame.s_helpArrowLeft.SetSprite(cGame.game_sprites[12]);
                        cGame.s_helpArrowLeft.SetAnim(10, -1);
                    }
                    if (cGame.s_helpArrowRight == null) {
                        cGame.s_helpArrowRight = new GLLibPlayer();
                        cGame.s_helpArrowRight.SetSprite(cGame.game_sprites[12]);
                        cGame.s_helpArrowRight.SetAnim(11, -1);
                    }
                    break;
                case 7:
                    iTouch |= cGame2.touch_help_update() | cGame2.touch_vertical_arrow_update();
                    // Statistics pages run 0..5, and changing page resets the scroll. Only page 5
                    // scrolls, between 0 and 6: with 3 rows visible out of 9 items, start 6 shows
                    // items 6, 7 and 8.
                    if (iTouch == 3 || iTouch == 10) {
                        if (cGame.s_statisticsPageIndex > 0) {
                            cGame.s_statisticsPageIndex--;
                            cGame.menu_StartIndex = 0;
                        }
                    } else if ((iTouch == 4 || iTouch == 12) && cGame.s_statisticsPageIndex < 5) {
                        cGame.s_statisticsPageIndex++;
                        cGame.menu_StartIndex = 0;
                    }
                    if (cGame.s_statisticsPageIndex == 5) {
                        if (iTouch == 1 || iTouch == 8) {
                            if (cGame.menu_StartIndex > 0) {
                                cGame.menu_StartIndex--;
                            }
                        } else if ((iTouch == 2 || iTouch == 14) && cGame.menu_StartIndex < 6) {
                            cGame.menu_StartIndex++;
                        }
                    }
                    if (iTouch == 19) {
                        cGame1.game_setStateStep(4);
                        cGame.s_helpArrowLeft = null;
                        cGame.s_helpArrowRight = null;
                        cGame.keyReleased = -1;
                    }
                    break;
                case 8:
                    cGame1.clearSelectItem();
                    // Step 8 sets up the chip table for one frame. The cursor starts on the
                    // upper-list chip at s_currentSelectItem0, and the softkeys depend on the
                    // achievement view and on whether any chip exists.
                    cGame.s_rewardTableArrow.posX = DEF.SCREEN_WIDTH_D2 + DEF.ARROW_REWARDTABLE_UP_OFFS;
                    cGame.s_rewardTableArrow.posY = DEF.SCREEN_HEIGHT_D2;
                    cGame.s_rewardTableArrow.SetAnim(0, -1);
                    cGame.s_rewardTableMove.posX = cGame2.getArrayChipX(0, cGame.s_currentSelectItem0);
                    cGame.s_rewardTableMove.posY = cGame2.getArrayChipY(0, cGame.s_currentSelectItem0);
                    cGame.s_rewardTableMove.SetAnim(1, -1);
                    cGame1.game_setStateStep(9);
                    if (cGame.s_bisInAchievement) {
                        cGame1.softkey_Init(-1, -1, false);
                    } else if (cChip.s_chipArrayUpLength == 0 && cChip.s_chipArrayDownLength == 0) {
                        cGame1.softkey_Init(16, -1, true);
                    } else {
                        cGame1.softkey_Init(16, 15, true);
                    }
                    break;
                case 9:
                    iTouch |= cGame2.touch_rewardsTable1_update();
                    // The help text consumes all input until it is closed. The return statements
                    // in steps 9 to 11 also skip menu_WindowUpdate for that frame.
                    if (cGame.s_bCareerTableHelp) {
                        if (iTouch == 19) {
                            cGame.s_bCareerTableHelp = false;
                            cGame1.softkey_Init(16, 14, true);
                            cGame.keyReleased = -1;
                        }
                        return;
                    }
                    // With both chip lists empty only leaving is possible, and not while the
                    // achievement view is shown.
                    if (cChip.s_chipArrayUpLength == 0 && cChip.s_chipArrayDownLength == 0) {
                        if (iTouch == 19 && !cGame.s_bisInAchievement) {
                            cGame1.game_setStateStep(4);
                            cGame.keyReleased = -1;
                        }
                        return;
                    }
                    // The upper list shows a window of 2 rows starting at
                    // s_currentSelectStartIndex, and the window is shifted so the selection stays
                    // inside it. Example: start 1 shows items 1 and 2; moving down to 3 gives 3 >
                    // 1 + 2 - 1, so start becomes 2.
                    if (iTouch == 1 || iTouch == 8) {
                        if (cGame.s_currentSelectItem0 > 0) {
                            cGame.s_currentSelectItem0--;
                        }
                        if (cGame.s_currentSelectItem0 < cGame.s_currentSelectStartIndex) {
                            cGame.s_currentSelectStartIndex--;
                        }
                    } else if (iTouch == 2 || iTouch == 14) {
                        // The upper bound is s_chipArrayUpLength - 1. With an empty upper list the
                        // selection cannot increase past 0.
                        if (cGame.s_currentSelectItem0 < cChip.s_chipArrayUpLength - 1) {
                            cGame.s_currentSelectItem0++;
                        }
                        if (cGame.s_currentSelectItem0 > (cGame.s_currentSelectStartIndex + 2) - 1) {
                            cGame.s_currentSelectStartIndex++;
                        }
                    } else if (iTouch == 3 || iTouch == 10) {
                        cGame.s_rewardTableMove.posX = cGame2.getArrayChipX(1, cGame.s_currentSelectItem1);
                        cGame.s_rewardTableMove.posY = cGame2.getArrayChipY(1, cGame.s_currentSelectItem1);
                        cGame.s_currentSelectItem1 = 0;
                        cGame1.game_setStateStep(10);
                        return;
                    }
                    cGame.s_rewardTableMove.posX = cGame2.getArrayChipX(0, cGame.s_currentSelectItem0);
                    cGame.s_rewardTableMove.posY = cGame2.getArrayChipY(0, cGame.s_currentSelectItem0);
                    // A chip is picked only when the slot holds one. On success it jumps to the
                    // current lower slot and dragging starts at step 11; an empty slot leaves the
                    // step unchanged.
                    if (iTouch == 5 || iTouch == 11) {
                        cGame.s_activeChip = cChip.returnAtFromArray(0, cGame.s_currentSelectItem0);
                        if (cGame.s_activeChip != null) {
                            cGame.s_activeChip.setPositionXY(cGame2.getArrayChipX(1, cGame.s_currentSelectItem1), cGame2.getArrayChipY(1, cGame.s_currentSelectItem1));
                            cGame.s_rewardTableMove.SetAnim(2, -1);
                            cGame.s_rewardTableMove.posX = cGame.s_activeChip.m_pX;
                            cGame.s_rewardTableMove.posY = cGame.s_activeChip.m_pY;
                            cGame1.game_setStateStep(11);
                        }
                    } else if (iTouch == 19) {
                        cGame1.game_setStateStep(4);
                        cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                        cGame.keyReleased = -1;
                    } else if (iTouch == 18) {
                        cGame.s_bCareerTableHelp = true;
                        cGame1.softkey_Init(16, -1, true);
                    }
                    break;
                case 10:
                    iTouch |= cGame2.touch_rewardsTable2_update();
                    if (cGame.s_bCareerTableHelp) {
                        if (iTouch == 19) {
                            cGame.s_bCareerTableHelp = false;
                            cGame1.softkey_Init(16, 14, true);
                            cGame.keyReleased = -1;
                        }
                        return;
                    }
                    if (cChip.s_chipArrayUpLength == 0 && cChip.s_chipArrayDownLength == 0) {
                        if (iTouch == 19) {
                            cGame1.game_setStateStep(4);
                            cGame.keyReleased = -1;
                        }
                        return;
                    }
                    // The lower grid is 3x3, slots 0..8, with the row equal to slot / 3. Up
                    // subtracts 3 unless on row 0, and down adds 3 only from rows 0 and 1. Right
                    // moves to the next slot and wraps rows (2 goes to 3); from slot 8 it returns
                    // to the upper list at step 9.
                    if (iTouch == 1 || iTouch == 8) {
                        if (cGame.s_currentSelectItem1 >= 3) {
                            cGame.s_currentSelectItem1 -= 3;
                        }
                    } else if (iTouch == 2 || iTouch == 14) {
                        if (cGame.s_currentSelectItem1 <= 5) {
                            cGame.s_currentSelectItem1 += 3;
                        }
                    } else if (iTouch == 3 || iTouch == 10) {
                        if (cGame.s_currentSelectItem1 > 0) {
                            cGame.s_currentSelectItem1--;
                        }
                    } else if (iTouch == 4 || iTouch == 12) {
                        if (cGame.s_currentSelectItem1 >= 8) {
                            cGame1.clearSelectItem();
                            cGame.s_rewardTableMove.posX = cGame2.getArrayChipX(0, cGame.s_currentSelectItem0);
                            cGame.s_rewardTableMove.posY = cGame2.getArrayChipY(0, cGame.s_currentSelectItem0);
                            cGame1.game_setStateStep(9);
                            return;
                        }
                        cGame.s_currentSelectItem1++;
                    }
                    cGame.s_rewardTableMove.posX = cGame2.getArrayChipX(1, cGame.s_currentSelectItem1);
                    cGame.s_rewardTableMove.posY = cGame2.getArrayChipY(1, cGame.s_currentSelectItem1);
                    if (iTouch == 5 || iTouch == 11) {
                        cGame.s_activeChip = cChip.returnAtFromArray(1, cGame.s_currentSelectItem1);
                        if (cGame.s_activeChip != null) {
                            cGame.s_activeChip.setPositionXY(cGame2.getArrayChipX(1, cGame.s_currentSelectItem1), cGame2.getArrayChipY(1, cGame.s_currentSelectItem1));
                            cGame.s_rewardTableMove.SetAnim(2, -1);
                            cGame.s_rewardTableMove.posX = cGame.s_activeChip.m_pX;
                            cGame.s_rewardTableMove.posY = cGame.s_activeChip.m_pY;
                            cGame1.game_setStateStep(11);
                        }
                    } else if (iTouch == 19) {
                        cGame1.game_setStateStep(4);
                        cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                        cGame.keyReleased = -1;
                    } else if (iTouch == 18) {
                        cGame.s_bCareerTableHelp = true;
                        cGame1.softkey_Init(16, -1, true);
                    }
                    break;
                case 11:
                    iTouch |= cGame2.touch_rewardsTable2_update();
                    if (cGame.s_bCareerTableHelp) {
                        if (iTouch == 19) {
                            cGame.s_bCareerTableHelp = false;
                            cGame1.softkey_Init(16, 14, true);
                            cGame.keyReleased = -1;
                        }
                        return;
                    }
                    // Same grid moves as step 10, but right stops at slot 8 so a dragged chip
                    // cannot leave the grid.
                    if (iTouch == 1 || iTouch == 8) {
                        if (cGame.s_currentSelectItem1 >= 3) {
                            cGame.s_currentSelectItem1 -= 3;
                        }
                    } else if (iTouch == 2 || iTouch == 14) {
                        if (cGame.s_currentSelectItem1 <= 5) {
                            cGame.s_currentSelectItem1 += 3;
                        }
                    } else if (iTouch == 3 || iTouch == 10) {
                        if (cGame.s_currentSelectItem1 > 0) {
                            cGame.s_currentSelectItem1--;
                        }
                    } else if ((iTouch == 4 || iTouch == 12) && cGame.s_currentSelectItem1 < 8) {
                        cGame.s_currentSelectItem1++;
                    }
                    // The dragged chip follows the grid cursor every frame, and the cursor is
                    // snapped to the chip's position.
                    cGame.s_activeChip.setPositionXY(cGame2.getArrayChipX(1, cGame.s_currentSelectItem1), cGame2.getArrayChipY(1, cGame.s_currentSelectItem1));
                    cGame.s_rewardTableMove.posX = cGame.s_activeChip.m_pX;
                    cGame.s_rewardTableMove.posY = cGame.s_activeChip.m_pY;
                    // Dropping puts the chip in lower slot s_currentSelectItem1 and resets the
                    // slot to 0. If that completes an icon unlock, step 12 plays the unlock
                    // animation and saves; otherwise dragging ends back at step 10.
                    if (iTouch == 5 || iTouch == 11) {
                        cGame.s_activeChip.addChipToArray(1, cGame.s_currentSelectItem1);
                        cGame.s_rewardTableMove.SetAnim(1, -1);
                        cGame.s_rewardTableMove.posX = cGame.s_activeChip.m_pX;
                        cGame.s_rewardTableMove.posY = cGame.s_activeChip.m_pY;
                        cGame.s_activeChip = null;
                        cGame.s_currentSelectItem1 = 0;
                        if (cGame.checkChipIconUnlock()) {
                            cGame1.game_setStateStep(12);
                            cGame.playSound(0, 18);
                            cGame2.initUnlockAnim();
                            cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                            cGame1.softkey_Init(-1, -1, false);
                            break;
                        }
                        cGame1.game_setStateStep(10);
                    } else if (iTouch == 19) {
                        // Leaving mid-drag puts the chip back at its own m_arrayId and m_pos. This
                        // exit does not save, unlike the exits from steps 9 and 10.
                        cGame.s_activeChip.addChipToArray(cGame.s_activeChip.m_arrayId, cGame.s_activeChip.m_pos);
                        cGame.s_activeChip = null;
                        cGame1.game_setStateStep(4);
                        cGame.keyReleased = -1;
                    } else if (iTouch == 18) {
                        cGame.s_bCareerTableHelp = true;
                        cGame1.softkey_Init(16, -1, true);
                    }
                    break;
                case 15:
                    iTouch |= cGame2.touch_fullScreen_update();
                    if (iTouch == 11 || iTouch == 5) {
                        cGame.s_rewardTableMove.posX = cGame2.getArrayChipX(1, cGame.s_currentSelectItem1);
                        cGame.s_rewardTableMove.posY = cGame2.getArrayChipY(1, cGame.s_currentSelectItem1);
                        // After the unlock display, confirming returns to the chip table set-up at
                        // step 8.
                        cGame1.game_setStateStep(8);
                    }
                    break;
                case 16:
                    cGame.menu_Init(10, cGame.MENU_CAREER_NEW_CONTINUE_DEF, 4);
                    cGame2.touch_menu_init(cGame.MENU_CAREER_NEW_CONTINUE_DEF, 4, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1));
                    cGame1.game_setStateStep(17);
                    cGame1.softkey_Init(16, 14, true);
                    break;
                case 17:
                    if (cGame.game_bOverlayEvent) {
                        cGame.game_bOverlayEvent = false;
                        cGame.m_genericTimer = 0;
                        cGame.m_genericCounter = 1;
                        if (cGame.game_OverlayID == 411 && cGame.game_OverlayStatus == 1) {
                            cGame.s_gameRound = 0;
                            cGame.s_career_level_change = 0;
                            // Unlike the reset in step 5, this one only zeros the round, level
                            // change and four player scores, then saves. It does not clear unlock
                            // conditions or change the career state.
                            for (int i = 0; i < 4; i++) {
                                cGame.s_playerScore[i] = 0;
                            }
                            cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                            cGame1.game_setStateStep(2);
                        }
                        break;
                    }
                    iTouch |= cGame2.touch_menu_update();
                    menu_Update();
                    if (iTouch == 18 || iTouch == 5 || iTouch == 11) {
                        cGame.flare = true;
                        cGame.flareN = cGame.F_NUM;
                        break;
                    }
                    if (cGame.flareN >= 0 || !cGame.flare) {
                        if (iTouch == 19) {
                            cGame1.game_setStateStep(4);
                            cGame1.game_SwitchState(7);
                            cGame.keyReleased = -1;
                        }
                        break;
                    }
                    cGame.flare = false;
                    // Item 409 goes back to the career menu at step 4; item 410 asks to confirm a
                    // restart through overlay 411, whose answer is read at the top of this step.
                    if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 409) {
                        cGame1.game_setStateStep(4);
                    } else if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 410) {
                        cGame.menu_Transition = 2;
                        cGame1.overlay_Confirm(411, 0, true);
                    }
                    break;
                default:
                    break;
            }
            // Runs on every update frame unless a step returned early.
            cGame1.menu_WindowUpdate(true);
        }
        if (iMsg == 2) {
            // The default width from frame 0 is replaced in steps 0 and 1 by the width of frame 13
            // or 14, less a 10 pixel text margin.
            int nSpaceX = cGame.game_sprites[12].GetFrameWidth(0);
            int OFFS_TEXT = 10;
            switch (cGame.s_StateStep) {
                case 0: {
                    cGame1.fillUnoBg(417, 13);
                    nSpaceX = cGame.game_sprites[12].GetFrameWidth(13);
                    nSpaceX -= OFFS_TEXT;
                    // The text is centred on the middle of the frame rectangle: the top is screen
                    // centre plus rect[1], then half of rect[3] is added.
                    int nTextTop = DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[1];
                    cGame2.DrawMultiLineText(GLLib.g, cGame.game_sprites[1], cGame.GetString(414), DEF.SCREEN_WIDTH_D2,
                            nTextTop + (cGame.s_frameRect[3] >> 1), 3, 0, nSpaceX, 0x00, 20, 4);
                    cGame1.drawPress5(0, DEF.PRESS_ANY_KEY_BOTTOM, 33);
                    return;
                }
                case 1: {
                    cGame1.fillUnoBg(55, 14);
                    nSpaceX = cGame.game_sprites[12].GetFrameWidth(14);
                    nSpaceX -= OFFS_TEXT;
                    int nTextTop = DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[1];
                    // This flag is raised only around this one text draw and cleared right after
                    // it.
                    cGame._needSpecialProcess = true;
                    cGame2.DrawMultiLineText(GLLib.g, cGame.game_sprites[1], cGame.GetString(415), DEF.SCREEN_WIDTH_D2,
                            nTextTop + (cGame.s_frameRect[3] >> 1), 3, 0, nSpaceX, 0x00, 20, 4);
                    cGame._needSpecialProcess = false;
                    cGame1.drawPress5(0, DEF.PRESS_ANY_KEY_BOTTOM, 33);
                    return;
                }
                case 3:
                    cGame1.menu_Paint(GLLib.g, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1), 12);
                    return;
                case 4:
                case 6:
                default:
                    return;
                case 5: {
                    cGame1.menu_Paint(GLLib.g, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1), 56);
                    // s_frameRect is refreshed from frame 18 on every step 5 paint.
                    cGame.s_frameRect = cGame.getFrameRect(cGame.game_sprites[12], 18);
                    cGame.game_sprites[13].GetFrameHeight(cGame.s_playerIconIndex[0]);
                    cGame.game_sprites[1].SetCurrentPalette(0);
                    if (cGame.s_bcheatCareer) {
                        GLLib.g.setColor(0);
                        GLLib.FillRect(0, 0, 50, 50);
                        GLLib.g.setColor(0xff0000);
                        // The cheat picker shows the chosen round in a 50x50 box in the top-left
                        // corner.
                        cGame.game_sprites[2].DrawString(GLLib.g, new StringBuffer().append("").append(cGame.s_cheatCareerRound).toString(), 25, 25, 3, true);
                        return;
                    }
                    return;
                }
                case 7: {
                    int height = cGame.game_sprites[1].GetFontHeight();
                    if (cGame.s_statisticsPageIndex == 5) {
                        cGame1.fillUnoBg(9, 79);
                        int tempY = cGame.s_frameRect[1] + DEF.SCREEN_HEIGHT_D2;
                        int tempH = cGame.s_frameRect[3];
                        // Three rows one full interval apart, starting one interval above the
                        // frame centre (minus 2), put the middle row on the centre.
                        int iStartY = (tempY + (tempH >> 1)) - (DEF.CAREER_STATICS_INTERVAL_Y_HALF << 1) - 2;
                        for (int tempDexStart = 0; tempDexStart < 3; tempDexStart++) {
                            // Row items 0..8 map to strings 356 + i and to s_gameStatics[18 + i];
                            // with a scroll of 0..6 the index stays within 0..8.
                            int showItemIndex = (cGame.menu_StartIndex + tempDexStart) % 9;
                            if (showItemIndex >= 0) {
                                cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(showItemIndex + 356), DEF.SCREEN_WIDTH_D2, iStartY - (height * 3 / 5) + 5, 3, true);
                                cGame.game_sprites[1].SetCurrentPalette(4);
                                cGame.game_sprites[1].DrawString(GLLib.g, new StringBuffer().append("").append(cGame.s_gameStatics[showItemIndex + 18]).toString(), DEF.SCREEN_WIDTH_D2, iStartY + (height * 6 / 7), 3, true);
                                cGame.game_sprites[1].SetCurrentPalette(0);
                            }
                            iStartY += DEF.CAREER_STATICS_INTERVAL_Y_HALF << 1;
                        }
                        cGame.s_rewardTableArrow.posX = DEF.SCREEN_WIDTH_D2;
                        cGame.s_rewardTableArrow.posY = tempY + 3;
                        cGame.s_rewardTableArrow1.posX = DEF.SCREEN_WIDTH_D2;
                        cGame.s_rewardTableArrow1.posY = (tempY + tempH) - 3;
                        // The up arrow is hidden at scroll 0 and the down arrow at scroll 6,
                        // matching the update limits.
                        if (cGame.menu_StartIndex != 0) {
                            cGame.s_rewardTableArrow.Render();
                            cGame.s_rewardTableArrow.Update(GLLib.s_game_frameDT);
                        }
                        if (cGame.menu_StartIndex != 6) {
                            cGame.s_rewardTableArrow1.Render();
                            cGame.s_rewardTableArrow1.Update(GLLib.s_game_frameDT);
                        }
                    } else if (cGame.s_statisticsPageIndex == 4) {
                        cGame1.fillUnoBg(9, 78);
                        int tempY = cGame.s_frameRect[1] + DEF.SCREEN_HEIGHT_D2 + (cGame.s_frameRect[3] >> 1);
                        int tempH = tempY - 40;
                        int iStartX = cGame.s_frameRect[0] + DEF.SCREEN_WIDTH_D2 + 42;
                        int iEndX = (cGame.s_frameRect[0] + cGame.s_frameRect[2] + DEF.SCREEN_WIDTH_D2) - 42;
                        int LevelNums = 4 / 2;
                        for (int tempDex = 0; tempDex < LevelNums; tempDex++) {
                            int toDex = (cGame.s_statisticsPageIndex * 4) + tempDex;
                            cGame.game_sprites[55].PaintFrame(GLLib.g, toDex + 0, iStartX, tempH, 0, 0, 0);
                            cGame.game_sprites[5].DrawString(GLLib.g, cGame.GetString(373), DEF.SCREEN_WIDTH_D2, tempH - (height * 3 / 4), 3, true);
                            cGame.game_sprites[1].SetCurrentPalette(4);
                            cGame.game_sprites[1].DrawString(GLLib.g, new StringBuffer().append("").append(cGame.s_gameStatics[toDex]).toString(), DEF.SCREEN_WIDTH_D2, tempH + (height * 3 / 4), 3, true);
                            cGame.game_sprites[1].SetCurrentPalette(0);
                            // The first row of a page needs 100 for frame 19 and 50 for frame 18;
                            // other rows need 20 and 10. Below that, frame 20 is drawn. Example:
                            // 60 gives frame 18 on row 0 but frame 19 on row 1.
                            if ((tempDex == 0 && cGame.s_gameStatics[toDex] >= 100) || (tempDex > 0 && cGame.s_gameStatics[toDex] >= 20)) {
                                cGame.game_sprites[55].PaintFrame(GLLib.g, 19, iEndX, tempH, 0, 0, 0);
                            } else if ((tempDex == 0 && cGame.s_gameStatics[toDex] >= 50) || (tempDex > 0 && cGame.s_gameStatics[toDex] >= 10)) {
                                cGame.game_sprites[55].PaintFrame(GLLib.g, 18, iEndX, tempH, 0, 0, 0);
                            } else {
                                cGame.game_sprites[55].PaintFrame(GLLib.g, 20, iEndX, tempH, 0, 0, 0);
                            }
                            tempH += 80;
                        }
                    } else {
                        cGame1.fillUnoBg(9, 77);
                        int tempY = cGame.s_frameRect[1] + DEF.SCREEN_HEIGHT_D2 + (cGame.s_frameRect[3] >> 1);
                        // Four rows start three half-intervals above the centre and step one full
                        // interval, landing at -3, -1, +1 and +3 half-intervals.
                        int tempH = tempY - (DEF.CAREER_STATICS_INTERVAL_Y_HALF * 3);
                        int iStartX = cGame.s_frameRect[0] + DEF.SCREEN_WIDTH_D2 + 42 + 2;
                        int iEndX = (cGame.s_frameRect[0] + cGame.s_frameRect[2] + DEF.SCREEN_WIDTH_D2) - 42;
                        int LevelNums = 4;
                        for (int tempDex = 0; tempDex < LevelNums; tempDex++) {
                            int toDex = (cGame.s_statisticsPageIndex * 4) + tempDex;
                            cGame.game_sprites[55].PaintFrame(GLLib.g, toDex + 0, iStartX, tempH, 0, 0, 0);
                            cGame.game_sprites[5].DrawString(GLLib.g, cGame.GetString(373), DEF.SCREEN_WIDTH_D2, tempH - (height * 3 / 4), 3, true);
                            cGame.game_sprites[1].SetCurrentPalette(4);
                            cGame.game_sprites[1].DrawString(GLLib.g, new StringBuffer().append("").append(cGame.s_gameStatics[toDex]).toString(), DEF.SCREEN_WIDTH_D2, tempH + (height * 3 / 4) - 4, 3, true);
                            cGame.game_sprites[1].SetCurrentPalette(0);
                            if ((tempDex == 0 && cGame.s_gameStatics[toDex] >= 100) || (tempDex > 0 && cGame.s_gameStatics[toDex] >= 20)) {
                                cGame.game_sprites[55].PaintFrame(GLLib.g, 19, iEndX, tempH, 0, 0, 0);
                            } else if ((tempDex == 0 && cGame.s_gameStatics[toDex] >= 50) || (tempDex > 0 && cGame.s_gameStatics[toDex] >= 10)) {
                                cGame.game_sprites[55].PaintFrame(GLLib.g, 18, iEndX, tempH, 0, 0, 0);
                            } else {
                                cGame.game_sprites[55].PaintFrame(GLLib.g, 20, iEndX, tempH, 0, 0, 0);
                            }
                            tempH += DEF.CAREER_STATICS_INTERVAL_Y_HALF << 1;
                        }
                    }
                    // The right arrow is hidden on the last page (5) and the left arrow on page 0,
                    // matching the page limits in update.
                    if (cGame.s_statisticsPageIndex != 5) {
                        cGame.s_helpArrowRight.posX = DEF.SCREEN_WIDTH;
                        cGame.s_helpArrowRight.posY = DEF.SCREEN_HEIGHT_D2;
                        cGame.s_helpArrowRight.Render();
                        cGame.s_helpArrowRight.Update(GLLib.s_game_frameDT);
                    }
                    if (cGame.s_statisticsPageIndex != 0) {
                        cGame.s_helpArrowLeft.posX = 0;
                        cGame.s_helpArrowLeft.posY = DEF.SCREEN_HEIGHT_D2;
                        cGame.s_helpArrowLeft.Render();
                        cGame.s_helpArrowLeft.Update(GLLib.s_game_frameDT);
                        return;
                    }
                    return;
                }
                case 9:
                case 10:
                case 11:
                    // The achievement view takes priority. The table is drawn while any chip
                    // exists or one is being dragged; otherwise a text frame shows string 426
                    // while help is open, or 427.
                    if (cGame.s_bisInAchievement) {
                        cGame1.fillUnoBg(11, -1);
                        cGame2.drawAchievement();
                        return;
                    } else if (!cGame.s_bCareerTableHelp && (cChip.s_chipArrayUpLength != 0 || cChip.s_chipArrayDownLength != 0 || cGame.s_activeChip != null)) {
                        cGame1.fillUnoBg(11, 6);
                        int iMoveUpStartY = 90;
                        // Two upper-list rows are drawn, matching the 2-row window in update. They
                        // sit in the current selection's column, starting at y 90 and spaced
                        // CHIP_WIDTH apart.
                        for (int tempDex = 0; tempDex < 10 - 8; tempDex++) {
                            int showDex = (cGame.s_currentSelectStartIndex + tempDex) % 27;
                            if (showDex >= 0 && cChip.s_chipUpList[showDex] != null) {
                                cChip.s_chipUpList[showDex].setPositionXY(cGame2.getArrayChipX(0, cGame.s_currentSelectItem0), iMoveUpStartY);
                                cChip.s_chipUpList[showDex].paintChip();
                            }
                            iMoveUpStartY += DEF.CHIP_WIDTH;
                        }
                        for (int tempDex = 0; tempDex < 9; tempDex++) {
                            if (cChip.s_chipDownList[tempDex] != null) {
                                cChip.s_chipDownList[tempDex].setPositionXY(cGame2.getArrayChipX(1, tempDex), cGame2.getArrayChipY(1, tempDex));
                                cChip.s_chipDownList[tempDex].paintChip();
                            }
                        }
                        // The dragged chip is painted after both lists so it appears above them.
                        if (cGame.s_activeChip != null) {
                            cGame.s_activeChip.paintChip();
                        }
                        cGame.s_rewardTableArrow.Render();
                        cGame.s_rewardTableArrow.Update(GLLib.s_game_frameDT);
                        cGame.s_rewardTableMove.Render();
                        cGame.s_rewardTableMove.Update(GLLib.s_game_frameDT);
                        return;
                    } else {
                        cGame1.fillUnoBg(11, 19);
                        cGame.game_sprites[12].PaintFrame(GLLib.g, 20 + 90, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                        int[] Arect = cGame.getFrameRect(cGame.game_sprites[12], 110);
                        int nWF2 = Arect[2] - 10;
                        String strTemp2 = cGame.s_bCareerTableHelp ? cGame.GetString(426) : cGame.GetString(427);
                        cGame2.DrawMultiLineText(GLLib.g, cGame.game_sprites[1], strTemp2, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2 + Arect[1] + (Arect[3] >> 1), 3, 0, nWF2, 0, 20, 4);
                        return;
                    }
                case 12:
                case 13:
                case 14:
                case 15:
                    // Steps 12 to 15 all paint the unlock display.
                    cGame1.drawUnlock(12);
                    return;
                case 17:
                    cGame1.menu_Paint(GLLib.g, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1), 0);
                    return;
            }
        }
    }
}
