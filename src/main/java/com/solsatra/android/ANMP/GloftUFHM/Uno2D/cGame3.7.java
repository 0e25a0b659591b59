package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class cGame3 extends cGame
{
	/**
	 * Runs one phase of the options menu state, chosen by n0: 0 sets up on entry, 1 runs the logic
	 * for the current step, 2 paints. Steps 0-1 are the options list, 2-3 the profile submenu, and
	 * 4-5 the record list.
	 */
	private static void game_handleMessage_STATE_MENU_OPTIONS(final int n0) throws Exception
    {
        if (n0 == 0) {
            cGame.redrawAll = true;

            // The pile player is built once and kept across entries. SetAnim below restarts its
            // animation every time the state is entered.
            if (cGame.s_animMenuPile == null) {
                cGame.s_animMenuPile = new GLLibPlayer();
                cGame.s_animMenuPile.SetSprite(cGame.game_sprites[17]);
            }

            cGame.s_animMenuPile.SetAnim(0, -1);
        }

        if (n0 == 1) { // logic
            if (cGame.game_bOverlayEvent) {
                cGame.game_bOverlayEvent = false;
                cGame.m_genericTimer = 0L;
                cGame.m_genericCounter = 1;

                // Overlay 74 is the confirmation raised from step 5 when menu_LastIndex[2] is 2.
                // With no records left it switches to state 10 and resets defaults for
                // s_recordNum. Otherwise it reloads the profile values and puts the selection back
                // on the first row.
                if (cGame.game_OverlayID == 74 && cGame.game_OverlayStatus == 1) {
                    cGame.saveLoadRecord(2, cGame.menu_Selection, true);

                    if (cGame.s_recordNum == 0) {
                        cGame1.game_SwitchState(10);
                        cGame2.setRecordDefaultValues(cGame.s_recordNum);
                    }
                    else {
                        cGame2.loadProfileRecordValue();
                        cGame.menu_Selection = 0;
                    }
                }
            }
            else {
                // The two input codes are merged with bitwise OR. The comparisons below therefore
                // rely on only one source reporting a non-zero code in a frame.
                final int n12 = cGame2.WasAnyKeyReleased() | cGame2.touch_softkey_update();
                switch (cGame1.game_getStateStep()) {
                    case 0: {
                        final boolean b0 = cGame.s_enterFromMainMenu;
                        boolean b2 = b0;
                        int n13 = 0;
                        if (b2) {
                            ++n13;
                        }
                        // Entering from the main menu adds one extra visible row to the list.
                        cGame.menu_Init(1, b2 ? cGame.MENU_OPTIONS_DEF : cGame.INGAME_OPTIONS_DEF, n13 + DEF.OPTION_MAX_VISIBLE_ITEMS);

                        if (b2) {}

                        cGame2.touch_menu_init(cGame.MENU_OPTIONS_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1));
                        cGame1.softkey_Init(16, 14, true);
                        cGame1.game_setStateStep(1);
                        break;
                    }
                    case 1: {
                        final int n15 = n12 | cGame2.touch_menu_update();
                        menu_Update();
                        // Codes 18, 5 and 11 only start the flare. The selected action runs on a
                        // later frame, once flareN has dropped below zero while flare is still
                        // set.
                        if (n15 == 18 || n15 == 5 || n15 == 11) {
                            cGame.flare = true;
                            cGame.flareN = cGame.F_NUM;
                            break;
                        }
                        if (cGame.flareN < 0 && cGame.flare) {
                            cGame.flare = false;
                            // Only the low 28 bits of a menu entry are compared as the item id.
                            // The top four bits are ignored.
                            if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 24) {
                                // Toggles sound. When turning it back on, sound 15 plays if the
                                // menu was entered from the main menu, and sound 9 plays in game.
                                if (cGame.isSoundEnabled()) {
                                    cGame.stopSound(0);
                                    setSoundEnabled(false);
                                    break;
                                }
                                cGame.allow_snd_play = true;
                                setSoundEnabled(true);
                                if (cGame.s_enterFromMainMenu) {
                                    cGame.playSound$486912df(0, 15);
                                    break;
                                }
                                cGame.playSound$486912df(0, 9);
                                break;
                            }
                            else if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 388) { // browse card
                                // The rule flag is flipped first, so the saved record holds the
                                // new value.
                                cGame.s_ruleBrowseCard = !cGame.s_ruleBrowseCard;
                                cGame.saveLoadRecord(0, cGame.s_curRecordIndex, false);
                                break;
                            }
                            else if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 389) { // challenge
                                cGame.s_ruleChallenge = !cGame.s_ruleChallenge;
                                cGame.saveLoadRecord(0, cGame.s_curRecordIndex, false);
                                break;
                            }
                            else if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 390) { // Profile
                                cGame1.game_setStateStep(2);
                                break;
                            }
                            else if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 516) {
                                cGame.s_enter_from_options = true;
                                cGame1.game_SwitchState(3);
                            }
                            else if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 529) {
                                GloftUNOG.s_Instance.checkPermission("SetPNStatus");
                                System.out.println("########$$$$$$$$$$$$$  " + GloftUNOG.s_Instance.checkPermission("GetPNStatus"));
                            }
                            else if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 395) {
                                cGame1.game_SwitchState(13);
                            }
                            break;
                        }
                        else {
                            if (n15 == 19) {
                                // keyReleased is cleared so the same release is not handled again
                                // by the next state.
                                cGame.keyReleased = -1;

                                if (cGame.s_enterFromMainMenu) {
                                    cGame1.game_SwitchState(7);
                                }
                                else {
                                    cGame1.game_SwitchState(14);
                                }
                                // The record is saved after the state switch, whichever state was
                                // chosen.
                                cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                                break;
                            }
                            break;
                        }
                    }
                    case 2: {
                        cGame.menu_Init(2, cGame.MENU_OPTIONS_PROFILE_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
                        cGame2.touch_menu_init(cGame.MENU_OPTIONS_PROFILE_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1));
                        cGame1.softkey_Init(16, 14, true);
                        cGame1.game_setStateStep(3);
                        break;
                    }
                    case 3: {
                        final int n16 = n12 | cGame2.touch_menu_update();
                        menu_Update();

                        // While item 394 is selected and s_recordNum is 3, the second softkey is
                        // hidden. This matches the check below that only accepts 394 while
                        // s_recordNum is below 3.
                        if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 394) {
                            if (cGame.s_recordNum == 3) {
                                cGame1.softkey_Init(16, -1, true);
                            }
                            else {
                                cGame1.softkey_Init(16, 14, true);
                            }
                        }
                        else {
                            cGame1.softkey_Init(16, 14, true);
                        }
                        if (n16 == 18 || n16 == 5 || n16 == 11) {
                            if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 391) {
                                cGame1.game_setStateStep(4);
                                // Items 391, 392 and 393 all lead to the record list. The
                                // selection index stored here decides what step 5 does on confirm
                                // (0, 1 or 2), so it depends on the item order in
                                // MENU_OPTIONS_PROFILE_DEF.
                                cGame.menu_LastIndex[2] = cGame.menu_Selection;
                                break;
                            }
                            if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 392) {
                                cGame1.game_setStateStep(4);
                                cGame.menu_LastIndex[2] = cGame.menu_Selection;
                                break;
                            }
                            if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 393) {
                                cGame1.game_setStateStep(4);
                                cGame.menu_LastIndex[2] = cGame.menu_Selection;
                                break;
                            }
                            if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 394 && cGame.s_recordNum < 3) {
                                cGame1.game_SwitchState(10);
                                cGame.menu_LastIndex[2] = cGame.menu_Selection;
                                cGame2.setRecordDefaultValues(cGame.s_recordNum);
                                break;
                            }
                            break;
                        }
                        else {
                            if (n16 == 19) {
                                cGame1.game_setStateStep(0);
                                cGame.keyReleased = -1;
                                break;
                            }
                            break;
                        }
                    }
                    case 4: {
                        // Lays out the record list as 3 by 3, matching the touch area set up next.
                        cGame.menu_Init(-1, 0, 3, 3);
                        cGame2.touch_menuRecords_init(3, 3, cGame.MENURECORDS_X, cGame.MENURECORDS_Y, cGame.MENURECORDS_W, cGame.MENURECORDS_H);
                        cGame1.softkey_Init(16, 14, true);
                        cGame1.game_setStateStep(5);
                        cGame2.loadProfileRecordValue();
                        break;
                    }
                    case 5: {
                        final int n17 = n12 | cGame2.touch_menu_update();
                        if (n17 == 1 || n17 == 8) {
                            // The selection is clamped to 0..s_recordNum-1. With no records,
                            // moving down does nothing.
                            if (cGame.menu_Selection > 0) {
                                --cGame.menu_Selection;
                                break;
                            }
                            break;
                        }
                        else if (n17 == 2 || n17 == 14) {
                            if (cGame.menu_Selection < cGame.s_recordNum - 1) {
                                ++cGame.menu_Selection;
                            }
                        }
                        else if (n17 != 18 && n17 != 5 && n17 != 11) {
                            if (n17 == 19) {
                                cGame.keyReleased = -1;
                                cGame1.game_setStateStep(2);
                                cGame.menu_Init(2, cGame.MENU_OPTIONS_PROFILE_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
                                // Going back saves with mode 1 for the current record, not for the
                                // highlighted one.
                                cGame.saveLoadRecord(1, cGame.s_curRecordIndex, false);
                            }
                        }
                        else if (cGame.menu_LastIndex[2] == 0) {
                            cGame.saveLoadRecord(1, cGame.menu_Selection, false);
                            // s_curRecordIndex is assigned to the selected row before the save
                            // call uses it.
                            cGame.saveLoadRecord(0, cGame.s_curRecordIndex = (byte)cGame.menu_Selection, true);
                            cGame1.game_setStateStep(2);
                            cGame.menu_Init(2, cGame.MENU_OPTIONS_PROFILE_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
                        }
                        else if (cGame.menu_LastIndex[2] == 1) {
                            cGame.saveLoadRecord(1, cGame.menu_Selection, false);
                            cGame1.game_SwitchState(10);
                        }
                        else if (cGame.menu_LastIndex[2] == 2) {
                            cGame.menu_Transition = 2;
                            cGame1.overlay_Confirm(74, 0, true);
                        }
                        break;
                    }
                }
            }
            cGame1.menu_WindowUpdate(true);
        }
        if (n0 == 2) { // paint
            // The record list is drawn here row by row instead of through menu_Paint.
            if (cGame1.game_getStateStep() == 5) {
                cGame1.fillUnoBg(6, 16);

                final int n18 = DEF.SCREEN_WIDTH_D2 + cGame.s_frameRect[0];
                final int n17 = DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[1];
                // This is the y of row 0: n17 plus half the frame height, minus one interval. Row
                // k sits at n15 + OPTION_PROFILE_RECORD_INTERVAL * k. For example, with an
                // interval of 40 the third row is at n15 + 80.
                final int n15 = (cGame.s_frameRect[3] >> 1) + n17 - DEF.OPTION_PROFILE_RECORD_INTERVAL - 0;
                for (int n13 = 0; n13 < cGame.s_recordNum; ++n13) {

                    // the record locate frame
                   if (n13 == cGame.menu_Selection) {
                        cGame.game_sprites[12].PaintFrame(GLLib.g, 17, DEF.SCREEN_WIDTH_D2, n15 + DEF.OPTION_PROFILE_RECORD_INTERVAL * n13, 0, 0, 0);
                    }

                    // Draw record item information
                    cGame.game_sprites[13].SetCurrentPalette(cGame.s_recordPlayerColorIndex[n13]);
                    cGame.game_sprites[13].PaintFrame(GLLib.g, cGame.s_recordPlayerIconIndex[n13], n18 + DEF.PROFILE_ICON_OFF_X, n17 + DEF.PROFILE_ICON_OFF_Y + DEF.OPTION_PROFILE_RECORD_INTERVAL * n13, 0, 0, 0);
                    int n16 = cGame.game_sprites[13].GetFrameHeight(cGame.s_recordPlayerIconIndex[n13]);
                    cGame.game_sprites[3].SetCurrentPalette(cGame.s_recordPlayerColorIndex[n13]);

                    // Name
                    cGame.game_sprites[3].DrawString(GLLib.g, cGame.s_recordPlayerName[n13].trim(), n18 + DEF.PROFILE_ICON_OFF_X, n16 + (n17 + DEF.PROFILE_ICON_OFF_Y + DEF.OPTION_PROFILE_RECORD_INTERVAL * n13), 33, true);
                    // Difficulty is only drawn for records whose career state is at least 2. Its
                    // string id is the difficulty plus 68.
                    if (cGame.s_recordPlayerEnterCareerState[n13] >= 2) {
                      // Difficulty
                        cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(cGame.s_recordPlayerDifficult[n13] + 68), n18 + DEF.PROFILE_VALUE_OFF_OFF_X, n17 + 23 + DEF.OPTION_PROFILE_RECORD_INTERVAL * n13, 3, true);
                    }

                    // Palette 4 applies only to the score. Palette 0 is restored right after so
                    // later text on sprite 1 is not tinted.
                    cGame.game_sprites[1].SetCurrentPalette(4);
                    cGame.game_sprites[1].DrawString(GLLib.g, new StringBuffer().append("").append(cGame.s_recordPlayerScore[n13]).toString(), n18 + DEF.PROFILE_VALUE_OFF_OFF_X, n17 + DEF.PROFILE_SCORE_OFF_Y + DEF.OPTION_PROFILE_RECORD_INTERVAL * n13, 3, true);
                    cGame.game_sprites[1].SetCurrentPalette(0);

                    // menu Pipe animation
                    if (n13 == cGame.s_curRecordIndex) {
                        final GLLibPlayer s_animMenuPile = cGame.s_animMenuPile;
                        final int x = DEF.OPTION_PROFILE_MENUPIPE_OFFX;
                        // The row's y is moved up by half of frame offset 0 of sprite 17.
                        final int y5 = DEF.OPTION_PROFILE_RECORD_INTERVAL * n13 + n15 - (cGame.game_sprites[17].GetAFramesOY(0) >> 1);
                        s_animMenuPile.posX = x;
                        s_animMenuPile.posY = y5;
                        cGame.s_animMenuPile.Update(GLLib.s_game_frameDT);
                        cGame.s_animMenuPile.Render();
                    }
                }
            }
            else if (cGame1.game_getStateStep() >= 2) {
                // In the other steps the animation is held at its start, so it restarts when the
                // record list is shown again.
                cGame.s_animMenuPile.SetAnim(0, -1);
                cGame1.menu_Paint(GLLib.g, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1), 6);
            }
            else {
                cGame.s_animMenuPile.SetAnim(0, -1);
                cGame1.menu_Paint(GLLib.g, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1), 3);
            }
        }
    }
}
