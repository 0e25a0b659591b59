package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class cGame3 extends cGame {

  //called when the game state is STATE_IGP
  private static void game_handleMessage_STATE_IGP(int event) throws Exception {

    switch (event) {
      case 0:
        GLLib.s_application.checkPermission("InitFlurry");
        GLLib.s_application.checkPermission("NotifyFlurry");
        // bFlurry keeps the popup result; while it is 0 the paint step shows string 527.
        bFlurry = GLLib.s_application.checkPermission("NotifyPopupFlurry");                   // Popup custom Flurry
        System.out.println("NotifyPopupFlurry returned " + bFlurry);
        break;
      case 3:
        // Leaving the state clears bFlurry so the next entry starts from the no-popup case.
        bFlurry = 0;
        GLLib.s_application.checkPermission("SetNotifyFS");
        playSound$486912df(0, 15);
        break;
      case 1:
        int key = cGame2.WasAnyKeyReleased() | cGame2.touch_softkey_update();
        if (key == 19 || GLLib.s_application.checkPermission("GetBackFromFlurry") == 1) {  // get back from IGP
          cGame1.game_SwitchState(7);
          GLLib.s_application.checkPermission("InvisibleFlurryPopup");
          GLLib.s_application.checkPermission("SetBackFromFlurry");
          // Cleared so the same release is not handled again in state 7.
          keyReleased = -1;
        }
        break;
      case 2:
        cGame1.fillUnoBg(-1, -1);
        game_sprites[1].DrawString(GLLib.g, GetString(526), 10, 10, 20, true);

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
        // A failed text load is ignored and startup still moves on to state 2.
        try {
          GLLib.Text_LoadTextFromPack("/TEXT", 0);
        } catch (Exception e) {

        }
        cGame1.game_SwitchState(2);
        break;
    }
  }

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
            loading_Update();
            if (loading_bIsFinished)
            {
              cGame1.game_setStateStep(1);

            }

            break;
          //waitting for pressing any key
          case 1:
            // After a back press from the in-game menu, key 5 is injected so the loading screen
            // back to state 7 goes on without waiting.
            if (isPressBackKeyIGM && loading_NextState == 7 && loading_Type == 2) {
              kUpdate |= 5;
              isPressBackKeyIGM = false;
            }

            if (kUpdate == 5 || kUpdate == 11) {
              // Loading into state 15 first shows the objective screen and starts the match; any
              // other target finishes at once.
              if (loading_NextState == 15) {
                cGame1.game_setStateStep(2);
                // Integer division comes first: with SCREEN_HEIGHT_D2 = 160 this gives 80 * 3 =
                // 240.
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
            int halfW = s_frameRect[2];
            int halfH = s_frameRect[3];
            int hintW = halfW - 10;
            int hintY = s_frameRect[1] + DEF.SCREEN_HEIGHT_D2;
            int hintX = s_frameRect[0] + DEF.SCREEN_WIDTH_D2;
            game_sprites[1].SetCurrentPalette(2);

            // Indexes 5 and up pick a help page through s_loadingHint; lower ones use sprite frame
            // index + 1 and strings 197 and 202 onward.
            if (s_loadingHintIndex >= 5) {
              int hintCount = s_loadingHint[s_loadingHintIndex - 5];
              int idCount = HELP_CONTENT[hintCount][0];
              game_sprites[1].DrawString(GLLib.g, GetString(idCount),
                  DEF.SCREEN_WIDTH_D2, hintY + (DEF.LOADING_HINT_TITLE_H >> 1), 3, true);

              if (!isPressBackKeyIGM) {
                cGame2.drawHelp(hintCount, hintX, hintY, (DEF.LOADING_HINT_TITLE_H + hintY), halfW, halfH);
              }

            } else {
              // Half the frame width, so the picture is centred on the screen midline.
              int w = game_sprites[6].GetFrameWidth(s_loadingHintIndex + 1) >> 1;
              int h = game_sprites[6].GetFrameHeight(s_loadingHintIndex + 1);

              game_sprites[1].DrawString(GLLib.g, GetString(s_loadingHintIndex + 197),
                  DEF.SCREEN_WIDTH_D2, hintY + (DEF.LOADING_HINT_TITLE_H >> 1), 3, true);
              game_sprites[6].PaintFrame(GLLib.g, s_loadingHintIndex + 1, (DEF.SCREEN_WIDTH_D2 - w), (hintY + DEF.LOADING_HINT_TITLE_H) + (DEF.LOADING_HINT_TITLE_H >> 3), 0, 0, 0);
              cGame2.DrawMultiLineText(GLLib.g, game_sprites[1], (GetString(s_loadingHintIndex + 202)),
                  DEF.SCREEN_WIDTH_D2, hintY + ((DEF.LOADING_HINT_TITLE_H + halfH + h) >> 1), 3, 0, hintW, 0, 20, 4);
            }

            // Step 0 shows loading progress, step 1 the press-key prompt over the same hint.
            if (cGame1.game_getStateStep() == 0) {
              cGame1.loading_paintNum$3b4dfe4b(loading_iCurrentStep, loading_iTotalSteps, GLLib.s_screenHeight - DEF.LOADING_BAR_OFF_Y);
            } else if (cGame1.game_getStateStep() == 1) {
              cGame1.drawPress5(0, DEF.PRESS_ANY_KEY_BOTTOM, 33);
            }

            break;
          case 2:
            cGame1.drawObjective();
            cGame1.drawPress5(0, DEF.PRESS_ANY_KEY_BOTTOM, 33);
            break;
        }
        break;
    }
  }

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
          // Only a sound index of 15 or above is worth resuming: 15 stands for the current
          // background music and is swapped for s_curBgm, anything lower is dropped. The check
          // above keeps an index already saved by an earlier entry from being overwritten.
          if (s_game_interruptSoundID < 15) {
            s_game_interruptSoundID = -1;
          } else if (s_game_interruptSoundID == 15) {
            s_game_interruptSoundID = s_curBgm;
          }
        }
        // Stop only after the index has been read, otherwise Snd_GetCurrentSoundIndex would no
        // longer report it.
        GLLibPlayer.Snd_Stop(0);
        break;
      case 1: {

        if (game_bOverlayEvent == true) {
          game_bOverlayEvent = false;
          m_genericTimer = 0L;
          m_genericCounter = 1;

          if (game_OverlayID == 456 && game_OverlayStatus == 1) {
            game_SwitchStateByLoading(7, 2);
            saveLoadRecord(0, s_curRecordIndex, true);
            // This break leaves the whole event switch, so the later overlay checks are skipped.
            break;

          }
          // The record is saved before sounds stop and the app is destroyed; the 500 ms sleep
          // gives the stop time to take effect before the state is cleared.
          if (game_OverlayID == 457 && game_OverlayStatus == 1) {
            saveLoadRecord(0, s_curRecordIndex, true);
            GLLibPlayer.Snd_StopAllSounds();
            Thread.sleep(500L);
            GLLib.s_game_state = -1;
            GloftUNOG.s_Instance.destroyApp(false);
            break;
          }
          if (game_OverlayID == 31 && game_OverlayStatus == 1) {
            cGame1.game_SwitchState(15);
            cGame2.initMatch();
            break;
          }
        } else {
          int kUpdate = cGame2.WasAnyKeyReleased();
          switch (cGame1.game_getStateStep()) {
            case 0:
              // Step 0 rebuilds the menu, so the objective and chip list screens return here to
              // restore the softkeys.
              menu_Init(4, MENU_INGAME_DEF, IMenus.MENU_MAX_VISIBLE_ITEMS);
              cGame1.softkey_Init(-1, -1, true);
              cGame1.game_setStateStep(1);
              break;
            case 1:
              menu_Update();
              kUpdate |= cGame2.touch_menu_update();
              // The right softkey asks the same confirm as entry 83 and sets isPressBackKeyIGM,
              // which the loading state later reads to skip its key wait.
              if (keyReleased == GLLibConfig.keycodeRightSoftkey) {
                isPressBackKeyIGM = true;
                keyReleased = -1;
                menu_Transition = 2;
                cGame1.overlay_Confirm(456, 0, true);
                break;
              }

              // A confirm key only arms the flare animation; the selected entry is acted on in a
              // later frame, once flareN has dropped below zero.
              if (kUpdate == 18 || kUpdate == 5 || kUpdate == 11) {
                flare = true;
                flareN = F_NUM;
              } else {
                if (flareN < 0 && flare) {
                  flare = false;
                  GLLib.s_keyLastKeyPressUntranslatedCode = -1;

                  // Menu entries carry flags in the top four bits, so the ID is compared with
                  // those bits masked off.
                  if ((menu_Current[menu_Selection] & 0x0FFFFFFF) == 81) {
                    cGame1.game_SwitchState(15);
                    GLLib.ResetKey();
                    if (s_game_interruptSoundID >= 0) {
                      playSound$486912df(0, s_game_interruptSoundID);
                      s_game_interruptSoundID = -1;
                    }
                    needRepaintPai = true;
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
                  // The highlighted entry is kept for the next visit, except for resume (81) and
                  // restart (82), which reopen at the top.
                  if (((menu_Current[menu_Selection] & 0x0FFFFFFF) != 81)
                      && ((menu_Current[menu_Selection] & 0x0FFFFFFF) != 82)) {
                    menu_LastIndex[4] = menu_Selection;
                  } else {
                    menu_LastIndex[4] = 0;
                  }
                } else if (kUpdate == 19 || (GLLib.s_keyLastKeyPressUntranslatedCode == GLLibConfig.keycodeMenuAndroid)
                    || (!GLLibConfig.useKeyAccumulation && keyReleased == GLLibConfig.keycodeMenuAndroid)) {
                  GLLib.s_keyLastKeyPressUntranslatedCode = -1;
                  cGame1.game_SwitchState(15);
                  GLLib.ResetKey();
                  needRepaintPai = true;
                  if (s_game_interruptSoundID >= 0) {
                    playSound$486912df(0, s_game_interruptSoundID);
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
                // The arrow players are created once and reused; their animation and position are
                // reset on every entry.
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
              // The softkey check reuses the key read at the top of the step, while kUpdate2 reads
              // the keys again.
              int kSoftkey = kUpdate | cGame2.touch_softkey_update();
              if (kUpdate2 == 1 || kUpdate2 == 8) {
                if (s_currentSelectItem0 > 0) {
                  s_currentSelectItem0--;
                }
              } else if (kUpdate2 == 2 || kUpdate2 == 14) {
                // The list shows three chips per row and three rows at once, e.g. 12 + 9 chips
                // give 21 / 3 - 3 = 4 as the last scroll position.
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
        // The menu is repainted only when a redraw is requested or an interrupt notice is up.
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



}
