package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class cGame3 extends cGame
{

    private static void game_handleMessage_STATE_SOLSATRA_LOGO(int i)
        throws Exception
    {
        if(i == 0)
        {
            GLLib.s_application.checkPermission("InitFlurry");
            cGame2.game_setReDrawAll(true);
            GLLib.Math_Init("/1", 0, 1);
            cGame1.game_setLoadingType(0);
            cGame1.loading_Reset(loading_Type);
            s_splashState = 0;
        }
        if(i == 1)
        {
            switch(s_splashState)
            {
            case 0: // '\0'
                loading_Update();
                cGame2.game_setReDrawAll(true);
                // The splash stays up at least 5000 ms, and longer if loading has not both started
                // and finished by then.
                if(game_iStateTime > 5000 && loading_bIsStarted && loading_bIsFinished)
                {
                    s_splashState++;
                    saveLoadRecord(1, -1, true);
                    // When the record load reports zero records, the language comes from the
                    // phone; a result of -1 (no match) falls back to index 0.
                    if(s_recordNum == 0)
                    {
                        s_curLanguage = AutoDetectLanguage.getPhoneLanguage(LANG_PAK_NAMES);
                        if(s_curLanguage == -1)
                            s_curLanguage = 0;
                        language = (byte)s_curLanguage;
                        changeLanguage();
                        cGame1.game_setLoadingNextState(4);
                    } else
                    {
                        s_curLanguage = language;
                        changeLanguage();
                        cGame1.game_setLoadingNextState(4);
                    }
                    // Rewinding the timer to 5000 makes the later waits count from the moment
                    // loading finished: case 1 advances after about 2000 more ms (7000) and case 2
                    // checks completion after about 4000 more ms (9000), however long loading
                    // took.
                    game_iStateTime = 5000;
                }
                break;

            case 1: // '\001'
                if(game_iStateTime > 7000)
                    s_splashState++;
                break;

            case 2: // '\002'
                if(game_iStateTime > 9000)
                    cGame1.loading_CheckComplete();
                break;
            }
        }
        if(i == 2)
            switch(s_splashState)
            {
            case 0: // '\0'
                // On a partial redraw the clip limits the full-screen fill to the bottom 20-pixel
                // strip. A full redraw clears everything and draws image 6.
                if(!isReDrawAll() && !isInterruptNotify())
                {
                    GLLib.SetClip(0, GLLib.s_screenHeight - 20, GLLib.s_screenWidth, 20);
                    GLLib.g.setColor(0);
                    GLLib.FillRect(0, 0, GLLib.s_screenWidth, GLLib.s_screenHeight);
                } else
                {
                    GLLib.g.setColor(0);
                    GLLib.FillRect(0, 0, GLLib.s_screenWidth, GLLib.s_screenHeight);
                    try
                    {
                        // This pauses the painting thread for 1000 ms before the logo is drawn,
                        // and ignores any interruption.
                        Thread.sleep(1000L);
                    }
                    catch(Exception exception) { }
                    // The minus binds before the shift, so this centres the image: on a 480-wide
                    // screen, a 200-wide image starts at (480 - 200) >> 1 = 140.
                    GLLib.g.drawImage(game_images[6], GLLib.s_screenWidth - game_images[6].getWidth() >> 1, GLLib.s_screenHeight - game_images[6].getHeight() >> 1, 0);
                    cGame2.game_setReDrawAll(false);
                }
                break;

            case 1: // '\001'
            case 2: // '\002'
                GLLib.SetClip(0, 0, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT);
                GLLib.g.setColor(0);
                GLLib.FillRect(0, 0, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT);
                // Only 640-wide screens draw the two strings as separate blocks. Other widths join
                // them with a blank line in a box 90 px narrower than the screen.
                if(DEF.SCREEN_WIDTH != 640)
                    cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], (new StringBuffer()).append(GetString(386)).append("\n\n").append(GetString(387)).toString(), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 3, 0, (DEF.SCREEN_WIDTH - 10) - 80, 0, 20, 4);
                else
                {
                    cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], GetString(386), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2 >> 1, 3, 0, DEF.SCREEN_WIDTH - 10, 0, 20, 14);
                    cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], GetString(387), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2 + 20, 3, 0, DEF.SCREEN_WIDTH - 10, 0, 20, 4);
                }
                break;
            }
        // Image 6 is used only by the splash, so it is released when this state ends.
        if(i == 3)
            game_images[6] = null;
    }

    private static void game_handleMessage_STATE_GAMEPLAY(int i)
        throws Exception
    {
        if(i == 0)
        {
            cGame1.softkey_Init(-1, -2, false);
            // The arrows are created only if absent, and are dropped again on message 3.
            if(s_helpArrowLeft == null)
            {
                s_helpArrowLeft = new GLLibPlayer();
                s_helpArrowLeft.SetSprite(game_sprites[12]);
                s_helpArrowLeft.SetAnim(10, -1);
            }
            if(s_helpArrowRight == null)
            {
                s_helpArrowRight = new GLLibPlayer();
                s_helpArrowRight.SetSprite(game_sprites[12]);
                s_helpArrowRight.SetAnim(11, -1);
            }
            loading_Type = 8;
            s_needPlayTitleSound = true;
        }
        if(i == 3)
        {
            s_helpArrowLeft = null;
            s_helpArrowRight = null;
        }
        if(i == 1)
        {
            int j = cGame2.WasAnyKeyReleased();
            // Update and paint both use this same condition, so the tutorial is only handled while
            // no s_movePile exists.
            if(s_bisInTutorial && s_movePile == null)
            {
                if(GLLib.WasKeyReleased(11) || GLLib.WasKeyReleased(5) || cGame2.touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) || j == 5)
                {
                    int k = s_tutorialCurPage;
                    // The post-increment compares the old page index with the last index, so a
                    // press on the last page ends the tutorial. For a length of 3, presses on
                    // pages 0 and 1 advance and a press on page 2 ends it.
                    if(s_tutorialPageIndex++ >= TUTORIAL_PAGE[k].length - 1)
                        s_bisInTutorial = false;
                    needRepaintPai = true;
                }
            } else
            {
                cGame2.updateMatch();
                j |= cGame2.touch_igm_update();
                // The bounds are strict, so touches on the edge pixels of the area do not count.
                // Entries 1 to 4 are used as x, y, width and height.
                if(m_px > TOUCH_SOFT_IGM[1] && m_px < TOUCH_SOFT_IGM[1] + TOUCH_SOFT_IGM[3] && m_py > TOUCH_SOFT_IGM[2] && m_py < TOUCH_SOFT_IGM[2] + TOUCH_SOFT_IGM[4])
                    b_touch_IGM = true;
                else
                    b_touch_IGM = false;
                b_drag_IGM = isDraggedInArea(TOUCH_SOFT_IGM);
                // Several inputs open menu state 14, but never while s_matchState is 2 or 9.
                // Clearing the key code and keyReleased stops the same press from being seen again
                // in the next state.
                if((j == 18 || GLLib.s_keyLastKeyPressUntranslatedCode == GLLibConfig.keycodeMenuAndroid || !GLLibConfig.useKeyAccumulation && keyReleased == GLLibConfig.keycodeMenuAndroid || j == 19) && s_matchState != 2 && s_matchState != 9)
                {
                    playSound(0, 9);
                    GLLib.s_keyLastKeyPressUntranslatedCode = -1;
                    cGame1.game_SwitchState(14);
                    keyReleased = -1;
                }
            }
        }
        if(i == 2)
        {
            if(s_bisInTutorial && s_movePile == null)
            {
                if(s_matchState == 2)
                    cGame1.fillUnoBg(52, -1);
                else
                {
                    cGame2.drawMatchBg();
                    s_drawPile.paintOtherCardList();
                    for(int l = 0; l < 4; l++)
                        s_playerList[l].paintPlayer();

                }
                cGame2.drawTutorial();
                return;
            }
            if(s_bisInAchievement)
            {
                cGame2.drawMatchBg();
                s_drawPile.paintOtherCardList();
                for(int i1 = 0; i1 < 4; i1++)
                    s_playerList[i1].paintPlayer();

                cGame2.drawAchievement();
                return;
            }
            switch(s_matchState)
            {
            default:
                break;

            case 0: // '\0'
            case 1: // '\001'
            case 4: // '\004'
            case 5: // '\005'
            case 6: // '\006'
            case 7: // '\007'
                cGame2.drawMatchBg();
                cGame2.drawMatch();
                if(s_matchState == 0)
                {
                    boolean flag = false;
                    // The score display is drawn only if at least one player has a positive score.
                    for(int j1 = 0; j1 < 4; j1++)
                    {
                        if(s_playerScore[j1] <= 0)
                            continue;
                        flag = true;
                        break;
                    }

                    if(flag)
                    {
                        // The opening animation plays once, then its animation is set to -1 so
                        // later frames draw the scores instead.
                        if(s_scoreBegin.curAnim >= 0)
                        {
                            s_scoreBegin.Render();
                            s_scoreBegin.Update(GLLib.s_game_frameDT);
                            if(s_scoreBegin.IsAnimOver())
                                s_scoreBegin.SetAnim(-1, -1);
                        } else
                        {
                            for(int k1 = 0; k1 < 4; k1++)
                                cGame2.drawScore(s_playerScore[k1], s_playerList[k1]);

                            // The prompt appears only once every hand holds exactly its
                            // s_itemFirstDeal count.
                            if(s_playerList[0].m_cardList.m_length == s_itemFirstDeal[0] && s_playerList[1].m_cardList.m_length == s_itemFirstDeal[1] && s_playerList[2].m_cardList.m_length == s_itemFirstDeal[2] && s_playerList[3].m_cardList.m_length == s_itemFirstDeal[3])
                                cGame1.drawPress5(2, DEF.SCREEN_HEIGHT_D2, 3);
                        }
                    }
                }
                // debug cheat keys
                if(s_bDrawCheat)
                {
                    GLLib.SetClip(0, 0, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT);
                    if(GLLib.WasKeyReleased(7))
                    {
                        s_winner = s_playerList[0];
                        setMatchState(1);
                    } else
                    if(GLLib.WasKeyReleased(8))
                    {
                        // The draw repeats until the chosen seat's player type is not 2, so at
                        // least one seat from Math_Rand(1, 3) must have another type.
                        do
                            s_crtTurn = GLLib.Math_Rand(1, 3);
                        while(s_playerList[s_crtTurn].m_playerType == 2);
                        s_winner = s_playerList[s_crtTurn];
                        setMatchState(1);
                    } else
                    if(GLLib.WasKeyReleased(9))
                    {
                        // The record is read (mode 1) before the unlocks and written back (mode 0)
                        // after them, the same pairing used around the achievement unlock below.
                        saveLoadRecord(1, s_curRecordIndex, true);
                        cGame1.setCurEnterCareerState(3);
                        for(int k = 0; k < 6; k++)
                            if(cGame1.isBackGroundLock(k))
                                cGame1.unlockBackGround(k);

                        for(int i2 = 0; i2 < 13; i2++)
                            if(cGame1.isIconLock(i2))
                                cGame1.unlockIcon(i2);

                        for(int j2 = 0; j2 < 27; j2++)
                            if(cGame1.isChipLock(j2))
                                cGame1.unlockChip(j2);

                        cGame1.unlockDifficult(2);
                        saveLoadRecord(0, s_curRecordIndex, true);
                    } else
                    if(GLLib.WasKeyReleased(13))
                    {
                        // s_cheatAchievementIndex is kept within 0 to 29.
                        if(s_cheatAchievementIndex > 0)
                            s_cheatAchievementIndex--;
                    } else
                    if(GLLib.WasKeyReleased(15))
                    {
                        if(s_cheatAchievementIndex < 29)
                            s_cheatAchievementIndex++;
                    } else
                    if(GLLib.WasKeyReleased(16) || cGame2.touch_curPointWasInArea(TOUCH_CHOOSE_CHALLENGE))
                    {
                        needRepaintPai = true;
                        saveLoadRecord(1, s_curRecordIndex, true);
                        cGame2.clearAchievementDisplay();
                        cGame1.unlockAchievement(s_cheatAchievementIndex);
                        saveLoadRecord(0, s_curRecordIndex, true);
                        cGame2.clearAchievementDisplay();
                    }
                }
                break;

            case 2: // '\002'
                cGame1.drawWinLose();
                break;

            case 8: // '\b'
                cGame2.drawHotSeatChange();
                break;

            case 9: // '\t'
                cGame1.drawUnlock(0);
                break;
            }
        }
        // This ad check runs for every message value, not only update and paint.
        if(GloftUNOG.s_Instance.checkPermission("CheckFlurryAdsFlag") != 0)
            updateAds();
    }

    private static void game_handleMessage_STATE_HELP(int i)
        throws Exception
    {
        if(i == 0)
        {
            cGame1.softkey_Init(16, -1, true);
            if(s_helpArrowLeft == null)
            {
                s_helpArrowLeft = new GLLibPlayer();
                s_helpArrowLeft.SetSprite(game_sprites[12]);
                s_helpArrowLeft.SetAnim(10, -1);
            }
            if(s_helpArrowRight == null)
            {
                s_helpArrowRight = new GLLibPlayer();
                s_helpArrowRight.SetSprite(game_sprites[12]);
                s_helpArrowRight.SetAnim(11, -1);
            }
            s_helpPageIndex = 0;
        }
        if(i == 3)
        {
            s_helpArrowLeft = null;
            s_helpArrowRight = null;
        }
        if(i == 1)
        {
            int j = cGame2.WasAnyKeyReleased() | cGame2.touch_help_update() | cGame2.touch_softkey_update();
            switch(j)
            {
            case 3: // '\003'
            case 10: // '\n'
                if(s_helpPageIndex > 0)
                    s_helpPageIndex--;
                break;

            case 4: // '\004'
            case 12: // '\f'
                // Pages run from 0 to 26, the same 27 used in the page label and for hiding the
                // right arrow.
                if(s_helpPageIndex < 26)
                    s_helpPageIndex++;
                break;

            // This returns to state 7 when help was opened from the main menu, and to state 14
            // otherwise.
            case 19: // '\023'
                if(s_enterFromMainMenu)
                    cGame1.game_SwitchState(7);
                else
                    cGame1.game_SwitchState(14);
                keyReleased = -1;
                break;
            }
            cGame1.menu_WindowUpdate(true);
        }
        if(i == 2)
        {
            cGame1.fillUnoBg(4, 19);
            int k = DEF.SCREEN_WIDTH_D2 + s_frameRect[0];
            int l = DEF.SCREEN_HEIGHT_D2 + s_frameRect[1];
            int i1 = l + DEF.LOADING_HINT_TITLE_H;
            // The title sits at the vertical middle of the title band: the frame top plus half of
            // LOADING_HINT_TITLE_H.
            int j1 = DEF.SCREEN_HEIGHT_D2 + s_frameRect[1] + (DEF.LOADING_HINT_TITLE_H >> 1);
            int k1 = s_frameRect[2];
            int l1 = s_frameRect[3];
            int i2 = HELP_CONTENT[s_helpPageIndex][0];
            // Palette 0 is restored after the title so later text on this sprite uses the default
            // colours.
            game_sprites[1].SetCurrentPalette(2);
            game_sprites[1].DrawString(GLLib.g, GetString(i2), DEF.SCREEN_WIDTH_D2, j1, 3, true);
            game_sprites[1].SetCurrentPalette(0);
            cGame2.drawHelp(s_helpPageIndex, k, l, i1, k1, l1);
            // For example, page index 4 shows "5/27".
            m_help_num = (new StringBuffer()).append(s_helpPageIndex + 1).append('/').append(27).toString();
            if(s_helpPageIndex != 0)
            {
                // Each arrow is drawn only when a page exists in its direction.
                s_helpArrowLeft.posX = 0;
                s_helpArrowLeft.posY = DEF.SCREEN_HEIGHT_D2;
                s_helpArrowLeft.Render();
                s_helpArrowLeft.Update(GLLib.s_game_frameDT);
            }
            if(s_helpPageIndex != 26)
            {
                s_helpArrowRight.posX = DEF.SCREEN_WIDTH;
                s_helpArrowRight.posY = DEF.SCREEN_HEIGHT_D2;
                s_helpArrowRight.Render();
                s_helpArrowRight.Update(GLLib.s_game_frameDT);
            }
        }
    }

}
