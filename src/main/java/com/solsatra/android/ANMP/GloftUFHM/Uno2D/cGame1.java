/*
 * Static screen and match-flow helpers built on the shared static state of cGame and cGame2. They
 * cover painting (background, menus, confirm overlays, softkeys, name-entry grid, objective text,
 * unlock and win/lose screens, fireworks) and turn logic (jump-in search, skip-penalty waits,
 * scoring, career progression, unlock bit flags). Most painters start with fillUnoBg, which clears
 * the screen and refreshes s_frameRect, and then lay out from that rectangle. State changes are
 * queued through game_SwitchState and the menu_Transition/m_genericCounter pair that
 * menu_WindowUpdate resolves. Score, turn and animation players are shared fields, so results come
 * back through those fields, not return values.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

/**
 * Holds only static members; extending cGame lets it name inherited statics such as game_sprites,
 * menu_Current and s_currentSelectItem1 without a prefix.
 */
public final class cGame1 extends cGame
{
    /**
     * Dropping the shared firework player makes winLoseFireworks allocate a new one on its next
     * call; the CFirework.s_fireworks array is left in place.
     */
    public static void ClearFirework()
    {
        CFirework.s_firework = null;
    }

    /**
     * Paints one row of the name-entry grid from a flat character array. The row number selects up
     * to ten cells, and each cell advances x by distance. Rows after the first are shifted 20
     * pixels right. Row 1 skips its tenth column and row 2 starts one character early. The shared
     * cursor fields s_cursorX and s_cursorY are written as a side effect when a cell matches
     * s_currentSelectItem1.
     */
    public static void DrawCharacterList(char[] name, int index, int x, int y, int distance, boolean paint)
    {
        // Start offset in the flat array: index 0 gives 0, index 1 gives 10, and index 2 gives 20,
        // lowered to 19 below. Character 19, which row 1 skips at i == 9, therefore opens row 2.
        int k = index * 10;
        if (index == 2)
        {
            k--;
        }
        if (index != 0)
        {
            x += 20;
        }
        // The loop ends early when it reaches the end of the array. Example: index 2 with a
        // 27-character name starts at k = 19, so i runs 0 to 7 and paints characters 19 to 26.
        for (int i = 0; i < 10 && k + i != name.length; i++)
        {
            // The continue also skips the x += distance at the bottom, so the skipped cell leaves
            // no gap in the row.
            if (index == 1 && i == 9)
            {
                continue;
            }
            char c = name[k + i];
            String s = String.valueOf(c);
            // The cell background, frame 15, is painted for every cell before its glyph, offset 12
            // pixels up and left of the cell point.
            game_sprites[8].PaintFrame(GLLib.g, 15, x - 12, y - 12, 0, 0, 0);
            // A match on the flat index stores this cell as the cursor position. The highlight
            // frame 16 is drawn only while isTouchName is set.
            if (s_currentSelectItem1 == k + i)
            {
                s_cursorX = x;
                s_cursorY = y;
                if (isTouchName)
                {
                    game_sprites[8].PaintFrame(GLLib.g, 16, s_cursorX - 12, s_cursorY - 12, 0, 0, 0);
                }
            }
            // Four specific character codes are drawn as frames 2, 3, 0 and 1 of game_sprites[14].
            // Any other character is drawn as text with font sprite 4, using the same
            // offsetX_inputName/offsetY_inputName shift.
            if (c == 8592)
            {
                game_sprites[14].PaintFrame(GLLib.g, 2, x + offsetX_inputName, y + offsetY_inputName, 0, 0, 0);
            }
            else if (c == 8594)
            {
                game_sprites[14].PaintFrame(GLLib.g, 3, x + offsetX_inputName, y + offsetY_inputName, 0, 0, 0);
            }
            else if (c == 9792)
            {
                game_sprites[14].PaintFrame(GLLib.g, 0, x + offsetX_inputName, y + offsetY_inputName, 0, 0, 0);
            }
            else if (c == 9794)
            {
                game_sprites[14].PaintFrame(GLLib.g, 1, x + offsetX_inputName, y + offsetY_inputName, 0, 0, 0);
            }
            else
            {
                game_sprites[4].DrawString(GLLib.g, s, x + offsetX_inputName, y + offsetY_inputName, 3, true);
            }
            // The cursor is also taken from a row and column reading of s_currentSelectItem1
            // (value / 10 gives the row, value % 10 the column). Whichever match comes later in
            // the loop sets the final s_cursorX and s_cursorY.
            if (s_currentSelectItem1 / 10 == index && s_currentSelectItem1 % 10 == i)
            {
                s_cursorX = x;
                s_cursorY = y;
            }
            // distance is the column pitch, so cells on a row are evenly spaced from the starting
            // x.
            x += distance;
        }
    }

    // 填充指定区域的纯色矩形
    public static void FillArgbRect(final int left, final int top, final int width, final int height, final int color,
            final boolean leftAndRight, final int color2)
    {
    	// 检查并初始化缓冲,大小定义为 4096个颜色值
        if (cGame._rgb_buffer_data == null)
        {
            // Allocated once and reused. 4096 ints is exactly one 64 by 64 tile, the largest block
            // drawn below with a scan length of 64.
            cGame._rgb_buffer_data = new int[4096];
        }
        // The buffer is refilled only when the color differs from the last one used. Anything else
        // that writes _rgb_buffer_data must also update _rgb_buffer_last_color.
        if (color != cGame._rgb_buffer_last_color)
        {
        	// 目标颜色与上次的颜色不相同,则更新颜色缓冲
            for (int j = 0; j < _rgb_buffer_data.length; j++)
            {
                cGame._rgb_buffer_data[j] = color;
            }
            cGame._rgb_buffer_last_color = color;
        }
        // The area is covered with 64 by 64 tiles: nw by nh full tiles, then a right strip of
        // partial width, a bottom strip of partial height and a corner piece. Example: width 150
        // and height 70 give nw 2 and nh 1. That draws two full tiles, one 22x64 right piece, two
        // 64x6 bottom pieces and one 22x6 corner. A width or height of zero draws nothing.
        int nw, nh;
        nw = width/64;
        nh = height/64;
        for (int w = 0; w < nw; w++)
        {
	        for (int h = 0; h < nh; h++)
	        {
	        	// Each block reads the buffer from offset 0 with scan length 64. Every pixel holds
	        	// the same color, so any sub-rectangle of the tile shows the fill color.
	        	GLLib.DrawRGB(GLLib.g, cGame._rgb_buffer_data, 0, 64, w*64 + left, h*64 + top, 64, 64, true);
	        }
	    }
        
        // The right strip only has pieces when nh is at least 1. A rectangle narrower than 64
        // pixels and shorter than 64 pixels is then covered by the corner piece alone.
        if (nw*64 < width) {
        	for (int h = 0; h < nh; h++) {
        		GLLib.DrawRGB(GLLib.g, cGame._rgb_buffer_data, 0, 64, nw*64 + left, h*64 + top, width - nw*64, 64, true);
        	}
        }
        
        if (nh*64 < height) {
        	for (int w = 0; w < nw; w++) {
        		GLLib.DrawRGB(GLLib.g, cGame._rgb_buffer_data, 0, 64, w*64 + left, nh*64 + top, 64, height - nh*64, true);
        	}
        }
        
        // The corner piece is needed only when both dimensions leave a remainder; the two strips
        // above never reach this area.
        if (nw*64 < width && nh*64 < height) {
        	GLLib.DrawRGB(GLLib.g, cGame._rgb_buffer_data, 0, 64, nw*64 + left, nh*64 + top, width - nw*64, height - nh*64, true);
        }
        
        if (leftAndRight)
        {
        	// 填充顶部和底部遮住 2 个像素的线
            GLLib.g.setColor(color2);
            // These bands use the Graphics color and fillRect, not the RGB buffer, so color2 does
            // not disturb _rgb_buffer_last_color or the cached tile.
            GLLib.g.fillRect(left, top - 2, width, 2);
            GLLib.g.fillRect(left, top + height, width, 2);
        }
    }

    
    /**
     * The Class argument is ignored; the resource is looked up by name alone through the wrapper
     * Utils class.
     */
    public static final InputStream GetResourceAsStream(Class class1, String s)
    {
        return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
    }

    /**
     * Seats 1 to 3 receive seat 0's score, so all four scores are equal afterwards.
     * updateMatchMode calls this when a career run moves on or ends.
     */
    public static void averageScoreWithHumanPlayer()
    {
        for (int i = 1; i < 4; i++)
        {
            cGame.s_playerScore[i] = cGame.s_playerScore[0];
        }
    }

    /**
     * Only career matches (match mode 1) can advance. The human in seat 0 must score strictly
     * higher than every other seat, so a tie blocks promotion. Example: scores {120, 80, 120, 50}
     * return false because seat 2 equals seat 0.
     */
    public static boolean canGoToCareerNextLevel()
    {
        if (cGame2.getMatchMode() == 1)
        {
            for (int i = 1; i < 4; i++)
            {
                if (cGame.s_playerScore[i] >= cGame.s_playerScore[0])
                {
                    return false;
                }
            }

            return true;
        }
        return false;

    }

