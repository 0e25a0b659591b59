package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Holds the sound-question state handler, the stepped resource loader and menu cursor movement;
 * all state they touch is in statics inherited from cGame.
 */
public final class cGame3 extends cGame {

    /**
     * Step 0 sets up, step 1 handles input, step 2 draws and step 3 cleans up.
     */
    private static void game_handleMessage_STATE_SOUND_QUESTION(
            int step) throws Exception {
        if (step == 0) {
            // Disable softkeys
            cGame1.softkey_Init(-1, -1, false);
            cGame.game_bOverlay = false;

            cGame.m_genericCounter = 1;
            cGame.m_genericTimer = 0;
        }

        if (step == 1) {
            setSoundEnabled(true);
            cGame.playSound(0, 15);
            // Key and touch results are OR-ed into one code, and only 5 or 11 leaves this screen.
            // Existing records lead to state 7. Otherwise the game goes to state 10 and sets the
            // record defaults.
            int input = cGame2.WasAnyKeyReleased() | cGame2.touch_fullScreen_update();
            if (input == 5 || input == 11) {
                if (cGame.s_recordNum > 0) {
                    cGame1.game_SwitchState(7);
                } else {
                    cGame1.game_SwitchState(10);
                    cGame2.setRecordDefaultValues(cGame.s_recordNum);
                }
            }
        }

        if (step == 2) {
            // Falls back to a black full-screen fill when the splash image is not loaded.
            if (cGame.game_images[0] != null)
                GLLib.g.drawImage(cGame.game_images[0], 0, 0, 0);
            else {
                GLLib.SetClip(0, 0, GLLib.s_screenWidth, GLLib.s_screenHeight);
                GLLib.g.setColor(0);
                GLLib.FillRect(0, 0, GLLib.s_screenWidth, GLLib.s_screenHeight);
            }

            if (!game_bOverlay)
            {
                cGame1.drawPress5(4, DEF.PRESS_ANY_KEY_BOTTOM-15, 3);
            }
        }

        if (step == 3) {
            // Drops the splash image loaded in step 6 of loading type 0.
            cGame.game_images[0] = null;
        }
    }

