package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

// This file is an excerpt of the cGame3 class. It holds the state-message dispatch, the
// per-frame update loop, and the handlers for the About and Background screens. The
// handlers for the other game states are declared elsewhere in the class and are used here:
//   private static void game_handleMessage_STATE_CRAEER_MENU(int i) throws Exception
//   private static void game_handleMessage_STATE_CUSTOM_MENU(int i) throws Exception
//   private static void game_handleMessage_STATE_SOLSATRA_LOGO(int i) throws Exception
//   private static void game_handleMessage_STATE_GAMEPLAY(int i) throws Exception
//   private static void game_handleMessage_STATE_HELP(int i) throws Exception
//   private static void game_handleMessage_STATE_IGP(int i) throws Exception
//   private static void game_handleMessage_STATE_INIT(int i) throws Exception
//   private static void game_handleMessage_STATE_LOADING(int i) throws Exception
//   private static void game_handleMessage_STATE_MENU_INGAME(int i) throws Exception
//   private static void game_handleMessage_STATE_MENU_MAIN(int i) throws Exception
//   private static void game_handleMessage_STATE_MENU_OPTIONS(int i) throws Exception
//   private static void game_handleMessage_STATE_PLAYER_SEL(int i) throws Exception
//   private static void game_handleMessage_STATE_SOUND_QUESTION(int i) throws Exception
public final class cGame3 extends cGame
{
    
    public static final InputStream GetResourceAsStream(Class c, String s) {  
        InputStream is = com_solsatra_android_wrapper_Utils.getResourceAsStream(s);  
        return is;  
    }  
    
    private static void     clearSoftKeys()
    {
        cGame.softkey_Right             = -1;
        cGame.softkey_Left              = -1;
        cGame.softkey_DrawBar           = false;
    }
    