    /**
     * With the jump-in rule on, curTurn is stored as the last jump-in turn. The other seats are
     * then searched in turn order for a hand holding a card matching the current type and color.
     * The first hit becomes the next jump-in turn, and curTurn's own hand is checked last. A hit
     * sets playerCanJumpIn and returns true; no hit, or the rule off, returns false and changes no
     * jump-in state except the last-turn field.
     */
    public static boolean checkPlayerJumpIn(int curTurn)
    {
        if (isRuleJumpIn())
        {
            int nextTurn = 0;
            setLastJumpInTurn(curTurn);
            nextTurn = cGame.getNextTurn(curTurn);
            // The loop walks getNextTurn until it comes back round to curTurn. If it ends without
            // a hit, nextTurn equals curTurn below.
            while (nextTurn != curTurn)
            {
                if (cGame.s_cardlist[nextTurn].search(cGame.s_currentType, cGame.s_currentColor))
                {
                    setNextJumpInTurn(nextTurn);
                    cGame.playerCanJumpIn = true;
                    // The jump animation is started only for seats other than 0.
                    if (nextTurn != 0)
                    {
                        initJumpInAnim(nextTurn);
                    }
                    return true;
                }
                nextTurn = cGame.getNextTurn(nextTurn);
            }
            if (cGame.s_cardlist[curTurn].search(cGame.s_currentType, cGame.s_currentColor))
            {
                setNextJumpInTurn(curTurn);
                cGame.playerCanJumpIn = true;
                // At this point nextTurn has come back round to curTurn, so this test is on
                // curTurn's seat number.
                if (nextTurn != 0)
                {
                    initJumpInAnim(curTurn);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Besides zeroing scores, this restores the identity order 0..3 in s_playerOrder, which
     * drawWinLose re-sorts in place while it paints.
     */
    public static void clearScore()
    {
        for (int i = 0; i < 4; i++)
        {
            cGame.s_playerScore[i] = 0;
            cGame.s_playerOrder[i] = i;
        }
    }

    public static void clearSelectItem()
    {
        cGame.s_currentSelectItem0 = 0;
        cGame.s_currentSelectItem1 = 0;
        cGame.s_currentSelectStartIndex = 0;
    }

    /**
     * Undoes setWaitToSkipPenalties: the countdown and the player flag are cleared and every
     * card's wait animation is released. The player's m_cardSelect is left unchanged.
     */
    public static void clearWaitToSkipPenalties(cPlayer curPlayer)
    {
        cGame.s_waitToSkipPenaltiesCount = 0;
        curPlayer.m_bWaitToSkipPenalties = false;
        cCardList m_cardList = curPlayer.m_cardList;
        for (int i = 0; i < m_cardList.m_length; i++)
        {
            cCard card = m_cardList.returnAt(i);
            if (card.m_animationPlayerWaitSkipPenalties != null)
            {
                card.m_animationPlayerWaitSkipPenalties = null;
            }
        }

    }

    /**
     * Paints up to nine chips in a three-column grid. s_currentSelectItem0 is the first visible
     * row, so the up list is read from index 3 * row. Null entries take no grid slot. Any slots
     * still free are filled from the first nine entries of the down list. Scroll arrows are drawn
     * from the chip totals.
     */
    public static void drawChipList()
    {
        fillUnoBg(13, -1);
        int x = DEF.CHIP_LIST_LEFT_X;
        int y = DEF.CHIP_LIST_UP_Y;
        int chipCount = 0;

        for (int i = 0; i < 9; ++i)
        {
        	// Example: row 2 reads up-list entries 6 to 14.
        	int index = 3*cGame.s_currentSelectItem0 + i;
            if (cChip.s_chipUpList[index] != null)
            {
                cChip.s_chipUpList[index].setPositionXY(x, y);
                cChip.s_chipUpList[index].paintChip();
                ++chipCount;
                x += DEF.CHIP_WIDTH + 10;
                // Every third painted chip wraps to a new row, so x and y carry over between the
                // two loops and the down-list chips continue the same grid.
                if (chipCount % 3 == 0)
                {
                    y += DEF.CHIP_WIDTH + 10;
                    x = DEF.CHIP_LIST_LEFT_X;
                }
            }
        }

        for (int i = 0; i < 9; ++i)
        {
            // chipCount < 9 stops the down list once the grid is full, even if more down-list
            // chips exist.
            if (chipCount < 9 && cChip.s_chipDownList[i] != null)
            {
                cChip.s_chipDownList[i].setPositionXY(x, y);
                cChip.s_chipDownList[i].paintChip();
                ++chipCount;
                x += DEF.CHIP_WIDTH + 10;
                if (chipCount % 3 == 0)
                {
                    y += DEF.CHIP_WIDTH + 10;
                    x = DEF.CHIP_LIST_LEFT_X;
                }
            }
        }

        // The upper arrow appears once the list has scrolled past row 0.
        if (cGame.s_currentSelectItem0 != 0)
        {
            cGame.s_rewardTableArrow.Update(GLLib.s_game_frameDT);
            cGame.s_rewardTableArrow.Render();
        }
        // The lower arrow is hidden at the row (total / 3) - 3. Example: 15 chips in total hide it
        // at row 2, which shows rows 2 to 4.
        if ((cChip.s_chipArrayUpLength + cChip.s_chipArrayDownLength) > 3 && cGame.s_currentSelectItem0 != (cChip.s_chipArrayUpLength + cChip.s_chipArrayDownLength) / 3 - 3)
        {
            cGame.s_rewardTableArrow1.Update(GLLib.s_game_frameDT);
            cGame.s_rewardTableArrow1.Render();
        }
    }

    /**
     * Builds the objective text for the current match mode and draws it inside the frame painted
     * by fillUnoBg. If the text has more than nine lines it scrolls upward one pixel per call
     * inside a clip; otherwise it is drawn centered in the frame height. _needSpecialProcess stays
     * set only while this method draws.
     */
    public static void drawObjective()
    {
        cGame._needSpecialProcess = true;
        // fillUnoBg paints frame 14 and refreshes s_frameRect, which the frameTop, w and h values
        // below are read from.
        fillUnoBg(55, 14);
        int frameTop = cGame.s_frameRect[1] + DEF.SCREEN_HEIGHT_D2;
        int w = cGame.s_frameRect[2];
        int h = cGame.s_frameRect[3];
        int mW = w - 30;
        StringBuffer sb = new StringBuffer();
        String s = null;
        if (cGame2.getMatchMode() == 2)
        {
            // Custom mode joins the text of options 2 to 8, each wrapped as '~' text '^'.
            for (int j = 2; j <= 8; j++)
            {
                int textId = 0;
                // When option 2 is on its last choice, option 3's text id is lowered by
                // CUSTOM_ITEM_OPTION_NUM[3] before lookup.
                if (j == 3 && cGame.s_customItemSel[2] == cGame.CUSTOM_ITEM_OPTION_NUM[2] - 1)
                {
                    textId = cGame.MENU_CUSTOM_ITEM_OPTION_TEXT[j][cGame.s_customItemSel[j]] - cGame.CUSTOM_ITEM_OPTION_NUM[j];
                }
                else
                {
                    textId = cGame.MENU_CUSTOM_ITEM_OPTION_TEXT[j][cGame.s_customItemSel[j]];
                }
                // Options whose table entry is -1 contribute nothing to the text.
                if (textId != -1)
                {
                    sb.append('~');
                    sb.append(cGame.GetString(textId));
                    sb.append('^');
                }
            }
            // Dropping the last character removes the final '^', so the marker is left off the
            // last entry only. This call expects at least one option to have been appended.
            sb.deleteCharAt(sb.length() - 1);
            s = sb.toString();
            if (s == null)
            {
                System.out.println("error");
            }
        }
        else if (cGame2.getMatchMode() == 1)
        {
            // Career mode picks its text by round (string 207 + round) and fills in the names of
            // every seat whose type is not 2. trim removes the three spaces after the last name.
            int index = 207 + cGame.s_gameRound;
            String reward = cGame.GetString(index);
            for (int i = 0; i < 4; i++)
            {
                if (cGame.s_playerList[i].m_playerType == 2)
                {
                    continue;
                }
                sb.append(cGame.s_playerList[i].m_playerName);
                sb.append("   ");
            }
            s = cGame2.convertString(reward, sb.toString().trim());
        }
        else if (cGame2.getMatchMode() == 3)
        {
            s = cGame.GetString(432);
        }
        else
        {
            s = cGame.GetString(429 + cGame.s_difficulty);
        }
        cGame2.InitMultiLineText(s, mW, game_sprites[1]);
        ASprite._index1 = -1;
        ASprite._index2 = -1;
        // Half of _multiLineTextIndexCount is passed to getTextHeight as the line count below, and
        // scrolling starts above nine lines.
        if (_multiLineTextIndexCount >> 1 > 9)
        {
            // too many lines: scroll the text upwards inside the frame
            GLLib.SetClip(0, frameTop + 20, DEF.SCREEN_WIDTH, h - 20 - 20);
            // s_loadObjectiveOffY persists across calls, so the text moves up one pixel per call.
            cGame.s_loadObjectiveOffY--;
            int th = cGame2.getTextHeight(game_sprites[1], 4, _multiLineTextIndexCount >> 1);
            if (cGame2.getMatchMode() == 1 || cGame2.getMatchMode() == 2)
            {
                if (cGame.s_loadObjectiveOffY + (th >> 1) < frameTop)
                {
                    // The clip runs from frameTop + 20 to frameTop + h - 20. Wrapping to that
                    // bottom edge (plus half the text height in this branch) brings the text back
                    // in from the bottom once it has scrolled past the top. Modes 1 and 2 compare
                    // with half the height, the others with the full height, matching their
                    // different anchors.
                    cGame.s_loadObjectiveOffY = frameTop + h - 20 + (th >> 1);
                }
                cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], s, cGame.s_frameRect[0] + DEF.SCREEN_WIDTH_D2 + 20, cGame.s_loadObjectiveOffY, 6, 0, mW, 0, 20, 4);
            }
            else
            {
                if (cGame.s_loadObjectiveOffY + th < frameTop)
                {
                    cGame.s_loadObjectiveOffY = frameTop + h - 20;
                }
                cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], s, DEF.SCREEN_WIDTH_D2, cGame.s_loadObjectiveOffY, 17, 0, mW, 0, 20, 4);
            }
            // The clip is restored to the whole screen so later drawing this frame is not cut off.
            GLLib.SetClip(0, 0, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT);
        }
        else
        {
            if (cGame2.getMatchMode() == 1 || cGame2.getMatchMode() == 2)
            {
                cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], s, cGame.s_frameRect[0] + DEF.SCREEN_WIDTH_D2 + 20, frameTop + (h >> 1), 6, 0, mW, 0, 20, 4);
            }
            else
            {
                cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], s, DEF.SCREEN_WIDTH_D2, frameTop + (h >> 1), 3, 0, mW, 0, 20, 4);
            }
        }
        cGame._needSpecialProcess = false;
    }

    public static void drawPress5(int paletteIndex, int y, int anchor)
    {
        // Bit 0x200 of the millisecond clock flips every 512 ms, so the prompt (string 29) is
        // shown for about half a second and hidden for the next half. The font palette is reset to
        // 0 afterwards so other text is unaffected.
        if ((System.currentTimeMillis() & 0x200L) != 0L)
        {
            game_sprites[1].SetCurrentPalette(paletteIndex);
            game_sprites[1].DrawString(GLLib.g, cGame.GetString(29), DEF.SCREEN_WIDTH_D2, y, anchor, true);
            game_sprites[1].SetCurrentPalette(0);
        }
    }

    /**
     * Runs the unlock reveal as a step sequence measured from xStep. Step 0 waits for the frame
     * animation, then starts frame animation 6 and the congratulations animation. Step 1 waits for
     * that animation, then switches both players. Step 2 waits for the frame and starts frame
     * animation 8. Step 3 paints the unlocked item and its caption.
     */
    public static void drawUnlock(int xStep)
    {
        // cStep is read once, before the switch can change the step. A step change therefore takes
        // effect on the next call, and the step-3 drawing starts one call after step 2 completes.
        int cStep = game_getStateStep() - xStep;
        fillUnoBg(175, -1);
        switch (cStep)
        {
        case 0:
            if (cGame.s_unlockFrameAnim.IsAnimOver())
            {
                cGame.s_unlockFrameAnim.SetAnim(6, -1);
                cGame.s_unlockRewardAnim.SetAnim(cGame.REWARD_CONGRATULATIONS, 1);
                game_setStateStep(xStep + 1);
            }
            break;
        case 1:
            if (cGame.s_unlockRewardAnim.IsAnimOver())
            {
                cGame.s_unlockFrameAnim.SetAnim(7, 1);
                cGame.s_unlockRewardAnim.SetAnim(cGame.REWARD_CONGRATULATIONS_1, -1);
                game_setStateStep(xStep + 2);
            }
            break;
        case 2:
            if (cGame.s_unlockFrameAnim.IsAnimOver())
            {
                cGame.s_unlockFrameAnim.SetAnim(8, -1);
                game_setStateStep(xStep + 3);
            }
            break;
        }
        // Each player is rendered before it is updated, and only while it has an active animation.
        if (cGame.s_unlockFrameAnim != null && cGame.s_unlockFrameAnim.curAnim != -1)
        {
            cGame.s_unlockFrameAnim.Render();
            cGame.s_unlockFrameAnim.Update(GLLib.s_game_frameDT);
        }
        if (cGame.s_unlockRewardAnim != null && cGame.s_unlockRewardAnim.curAnim != -1)
        {
            cGame.s_unlockRewardAnim.Render();
            cGame.s_unlockRewardAnim.Update(GLLib.s_game_frameDT);
        }
        if (cStep == 3)
        {
            cGame.s_frameRect = cGame.getFrameRect(game_sprites[12], 12);
            int y1 = cGame.s_frameRect[1] + DEF.SCREEN_HEIGHT_D2;
            int y2 = cGame.s_frameRect[1] + DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[3];
            int w = cGame.s_frameRect[2];
            int h = cGame.s_frameRect[3];
            int mW = w - 10;
            // Each s_unLockItem entry holds a category in [0] and a frame number in [1]. Category
            // 0 uses sheet 15, 1 uses sheet 51, 2 uses sheet 13 and 3 uses sheet 16; category 4
            // has no picture and uses caption 412.
            int _i = cGame.s_unLockItem[cGame.s_unlockItemIndex][0];
            int _j = cGame.s_unLockItem[cGame.s_unlockItemIndex][1];
            int rewardHeight = 0;
            if (_i == 0)
            {
                if (game_sprites[15] != null)
                {
                    game_sprites[15].PaintFrame(GLLib.g, _j, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                    rewardHeight = game_sprites[15].GetFrameHeight(_j);
                }
            }
            else if (_i == 1)
            {
                // Sheet 51 is loaded on demand from the background pack; Pack_Close follows the
                // load so the pack is not left open.
                if (game_sprites[51] == null)
                {
                    GLLib.Pack_Open(DEF.PACK_BG_SPRITE);
                    game_sprites[51] = game_LoadSprite(6, 0, false, false);
                    GLLib.Pack_Close();
                }
                int rewardWidth = game_sprites[51].GetFrameWidth(_j);
                rewardHeight = game_sprites[51].GetFrameHeight(_j);
                // Only sheet 51 frames are offset by half their own size, and sheet 16 by half the
                // chip width; the other sheets are painted at the screen center point as is.
                game_sprites[51].PaintFrame(GLLib.g, _j, DEF.SCREEN_WIDTH_D2 - (rewardWidth >> 1), DEF.SCREEN_HEIGHT_D2 - (rewardHeight >> 1), 0, 0, 0);
            }
            else if (_i == 2)
            {
                if (game_sprites[13] != null)
                {
                    game_sprites[13].PaintFrame(GLLib.g, _j, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                    rewardHeight = game_sprites[13].GetFrameHeight(_j);
                }
            }
            else if (_i == 3)
            {
                if (game_sprites[16] != null)
                {
                    game_sprites[16].PaintFrame(GLLib.g, _j, DEF.SCREEN_WIDTH_D2 - (DEF.CHIP_WIDTH >> 1), DEF.SCREEN_HEIGHT_D2 - (DEF.CHIP_WIDTH >> 1), 0, 0, 0);
                    rewardHeight = game_sprites[16].GetFrameHeight(_j);
                }
            }
            game_sprites[1].SetCurrentPalette(5);
            if (_i == 4)
            {
                cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], cGame.GetString(412), DEF.SCREEN_WIDTH_D2, ((y1 + (h >> 1)) + (DEF.LOADING_HINT_TITLE_H >> 1)), 3, 0, mW, 0, 20, 4);
            }
            else
            {
                // The caption sits halfway between the picture's lower edge (center plus half its
                // height) and the frame bottom y2. Example: SCREEN_HEIGHT_D2 200, rewardHeight 60
                // and y2 300 give (200 + 30 + 300) >> 1 = 265. A missing sheet leaves rewardHeight
                // at 0.
                cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], cGame.GetString(176 + _i), DEF.SCREEN_WIDTH_D2, (DEF.SCREEN_HEIGHT_D2 + (rewardHeight >> 1) + y2) >> 1, 3, 0, mW, 0, 20, 4);
            }
            drawPress5(0, DEF.PRESS_ANY_KEY_BOTTOM, 33);
        }
    }

    /**
     * With s_winLostStep 1 it paints the score table. The table sorts rows by displayed score,
     * skips seats of type 2 and shows a result line when there is a winner. Otherwise it plays
     * s_winLoseAnim while that player has an animation, with fireworks and a press-key prompt once
     * it ends on the win animation.
     */
    public static void drawWinLose()
    {
        if (cGame.s_winLostStep == 1)
        {
            fillUnoBg(52, 1);
            game_sprites[1].DrawString(GLLib.g, cGame.GetString(53), DEF.PLAYER_X, DEF.PLAYER_Y, 3, true);
            game_sprites[1].DrawString(GLLib.g, cGame.GetString(54), DEF.POINT_X, DEF.PLAYER_Y, 3, true);
            int rowY = DEF.PLAYER_ICON_Y;
            if (!isRuleChallengeUNO() && cGame.s_winner != null)
            {
                // One bubble pass per call, from the bottom row upward, carries the highest
                // displayed score to the top. Later calls finish the order as the winner's score
                // counts up. Example: displayed scores [10, 0, 30, 20] become [30, 10, 0, 20]
                // after one pass.
                for (int i = 3; i > 0; i--)
                {
                    if (cGame.s_playerDrawScore[cGame.s_playerOrder[i]] > cGame.s_playerDrawScore[cGame.s_playerOrder[i - 1]])
                    {
                        int temp = cGame.s_playerOrder[i];
                        cGame.s_playerOrder[i] = cGame.s_playerOrder[i - 1];
                        cGame.s_playerOrder[i - 1] = temp;
                    }
                }
            }
            for (int i = 0; i < 4; i++)
            {
                cPlayer curPlayer = cGame.s_playerList[cGame.s_playerOrder[i]];
                // Seats of player type 2 are skipped without advancing rowY, so the remaining rows
                // close up.
                if (curPlayer.m_playerType == 2)
                {
                    continue;
                }
                // Under the challenge rule, a seat whose score is above s_quickScoreHighest gets
                // its icon in palette 4 instead of its own color.
                if (isRuleChallengeUNO() && cGame.s_playerScore[cGame.s_playerOrder[i]] > cGame.s_quickScoreHighest)
                {
                    game_sprites[13].SetCurrentPalette(4);
                }
                else
                {
                    game_sprites[13].SetCurrentPalette(curPlayer.m_iconColor);
                }
                game_sprites[13].PaintFrame(GLLib.g, cGame.s_playerIconIndex[cGame.s_playerOrder[i]], DEF.SCREEN_WIDTH_D2 - (cGame.s_frameRect[2] >> 1) + DEF.ICON_WEST_OFFS, rowY, 0, 0, 0);
                game_sprites[13].SetCurrentPalette(0);
                game_sprites[3].SetCurrentPalette(curPlayer.m_iconColor);
                game_sprites[3].DrawString(GLLib.g, curPlayer.m_playerName, DEF.PLAYER_X + DEF.PLAYER_NAME_MATCH_OFFS, rowY, 3, true);
                game_sprites[3].SetCurrentPalette(0);
                if (isRuleChallengeUNO())
                {
                    game_sprites[3].DrawString(GLLib.g, getMulNumber(cGame.s_playerScore[cGame.s_playerOrder[i]]), DEF.POINT_X, rowY, 3, true);
                }
                else
                {
                    // The winner's displayed score climbs by one per call until it reaches the
                    // real score, then stays capped there. updateScore set it to the pre-round
                    // score, so the added points appear to count up.
                    if (cGame.s_winner != null && cGame.s_playerOrder[i] == cGame.s_crtTurn)
                    {
                        game_sprites[3].DrawString(GLLib.g, getMulNumber(cGame.s_playerDrawScore[cGame.s_playerOrder[i]]), DEF.POINT_X, rowY, 3, true);
                        cGame.s_playerDrawScore[cGame.s_playerOrder[i]]++;
                        if (cGame.s_playerDrawScore[cGame.s_playerOrder[i]] >= cGame.s_playerScore[cGame.s_playerOrder[i]])
                        {
                            cGame.s_playerDrawScore[cGame.s_playerOrder[i]] = cGame.s_playerScore[cGame.s_playerOrder[i]];
                        }
                    }
                    else
                    {
                        game_sprites[3].DrawString(GLLib.g, getMulNumber(cGame.s_playerDrawScore[cGame.s_playerOrder[i]]), DEF.POINT_X, rowY, 3, true);
                    }
                }
                rowY += DEF.PLAYER_ICON_Y_INTERVAL;
            }

            // The result line names the winner in hot-seat mode, otherwise shows string 504 for a
            // type-0 winner and 503 for any other. The press-key prompt is suppressed while an
            // overlay is open.
            if (cGame.s_winner != null)
            {
                if (cGame.s_bHotSeatMode)
                {
                    game_sprites[2].DrawString(GLLib.g, cGame.s_winner.m_playerName + " " + cGame.GetString(507), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT, 33, true);
                }
                else if (cGame.s_winner.m_playerType == 0)
                {
                    game_sprites[2].DrawString(GLLib.g, cGame.GetString(504), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT, 33, true);
                }
                else
                {
                    game_sprites[2].DrawString(GLLib.g, cGame.GetString(503), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT, 33, true);
                }
                if (!cGame.game_bOverlay)
                {
                    drawPress5(0, DEF.PRESS_ANY_KEY_WINLOSE, 3);
                }
            }
        }
        else if (cGame.s_winLoseAnim.curAnim >= 0)
        {
            fillUnoBg(-1, -1);
            cGame.s_winLoseAnim.Render();
            cGame.s_winLoseAnim.Update(GLLib.s_game_frameDT);
            if (cGame.s_winLoseAnim.IsAnimOver())
            {
                if (cGame.s_winLoseAnim.curAnim == cGame.YOUWIN_UNO_YOUWIN)
                {
                    winLoseFireworks(GLLib.g);
                }
                drawPress5(0, DEF.PRESS_ANY_KEY_BOTTOM, 3);
            }
        }
    }

    /**
     * Clears the whole screen to black and, when sheet 7 is loaded, paints the menu background.
     * During match state 2 of state 15, with s_winLostStep 0, palette 1 is used for the win
     * animation. Otherwise decorations from sheet 8 are added. A frame from sheet 12 (frameIndex
     * >= 0) is centered and its bounds are stored in s_frameRect. A title string (textIndex != -1)
     * is drawn near the top.
     */
    public static void fillUnoBg(int textIndex, int frameIndex)
    {
        GLLib.SetClip(0, 0, GLLib.s_screenWidth, GLLib.s_screenHeight);
        GLLib.g.setColor(0);
        GLLib.FillRect(0, 0, GLLib.s_screenWidth, GLLib.s_screenHeight);

        // With sheet 7 missing, nothing but the black fill is drawn and s_frameRect keeps its
        // previous value.
        if (game_sprites[7] != null)
        {
            if (game_iCurrentState == 15 && s_matchState == 2 && cGame.s_winLostStep == 0)
            {
                if (s_winLoseAnim.curAnim == cGame.YOUWIN_UNO_YOUWIN)
                {
                    game_sprites[7].SetCurrentPalette(1);
                }
                else
                {
                    game_sprites[7].SetCurrentPalette(0);
                }
                game_sprites[7].PaintFrame(GLLib.g, DEF.MAINMENU_BG, 0, 0, 0, 0, 0);
            }
            else
            {
                game_sprites[7].SetCurrentPalette(0);
                game_sprites[7].PaintFrame(GLLib.g, DEF.MAINMENU_BG, 0, 0, 0, 0, 0);
                game_sprites[8].PaintFrame(GLLib.g, 6, GLLib.s_screenWidth >> 1, 0, 0, 0, 0);
                if (DEF.SCREEN_WIDTH == 640)
                {
                    game_sprites[8].PaintFrame(GLLib.g, 1, 0, GLLibConfig.screenHeight, 0, 0, 0);
                }
            }

            if (frameIndex >= 0)
            {
                game_sprites[12].PaintFrame(GLLib.g, frameIndex, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                cGame.s_frameRect = cGame.getFrameRect(game_sprites[12], frameIndex);
            }

            if (textIndex != -1)
            {
                String s = cGame.GetString(textIndex);
                // Title 173 gets the one-based round number inserted, e.g. round 0 shows 1.
                if (textIndex == 173)
                {
                    s = cGame2.convertString(s, "" + (cGame.s_gameRound + 1));
                }
                game_sprites[2].UpdateStringOrCharsSize(s, null);
                // A title wider than the screen minus 20 is centered; a narrower one is drawn from
                // x = 10.
                if (ASprite._text_w > DEF.SCREEN_WIDTH - 20)
                {
                    game_sprites[2].DrawString(GLLib.g, s, DEF.SCREEN_WIDTH_D2, s_topH >> 1, 3, true);
                }
                else
                {
                    game_sprites[2].DrawString(GLLib.g, s, 10, s_topH >> 1, 6, true);
                }
            }
        }
    }

    /**
     * Leaves no current transition pending: no last or next state, with the enter flag set so the
     * first state's entry runs.
     */
    public static void game_InitStateMachine()
    {
        game_iLastState = -1;
        game_iNextState = -1;
        game_bExitCurrentState = false;
        game_bEnterNextState = true;
        game_iStateFrameCounter = 0;
        game_iStateTime = 0;
    }

    /**
     * Only queues the new state and raises the exit flag; the switch itself is done elsewhere.
     * Entering state 10 resets the name entry at once. Overlay flags, menu_Transition,
     * m_genericCounter (set to -1) and keyReleased are cleared so nothing carries into the next
     * state.
     */
    public static void game_SwitchState(int xState)
    {
        game_iNextState = xState;
        game_bExitCurrentState = true;
        if (xState == 10)
        {
            initInputName();
        }
        game_bOverlayEvent = false;
        menu_Transition = 0;
        game_bOverlay = false;
        m_genericCounter = -1;
        keyReleased = -1;
    }

    public static int game_getStateStep()
    {
        return cGame.s_StateStep;
    }

    public static void game_setLoadingNextState(int nextState)
    {
        loading_NextState = nextState;
    }

    public static void game_setLoadingType(int iLoadType)
    {
        loading_Type = iLoadType;
    }

    /**
     * Also clears keyReleased, so a key release pending before the step change is dropped instead
     * of acting on the new step.
     */
    public static void game_setStateStep(int step)
    {
        cGame.s_StateStep = step;
        keyReleased = -1;
    }

    /**
     * The first loading shows hint 9; later ones take game_iStateTime % 11, giving 0 to 10 for a
     * non-negative time. On the first loading, record type 1 is saved, the first-loading flag is
     * cleared, and then record type 0 is saved, so that second save already holds the cleared
     * flag.
     */
    public static void generateNormalLoadingHintIndex()
    {
        if (s_bFirstLoading)
        {
            s_loadingHintIndex = 9;
        }
        else
        {
            s_loadingHintIndex = game_iStateTime % 11;
        }
        if (s_bFirstLoading == true)
        {
            cGame.saveLoadRecord(1, s_curRecordIndex, false);
            s_bFirstLoading = false;
            cGame.saveLoadRecord(0, s_curRecordIndex, true);
        }
    }

    private static int getLastJumpInTurn()
    {
        return cGame.s_lastJumpInTurn;
    }

   

    public static int getMatchRule()
    {
        return s_matchRule;
    }

    /**
     * Inserts one thousands separator and pads the remainder to three digits. Example: 12034 gives
     * "12,034" and 1005 gives "1,005". Values below 1000, including negatives, are returned as
     * plain digits.
     */
    private static String getMulNumber(int nums)
    {
        String str = (new StringBuffer()).append(nums).append("").toString();
        if (nums >= 1000)
        {
            str = ((new StringBuffer()).append(nums / 1000).append(",").append(nums % 1000 / 100).append((nums % 1000) % 100 / 10).append((nums % 1000) % 100 % 10).append("").toString());
        }
        return str;
    }

    public static int getNextJumpInTurn()
    {
        return cGame.s_nextJumpInTurn;
    }

    /**
     * Card types 0 to 9 score their own value, 10 to 12 score 20, 13 and 14 score 50, and anything
     * above 14 scores 0. Example: a type 11 card adds 20.
     */
    private static int getScore(int type)
    {
        int nums = 0;
        if (type <= 9)
        {
            nums = type;
        }
        else if (type <= 12)
        {
            nums = 20;
        }
        else if (type <= 14)
        {
            nums = 50;
        }
        return nums;
    }

    /**
     * The name starts as six spaces. Trimming leaves an empty string, so the text cursor
     * s_currentSelectItem0 is clamped to 0, and the grid cursor starts at flat cell 27 as read by
     * DrawCharacterList.
     */
    public static void initInputName()
    {
        cGame._playerName = "      ".toCharArray();
        cGame._strPlayerName = new String(cGame._playerName);
        s_currentSelectItem0 = cGame._strPlayerName.trim().length() - 1;
        if (s_currentSelectItem0 < 0)
        {
            s_currentSelectItem0 = 0;
        }
        s_currentSelectItem1 = 27;
    }

    /**
     * Restarts JUMP_JUMP for the given seat: seat 0 at three quarters of the screen height, seat 2
     * at one quarter, and seats 1 and 3 at 2/5 and 3/5 of the width at mid height. Any other seat
     * keeps the previous position. The animation frame rectangle is stored in sprtieRectOld[0].
     */
    public static void initJumpInAnim(int turn)
    {
        // Setting animation -1 first clears the player, so JUMP_JUMP restarts even if it was
        // already running.
        s_jumpInAnim.SetAnim(-1, -1);
        s_jumpInAnim.SetAnim(JUMP_JUMP, 1);
        if (turn == 0)
        {
            s_jumpInAnim.posX = DEF.SCREEN_WIDTH_D2;
            s_jumpInAnim.posY = (DEF.SCREEN_HEIGHT * 3) / 4;
        }
        else if (turn == 1)
        {
            s_jumpInAnim.posX = (DEF.SCREEN_WIDTH * 2) / 5;
            s_jumpInAnim.posY = DEF.SCREEN_HEIGHT_D2;
        }
        else if (turn == 2)
        {
            s_jumpInAnim.posX = DEF.SCREEN_WIDTH_D2;
            s_jumpInAnim.posY = DEF.SCREEN_HEIGHT / 4;
        }
        else if (turn == 3)
        {
            s_jumpInAnim.posX = (DEF.SCREEN_WIDTH * 3) / 5;
            s_jumpInAnim.posY = DEF.SCREEN_HEIGHT_D2;
        }
        sprtieRectOld[0] = RetAniFrameRect(s_jumpInAnim);
    }

    /**
     * Each id is a bit position in the matching unlock mask; a clear bit means locked. Java masks
     * int shift counts to five bits, so ids are meaningful only from 0 to 31, and id 32 tests the
     * same bit as id 0.
     */
    public static boolean isAchievementLocked(int achievementId)
    {
        return (s_unlock_achievement_flag & 1 << achievementId) == 0;
    }

    public static boolean isBackGroundLock(int bgId)
    {
        return (s_unlock_background_flag & 1 << bgId) == 0;
    }

    public static boolean isChipLock(int chipId)
    {
        return (s_unlock_chip_flag & 1 << chipId) == 0;
    }

    public static boolean isDifficultLock(int difficulty)
    {
        return (s_unlock_Difficult_flag & 1 << difficulty) == 0;
    }

    public static boolean isIconLock(int iconId)
    {
        return (s_unlock_icon_flag & 1 << iconId) == 0;
    }

    /**
     * Scans seats in index order and stops at the first score that reaches s_quickScoreHighest, so
     * on a tie the lowest seat is taken. s_playerWinOrLose is set to whether that seat is type 0.
     * It is left untouched when no seat has reached the target.
     */
    public static boolean isQuickPass()
    {
        for (int i = 0; i < 4; i++)
        {
            if (cGame.s_playerScore[i] < cGame.s_quickScoreHighest)
            {
                continue;
            }
            s_playerWinOrLose = cGame.s_playerList[i].m_playerType == 0;
            return true;
        }
        return false;
    }

    /**
     * Match rule bits as read here: 0x40 challenge, 4 jump-in, 0x10 three players and 8 two
     * players.
     */
    public static boolean isRuleChallengeUNO()
    {
        return (s_matchRule & 0x40) != 0;
    }

    private static boolean isRuleJumpIn()
    {
        return (s_matchRule & 4) != 0;
    }

    public static boolean isRuleThreePlayer()
    {
        return (s_matchRule & 0x10) != 0;
    }

    public static boolean isRuleTwoPlayer()
    {
        return (s_matchRule & 8) != 0;
    }

    private static boolean isTutorialPageDisplay(int page)
    {
        return (s_tutorialPage & 1 << page) != 0;
    }

    /**
     * Once loading has both started and finished, the queued state is entered and the loading
     * flags are cleared. The round counter is reset outside career mode 1. Scores are kept only
     * mid-career, when mode 1 has a round above 0.
     */
    public static boolean loading_CheckComplete()
    {
        if (loading_bIsStarted && loading_bIsFinished)
        {
            game_SwitchState(loading_NextState);
            loading_bIsStarted = false;
            loading_NextState = -1;
            if (cGame.s_matchMode != 1)
            {
                cGame.s_gameRound = 0;
            }
            if (cGame.s_matchMode != 1 || cGame.s_gameRound == 0)
            {
                clearScore();
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Each loading type sets its step total, which loading_paintProgressBar divides by. An unknown
     * type keeps the total from the previous loading.
     */
    public static void loading_Reset(int loadingType)
    {
        loading_bIsFinished = false;
        loading_bIsStarted = true;
        loading_iCurrentStep = 0;
        loading_iLoadingType = loadingType;
        switch (loading_iLoadingType)
        {
        default:
            break;
        case 0:
            loading_iTotalSteps = 14;
            break;

        case 1:
            loading_iTotalSteps = 11;
            break;

        case 2:
            loading_iTotalSteps = 2;
            break;

        case 3:
            loading_iTotalSteps = 6;
            break;

        case 4:
            loading_iTotalSteps = 1;
            break;

        case 5:
            loading_iTotalSteps = 5;
            break;

        case 6:
            loading_iTotalSteps = 12;
            break;

        case 7:
            loading_iTotalSteps = 1;
            break;
        }
    }

    /**
     * totalSteps must not be zero, or the integer division throws. Twenty segments are drawn
     * and the first len are lit. Example: 3 of 12 steps lights 3 * 20 / 12 = 5 segments.
     */
    public static void loading_paintProgressBar(int currentStep, int totalSteps, int y)
    {
        int segmentCount = 20;
        int frameWidth = game_sprites[6].GetFrameWidth(6);
        int len = (currentStep * segmentCount) / totalSteps;
        int step = (frameWidth) >> 1;
        // Segments overlap by half a frame width, so the row spans 19 * step + frameWidth, and sx
        // is the center of the first segment. Example: frameWidth 10 gives step 5, a span of 105
        // and sx = SCREEN_WIDTH_D2 - 52 + 5.
        int sx = DEF.SCREEN_WIDTH_D2 - (((segmentCount - 1) * step + frameWidth) >> 1) + (frameWidth >> 1);
        for (int j = 0; j < segmentCount; j++)
        {
            if (j < len)
            {
                game_sprites[6].PaintFrame(GLLib.g, 7, sx + j * step, y, 0, 0, 0);
            }
            else
            {
                game_sprites[6].PaintFrame(GLLib.g, 6, sx + j * step, y, 0, 0, 0);
            }
        }
    }

    /**
     * Replaces the first matching entry only. The match is on the whole value, so an entry already
     * marked disabled (high bit set) no longer matches its plain id.
     */
    public static void menu_ChangeItem(int itemID, int newitemID)
    {
        for (int i = 0; i < menu_NumItems; i++)
        {
            if (menu_Current[i] == itemID)
            {
                menu_Current[i] = newitemID;
                return;
            }
        }

    }

    /**
     * Copies the first menu_NumItems entries; menu_old must hold at least that many.
     */
    public static void menu_ChangeItems(int menu_old[])
    {
        for (int i = 0; i < menu_NumItems; i++)
        {
            menu_Current[i] = menu_old[i];
        }
    }

    /**
     * The matching entry gets the high bit set, which menu_Paint treats as disabled. When
     * physically is true, every entry from the match onward is replaced by its successor, the
     * count drops by one and the selection and scroll are pulled back into range. Removal reads
     * one slot past the last item, so menu_Current must be at least menu_NumItems + 1 long.
     */
    public static void menu_DisableItem(int itemID, boolean physically)
    {
        boolean shift = false;

        for (int i = 0; i < menu_NumItems; i++)
        {
            if (menu_Current[i] == itemID)
            {
                menu_Current[i] |= 0x80000000;
                if (physically)
                {
                    shift = true;
                }
            }
            if (shift == true)
            {
                menu_Current[i] = menu_Current[i + 1];
            }
        }

        if (shift)
        {
            menu_NumItems--;
            // A selection past the new end wraps to 0, and a selection below the visible window
            // moves menu_StartIndex so it is the last visible row.
            if (menu_Selection >= menu_NumItems)
            {
                menu_Selection = 0;
            }
            if (menu_Selection > menu_MaxItemsShown - 1)
            {
                menu_StartIndex = menu_Selection - (menu_MaxItemsShown - 1);
            }
        }
    }

    /**
     * Paints the visible menu rows centered on centerY with their texts, palettes and markers. It
     * then paints the frame overlay, the selection pile animation, the flagged-item arrow and the
     * scroll arrows. Rows come from menu_Current starting at menu_StartIndex, wrapping round with
     * modulo.
     */
    public static void menu_Paint(javax_microedition_lcdui_Graphics g, int centerY, int s)
    {
        fillUnoBg(s, -1);
        // The first row is placed so the visible rows are centered on centerY. Example: five
        // visible rows with MENU_SPACING 40 start at centerY - 80.
        int y = centerY - ((((menu_NumItems < menu_MaxItemsShown) ? menu_NumItems : menu_MaxItemsShown) - 1) * (IMenus.MENU_SPACING >> 1));
        game_sprites[10].GetFrameWidth(0);

        // The up arrow shows only when the list is longer than the window and the selection is not
        // the first item. After its animation 13 ends it switches to 12.
        if ((menu_MaxItemsShown < menu_NumItems) && (menu_Selection != 0) && (s_MenuArrowUp != null) && !game_bOverlay)
        {
            if (s_MenuArrowUp.curAnim == 13 && s_MenuArrowUp.IsAnimOver())
            {
                s_MenuArrowUp.SetAnim(12, -1);
            }
            s_MenuArrowUp.Render();
            s_MenuArrowUp.Update(GLLib.s_game_frameDT);
        }

        int arrowX = 0, arrowY = 0, _i = 4;
        for (int k = 0; k < ((menu_NumItems < menu_MaxItemsShown) ? menu_NumItems : menu_MaxItemsShown); k++)
        {
            // The modulo wraps the window past the end of the list back to the first items.
            int i = (menu_StartIndex + k) % menu_NumItems;
            if (i < 0)
            {
                y += IMenus.MENU_SPACING;
                continue;
            }
            String text;
            // Without a menu id table the text is the generic label followed by the one-based row
            // number.
            if (menu_ID != null)
            {
                text = GetString(menu_Current[i] & 0x0FFFFFFF);
            }
            else
            {
                text = GetString(menu_Generic) + " " + (i + 1);
            }
            // On the state 12 screen, items 24, 388, 389 and 529 get string 25 or 26 inserted, depending
            // on the sound, browse card, challenge and notification settings.
            if (game_iCurrentState == 12)
            {
                int id = menu_Current[i] & 0x0FFFFFFF;
                if (id == 24)
                {
                    text = cGame2.convertString(cGame.GetString(menu_Current[i]), isSoundEnabled() ? cGame.GetString(25) : cGame.GetString(26));
                }
                else if (id == 388)
                {
                    text = cGame2.convertString(cGame.GetString(menu_Current[i]), s_ruleBrowseCard ? cGame.GetString(25) : cGame.GetString(26));
                }
                else if (id == 389)
                {
                    text = cGame2.convertString(cGame.GetString(menu_Current[i]), s_ruleChallenge ? cGame.GetString(25) : cGame.GetString(26));
                }
                else if (id == 529)
                {
                    // The notification on/off text comes from the platform permission query
                    // "GetPNStatus", where any non-zero result counts as on.
                    int res = GloftUNOG.s_Instance.checkPermission("GetPNStatus");
                    boolean msgON = (res != 0);
                    text = cGame2.convertString(cGame.GetString(menu_Current[i]), msgON ? cGame.GetString(25) : cGame.GetString(26));
                }
            }
            // Rows are staggered 6 pixels further left per row. MAINMENU_ITEM_X is indexed from an
            // offset that depends on how many rows fit, i.e. MENU_MAX_VISIBLE_ITEMS /
            // menu_MaxItemsShown - 1.
            int tx = MAINMENU_ITEM_X[IMenus.MENU_MAX_VISIBLE_ITEMS / menu_MaxItemsShown - 1 + k] + DEF.SCREEN_WIDTH_D2 - DEF.MENU_ITEM_H - k * 6;

            // Measuring the text sets ASprite._text_w, which places the pile animation just right
            // of the selected text.
            game_sprites[1].UpdateStringOrCharsSize(text, null);
            // the highest bit marks a disabled item
            if ((menu_Current[i] & 0x80000000) != 0x80000000)
            {
                if (menu_StartIndex + k == menu_Selection)
                {
                    // Palette 3 applies to the same three cases in both branches: state 12 item
                    // 394 with three records, a locked difficulty 2 on step 3 of state 8, and the
                    // two row tests on step 5 of state 8. Keep the two copies in step when
                    // changing one.
                    if ((game_iCurrentState == 12 && (menu_Current[i] & 0x0FFFFFFF) == 394 && s_recordNum == 3)
                            || (game_iCurrentState == 8 && ((game_getStateStep() == 3 && i == 2 && isDifficultLock(2)) || (game_getStateStep() == 5 && i == 3 && s_gameRound == 0 && s_career_level_change == 0 && s_hasCurEnterCareerState < 3)))
                            || (game_iCurrentState == 8 && game_getStateStep() == 5 && i == 2 && !isIconLock(13) && !isIconLock(14) && !isIconLock(15)))
                    {
                        game_sprites[1].SetCurrentPalette(3);
                    }
                    else
                    {
                        game_sprites[1].SetCurrentPalette(1);
                    }
                    // While flare runs, frame 4 is used on even ticks and frame 5 on odd ticks, so
                    // the selected row blinks; a row that is not selected falls back to frame 4.
                    _i = (flare && (flareN % 2 == 0)) ? 4 : 5;
                    s_animMenuPile.posX = ASprite._text_w + tx + 5;
                    s_animMenuPile.posY = y;
                }
                else
                {
                    if ((game_iCurrentState == 12 && (menu_Current[i] & 0x0FFFFFFF) == 394 && s_recordNum == 3)
                            || (game_iCurrentState == 8 && ((game_getStateStep() == 3 && i == 2 && isDifficultLock(2)) || (game_getStateStep() == 5 && i == 3 && s_gameRound == 0 && s_career_level_change == 0 && s_hasCurEnterCareerState < 3)))
                            || (game_iCurrentState == 8 && game_getStateStep() == 5 && i == 2 && !isIconLock(13) && !isIconLock(14) && !isIconLock(15)))
                    {
                        game_sprites[1].SetCurrentPalette(3);
                    }
                    else
                    {
                        game_sprites[1].SetCurrentPalette(0);
                    }
                    // An entry whose top nibble is 4 is drawn in palette 4 when not selected, and
                    // also supplies the arrow position below.
                    if ((menu_Current[i] & 0xF0000000) == 0x40000000)
                    {
                        game_sprites[1].SetCurrentPalette(4);
                    }
                    _i = 4;
                }
            }
            // If no entry carries this flag, arrowX and arrowY stay 0 for the IGP.drawNewArrow
            // call.
            if ((menu_Current[i] & 0xF0000000) == 0x40000000)
            {
                arrowX = tx - 5;
                arrowY = y + 1;
            }

            game_sprites[8].PaintFrame(g, _i, DEF.SCREEN_WIDTH_D2 + MAINMENU_ITEM_X[k + (IMenus.MENU_MAX_VISIBLE_ITEMS / menu_MaxItemsShown - 1)], y + 5, 0, 0, 0);

            if (game_iCurrentState == 7 || game_iCurrentState == 14)
            {
                game_sprites[1].DrawString(g, text, tx, y, 36, true);
            }
            else
            {
                game_sprites[1].DrawString(g, text, tx, y, 36, true);
                // On step 3 of state 8, frame 8 is drawn over row 2 while difficulty 2 is still
                // locked.
                if (game_iCurrentState == 8 && game_getStateStep() == 3 && i == 2 && isDifficultLock(2))
                {
                    game_sprites[8].PaintFrame(g, 8, tx, y, 0, 0, 0);
                }
            }

            y += IMenus.MENU_SPACING;
        }

        game_sprites[1].SetCurrentPalette(0);
        GLLib.SetClip(0, 0, GLLib.s_screenWidth, GLLib.s_screenHeight);
        game_sprites[10].PaintFrame(g, 0, DEF.FRAME_MENU_COLOR_FRAME_BG_COLOR_OFF - DEF.MENU_ITEM_OFFS, 0, 0, 0, 0);

        s_animMenuPile.Update(GLLib.s_game_frameDT);
        s_animMenuPile.Render();


        igp_request_redraw = IGP.drawNewArrow(g, game_images[1], arrowX, arrowY, 40);

        // The down arrow shows only when the list is longer than the window and the last item is
        // not selected. After its animation 15 ends it switches to 14.
        if ((menu_MaxItemsShown < menu_NumItems) && (menu_Selection != menu_NumItems - 1) && (s_MenuArrowDown != null) && !game_bOverlay)
        {
            if (s_MenuArrowDown.curAnim == 15 && s_MenuArrowDown.IsAnimOver())
            {
                s_MenuArrowDown.SetAnim(14, -1);
            }
            s_MenuArrowDown.Render();
            s_MenuArrowDown.Update(GLLib.s_game_frameDT);
        }
    }

    /**
     * In states 7 and 14 the selection is restored from menu_LastIndex[j] unless j is negative;
     * elsewhere it starts at 0. The window then scrolls so the selection is the last visible row.
     * Example: four rows shown with selection 6 gives menu_StartIndex 3.
     */
    public static void menu_Reset(int j, int _menu_MaxItemsShown)
    {
        menu_StartIndex = 0;
        menu_MaxItemsShown = _menu_MaxItemsShown;

        if (game_iCurrentState == 7 || game_iCurrentState == 14)
        {
            menu_Selection = (j < 0) ? 0 : menu_LastIndex[j];
        }
        else
        {
            menu_Selection = 0;
        }

        if (menu_Selection > menu_NumItems)
        {
            menu_Selection = 0;
        }

        if (menu_Selection > menu_MaxItemsShown - 1)
        {
            menu_StartIndex = menu_Selection - (menu_MaxItemsShown - 1);
        }
    }

    /**
     * Drives the open/close sweep held in m_genericTimer from 0 to 300. A positive counter opens
     * and a negative one closes; an idle counter of 0 with a transition pending starts closing. It
     * returns true on the call that reaches either end. Example: with 50 ms frames, opening from 0
     * reaches 300 after six calls but only passes it on the seventh, which clamps and returns
     * true.
     */
    public static boolean menu_WindowUpdate(boolean isAnimation)
    {
        if ((menu_Transition != 0) && (m_genericCounter == 0))
        {
            m_genericCounter = -1;
        }

        if (m_genericCounter > 0)
        {
            m_genericTimer += GLLib.s_game_frameDT;
            redrawAll = true;
            if (m_genericTimer > 300)
            {
                m_genericTimer = 300;
                m_genericCounter = 0;
                return true;
            }
        }
        else if (m_genericCounter < 0)
        {
            m_genericTimer -= GLLib.s_game_frameDT;
            redrawAll = true;
            if (m_genericTimer <= 0)
            {
                m_genericTimer = 0;
                m_genericCounter = 0;

                // At the closed end the pending transition is carried out. 4 switches to
                // loading_NextState and 1 switches to state 5. 2 and 3 set or clear game_bOverlay
                // and reopen the window. game_SwitchState itself resets m_genericCounter to -1 and
                // menu_Transition to 0.
                if (isAnimation)
                {
                    if (menu_Transition == 4)
                    {
                        game_SwitchState(loading_NextState);
                    }
                    else if (menu_Transition == 1)
                    {
                        game_SwitchState(5);
                    }
                    else if (menu_Transition == 2)
                    {
                        game_bOverlay = true;
                        m_genericCounter = 1;
                    }
                    else if (menu_Transition == 3)
                    {
                        game_bOverlay = false;
                        m_genericCounter = 1;
                    }
                }
                menu_Transition = 0;
                return true;
            }
        }

        return false;
    }

    /**
     * Opens a two-choice confirm overlay. The message is wrapped to the width of frame 82 minus
     * 10, and its height is kept for overlay_Paint's layout. selection sets the highlighted
     * button. The pile animation player is created on first use and restarted.
     */
    public static void overlay_Confirm(int ovID, int selection, boolean canEscape)
    {
        game_OverlayType = 1;
        game_OverlayAllowBack = canEscape;
        game_OverlayID = ovID;
        game_OverlayMessage = GetString(ovID);
        game_OverlayStatus = selection;

        int w = game_sprites[12].GetFrameWidth(82);
        m_genericStringBuffer = game_sprites[1].TextFitToFixedWidth(game_OverlayMessage, w - 10);
        game_sprites[1].UpdateStringOrCharsSize(m_genericStringBuffer, null);
        game_OverlayTextHeight = ASprite._text_h;

        redrawAll = true;
        if (s_animMenuPile == null)
        {
            s_animMenuPile = new GLLibPlayer();
            s_animMenuPile.SetSprite(game_sprites[17]);
        }
        s_animMenuPile.SetAnim(0, -1);
    }

    /**
     * Draws the overlay clipped to a centered band whose width follows the open/close timer. Type
     * 0 shows a message page; type 1 shows the message with two buttons and records their touch
     * rectangles.
     */
    public static void overlay_Paint(javax_microedition_lcdui_Graphics g)
    {
        game_sprites[1].SetCurrentPalette(4);

        // Example: a 480-pixel-wide screen at timer 150 gives w = 240, clipped from x = 120.
        int w = (int)(GLLib.s_screenWidth * m_genericTimer / 300);

        GLLib.SetClip((GLLib.s_screenWidth - w) >> 1, 0, w, GLLib.s_screenHeight);

        int centerY = IMenus.OVERLAY_BOX_CENTER_Y;
        int h = game_OverlayTextHeight + 32;

        if (game_OverlayType == 0)
        {
            // Only in state 7 with the quick win/lose cheat is the message boxed in frame 82.
            // Otherwise the objective screen is drawn under it and the text sits midway between
            // the frame top and s_topH.
            if (game_iCurrentState == 7 && cheat_bQuickWinLose)
            {
                game_sprites[12].PaintFrame(g, 82, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                game_sprites[1].DrawPage(g, m_genericStringBuffer, DEF.SCREEN_WIDTH_D2, centerY, 3);
            }
            else
            {
                cGame1.drawObjective();
                cGame.s_frameRect = cGame.getFrameRect(game_sprites[12], 14);
                int yReal = (cGame.s_frameRect[1] + DEF.SCREEN_HEIGHT_D2 + (cGame.s_topH)) >> 1;

                if (game_OverlayID == 196)
                {
                    // For overlay 196 the palette alternates between 0 and 1 every four frames, so
                    // that message blinks.
                    game_sprites[1].SetCurrentPalette(game_iStateFrameCounter / 4 % 2);
                }
                game_sprites[1].DrawPage(g, m_genericStringBuffer, DEF.SCREEN_WIDTH_D2, yReal + DEF.OVERLAY_OFFS, 3);

                cGame1.drawPress5(0, DEF.PRESS_ANY_KEY_BOTTOM, 33);
            }
        }
        else if (game_OverlayType == 1)
        {
            game_sprites[12].PaintFrame(g, 82, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);

            // Shift binds looser than addition, so the whole sum (16 + MENU_SPACING) * 2 + h is
            // halved before it is subtracted from centerY.
            int NY = (centerY - ((16 + IMenus.MENU_SPACING) * 2 + h >> 1)) + 16;
            NY += (game_OverlayTextHeight >> 1);
            game_sprites[1].SetCurrentPalette(0);
            game_sprites[1].DrawPage(g, m_genericStringBuffer, GLLib.s_screenWidth >> 1, NY, 3);

            NY += (game_OverlayTextHeight >> 1) + 8 + IMenus.MENU_SPACING - 18;

            game_sprites[1].UpdateStringOrCharsSize(GetString(20), null);
            int textHeight = ASprite._text_h;
            int item_margin = 10;
            // Each touch rectangle is {0, x, y, width, height}, 119 pixels wide and one text line
            // plus a 10-pixel margin high; the second one sits one button pitch lower.
            TOUCH_CONFIRM_ITEM1 = new int[]
            {
                0, (GLLib.s_screenWidth >> 1) - 60, NY - (textHeight >> 1) - 1 - 6, 119, textHeight + item_margin
            };
            TOUCH_CONFIRM_ITEM2 = new int[]
            {
                0, (GLLib.s_screenWidth >> 1) - 60, NY - (textHeight >> 1) - 1 + IMenus.MENU_SPACING + item_margin - 6, 119, textHeight + item_margin
            };

            // the first button belongs to status 1, the second one to status 0
            for (int i = 0; i < 2; i++)
            {
                // A button is highlighted (frame 109, palette 4) when its status is current,
                // except on odd flare ticks, which makes the chosen button blink after confirming.
                boolean flag = ((flare && (flareN % 2 != 0)) || game_OverlayStatus != 1 - i) ? false : true;
                game_sprites[12].PaintFrame(g, 108 + (flag ? 1 : 0), DEF.SCREEN_WIDTH_D2, NY, 3, 0, 0);
                flag = ((flare && (flareN % 2 != 0)) || game_OverlayStatus != 1 - i) ? false : true;
                game_sprites[1].SetCurrentPalette(flag ? 4 : 0);
                game_sprites[1].DrawString(g, GetString(20 + i), GLLib.s_screenWidth >> 1, NY, 3, true);
                if (game_OverlayStatus == 1 - i)
                {
                    s_animMenuPile.posX = DEF.SCREEN_WIDTH_D2 - 50;
                    s_animMenuPile.posY = (textHeight >> 1) + NY;
                }
                NY += (IMenus.MENU_SPACING + item_margin);
            }
            s_animMenuPile.Update(GLLib.s_game_frameDT);
            s_animMenuPile.Render();
        }
        game_sprites[1].SetCurrentPalette(0);
    }

    /**
     * Saves the current softkey setup, paints the overlay softkeys and restores the setup
     * afterwards. A confirm that cannot be escaped shows left key 14, with the bar omitted in
     * state 4; any other overlay shows no keys. The restore also re-applies softkey_Init's key-14
     * filter and resets both softkey animation players.
     */
    public static void overlay_PaintSoftkeys(javax_microedition_lcdui_Graphics g)
    {
        int left = softkey_Left;
        int right = softkey_Right;
        boolean bar = softkey_DrawBar;
        if (game_OverlayType == 1 && game_OverlayAllowBack != true)
        {
            if (game_iCurrentState == 4)
            {
                softkey_Init(-1, 14, false);
            }
            else
            {
            	softkey_Init(-1, 14, true);
            }
        }
        else
        {
            softkey_Init(-1, -1, true);
        }
        softkey_Paint(g);
        softkey_Init(right, left, bar);
    }

    public static void overlay_Update()
    {
        int keyReleased;
        // Key codes from the key source and both touch handlers are ORed into one value.
        keyReleased = cGame2.WasAnyKeyReleased() | cGame2.touch_overlay_update() | cGame2.touch_softkey_update();
        // In a confirm overlay, keys 2, 14, 1 and 8 toggle the choice between 0 and 1 and play
        // sound 7.
        if (game_OverlayType == 1 && (keyReleased == 2 || keyReleased == 14 || keyReleased == 1 || keyReleased == 8))
        {
            playSound(0, 7);
            game_OverlayStatus = (game_OverlayStatus + 1) % 2;
            redrawAll = true;
        }
        // Confirming starts the flare countdown from F_NUM. The overlay is closed (transition 3)
        // only once flareN has gone negative, so the blink plays first; menu_LastIndex[4] is then
        // reset to 0.
        if ((game_OverlayType == 1 && keyReleased == 18) || ((game_OverlayType == 0 || game_OverlayType == 1) && (keyReleased == 5 || keyReleased == 11)))
        {
            flare = true;
            flareN = F_NUM;
        }
        else if (flareN < 0 && flare == true)
        {
            flare = false;
            menu_Transition = 3;
            game_bOverlayEvent = true;
            menu_LastIndex[4] = 0;
        }
        // Back (key 19) is honored only when the confirm allows escape. Status 2 then marks the
        // overlay as dismissed without a choice.
        if (game_OverlayType == 1 && game_OverlayAllowBack)
        {
            if (keyReleased == 19)
            {
                playSound(0, 6);
                game_bOverlayEvent = true;
                menu_Transition = 3;
                game_OverlayStatus = 2;
                cGame.keyReleased = -1;
            }
        }
        menu_WindowUpdate(true);
    }

    public static void setCurEnterCareerState(int state)
    {
        s_hasCurEnterCareerState = state;
    }

    /**
     * Shows each tutorial page at most once, since the page bit stays set after the first display.
     * Nothing is shown in match mode 3, and pages 8 and 9 are skipped while the challenge rule is
     * off. && binds tighter than ||, so the challenge test applies only to those two pages.
     */
    public static void setDisplayTutorialPage(int page)
    {
        if (isTutorialPageDisplay(page) || cGame2.getMatchMode() == 3 || (page == 9 || page == 8) && !cGame.s_ruleChallenge)
        {
            return;
        }
        s_tutorialPage |= 1 << page;
        s_tutorialCurPage = page;
        s_tutorialPageIndex = 0;
        s_bisInTutorial = true;
    }

    public static void setFinishToSkipPenalties(cPlayer player, boolean finished)
    {
        player.m_bFinishToSkipPenalties = finished;
    }

    public static void setLastJumpInTurn(int turn)
    {
        cGame.s_lastJumpInTurn = turn;
    }

    public static void setNextJumpInTurn(int turn)
    {
        cGame.s_nextJumpInTurn = turn;
    }

    public static void setQuickScoreHighest(int score)
    {
        s_quickScoreHighest = score;
    }

    /**
     * Starts the skip-penalty wait for curPlayer with the given countdown. Every card matching the
     * top of the discard pile gets a wait animation from sheet 42. Under jump-in a match needs the
     * same type and color; otherwise the type alone. m_cardSelect ends on the last matching card,
     * or 0 if none match.
     */
    public static void setWaitToSkipPenalties(int myWaitToSkipPenaltiesCount, cPlayer curPlayer)
    {
        s_waitToSkipPenaltiesCount = myWaitToSkipPenaltiesCount;
        curPlayer.m_bWaitToSkipPenalties = true;
        curPlayer.m_cardSelect = 0;
        cCardList m_cardList = curPlayer.m_cardList;
        // Brightness is refreshed from the current type and color before the cards are marked.
        curPlayer.UpdateBright(s_currentType, s_currentColor);
        for (int i = 0; i < m_cardList.m_length; i++)
        {
            cCard card = m_cardList.returnAt(i);
            if (cGame.isPlayerCanJumpIn())
            {
                if (card.m_type == s_discardPile.m_rightEnd.m_type && card.m_color == s_discardPile.m_rightEnd.m_color)
                {
                    if (card.m_animationPlayerWaitSkipPenalties == null)
                    {
                        card.m_animationPlayerWaitSkipPenalties = new GLLibPlayer();
                        card.m_animationPlayerWaitSkipPenalties.SetSprite(game_sprites[42]);
                        card.m_animationPlayerWaitSkipPenalties.SetAnim(0, -1);
                    }
                    curPlayer.m_cardSelect = card.m_pos;
                }
            }
            else
            {
                if (card.m_type == s_discardPile.m_rightEnd.m_type)
                {
                    if (card.m_animationPlayerWaitSkipPenalties == null)
                    {
                        card.m_animationPlayerWaitSkipPenalties = new GLLibPlayer();
                        card.m_animationPlayerWaitSkipPenalties.SetSprite(game_sprites[42]);
                        card.m_animationPlayerWaitSkipPenalties.SetAnim(0, -1);
                    }
                    curPlayer.m_cardSelect = card.m_pos;
                }
            }
        }

    }

    public static void softkey_Init(int right, int left, boolean bDrawBar)
    {
        // softkey 14 is only kept on the custom mode screen and on the career table pages
        if (game_iCurrentState != 9
                && (game_iCurrentState != 8 || s_bCareerTableHelp
                || game_getStateStep() != 8 && game_getStateStep() != 9 && game_getStateStep() != 10 && game_getStateStep() != 11)
                && left == 14)
        {
            left = -1;
        }

        // Fields are stored after the key-14 filter, so callers may pass 14 and get -1 on other
        // screens.
        softkey_Left = left;
        softkey_Right = right;
        softkey_DrawBar = bDrawBar;

        if (s_softKeyLeft == null)
        {
            s_softKeyLeft = new GLLibPlayer();
            s_softKeyLeft.SetSprite(game_sprites[8]);
        }

        if (s_softKeyRight == null)
        {
            s_softKeyRight = new GLLibPlayer();
            s_softKeyRight.SetSprite(game_sprites[8]);
        }

        // Both players are created on first use and then cleared, so any softkey press animation
        // stops whenever the softkeys are reconfigured.
        s_softKeyLeft.SetAnim(-1, -1);
        s_softKeyRight.SetAnim(-1, -1);
    }

    /**
     * Paints the softkeys and also reacts to this frame's key releases by starting press
     * animations and playing sounds. Left -2 and right -2 are drawn as sheet 26 buttons. Other
     * values are labels: the back label (string 16) only plays sound 6 on key 19, and any other
     * label shows the OK press animation or its idle frame.
     */
    public static void softkey_Paint(javax_microedition_lcdui_Graphics g)
    {
        int keyReleased;
        keyReleased = cGame2.WasAnyKeyReleased();
        keyReleased |= cGame2.touch_softkey_update();

        // During a tutorial in state 15 with no moving pile, no softkeys are drawn at all.
        if (game_iCurrentState == 15 && s_bisInTutorial && s_movePile == null)
        {
            return;
        }
        if (s_softKeyLeft != null && game_sprites[8] != null)
        {
            // Key 18 starts the right press animation: 12 on the custom mode screen with a
            // non-first selection and on career table steps 8 to 11, 10 elsewhere.
            if (keyReleased == 18)
            {
                if ((game_iCurrentState == 9 && menu_Selection != 0)
                        || (game_iCurrentState == 8 && !s_bCareerTableHelp && (game_getStateStep() == 8 || game_getStateStep() == 9 || game_getStateStep() == 10 || game_getStateStep() == 11)))
                {
                    s_softKeyRight.SetAnim(12, 1);
                }
                else
                {
                    s_softKeyRight.SetAnim(10, 1);

                }
            }
        }

        if (softkey_Left != -1)
        {
            // Left -2 is the touch menu button at TOUCH_SOFT_IGM_POS. Frame 6 overlays it while
            // b_drag_IGM is set, and sound 9 plays on touch except in state 15, on player
            // selection 0 of state 10, or when the selected item is 24.
            if (softkey_Left == -2)
            {
                GLLib.SetClip(0, 0, DEF.IGM_WIDTH, DEF.IGM_WIDTH);
                game_sprites[26].PaintFrame(g, 7, TOUCH_SOFT_IGM_POS[1] + DEF.IGM_offX, TOUCH_SOFT_IGM_POS[2] + DEF.IGM_offY, 0, 0, 0);
                if (b_touch_IGM == true)
                {
                    if ((game_iCurrentState != 15) && !(game_iCurrentState == 10 && s_playerSelState == 0) && ((cGame.menu_Current[cGame.menu_Selection] & 0x0FFFFFFF) != 24))
                    {
                        playSound(0, 9);
                    }
                }

                if (b_drag_IGM == true)
                {
                    GLLib.SetClip(0, 0, DEF.IGM_WIDTH, DEF.IGM_WIDTH);
                    game_sprites[26].PaintFrame(g, 6, TOUCH_SOFT_IGM_POS[1] + DEF.IGM_offX, TOUCH_SOFT_IGM_POS[2] + DEF.IGM_offY, 0, 0, 0);
                }
            }
            else
            {
                if (softkey_DrawBar)
                {
                    game_sprites[8].PaintFrame(g, 1, 0, GLLibConfig.screenHeight, 0, 0, 0);
                }
                if (GetString(softkey_Left).equals(GetString(16)))
                {
                    if (keyReleased == 19)
                    {
                        playSound(0, 6);
                    }
                }
                else
                {
                    // The left branch also drives s_softKeyRight, so both sides share one press
                    // animation, which is cleared once it ends.
                    if (s_softKeyRight.curAnim >= 0)
                    {
                        s_softKeyRight.posX = cGame.TOUCH_SOFT_OK[1];
                        s_softKeyRight.posY = cGame.TOUCH_SOFT_OK[2] + 40;
                        s_softKeyRight.Update(GLLib.s_game_frameDT);
                        s_softKeyRight.Render();
                        if (s_softKeyRight.IsAnimOver())
                        {
                            s_softKeyRight.SetAnim(-1, -1);
                        }
                    }
                    else if ((game_iCurrentState == 9 && !cGame.s_bCustomModeHelp && cGame.menu_Selection != 0)
                            || (game_iCurrentState == 8 && !cGame.s_bCareerTableHelp && (game_getStateStep() == 8 || game_getStateStep() == 9 || game_getStateStep() == 10 || game_getStateStep() == 11)))
                    {
                        game_sprites[8].PaintFrame(g, 11, cGame.TOUCH_SOFT_OK[1], cGame.TOUCH_SOFT_OK[2] + 40, 0, 0, 0);
                        if (isDragSoftKeyOK)
                        {
                            game_sprites[8].PaintFrame(g, 12, cGame.TOUCH_SOFT_OK[1], cGame.TOUCH_SOFT_OK[2] + 40, 0, 0, 0);
                        }
                    }
                    if ((keyReleased == 18)
                            || (keyReleased == 5)
                            || (keyReleased == 11))
                    {
                        // Sound 9 is suppressed on player selection 0 of state 10 and while the
                        // selected menu item is 24.
                        if (!((game_iCurrentState == 10 && s_playerSelState == 0))
                                && ((cGame.menu_Current[cGame.menu_Selection] & 0x0FFFFFFF) != 24))
                        {
                            playSound(0, 9);
                        }
                    }
                }
            }
        }
        if (softkey_Right != -1)
        {
            if (softkey_Right == -2)
            {

                game_sprites[26].PaintFrame(g, 7, DEF.SCREEN_WIDTH - 10, DEF.SCREEN_HEIGHT - 5, 0, 0, 0);

            }
            else
            {
                if (softkey_Left == -1 && softkey_DrawBar)
                {
                    game_sprites[8].PaintFrame(g, 1, 0, GLLibConfig.screenHeight, 0, 0, 0);
                }
                if (GetString(softkey_Right).equals(GetString(16)))
                {
                    if (keyReleased == 19)
                    {
                        playSound(0, 6);
                    }
                }
                else
                {

                    if (s_softKeyRight.curAnim >= 0)
                    {
                        s_softKeyRight.posX = DEF.SCREEN_WIDTH - 44;
                        s_softKeyRight.posY = DEF.SCREEN_HEIGHT;
                        s_softKeyRight.Update(GLLib.s_game_frameDT);
                        s_softKeyRight.Render();
                        if (s_softKeyRight.IsAnimOver())
                        {
                            s_softKeyRight.SetAnim(-1, -1);
                        }
                    }
                    else if ((game_iCurrentState == 9 && !cGame.s_bCustomModeHelp && cGame.menu_Selection != 0)
                            || (game_iCurrentState == 8 && !cGame.s_bCareerTableHelp && (game_getStateStep() == 8 || game_getStateStep() == 9 || game_getStateStep() == 10 || game_getStateStep() == 11)))
                    {
                        game_sprites[8].PaintFrame(g, 11, cGame.TOUCH_SOFT_OK[1], cGame.TOUCH_SOFT_OK[2] + 40, 0, 0, 0);
                    }
                    else
                    {
                        // Right keys other than the OK case fall back to frame 3 at the top right
                        // corner.
                        game_sprites[8].PaintFrame(g, 3, DEF.SCREEN_WIDTH - 50, 28, 0, 0, 0);
                    }
                    if ((keyReleased == 18)
                            || (keyReleased == 5)
                            || (keyReleased == 11))
                    {
                        if (!((game_iCurrentState == 10 && s_playerSelState == 0))
                                && ((cGame.menu_Current[cGame.menu_Selection] & 0x0FFFFFFF) != 24))
                        {
                            playSound(0, 9);
                        }
                    }
                }
            }
        }
        if (game_iCurrentState == 17)
        {
            game_sprites[1].DrawString(g, m_helpPageNumber, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT - 20, 17, true);
        }

        // Step 5 of state 8 shows the career position as one-based round over CAREER_LEVEL_NUM,
        // e.g. "3/10" for round 2 when CAREER_LEVEL_NUM is 10.
        if (game_iCurrentState == 8 && game_getStateStep() == 5)
        {
            game_sprites[2].DrawString(g, "" + (s_gameRound + 1) + "/" + (CAREER_LEVEL_NUM), 2, DEF.SCREEN_HEIGHT - 21, 0, true);
        }
    }

    /**
     * Sets the achievement bit, queues a display player in the next free slot of
     * s_displayUnlockAchievementArr, and starts the popup animation 16. It also sets
     * s_bisInAchievement and sends a platform notification. Each call advances
     * s_displayUnlockAchievement by one.
     */
    public static void unlockAchievement(int achievementId)
    {
        playSound(0, 18);
        cGame.s_unlock_achievement_flag |= 1 << achievementId;

        if (s_displayUnlockAchievementArr[s_displayUnlockAchievement] == null)
        {
            s_displayUnlockAchievementArr[s_displayUnlockAchievement] = new GLLibPlayer();
            s_displayUnlockAchievementArr[s_displayUnlockAchievement].SetSprite(game_sprites[15]);
        }
        else
        {
            // A reused slot gets sheet 15 again after a language change, and the change flag is
            // consumed here.
            if (cGame._isLanguage_change)
            {
                s_displayUnlockAchievementArr[s_displayUnlockAchievement].SetSprite(game_sprites[15]);
                cGame._isLanguage_change = false;
            }
        }
        s_displayUnlockAchievementArr[s_displayUnlockAchievement++].SetAnim(achievementId, 1);
        if (s_achievementAnim == null)
        {
            s_achievementAnim = new GLLibPlayer();
            s_achievementAnim.SetSprite(game_sprites[12]);
            s_achievementAnim.posX = DEF.SCREEN_WIDTH_D2;
            s_achievementAnim.posY = DEF.SCREEN_HEIGHT_D2;
        }
        s_achievementAnim.SetAnim(16, 1);
        s_bisInAchievement = true;
        System.out.println("GOT THE ACHIEVEMENT!!!" + achievementId);
        GLLib.s_application.checkPermission("NotifyKiipAchievment" + achievementId);
    }

    public static void unlockBackGround(int bgId)
    {
        s_unlock_background_flag |= 1 << bgId;
        calculateGameStatics(25, -1);
    }

    public static void unlockChip(int chipId)
    {
        s_unlock_chip_flag |= 1 << chipId;
        cChip.appendNewChipToArray(0, chipId);
    }

    public static void unlockDifficult(int difficulty)
    {
        s_unlock_Difficult_flag |= 1 << difficulty;
    }

    /**
     * Icons are also counted in the statistics: when s_gameStatics[26] reads 16 after this update,
     * base condition 20 is set and achievement 23 is unlocked.
     */
    public static void unlockIcon(int iconId)
    {
        s_unlock_icon_flag |= 1 << iconId;
        calculateGameStatics(26, -1);
        if (cGame.s_gameStatics[26] == 16)
        {
            unlock_setBaseConditionArray(20, 1);
            unlockAchievement(23);
        }
    }

    /**
     * Decides what follows a finished match, once per exit: the test on game_bExitCurrentState
     * makes it do nothing while a state switch is already queued. Quick and mode 3 games return to
     * state 7. Custom games start a new match unless seats are empty or the quick target is
     * reached. Career games advance, retry or end. The record is saved afterwards in every case.
     */
    public static void updateMatchMode()
    {
        if (!game_bExitCurrentState)
        {
            switch (cGame.s_matchMode)
            {
            case 0:
            case 3:
                cGame.game_SwitchStateByLoading(7, 2);
                break;
            case 2:
                if (isRuleChallengeUNO())
                {
                    // Under the challenge rule the match ends when seat 0 is type 2 or all three
                    // other seats are type 2; otherwise a new match starts.
                    if (cGame.s_playerList[0].m_playerType == 2)
                    {
                        cGame.game_SwitchStateByLoading(7, 2);
                        break;
                    }
                    if (cGame.s_playerList[1].m_playerType == 2
                            && cGame.s_playerList[2].m_playerType == 2
                            && cGame.s_playerList[3].m_playerType == 2)
                    {
                        cGame.game_SwitchStateByLoading(7, 2);
                        break;
                    }
                    cGame2.initMatch();
                    softkey_Init(-1, -2, false);
                    break;
                }
                if (cGame1.isQuickPass())
                {
                    cGame.game_SwitchStateByLoading(7, 2);
                    break;
                }
                cGame2.initMatch();
                softkey_Init(-1, -2, false);
                break;
            case 1:
                if (cGame1.canGoToCareerNextLevel())
                {
                    // A career win moves to the next round and resets the retry count. Past the
                    // last round, play returns to state 7 and the round is stepped back so
                    // s_gameRound stays a valid index.
                    cGame.s_gameRound++;
                    cGame.s_career_level_change = 0;
                    if (cGame.s_gameRound >= cGame.CAREER_LEVEL_NUM)
                    {
                        cGame.game_SwitchStateByLoading(7, 2);
                        cGame.s_gameRound--;
                        cGame.s_career_level_change = 0;
                        cGame1.averageScoreWithHumanPlayer();
                    }
                    else
                    {
                        cGame1.averageScoreWithHumanPlayer();
                        // The next round is loaded into state 15 with that round's rule set from
                        // CAREER_GAME_RULES; starting the window close here lets the transition
                        // run.
                        cGame.game_SwitchStateByLoading(15, 7, 1, cGame.CAREER_GAME_RULES[cGame.s_gameRound], false);
                        cGame2.getOtherPlayer();
                        cGame.m_genericCounter = -1;
                        menu_WindowUpdate(true);
                    }
                }
                else
                {
                    // A failed round counts as a retry. After CAREER_LEVEL_CHANGE_NUM failures the
                    // career ends; before that the same round is replayed with its rules
                    // reapplied.
                    cGame.s_career_level_change++;
                    if (cGame.s_career_level_change >= cGame.CAREER_LEVEL_CHANGE_NUM)
                    {
                        cGame.game_SwitchStateByLoading(7, 2);
                        cGame.s_career_level_change = 0;
                        cGame1.averageScoreWithHumanPlayer();
                    }
                    else
                    {
                        cGame2.setMatchRules(cGame.CAREER_GAME_RULES[cGame.s_gameRound], true);
                        cGame2.initMatch();
                        softkey_Init(-1, -2, false);
                    }
                }
                cGame.calculateGameStatics(18, cGame.s_playerScore[0]);
                break;
            }
            cGame.saveLoadRecord(0, s_curRecordIndex, true);
        }
    }

    /**
     * Scores the round won by s_crtTurn from the cards left in the other hands. Normally the
     * winner gains every card value. Under the challenge rule each other seat adds its own hand to
     * its own score. Example: opponents holding types 7, 11 and 14 give 7 + 20 + 50 = 77.
     */
    public static void updateScore()
    {
        // The winner's displayed score is set to the pre-round value, so drawWinLose can count it
        // up; every other seat's display is synced to its new score.
        s_playerDrawScore[s_crtTurn] = s_playerScore[s_crtTurn];
        int humanScoreTmp = s_playerScore[0];
        for (int i = 0; i < 4; i++)
        {
            if (i == s_crtTurn)
            {
                continue;
            }
            for (cCard card = s_cardlist[i].m_leftEnd; card != null; card = card.m_right)
            {
                if (isRuleChallengeUNO())
                {
                    s_playerScore[i] += getScore(card.m_type);
                }
                else
                {
                    s_playerScore[s_crtTurn] += getScore(card.m_type);
                }
            }

            s_playerDrawScore[i] = s_playerScore[i];
        }
        // Base condition 22 receives the human's gain this round and condition 23 the human's
        // total.
        unlock_setBaseConditionArray(22, cGame.s_playerScore[0] - humanScoreTmp);
        unlock_setBaseConditionArray(23, cGame.s_playerScore[0]);
    }

    /**
     * Counts the skip-penalty wait down by one per call and resolves it when the count reaches 0.
     * Under jump-in, the turn moves according to the top card's type, measured from the seat
     * stored by setLastJumpInTurn, and then the wait and jump-in state are cleared. Without
     * jump-in, a type 14 top card moves the match to state 6 and lowers the penalty count by 4.
     * The player is then marked as finished.
     */
    public static void updateWaitToSkipPenalties(cPlayer curPlayer)
    {
        s_waitToSkipPenaltiesCount--;
        if (s_waitToSkipPenaltiesCount <= 0)
        {
            if (cGame.isPlayerCanJumpIn())
            {
                if (s_discardPile.m_rightEnd.m_type <= 9)
                {
                    // Types 7 and 0 under the 70 rule give the turn to the stored seat and enter
                    // match state 7, marking it as played and unable to draw. Condition 26 is
                    // counted when that seat is not 0.
                    if ((s_discardPile.m_rightEnd.m_type == 7 || s_discardPile.m_rightEnd.m_type == 0) && isRule70())
                    {
                        s_frameDelay = 10;
                        s_playerList[s_crtTurn].loseTurn();
                        s_crtTurn = getLastJumpInTurn();
                        s_playerList[s_crtTurn].getTurn();
                        s_play70Turn = s_crtTurn;
                        if (s_crtTurn != 0)
                        {
                            unlock_setBaseConditionArray(26, -1);
                        }
                        setMatchState(7);
                        s_playerList[s_crtTurn].m_bPlayed = true;
                        s_playerList[s_crtTurn].m_bCanDrawCard = false;
                    }
                    else
                    {
                        // Other number cards pass the turn to the seat after the stored one.
                        s_frameDelay = 10;
                        s_playerList[s_crtTurn].loseTurn();
                        s_crtTurn = cGame.getNextTurn(getLastJumpInTurn());
                        s_playerList[s_crtTurn].getTurn();
                    }
                }
                else if (s_discardPile.m_rightEnd.m_type == 11)
                {
                    s_frameDelay = 10;
                    s_playerList[s_crtTurn].loseTurn();
                    s_crtTurn = cGame.getNextTurn(getLastJumpInTurn());
                    s_playerList[s_crtTurn].getTurn();
                    s_playerList[s_crtTurn].m_bIsSkipped = true;
                }
                else if (s_discardPile.m_rightEnd.m_type == 10)
                {
                    // The direction flips first, so getNextTurn below already follows the new
                    // direction. Under the two-player rule the turn is not passed; a flag is set
                    // instead.
                    s_bCrtDirClockWise = !s_bCrtDirClockWise;
                    s_frameDelay = 10;
                    if (isRuleTwoPlayer())
                    {
                        s_bTwoPlayerRuleReversed = true;
                    }
                    else
                    {
                        s_playerList[s_crtTurn].loseTurn();
                        s_crtTurn = cGame.getNextTurn(getLastJumpInTurn());
                        s_playerList[s_crtTurn].getTurn();
                    }
                    s_reverseAnim.SetAnim(2, 1);
                }
                else if (s_discardPile.m_rightEnd.m_type == 12)
                {
                    s_frameDelay = 10;
                    s_playerList[s_crtTurn].loseTurn();
                    s_crtTurn = cGame.getNextTurn(getLastJumpInTurn());
                    s_playerList[s_crtTurn].getTurn();
                    s_playerList[s_crtTurn].m_bIsPunished = true;
                    // The penalty count is added from the discard pile only when the penalties
                    // rule is off.
                    if (!cGame.isRulePenalties())
                    {
                        cGame2.addPenaltiesNum(cGame.s_discardPile, false);
                    }
                }
                else if (s_discardPile.m_rightEnd.m_type == 13)
                {
                    // Type 13 keeps the turn with the stored seat and enters match state 4, with
                    // the seat marked as played.
                    s_playerList[s_crtTurn].loseTurn();
                    s_crtTurn = getLastJumpInTurn();
                    s_playerList[s_crtTurn].getTurn();
                    setMatchState(4);
                    s_playerList[s_crtTurn].m_bPlayed = true;
                    s_playerList[s_crtTurn].m_bCanDrawCard = false;
                }
                else if (s_discardPile.m_rightEnd.m_type == 14)
                {
                    //handle draw 4
                    s_playerList[s_crtTurn].loseTurn();
                    s_crtTurn = getLastJumpInTurn();
                    s_playerList[s_crtTurn].getTurn();
                    setMatchState(4);
                    // The seat after the stored one is flagged for the type 14 penalty and its
                    // card brightness is refreshed for type 14. Under the penalties rule the count
                    // drops by 4 and curPlayer is marked finished.
                    s_playerList[getNextTurn(s_crtTurn)].m_bIsPunishWDF = true;
                    s_playerList[getNextTurn(s_crtTurn)].UpdateBright(14, -1);
                    s_playerList[s_crtTurn].m_bPlayed = true;
                    s_playerList[s_crtTurn].m_bCanDrawCard = false;
                    if (isRulePenalties())
                    {
                        cGame2.decreasePenaltiesNum(4);
                        setFinishToSkipPenalties(curPlayer, true);
                    }
                }
                clearWaitToSkipPenalties(curPlayer);
                cGame.clearPlayerJumpIn();
            }
            else
            {
                if (s_discardPile.m_rightEnd.m_type == 14)
                {
                    s_frameDelay = 10;
                    setMatchState(6);
                    cGame2.decreasePenaltiesNum(4);
                }
                clearWaitToSkipPenalties(curPlayer);
                setFinishToSkipPenalties(curPlayer, true);
            }
        }
    }

    /**
     * Steps and paints the win-screen fireworks. The five CFirework objects are built on first use
     * with kinds i % 4. A shared random launch point is chosen each call, all fireworks are
     * updated before any is painted, and the shared sprite player restarts with a random animation
     * whenever one ends.
     */
    private static void winLoseFireworks(javax_microedition_lcdui_Graphics g)
    {
        if (CFirework.s_firework == null)
        {
            CFirework.s_firework = new GLLibPlayer();
        }
        // The sprite is reassigned on every call, so a firework player created before sheet 52 was
        // loaded picks it up.
        CFirework.s_firework.sprite = game_sprites[52];

        if (CFirework.s_fireworks == null)
        {
            CFirework.s_fireworks = new CFirework[5];
            for (int i = 0; i < 5; i++)
            {
                CFirework.s_fireworks[i] = new CFirework(i % 4);
            }
        }

        int _xx = (CFirework.Rnd(1800) >> 2) + 150 + 1;
        int _yy = (CFirework.Rnd(64) >> 1) + 32 + 1;

        CFirework._fireworks_timer++;
        for (int i = 0; i < 5; i++)
        {
            // A sleeping firework relaunches only when the timer has passed 4, and the launch
            // resets the timer. So at most one firework launches per call, with at least five
            // calls between launches.
            if (CFirework.s_fireworks[i]._sleep && (CFirework._fireworks_timer > 4))
            {
                CFirework.s_fireworks[i].Init(_xx, _yy, ((CFirework.Rnd(3) == 0) ? true : false));
                CFirework._fireworks_timer = 0;
            }
            CFirework.s_fireworks[i].Update();
        }

        CFirework.s_firework.Update(GLLib.s_game_frameDT);

        if (CFirework.s_firework.IsAnimOver())
        {
            int curAnimIndex = CFirework.Rnd(13);

            CFirework.s_firework.SetAnim(curAnimIndex, 1);
        }
        for (int i = 0; i < 5; i++)
        {
            CFirework.s_fireworks[i].Paint(g);
        }
    }
}
