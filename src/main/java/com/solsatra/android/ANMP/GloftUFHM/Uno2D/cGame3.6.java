package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class cGame3 extends cGame
{
 private static void game_handleMessage_STATE_MENU_MAIN( int msg) throws Exception
 {
     // Collects the released key and any touch softkey press; the two are OR-ed so either input
     // source can drive the steps below.
     int key = 0;

     if( msg == 0 )
     {
         // Clears the previous match's data each time this state is entered.
         cGame2.destroyMatch(); //make sure to destroy all data of previous matches
         
         if( s_needPlayTitleSound )
             cGame.playSound( 0, 15);
         
         cGame.menu_Init( 0, MENU_MAIN_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
         cGame1.softkey_Init( -1, -1, true);

         // The players are created once and kept across entries; SetAnim below restarts their
         // animation on every entry.
         if( s_animMenuStar == null )
         {
             s_animMenuStar = new GLLibPlayer();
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
         // msg 1 is the per-frame update: read input, then run the current step.
         key = cGame2.WasAnyKeyReleased();
         key |= cGame2.touch_softkey_update();

         switch( s_StateStep )
         {
             case 0:
                 // Step 0 rebuilds the main menu, its touch areas and softkeys, then moves to step
                 // 1. Other steps return here to show the main menu again.
                 cGame.menu_Init( 0, MENU_MAIN_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
                 cGame2.touch_menu_init( MENU_MAIN_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS, IMenus.MENU_WINDOW_Y+(IMenus.MENU_BOX_HEIGHT>>1));
                 cGame1.softkey_Init( -1, -1, true);
                 cGame1.game_setStateStep( 1);
                 break;

             case 1: //MENU MAIN
                 // While an overlay reports an event, this frame only handles that event and skips
                 // menu input.
                 if( cGame.game_bOverlayEvent )
                 {
                     cGame.game_bOverlayEvent = false;
                     cGame.m_genericTimer = 0;
                     cGame.m_genericCounter = 1;

                     // Overlay 30 is the one opened by item 47 below. Status 1 stops all sounds,
                     // waits 500 ms and then destroys the app.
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

                 if( key == 19 )
                 {
                     menu_Transition = 2;
                     cGame1.overlay_Confirm( 524, 0, true);
                     // Clears the stored release so the same key press is not read again after the
                     // overlay opens.
                     keyReleased = -1; //clear key
                     return;
                 }

                 // A select key only starts the flare. The chosen item acts later, once flareN has
                 // gone below zero while flare is still set.
                 if( key == 18 || key == 5 || key == 11 )
                 {
                     flare = true; //start flare
                     flareN = F_NUM;
                 }
                 else
                if( flareN < 0 && flare )
                {
                    flare = false; //done flare

                    // Items are compared on their low 28 bits only; the top four bits are ignored.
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

                    // Remembers the main-menu selection so the menu can reopen on it.
                    menu_LastIndex[0] = menu_Selection;
                }
                break;

            case 2://MENU SINGLE PLAYER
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

                   if((menu_Current[menu_Selection]&0xFFFFFFF) == 62 )
                   {
                        //prepare playing data
                        cGame.game_SwitchStateByLoading( 15, 1, 3, 32, true);
                        cGame2.getOtherPlayer();//prepare opponent
                        //set up player names and icon colors
                        for( int i=0; i<4; i++)
                        {
                            // Type 1 slots get the name from string 140; others get strings 348 to
                            // 351 by slot.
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
                       // A type-0 slot may change only if at least three slots are type 0, so two
                       // type-0 players always remain. With types {0,0,1,2} the count is 2, so the
                       // change is refused.
                       if( s_hotSeatPlayerType[menu_Selection] == 0 )
                       {
                           int count = 0;
                           for( int i=0; i<4; i++)
                               if( s_hotSeatPlayerType[i]==0) count++;
                           if( count < 3) break;//keep at least two players of type 0
                       }

                       // Cycles the slot type 0, 1, 2, 0.
                       s_hotSeatPlayerType[menu_Selection]++;
                       s_hotSeatPlayerType[menu_Selection] %= 3;
                       // Menu ids run in blocks of three per slot. Slot 2 with type 1 gives 128 +
                       // 6 + 1 = 135.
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

                       // Items 68, 69 and 70 set difficulty 0, 1 and 2. Any other item leaves
                       // difficulty unchanged, but the match still loads.
                       if((menu_Current[menu_Selection]&0xFFFFFFF) == 68 )
                           cGame2.setDifficulty( 0);
                       else
                       if((menu_Current[menu_Selection]&0xFFFFFFF) == 69 )
                           cGame2.setDifficulty( 1);
                       else
                       if((menu_Current[menu_Selection]&0xFFFFFFF) == 70 )
                           cGame2.setDifficulty( 2);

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
              // Both reward-table arrows use sprite 12 and are created only once. Their positions
              // are set again at paint time.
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

              // Holds 30 reward rows, with at most DEF.CAREER_MENU_DISPLAY_REWARD_CUPS_MAX visible
              // at once.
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
              
              // Back from the reward table goes to step 0 and also restores the main menu and
              // softkeys right away.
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
         // Forces one full redraw, then clears the request.
         if( igp_request_redraw == true )
         {
             redrawAll = true;
             igp_request_redraw = false;
         }

         // msg 2 is the paint pass. Step 9 draws the reward table; every other step draws the
         // generic menu window.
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

             // Draws no more rows than there are items.
             int nMaxItems = menu_NumItems < menu_MaxItemsShown ? menu_NumItems : menu_MaxItemsShown;
             for( int i=0; i < nMaxItems; i++)
             {
                 // The row index wraps modulo menu_NumItems.
                 int item = (menu_StartIndex + i)%menu_NumItems ;

                 if( item >= 0)
                 {
                     if( item == menu_Selection )
                     {
                         game_sprites[12].PaintFrame( GLLib.g, 5 ,
                                                                   DEF.SCREEN_WIDTH_D2,
                                                                   rowY, 0,0,0);
                     }

                     // Locked achievements show the lock frame instead of their own cup frame.
                     if( cGame1.isAchievementLocked( item))
                         game_sprites[15].PaintFrame( GLLib.g, REWARD_GAME_FRAME_LOCK, _x + 40, rowY + 0, 0, 0, 0);
                     else
                         game_sprites[15].PaintFrame( GLLib.g, item, _x + 40, rowY + 0, 0, 0, 0);

                     cGame2.DrawMultiLineText( GLLib.g, game_sprites[5], GetString( 458+item),
                                               _x+195, rowY + 0, 3, 0, img_w-80,
                                               0, 20, 2);
                 }
                 // Advances rowY for every row, including rows that were not drawn.
                 rowY += DEF.REWARD_CUPS_INTERVAL_Y;
             }

             //scroll bar
             int sbH  = game_sprites[12].GetFrameHeight( 102 );
             int Hunt = _h - 30 - sbH;
             // steps is the number of scroll positions. It must be positive for the divisions
             // below, so the table needs more items than fit on screen.
             int steps = menu_NumItems - DEF.CAREER_MENU_DISPLAY_REWARD_CUPS_MAX;
             int hh   = Hunt / steps;
             // The thumb sits 11 px inside the panel's right edge on 640-wide screens and 9 px
             // otherwise.
             int scrollPoxX   = (DEF.SCREEN_WIDTH_D2) + (s_frameRect[2]>>1) - (DEF.SCREEN_WIDTH==640?11 : 9);
             // Spreads the thumb over Hunt pixels. With Hunt 100, steps 4 and menu_StartIndex 2,
             // the thumb sits 50 px below _y + 15.
             int scrollPoxY   = Hunt*menu_StartIndex/steps + (_y + 15);
             // Clamps the thumb so it stops 15 px above the panel's bottom edge.
             scrollPoxY = scrollPoxY + hh > _y + _h - 15 -sbH ?
                        _y + _h - 15 -sbH : scrollPoxY;
             game_sprites[12].PaintFrame( GLLib.g, 102, scrollPoxX, scrollPoxY, 0,0,0);
         }

         else
         {
             // Steps not listed below keep window category 33, the main menu's category.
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

}
