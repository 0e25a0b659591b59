package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/*
 * Holds the handler for the custom menu state: setting up its arrows, list and help
 * pages, and reacting to key input and drawing.
 */
public final class cGame3 extends cGame {

    /**
     * t selects the phase: 0 sets up the menu, 1 handles input, 2 draws. Any other value does
     * nothing.
     */
    private static void game_handleMessage_STATE_CUSTOM_MENU(int t) throws Exception {
        if (t == 0) {
            // The arrow players are created only once and kept across visits, but their positions
            // are recomputed on every setup.
            if (cGame.s_customMenuArrow == null) {
                cGame.s_customMenuArrow = new GLLibPlayer();
                cGame.s_customMenuArrow.SetSprite(cGame.game_sprites[12]);
                cGame.s_customMenuArrow.SetAnim(4, -1);
            }
            if (cGame.s_customMenuArrow1 == null) {
                cGame.s_customMenuArrow1 = new GLLibPlayer();
                cGame.s_customMenuArrow1.SetSprite(cGame.game_sprites[12]);
                cGame.s_customMenuArrow1.SetAnim(3, -1);
            }
            if (cGame.s_customMenuArrow2 == null) {
                cGame.s_customMenuArrow2 = new GLLibPlayer();
                cGame.s_customMenuArrow2.SetSprite(cGame.game_sprites[12]);
                cGame.s_customMenuArrow2.SetAnim(9, -1);
            }
            cGame.s_frameRect = cGame.getFrameRect(cGame.game_sprites[12], 7);
            // Half the width of frame 7, used when drawing to place the scroll thumb near the
            // right edge of the frame.
            cGame.customBarWidth_D2 = cGame.s_frameRect[2] >> 1;
            cGame.s_customMenuArrow.posX = DEF.SCREEN_WIDTH_D2;
            cGame.s_customMenuArrow.posY = (DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[1] + 3) - 10;
            cGame.s_customMenuArrow1.posX = DEF.SCREEN_WIDTH_D2;
            cGame.s_customMenuArrow1.posY = ((DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[1]) + cGame.s_frameRect[3]) - 3;
            cGame.s_customMenuArrow1.posY += 10;
            cGame.menu_Init(11, cGame.MENU_CUSTOM_DEF, DEF.CUSTOM_ITEM_DISPLAY_NUM);
            cGame2.touch_menuRecords_init(cGame.MENU_CUSTOM_DEF.length, DEF.CUSTOM_ITEM_DISPLAY_NUM, cGame.MENU_QUICKPLAY_X, cGame.MENU_QUICKPLAY_Y, cGame.MENU_QUICKPLAY_W, cGame.MENU_QUICKPLAY_H);
            cGame1.softkey_Init(16, 14, true);
            cGame.menu_Selection = 0;
            cGame.menu_StartIndex = 0;
        }
        if (t == 1) {
            int nKey = cGame2.WasAnyKeyReleased() | cGame2.touch_softkey_update();
            if (!cGame.s_bCustomModeHelp) {
                // Menu touch input is polled only outside help, so taps on a help page cannot move
                // the selection underneath.
                nKey = nKey | cGame2.touch_menu_update() | cGame2.touch_menuCustom_update();
            }
            if (cGame.s_bCustomModeHelp) {
                int max_page = cGame.s_customHelp[cGame.menu_Selection].length;
                // For items 1 and 3 the draw step reads two strings, at s_customPageIndex and
                // s_customPageIndex + 1. Halving the page count keeps the second read inside the
                // array: 6 entries give pages 0 to 2, so the highest read is index 3.
                if (cGame.menu_Selection == 1 || cGame.menu_Selection == 3) {
                    max_page >>= 1;
                }
                if (nKey == 5 || nKey == 11 || cGame2.touch_curPointWasInArea(new int[]{0, 0, 30, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT - 30})) {
                    cGame.s_customPageIndex++;
                }
                // Key 19, or advancing past the last page, leaves help and restores the menu
                // softkeys.
                if (nKey == 19 || cGame.s_customPageIndex >= max_page) {
                    cGame.s_bCustomModeHelp = false;
                    cGame1.softkey_Init(16, 14, true);
                    return;
                }
                return;
            }
            menu_Update();
            // Item 0 starts a flare countdown instead of starting at once. The game starts on a
            // later update, once flareN has dropped below zero.
            if (nKey == 18 || nKey == 5 || nKey == 11) {
                if (cGame.menu_Selection == 0) {
                    cGame.flare = true;
                    cGame.flareN = cGame.F_NUM;
                } else if (nKey == 18) {
                    cGame.s_bCustomModeHelp = true;
                    cGame.s_customPageIndex = 0;
                    cGame1.softkey_Init(16, -1, true);
                } else {
                    // The option index wraps forward: with 3 options, 2 becomes 0. Every option
                    // change resets unlock condition 4 and saves the current record at once.
                    cGame.s_customItemSel[cGame.menu_Selection] = (cGame.s_customItemSel[cGame.menu_Selection] + 1) % cGame.CUSTOM_ITEM_OPTION_NUM[cGame.menu_Selection];
                    cGame.unlock_setBaseConditionArray(4, -1);
                    cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                }
            } else if (cGame.flare && cGame.flareN < 0) {
                cGame.flare = false;
                cGame.dealWithCustomStartGame();
            } else if (nKey == 3 || nKey == 10) {
                if (cGame.menu_Selection != 0) {
                    // Java's % keeps the sign, so 0 - 1 gives -1 here. The check below wraps it to
                    // the last option: with 3 options, 0 becomes 2.
                    cGame.s_customItemSel[cGame.menu_Selection] = (cGame.s_customItemSel[cGame.menu_Selection] - 1) % cGame.CUSTOM_ITEM_OPTION_NUM[cGame.menu_Selection];
                    if (cGame.s_customItemSel[cGame.menu_Selection] < 0) {
                        cGame.s_customItemSel[cGame.menu_Selection] = cGame.CUSTOM_ITEM_OPTION_NUM[cGame.menu_Selection] - 1;
                    }
                    cGame.unlock_setBaseConditionArray(4, -1);
                    cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                    cGame.playSound$486912df(0, 9);
                }
            } else if (nKey == 4 || nKey == 12) {
                if (cGame.menu_Selection != 0) {
                    cGame.s_customItemSel[cGame.menu_Selection] = (cGame.s_customItemSel[cGame.menu_Selection] + 1) % cGame.CUSTOM_ITEM_OPTION_NUM[cGame.menu_Selection];
                    cGame.unlock_setBaseConditionArray(4, -1);
                    cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                    cGame.playSound$486912df(0, 9);
                }
            } else if (nKey == 19) {
                cGame1.game_SwitchState(7);
                // Clears the stored release so the new state does not see the same key.
                cGame.keyReleased = -1;
            } else if (nKey == 17) {
                for (int customWeCandoWithoutTaskManagerTGC = 0; customWeCandoWithoutTaskManagerTGC < cGame.s_customItemSel.length; customWeCandoWithoutTaskManagerTGC++) {
                    cGame.s_customItemSel[customWeCandoWithoutTaskManagerTGC] = 0;
                }
                cGame.playSound$486912df(0, 9);
            }
            cGame1.menu_WindowUpdate(true);
        }
        if (t == 2) {
            if (!cGame.s_bCustomModeHelp) {
                if (cGame.menu_StartIndex == 0) {
                    cGame1.fillUnoBg(7, 8);
                } else {
                    cGame1.fillUnoBg(7, 7);
                }
                int x = DEF.SCREEN_WIDTH_D2 + cGame.s_frameRect[0];
                int x_end = x + cGame.s_frameRect[2];
                int y = DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[1];
                int h = cGame.s_frameRect[3];
                int y_item = DEF.CUSTOM_ITEM_OFF_Y + y;
                int w_str = cGame.game_sprites[12].GetFrameWidth(101);
                int h_part = cGame.game_sprites[12].GetFrameHeight(103);
                for (int i = 0; i < DEF.CUSTOM_ITEM_DISPLAY_NUM; i++) {
                    // The visible rows wrap around the item list. Only non-negative indices are
                    // drawn.
                    int curIdx = (cGame.menu_StartIndex + i) % cGame.menu_NumItems;
                    if (curIdx >= 0) {
                        if (curIdx == 0) {
                            // The unhighlighted frame 10 is used when the item is not selected.
                            // During the flare it is also used when flareN is odd, so the selected
                            // start item blinks once per count.
                            if (curIdx != cGame.menu_Selection || (cGame.flareN >= 0 && (!cGame.flare || cGame.flareN % 2 != 0))) {
                                cGame.game_sprites[12].PaintFrame(GLLib.g, 10, DEF.SCREEN_WIDTH_D2, y_item, 0, 0, 0);
                            } else {
                                cGame.game_sprites[12].PaintFrame(GLLib.g, 11, DEF.SCREEN_WIDTH_D2, y_item, 0, 0, 0);
                            }
                            cGame.game_sprites[1].SetCurrentPalette(1);
                            cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(cGame.MENU_CUSTOM_DEF[curIdx]), DEF.SCREEN_WIDTH_D2 - (w_str >> 1), y_item, 3, true);
                        } else {
                            if (curIdx == cGame.menu_Selection) {
                                cGame.game_sprites[12].PaintFrame(GLLib.g, 9, DEF.SCREEN_WIDTH_D2, y_item, 0, 0, 0);
                            }
                            cGame.game_sprites[1].SetCurrentPalette(0);
                            cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(cGame.MENU_CUSTOM_DEF[curIdx]), x + 30, y_item, 6, true);
                            if (curIdx == cGame.menu_Selection) {
                                cGame.game_sprites[5].SetCurrentPalette(1);
                            } else {
                                cGame.game_sprites[5].SetCurrentPalette(0);
                            }
                            // An item's option strings must be consecutive string ids, starting at
                            // the item's MENU_CUSTOM_ITEM_DEF entry.
                            cGame.game_sprites[5].DrawString(GLLib.g, cGame.GetString(cGame.MENU_CUSTOM_ITEM_DEF[curIdx] + cGame.s_customItemSel[curIdx]), x_end - 107, y_item + 2, 3, true);
                            if (curIdx == cGame.menu_Selection) {
                                cGame.s_customMenuArrow2.posX = DEF.SCREEN_WIDTH_D2;
                                cGame.s_customMenuArrow2.posY = y_item;
                                cGame.s_customMenuArrow2.Render();
                                cGame.s_customMenuArrow2.Update(GLLib.s_game_frameDT);
                            }
                        }
                    }
                    y_item += DEF.CUSTOM_ITEM_INTERVAL_Y;
                }
                // scroll bar thumb position, clamped to the bottom of the track
                int h_move = (h - 22) - h_part;
                // There must be more items than visible rows, or this divides by zero. Example: h
                // = 200 and h_part = 20 give h_move = 158. With 8 items and 5 rows that is 3 steps
                // of 52 px.
                int h_move2 = h_move / (cGame.menu_NumItems - DEF.CUSTOM_ITEM_DISPLAY_NUM);
                int y_part = (y + 11) + (cGame.menu_StartIndex * h_move2);
                if (y_part + h_move2 > ((y + h) - 11) - h_part) {
                    y_part = ((y + h) - 11) - h_part;
                }
                // The thumb sits 12 px in from the bar edge at 640 px width, and 9 px otherwise.
                cGame.game_sprites[12].PaintFrame(GLLib.g, 103, (DEF.SCREEN_WIDTH_D2 + cGame.customBarWidth_D2) - (DEF.SCREEN_WIDTH == 640 ? 12 : 9), y_part, 0, 0, 0);
                // The up and down arrows are hidden at the first and last item.
                if (cGame.menu_Selection != 0) {
                    cGame.s_customMenuArrow.Render();
                    cGame.s_customMenuArrow.Update(GLLib.s_game_frameDT);
                }
                if (cGame.menu_Selection != cGame.menu_NumItems - 1) {
                    cGame.s_customMenuArrow1.Render();
                    cGame.s_customMenuArrow1.Update(GLLib.s_game_frameDT);
                }
                int[] rect = cGame.getFrameRect(cGame.game_sprites[8], 7);
                // + binds tighter than >>, so the whole sum is halved. This centres the button
                // between the frame bottom (y + h) and the top of the bottom bar.
                cGame.game_sprites[8].PaintFrame(GLLib.g, 7, 0, ((DEF.SCREEN_HEIGHT - cGame.s_bottomH) + y) + h >> 1, 0, 0, 0);
                if (cGame.isDragCustomDefault) {
                    cGame.game_sprites[8].PaintFrame(GLLib.g, 14, 0, ((DEF.SCREEN_HEIGHT - cGame.s_bottomH) + y) + h >> 1, 0, 0, 0);
                }
                cGame.game_sprites[5].SetCurrentPalette(0);
                cGame.game_sprites[5].DrawString(GLLib.g, cGame.GetString(331), rect[0] + 0 + (rect[2] / 2), ((DEF.SCREEN_HEIGHT - cGame.s_bottomH) + y) + h >> 1, 3, true);
                return;
            }
            cGame1.fillUnoBg(7, 19);
            int[] offset = cGame.getFrameRect(cGame.game_sprites[12], 83);
            int x2 = DEF.SCREEN_WIDTH_D2 + offset[0];
            int y2 = DEF.SCREEN_HEIGHT_D2 + offset[1];
            int ydis = y2 + DEF.LOADING_HINT_TITLE_H;
            int ydis_title = DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[1] + (DEF.LOADING_HINT_TITLE_H >> 1);
            int w = offset[2];
            int h2 = offset[3];
            int realW = w - 10;
            // Items 1 and 3 take both title and body from their help array. Other items take the
            // title from HELP_CONTENT at s_helpPageIndex.
            if (cGame.menu_Selection == 1 || cGame.menu_Selection == 3) {
                int ydis_multip_text = (((h2 + DEF.LOADING_HINT_TITLE_H) >> 1) + y2) - 15;
                cGame.game_sprites[1].SetCurrentPalette(2);
                cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(cGame.s_customHelp[cGame.menu_Selection][cGame.s_customPageIndex]), DEF.SCREEN_WIDTH_D2, ydis_title, 3, true);
                cGame.game_sprites[1].SetCurrentPalette(0);
                cGame2.DrawMultiLineText(GLLib.g, cGame.game_sprites[1], cGame.GetString(cGame.s_customHelp[cGame.menu_Selection][cGame.s_customPageIndex + 1]), DEF.SCREEN_WIDTH_D2, ydis_multip_text, 3, 0, realW, 0, 20, 4);
            } else {
                int idx_help = cGame.HELP_CONTENT[cGame.s_helpPageIndex][0];
                cGame.game_sprites[1].SetCurrentPalette(2);
                cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(idx_help), DEF.SCREEN_WIDTH_D2, ydis_title, 3, true);
                cGame.game_sprites[1].SetCurrentPalette(0);
                cGame2.drawHelp(cGame.s_customHelp[cGame.menu_Selection][cGame.s_customPageIndex], x2, y2 - 20, ydis, w, h2);
            }
            // The prompt sits 48 px above the bottom at 640 px width, and 35 px otherwise.
            cGame1.drawPress5(0, DEF.SCREEN_HEIGHT - (DEF.SCREEN_WIDTH == 640 ? 48 : 35), 33);
        }
    }
}
