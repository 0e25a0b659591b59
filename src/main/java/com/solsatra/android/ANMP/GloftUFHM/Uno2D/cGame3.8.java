package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Handles the player-selection game state: loading its sprites, reacting to
 * input, and painting the name, icon and colour screens.
 */
public final class cGame3 extends cGame
{
    /**
     * Runs one phase of the player-selection state per call: nScreen 0 initialises, 1 handles
     * input, 2 paints and 3 releases memory. s_playerSelState steps through name entry (0), icon
     * choice (1) and colour choice (2). Confirm moves forward one step and code 19 moves back one
     * step.
     */
    private static void game_handleMessage_STATE_PLAYER_SEL(int nScreen) throws Exception
    {
        // Codes from the key, softkey and touch helpers are OR-ed in here and then compared by
        // exact value. Each direction is accepted under two codes, for example 1 or 8 for up.
        int g_WasTouchReleased = 0;

        //init
        if (nScreen == 0)
        {
            cGame.s_record_loaded = false;
            // Each sprite is loaded only when its slot is empty, so re-entering the state keeps
            // what is already in memory. The release phase sets the same slots back to null.
            if (cGame.game_sprites[34] == null)
            {
                GLLib.Pack_Open(DEF.PACK_SPRITE);
                cGame.game_sprites[34] = cGame.game_LoadSprite(9, 0, false, false);
                GLLib.Pack_Close();
            }

            if (cGame.game_sprites[14] == null)
            {
                GLLib.Pack_Open(DEF.PACK_MAINMENU_SPRITE);
                if (cGame.game_sprites[14] == null)
                {
                    cGame.game_sprites[14] = cGame.game_LoadSprite(8, 0, false, false);
                }
                GLLib.Pack_Close();
            }

            if (cGame.game_alphaSprites[1] == null)
            {
                GLLib.Pack_Open(DEF.PACK_ALPHASPRITES);
                cGame.game_alphaSprites[1] = cGame.game_LoadSprite(2, 0, false, false);
                cGame.game_alphaSprites[1].ModifyPalette(0, 0xffffff);
                GLLib.Pack_Close();
            }

            if (cGame.s_selIcon == null)
            {
                cGame.s_selIcon = new GLLibPlayer();
                // game_sprites[11] is not loaded here, so it must already be in memory before this
                // state starts. The icon and colour screens paint from it too.
                cGame.s_selIcon.SetSprite(cGame.game_sprites[11]);
                cGame.s_selIcon.posX = 0;
                cGame.s_selIcon.posY = 0;
            }
            if (cGame.s_selColorArrow == null)
            {
                cGame.s_selColorArrow = new GLLibPlayer();
                cGame.s_selColorArrow.SetSprite(cGame.game_sprites[14]);
                cGame.s_selColorArrow.SetAnim(5, -1);
            }

            //softkey
            clearSoftKeys();
            // With no saved record the first softkey is left out (-1). The back code 19 is
            // likewise ignored while s_recordNum is 0.
            if (cGame.s_recordNum == 0)
            {
                cGame1.softkey_Init(-1, 14, true);
            }
            else
            {
                cGame1.softkey_Init(16, 14, true);
            }

            cGame.s_selIndex = 0;
            cGame.lastIconIndex = 0;
            cGame.s_playerSelState = 0;
        }

        //release memory
        if (nScreen == 3)
        {
            cGame.game_sprites[34] = null;
            cGame.game_sprites[14] = null;
            cGame.game_alphaSprites[1] = null;

            cGame.s_selIcon = null;
            cGame.s_selColorArrow = null;

            // Leaving the state always calls saveLoadRecord for the current record index,
            // whichever screen the player left from.
            cGame.saveLoadRecord(1, cGame.s_curRecordIndex, false);
        }

        //handle key
        if (nScreen == 1)
        {
            g_WasTouchReleased |= cGame2.WasAnyKeyReleased();
            g_WasTouchReleased |= cGame2.touch_softkey_update();

            /************** inputname *****************/
            if (cGame.s_playerSelState == 0)
            {
                // This is taken before touch_name_update, so it reflects the name as it stood at
                // the start of this frame. Because of trim, a name of only spaces counts as empty.
                boolean bIsNameTyped = cGame._strPlayerName.trim().length() == 0 ? false : true;

                g_WasTouchReleased |= cGame2.touch_name_update();
                // The keyboard has 28 keys, indexed 0..27 in rows of 10, 10 and 8. Up and down
                // step by 10, and the bounds keep the index inside 0..27: 17 moves down to 27, but
                // 18 cannot move down.
                if (g_WasTouchReleased == 1 || g_WasTouchReleased == 8)
                {
                    if (cGame.s_currentSelectItem1 >= 10)
                    {
                        cGame.s_currentSelectItem1 -= 10;
                    }
                }
                else if (g_WasTouchReleased == 2 || g_WasTouchReleased == 14)
                {
                    if (cGame.s_currentSelectItem1 <= 17)
                    {
                        cGame.s_currentSelectItem1 += 10;
                    }
                }
                else if (g_WasTouchReleased == 3 || g_WasTouchReleased == 10)
                {
                    if (cGame.s_currentSelectItem1 > 0)
                    {
                        cGame.s_currentSelectItem1--;
                    }
                }
                else if (g_WasTouchReleased == 4 || g_WasTouchReleased == 12)
                {
                    if (cGame.s_currentSelectItem1 < 27)
                    {
                        cGame.s_currentSelectItem1++;
                    }
                }
                else if (g_WasTouchReleased == 18 && cGame._strPlayerName.trim().length() > 0)
                {
                    cGame.s_playerName[0] = cGame._strPlayerName.trim();

                    cGame.s_playerSelState += 1;
                    cGame1.softkey_Init(16, 14, true);
                }
                else if (g_WasTouchReleased == 5 || g_WasTouchReleased == 11)
                {
                    int sound_id = 7;
                    char curChar = "QWERTYUIOPASDFGHJKL\u2640ZXCVBNM\u2642".charAt(cGame.s_currentSelectItem1);
                    //left arrow
                    if (curChar == 8592)
                    {
                        cGame.s_currentSelectItem0--;

                        if (cGame.s_currentSelectItem0 < 0)
                        {
                            cGame.s_currentSelectItem0 = 0;
                        }
                    }
                    //right arrow
                    else if (curChar == 8594)
                    {
                        cGame.s_currentSelectItem0++;
                        if (cGame.s_currentSelectItem0 == 6)
                        {
                            cGame.s_currentSelectItem0 = 5;
                        }
                    }
                    else if (curChar == 9792)
                    { //del
                        // s_currentSelectItem0 is the cursor in the 6-char name buffer, from 0 to
                        // 6. Deleting shifts the tail left over the char before the cursor and
                        // blanks slot 5. For example, "ABC   " with the cursor at 3 becomes "AB
                        // " with the cursor at 2.
                        if (cGame.s_currentSelectItem0 > 0)
                        {
                            System.arraycopy(cGame._playerName, cGame.s_currentSelectItem0, cGame._playerName, cGame.s_currentSelectItem0 - 1, 6 - cGame.s_currentSelectItem0);
                            cGame._playerName[5] = ' ';
                            cGame._strPlayerName = new String(cGame._playerName);
                            cGame.s_currentSelectItem0--;
                        }
                        else if (cGame.s_currentSelectItem0 == 0)
                        {
                            // At cursor 0 the char under the cursor is removed instead, and the
                            // cursor stays at 0.
                            System.arraycopy(cGame._playerName, cGame.s_currentSelectItem0 + 1, cGame._playerName, cGame.s_currentSelectItem0, 6 - (cGame.s_currentSelectItem0 + 1));
                            cGame._playerName[5] = ' ';
                            cGame._strPlayerName = new String(cGame._playerName);
                        }
                    }
                    else if (bIsNameTyped && curChar == 9794)
                    { //ok
                        cGame.s_currentSelectItem0 = 0;
                        cGame.s_currentSelectItem1 = 27;

                        cGame.s_playerName[0] = cGame._strPlayerName.trim();

                        cGame.s_playerSelState += 1;
                        cGame1.softkey_Init(16, 14, true);

                        sound_id = 9;
                    }
                    else
                    {
                        // This keeps the ok symbol out of the name when ok is pressed while the
                        // name is still blank.
                        if (cGame.s_currentSelectItem1 < 27)
                        {
                            if (cGame.s_currentSelectItem0 < 6)
                            {
                                cGame._playerName[cGame.s_currentSelectItem0++] = curChar;
                                cGame._strPlayerName = new String(cGame._playerName);
                            }
                            // The cursor stops at 6, one past the last slot, so further letters
                            // are dropped until one is deleted.
                            if (cGame.s_currentSelectItem0 >= 6)
                            {
                                cGame.s_currentSelectItem0 = 6;
                            }
                        }
                    }
                    cGame.playSound$486912df(0, sound_id);

                }
                else if (g_WasTouchReleased == 18)
                {
                    // empty name: move the selection to the ok key
                    cGame.s_currentSelectItem1 = 27;
                }
                else if (g_WasTouchReleased == 19)
                {
                    // Back only works when a record already exists.
                    if (cGame.s_recordNum != 0)
                    {
                        cGame1.game_SwitchState(12);
                        cGame.saveLoadRecord(1, cGame.s_curRecordIndex, false);
                        cGame.keyReleased = -1;
                    }
                }
            }
            /******************** icon*******************/
            else if (cGame.s_playerSelState == 1)
            {
                g_WasTouchReleased |= cGame2.touch_icon_update();
                // The icons form a 4x4 grid with indices 0..15. A move that lands on a locked icon
                // keeps going in the same direction to the next unlocked one. If there is none,
                // the move is undone, so a move never leaves the selection on a locked icon. The
                // move sound plays once per step taken.
                if (g_WasTouchReleased == 1 || g_WasTouchReleased == 8)
                {
                    if (cGame.s_selIndex >= 4)
                    {
                        final int iconLine = 4;
                        cGame.s_selIndex -= iconLine;
                        cGame.playSound$486912df(0, 7);
                        if (cGame1.isIconLock(cGame.s_selIndex))
                        {
                            boolean bFind = false;
                            for (int lastIndex = cGame.s_selIndex - iconLine; lastIndex >= 0; lastIndex -= iconLine)
                            {
                                if (!cGame1.isIconLock(lastIndex))
                                {
                                    bFind = true;
                                    cGame.s_selIndex = lastIndex;
                                    cGame.playSound$486912df(0, 7);
                                    break;
                                }
                            }
                            if (bFind == false)
                            {
                                cGame.s_selIndex += iconLine;
                            }
                        }
                    }
                }
                else if (g_WasTouchReleased == 3 || g_WasTouchReleased == 10)
                {
                    // Left and right step through the linear index, so they cross rows: left from
                    // 4 goes to 3.
                    if (cGame.s_selIndex > 0)
                    {
                        cGame.s_selIndex--;
                        cGame.playSound$486912df(0, 7);
                        if (cGame1.isIconLock(cGame.s_selIndex))
                        {
                            boolean bFind = false;
                            for (int lastIndex = cGame.s_selIndex - 1; lastIndex >= 0; lastIndex--)
                            {
                                if (!cGame1.isIconLock(lastIndex))
                                {
                                    bFind = true;
                                    cGame.s_selIndex = lastIndex;
                                    cGame.playSound$486912df(0, 7);
                                    break;
                                }
                            }
                            if (bFind == false)
                            {
                                cGame.s_selIndex++;
                            }
                        }
                    }
                }
                else if (g_WasTouchReleased == 2 || g_WasTouchReleased == 14)
                {
                    final int iconLine = 4;
                    // Down is allowed only from the first three rows, that is, from an index below
                    // 12.
                    if (cGame.s_selIndex < 15 - (iconLine - 1))
                    {
                        cGame.s_selIndex += iconLine;
                        cGame.playSound$486912df(0, 7);
                        if (cGame1.isIconLock(cGame.s_selIndex))
                        {
                            boolean bFind = false;
                            for (int lastIndex = cGame.s_selIndex + iconLine; lastIndex <= 15; lastIndex += iconLine)
                            {
                                if (!cGame1.isIconLock(lastIndex))
                                {
                                    bFind = true;
                                    cGame.s_selIndex = lastIndex;
                                    cGame.playSound$486912df(0, 7);
                                    break;
                                }
                            }
                            if (bFind == false)
                            {
                                cGame.s_selIndex -= iconLine;
                            }
                        }
                    }
                }
                else if (g_WasTouchReleased == 4 || g_WasTouchReleased == 12)
                {
                    if (cGame.s_selIndex < 15)
                    {
                        cGame.s_selIndex++;
                        cGame.playSound$486912df(0, 7);
                        if (cGame1.isIconLock(cGame.s_selIndex))
                        {
                            boolean bFind = false;
                            for (int lastIndex = cGame.s_selIndex + 1; lastIndex <= 15; lastIndex++)
                            {
                                if (!cGame1.isIconLock(lastIndex))
                                {
                                    bFind = true;
                                    cGame.s_selIndex = lastIndex;
                                    cGame.playSound$486912df(0, 7);
                                    break;
                                }
                            }
                            if (bFind == false)
                            {
                                cGame.s_selIndex--;
                            }
                        }
                    }
                }
                else if (g_WasTouchReleased == 18 || g_WasTouchReleased == 5 || g_WasTouchReleased == 11)
                {
                    cGame.playSound$486912df(0, 9);
                    cGame2.getPlayerIcon(cGame.s_playerIconIndex, cGame.s_selIndex);
                    cGame.s_playerSelState += 1;

                    // The colour screen starts with no colour chosen, so the second softkey is
                    // withheld (-1) until a direction picks a colour and restores it.
                    cGame.s_bChooseColor = false;
                    cGame1.softkey_Init(16, -1, true);
                    cGame.last_changeColor_key = 0;
                }
                else if (g_WasTouchReleased == 19)
                {
                    // Going back re-initialises name entry and restores the same softkeys the init
                    // phase chose for this record count.
                    cGame.s_playerSelState -= 1;
                    cGame1.initInputName();
                    if (cGame.s_recordNum == 0)
                    {
                        cGame1.softkey_Init(-1, 14, true);
                    }
                    else
                    {
                        cGame1.softkey_Init(16, 14, true);
                    }
                    cGame.keyReleased = -1;
                }
            }
            /*********************color*************************/
            else
            {

                g_WasTouchReleased |= cGame2.touch_selectColor_update();
                // Each direction picks a fixed colour slot: down 0, left 1, up 2, right 3. The
                // slot is kept in s_selIndex, which is reset to 0 when going back to the icon
                // screen.
                if (g_WasTouchReleased == 3 || g_WasTouchReleased == 10)
                {
                    cGame.s_bChooseColor = true;
                    cGame.s_selIndex = 1;
                    cGame.playSound$486912df(0, 7);
                    cGame1.softkey_Init(16, 14, true);
                }
                else if (g_WasTouchReleased == 1 || g_WasTouchReleased == 8)
                {
                    cGame.s_bChooseColor = true;
                    cGame.s_selIndex = 2;
                    cGame.playSound$486912df(0, 7);
                    cGame1.softkey_Init(16, 14, true);
                }
                else if (g_WasTouchReleased == 4 || g_WasTouchReleased == 12)
                {
                    cGame.s_bChooseColor = true;
                    cGame.s_selIndex = 3;
                    cGame.playSound$486912df(0, 7);
                    cGame1.softkey_Init(16, 14, true);
                }
                else if (g_WasTouchReleased == 2 || g_WasTouchReleased == 14)
                {
                    cGame.s_bChooseColor = true;
                    cGame.s_selIndex = 0;
                    cGame.playSound$486912df(0, 7);
                    cGame1.softkey_Init(16, 14, true);
                }
                else if (cGame.s_bChooseColor && (g_WasTouchReleased == 18 || g_WasTouchReleased == 5 || g_WasTouchReleased == 11))
                {
                    cGame2.getPlayerIcon(cGame.s_playerIconColor, cGame.s_selIndex);

                    // The first record is always stored at index 0. The next state is then 7,
                    // unless menu_LastIndex[2] is 2.
                    if (cGame.s_recordNum == 0)
                    {
                        cGame.s_recordNum++;
                        cGame.s_curRecordIndex = 0;
                        cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);

                        if (cGame.menu_LastIndex[2] != 2)
                        {
                            cGame1.game_SwitchState(7);
                        }
                        else
                        {
                            cGame1.game_SwitchState(12);
                        }
                    }
                    else
                    {
                        // A menu_LastIndex[2] of 1 overwrites the record picked in the menu. A
                        // value of 3 appends a new record at the end, so 2 records become 3 and
                        // the new one is written at index 2. Any other value saves nothing here.
                        if (cGame.menu_LastIndex[2] == 1)
                        {
                            cGame.s_curRecordIndex = (byte) cGame.menu_Selection;
                            cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                        }
                        else if (cGame.menu_LastIndex[2] == 3)
                        {
                            cGame.s_recordNum++;
                            cGame.s_curRecordIndex = (byte) (cGame.s_recordNum - 1);
                            cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                        }
                        cGame1.game_SwitchState(12);
                    }
                    cGame.playSound$486912df(0, 9);
                }
                else if (g_WasTouchReleased == 19)
                {
                    cGame.s_playerSelState -= 1;
                    cGame.s_selIndex = 0;
                    cGame1.softkey_Init(16, 14, true);
                    cGame.keyReleased = -1;
                }
            }

            cGame1.menu_WindowUpdate(true);
        }