    private static void loading_Update() {
        if (cGame.loading_iLoadingType == 0) {

            switch (cGame.loading_iCurrentStep) {
                case 0:
                    cGame.game_LoadSoundSystem();
                    break;
                case 2:
                    // Step 1 has no case and only advances the counter.
                    GLLib.Pack_Open(DEF.PACK_FONT);
                    break;
                case 3:
                    cGame.game_sprites[1] = cGame
                            .game_LoadSprite(2, 3, true, false);
                    cGame.game_sprites[2] = cGame
                            .game_LoadSprite(1, 0, true, false);
                    cGame.game_sprites[3] = cGame
                            .game_LoadSprite(4, 15, true, false);
                    cGame.game_sprites[4] = cGame
                            .game_LoadSprite(5, 0, false, false);
                    cGame.game_sprites[5] = cGame
                            .game_LoadSprite(3, 0, false, false);

                    break;
                case 4:
                    // One character map is read and shared by the five font sprites. This must run
                    // after step 3 loads them and before step 5 closes the font pack.
                    short[] aMap = (short[]) GLLib
                            .Pack_ReadArray(0);
                    cGame.game_sprites[1]
                            .SetCharMap(aMap);
                    cGame.game_sprites[2]
                            .SetCharMap(aMap);
                    cGame.game_sprites[5]
                            .SetCharMap(aMap);
                    cGame.game_sprites[3]
                            .SetCharMap(aMap);
                    cGame.game_sprites[4].SetCharMap(aMap);
                    break;
                case 5:
                    GLLib.Pack_Close();
                    break;
                case 6:
                    // Two images are read from pack "/6". The splash goes into game_images[0] and
                    // is dropped again when the sound question ends. Entry 5 goes into
                    // game_images[1].
                    GLLib.Pack_Open("/6");
                    byte[] atd = GLLib.Pack_ReadData(DEF.SPLASH);
                    cGame.game_images[0] = javax_microedition_lcdui_Image.createImage(atd, 0, atd.length);
                    byte[] atd1 = GLLib.Pack_ReadData(5);
                    cGame.game_images[1] = javax_microedition_lcdui_Image.createImage(atd1, 0, atd1.length);

                    GLLib.Pack_Close();

                    break;
                case 7:
                    GLLib.Pack_Open(DEF.PACK_MAINMENU_SPRITE);
                    break;

                case 8:
                    cGame.game_sprites[7] = cGame
                            .game_LoadSprite(0, 3, true, false);
                    cGame.game_sprites[8] = cGame
                            .game_LoadSprite(1, 1, true, false);
                    cGame.game_sprites[10] = cGame
                            .game_LoadSprite(3, 1, true, true);

                    cGame.game_sprites[11] = cGame
                            .game_LoadSprite(4, 0, false, false);
                    cGame.game_sprites[12] = cGame
                            .game_LoadSprite(5, 7, true, false);

                    cGame.game_sprites[6] = cGame
                            .game_LoadSprite(6, 1, true, true);
                    cGame.game_sprites[13] = cGame
                            .game_LoadSprite(7, 0, false, false);
                    cGame.game_sprites[17] =
                     cGame.game_LoadSprite(17, 1, true, false);

                    break;
                case 9:
                    GLLib.Pack_Close();

                    // Bar heights come from frames 6 and 1 of sprite 8, so this must follow step
                    // 8's load of that sprite.
                    cGame.s_topH = cGame.game_sprites[8]
                            .GetFrameHeight(6);
                    cGame.s_bottomH = cGame.game_sprites[8]
                            .GetFrameHeight(1);

                    break;
                case 10:
                    // The alpha pack is opened only while the sprite is missing. Step 11 loads
                    // under the same test.
                    if (cGame.game_alphaSprites[0] == null)
                        GLLib.Pack_Open(DEF.PACK_ALPHASPRITES);
                    break;
                case 11:
                    if (cGame.game_alphaSprites[0] == null) {
                        cGame.game_alphaSprites[0] = cGame
                                .game_LoadSprite(1, 0, false, false);
                        cGame.game_alphaSprites[0]
                                .ModifyPalette(0, 0xffffff);
                    }
                    break;
                case 12:
                    GLLib.Pack_Close();
                    break;

                case 13:
                    IGP.initialize(GloftUNOG.s_Instance, GLLib.s_gllib_instance,
                            GLLib.s_screenWidth, GLLib.s_screenHeight);
                    // The map has twenty entries, and indexes not set here stay 0.
                    cGame.keyToIGPMap = new int[20];
                    cGame.keyToIGPMap[0] = 0;
                    cGame.keyToIGPMap[1] = 21;
                    cGame.keyToIGPMap[2] = 32;
                    cGame.keyToIGPMap[3] = 23;
                    cGame.keyToIGPMap[4] = 24;
                    cGame.keyToIGPMap[5] = 25;
                    cGame.keyToIGPMap[16] = 0;
                    cGame.keyToIGPMap[18] = 25;
                    cGame.keyToIGPMap[19] = 26;

                    break;
            }
        } else if (cGame.loading_iLoadingType == 3) {

            switch (cGame.loading_iCurrentStep) {
                case 0:
                    GLLib.Pack_Open(DEF.PACK_MAINMENU_SPRITE);
                    break;
                case 1:
                    // Type 3 reloads only empty slots, so sprites kept from an earlier load are
                    // reused as they are. The load parameters for slots 7 and 17 differ from type
                    // 0's and apply only when the slot was empty.
                    if (cGame.game_sprites[7] == null)
                        cGame.game_sprites[7] = cGame
                                .game_LoadSprite(0, 1, true, true);

                    if (cGame.game_sprites[8] == null)
                        cGame.game_sprites[8] = cGame
                                .game_LoadSprite(1, 1, true, false);

                    if (cGame.game_sprites[10] == null)
                        cGame.game_sprites[10] = cGame
                                .game_LoadSprite(3, 1, true, true);

                    if (cGame.game_sprites[11] == null)
                        cGame.game_sprites[11] = cGame
                                .game_LoadSprite(4, 0, false, false);

                    if (cGame.game_sprites[12] == null)
                        cGame.game_sprites[12] = cGame
                                .game_LoadSprite(5, 7, true, false);

                    if (cGame.game_sprites[15] == null)
                        cGame.game_sprites[15] = cGame
                                .game_LoadSprite(cGame.MAINMENU_SPRITE_REWARD_GAME, 0, false, false);

                    if (cGame.game_sprites[13] == null)
                       cGame.game_sprites[13] =
                                cGame.game_LoadSprite(7, 0, false, false);

                    if (cGame.game_sprites[17] == null)
                        cGame.game_sprites[17] = cGame
                                .game_LoadSprite(17, 0, false, false);
                    break;
                case 2:

                    GLLib.Pack_Close();
                    break;
                case 3:

                    if (cGame.game_alphaSprites[0] == null)
                        GLLib.Pack_Open(DEF.PACK_ALPHASPRITES);
                    break;
                case 4:
                    if (cGame.game_alphaSprites[0] == null) {
                        cGame.game_alphaSprites[0] = cGame
                                .game_LoadSprite(1, 0, false, false);
                        cGame.game_alphaSprites[0]
                                .ModifyPalette(0, 0xffffff);
                    }
                    break;

                case 5:
                    GLLib.Pack_Close();
                    break;
            }

        } else if (cGame.loading_iLoadingType == 1) {
            System.out.println("------- loading_iCurrentStep: " + cGame.loading_iCurrentStep);
            switch (cGame.loading_iCurrentStep) {
                case 0:

                    // keep only the current background sprite loaded
                    for (int i = 0; i < 6; i++) {
                        // Background slots are 45 to 50 and only slot 45 + s_curBg is kept, so
                        // s_curBg is expected in 0..5. An s_curBg of 2 keeps slot 47 and, if it is
                        // empty, loads pack entry 2 into it.
                        if (i != cGame.s_curBg) {
                            if (cGame.game_sprites[45 + i] != null) {
                                cGame.game_sprites[45 + i] = null;
                            }
                        }
                    }

                    if (cGame.game_sprites[45 + cGame.s_curBg] == null) {
                        // This step opens and closes the background pack itself, so it does not
                        // overlap the PACK_SPRITE pack opened in step 1.
                        GLLib.Pack_Open(DEF.PACK_BG_SPRITE);
                        cGame.game_sprites[45 + cGame.s_curBg] = cGame
                                .game_LoadSprite(0 + cGame.s_curBg, 1, true,
                                        true);
                        GLLib.Pack_Close();
                    }
                    break;

                case 1:
                    // PACK_SPRITE stays open from here until step 7. The loads in steps 2 to 6
                    // read from it and must stay between those two steps.
                    GLLib.Pack_Open(DEF.PACK_SPRITE);
                    break;

                case 2:
                    cGame.game_sprites[18] = cGame.game_LoadSprite(0, 15, true, false);
                    cGame.game_sprites[19] = cGame.game_LoadSprite(1, 15, true, false);
                    cGame.game_sprites[20] = cGame.game_LoadSprite(2, 1, true, false);
                    cGame.game_sprites[21] = cGame.game_LoadSprite(3, 15, true, false);

                    break;

                case 3:
                    cGame.game_sprites[22] = game_LoadSprite(4, 1, true, false);
                    if (cGame.game_sprites[23] == null)
                        cGame.game_sprites[23] = cGame.game_LoadSprite(5, 3, true, true);

                    if (cGame.game_sprites[25] == null)
                        cGame.game_sprites[25] = cGame.game_LoadSprite(7, 15, true, true);

                    if (cGame.game_sprites[24] == null)
                        cGame.game_sprites[24] = cGame.game_LoadSprite(6, 255, true, true);

                    cGame.game_sprites[26] = cGame.game_LoadSprite(8, 1, true, false);
                    break;

                case 4:
                    cGame.game_sprites[27] = cGame.game_LoadSprite(cGame.SPRITE_SKIPPED, 0, false, true);
                    cGame.game_sprites[28] = cGame.game_LoadSprite(cGame.SPRITE_BUTTON2, 0, false, true);

                    break;

                case 5:
                    cGame.game_sprites[29] = cGame.game_LoadSprite(cGame.SPRITE_CHOOSECOLOR, 0, false, true);
                    cGame.game_sprites[30] = cGame.game_LoadSprite(cGame.SPRITE_CHANGECOLOR_B, 0, false, true);
                    cGame.game_sprites[31] = cGame.game_LoadSprite(cGame.SPRITE_CHANGECOLOR_G, 0, false, true);
                    cGame.game_sprites[32] = cGame.game_LoadSprite(cGame.SPRITE_CHANGECOLOR_R, 0, false, true);
                    cGame.game_sprites[33] = cGame.game_LoadSprite(cGame.SPRITE_CHANGECOLOR_Y, 0, false, true);
                    break;

                case 6:
                    cGame.game_sprites[34] = cGame.game_LoadSprite(9, 0, false, true);
                    cGame.game_sprites[35] = cGame.game_LoadSprite(10, 0, false, true);
                    cGame.game_sprites[36] = cGame.game_LoadSprite(cGame.SPRITE_CHALLENGE_1, 0, false, true);
                    cGame.game_sprites[37] = cGame.game_LoadSprite(cGame.SPRITE_CHALLENGE_2, 0, false, true);
                    cGame.game_sprites[38] = cGame.game_LoadSprite(cGame.SPRITE_CHALLENGE_3, 0, false, true);

                    cGame.game_sprites[39] = cGame.game_LoadSprite(11, 0, false, false);

                    cGame.game_sprites[40] = cGame.game_LoadSprite(cGame.SPRITE_YOUWIN, 0, false, false);
                    cGame.game_sprites[41] = cGame.game_LoadSprite(cGame.SPRITE_YOULOSE, 0, false, false);

                    cGame.game_sprites[40].BuildCacheImages(0, 0, -1, -1);
                    cGame.game_sprites[40].FreeCacheData();
                    cGame.game_sprites[41].BuildCacheImages(0, 0, -1, -1);
                    cGame.game_sprites[40].FreeCacheData();

                    cGame.game_sprites[42] = cGame.game_LoadSprite(12, 0, false, false);
                    cGame.game_sprites[43] = cGame.game_LoadSprite(cGame.SPRITE_JUMP, 0, false, false);

                    cGame.game_sprites[52] = cGame.game_LoadSprite(13, 1, true, true);

                    cGame.game_sprites[54] = cGame.game_LoadSprite(15, 0, false, false);

                    cGame.game_sprites[56] = cGame.game_LoadSprite(cGame.SPRITE_SCORE_BEGIN, 0, false, false);

                    break;

                case 7:
                    GLLib.Pack_Close();
                    break;

                default:
                    break;
            }
        } else if (cGame.loading_iLoadingType == 2) {
            switch (cGame.loading_iCurrentStep) {
                case 1:
                    // Clears every slot from 18 to 56 inclusive: the in-game sprites, the
                    // background slots 45 to 50 and slots 52, 54 and 56. Slots 23 to 25, which
                    // type 1 loads only when empty, are therefore reloaded by the next in-game
                    // load.
                    for (int i = 18; i <= 56; i++) {
                        if (cGame.game_sprites[i] != null) {
                            cGame.game_sprites[i].unload();
                        }
                        cGame.game_sprites[i] = null;
                    }
                    break;

                default:
                    break;
            }
        } else if (cGame.loading_iLoadingType == 7) {
            // Type 7 loads the text on every step, whatever the step number.
            GLLib.Text_LoadTextFromPack("/TEXT", cGame.language);
        }

        if (!cGame.loading_bIsFinished) {

            cGame.loading_iCurrentStep++;

            // Steps 0 through loading_iTotalSteps each run once. With 13 total steps, running step
            // 13 raises the counter to 14, which ends loading and sets it back to 13. Once
            // finished, the counter no longer moves, so a further call repeats the last step's
            // work.
            if (cGame.loading_iCurrentStep >= cGame.loading_iTotalSteps + 1) {
                cGame.loading_bIsFinished = true;
                cGame.loading_iCurrentStep = cGame.loading_iTotalSteps;
            }
        }
    }