    // Forwards a state message (0 enter, 1 update, 2 render, 3 exit) to the current state's handler
    private static void game_SendMessage(int i) throws Exception
    {
        // States not listed here, such as 6 or 11, fall to default and get no handling.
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
    
    public static void game_Update() throws Exception
    {
        try 
        {
            // Counter and time are zeroed before the enter message, so the handler's enter code
            // sees both at 0.
            if (game_bEnterNextState)
            {
                game_bEnterNextState = false;
                game_iStateFrameCounter = 0;
                game_iStateTime = 0;
                game_SendMessage(0);
            }
            if (game_bOverlay)
            {
                if (cGame.isInterruptNotify())
                {
                    game_OverlayStatus = 0;
                }
                cGame1.overlay_Update();
                // While an overlay is open the state is only rendered under it, not updated;
                // status 2 skips that drawing.
                if (game_OverlayStatus != 2 && game_bOverlay)
                {
                    game_SendMessage(2);
                    cGame2.game_setReDrawAll(false);
                    cGame1.overlay_Paint(GLLib.g);
                    GLLib.SetClip(0, 0, DEF.SCREEN_WIDTH,DEF.SCREEN_HEIGHT);
                    cGame1.overlay_PaintSoftkeys(GLLib.g);
                }
                // The overlay closed this frame, so keys are reset first; the key that closed it
                // must not reach the state's update.
                if (!game_bOverlay)
                {
                    GLLib.ResetKey();
                    game_SendMessage(1);
                }
            }
            else
            {
                game_SendMessage(1);
                // The update may open an overlay, in which case this frame's render is skipped.
                if (!game_bOverlay)
                {
                    game_SendMessage(2);
                    cGame1.softkey_Paint(GLLib.g);
                }
            }
            if (game_bExitCurrentState)
            {
                // The exit message goes out before game_iCurrentState changes, so the old handler
                // gets it; the new state's enter message waits for the next frame.
                game_SendMessage(3);
                game_bExitCurrentState = false;
                game_bEnterNextState = true;
                game_iLastState = game_iCurrentState;
                game_iCurrentState = game_iNextState;
                game_iNextState = -1;
                
                // Entering state 8 picks a step from s_hasCurEnterCareerState: 0 gives step 0, 1
                // gives 2, 2 or more gives 4; a negative value sets no step.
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
                    // Going from state 10 to state 12 starts at step 2 instead of 0.
                    if(game_iLastState == 10 && game_iCurrentState == 12)
                        cGame1.game_setStateStep(2);
                    else
                        cGame1.game_setStateStep(0);
                }
            }
            game_iStateFrameCounter++;
            game_iStateTime += GLLib.s_game_frameDT;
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
                // Holds tenths of fps: frameDT 33 gives 10000/34 = 294, shown as "29.4"; the +1
                // guards against frameDT 0.
                int fps = 10000/(GLLib.s_game_frameDT + 1);
                GLLib.g.drawString(new StringBuffer().append(fps/10).append(".").append(fps%10).toString(),0,0,0);
            }
            GLLibPlayer.Snd_Update();
          }
        catch (Exception e)
        {
            // Any handler exception is printed and dropped, skipping the rest of this frame (state
            // switch, sound update); the next frame runs as usual.
            e.printStackTrace();
        }
    }
    
    private static void game_handleMessage_STATE_ABOUT(int i) throws Exception {
        if (i == 0)
        {
            cGame.m_genericStringBuffer = cGame.GetString(126);
            GLLib.s_application.getAppProperty("MIDlet-Version");
            cGame.m_genericStringBuffer = cGame.game_StringFormat(cGame.m_genericStringBuffer, "1.0.6");
            cGame1.softkey_Init(16, -1, true);
            cGame.game_sprites[1].UpdateStringOrCharsSize(cGame.m_genericStringBuffer, null);
            cGame2.InitMultiLineText(cGame.m_genericStringBuffer, DEF.SCREEN_WIDTH, cGame.game_sprites[1]);
            ASprite._index1 = -1;
            ASprite._index2 = -1;
            
            cGame.m_genericStringHeight = (cGame.game_sprites[1].GetLineHeight() 
                    + cGame.game_sprites[1].GetLineSpacing() + 4 )* (cGame._multiLineTextIndexCount>>1);
            // Scrolling starts with the text just below the screen.
            cGame.s_aboutY = DEF.SCREEN_HEIGHT;
            cGame.s_aboutScrollingSpeed = 2;
        }
        
        if (i == 1) // update
        {
            // Key and touch results are OR'd, so if both report a value at once the merged code
            // may match no case.
            int t_key_press = cGame2.WasAnyKeyReleased();
            t_key_press |= cGame2.touch_softkey_update();
            // keyReleased is cleared so the same release is not handled again in state 7.
            if (t_key_press == 19)  // SOFTKEY_RIGHT
            {
                cGame1.game_SwitchState(7);
                keyReleased = -1;
            }
            
            else
            {
                // A drag in the top half counts as up, and one from mid-screen to 60 px above the
                // bottom counts as down, overriding the key value.
                if (isDraggedInArea(new int[]{0, 0, 0, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT_D2}))
                    t_key_press = 1;
                else if (isDraggedInArea(new int[]{0, 0, DEF.SCREEN_HEIGHT_D2, DEF.SCREEN_WIDTH, DEF.SCREEN_HEIGHT - 60}))
                    t_key_press = 2;
                if (t_key_press == 1 || t_key_press == 8)   // UP
                {
                    // Speed stays a power of two from 1 to 8: up halves it, down doubles it,
                    // starting at 2.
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
            // When the text's bottom edge passes above the top bar, it restarts just above the
            // bottom bar.
            if (cGame.s_aboutY + cGame.m_genericStringHeight < cGame.s_topH)
            {
                cGame.s_aboutY = DEF.SCREEN_HEIGHT - cGame.s_bottomH;
            }
            cGame.s_aboutY -= cGame.s_aboutScrollingSpeed;
        }
        
        if (i == 2) // render
        {
            cGame1.fillUnoBg(5, -1);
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
    
    private static void game_handleMessage_STATE_BACKGROUND(int i) throws Exception {
        if(i == 0)
        {
            // Twelve backgrounds sit on two pages of six: curBg 8 gives page start 6 and slot 2.
            cGame.s_currentSelectItem0 = cGame.s_curBg%6;
            cGame.s_currentSelectStartIndex = cGame.s_curBg >= 6 ? 6 : 0;
            cGame1.softkey_Init(16, 14, true);
            GLLib.Pack_Open(DEF.PACK_BG_SPRITE);
            cGame.game_sprites[51] = cGame.game_LoadSprite(0x06, 0, false, false);
            GLLib.Pack_Close();
            // Arrows are built only when absent; exit nulls them, so each entry rebuilds them.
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
            cGame.game_sprites[51] = null;
            cGame.s_helpArrowLeft = null;
            cGame.s_helpArrowRight = null;
        }
        if (i == 1)
        {
            int t_key_press = cGame2.WasAnyKeyReleased();
            t_key_press |= cGame2.touch_softkey_update();
            t_key_press |= cGame2.touch_bg_update();
            
            // Moving onto a locked background is undone by stepping back the same amount, so the
            // cursor stays on an unlocked slot.
            if (t_key_press == 1 || t_key_press == 8)
            {
                if (cGame.s_currentSelectItem0>=3)
                    cGame.s_currentSelectItem0 -=3;
                
                if(cGame1.isBackGroundLock(cGame.s_currentSelectItem0+cGame.s_currentSelectStartIndex))
                    cGame.s_currentSelectItem0+=3;
            }
            else if (t_key_press == 2 || t_key_press == 14)
            {
                if(cGame.s_currentSelectItem0<3)
                    cGame.s_currentSelectItem0 += 3;
                
                if(cGame1.isBackGroundLock(cGame.s_currentSelectItem0+cGame.s_currentSelectStartIndex))
                    cGame.s_currentSelectItem0-=3;
            }
            else if (t_key_press == 3 || t_key_press == 10)
            {
                if (cGame.s_currentSelectItem0 > 0)
                {
                    cGame.s_currentSelectItem0--;
                }
                
                if(cGame1.isBackGroundLock(cGame.s_currentSelectItem0+cGame.s_currentSelectStartIndex))
                    cGame.s_currentSelectItem0++;
            }
            else if(t_key_press == 4 || t_key_press == 12)
            {
                // Left and right walk the six slots in order across the row break (2 to 3),
                // stopping at 0 and 5.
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
                // Confirming stores page start plus slot, goes back to state 12 and records the
                // choice under unlock condition 19.
                cGame.s_curBg = cGame.s_currentSelectItem0+cGame.s_currentSelectStartIndex;
                cGame1.game_SwitchState(12);
                unlock_setBaseConditionArray(19, cGame.s_curBg);
            }
            else if (t_key_press == 19) // SOFTKEY_RIGHT
            {
                keyReleased = -1;
                cGame1.game_SwitchState(12);
            }
    
            int t_curBgIndex = 0;
            
            // Once state 12 is queued, the preview shows the saved s_curBg, so leaving with the
            // right softkey loads the old choice again.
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
                // A sprite is loaded only when its slot is empty, so the pack is opened once per
                // change of preview.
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
            cGame.game_sprites[8].PaintFrame(
                    GLLib.g,
                    6,
                    DEF.SCREEN_WIDTH_D2,
                    0,
                    0,
                    0,
                    0);

            // Title string is 183 plus the background index, one string per background.
            cGame.game_sprites[2].DrawString(GLLib.g, GetString(183 + cGame.s_currentSelectItem0+cGame.s_currentSelectStartIndex), 10, cGame.s_topH>>1, 6, true);
            int bgWidth = cGame.game_sprites[51].GetFrameWidth(0);
            int bgHeight = cGame.game_sprites[51].GetFrameHeight(0);
            
            // Thumbnails form a centred 3 × 2 grid with 10 px gaps: width 60 on a 480 px screen
            // gives 200 across and startX 140.
            int gapX = (bgWidth*3 + 20);
            int startX = (DEF.SCREEN_WIDTH - gapX) >> 1;
            int gapY = (bgHeight*2 + 10);
            int startY = (DEF.SCREEN_HEIGHT - gapY) >> 1;
            for(int i2 = 0; i2<6; ++i2)
            {
                int t_index = cGame.s_currentSelectStartIndex + i2;
                int bgPaintX = startX + (bgWidth + 10) * (i2%3);
                int bgPaintY = startY + (bgHeight + 10) * (i2/3);
                // A locked slot shows frame 12 instead of its thumbnail; frame 13 is drawn over
                // the selected slot.
                if(cGame1.isBackGroundLock(t_index))
                    cGame.game_sprites[51].PaintFrame(GLLib.g, 12, bgPaintX, bgPaintY, 0, 0, 0);
                else
                    cGame.game_sprites[51].PaintFrame(GLLib.g, t_index, bgPaintX, bgPaintY, 0, 0, 0);
                if(i2 == cGame.s_currentSelectItem0)
                    cGame.game_sprites[51].PaintFrame(GLLib.g, 13, bgPaintX, bgPaintY, 0, 0, 0);
            }
        }
    }
}