        //draw
        if (nScreen == 2)
        {
            if (cGame.s_playerSelState == 0)
            {
                cGame1.fillUnoBg(cGame.s_playerSelState + 48, 2);
                cGame.game_sprites[14].PaintFrame(GLLib.g, 4, DEF.SCREEN_WIDTH_D2 + 0, DEF.SCREEN_HEIGHT_D2 + DEF.NAME_BAR_OFF_Y, 0, 0, 0);
                //draw character grid
                int dstX = DEF.SCREEN_WIDTH_D2 + cGame.s_frameRect[0];
                int dstY = DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[1];

                // The key list is built once and then reused on later frames.
                if (cGame._charactorList == null)
                {
                    cGame._charactorList = "QWERTYUIOPASDFGHJKL\u2640ZXCVBNM\u2642".toCharArray();
                }

                for (int charactorRow = 0; charactorRow < 3; charactorRow += 1)
                {
                    // Keyboard rows are drawn 60 pixels apart, starting 39 below the frame top.
                    cGame1.DrawCharactorList(cGame._charactorList, charactorRow, dstX + 30, dstY + 39 + charactorRow * 60, 40, true);
                }

                cGame2.drawPlayerName(cGame.game_sprites[2]);

            }
            else if (cGame.s_playerSelState == 1)
            {
                cGame1.fillUnoBg(cGame.s_playerSelState + 48, 3);

                int frameW = cGame.s_frameRect[2];
                int frameH = cGame.s_frameRect[3];
                int dstX = DEF.SCREEN_WIDTH_D2 + cGame.s_frameRect[0];
                int dstY = DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[1];

                // Four 60x44 icon cells share the frame with five equal gaps. For example, a frame
                // width of 300 gives gaps of (300 - 240) / 5 = 12 and a column pitch of 72.
                int offsetX = (frameW - 60 * 4) / 5;
                int offsetY = (frameH - 44 * 4) / 5;

                // The +30 and +22 are half a cell, so the positions below are icon centres. The
                // row pitch in boxH is 2 pixels tighter than the gap.
                dstX += offsetX + 30;
                dstY += offsetY + 22;

                int posX = dstX;
                int posY = dstY;

                int boxW = 60 + offsetX;
                int boxH = 44 + offsetY - 2;

                //draw icon
                for (int iconIndex = 0; iconIndex < 16; iconIndex++)
                {
                    if (cGame.s_selIndex == iconIndex)
                    {
                        // The selected icon is drawn as an animation whose index equals its slot.
                        cGame.s_selIcon.SetAnim(cGame.s_selIndex + 0, -1);
                        cGame.s_selIcon.posX = posX + (iconIndex % 4) * boxW;
                        cGame.s_selIcon.posY = posY + (iconIndex / 4) * boxH;
                        cGame.s_selIcon.Render();
                        cGame.s_selIcon.Update(GLLib.s_game_frameDT);
                    }
                    else
                    {
                        if (cGame1.isIconLock(iconIndex))
                        {
                            // All locked icons share frame 16 instead of their own picture.
                            cGame.game_sprites[11].PaintFrame(GLLib.g, 16, posX + (iconIndex % 4) * boxW, posY + (iconIndex / 4) * boxH, 0, 0, 0);
                        }
                        else
                        {
                            cGame.game_sprites[11].PaintFrame(GLLib.g, iconIndex, posX + (iconIndex % 4) * boxW, posY + (iconIndex / 4) * boxH, 0, 0, 0);
                        }
                    }
                }
            }
            else
            {
                cGame1.fillUnoBg(cGame.s_playerSelState + 48, 3);
                // Once a colour is chosen, only the backdrop (frame 5) and that colour's frame are
                // painted. Before that, all four colour frames (11..14) are drawn with the
                // animated arrow.
                if (cGame.s_bChooseColor)
                {
                    cGame.game_sprites[14].PaintFrame(GLLib.g, 5, DEF.SCREEN_WIDTH_D2, DEF.COLOR_SEL_Y, 0, 0, 0);
                    cGame.game_sprites[14].PaintFrame(GLLib.g, 11 + cGame.s_selIndex, DEF.SCREEN_WIDTH_D2, DEF.COLOR_SEL_Y, 0, 0, 0);
                }
                else
                {
                    for (int colorIndex = 0; colorIndex < 4; colorIndex++)
                    {
                        cGame.game_sprites[14].PaintFrame(GLLib.g, colorIndex + 11, DEF.SCREEN_WIDTH_D2, DEF.COLOR_SEL_Y, 0, 0, 0);
                    }
                    cGame.s_selColorArrow.posX = DEF.SCREEN_WIDTH_D2;
                    cGame.s_selColorArrow.posY = DEF.COLOR_SEL_Y;
                    cGame.s_selColorArrow.Render();
                    cGame.s_selColorArrow.Update(GLLib.s_game_frameDT);
                }
                // The chosen icon is painted over the colour picker, using the frames from 85
                // onwards.
                cGame.game_sprites[11].PaintFrame(GLLib.g, 85 + cGame.s_playerIconIndex[0], DEF.SCREEN_WIDTH_D2, DEF.COLOR_SEL_Y, 0, 0, 0);

                int offset_textY = DEF.COLOR_SEL_Y - 110;

                cGame2.DrawMultiLineText(GLLib.g, cGame.game_sprites[1], cGame.GetString(51), DEF.SCREEN_WIDTH_D2, offset_textY, 3, 0, cGame.s_frameRect[2] - 10, 0, 20, 4);
            }
        }
    }
}