    public static void menu_Update() {
        // While flare is set, menu input is ignored.
        if (!flare) {
            int i = cGame2.WasAnyKeyReleased();

            // Touch arrows are polled only when the list is longer than the visible window.
            if (menu_NumItems > menu_MaxItemsShown) {
                i |= cGame2.touch_menuArrow_update();
            }

            // UP
            if (i == 1 || i == 8) {
                do {
                    // The cursor stops at index 0 rather than moving below it. The window scrolls
                    // up to keep the selection visible.
                    if (menu_Selection > 0) {
                        menu_Selection--;
                    }

                    if (menu_Selection < menu_StartIndex) {
                        menu_StartIndex--;
                    }

                    if (menu_Selection < 0) {
                        menu_Selection = menu_NumItems - 1;
                        menu_StartIndex = (menu_NumItems - menu_MaxItemsShown < 0) ? 0 : menu_NumItems - menu_MaxItemsShown;
                    }

                // items with the top bit set are skipped
                } while ((menu_Current[menu_Selection] & 0x80000000) == 0x80000000);

                redrawAll = true;

                // The sound and arrow animation play only when the move did not land on the first
                // item.
                if (s_MenuArrowUp != null && menu_Selection != 0) {
                    playSound(0, 7);
                    s_MenuArrowUp.SetAnim(13, 1);
                }
            }

            // DOWN
            if (i == 2 || i == 14) {
                do {
                    // The cursor stops at the last index rather than moving past it.
                    if (menu_Selection < menu_NumItems - 1) {
                        menu_Selection++;
                    }

                    // The window scrolls when the selection passes its bottom row. With start 0
                    // and 5 rows shown, selection 5 moves the start to 1.
                    if (menu_Selection > menu_StartIndex + menu_MaxItemsShown - 1) {
                        menu_StartIndex++;
                    }

                    if (menu_Selection == menu_NumItems) {
                        menu_Selection = 0;
                        menu_StartIndex = 0;
                    }

                    // Some rows cannot be chosen and the cursor is stepped back onto the row
                    // above. These are item 394 (low 28 bits) in state 12 when s_recordNum is 3,
                    // row 2 in state 8 step 3 while difficulty 2 is locked, and row 3 in state 8
                    // step 5 under the round and career conditions shown.
                    if ((game_iCurrentState == 12 &&
                            (menu_Current[menu_Selection] & 0xFFFFFFF) == 394 &&
                            s_recordNum == 3) ||
                            game_iCurrentState == 8 &&
                                    ((cGame1.game_getStateStep() == 3 &&
                                            menu_Selection == 2 && cGame1.isDifficultLock(2)) ||
                                            ((cGame1.game_getStateStep() == 5 &&
                                                    menu_Selection == 3 && s_gameRound == 0 && s_career_level_change == 0 && s_hasCurEnterCareerState < 3)))) {
                        menu_Selection--;
                    }
                } while ((menu_Current[menu_Selection] & 0x80000000) == 0x80000000);

                redrawAll = true;

                // The sound and arrow animation play only when the move did not land on the last
                // item.
                if (s_MenuArrowDown != null && menu_Selection != menu_NumItems - 1) {
                    playSound(0, 7);
                    s_MenuArrowDown.SetAnim(15, 1);
                }
            }
        }
    }

    private static void setSoundEnabled(boolean isEnabled) {
        s_soundEnabled = isEnabled;
    }
}
