/*
 * Runs the per-frame state machine behind every screen of the game. game_Update sends numbered
 * messages to the handler chosen by game_iCurrentState, and each game_handleMessage_ method reacts
 * to 0 on entry, 1 for logic, 2 for drawing and 3 on exit. Handlers ask for a new state through
 * cGame1.game_SwitchState. When game_bExitCurrentState is set, game_Update finishes the frame,
 * sends exit, copies game_iNextState into game_iCurrentState, picks the first sub-step and
 * delivers enter on the next call. Within a state, s_StateStep usually pairs a build step that
 * sets up a menu for one frame with a following step that reads input. All handlers share cGame's
 * static fields, such as game_sprites, the menu cursor and the flare flash pair, and
 * loading_Update fills sprite slots in numbered steps that later states draw from.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

/**
 * All members are static and the class extends cGame, so handlers can name inherited static fields
 * such as game_sprites, flare or loading_Type without the cGame prefix; both spellings reach the
 * same field.
 */
public final class cGame3 extends cGame
{
    
    /**
     * Passes the resource name s straight to the wrapper's getResourceAsStream; the Class argument
     * c plays no part, so the result depends only on the name.
     */
    public static final InputStream GetResourceAsStream(Class c, String s) {  
        return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);  
    }  
    
    /**
     * Sets both softkey ids to -1 and hides the bar; player selection calls this on entry, before
     * softkey_Init installs the keys it wants.
     */
    private static void     clearSoftKeys()
    {
        cGame.softkey_Right             = -1;
        cGame.softkey_Left              = -1;
        cGame.softkey_DrawBar           = false;
    }
    
    // Forwards a state message (0 enter, 1 update, 2 render, 3 exit) to the current state's handler
    private static void game_SendMessage(int i) throws Exception
    {
        // States 6, 11, 18 and 19 have no case here, so any message for them falls to default and
        // no handler runs.
        switch(game_iCurrentState)
        {
            case 1: // STATE_INIT
                  game_handleMessage_STATE_INIT(i);
                  break;
            case 2: // STATE_SOLSATRA_LOGO
                  game_handleMessage_STATE_SOLSATRA_LOGO(i);
                  break;
            case 3: // STATE_LANGUAGE_SELECT
                  game_handleMessage_STATE_LANGUAGE_SELECT(i);
                  break;
            case 4: // STATE_SOUND_QUESTION
                  game_handleMessage_STATE_SOUND_QUESTION(i);
                  break;
            case 5: // STATE_LOADING
                game_handleMessage_STATE_LOADING(i);
                  break;
            case 7: // STATE_MENU_MAIN
                game_handleMessage_STATE_MENU_MAIN(i);
                break;
            case 8: // STATE_CR
                game_handleMessage_STATE_CRAEER_MENU(i);
                break;
            case 9: // STATE_CC
                game_handleMessage_STATE_CUSTOM_MENU(i);
                break;
            case 10: // STATE_PLAYER_SEL
                game_handleMessage_STATE_PLAYER_SEL(i);
                break;
            case 12: // STATE_MENU_OPTIONS
                game_handleMessage_STATE_MENU_OPTIONS(i);
                break;
            case 13: // STATE_BACKGROUND
                game_handleMessage_STATE_BACKGROUND(i);
                break;
            case 14: // STATE_MENU_INGAME
                game_handleMessage_STATE_MENU_INGAME(i);
                break;
            case 15:
                game_handleMessage_STATE_GAMEPLAY(i);
                break;
            case 16: // STATE_ABOUT
                  game_handleMessage_STATE_ABOUT(i);
                  break;
            case 17:
                game_handleMessage_STATE_HELP(i);
                break;
            case 20: // STATE_IGP
                game_handleMessage_STATE_IGP(i);
                break;
            default:
                new StringBuffer().append("State [").append(game_iCurrentState).append("] is undefined.");
        }
    }
    
    /**
     * Runs one frame in a fixed order: a pending enter, then either overlay handling or the
     * state's update and draw, then a pending exit with the state switch, then counters, the
     * optional frame-rate line and sound. An exception anywhere is printed and swallowed, which
     * skips the rest of that frame's steps but lets game_Update return normally.
     */
    public static void game_Update() throws Exception
    {
        try 
        {
            // Enter arrives at the start of the frame after a switch, and the frame counter and
            // state time are zeroed first, so an entering handler always sees 0 in both.
            if (game_bEnterNextState)
            {
                game_bEnterNextState = false;
                game_iStateFrameCounter = 0;
                game_iStateTime = 0;
                game_SendMessage(0);
            }
            // While an overlay is up, the state underneath only gets render messages; its update
            // is held back until the overlay closes.
            if (game_bOverlay)
            {
                // An interrupt notice forces game_OverlayStatus to 0 before overlay_Update runs
                // for this frame.
                if (cGame.isInterruptNotify())
                {
                    game_OverlayStatus = 0;
                }
                cGame1.overlay_Update();
                // Status 2 skips drawing entirely. Otherwise the state paints first, then the
                // overlay and its softkeys on top, with the clip reset to the full screen between
                // them so the softkeys are not cut off by the overlay's clip.
                if (game_OverlayStatus != 2 && game_bOverlay)
                {
                    game_SendMessage(2);
                    // The redraw-all flag is cleared after the state has drawn beneath the overlay
                    // and before the overlay paints.
                    cGame2.game_setReDrawAll(false);
                    cGame1.overlay_Paint(GLLib.g);
                    GLLib.SetClip(0, 0, DEF.SCREEN_WIDTH,DEF.SCREEN_HEIGHT);
                    cGame1.overlay_PaintSoftkeys(GLLib.g);
                }
                // When overlay_Update has just closed the overlay, GLLib.ResetKey runs and the
                // state gets its update in the same frame, so input handling resumes without a
                // frame gap.
                if (!game_bOverlay)
                {
                    GLLib.ResetKey();
                    game_SendMessage(1);
                }
            }
            else
            {
                // Normal frame: update comes first, and draw runs only if that update did not open
                // an overlay; a state that opens one skips its own draw and softkeys this frame,
                // and the overlay branch takes over from the next call.
                game_SendMessage(1);
                if (!game_bOverlay)
                {
                    game_SendMessage(2);
                    cGame1.softkey_Paint(GLLib.g);
                }
            }
            // The switch is done after this frame's update and draw, so the old state always
            // finishes its frame and receives exit before the new state's enter is delivered on
            // the following call.
            if (game_bExitCurrentState)
            {
                game_SendMessage(3);
                game_bExitCurrentState = false;
                game_bEnterNextState = true;
                // game_iLastState keeps the state being left for the step choice below;
                // game_iNextState returns to -1 until the next request.
                game_iLastState = game_iCurrentState;
                game_iCurrentState = game_iNextState;
                game_iNextState = -1;
                
                // Entering the career state (8) picks its first sub-step from
                // s_hasCurEnterCareerState: 0 starts at the intro step 0, 1 at step 2 where the
                // MENU_DIFFICULT_DEF menu is built, and 2 or more at step 4 where the career menu
                // is built. A negative value sets no step at all.
                if (game_iCurrentState == 8) // STATE_CR
                {
                    if (cGame.s_hasCurEnterCareerState != 0)
                    {
                        if (cGame.s_hasCurEnterCareerState == 1)
                        {
                            cGame1.game_setStateStep(2);
                        }
                        else if (cGame.s_hasCurEnterCareerState >= 2)
                        {
                            cGame1.game_setStateStep(4);
                        }
                    }
                    else
                    {
                        cGame1.game_setStateStep(0);
                    }
                }
                else
                {
                    // Returning from player selection (10) to options (12) resumes options at step
                    // 2, its profile submenu; every other entry, including options from any other
                    // state, starts at step 0.
                    if(game_iLastState == 10 && game_iCurrentState == 12)
                        cGame1.game_setStateStep(2);
                    else
                        cGame1.game_setStateStep(0);
                }
            }
            // The state time adds s_game_frameDT each frame, so the logo state's thresholds of
            // 5000, 7000 and 9000 are in the same units as s_game_frameDT. After a switch these
            // increments are thrown away because enter zeroes both counters on the next call.
            game_iStateFrameCounter++;
            game_iStateTime += GLLib.s_game_frameDT;
            // Key 17 toggles s_showScrDebug; the frame-rate line below appears only when
            // cheat_bQuickWinLose is also on.
            if (GLLib.WasKeyReleased(17))
            {
                cGame.s_showScrDebug = !cGame.s_showScrDebug;
            }
            if (cheat_bQuickWinLose && cGame.s_showScrDebug)
            {
                GLLib.g.setClip(0, 0, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT);
                GLLib.g.setColor(0);
                GLLib.g.fillRect(0, 0, DEF.SCREEN_WIDTH, 15);
                GLLib.g.setColor(0xffff00);
                // Frame rate in tenths: with s_game_frameDT at 49, 10000 / 50 = 200, drawn as
                // "20.0". The +1 keeps the divisor above zero when a frame reports a duration of
                // 0.
                int fps = 10000/(GLLib.s_game_frameDT + 1);
                GLLib.g.drawString(new StringBuffer().append(fps/10).append(".").append(fps%10).toString(),0,0,0);
            }
            // Sound updates every frame, including frames in which a state switch took place.
            GLLibPlayer.Snd_Update();
          }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Shows the about text as a vertical scroller. Enter formats and wraps string 126 and places
     * it below the screen; update moves it up by s_aboutScrollingSpeed each frame and restarts it
     * from the bottom once it has left the top; render draws only the lines that fall in the band
     * between the top and bottom bars.
     */
    private static void game_handleMessage_STATE_ABOUT(int i) throws Exception {
        if (i == 0)
        {
            // The text gets the fixed version text "1.0.6" through game_StringFormat, then is
            // measured and split into lines for sprite 1 at the full screen width.
            cGame.m_genericStringBuffer = cGame.GetString(126);
            GLLib.s_application.getAppProperty("MIDlet-Version");
            cGame.m_genericStringBuffer = cGame.game_StringFormat(cGame.m_genericStringBuffer, "1.0.6");
            cGame1.softkey_Init(16, -1, true);
            cGame.game_sprites[1].UpdateStringOrCharsSize(cGame.m_genericStringBuffer, null);
            cGame2.InitMultiLineText(cGame.m_genericStringBuffer, DEF.SCREEN_WIDTH, cGame.game_sprites[1]);
            ASprite._index1 = -1;
            ASprite._index2 = -1;
            
            // Total scroll height is one line's pitch, GetLineHeight plus GetLineSpacing plus 4,
            // times half of _multiLineTextIndexCount. With a 20 px line, 4 px spacing and a count
            // of 10: (20 + 4 + 4) * 5 = 140.
            cGame.m_genericStringHeight = (cGame.game_sprites[1].GetLineHeight() 
                    + cGame.game_sprites[1].GetLineSpacing() + 4 )* (cGame._multiLineTextIndexCount>>1);
            // The text begins one full screen below the top and climbs 2 units per frame until
            // input changes the speed.
            cGame.s_aboutY = DEF.SCREEN_HEIGHT;
            cGame.s_aboutScrollingSpeed = 2;
        }
        
        if (i == 1) // update
        {
            // When only one source reports a code, the OR passes it through unchanged; codes from
            // both sources in one frame merge bitwise and may match none of the tests below.
            int t_key_press = cGame2.WasAnyKeyReleased();
            t_key_press |= cGame2.touch_softkey_update();
            if (t_key_press == 19)  // SOFTKEY_RIGHT
            {
                cGame1.game_SwitchState(7);
                keyReleased = -1;
            }
            
            else
            {
                // Touch reuses the key rules: a drag in the top half, area y 0 with height
                // SCREEN_HEIGHT_D2, counts as code 1, and one in the area starting at y
                // SCREEN_HEIGHT_D2 counts as code 2. The area arrays are read as x at [1], y at
                // [2], width at [3] and height at [4].
                if (isDraggedInArea(new int[]{0, 0, 0, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT_D2}))
                    t_key_press = 1;
                else if (isDraggedInArea(new int[]{0, 0, DEF.SCREEN_HEIGHT_D2, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT - 60}))
                    t_key_press = 2;
                // Up halves the speed and down doubles it, bounded so the speed is always 1, 2, 4
                // or 8: from the start value 2, one up gives 1 and two downs give 8. A held drag
                // repeats the change every frame.
                if (t_key_press == 1 || t_key_press == 8)   // UP
                {
                    if (cGame.s_aboutScrollingSpeed >= 2)
                    {
                        cGame.s_aboutScrollingSpeed >>= 1;
                    }
                }
                else if (t_key_press == 2 || t_key_press == 14) // DOWN
                {
                    if (cGame.s_aboutScrollingSpeed < 8)
                    {
                        cGame.s_aboutScrollingSpeed <<= 1;
                    }
                }
            }
            // Once the text's bottom edge, s_aboutY plus its height, has moved above the top bar,
            // it restarts at the top of the bottom bar rather than below the screen as on entry,
            // so the loop has no blank wait.
            if (cGame.s_aboutY + cGame.m_genericStringHeight < cGame.s_topH)
            {
                cGame.s_aboutY = DEF.SCREEN_HEIGHT - cGame.s_bottomH;
            }
            cGame.s_aboutY -= cGame.s_aboutScrollingSpeed;
        }
        
        if (i == 2) // render
        {
            cGame1.fillUnoBg(5, -1);
            // Clips to the band between the top bar (s_topH) and the bottom bar (s_bottomH) so the
            // scrolling text never paints over either.
            GLLib.SetClip(0, cGame.s_topH, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT - cGame.s_topH - cGame.s_bottomH);
            cGame.game_sprites[1].SetCurrentPalette(0);
            int multiHeight = cGame.game_sprites[1].GetLineHeight() +
                    cGame.game_sprites[1].GetLineSpacing() + 4;
            cGame._needSpecialProcess = true;
            cGame2.DrawMultiLineText(GLLib.g,
                    cGame.game_sprites[1],
                    cGame.m_genericStringBuffer,
                    GLLib.s_screenWidth >> 1,
                    (cGame.s_aboutY > cGame.s_topH? cGame.s_aboutY : (cGame.s_topH - (cGame.s_topH - cGame.s_aboutY)%multiHeight)),
                    17, 0, DEF.SCREEN_WIDTH - 10, 
                    cGame.s_aboutY > cGame.s_topH? 0 : (cGame.s_topH - cGame.s_aboutY)/multiHeight, 20, 4);
            cGame._needSpecialProcess = false;
            GLLib.SetClip(0, 0, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT);
        }
    }
    
    /**
     * Lets the player pick a background from a grid of six thumbnails per page, three across and
     * two down, with locked ones shown as a lock frame and refused by the cursor. Enter loads the
     * thumbnail sheet into slot 51 and creates the side arrows; update moves the cursor, keeps one
     * full-size background sprite loaded and stores the choice; render draws the title bar, the
     * grid and the selection frame. Exit frees the sheet and arrows.
     */
    private static void game_handleMessage_STATE_BACKGROUND(int i) throws Exception {
        if(i == 0)
        {
            // Splits s_curBg into a page start of 0 or 6 and a cell 0 to 5 on that page: s_curBg 8
            // gives start 6 and cell 2.
            cGame.s_currentSelectItem0 = cGame.s_curBg%6;
            cGame.s_currentSelectStartIndex = cGame.s_curBg >= 6 ? 6 : 0;
            cGame1.softkey_Init(16, 14, true);
            // Slot 51 is entry 6 of the background pack; render uses its frames 0 to 11 as
            // thumbnails, frame 12 for a locked cell and frame 13 over the selected cell.
            GLLib.Pack_Open(DEF.PACK_BG_SPRITE);
            cGame.game_sprites[51] = cGame.game_LoadSprite(0x06, 0, false, false);
            GLLib.Pack_Close();
            // Each arrow player is created only while its field is null; exit sets both back to
            // null, so every visit builds fresh ones.
            if (cGame.s_helpArrowLeft == null)
            {
                cGame.s_helpArrowLeft = new GLLibPlayer();
                cGame.s_helpArrowLeft.SetSprite(cGame.game_sprites[12]);
                cGame.s_helpArrowLeft.SetAnim(10, -1);
            }
            if(cGame.s_helpArrowRight == null)
            {
                cGame.s_helpArrowRight = new GLLibPlayer();
                cGame.s_helpArrowRight.SetSprite(cGame.game_sprites[12]);
                cGame.s_helpArrowRight.SetAnim(11, -1);
            }
        }
        if(i == 3)
        {
            // Exit frees the thumbnail sheet and both arrows, but the full-size background sprite
            // kept in slots 45 and up stays loaded.
            cGame.game_sprites[51] = null;
            cGame.s_helpArrowLeft = null;
            cGame.s_helpArrowRight = null;
        }
        if (i == 1)
        {
            int t_key_press = cGame2.WasAnyKeyReleased();
            t_key_press |= cGame2.touch_softkey_update();
            // Grid touches from touch_bg_update are merged into the same code, so a tap and a key
            // press go through the same branches below.
            t_key_press |= cGame2.touch_bg_update();
            
            // Up moves from the lower row to the cell above it (cell - 3) and undoes the move if
            // that cell is locked; on the top row it does not move.
            if (t_key_press == 1 || t_key_press == 8)
            {
                if (cGame.s_currentSelectItem0>=3)
                    cGame.s_currentSelectItem0 -=3;
                
                if(cGame1.isBackGroundLock(cGame.s_currentSelectItem0+cGame.s_currentSelectStartIndex))
                    cGame.s_currentSelectItem0+=3;
            }
            else if (t_key_press == 2 || t_key_press == 14)
            {
                // Down mirrors up: from the top row it moves to cell + 3 and steps back if the
                // cell below is locked.
                if(cGame.s_currentSelectItem0<3)
                    cGame.s_currentSelectItem0 += 3;
                
                if(cGame1.isBackGroundLock(cGame.s_currentSelectItem0+cGame.s_currentSelectStartIndex))
                    cGame.s_currentSelectItem0-=3;
            }
            else if (t_key_press == 3 || t_key_press == 10)
            {
                // Codes 3 or 10 step back one cell, and landing on a locked cell steps forward
                // again, so the cursor stays put. At cell 0 there is no step, and the lock test is
                // made on the current cell.
                if (cGame.s_currentSelectItem0 > 0)
                {
                    cGame.s_currentSelectItem0--;
                }
                
                if(cGame1.isBackGroundLock(cGame.s_currentSelectItem0+cGame.s_currentSelectStartIndex))
                    cGame.s_currentSelectItem0++;
            }
            else if(t_key_press == 4 || t_key_press == 12)
            {
                // Codes 4 or 12 step forward up to cell 5 and step back again when the new cell is
                // locked, so the cursor only ever rests on an unlocked background.
                if(cGame.s_currentSelectItem0<5)
                    cGame.s_currentSelectItem0++;
                
                if(cGame1.isBackGroundLock(cGame.s_currentSelectItem0+cGame.s_currentSelectStartIndex))
                {
                    if(cGame.s_currentSelectItem0 == 0)
                    {
                        cGame.s_currentSelectStartIndex = 0;
                        cGame.s_currentSelectItem0 = 5;
                    }
                    else
                        cGame.s_currentSelectItem0--;
                }
            }
            else if (t_key_press == 18 || t_key_press == 5 || t_key_press == 11)
            {
                // Confirm stores page start plus cell as s_curBg, so start 6 and cell 2 save
                // background 8, switches back to options (12) and reports that index to unlock
                // condition 19.
                cGame.s_curBg = cGame.s_currentSelectItem0+cGame.s_currentSelectStartIndex;
                cGame1.game_SwitchState(12);
                unlock_setBaseConditionArray(19, cGame.s_curBg);
            }
            else if (t_key_press == 19) // SOFTKEY_RIGHT
            {
                // Back returns to options without touching s_curBg, so the previous background
                // stays chosen.
                keyReleased = -1;
                cGame1.game_SwitchState(12);
            }
    
            int t_curBgIndex = 0;
            
            // When a switch to options (12) is pending from this update, the sprite to keep is the
            // saved s_curBg; otherwise it is the highlighted cell.
            if (game_iNextState == 12)
            {
                t_curBgIndex = cGame.s_curBg;
            }
            else
            {
                t_curBgIndex = cGame.s_currentSelectItem0+cGame.s_currentSelectStartIndex;
            }
            
            // Keep only the previewed background sprite loaded
            if(cGame.game_sprites[45+t_curBgIndex]==null)
            {
                // A load happens only when the wanted slot is empty; first the loop frees slots 45
                // to 50 other than the wanted one, then the sprite is loaded from the background
                // pack at entry equal to the background index.
                for (int i2 = 0; i2 < 6; i2++) {
                    if(cGame.game_sprites[45+i2]!=null && i2!=t_curBgIndex)
                        cGame.game_sprites[45+i2] = null;
                }
                GLLib.Pack_Open(DEF.PACK_BG_SPRITE);
                cGame.game_sprites[45+t_curBgIndex] = cGame.game_LoadSprite(0+t_curBgIndex, 1, true, true);
                GLLib.Pack_Close();
            }
            cGame1.menu_WindowUpdate(true);
        }
        if (i == 2) // render
        {
            cGame1.fillUnoBg(-1, -1);
            // Frame 6 of sprite 8 is the same frame whose height loading_Update stores in s_topH;
            // it is drawn at x SCREEN_WIDTH_D2, y 0.
            cGame.game_sprites[8].PaintFrame(
                    GLLib.g,
                    6,
                    DEF.SCREEN_WIDTH_D2,
                    0,
                    0,
                    0,
                    0);

            // Each background has its own name string at 183 plus its index, drawn in the top bar
            // at half of s_topH.
            cGame.game_sprites[2].DrawString(GLLib.g, GetString(183 + cGame.s_currentSelectItem0+cGame.s_currentSelectStartIndex), 10, cGame.s_topH>>1, 6, true);
            int bgWidth = cGame.game_sprites[51].GetFrameWidth(0);
            int bgHeight = cGame.game_sprites[51].GetFrameHeight(0);
            
            // Centres a 3 by 2 grid with 10 px gaps: with 80x60 thumbnails on a 480x320 screen,
            // gridW = 260, startX = 110, gridH = 130 and startY = 95.
            int gridW = (bgWidth*3 + 20);
            int startX = (DEF.SCREEN_WIDTH - gridW) >> 1;
            int gridH = (bgHeight*2 + 10);
            int startY = (DEF.SCREEN_HEIGHT - gridH) >> 1;
            for(int i2 = 0; i2<6; ++i2)
            {
                int t_index = cGame.s_currentSelectStartIndex + i2;
                // Cell i2 sits at column i2 % 3 and row i2 / 3, so cell 4 is column 1, row 1, at
                // startX + 90, startY + 70 with the sizes above.
                int bgPaintX = startX + (bgWidth + 10) * (i2%3);
                int bgPaintY = startY + (bgHeight + 10) * (i2/3);
                // A locked background shows frame 12 instead of its thumbnail, and the selection
                // frame is still drawn over whichever cell the cursor is on.
                if(cGame1.isBackGroundLock(t_index))
                    cGame.game_sprites[51].PaintFrame(GLLib.g, 12, bgPaintX, bgPaintY, 0, 0, 0);
                else
                    cGame.game_sprites[51].PaintFrame(GLLib.g, t_index, bgPaintX, bgPaintY, 0, 0, 0);
                if(i2 == cGame.s_currentSelectItem0)
                    cGame.game_sprites[51].PaintFrame(GLLib.g, 13, bgPaintX, bgPaintY, 0, 0, 0);
            }
        }
    }




    // iMsg: 0 loads resources, 1 updates, 2 paints, 3 releases resources
    private static void game_handleMessage_STATE_CRAEER_MENU(int iMsg) throws Exception {
        // Enter loads sprites 16 and 55 from the main-menu pack, creates three players on sprite
        // 12 for the arrows and the chip-table cursor, clears selections and hides softkeys; exit
        // frees only sprite 55.
        if (iMsg == 0) {
            // Both sprites are loaded together when either slot is empty, so an existing sprite 16
            // is replaced in that case.
            if (cGame.game_sprites[16] == null || cGame.game_sprites[55] == null) {
                GLLib.Pack_Open(DEF.PACK_MAINMENU_SPRITE);
                cGame.game_sprites[16] = cGame.game_LoadSprite(16, 0, false, false);
                cGame.game_sprites[55] = cGame.game_LoadSprite(18, 0, false, false);
                GLLib.Pack_Close();
            }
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
                // Only the chip cursor gets an animation here; the two arrows get theirs when the
                // statistics pages or the chip table are set up.
                cGame.s_rewardTableMove.SetAnim(1, -1);
            }
            cGame1.clearSelectItem();
            // Softkeys stay hidden through the two intro pages, steps 0 and 1; steps 2 and 4 turn
            // them on with their menus.
            cGame1.softkey_Init(-1, -1, false);
        }
        if (iMsg == 3) {
            cGame.game_sprites[55] = null;
        }
        if (iMsg == 1) {
            // Sub-steps: 0 and 1 are intro pages, 2 and 3 the difficulty menu, 4 and 5 the career
            // menu, 6 and 7 the statistics pages, 8 to 11 the chip table, 12 to 15 the unlock
            // display, and 16 and 17 a new-or-continue menu. Even build steps last one frame and
            // hand over to the next step.
            int iTouch = cGame2.WasAnyKeyReleased() | cGame2.touch_softkey_update();
            switch (cGame.s_StateStep) {
                case 0:
                    iTouch |= cGame2.touch_fullScreen_update();
                    // The first confirm on the intro page calls setCurEnterCareerState(1) and
                    // saves at once with saveLoadRecord, so the progress is stored before the
                    // second intro page is shown.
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
                    // Builds the three-item difficulty menu and its touch rows once, then step 3
                    // reads input from the next frame on.
                    cGame.menu_Init(8, cGame.MENU_DIFFICULT_DEF, 3);
                    cGame2.touch_menu_init(cGame.MENU_DIFFICULT_DEF, 3, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1));
                    cGame1.game_setStateStep(3);
                    cGame1.softkey_Init(16, 14, true);
                    break;
                case 3:
                    iTouch |= cGame2.touch_menu_update();
                    menu_Update();
                    // Confirm only starts the highlight flash: flare is set and flareN loaded with
                    // F_NUM, and the chosen item is acted on in a later update once flareN is
                    // below zero while flare is still set.
                    if (iTouch == 18 || iTouch == 5 || iTouch == 11) {
                        cGame.flare = true;
                        cGame.flareN = cGame.F_NUM;
                        break;
                    }
                    // Until a started flash has run out, each update stops here and only back (19)
                    // is acted on; back leaves for the main menu even while the flash is still
                    // going.
                    if (cGame.flareN >= 0 || !cGame.flare) {
                        if (iTouch == 19) {
                            cGame1.game_SwitchState(7);
                            cGame.qwertyKeyReleased = -1;
                        }
                        break;
                    }
                    cGame.flare = false;
                    // The entry state becomes 2 before the choice is examined, so choosing the
                    // locked third difficulty still records it while staying on step 3.
                    cGame1.setCurEnterCareerState(2);
                    // Menu entries carry flags in their top bits, bit 31 marking an item
                    // menu_Update skips; the 0xfffffff mask leaves the string id. Ids 68, 69 and
                    // 70 map to difficulty 0, 1 and 2, the same strings the profile list draws as
                    // difficulty + 68.
                    if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 68) {
                        cGame2.setDifficulty(0);
                        cGame1.game_setStateStep(4);
                        cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                    } else if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 69) {
                        cGame2.setDifficulty(1);
                        cGame1.game_setStateStep(4);
                        cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                    } else if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 70) {
                        // The third difficulty does nothing while isDifficultLock(2) holds;
                        // menu_Update also steps the cursor back off it.
                        if (!cGame1.isDifficultLock(2)) {
                            cGame2.setDifficulty(2);
                            cGame1.game_setStateStep(4);
                            cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                        }
                    }
                    break;
                case 4:
                    // A career with progress, meaning a round played, a level change or an entry
                    // state of 3 or more, gets the continue variant of the career menu.
                    if (cGame.s_gameRound != 0 || cGame.s_career_level_change != 0 || cGame.s_hasCurEnterCareerState >= 3) {
                        cGame.menu_Init(9, cGame.MENU_CAREER_CONTINUE_DEF, 4);
                    } else {
                        cGame.menu_Init(9, cGame.MENU_CAREER_DEF, 4);
                    }
                    // Touch layout is always built from MENU_CAREER_DEF; both menus are
                    // initialised with 4 entries.
                    cGame2.touch_menu_init(cGame.MENU_CAREER_DEF, 4, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1));
                    cGame1.game_setStateStep(5);
                    cGame1.softkey_Init(16, 14, true);
                    break;
                case 5:
                    // With cheat_bQuickWinLose on, code 16 opens a round picker that takes all
                    // input: codes 3 or 10 and 4 or 12 move s_cheatCareerRound within 0 to 14, and
                    // confirm copies it into s_gameRound and closes the picker.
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
                    // A closed overlay reports through game_bOverlayEvent. Only a confirmed
                    // (status 1) overlay 411, which item 63 opens, resets the career: round and
                    // level change go to 0, scores and unlock condition 2 are cleared, the entry
                    // state returns to 1, the record is saved and the difficulty menu is rebuilt.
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
                            cGame.keyReleased = -1;
                        }
                        break;
                    }
                    cGame.flare = false;
                    // Item 59 opens the statistics pages, item 244 opens the chip table only while
                    // icon 13, 14 or 15 is still locked, items 62 and 80 start the round through
                    // loading, and item 63 asks for confirmation only when the career has
                    // progress, the same test that picks the continue menu.
                    if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 59) {
                        cGame1.game_setStateStep(6);
                    } else if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 244) {
                        if (cGame1.isIconLock(13) || cGame1.isIconLock(14) || cGame1.isIconLock(15)) {
                            cGame1.game_setStateStep(8);
                        }
                    } else if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 62 || (cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 80) {
                        // The round's rules come from CAREER_GAME_RULES indexed by s_gameRound, so
                        // s_gameRound has to stay inside that table; the cheat picker keeps it
                        // within 0 to 14.
                        cGame.game_SwitchStateByLoading(15, 1, 1, cGame.CAREER_GAME_RULES[cGame.s_gameRound], false);
                    } else if ((cGame.menu_Current[cGame.menu_Selection]&0xfffffff) == 63) {
                        if (cGame.s_gameRound != 0 || cGame.s_career_level_change != 0 || cGame.s_hasCurEnterCareerState >= 3) {
                            cGame.menu_Transition = 2;
                            cGame1.overlay_Confirm(411, 0, true);
                        }
                    }
                    break;
                case 6:
                    // Step 6 prepares the statistics view for a single frame: page 0, no vertical
                    // scroll, animations 4 and 3 on the up and down arrows, and the two side
                    // arrows created if missing.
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
                    // Codes 3 or 10 and 4 or 12 change the page between 0 and 5, resetting the
                    // vertical scroll. Only page 5 scrolls, with menu_StartIndex kept within 0 to
                    // 6 so that three of its nine entries show: start 6 shows entries 6, 7 and 8.
                    iTouch |= cGame2.touch_help_update() | cGame2.touch_vertical_arrow_update();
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
                    // Back returns to the career menu build step and drops the side arrows that
                    // step 6 created.
                    if (iTouch == 19) {
                        cGame1.game_setStateStep(4);
                        cGame.s_helpArrowLeft = null;
                        cGame.s_helpArrowRight = null;
                        cGame.keyReleased = -1;
                    }
                    break;
                case 8:
                    // Step 8 resets the selections, puts the cursor on the first upper-list chip
                    // and chooses softkeys: none during an achievement display, only 16 when both
                    // chip lists are empty, otherwise 16 and 15.
                    cGame1.clearSelectItem();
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
                    // Steps 9 to 11 are the chip table: 9 moves along the upper list, 10 over the
                    // lower 3x3 grid, 11 carries a picked-up chip over that grid. Each gives the
                    // help text priority: while s_bCareerTableHelp is set only back is read, and
                    // it closes the help.
                    iTouch |= cGame2.touch_rewardsTable1_update();
                    if (cGame.s_bCareerTableHelp) {
                        if (iTouch == 19) {
                            cGame.s_bCareerTableHelp = false;
                            cGame1.softkey_Init(16, 14, true);
                            cGame.keyReleased = -1;
                        }
                        return;
                    }
                    // With both chip lists empty there is nothing to move; back leaves for the
                    // career menu unless an achievement is on display.
                    if (cChip.s_chipArrayUpLength == 0 && cChip.s_chipArrayDownLength == 0) {
                        if (iTouch == 19 && !cGame.s_bisInAchievement) {
                            cGame1.game_setStateStep(4);
                            cGame.keyReleased = -1;
                        }
                        return;
                    }
                    // The upper list shows a window of two rows, and s_currentSelectStartIndex
                    // follows the cursor so it stays within start and start + 1: with start 0,
                    // moving down to item 2 makes start 1.
                    if (iTouch == 1 || iTouch == 8) {
                        if (cGame.s_currentSelectItem0 > 0) {
                            cGame.s_currentSelectItem0--;
                        }
                        if (cGame.s_currentSelectItem0 < cGame.s_currentSelectStartIndex) {
                            cGame.s_currentSelectStartIndex--;
                        }
                    } else if (iTouch == 2 || iTouch == 14) {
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
                    // Confirm lifts the highlighted upper chip: it is placed at the current lower
                    // cell, the cursor switches to animation 2 and step 11 carries it. When
                    // returnAtFromArray gives null the step stays at 9.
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
                    // The lower grid is three wide with cells 0 to 8: up subtracts 3 from the
                    // lower two rows, down adds 3 up to cell 8, and codes 3 or 10 stop at 0. Codes
                    // 4 or 12 step forward across row ends, so 2 becomes 3, and from cell 8 they
                    // return to the upper list (step 9) after clearSelectItem.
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
                    // Confirm lifts the chip in the highlighted lower cell, as step 9 does for the
                    // upper list, when returnAtFromArray(1, cell) is not null.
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
                    // Same grid moves as step 10 except that the cursor stops at cell 8. The held
                    // chip and the cursor follow the cell every frame; s_activeChip is non-null
                    // here because steps 9 and 10 only enter step 11 after a non-null pick.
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
                    cGame.s_activeChip.setPositionXY(cGame2.getArrayChipX(1, cGame.s_currentSelectItem1), cGame2.getArrayChipY(1, cGame.s_currentSelectItem1));
                    cGame.s_rewardTableMove.posX = cGame.s_activeChip.m_pX;
                    cGame.s_rewardTableMove.posY = cGame.s_activeChip.m_pY;
                    // Confirm drops the chip into the highlighted lower cell. If
                    // checkChipIconUnlock then reports an unlock, the unlock display (step 12)
                    // starts with sound 18, a save and hidden softkeys; otherwise the cursor
                    // returns to grid moves in step 10 with no save.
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
                        // Back puts the chip back into the list and slot it came from, m_arrayId
                        // and m_pos, then leaves for the career menu without saving.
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
                    // Step 15 waits for a full-screen confirm, then places the cursor on the
                    // current lower cell and rebuilds the chip table at step 8.
                    iTouch |= cGame2.touch_fullScreen_update();
                    if (iTouch == 11 || iTouch == 5) {
                        cGame.s_rewardTableMove.posX = cGame2.getArrayChipX(1, cGame.s_currentSelectItem1);
                        cGame.s_rewardTableMove.posY = cGame2.getArrayChipY(1, cGame.s_currentSelectItem1);
                        cGame1.game_setStateStep(8);
                    }
                    break;
                case 16:
                    // Steps 16 and 17 offer MENU_CAREER_NEW_CONTINUE_DEF: item 409 goes to the
                    // career menu and item 410 asks through overlay 411 before resetting.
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
                        // A confirmed 411 here clears round, level change and the four player
                        // scores directly, saves and goes to the difficulty menu; unlike step 5 it
                        // leaves unlock condition 2 and the entry state as they are.
                        if (cGame.game_OverlayID == 411 && cGame.game_OverlayStatus == 1) {
                            cGame.s_gameRound = 0;
                            cGame.s_career_level_change = 0;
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
            // menu_WindowUpdate(true) runs after every sub-step except those that return from the
            // method early, the help, empty-list and list-change paths of steps 9 to 11.
            cGame1.menu_WindowUpdate(true);
        }
        if (iMsg == 2) {
            // nSpaceX starts as the width of frame 0 of sprite 12; the intro pages replace it with
            // their panel frame's width minus a 10 px margin and use it as the wrap width.
            int nSpaceX = cGame.game_sprites[12].GetFrameWidth(0);
            int OFFS_TEXT = 10;
            switch (cGame.s_StateStep) {
                case 0: {
                    // Intro page 0: fillUnoBg with panel frame 13, then string 414 wrapped to the
                    // panel width and centred on the panel.
                    cGame1.fillUnoBg(417, 13);
                    nSpaceX = cGame.game_sprites[12].GetFrameWidth(13);
                    nSpaceX -= OFFS_TEXT;
                    // s_frameRect holds x, y, width and height relative to the screen centre, so
                    // the panel's top is SCREEN_HEIGHT_D2 + s_frameRect[1] and its middle adds
                    // half of s_frameRect[3].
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
                // Build-only steps, 2, 4, 6, 8 and 16, draw nothing during their single frame.
                case 4:
                case 6:
                default:
                    return;
                case 5: {
                    // The career menu uses window style 56, and s_frameRect is set from frame 18
                    // of sprite 12 for the steps that follow.
                    cGame1.menu_Paint(GLLib.g, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1), 56);
                    cGame.s_frameRect = cGame.getFrameRect(cGame.game_sprites[12], 18);
                    cGame.game_sprites[13].GetFrameHeight(cGame.s_playerIconIndex[0]);
                    cGame.game_sprites[1].SetCurrentPalette(0);
                    // While the round picker is open, a black 50x50 square in the corner shows
                    // s_cheatCareerRound in red.
                    if (cGame.s_bcheatCareer) {
                        GLLib.g.setColor(0);
                        GLLib.FillRect(0, 0, 50, 50);
                        GLLib.g.setColor(0xff0000);
                        cGame.game_sprites[2].DrawString(GLLib.g, new StringBuffer().append("").append(cGame.s_cheatCareerRound).toString(), 25, 25, 3, true);
                        return;
                    }
                    return;
                }
                case 7: {
                    int height = cGame.game_sprites[1].GetFontHeight();
                    // Page 5 lists three of nine totals, s_gameStatics[18] to [26], each with its
                    // name string 356 + index above the value. The % 9 keeps indices in range, and
                    // step 7 keeps menu_StartIndex within 0 to 6, so the last window shows 6 to 8.
                    if (cGame.s_statisticsPageIndex == 5) {
                        cGame1.fillUnoBg(9, 79);
                        int tempY = cGame.s_frameRect[1] + DEF.SCREEN_HEIGHT_D2;
                        int tempH = cGame.s_frameRect[3];
                        // Rows are centred on the panel middle: with a half-interval h they sit at
                        // middle - 2h - 2, middle - 2 and middle + 2h - 2, so h = 30 puts them 62
                        // px above, 2 px above and 58 px below the middle.
                        int iStartY = (tempY + (tempH >> 1)) - (DEF.CAREER_STATICS_INTERVAL_Y_HALF << 1) - 2;
                        for (int tempDexStart = 0; tempDexStart < 3; tempDexStart++) {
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
                        // The up arrow shows only once scrolled, and the down arrow only before
                        // the last start position, 6.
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
                            // Tier frame: the first row of a page needs 100 for frame 19 and 50
                            // for frame 18, later rows need 20 and 10, and anything below gets
                            // frame 20. So 60 in row 0 gives frame 18, and 25 in row 2 gives frame
                            // 19.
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
                        // Pages 0 to 3 show four rows with toDex = page * 4 + row, so page 2
                        // covers s_gameStatics[8] to [11]; rows start three half-intervals above
                        // the panel middle.
                        cGame1.fillUnoBg(9, 77);
                        int tempY = cGame.s_frameRect[1] + DEF.SCREEN_HEIGHT_D2 + (cGame.s_frameRect[3] >> 1);
                        int tempH = tempY - (DEF.CAREER_STATICS_INTERVAL_Y_HALF * 3);
                        int iStartX = cGame.s_frameRect[0] + DEF.SCREEN_WIDTH_D2 + 42 + 2;
                        int iEndX = (cGame.s_frameRect[0] + cGame.s_frameRect[2] + DEF.SCREEN_WIDTH_D2) - 42;
                        int LevelNums = 4;
                        for (int tempDex = 0; tempDex < LevelNums; tempDex++) {
                            int toDex = (cGame.s_statisticsPageIndex * 4) + tempDex;
                            // Frame toDex of sprite 55 pictures the row's total, and string 373
                            // labels every row above its value.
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
                    // The right arrow shows except on the last page (5) and the left arrow except
                    // on page 0; both sit at mid-height on the screen edges.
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
                    // Chip table drawing picks one view: the achievement display first; then the
                    // table while help is closed and a chip is in either list or in hand;
                    // otherwise a text panel with string 426 during help or 427 when there are no
                    // chips.
                    if (cGame.s_bisInAchievement) {
                        cGame1.fillUnoBg(11, -1);
                        cGame2.drawAchievement();
                        return;
                    } else if (!cGame.s_bCareerTableHelp && (cChip.s_chipArrayUpLength != 0 || cChip.s_chipArrayDownLength != 0 || cGame.s_activeChip != null)) {
                        cGame1.fillUnoBg(11, 6);
                        int iMoveUpStartY = 90;
                        // 10 - 8 leaves two upper rows, the window step 9 keeps; they start at y
                        // 90 and sit DEF.CHIP_WIDTH apart, all at the x the cursor's upper item
                        // uses.
                        for (int tempDex = 0; tempDex < 10 - 8; tempDex++) {
                            // The window index is reduced modulo 27 before it reads s_chipUpList,
                            // and empty entries are skipped.
                            int showDex = (cGame.s_currentSelectStartIndex + tempDex) % 27;
                            if (showDex >= 0 && cChip.s_chipUpList[showDex] != null) {
                                cChip.s_chipUpList[showDex].setPositionXY(cGame2.getArrayChipX(0, cGame.s_currentSelectItem0), iMoveUpStartY);
                                cChip.s_chipUpList[showDex].paintChip();
                            }
                            iMoveUpStartY += DEF.CHIP_WIDTH;
                        }
                        // All nine lower cells are repositioned from getArrayChipX and
                        // getArrayChipY before painting, so each chip always draws at its grid
                        // cell whatever position it had.
                        for (int tempDex = 0; tempDex < 9; tempDex++) {
                            if (cChip.s_chipDownList[tempDex] != null) {
                                cChip.s_chipDownList[tempDex].setPositionXY(cGame2.getArrayChipX(1, tempDex), cGame2.getArrayChipY(1, tempDex));
                                cChip.s_chipDownList[tempDex].paintChip();
                            }
                        }
                        // The held chip paints after the grid so it appears on top of the cell it
                        // hovers over.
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
                        // Frame 110 of sprite 12, 20 + 90, is the text panel; its rectangle gives
                        // the wrap width, less 10, and the text's vertical centre.
                        cGame.game_sprites[12].PaintFrame(GLLib.g, 20 + 90, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                        int[] textRect = cGame.getFrameRect(cGame.game_sprites[12], 110);
                        int textW = textRect[2] - 10;
                        String text = cGame.s_bCareerTableHelp ? cGame.GetString(426) : cGame.GetString(427);
                        cGame2.DrawMultiLineText(GLLib.g, cGame.game_sprites[1], text, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2 + textRect[1] + (textRect[3] >> 1), 3, 0, textW, 0, 20, 4);
                        return;
                    }
                case 12:
                case 13:
                case 14:
                case 15:
                    // Every unlock sub-step, 12 to 15, draws the same unlock display with
                    // drawUnlock(12).
                    cGame1.drawUnlock(12);
                    return;
                case 17:
                    cGame1.menu_Paint(GLLib.g, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1), 0);
                    return;
            }
        }
    }

    /**
     * msg selects the phase: 0 sets up the menu, 1 handles input, 2 draws. Any other value does
     * nothing.
     */
    private static void game_handleMessage_STATE_CUSTOM_MENU(int msg) throws Exception {
        // Enter creates three players on sprite 12, animations 4 and 3 for the up and down arrows
        // and 9 for the selected-row marker, stores the frame-7 rectangle and half its width for
        // the scroll bar, and builds the list and its touch rows. Selection and scroll then start
        // at 0.
        if (msg == 0) {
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
            cGame.customBarWidth_D2 = cGame.s_frameRect[2] >> 1;
            cGame.s_customMenuArrow.posX = DEF.SCREEN_WIDTH_D2;
            // The up arrow sits at the frame top + 3 - 10 and the down arrow at the frame bottom -
            // 3 + 10, so both are 7 px outside the frame.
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
        if (msg == 1) {
            int nKey = cGame2.WasAnyKeyReleased() | cGame2.touch_softkey_update();
            // Menu and row touches are read only while help is closed, so taps on a help page
            // cannot move the list beneath it.
            if (!cGame.s_bCustomModeHelp) {
                nKey = nKey | cGame2.touch_menu_update() | cGame2.touch_menuCustom_update();
            }
            if (cGame.s_bCustomModeHelp) {
                // max_page starts as the length of the item's help array, one page per entry for
                // most items.
                int max_page = cGame.s_customHelp[cGame.menu_Selection].length;
                // For items 1 and 3 each page is a title and body pair, read at 2 * s_customPageIndex
                // and the entry after it. Halving the page count keeps the second read inside the
                // array: 6 entries give pages 0 to 2, so the highest read is index 5.
                if (cGame.menu_Selection == 1 || cGame.menu_Selection == 3) {
                    max_page >>= 1;
                }
                // A confirm or any touch in the area at y 30 with height SCREEN_HEIGHT - 30 turns
                // the page; reaching max_page, or back, closes help and restores both softkeys.
                if (nKey == 5 || nKey == 11 || cGame2.touch_curPointWasInArea(new int[]{0, 0, 30, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT - 30})) {
                    cGame.s_customPageIndex++;
                }
                if (nKey == 19 || cGame.s_customPageIndex >= max_page) {
                    cGame.s_bCustomModeHelp = false;
                    cGame1.softkey_Init(16, 14, true);
                    return;
                }
                return;
            }
            menu_Update();
            // Item 0 is the start entry: confirm flashes it, and once flareN is negative
            // dealWithCustomStartGame runs. On other items code 18 opens their help at page 0,
            // while 5 or 11 cycle the option forward, report unlock condition 4 and save.
            if (nKey == 18 || nKey == 5 || nKey == 11) {
                if (cGame.menu_Selection == 0) {
                    cGame.flare = true;
                    cGame.flareN = cGame.F_NUM;
                } else if (nKey == 18) {
                    cGame.s_bCustomModeHelp = true;
                    cGame.s_customPageIndex = 0;
                    cGame1.softkey_Init(16, -1, true);
                } else {
                    // Each item has CUSTOM_ITEM_OPTION_NUM choices and the value wraps: with 3
                    // choices, 2 + 1 becomes 0.
                    cGame.s_customItemSel[cGame.menu_Selection] = (cGame.s_customItemSel[cGame.menu_Selection] + 1) % cGame.CUSTOM_ITEM_OPTION_NUM[cGame.menu_Selection];
                    cGame.unlock_setBaseConditionArray(4, -1);
                    cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                }
            } else if (cGame.flare && cGame.flareN < 0) {
                // The flash on item 0 has run out, so the custom game starts now; flare is cleared
                // first so this branch runs once.
                cGame.flare = false;
                cGame.dealWithCustomStartGame();
            } else if (nKey == 3 || nKey == 10) {
                if (cGame.menu_Selection != 0) {
                    // Java's % keeps the sign, so 0 - 1 stays -1 and is replaced with the last
                    // choice: with 4 choices, 0 steps to 3.
                    cGame.s_customItemSel[cGame.menu_Selection] = (cGame.s_customItemSel[cGame.menu_Selection] - 1) % cGame.CUSTOM_ITEM_OPTION_NUM[cGame.menu_Selection];
                    if (cGame.s_customItemSel[cGame.menu_Selection] < 0) {
                        cGame.s_customItemSel[cGame.menu_Selection] = cGame.CUSTOM_ITEM_OPTION_NUM[cGame.menu_Selection] - 1;
                    }
                    cGame.unlock_setBaseConditionArray(4, -1);
                    cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                    cGame.playSound(0, 9);
                }
            } else if (nKey == 4 || nKey == 12) {
                if (cGame.menu_Selection != 0) {
                    cGame.s_customItemSel[cGame.menu_Selection] = (cGame.s_customItemSel[cGame.menu_Selection] + 1) % cGame.CUSTOM_ITEM_OPTION_NUM[cGame.menu_Selection];
                    cGame.unlock_setBaseConditionArray(4, -1);
                    cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                    cGame.playSound(0, 9);
                }
            } else if (nKey == 19) {
                cGame1.game_SwitchState(7);
                cGame.keyReleased = -1;
            } else if (nKey == 17) {
                // Code 17 resets every item to its first choice in memory, with a sound but
                // without the save or unlock report that the single-item changes make.
                for (int item = 0; item < cGame.s_customItemSel.length; item++) {
                    cGame.s_customItemSel[item] = 0;
                }
                cGame.playSound(0, 9);
            }
            cGame1.menu_WindowUpdate(true);
        }
        if (msg == 2) {
            if (!cGame.s_bCustomModeHelp) {
                // Background frame 8 while the list is scrolled to the top, frame 7 once it has
                // moved.
                if (cGame.menu_StartIndex == 0) {
                    cGame1.fillUnoBg(7, 8);
                } else {
                    cGame1.fillUnoBg(7, 7);
                }
                int x = DEF.SCREEN_WIDTH_D2 + cGame.s_frameRect[0];
                int x_end = x + cGame.s_frameRect[2];
                int y = DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[1];
                int h = cGame.s_frameRect[3];
                // Rows start CUSTOM_ITEM_OFF_Y below the frame top and are CUSTOM_ITEM_INTERVAL_Y
                // apart.
                int y_item = DEF.CUSTOM_ITEM_OFF_Y + y;
                int w_str = cGame.game_sprites[12].GetFrameWidth(101);
                int h_part = cGame.game_sprites[12].GetFrameHeight(103);
                for (int i = 0; i < DEF.CUSTOM_ITEM_DISPLAY_NUM; i++) {
                    int curIdx = (cGame.menu_StartIndex + i) % cGame.menu_NumItems;
                    if (curIdx >= 0) {
                        if (curIdx == 0) {
                            // The start entry shows frame 10, or frame 11 when selected. While
                            // selected with flare set and flareN at 0 or more, odd flareN shows
                            // frame 10 and even shows 11, so the button blinks during the flash.
                            if (curIdx != cGame.menu_Selection || (cGame.flareN >= 0 && (!cGame.flare || cGame.flareN % 2 != 0))) {
                                cGame.game_sprites[12].PaintFrame(GLLib.g, 10, DEF.SCREEN_WIDTH_D2, y_item, 0, 0, 0);
                            } else {
                                cGame.game_sprites[12].PaintFrame(GLLib.g, 11, DEF.SCREEN_WIDTH_D2, y_item, 0, 0, 0);
                            }
                            cGame.game_sprites[1].SetCurrentPalette(1);
                            // The start label is shifted left of centre by half the width of frame
                            // 101.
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
                            // The value text is string MENU_CUSTOM_ITEM_DEF[item] plus the chosen
                            // index, so each item's choices are consecutive strings; it is centred
                            // 107 px left of the frame's right edge.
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
                // The track is the frame height less 22 px of padding and the thumb height, split
                // into one step per scroll position: with h 300, a 30 px thumb, 9 items and 5
                // shown, (300 - 22 - 30) / 4 = 62 px per step.
                int h_move2 = h_move / (cGame.menu_NumItems - DEF.CUSTOM_ITEM_DISPLAY_NUM);
                int y_part = (y + 11) + (cGame.menu_StartIndex * h_move2);
                // The clamp tests one step past the thumb, so the last scroll position lands
                // exactly on the track bottom even when the division dropped a remainder; every
                // earlier position stays on its computed step.
                if (y_part + h_move2 > ((y + h) - 11) - h_part) {
                    y_part = ((y + h) - 11) - h_part;
                }
                // The thumb sits right of centre by half the frame width, pulled in 12 px on a
                // 640-wide screen or 9 px otherwise.
                cGame.game_sprites[12].PaintFrame(GLLib.g, 103, (DEF.SCREEN_WIDTH_D2 + cGame.customBarWidth_D2) - (DEF.SCREEN_WIDTH == 640 ? 12 : 9), y_part, 0, 0, 0);
                // The up arrow hides on the first item and the down arrow on the last.
                if (cGame.menu_Selection != 0) {
                    cGame.s_customMenuArrow.Render();
                    cGame.s_customMenuArrow.Update(GLLib.s_game_frameDT);
                }
                if (cGame.menu_Selection != cGame.menu_NumItems - 1) {
                    cGame.s_customMenuArrow1.Render();
                    cGame.s_customMenuArrow1.Update(GLLib.s_game_frameDT);
                }
                int[] rect = cGame.getFrameRect(cGame.game_sprites[8], 7);
                // The sprite-8 frame 7 button is centred vertically between the frame's bottom and
                // the bottom bar's top: with SCREEN_HEIGHT 320, s_bottomH 40 and y + h 250, (280 +
                // 250) >> 1 = 265. Frame 14 overlays it while isDragCustomDefault is set.
                cGame.game_sprites[8].PaintFrame(GLLib.g, 7, 0, ((DEF.SCREEN_HEIGHT - cGame.s_bottomH) + y) + h >> 1, 0, 0, 0);
                if (cGame.isDragCustomDefault) {
                    cGame.game_sprites[8].PaintFrame(GLLib.g, 14, 0, ((DEF.SCREEN_HEIGHT - cGame.s_bottomH) + y) + h >> 1, 0, 0, 0);
                }
                cGame.game_sprites[5].SetCurrentPalette(0);
                // Label string 331 is centred horizontally on the button's own rectangle, rect[0]
                // + rect[2] / 2.
                cGame.game_sprites[5].DrawString(GLLib.g, cGame.GetString(331), rect[0] + 0 + (rect[2] / 2), ((DEF.SCREEN_HEIGHT - cGame.s_bottomH) + y) + h >> 1, 3, true);
                return;
            }
            // Help view: background with panel frame 19, and the text area taken from the
            // rectangle of frame 83.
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
            // title from HELP_CONTENT at the help page they show.
            if (cGame.menu_Selection == 1 || cGame.menu_Selection == 3) {
                // The body text centre sits halfway down the panel plus title band, 15 px higher.
                int ydis_multip_text = (((h2 + DEF.LOADING_HINT_TITLE_H) >> 1) + y2) - 15;
                cGame.game_sprites[1].SetCurrentPalette(2);
                cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(cGame.s_customHelp[cGame.menu_Selection][cGame.s_customPageIndex * 2]), DEF.SCREEN_WIDTH_D2, ydis_title, 3, true);
                cGame.game_sprites[1].SetCurrentPalette(0);
                cGame2.DrawMultiLineText(GLLib.g, cGame.game_sprites[1], cGame.GetString(cGame.s_customHelp[cGame.menu_Selection][cGame.s_customPageIndex * 2 + 1]), DEF.SCREEN_WIDTH_D2, ydis_multip_text, 3, 0, realW, 0, 20, 4);
            } else {
                // idx_help is read as entry 0 of a HELP_CONTENT page, the title string, as the
                // help state does; drawHelp then draws that page's body in the panel.
                int idx_help = cGame.HELP_CONTENT[cGame.s_customHelp[cGame.menu_Selection][cGame.s_customPageIndex]][0];
                cGame.game_sprites[1].SetCurrentPalette(2);
                cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(idx_help), DEF.SCREEN_WIDTH_D2, ydis_title, 3, true);
                cGame.game_sprites[1].SetCurrentPalette(0);
                cGame2.drawHelp(cGame.s_customHelp[cGame.menu_Selection][cGame.s_customPageIndex], x2, y2 - 20, ydis, w, h2);
            }
            // The prompt sits 48 px above the screen bottom at 640 wide and 35 px otherwise.
            cGame1.drawPress5(0, DEF.SCREEN_HEIGHT - (DEF.SCREEN_WIDTH == 640 ? 48 : 35), 33);
        }
    }




    /**
     * Shows the start-up splash and then two text screens, paced by game_iStateTime. Phase 0 runs
     * one loading step per frame and, after 5000 units with loading finished, reads the records,
     * sets the language and sets state 4 as the loading target; phase 1 waits until 7000 and phase
     * 2 calls loading_CheckComplete after 9000. Exit frees the splash image.
     */
    private static void game_handleMessage_STATE_SOLSATRA_LOGO(int i)
        throws Exception
    {
        if(i == 0)
        {
            GLLib.s_application.checkPermission("InitFlurry");
            cGame2.game_setReDrawAll(true);
            GLLib.Math_Init("/1", 0, 1);
            // The loading type is set to 0 and loading_Reset then prepares the startup sequence
            // that loading_Update steps through.
            cGame1.game_setLoadingType(0);
            cGame1.loading_Reset(loading_Type);
            s_splashState = 0;
        }
        if(i == 1)
        {
            switch(s_splashState)
            {
            case 0:
                // One loading step runs per update for the whole of phase 0, and the redraw-all
                // flag is set again each time.
                loading_Update();
                cGame2.game_setReDrawAll(true);
                // Phase 0 ends only when the time has passed 5000 and loading has both started and
                // finished; the time is then pinned to 5000, so phase 1's 7000 check always waits
                // a further 2000 however long loading took.
                if(game_iStateTime > 5000 && loading_bIsStarted && loading_bIsFinished)
                {
                    s_splashState++;
                    // saveLoadRecord runs before s_recordNum is tested. With no records the phone
                    // language is detected from LANG_PAK_NAMES, falling back to 0, and stored in
                    // language; otherwise the stored language is applied. Both paths end with
                    // changeLanguage and target state 4.
                    saveLoadRecord(1, -1, true);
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
                    game_iStateTime = 5000;
                }
                break;

            case 1:
                if(game_iStateTime > 7000)
                    s_splashState++;
                break;

            case 2:
                if(game_iStateTime > 9000)
                    cGame1.loading_CheckComplete();
                break;
            }
        }
        if(i == 2)
            switch(s_splashState)
            {
            case 0:
                // Without a redraw request or interrupt only the bottom 20 px strip is cleared,
                // leaving the splash from the last full draw. A full draw clears the screen,
                // sleeps 1000 ms, centres game_images[6] and clears the redraw flag.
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
                        Thread.sleep(1000L);
                    }
                    catch(Exception exception) { }
                    // Centring relies on - binding tighter than >>: (screen width - image width)
                    // >> 1, and the same for height.
                    GLLib.g.drawImage(game_images[6], GLLib.s_screenWidth - game_images[6].getWidth() >> 1, GLLib.s_screenHeight - game_images[6].getHeight() >> 1, 0);
                    cGame2.game_setReDrawAll(false);
                }
                break;

            case 1:
            case 2:
                GLLib.SetClip(0, 0, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT);
                GLLib.g.setColor(0);
                GLLib.FillRect(0, 0, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT);
                // Phases 1 and 2 show strings 386 and 387: below 640 wide as one wrapped block
                // with a blank line between them and width SCREEN_WIDTH - 90; at 640 as two
                // blocks, the first centred at a quarter of the height.
                if(DEF.SCREEN_WIDTH != 640)
                    cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], (new StringBuffer()).append(GetString(386)).append("\n\n").append(GetString(387)).toString(), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 3, 0, (DEF.SCREEN_WIDTH - 10) - 80, 0, 20, 4);
                else
                {
                    cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], GetString(386), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2 >> 1, 3, 0, DEF.SCREEN_WIDTH - 10, 0, 20, 14);
                    cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], GetString(387), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2 + 20, 3, 0, DEF.SCREEN_WIDTH - 10, 0, 20, 4);
                }
                break;
            }
        // Exit frees the splash image, so it must be reloaded before it can be shown again.
        if(i == 3)
            game_images[6] = null;
    }

    /**
     * Runs the match screen. Enter sets softkeys, creates side arrows and primes loading_Type 8
     * and the title-sound flag for what follows; update runs tutorial pages or the match and opens
     * the in-game menu; render picks a view by tutorial, achievement and s_matchState. After any
     * message the ads update runs when the permission check returns non-zero.
     */
    private static void game_handleMessage_STATE_GAMEPLAY(int i)
        throws Exception
    {
        if(i == 0)
        {
            cGame1.softkey_Init(-1, -2, false);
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
            // loading_Type 8 is set for the next loading, and s_needPlayTitleSound makes the main
            // menu's enter play sound 15 after the match.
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
            int key = cGame2.WasAnyKeyReleased();
            // While a tutorial page is up and no pile move (s_movePile) is running, the match is
            // paused: a confirm key, a full-screen tap or code 5 advances s_tutorialPageIndex and
            // asks for a full repaint.
            if(s_bisInTutorial && s_movePile == null)
            {
                if(GLLib.WasKeyReleased(11) || GLLib.WasKeyReleased(5) || cGame2.touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) || key == 5)
                {
                    // The post-increment compares the old index: with 3 pages, pressing on index 2
                    // ends the tutorial and leaves the index at 3.
                    if(s_tutorialPageIndex++ >= TUTORIAL_PAGE[s_tutorialCurPage].length - 1)
                        s_bisInTutorial = false;
                    needFullRepaint = true;
                }
            } else
            {
                cGame2.updateMatch();
                key |= cGame2.touch_igm_update();
                // b_touch_IGM is true while the pointer is strictly inside TOUCH_SOFT_IGM, read as
                // x at [1], y at [2], width at [3] and height at [4]; b_drag_IGM records a drag in
                // the same area.
                if(m_px > TOUCH_SOFT_IGM[1] && m_px < TOUCH_SOFT_IGM[1] + TOUCH_SOFT_IGM[3] && m_py > TOUCH_SOFT_IGM[2] && m_py < TOUCH_SOFT_IGM[2] + TOUCH_SOFT_IGM[4])
                    b_touch_IGM = true;
                else
                    b_touch_IGM = false;
                b_drag_IGM = isDraggedInArea(TOUCH_SOFT_IGM);
                // The in-game menu opens on code 18 or 19 or the Android menu key, seen as the
                // last untranslated key or, without key accumulation, as keyReleased. It stays
                // shut in match states 2 and 9, the states that draw the win-lose and unlock
                // screens.
                if((key == 18 || GLLib.s_keyLastKeyPressUntranslatedCode == GLLibConfig.keycodeMenuAndroid || !GLLibConfig.useKeyAccumulation && keyReleased == GLLibConfig.keycodeMenuAndroid || key == 19) && s_matchState != 2 && s_matchState != 9)
                {
                    playSound(0, 9);
                    // The untranslated code is cleared before switching because the in-game menu
                    // also closes on that key; without this it would see the same press.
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
                // A tutorial over match state 2 uses background 52; otherwise the table, other
                // piles and all four players draw under the tutorial.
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
            // During an achievement display the match is drawn but not updated here, with the
            // achievement on top.
            if(s_bisInAchievement)
            {
                cGame2.drawMatchBg();
                s_drawPile.paintOtherCardList();
                for(int i1 = 0; i1 < 4; i1++)
                    s_playerList[i1].paintPlayer();

                cGame2.drawAchievement();
                return;
            }
            // Play states 0, 1 and 4 to 7 share one draw path; state 0 also shows the score intro.
            switch(s_matchState)
            {
            default:
                break;

            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
                cGame2.drawMatchBg();
                cGame2.drawMatch();
                if(s_matchState == 0)
                {
                    // Scores appear only when some player has a positive score: first s_scoreBegin
                    // plays once and sets itself to -1 when over, then each player's score, with
                    // the confirm prompt once every hand has the size listed in s_itemFirstDeal.
                    boolean anyScore = false;
                    for(int j1 = 0; j1 < 4; j1++)
                    {
                        if(s_playerScore[j1] <= 0)
                            continue;
                        anyScore = true;
                        break;
                    }

                    if(anyScore)
                    {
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

                            if(s_playerList[0].m_cardList.m_length == s_itemFirstDeal[0] && s_playerList[1].m_cardList.m_length == s_itemFirstDeal[1] && s_playerList[2].m_cardList.m_length == s_itemFirstDeal[2] && s_playerList[3].m_cardList.m_length == s_itemFirstDeal[3])
                                cGame1.drawPress5(2, DEF.SCREEN_HEIGHT_D2, 3);
                        }
                    }
                }
                // debug cheat keys
                if(s_bDrawCheat)
                {
                    // These keys are polled during the render message, once per frame, and only
                    // while s_bDrawCheat is set.
                    GLLib.SetClip(0, 0, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT);
                    if(GLLib.WasKeyReleased(7))
                    {
                        // Key 7 makes player 0 the winner; key 8 draws players from
                        // GLLib.Math_Rand(1, 3) until one whose m_playerType is not 2, and makes
                        // that player the winner.
                        s_winner = s_playerList[0];
                        setMatchState(1);
                    } else
                    if(GLLib.WasKeyReleased(8))
                    {
                        do
                            s_crtTurn = GLLib.Math_Rand(1, 3);
                        while(s_playerList[s_crtTurn].m_playerType == 2);
                        s_winner = s_playerList[s_crtTurn];
                        setMatchState(1);
                    } else
                    if(GLLib.WasKeyReleased(9))
                    {
                        // Key 9 calls saveLoadRecord(1, …), sets entry state 3, unlocks every
                        // locked background 0 to 5, icon 0 to 12 and chip 0 to 26 plus difficulty
                        // 2, then saves.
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
                        // Keys 13 and 15 choose an achievement index within 0 to 29; key 16 or the
                        // challenge touch area unlocks it between saveLoadRecord(1, …) and a save,
                        // with the achievement display cleared before and after.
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
                        needFullRepaint = true;
                        saveLoadRecord(1, s_curRecordIndex, true);
                        cGame2.clearAchievementDisplay();
                        cGame1.unlockAchievement(s_cheatAchievementIndex);
                        saveLoadRecord(0, s_curRecordIndex, true);
                        cGame2.clearAchievementDisplay();
                    }
                }
                break;

            case 2:
                cGame1.drawWinLose();
                break;

            case 8:
                cGame2.drawHotSeatChange();
                break;

            case 9:
                cGame1.drawUnlock(0);
                break;
            }
        }
        // The ads check runs for every message, render included, not only during update.
        if(GloftUNOG.s_Instance.checkPermission("CheckFlurryAdsFlag") != 0)
            updateAds();
    }

    /**
     * Pages through 27 help pages, 0 to 26. Codes 3 or 10 and 4 or 12 change s_helpPageIndex, back
     * returns to the main menu or the in-game menu according to s_enterFromMainMenu, and render
     * draws the title from HELP_CONTENT, the body through drawHelp and side arrows except at
     * either end.
     */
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
            // Key, help-area touches and softkey touches are merged, so a swipe in the help area
            // and a key press change pages the same way.
            int key = cGame2.WasAnyKeyReleased() | cGame2.touch_help_update() | cGame2.touch_softkey_update();
            switch(key)
            {
            case 3:
            case 10:
                if(s_helpPageIndex > 0)
                    s_helpPageIndex--;
                break;

            case 4:
            case 12:
                if(s_helpPageIndex < 26)
                    s_helpPageIndex++;
                break;

            case 19:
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
            // Title and body are placed from s_frameRect, relative to the screen centre, with the
            // title centred in a band of height LOADING_HINT_TITLE_H at the panel top.
            int frameX = DEF.SCREEN_WIDTH_D2 + s_frameRect[0];
            int frameY = DEF.SCREEN_HEIGHT_D2 + s_frameRect[1];
            int textY = frameY + DEF.LOADING_HINT_TITLE_H;
            int titleY = DEF.SCREEN_HEIGHT_D2 + s_frameRect[1] + (DEF.LOADING_HINT_TITLE_H >> 1);
            int frameW = s_frameRect[2];
            int frameH = s_frameRect[3];
            int titleId = HELP_CONTENT[s_helpPageIndex][0];
            game_sprites[1].SetCurrentPalette(2);
            game_sprites[1].DrawString(GLLib.g, GetString(titleId), DEF.SCREEN_WIDTH_D2, titleY, 3, true);
            game_sprites[1].SetCurrentPalette(0);
            cGame2.drawHelp(s_helpPageIndex, frameX, frameY, textY, frameW, frameH);
            // The page label counts from 1: index 2 gives "3/27". The total 27 is fixed and
            // matches the highest index 26 above.
            m_helpPageNumber = (new StringBuffer()).append(s_helpPageIndex + 1).append('/').append(27).toString();
            // The left arrow hides on the first page and the right arrow on the last, so they only
            // show where a page change is possible.
            if(s_helpPageIndex != 0)
            {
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




  //called when the game state is STATE_IGP
  private static void game_handleMessage_STATE_IGP(int event) throws Exception {

    // All IGP work is done through checkPermission calls on the application with command strings;
    // bFlurry keeps the popup result from enter and is set to 0 on exit, when sound 15 is played
    // again.
    switch (event) {
      case 0:
        GLLib.s_application.checkPermission("InitFlurry");
        GLLib.s_application.checkPermission("NotifyFlurry");
        // The popup result chosen on enter decides later renders: while it is 0, string 527 is
        // shown in the middle of the screen.
        bFlurry = GLLib.s_application.checkPermission("NotifyPopupFlurry");                   // Popup custom Flurry
        System.out.println("NotifyPopupFlurry returned " + bFlurry);
        break;
      case 3:
        bFlurry = 0;
        GLLib.s_application.checkPermission("SetNotifyFS");
        playSound(0, 15);
        break;
      case 1:
        int key = cGame2.WasAnyKeyReleased() | cGame2.touch_softkey_update();
        // The screen leaves for the main menu on back (19) or when the return check answers 1; the
        // popup is then hidden and the return flag set before keyReleased is cleared.
        if (key == 19 || GLLib.s_application.checkPermission("GetBackFromFlurry") == 1) {  // get back from IGP
          cGame1.game_SwitchState(7);
          GLLib.s_application.checkPermission("InvisibleFlurryPopup");
          GLLib.s_application.checkPermission("SetBackFromFlurry");
          keyReleased = -1;
        }
        break;
      case 2:
        cGame1.fillUnoBg(-1, -1);
        game_sprites[1].DrawString(GLLib.g, GetString(526), 10, 10, 20, true);

        // Both messages can draw in the same frame, at the same screen centre: string 528 when the
        // notify check answers 1 and string 527 while the popup result is 0.
        if (GLLib.s_application.checkPermission("GetNotifyFS") == 1) {
          GLLib.s_application.checkPermission("InvisibleFlurryPopup");
          cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], GetString(528),
              GLLib.s_screenWidth >> 1, (GLLib.s_screenHeight >> 1), 3, 0, GLLib.s_screenWidth, 0, 20, 4);
        }

        if (bFlurry == 0) {
          System.out.println("No flurry");
          GLLib.s_application.checkPermission("InvisibleFlurryPopup");
          cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], GetString(527),
              GLLib.s_screenWidth >> 1, (GLLib.s_screenHeight >> 1), 3, 0, GLLib.s_screenWidth, 0, 20, 4);
        }
        break;
    }
  }

  //called when the game state is STATE_INIT
  private static void game_handleMessage_STATE_INIT(int event) throws Exception {
    // Enter prepares globals: 57 sprite slots, indices 0 to 56, 2 alpha-sprite slots, UTF-8 text,
    // sound off and no pause. The first update reads the /TEXT pack for language 0 and moves on to
    // the logo state (2).
    switch (event) {
      case 0:
        GLLib.Math_Init("/1", 0, 1);
        GLLib.text_encoding = "UTF-8";
        game_sprites = new ASprite[57];
        game_alphaSprites = new ASprite[2];
        setSoundEnabled(false);
        gameplay_bPaused = false;
        break;
      case 1:
        try {
          // A failed text load is ignored, and the switch to the logo state still happens.
          GLLib.Text_LoadTextFromPack("/TEXT", 0);
        } catch (Exception e) {

        }
        cGame1.game_SwitchState(2);
        break;
    }
  }

  /**
   * Shows a hint page while loading_Update runs one step per frame (sub-step 0), then waits for a
   * confirm (sub-step 1). When the target is gameplay (15) the confirm shows the objective
   * (sub-step 2) and a second confirm completes loading. Exit sets loading_Type back to 8.
   */
  private static void game_handleMessage_STATE_LOADING(int event) throws Exception {
    switch (event) {
      case 0: {
        cGame1.softkey_Init(-1, -1, false);
        cGame1.loading_Reset(loading_Type);
        cGame.stopSound(0);
      }
      break;
      case 3: {
        loading_Type = 8;
      }
      break;

      case 1:
        int kUpdate = cGame2.WasAnyKeyReleased();
        kUpdate |= cGame2.touch_fullScreen_update();

        switch (cGame1.game_getStateStep()) {
          //load text and data
          case 0:
            // Step 0 moves on only when loading_Update reports loading_bIsFinished.
            loading_Update();
            if (loading_bIsFinished)
            {
              cGame1.game_setStateStep(1);

            }

            break;
          //waitting for pressing any key
          case 1:
            // When the in-game menu's right softkey set isPressBackKeyIGM and this load goes to
            // the main menu (7) with type 2, a confirm code is added, so the wait for a key is
            // skipped and the flag cleared.
            if (isPressBackKeyIGM && loading_NextState == 7 && loading_Type == 2) {
              kUpdate |= 5;
              isPressBackKeyIGM = false;
            }

            if (kUpdate == 5 || kUpdate == 11) {
              if (loading_NextState == 15) {
                cGame1.game_setStateStep(2);
                // The objective offset starts at SCREEN_HEIGHT_D2 / 2 * 3, three quarters of the
                // height: 160 / 2 * 3 = 240 on a 320 px screen. initMatch runs here, before the
                // objective screen.
                s_loadObjectiveOffY = DEF.SCREEN_HEIGHT_D2 / 2 * 3;
                cGame2.initMatch();
              } else {
                cGame1.loading_CheckComplete();
              }
            }

            break;
          case 2:
            if (kUpdate == 5 || kUpdate == 11) {
              cGame1.loading_CheckComplete();
            }

            break;
        }
        break;
      case 2:
        switch (cGame1.game_getStateStep()) {
          case 0:
          case 1:
            cGame1.fillUnoBg(172, 19);
            int frameW = s_frameRect[2];
            int frameH = s_frameRect[3];
            int hintW = frameW - 10;
            int hintY = s_frameRect[1] + DEF.SCREEN_HEIGHT_D2;
            int hintX = s_frameRect[0] + DEF.SCREEN_WIDTH_D2;
            game_sprites[1].SetCurrentPalette(2);

            // Hint index 5 and up maps to a help page through s_loadingHint[index - 5], drawn with
            // the help title and body; the body is left out while isPressBackKeyIGM is set. Lower
            // indices use their own picture, frame index + 1 of sprite 6, title string 197 + index
            // and body string 202 + index.
            if (s_loadingHintIndex >= 5) {
              int helpPage = s_loadingHint[s_loadingHintIndex - 5];
              int titleId = HELP_CONTENT[helpPage][0];
              game_sprites[1].DrawString(GLLib.g, GetString(titleId),
                  DEF.SCREEN_WIDTH_D2, hintY + (DEF.LOADING_HINT_TITLE_H >> 1), 3, true);

              if (!isPressBackKeyIGM) {
                cGame2.drawHelp(helpPage, hintX, hintY, (DEF.LOADING_HINT_TITLE_H + hintY), frameW, frameH);
              }

            } else {
              int w = game_sprites[6].GetFrameWidth(s_loadingHintIndex + 1) >> 1;
              int h = game_sprites[6].GetFrameHeight(s_loadingHintIndex + 1);

              game_sprites[1].DrawString(GLLib.g, GetString(s_loadingHintIndex + 197),
                  DEF.SCREEN_WIDTH_D2, hintY + (DEF.LOADING_HINT_TITLE_H >> 1), 3, true);
              game_sprites[6].PaintFrame(GLLib.g, s_loadingHintIndex + 1, (DEF.SCREEN_WIDTH_D2 - w), (hintY + DEF.LOADING_HINT_TITLE_H) + (DEF.LOADING_HINT_TITLE_H >> 3), 0, 0, 0);
              // The body's centre sits half of the title band, panel height and picture height
              // below the panel top.
              cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], (GetString(s_loadingHintIndex + 202)),
                  DEF.SCREEN_WIDTH_D2, hintY + ((DEF.LOADING_HINT_TITLE_H + frameH + h) >> 1), 3, 0, hintW, 0, 20, 4);
            }

            // Loading shows a progress bar at LOADING_BAR_OFF_Y from the bottom, the wait shows
            // the key prompt.
            if (cGame1.game_getStateStep() == 0) {
              cGame1.loading_paintProgressBar(loading_iCurrentStep, loading_iTotalSteps, GLLib.s_screenHeight - DEF.LOADING_BAR_OFF_Y);
            } else if (cGame1.game_getStateStep() == 1) {
              cGame1.drawPress5(0, DEF.PRESS_ANY_KEY_BOTTOM, 33);
            }

            break;
          case 2:
            // The objective page replaces the hint for sub-step 2, with the same prompt.
            cGame1.drawObjective();
            cGame1.drawPress5(0, DEF.PRESS_ANY_KEY_BOTTOM, 33);
            break;
        }
        break;
    }
  }

  /**
   * The pause menu inside a match. Enter builds the list, remembers and stops the playing music;
   * update handles overlay answers or the sub-steps, 0 and 1 the list, 2 and 3 the objective, 4
   * and 5 the chip list. Render repaints only when redrawAll or an interrupt asks.
   */
  private static void game_handleMessage_STATE_MENU_INGAME(int event) throws Exception {
    switch (event) {
      case 0:
        menu_Init(4, MENU_INGAME_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
        cGame2.touch_menu_init(MENU_INGAME_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS, ((IMenus.MENU_WINDOW_Y) + (IMenus.MENU_BOX_HEIGHT >> 1)));
        cGame1.softkey_Init(-1, -1, true);
        redrawAll = true;
        s_animMenuStar.SetAnim(0, -1);
        cGame1.clearSelectItem();
        // remember the interrupted music so it can be resumed
        if (s_game_interruptSoundID < 0) {
          s_game_interruptSoundID = GLLibPlayer.Snd_GetCurrentSoundIndex(0);
          // Sound indices below 15 are not remembered (-1), and index 15 is replaced by s_curBgm.
          // The value is recorded only while it is still negative, so re-entering the menu keeps
          // the first one until resume clears it.
          if (s_game_interruptSoundID < 15) {
            s_game_interruptSoundID = -1;
          } else if (s_game_interruptSoundID == 15) {
            s_game_interruptSoundID = s_curBgm;
          }
        }
        GLLibPlayer.Snd_Stop(0);
        break;
      case 1: {

        if (game_bOverlayEvent == true) {
          game_bOverlayEvent = false;
          m_genericTimer = 0L;
          m_genericCounter = 1;

          // A confirmed overlay 456 returns to the main menu through loading type 2, whose step 1
          // unloads sprite slots 18 to 56, and saves the record.
          if (game_OverlayID == 456 && game_OverlayStatus == 1) {
            game_SwitchStateByLoading(7, 2);
            saveLoadRecord(0, s_curRecordIndex, true);
            break;

          }
          // A confirmed overlay 457 saves, stops all sounds, waits 500 ms, sets s_game_state to -1
          // and destroys the app.
          if (game_OverlayID == 457 && game_OverlayStatus == 1) {
            saveLoadRecord(0, s_curRecordIndex, true);
            GLLibPlayer.Snd_StopAllSounds();
            Thread.sleep(500L);
            GLLib.s_game_state = -1;
            GloftUNOG.s_Instance.destroyApp(false);
            break;
          }
          // A confirmed overlay 31 goes back to gameplay and calls initMatch for a new match.
          if (game_OverlayID == 31 && game_OverlayStatus == 1) {
            cGame1.game_SwitchState(15);
            cGame2.initMatch();
            break;
          }
        } else {
          int kUpdate = cGame2.WasAnyKeyReleased();
          switch (cGame1.game_getStateStep()) {
            case 0:
              // Step 0 rebuilds the list each time a sub-view returns to it.
              menu_Init(4, MENU_INGAME_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
              cGame1.softkey_Init(-1, -1, true);
              cGame1.game_setStateStep(1);
              break;
            case 1:
              menu_Update();
              kUpdate |= cGame2.touch_menu_update();
              // The right softkey, tested by keycode rather than by code 19, asks overlay 456 and
              // marks isPressBackKeyIGM, which lets the loading screen skip its key wait.
              if (keyReleased == GLLibConfig.keycodeRightSoftkey) {
                isPressBackKeyIGM = true;
                keyReleased = -1;
                menu_Transition = 2;
                cGame1.overlay_Confirm(456, 0, true);
                break;
              }

              if (kUpdate == 18 || kUpdate == 5 || kUpdate == 11) {
                flare = true;
                flareN = F_NUM;
              } else {
                if (flareN < 0 && flare) {
                  flare = false;
                  GLLib.s_keyLastKeyPressUntranslatedCode = -1;

                  // Item 81 resumes the match and restarts the remembered music; 416 shows the
                  // objective; 82 and 83 open overlays 31 and 456; 84 shows the chip list; 43 and
                  // 42 open states 17 and 12 with s_enterFromMainMenu false so back returns here;
                  // 47 opens overlay 457.
                  if ((menu_Current[menu_Selection] & 0x0FFFFFFF) == 81) {
                    cGame1.game_SwitchState(15);
                    GLLib.ResetKey();
                    if (s_game_interruptSoundID >= 0) {
                      playSound(0, s_game_interruptSoundID);
                      s_game_interruptSoundID = -1;
                    }
                    needFullRepaint = true;
                  } else if ((menu_Current[menu_Selection] & 0x0FFFFFFF) == 416) {
                    cGame1.game_setStateStep(2);
                  } else if ((menu_Current[menu_Selection] & 0x0FFFFFFF) == 82) {
                    menu_Transition = 2;
                    cGame1.overlay_Confirm(31, 0, true);
                  } else if ((menu_Current[menu_Selection] & 0x0FFFFFFF) == 83) {
                    menu_Transition = 2;
                    cGame1.overlay_Confirm(456, 0, true);
                  } else if ((menu_Current[menu_Selection] & 0x0FFFFFFF) == 84) {
                    cGame1.game_setStateStep(4);
                  } else if ((menu_Current[menu_Selection] & 0x0FFFFFFF) == 43) // ACHIEVEMENTS
                  {
                    cGame1.game_SwitchState(17);
                    s_enterFromMainMenu = false;
                  } else if ((menu_Current[menu_Selection] & 0x0FFFFFFF) == 42) {
                    cGame1.game_SwitchState(12);
                    s_enterFromMainMenu = false;
                  } else if ((menu_Current[menu_Selection] & 0x0FFFFFFF) == 47) {
                    menu_Transition = 2;
                    cGame1.overlay_Confirm(457, 0, true);
                  }
                  // The cursor is remembered in menu_LastIndex[4] except after resume (81) and
                  // restart (82), which reset it to 0.
                  if (((menu_Current[menu_Selection] & 0x0FFFFFFF) != 81)
                      && ((menu_Current[menu_Selection] & 0x0FFFFFFF) != 82)) {
                    menu_LastIndex[4] = menu_Selection;
                  } else {
                    menu_LastIndex[4] = 0;
                  }
                } else if (kUpdate == 19 || (GLLib.s_keyLastKeyPressUntranslatedCode == GLLibConfig.keycodeMenuAndroid)
                    || (!GLLibConfig.useKeyAccumulation && keyReleased == GLLibConfig.keycodeMenuAndroid)) {
                  // Back or the Android menu key resumes play at once without the flash, restarts
                  // the remembered music and resets the remembered cursor.
                  GLLib.s_keyLastKeyPressUntranslatedCode = -1;
                  cGame1.game_SwitchState(15);
                  GLLib.ResetKey();
                  needFullRepaint = true;
                  if (s_game_interruptSoundID >= 0) {
                    playSound(0, s_game_interruptSoundID);
                    s_game_interruptSoundID = -1;
                  }
                  menu_LastIndex[4] = 0;
                }
              }
              cGame1.menu_WindowUpdate(true);
              break;
            case 2:
              cGame1.softkey_Init(16, -1, true);
              cGame1.game_setStateStep(3);
              break;
            case 3: {
              // The objective view only watches for back, which returns to the list build step.
              int kUpdate2 = kUpdate | cGame2.touch_softkey_update();
              if (kUpdate2 == 19) {
                keyReleased = -1;
                cGame1.game_setStateStep(0);
              }
            }
            break;
            case 4:
              cGame1.softkey_Init(16, -1, true);
              cGame1.game_setStateStep(5);
              {
                if (s_rewardTableArrow == null) {
                  s_rewardTableArrow = new GLLibPlayer();
                  s_rewardTableArrow.SetSprite(game_sprites[12]);
                }
                s_rewardTableArrow.SetAnim(4, -1);// up animation
                s_rewardTableArrow.posX = DEF.SCREEN_WIDTH_D2;
                s_rewardTableArrow.posY = DEF.CHIP_LIST_UP_Y - 10;

                if (s_rewardTableArrow1 == null) {
                  s_rewardTableArrow1 = new GLLibPlayer();
                  s_rewardTableArrow1.SetSprite(game_sprites[12]);
                }
                s_rewardTableArrow1.SetAnim(3, -1);// down
                s_rewardTableArrow1.posX = DEF.SCREEN_WIDTH_D2;
                s_rewardTableArrow1.posY = DEF.CHIP_LIST_DOWN_Y + 10;

              }
              break;
            case 5: {
              int kUpdate2 = cGame2.WasAnyKeyReleased();
              int kSoftkey = kUpdate | cGame2.touch_softkey_update();
              if (kUpdate2 == 1 || kUpdate2 == 8) {
                if (s_currentSelectItem0 > 0) {
                  s_currentSelectItem0--;
                }
              } else if (kUpdate2 == 2 || kUpdate2 == 14) {
                // The chip list scrolls by rows of three: the first shown row can reach total / 3
                // - 3, so with 18 chips it goes up to 3.
                if (s_currentSelectItem0 < ((cChip.s_chipArrayUpLength + cChip.s_chipArrayDownLength) / 3) - 3) {
                  s_currentSelectItem0++;
                }
              } else if (kSoftkey == 19) {
                cGame1.game_setStateStep(0);
              }
            }
            break;
          }
          break;
        }

        break;
      }

      case 2:
        // Painting happens only on frames where redrawAll or an interrupt asks; step 3 draws the
        // objective, step 5 the chip list and the rest the menu in window style 78.
        if (redrawAll || isInterruptNotify()) {
          if (cGame1.game_getStateStep() == 3) {
            cGame1.drawObjective();
          } else if (cGame1.game_getStateStep() == 5) {
            cGame1.drawChipList();
          } else {
            cGame1.menu_Paint(GLLib.g, (IMenus.MENU_WINDOW_Y) + (IMenus.MENU_BOX_HEIGHT >> 1), 78);
          }

        }
        break;
    }
  }



 /**
  * The main menu, with sub-menus held in s_StateStep: 0 and 1 the main list, 2 and 3 single
  * player, 4 and 5 hot-seat setup, 6 and 7 difficulty, 8 and 9 the reward table. Enter destroys
  * any previous match, may play the title sound, builds the list and creates the star and pile
  * animations.
  */
 private static void game_handleMessage_STATE_MENU_MAIN( int msg) throws Exception
 {
     int key = 0;

     if( msg == 0 )
     {
         cGame2.destroyMatch(); //make sure to destroy all data of previous matches
         
         if( s_needPlayTitleSound )
             cGame.playSound( 0, 15);
         
         cGame.menu_Init( 0, MENU_MAIN_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
         cGame1.softkey_Init( -1, -1, true);

         if( s_animMenuStar == null )
         {
             s_animMenuStar = new GLLibPlayer();
             // The star is placed once, at FRAME_MENU_COLOR_FRAME_BG_COLOR_OFF + 18 and y 68;
             // later entries only restart its animation.
             s_animMenuStar.SetSprite( cGame.game_alphaSprites[ 0] );
             s_animMenuStar.posX = DEF.FRAME_MENU_COLOR_FRAME_BG_COLOR_OFF + 18;
             s_animMenuStar.posY = 68;
         }
         s_animMenuStar.SetAnim(0, -1);

         if( s_animMenuPile == null )
         {
             s_animMenuPile = new GLLibPlayer();
             s_animMenuPile.SetSprite( cGame.game_sprites[17] );
         }
         s_animMenuPile.SetAnim(0, -1);

         cGame.redrawAll = true;
     }

     if( msg == 1 )
     {
         key = cGame2.WasAnyKeyReleased();
         key |= cGame2.touch_softkey_update();

         switch( s_StateStep )
         {
             case 0:
                 // Step 0 rebuilds the main list and its touch rows whenever a sub-menu returns to
                 // it.
                 cGame.menu_Init( 0, MENU_MAIN_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
                 cGame2.touch_menu_init( MENU_MAIN_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS, IMenus.MENU_WINDOW_Y+(IMenus.MENU_BOX_HEIGHT>>1));
                 cGame1.softkey_Init( -1, -1, true);
                 cGame1.game_setStateStep( 1);
                 break;

             case 1: //MENU MAIN
                 if( cGame.game_bOverlayEvent )
                 {
                     cGame.game_bOverlayEvent = false;
                     cGame.m_genericTimer = 0;
                     cGame.m_genericCounter = 1;

                     // A confirmed overlay 30 stops sounds, waits 500 ms, sets s_game_state to -1
                     // and destroys the app; a confirmed 524 waits 500 ms and calls notifyPaused.
                     if( cGame.game_OverlayID == 30 && cGame.game_OverlayStatus == 1)
                     {
                         GLLibPlayer.Snd_StopAllSounds();
                         Thread.sleep(500);
                         GLLib.s_game_state = -1;
                         GloftUNOG.s_Instance.destroyApp(false);
                         return;
                     }
                     else
                     if( cGame.game_OverlayID == 524 && cGame.game_OverlayStatus == 1)
                     {
                         Thread.sleep(500);
                         GLLib.s_application.notifyPaused();
                         return;
                     }
                     break;
                 }

                 key |= cGame2.touch_menu_update();
                 menu_Update();

                 // Back opens the 524 confirmation at once, without a flash.
                 if( key == 19 )
                 {
                     menu_Transition = 2;
                     cGame1.overlay_Confirm( 524, 0, true);
                     keyReleased = -1; //clear key
                     return;
                 }

                 if( key == 18 || key == 5 || key == 11 )
                 {
                     flare = true; //start flare
                     flareN = F_NUM;
                 }
                 else
                if( flareN < 0 && flare )
                {
                    flare = false; //done flare

                    // Item 34 opens state 9 and 57 opens career (8) in match mode 1, each after
                    // saveLoadRecord(1, …); 38 goes to the hot-seat setup, 60 to the reward table,
                    // 42 and 43 to states 12 and 17 marked as from the main menu, 45 to about and
                    // 47 to overlay 30. Any other item opens IGP (20) and stops the music.
                    if((menu_Current[menu_Selection]&0xFFFFFFF) == 34)
                    {
                        cGame1.game_SwitchState( 9);
                        cGame.saveLoadRecord( 1, cGame.s_curRecordIndex, false);
                    }
                    else
                    if ((menu_Current[menu_Selection]&0xFFFFFFF) == 57)
                    {
                        cGame1.game_SwitchState( 8);
                        cGame2.setMatchMode( 1);
                        cGame.saveLoadRecord( 1, cGame.s_curRecordIndex, false);
                    }
                    else
                    if ((menu_Current[menu_Selection]&0xFFFFFFF) == 38)
                    {
                        cGame1.game_setStateStep( 4);
                        // Menu 7's remembered index is set to 4 before step 4 builds menu 7.
                        menu_LastIndex[7] = 4;
                    }
                    else
                    if ((menu_Current[menu_Selection]&0xFFFFFFF) == 60)
                        cGame1.game_setStateStep( 8);
                    else
                    if ((menu_Current[menu_Selection]&0xFFFFFFF) == 42)
                    {
                        cGame1.game_SwitchState( 12);
                        s_enterFromMainMenu = true;
                    }
                    else
                    if ((menu_Current[menu_Selection]&0xFFFFFFF) == 43)
                    {
                        cGame1.game_SwitchState( 17);
                        s_enterFromMainMenu = true;
                    }
                    else
                    if ((menu_Current[menu_Selection]&0xFFFFFFF) == 45)
                        cGame1.game_SwitchState( 16);
                    else
                    if ((menu_Current[menu_Selection]&0xFFFFFFF) == 47 )
                    {
                        menu_Transition = 2;
                        cGame1.overlay_Confirm( 30, 0, true);
                    }
                    else
                    {
                        cGame1.game_SwitchState( 20);
                        stopSound( 0);
                    }

                    // The cursor position is remembered for menu 0 after every item choice.
                    menu_LastIndex[0] = menu_Selection;
                }
                break;

            case 2://MENU SINGLE PLAYER
                // Steps 2, 4, 6 and 8 each build their menu and touch rows for one frame, then the
                // next odd step reads input.
                cGame1.softkey_Init( 16, 14, true);
                cGame.menu_Init( 6, MENU_SINGLE_PLAYER_DEF, 2);
                cGame2.touch_menu_init( MENU_SINGLE_PLAYER_DEF, 2, IMenus.MENU_WINDOW_Y+(IMenus.MENU_BOX_HEIGHT>>1));
                cGame1.game_setStateStep( 3);//next...
                break;

            case 3:
                key |= cGame2.touch_menu_update();
                menu_Update();//check event for menu
                if( key == 18 || key == 5 || key == 11 )
                {
                    flare = true; //start flare
                    flareN = F_NUM;
                }
                else
                if( flareN < 0 && flare )
                {
                    flare = false; //done flare

                    // Item 57 starts a career in match mode 1 and 58 opens state 9.
                    if( (menu_Current[menu_Selection]&0xFFFFFFF) == 57 )
                    {
                        cGame1.game_SwitchState( 8);
                        cGame2.setMatchMode( 1);
                        cGame.saveLoadRecord( 1, cGame.s_curRecordIndex, false);
                    }
                    else
                    if( (menu_Current[menu_Selection]&0xFFFFFFF) == 58 )
                         cGame1.game_SwitchState( 9);
                }
                else
                if( key == 19 )
                     cGame1.game_setStateStep( 0);//back
                break;

           case 4://player hotseat
               cGame1.softkey_Init( 16, 14, true);
               cGame.menu_Init( 7, MENU_MUL_PLAYER_DEF, IMenus.MENU_MUL_PLAYER_MAX_VISIBLE_ITEMS);
               cGame2.touch_menu_init( MENU_MUL_PLAYER_DEF, IMenus.MENU_MUL_PLAYER_MAX_VISIBLE_ITEMS, IMenus.MENU_WINDOW_Y+(IMenus.MENU_BOX_HEIGHT>>1));
               cGame1.game_setStateStep( 5);//next...
               break;

           case 5:
               key |= cGame2.touch_menu_update();
               menu_Update();//check event for menu

               if( key == 18 || key == 5 || key == 11 )
               {
                   flare = true; //start flare
                   flareN = F_NUM;
               }
               else
               if( flareN < 0 && flare )
               {
                   flare = false; //done flare

                   // Item 62 starts a hot-seat match through loading with rule value 32. Each seat
                   // then gets string 140 when its type is 1, otherwise its own string 348 + seat,
                   // and its seat number as icon colour.
                   if((menu_Current[menu_Selection]&0xFFFFFFF) == 62 )
                   {
                        //prepare playing data
                        cGame.game_SwitchStateByLoading( 15, 1, 3, 32, true);
                        cGame2.getOtherPlayer();//prepare opponent
                        //set up player names and icon colors
                        for( int i=0; i<4; i++)
                        {
                            if( s_hotSeatPlayerType[i] == 1)
                               s_playerName[i] = cGame.GetString(140);
                            else
                               s_playerName[i] = cGame.GetString( 348+i);

                            s_playerIconColor[i] = i;
                        }
                       break;
                   }
                   else
                   {
                       // Other items cycle their seat's type 0, 1, 2, 0. A seat of type 0 may
                       // change only while at least three seats are type 0: with types 0, 0, 1, 2
                       // neither type-0 seat can change.
                       if( s_hotSeatPlayerType[menu_Selection] == 0 )
                       {
                           int count = 0;
                           for( int i=0; i<4; i++)
                               if( s_hotSeatPlayerType[i]==0) count++;
                           if( count < 3) break;//keep at least two players of type 0
                       }

                       s_hotSeatPlayerType[menu_Selection]++;
                       s_hotSeatPlayerType[menu_Selection] %= 3;
                       // The item's string id becomes 128 + seat * 3 + type, three consecutive
                       // label strings per seat: seat 2 with type 1 is 135.
                       MENU_MUL_PLAYER_DEF[menu_Selection] = 128 + (menu_Selection*3) + s_hotSeatPlayerType[menu_Selection];
                       cGame1.menu_ChangeItems( MENU_MUL_PLAYER_DEF);
                   }
               }
               else
               if( key == 19 )
               {
                   cGame1.game_setStateStep( 0);//back
                   keyReleased = -1; //clear key
               }
               break;

           case 6:
               cGame.menu_Init( 8, MENU_DIFFICULT_DEF, 3);
               cGame2.touch_menu_init( MENU_DIFFICULT_DEF, 3, IMenus.MENU_WINDOW_Y+(IMenus.MENU_BOX_HEIGHT>>1));
               cGame1.game_setStateStep(7);
               cGame1.softkey_Init( 16, 14, true);
               break;

           case 7:
               {
                   key |= cGame2.touch_menu_update();
                   menu_Update();//check event for menu

                   if( key == 18 || key == 5 || key == 11 )
                   {
                       flare = true; //start flare
                       flareN = F_NUM;
                   }
                   else
                   if( flareN < 0 && flare )
                   {
                       flare = false; //done flare

                       // If none of 68 to 70 matches, the previous difficulty stays and the match
                       // still starts.
                       if((menu_Current[menu_Selection]&0xFFFFFFF) == 68 )
                           cGame2.setDifficulty( 0);
                       else
                       if((menu_Current[menu_Selection]&0xFFFFFFF) == 69 )
                           cGame2.setDifficulty( 1);
                       else
                       if((menu_Current[menu_Selection]&0xFFFFFFF) == 70 )
                           cGame2.setDifficulty( 2);

                       // Starts a single match through loading with rule value 32, then prepares
                       // the opponents with getOtherPlayer.
                       cGame.game_SwitchStateByLoading( 15, 1, 0, 32, false);
                       cGame2.getOtherPlayer();//prepare opponent
                   }
                   else
                   if( key == 19 )
                   {
                       cGame1.game_setStateStep( 0);//back
                       keyReleased = -1;//clear key
                   }
                   break;
               }

          case 8://reward table
          {
              if( s_rewardTableArrow == null )
              {
                  s_rewardTableArrow = new GLLibPlayer();
                  s_rewardTableArrow.SetSprite( cGame.game_sprites[ 12] );
              }
              if( s_rewardTableArrow1 == null )
              {
                  s_rewardTableArrow1 = new GLLibPlayer();
                  s_rewardTableArrow1.SetSprite( cGame.game_sprites[ 12] );
              }

              s_rewardTableArrow.posX = DEF.SCREEN_WIDTH_D2 ;
              s_rewardTableArrow.posY = DEF.SCREEN_HEIGHT_D2 ;
              s_rewardTableArrow.SetAnim( 4, -1);
              s_rewardTableArrow1.SetAnim( 3, -1);

              // The reward table has 30 entries with DEF.CAREER_MENU_DISPLAY_REWARD_CUPS_MAX
              // visible, and touch rows inside the REWARDCUPS rectangle.
              cGame.menu_Init( -1, 0, 30, DEF.CAREER_MENU_DISPLAY_REWARD_CUPS_MAX);
              cGame2.touch_menuRecords_init( 30, DEF.CAREER_MENU_DISPLAY_REWARD_CUPS_MAX,
                                            REWARDCUPS_X, REWARDCUPS_Y, REWARDCUPS_W, REWARDCUPS_H);
              
              cGame1.game_setStateStep( 9);
              cGame1.softkey_Init( 16, -1, true);
          }
              break;

          case 9:
          {
              key |= cGame2.touch_menu_update();
              menu_Update();
              
              if( key == 19 )
              {
                  keyReleased = -1;
                  cGame1.game_setStateStep( 0);
                  cGame.menu_Init( 0, MENU_MAIN_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
                  cGame1.softkey_Init( -1, 14, true);
                  cGame.playSound( 0, 6);
              }
              break;
          }

          default:
             break;
         } //switch
         cGame1.menu_WindowUpdate( true);
     }

     if( msg == 2 )
     {
         // A redraw request from IGP becomes a full redraw for this frame and is then cleared.
         if( igp_request_redraw == true )
         {
             redrawAll = true;
             igp_request_redraw = false;
         }

         if( s_StateStep == 9 )
         {
             //paint reward table
             cGame1.fillUnoBg( 10,4);
             int img_w = game_sprites[12].GetFrameWidth( 5 );

             int _x = DEF.SCREEN_WIDTH_D2 + s_frameRect[0] + 5;//panel
             int _y = DEF.SCREEN_HEIGHT_D2 + s_frameRect[1];
             int _h = s_frameRect[3];

             s_rewardTableArrow.posX = DEF.SCREEN_WIDTH_D2 ;
             s_rewardTableArrow.posY = _y + 3;
             s_rewardTableArrow1.posX = DEF.SCREEN_WIDTH_D2 ;
             s_rewardTableArrow1.posY = _y + _h - 3;

             //arrows and frame
             if( menu_Selection != 0)
             {
                 s_rewardTableArrow.Render();
                 s_rewardTableArrow.Update( GLLib.s_game_frameDT );
             }

             //arrows and frame
             if( menu_Selection != menu_NumItems-1 )
             {
                 s_rewardTableArrow1.Render();
                 s_rewardTableArrow1.Update( GLLib.s_game_frameDT );
             }

             int rowY = _y + DEF.REWARD_CUPS_OFF_Y;

             // At most menu_MaxItemsShown rows are drawn, starting at menu_StartIndex and spaced
             // REWARD_CUPS_INTERVAL_Y apart.
             int nMaxItems = menu_NumItems < menu_MaxItemsShown ? menu_NumItems : menu_MaxItemsShown;
             for( int i=0; i < nMaxItems; i++)
             {
                 int item = (menu_StartIndex + i)%menu_NumItems ;

                 if( item >= 0)
                 {
                     if( item == menu_Selection )
                     {
                         game_sprites[12].PaintFrame( GLLib.g, 5 ,
                                                                   DEF.SCREEN_WIDTH_D2,
                                                                   rowY, 0,0,0);
                     }

                     // A locked achievement shows REWARD_GAME_FRAME_LOCK of sprite 15 instead of
                     // its own frame, item.
                     if( cGame1.isAchievementLocked( item))
                         game_sprites[15].PaintFrame( GLLib.g, REWARD_GAME_FRAME_LOCK, _x + 40, rowY + 0, 0, 0, 0);
                     else
                         game_sprites[15].PaintFrame( GLLib.g, item, _x + 40, rowY + 0, 0, 0, 0);

                     // Each row's description is string 458 + item, wrapped to frame 5's width
                     // minus 80.
                     cGame2.DrawMultiLineText( GLLib.g, game_sprites[5], GetString( 458+item),
                                               _x+195, rowY + 0, 3, 0, img_w-80,
                                               0, 20, 2);
                 }
                 rowY += DEF.REWARD_CUPS_INTERVAL_Y;
             }

             //scroll bar
             int sbH  = game_sprites[12].GetFrameHeight( 102 );
             // The track is the panel height less 30 px and the thumb height, and steps is the
             // number of scroll positions beyond the first window.
             int thumbTravel = _h - 30 - sbH;
             int steps = menu_NumItems - DEF.CAREER_MENU_DISPLAY_REWARD_CUPS_MAX;
             int thumbStep   = thumbTravel / steps;
             int scrollPosX   = (DEF.SCREEN_WIDTH_D2) + (s_frameRect[2]>>1) - (DEF.SCREEN_WIDTH==640?11 : 9);
             // Spreads the thumb over thumbTravel pixels. With thumbTravel 100, steps 4 and
             // menu_StartIndex 2, the thumb sits 50 px below _y + 15.
             int scrollPosY   = thumbTravel*menu_StartIndex/steps + (_y + 15);
             // The clamp target equals the position of the last step, so the thumb always ends
             // exactly 15 px above the panel bottom.
             scrollPosY = scrollPosY + thumbStep > _y + _h - 15 -sbH ?
                        _y + _h - 15 -sbH : scrollPosY;
             game_sprites[12].PaintFrame( GLLib.g, 102, scrollPosX, scrollPosY, 0,0,0);
         }

         else
         {
             // Window style per step: 33 for the main list, 1 for single player, 2 for the
             // hot-seat list and 12 for difficulty; any other step keeps 33.
             int windowCat = 33;

             switch( s_StateStep)
             {
                 case 1: windowCat = 33; break;
                 case 3: windowCat = 1; break;
                 case 5: windowCat = 2; break;
                 case 7: windowCat = 12; break;
             }
             cGame1.menu_Paint( GLLib.g, IMenus.MENU_WINDOW_Y+(IMenus.MENU_BOX_HEIGHT>>1), windowCat);

         }
     }

 }



	/**
	 * Runs one phase of the options menu state, chosen by msg: 0 sets up on entry, 1 runs the logic
	 * for the current step, 2 paints. Steps 0-1 are the options list, 2-3 the profile submenu, and
	 * 4-5 the record list.
	 */
	private static void game_handleMessage_STATE_MENU_OPTIONS(final int msg) throws Exception
    {
        // Enter asks for a full redraw and restarts the pile animation that marks the current
        // record in the record list.
        if (msg == 0) {
            cGame.redrawAll = true;

            if (cGame.s_animMenuPile == null) {
                cGame.s_animMenuPile = new GLLibPlayer();
                cGame.s_animMenuPile.SetSprite(cGame.game_sprites[17]);
            }

            cGame.s_animMenuPile.SetAnim(0, -1);
        }

        if (msg == 1) { // logic
            if (cGame.game_bOverlayEvent) {
                cGame.game_bOverlayEvent = false;
                cGame.m_genericTimer = 0L;
                cGame.m_genericCounter = 1;

                // A confirmed overlay 74 calls saveLoadRecord(2, …) on the selected record. If
                // s_recordNum is then 0, player selection starts with default values; otherwise
                // the profile values are reloaded and the cursor reset.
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
                final int key = cGame2.WasAnyKeyReleased() | cGame2.touch_softkey_update();
                switch (cGame1.game_getStateStep()) {
                    case 0: {
                        // From the main menu the list is MENU_OPTIONS_DEF with one extra visible
                        // row; in game it is INGAME_OPTIONS_DEF. The touch rows use
                        // MENU_MAX_VISIBLE_ITEMS either way.
                        final boolean fromMainMenu = cGame.s_enterFromMainMenu;
                        int extraRows = 0;
                        if (fromMainMenu) {
                            ++extraRows;
                        }
                        cGame.menu_Init(1, fromMainMenu ? cGame.MENU_OPTIONS_DEF : cGame.INGAME_OPTIONS_DEF, extraRows + DEF.OPTION_MAX_VISIBLE_ITEMS);

                        cGame2.touch_menu_init(fromMainMenu ? cGame.MENU_OPTIONS_DEF : cGame.INGAME_OPTIONS_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1));
                        cGame1.softkey_Init(16, 14, true);
                        cGame1.game_setStateStep(1);
                        break;
                    }
                    case 1: {
                        final int menuKey = key | cGame2.touch_menu_update();
                        menu_Update();
                        if (menuKey == 18 || menuKey == 5 || menuKey == 11) {
                            cGame.flare = true;
                            cGame.flareN = cGame.F_NUM;
                            break;
                        }
                        if (cGame.flareN < 0 && cGame.flare) {
                            cGame.flare = false;
                            // Item 24 toggles sound: turning it off stops the music first; turning
                            // it on sets allow_snd_play and plays sound 15 from the main menu or
                            // sound 9 in game.
                            if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 24) {
                                if (cGame.isSoundEnabled()) {
                                    cGame.stopSound(0);
                                    setSoundEnabled(false);
                                    break;
                                }
                                cGame.allow_snd_play = true;
                                setSoundEnabled(true);
                                if (cGame.s_enterFromMainMenu) {
                                    cGame.playSound(0, 15);
                                    break;
                                }
                                cGame.playSound(0, 9);
                                break;
                            }
                            else if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 388) { // browse card
                                // Each rule toggle, item 388 or 389, is saved as soon as it
                                // changes.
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
                            if (menuKey == 19) {
                                cGame.keyReleased = -1;

                                // Back returns to whichever menu opened options and saves the
                                // record.
                                if (cGame.s_enterFromMainMenu) {
                                    cGame1.game_SwitchState(7);
                                }
                                else {
                                    cGame1.game_SwitchState(14);
                                }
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
                        final int menuKey = key | cGame2.touch_menu_update();
                        menu_Update();

                        // On item 394 the second softkey is hidden once three records exist, the
                        // same limit at which confirm on it is ignored and menu_Update steps over
                        // it.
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
                        if (menuKey == 18 || menuKey == 5 || menuKey == 11) {
                            // Items 391 to 393 open the record list (step 4) and store the cursor
                            // position in menu_LastIndex[2]; step 5 reads it: 0 switches to a
                            // record, 1 edits one in player selection, 2 asks overlay 74 about it.
                            if ((cGame.menu_Current[cGame.menu_Selection] & 0xFFFFFFF) == 391) {
                                cGame1.game_setStateStep(4);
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
                            if (menuKey == 19) {
                                cGame1.game_setStateStep(0);
                                cGame.keyReleased = -1;
                                break;
                            }
                            break;
                        }
                    }
                    case 4: {
                        // Record list: 3 rows with 3 visible, touch rows from the MENURECORDS
                        // rectangle, and loadProfileRecordValue filling the arrays step 5's render
                        // reads.
                        cGame.menu_Init(-1, 0, 3, 3);
                        cGame2.touch_menuRecords_init(3, 3, cGame.MENURECORDS_X, cGame.MENURECORDS_Y, cGame.MENURECORDS_W, cGame.MENURECORDS_H);
                        cGame1.softkey_Init(16, 14, true);
                        cGame1.game_setStateStep(5);
                        cGame2.loadProfileRecordValue();
                        break;
                    }
                    case 5: {
                        final int menuKey = key | cGame2.touch_menu_update();
                        // The cursor stays among existing records: up stops at 0, down at
                        // s_recordNum - 1.
                        if (menuKey == 1 || menuKey == 8) {
                            if (cGame.menu_Selection > 0) {
                                --cGame.menu_Selection;
                                break;
                            }
                            break;
                        }
                        else if (menuKey == 2 || menuKey == 14) {
                            if (cGame.menu_Selection < cGame.s_recordNum - 1) {
                                ++cGame.menu_Selection;
                            }
                        }
                        else if (menuKey != 18 && menuKey != 5 && menuKey != 11) {
                            // Back returns to the profile submenu, rebuilding it and calling
                            // saveLoadRecord(1, s_curRecordIndex, false).
                            if (menuKey == 19) {
                                cGame.keyReleased = -1;
                                cGame1.game_setStateStep(2);
                                cGame.menu_Init(2, cGame.MENU_OPTIONS_PROFILE_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
                                cGame.saveLoadRecord(1, cGame.s_curRecordIndex, false);
                            }
                        }
                        else if (cGame.menu_LastIndex[2] == 0) {
                            // Switching calls saveLoadRecord(1, …) on the chosen record, makes it
                            // s_curRecordIndex and saves under that index.
                            cGame.saveLoadRecord(1, cGame.menu_Selection, false);
                            cGame.saveLoadRecord(0, cGame.s_curRecordIndex = (byte)cGame.menu_Selection, true);
                            cGame1.game_setStateStep(2);
                            cGame.menu_Init(2, cGame.MENU_OPTIONS_PROFILE_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
                        }
                        else if (cGame.menu_LastIndex[2] == 1) {
                            // Editing calls saveLoadRecord(1, …) on the chosen record and opens
                            // player selection, which later writes back to menu_Selection's
                            // record.
                            cGame.saveLoadRecord(1, cGame.menu_Selection, false);
                            cGame1.game_SwitchState(10);
                        }
                        else if (cGame.menu_LastIndex[2] == 2) {
                            // Position 2 asks for confirmation with overlay 74; the answer is
                            // handled at the top of this update.
                            cGame.menu_Transition = 2;
                            cGame1.overlay_Confirm(74, 0, true);
                        }
                        break;
                    }
                }
            }
            cGame1.menu_WindowUpdate(true);
        }
        if (msg == 2) { // paint
            if (cGame1.game_getStateStep() == 5) {
                cGame1.fillUnoBg(6, 16);

                final int frameX = DEF.SCREEN_WIDTH_D2 + cGame.s_frameRect[0];
                final int frameY = DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[1];
                // This is the y of row 0: frameY plus half the frame height, minus one interval. Row
                // k sits at firstRowY + OPTION_PROFILE_RECORD_INTERVAL * k. For example, with an
                // interval of 40 the third row is at firstRowY + 80.
                final int firstRowY = (cGame.s_frameRect[3] >> 1) + frameY - DEF.OPTION_PROFILE_RECORD_INTERVAL;
                for (int row = 0; row < cGame.s_recordNum; ++row) {

                    // the record locate frame
                   if (row == cGame.menu_Selection) {
                        cGame.game_sprites[12].PaintFrame(GLLib.g, 17, DEF.SCREEN_WIDTH_D2, firstRowY + DEF.OPTION_PROFILE_RECORD_INTERVAL * row, 0, 0, 0);
                    }

                    // Draw record item information
                    cGame.game_sprites[13].SetCurrentPalette(cGame.s_recordPlayerColorIndex[row]);
                    cGame.game_sprites[13].PaintFrame(GLLib.g, cGame.s_recordPlayerIconIndex[row], frameX + DEF.PROFILE_ICON_OFF_X, frameY + DEF.PROFILE_ICON_OFF_Y + DEF.OPTION_PROFILE_RECORD_INTERVAL * row, 0, 0, 0);
                    int iconH = cGame.game_sprites[13].GetFrameHeight(cGame.s_recordPlayerIconIndex[row]);
                    cGame.game_sprites[3].SetCurrentPalette(cGame.s_recordPlayerColorIndex[row]);

                    // Name
                    cGame.game_sprites[3].DrawString(GLLib.g, cGame.s_recordPlayerName[row].trim(), frameX + DEF.PROFILE_ICON_OFF_X, iconH + (frameY + DEF.PROFILE_ICON_OFF_Y + DEF.OPTION_PROFILE_RECORD_INTERVAL * row), 33, true);
                    // Difficulty is drawn only for records whose career entry state is 2 or more,
                    // as string 68 + difficulty.
                    if (cGame.s_recordPlayerEnterCareerState[row] >= 2) {
                      // Difficulty
                        cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(cGame.s_recordPlayerDifficult[row] + 68), frameX + DEF.PROFILE_VALUE_OFF_OFF_X, frameY + 23 + DEF.OPTION_PROFILE_RECORD_INTERVAL * row, 3, true);
                    }

                    cGame.game_sprites[1].SetCurrentPalette(4);
                    cGame.game_sprites[1].DrawString(GLLib.g, new StringBuffer().append("").append(cGame.s_recordPlayerScore[row]).toString(), frameX + DEF.PROFILE_VALUE_OFF_OFF_X, frameY + DEF.PROFILE_SCORE_OFF_Y + DEF.OPTION_PROFILE_RECORD_INTERVAL * row, 3, true);
                    cGame.game_sprites[1].SetCurrentPalette(0);

                    // menu Pipe animation
                    if (row == cGame.s_curRecordIndex) {
                        cGame.s_animMenuPile.posX = DEF.OPTION_PROFILE_MENUPIPE_OFFX;
                        cGame.s_animMenuPile.posY = DEF.OPTION_PROFILE_RECORD_INTERVAL * row + firstRowY - (cGame.game_sprites[17].GetAFramesOY(0) >> 1);
                        cGame.s_animMenuPile.Update(GLLib.s_game_frameDT);
                        cGame.s_animMenuPile.Render();
                    }
                }
            }
            else if (cGame1.game_getStateStep() >= 2) {
                cGame.s_animMenuPile.SetAnim(0, -1);
                cGame1.menu_Paint(GLLib.g, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1), 6);
            }
            else {
                cGame.s_animMenuPile.SetAnim(0, -1);
                cGame1.menu_Paint(GLLib.g, IMenus.MENU_WINDOW_Y + (IMenus.MENU_BOX_HEIGHT >> 1), 3);
            }
        }
    }

    /**
     * Runs one phase of the player-selection state per call: msg 0 initialises, 1 handles
     * input, 2 paints and 3 releases memory. s_playerSelState steps through name entry (0), icon
     * choice (1) and colour choice (2). Confirm moves forward one step and code 19 moves back one
     * step.
     */
    private static void game_handleMessage_STATE_PLAYER_SEL(int msg) throws Exception
    {
        int key = 0;

        //init
        if (msg == 0)
        {
            // Sprites 34, 14 and alpha sprite 1 load only into empty slots, and exit frees all
            // three, so each visit loads them again.
            cGame.s_record_loaded = false;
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
                // Palette entry 0 of the alpha sprite is set to 0xffffff right after loading.
                cGame.game_alphaSprites[1].ModifyPalette(0, 0xffffff);
                GLLib.Pack_Close();
            }

            if (cGame.s_selIcon == null)
            {
                cGame.s_selIcon = new GLLibPlayer();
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
            // Back (19) is ignored at zero records, and softkey 16 is left out then; with records
            // both softkeys show.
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
        if (msg == 3)
        {
            cGame.game_sprites[34] = null;
            cGame.game_sprites[14] = null;
            cGame.game_alphaSprites[1] = null;

            cGame.s_selIcon = null;
            cGame.s_selColorArrow = null;

            // Exit also calls saveLoadRecord(1, s_curRecordIndex, false) after freeing the sprites
            // and players.
            cGame.saveLoadRecord(1, cGame.s_curRecordIndex, false);
        }

        //handle key
        if (msg == 1)
        {
            key |= cGame2.WasAnyKeyReleased();
            key |= cGame2.touch_softkey_update();

            /************** inputname *****************/
            if (cGame.s_playerSelState == 0)
            {
                // bIsNameTyped is taken before this frame's input, so the ok key needs letters
                // that were already there at the start of the frame.
                boolean bIsNameTyped = cGame._strPlayerName.trim().length() == 0 ? false : true;

                key |= cGame2.touch_name_update();
                // The on-screen keyboard has 28 keys in rows of 10, 10 and 8, indices 0 to 27. Up
                // needs index 10 or more and down 17 or less, so from 17 down reaches 27, the last
                // key; codes 3 or 10 and 4 or 12 move through all 28 in order.
                if (key == 1 || key == 8)
                {
                    if (cGame.s_currentSelectItem1 >= 10)
                    {
                        cGame.s_currentSelectItem1 -= 10;
                    }
                }
                else if (key == 2 || key == 14)
                {
                    if (cGame.s_currentSelectItem1 <= 17)
                    {
                        cGame.s_currentSelectItem1 += 10;
                    }
                }
                else if (key == 3 || key == 10)
                {
                    if (cGame.s_currentSelectItem1 > 0)
                    {
                        cGame.s_currentSelectItem1--;
                    }
                }
                else if (key == 4 || key == 12)
                {
                    if (cGame.s_currentSelectItem1 < 27)
                    {
                        cGame.s_currentSelectItem1++;
                    }
                }
                else if (key == 18 && cGame._strPlayerName.trim().length() > 0)
                {
                    cGame.s_playerName[0] = cGame._strPlayerName.trim();

                    cGame.s_playerSelState += 1;
                    cGame1.softkey_Init(16, 14, true);
                }
                else if (key == 5 || key == 11)
                {
                    int sound_id = 7;
                    // The key index picks from the same 28-character layout the grid draws: index
                    // 19 is U+2640 (9792) and index 27 is U+2642 (9794), the two compared below.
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
                        // Delete removes the character before the cursor: the rest shifts left one
                        // place and slot 5 becomes a space. With "ABCDE " and the cursor at 3, the
                        // name becomes "ABDE  " and the cursor 2; at cursor 0 the first character
                        // goes.
                        if (cGame.s_currentSelectItem0 > 0)
                        {
                            System.arraycopy(cGame._playerName, cGame.s_currentSelectItem0, cGame._playerName, cGame.s_currentSelectItem0 - 1, 6 - cGame.s_currentSelectItem0);
                            cGame._playerName[5] = ' ';
                            cGame._strPlayerName = new String(cGame._playerName);
                            cGame.s_currentSelectItem0--;
                        }
                        else if (cGame.s_currentSelectItem0 == 0)
                        {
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
                        // Letters are written only for indices below 27 and while the cursor is
                        // under 6, so a name holds at most 6 characters and the cursor then rests
                        // at 6.
                        if (cGame.s_currentSelectItem1 < 27)
                        {
                            if (cGame.s_currentSelectItem0 < 6)
                            {
                                cGame._playerName[cGame.s_currentSelectItem0++] = curChar;
                                cGame._strPlayerName = new String(cGame._playerName);
                            }
                            if (cGame.s_currentSelectItem0 >= 6)
                            {
                                cGame.s_currentSelectItem0 = 6;
                            }
                        }
                    }
                    // Sound 7 plays for every key, sound 9 when ok accepts the name.
                    cGame.playSound(0, sound_id);

                }
                else if (key == 18)
                {
                    // empty name: move the selection to the ok key
                    cGame.s_currentSelectItem1 = 27;
                }
                else if (key == 19)
                {
                    // Back leaves for options only when a record exists, reading the current one
                    // before it goes.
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
                key |= cGame2.touch_icon_update();
                // The icon grid has 16 icons, 0 to 15, in rows of 4. Each move steps once and, if
                // it lands on a locked icon, searches on in the same direction for an unlocked
                // one; with none the step is undone, so the cursor stays on an unlocked icon.
                if (key == 1 || key == 8)
                {
                    if (cGame.s_selIndex >= 4)
                    {
                        final int iconLine = 4;
                        cGame.s_selIndex -= iconLine;
                        cGame.playSound(0, 7);
                        if (cGame1.isIconLock(cGame.s_selIndex))
                        {
                            boolean bFind = false;
                            for (int lastIndex = cGame.s_selIndex - iconLine; lastIndex >= 0; lastIndex -= iconLine)
                            {
                                if (!cGame1.isIconLock(lastIndex))
                                {
                                    bFind = true;
                                    cGame.s_selIndex = lastIndex;
                                    cGame.playSound(0, 7);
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
                else if (key == 3 || key == 10)
                {
                    if (cGame.s_selIndex > 0)
                    {
                        cGame.s_selIndex--;
                        cGame.playSound(0, 7);
                        if (cGame1.isIconLock(cGame.s_selIndex))
                        {
                            boolean bFind = false;
                            for (int lastIndex = cGame.s_selIndex - 1; lastIndex >= 0; lastIndex--)
                            {
                                if (!cGame1.isIconLock(lastIndex))
                                {
                                    bFind = true;
                                    cGame.s_selIndex = lastIndex;
                                    cGame.playSound(0, 7);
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
                else if (key == 2 || key == 14)
                {
                    final int iconLine = 4;
                    // Down works only from the top three rows, index below 12 (15 - 3).
                    if (cGame.s_selIndex < 15 - (iconLine - 1))
                    {
                        cGame.s_selIndex += iconLine;
                        cGame.playSound(0, 7);
                        if (cGame1.isIconLock(cGame.s_selIndex))
                        {
                            boolean bFind = false;
                            for (int lastIndex = cGame.s_selIndex + iconLine; lastIndex <= 15; lastIndex += iconLine)
                            {
                                if (!cGame1.isIconLock(lastIndex))
                                {
                                    bFind = true;
                                    cGame.s_selIndex = lastIndex;
                                    cGame.playSound(0, 7);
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
                else if (key == 4 || key == 12)
                {
                    if (cGame.s_selIndex < 15)
                    {
                        cGame.s_selIndex++;
                        cGame.playSound(0, 7);
                        if (cGame1.isIconLock(cGame.s_selIndex))
                        {
                            boolean bFind = false;
                            for (int lastIndex = cGame.s_selIndex + 1; lastIndex <= 15; lastIndex++)
                            {
                                if (!cGame1.isIconLock(lastIndex))
                                {
                                    bFind = true;
                                    cGame.s_selIndex = lastIndex;
                                    cGame.playSound(0, 7);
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
                else if (key == 18 || key == 5 || key == 11)
                {
                    cGame.playSound(0, 9);
                    // setPlayerIcon stores the chosen icon in s_playerIconIndex; colour choice
                    // starts with no colour picked, so confirm is ignored there until a direction
                    // code is pressed.
                    cGame2.setPlayerIcon(cGame.s_playerIconIndex, cGame.s_selIndex);
                    cGame.s_playerSelState += 1;

                    cGame.s_bChooseColor = false;
                    cGame1.softkey_Init(16, -1, true);
                    cGame.last_changeColor_key = 0;
                }
                else if (key == 19)
                {
                    cGame.s_playerSelState -= 1;
                    // Going back to name entry calls initInputName and restores the softkeys used
                    // on entry.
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

                key |= cGame2.touch_selectColor_update();
                // Each direction code picks one colour: 3 or 10 picks 1, 1 or 8 picks 2, 4 or 12
                // picks 3, 2 or 14 picks 0.
                if (key == 3 || key == 10)
                {
                    cGame.s_bChooseColor = true;
                    cGame.s_selIndex = 1;
                    cGame.playSound(0, 7);
                    cGame1.softkey_Init(16, 14, true);
                }
                else if (key == 1 || key == 8)
                {
                    cGame.s_bChooseColor = true;
                    cGame.s_selIndex = 2;
                    cGame.playSound(0, 7);
                    cGame1.softkey_Init(16, 14, true);
                }
                else if (key == 4 || key == 12)
                {
                    cGame.s_bChooseColor = true;
                    cGame.s_selIndex = 3;
                    cGame.playSound(0, 7);
                    cGame1.softkey_Init(16, 14, true);
                }
                else if (key == 2 || key == 14)
                {
                    cGame.s_bChooseColor = true;
                    cGame.s_selIndex = 0;
                    cGame.playSound(0, 7);
                    cGame1.softkey_Init(16, 14, true);
                }
                else if (cGame.s_bChooseColor && (key == 18 || key == 5 || key == 11))
                {
                    cGame2.setPlayerIcon(cGame.s_playerIconColor, cGame.s_selIndex);

                    // With no records, finishing creates and saves record 0, then goes to the main
                    // menu, or to options when menu_LastIndex[2] is 2. Otherwise menu_LastIndex[2]
                    // 1 makes menu_Selection's record current and saves it, 3 adds a record at
                    // s_recordNum - 1 and saves it, and options follows.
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
                    cGame.playSound(0, 9);
                }
                else if (key == 19)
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
        if (msg == 2)
        {
            if (cGame.s_playerSelState == 0)
            {
                // The background frame is 48 plus the selection step, with panel frame 2 for the
                // name and 3 for the icon and colour steps.
                cGame1.fillUnoBg(cGame.s_playerSelState + 48, 2);
                cGame.game_sprites[14].PaintFrame(GLLib.g, 4, DEF.SCREEN_WIDTH_D2 + 0, DEF.SCREEN_HEIGHT_D2 + DEF.NAME_BAR_OFF_Y, 0, 0, 0);
                //draw character grid
                int dstX = DEF.SCREEN_WIDTH_D2 + cGame.s_frameRect[0];
                int dstY = DEF.SCREEN_HEIGHT_D2 + cGame.s_frameRect[1];

                if (cGame._characterList == null)
                {
                    cGame._characterList = "QWERTYUIOPASDFGHJKL\u2640ZXCVBNM\u2642".toCharArray();
                }

                for (int charactorRow = 0; charactorRow < 3; charactorRow += 1)
                {
                    // Three keyboard rows, 60 px apart, start 30 px inside the panel's left edge
                    // and 39 px below its top.
                    cGame1.DrawCharacterList(cGame._characterList, charactorRow, dstX + 30, dstY + 39 + charactorRow * 60, 40, true);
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

                // Spacing spreads the spare room evenly: four 60x44 icons with five equal gaps.
                // With a 300x240 panel, offsetX = (300 - 240) / 5 = 12 and offsetY = (240 - 176) /
                // 5 = 12, so cells are 72 wide and 54 tall, and the first centre is 42 and 34 px
                // inside the panel.
                int offsetX = (frameW - 60 * 4) / 5;
                int offsetY = (frameH - 44 * 4) / 5;

                dstX += offsetX + 30;
                dstY += offsetY + 22;

                int posX = dstX;
                int posY = dstY;

                int boxW = 60 + offsetX;
                int boxH = 44 + offsetY - 2;

                //draw icon
                for (int iconIndex = 0; iconIndex < 16; iconIndex++)
                {
                    // The selected icon is the animated player on animation equal to its index;
                    // others are frame index, or frame 16 when locked.
                    if (cGame.s_selIndex == iconIndex)
                    {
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
                // Once a colour is picked only its frame, 11 + index, shows; before that all four
                // frames 11 to 14 are drawn with the animated arrow.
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
                // The chosen icon is drawn over the colour frames from frame 85 + icon index of
                // sprite 11.
                cGame.game_sprites[11].PaintFrame(GLLib.g, 85 + cGame.s_playerIconIndex[0], DEF.SCREEN_WIDTH_D2, DEF.COLOR_SEL_Y, 0, 0, 0);

                int offset_textY = DEF.COLOR_SEL_Y - 110;

                // Prompt string 51 is wrapped to the panel width minus 10, 110 px above
                // COLOR_SEL_Y.
                cGame2.DrawMultiLineText(GLLib.g, cGame.game_sprites[1], cGame.GetString(51), DEF.SCREEN_WIDTH_D2, offset_textY, 3, 0, cGame.s_frameRect[2] - 10, 0, 20, 4);
            }
        }
    }

    /**
     * msg 0 sets up, 1 handles input, 2 draws and 3 cleans up.
     */
    private static void game_handleMessage_STATE_SOUND_QUESTION(
            int msg) throws Exception {
        if (msg == 0) {
            // Disable softkeys
            cGame1.softkey_Init(-1, -1, false);
            // The overlay flag is cleared so game_Update takes its normal update-and-draw path
            // while this screen is shown.
            cGame.game_bOverlay = false;

            cGame.m_genericCounter = 1;
            cGame.m_genericTimer = 0;
        }

        if (msg == 1) {
            // Every update turns sound on and calls playSound(0, 15). A confirm or full-screen tap
            // goes to the main menu when records exist, otherwise to player selection with
            // defaults.
            setSoundEnabled(true);
            cGame.playSound(0, 15);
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

        if (msg == 2) {
            // Draws game_images[0], loaded during loading type 0, when present, else a black
            // screen; the prompt is left out while an overlay is up.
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

        if (msg == 3) {
            // Exit frees the image, so it is only available until this screen closes.
            cGame.game_images[0] = null;
        }
    }

    /**
     * Does the work of one loading step per call for the active loading type, then advances
     * loading_iCurrentStep; step numbers without a case only count. Once the step passes
     * loading_iTotalSteps, loading_bIsFinished is set and the step pinned to the total.
     */
    private static void loading_Update() {
        // Type 0 is the startup load: sound system, five font sprites with one shared character
        // map, splash images, main-menu sprites, alpha sprite 0 and IGP setup. Pack_Open and
        // Pack_Close fall in separate steps, so every read between them depends on the pack opened
        // by an earlier step.
        if (cGame.loading_iLoadingType == 0) {

            switch (cGame.loading_iCurrentStep) {
                case 0:
                    cGame.game_LoadSoundSystem();
                    break;
                case 2:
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
                    short[] aMap = (short[]) GLLib
                            .Pack_ReadArray(0);
                    // One character-map array read from the open font pack goes to all five font
                    // sprites, so they map text the same way.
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
                    GLLib.Pack_Open("/6");
                    byte[] splashData = GLLib.Pack_ReadData(DEF.SPLASH);
                    // Entry DEF.SPLASH becomes game_images[0], later drawn by the sound question,
                    // and entry 5 becomes game_images[1].
                    cGame.game_images[0] = javax_microedition_lcdui_Image.createImage(splashData, 0, splashData.length);
                    byte[] imageData = GLLib.Pack_ReadData(5);
                    cGame.game_images[1] = javax_microedition_lcdui_Image.createImage(imageData, 0, imageData.length);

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

                    // Top and bottom bar heights come from frames 6 and 1 of sprite 8 once it has
                    // loaded; other screens clip and place content with them.
                    cGame.s_topH = cGame.game_sprites[8]
                            .GetFrameHeight(6);
                    cGame.s_bottomH = cGame.game_sprites[8]
                            .GetFrameHeight(1);

                    break;
                case 10:
                    // Alpha sprite 0 stays loaded between loads, and the pack is opened only while
                    // that slot is empty.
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
                    // IGP is set up with the application, the library instance and the screen
                    // size.
                    IGP.initialize(GloftUNOG.s_Instance, GLLib.s_gllib_instance,
                            GLLib.s_screenWidth, GLLib.s_screenHeight);
                    // Fills a 20-entry key table used for IGP; entries not set here stay 0.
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

            // Type 3 loads main-menu sprites only into empty slots, so sprites still loaded are
            // kept as they are.
            switch (cGame.loading_iCurrentStep) {
                case 0:
                    GLLib.Pack_Open(DEF.PACK_MAINMENU_SPRITE);
                    break;
                case 1:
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
                // Type 1 is the match load: step 0 keeps one background sprite loaded, then steps
                // 1 to 7 open PACK_SPRITE, load the match sprites into slots 18 to 56 and close
                // the pack.
                case 0:

                    // keep only the current background sprite loaded
                    for (int i = 0; i < 6; i++) {
                        if (i != cGame.s_curBg) {
                            if (cGame.game_sprites[45 + i] != null) {
                                cGame.game_sprites[45 + i] = null;
                            }
                        }
                    }

                    if (cGame.game_sprites[45 + cGame.s_curBg] == null) {
                        GLLib.Pack_Open(DEF.PACK_BG_SPRITE);
                        cGame.game_sprites[45 + cGame.s_curBg] = cGame
                                .game_LoadSprite(0 + cGame.s_curBg, 1, true,
                                        true);
                        GLLib.Pack_Close();
                    }
                    break;

                case 1:
                    GLLib.Pack_Open(DEF.PACK_SPRITE);
                    break;

                case 2:
                    cGame.game_sprites[18] = cGame.game_LoadSprite(0, 15, true, false);
                    cGame.game_sprites[19] = cGame.game_LoadSprite(1, 15, true, false);
                    cGame.game_sprites[20] = cGame.game_LoadSprite(2, 1, true, false);
                    cGame.game_sprites[21] = cGame.game_LoadSprite(3, 15, true, false);

                    break;

                case 3:
                    // Slots 23 to 25 load only when empty; the other match sprites are loaded
                    // again on every match load.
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
                    // The remaining sprites here are loaded by cGame's sprite-index constants
                    // rather than by number.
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
                    cGame.game_sprites[41].FreeCacheData();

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
                    // Type 2 unloads and clears slots 18 to 56 in step 1, the range the match load
                    // fills; slots below 18 stay loaded.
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
            // Type 7 reloads the text pack for the current language on every call, whatever the
            // step.
            GLLib.Text_LoadTextFromPack("/TEXT", cGame.language);
        }

        if (!cGame.loading_bIsFinished) {

            // From step 0, each step up to loading_iTotalSteps runs once: with a total of 7, the
            // call for step 7 moves the counter to 8, which sets the finished flag and puts the
            // counter back to 7 so a progress bar reads full.
            cGame.loading_iCurrentStep++;

            if (cGame.loading_iCurrentStep >= cGame.loading_iTotalSteps + 1) {
                cGame.loading_bIsFinished = true;
                cGame.loading_iCurrentStep = cGame.loading_iTotalSteps;
            }
        }
    }

    /**
     * Moves the menu cursor for up and down codes unless a flash is running. Keys come from
     * WasAnyKeyReleased, plus the arrow touch area when the list has more items than fit.
     * menu_StartIndex follows so the selection stays visible, entries with bit 31 set are skipped,
     * and moving plays sound 7 with an arrow animation.
     */
    public static void menu_Update() {
        if (!flare) {
            int key = cGame2.WasAnyKeyReleased();

            // Arrow touches only count when the list scrolls, that is, when menu_NumItems exceeds
            // menu_MaxItemsShown.
            if (menu_NumItems > menu_MaxItemsShown) {
                key |= cGame2.touch_menuArrow_update();
            }

            // UP
            if (key == 1 || key == 8) {
                do {
                    // The cursor stops at index 0 rather than moving below it, unless item 0 is
                    // skipped: then it goes round to the last item. The window scrolls up to keep
                    // the selection visible.
                    if (menu_Selection > 0) {
                        menu_Selection--;
                    }

                    if (menu_Selection < menu_StartIndex) {
                        menu_StartIndex--;
                    }

                    // With 6 items, 4 shown and item 0 skipped: up from item 1 reaches 0, then
                    // wraps to item 5 with the window starting at 6 - 4 = 2.
                    if (menu_Selection == 0 && (menu_Current[0] & 0x80000000) == 0x80000000) {
                        menu_Selection = menu_NumItems - 1;
                        menu_StartIndex = (menu_NumItems - menu_MaxItemsShown < 0) ? 0 : menu_NumItems - menu_MaxItemsShown;
                    }

                // items with the top bit set are skipped
                } while ((menu_Current[menu_Selection] & 0x80000000) == 0x80000000);

                redrawAll = true;

                // There is no sound or arrow animation when the cursor ends on item 0, or while
                // s_MenuArrowUp is null.
                if (s_MenuArrowUp != null && menu_Selection != 0) {
                    playSound(0, 7);
                    s_MenuArrowUp.SetAnim(13, 1);
                }
            }

            // DOWN
            if (key == 2 || key == 14) {
                do {
                    // The cursor stops at the last index rather than moving past it, unless the last
                    // item is skipped: then it goes round to the first.
                    if (menu_Selection < menu_NumItems - 1) {
                        menu_Selection++;
                    }

                    if (menu_Selection > menu_StartIndex + menu_MaxItemsShown - 1) {
                        menu_StartIndex++;
                    }

                    if (menu_Selection == menu_NumItems - 1 && (menu_Current[menu_Selection] & 0x80000000) == 0x80000000) {
                        menu_Selection = 0;
                        menu_StartIndex = 0;
                    }

                    // Items the player can't pick are stepped back over: item 394 in options once
                    // three records exist, index 2 of career step 3 while difficulty 2 is locked,
                    // and index 3 of career step 5 when the career has no progress, the same test
                    // item 63 uses. The loop then checks the skip bit at the corrected index.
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

                // As for up, a full redraw follows and the sound and arrow animation are skipped
                // when the cursor ends on the last item.
                redrawAll = true;

                if (s_MenuArrowDown != null && menu_Selection != menu_NumItems - 1) {
                    playSound(0, 7);
                    s_MenuArrowDown.SetAnim(15, 1);
                }
            }
        }
    }

    /**
     * Only stores the flag; callers stop or start audio themselves, as the options menu does with
     * stopSound and playSound.
     */
    private static void setSoundEnabled(boolean isEnabled) {
        s_soundEnabled = isEnabled;
    }
}
