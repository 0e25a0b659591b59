/*
 * Static helpers that split text into width-limited lines and draw them with inline palette tags,
 * a '~' icon marker and a typewriter cursor, plus byte packing, key-release polling, icon
 * placement and unlock checks. InitMultiLineText fills the shared _multiLineTextIndex with
 * start/end pairs that DrawMultiLineText then walks, and DrawMultiLineText calls it itself, so
 * callers need not. GetStringWidth measures by setting the shared ASprite._index1/_index2 window
 * and does not restore it, so callers reset both to -1 afterwards. Layout is cached on the text
 * alone.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public final class cGame2 extends cGame {
   // multi-line text
   static boolean DrawMultiLineText(javax_microedition_lcdui_Graphics graphics, ASprite sprite, String text, int x, int y, int anchor, int palette, int maxWidth, int startLine, int lineCount, int lineGap) {
      // A null text draws nothing and returns true, the same answer as a fully shown page.
      if(text == null) {
         return true;
      }
      else {
         // After this call _multiLineTextIndexCount is twice the line count, because each line
         // stores a start and an end offset.
         InitMultiLineText(text, maxWidth, sprite);
         if(_multiLineTextIndexCount <= 0) {
            return true;
         }
         else {
            boolean stopped = false;
            int posYCount = 0;
            int lineHeight = sprite.GetLineHeight() + sprite.GetLineSpacing();
            // With anchor bit 2 the block is centered on y: three lines of height 10 with gap 2
            // give (36 - 2) / 2 = 17 up and (12 >> 1) = 6 back down, so y - 11.
            if((anchor & 2) != 0) {
               y = y - ((lineHeight + lineGap) * _multiLineTextIndexCount / 2 - lineGap) / 2 + (lineHeight + lineGap >> 1);
            }
            else if((anchor & 32) != 0) {
               // With anchor bit 32 the whole block sits above y: the same three lines move y up
               // by 36 - 2 = 34.
               y -= (lineHeight + lineGap) * _multiLineTextIndexCount / 2 - lineGap;
            }

            // The typewriter cursor counts characters from this offset, the start of the first
            // drawn line, not from the start of the text.
            int firstStart = _multiLineTextIndex[startLine << 1];
            // This is the pair index of the last line to draw, capped at the last laid-out line:
            // startLine 2 and lineCount 3 with four lines (count 8) give min(8, 6) = 6.
            int lastIndex = Math.min(startLine + lineCount - 1 << 1, _multiLineTextIndexCount - 2);

            for(int index = startLine << 1; index <= lastIndex; index += 2) {
               int end = _multiLineTextIndex[index + 1];
               // The last line's end is one past its closing offset, so it is pulled back by one
               // to keep substring inside the text: "hello world" broken after "hello" stores (6,
               // 12) and draws 6..11.
               if(end >= _multiLineTextIndex[_multiLineTextIndexCount - 1]) {
                  end = _multiLineTextIndex[_multiLineTextIndexCount - 1] - 1;
               }

               // typewriter effect: stop drawing at the current cursor
               if(_multiLineTextCurrentCursor >= 0 && end - firstStart > _multiLineTextCurrentCursor) {
                  end = _multiLineTextCurrentCursor + firstStart;
                  stopped = true;
               }

               int start = _multiLineTextIndex[index];
               if(_needSpecialProcess && start <= end) {
                  // "<n...>" marks a run drawn with palette n, '~' adds an icon
                  int[] colorRanges = new int[20];
                  int[] colorPalettes = new int[10];
                  String line = text.substring(start, end);
                  char[] chars = line.toCharArray();
                  boolean hasColor = false;
                  int lineWidth = 0;
                  boolean hasIcon = false;
                  int rangeCount = 0;

                  for(int i = 0; i < chars.length; ++i) {
                     if(chars[i] == '<') {
                        // The run begins after '<' and its digit, and the digit minus '0' is the
                        // palette, so "<3" selects palette 3.
                        colorRanges[rangeCount * 2] = i + 2;
                        colorPalettes[rangeCount] = chars[i + 1] - '0';
                        chars[i] = '^';
                        chars[i + 1] = '^';
                        if(line.charAt(i) == '<') {
                           hasColor = true;
                        }
                        else {
                           _eachLinePosY[posYCount++ % 3] = y - 7;
                        }
                     }
                     else if(line.charAt(i) == '>') {
                        // The run ends on the character before '>'.
                        colorRanges[rangeCount * 2 + 1] = i - 1;
                        ++rangeCount;
                        chars[i] = '^';
                        rangeCount = (byte)rangeCount;
                     }
                     else if(chars[i] == '~') {
                        hasIcon = true;
                        chars[i] = '^';
                     }
                     else if(chars[i] != '\n' && chars[i] != '^') {
                        // Only visible glyphs add to lineWidth, so tags and '~' do not shift
                        // alignment.
                        lineWidth += sprite.getCharSize(line.charAt(i));
                     }

                     if(lineWidth > maxWidth && chars[i] == ' ') {
                        chars[i] = '\n';
                     }
                  }

                  int drawX;
                  int drawAnchor;
                  if((anchor & 1) != 0) {
                     // Horizontal centering: when DEF.SCREEN_WIDTH_D2 is half of DEF.SCREEN_WIDTH,
                     // this reduces to x minus half of lineWidth.
                     drawX = x - DEF.SCREEN_WIDTH_D2 + (DEF.SCREEN_WIDTH - lineWidth) / 2;
                     drawAnchor = anchor & -2;
                  }
                  else if((anchor & 8) != 0) {
                     drawX = x - lineWidth;
                     drawAnchor = anchor & -9;
                  }
                  else {
                     drawAnchor = anchor;
                     drawX = x;
                  }

                  // The alignment bit is cleared and bit 4 is forced, because glyphs are drawn one
                  // by one at a running drawX that already includes the alignment.
                  drawAnchor = drawAnchor | 4;
                  if(hasIcon) {
                     // The icon goes at the line's start position, not where '~' stood.
                     game_sprites[8].PaintFrame(graphics, 13, drawX, y, 0, 0, 0);
                  }

                  int range = 0;

                  for(int i = 0; i < chars.length; ++i) {
                     if(hasColor) {
                        // Characters inside the current run use its palette and all others use the
                        // default; once past the run's end, range moves on to the next one.
                        if(i >= colorRanges[range * 2] && i <= colorRanges[range * 2 + 1]) {
                           sprite.SetCurrentPalette(colorPalettes[range]);
                        }
                        else {
                           // An end of 0 marks an unused slot, so range never moves past the
                           // filled runs.
                           if(i == colorRanges[range * 2 + 1] + 1 && colorRanges[range * 2 + 1] != 0) {
                              ++range;
                              range = (byte)range;
                           }

                           sprite.SetCurrentPalette(palette);
                        }
                     }
                     else {
                        sprite.SetCurrentPalette(palette);
                     }

                     if(chars[i] != '^') {
                        // The window limits DrawStringOrChars to the single character i of chars.
                        ASprite._index1 = i;
                        ASprite._index2 = i + 1;
                        sprite.DrawStringOrChars(graphics, null, chars, drawX, y, drawAnchor, true);
                        ASprite._index1 = -1;
                        ASprite._index2 = -1;
                        drawX = sprite.getCharSize(chars[i]) + drawX;
                     }
                  }
               }
               else {
                  // Lines without tags are drawn in one call over start..end with the default
                  // palette.
                  txtDraw(sprite, palette, text, x, y, anchor, start, end);
               }

               // Stopping after a partial line keeps the later lines hidden until the cursor
               // reaches them.
               if(stopped) {
                  break;
               }

               y = lineHeight + lineGap + y;
            }

            // While the cursor is active and not paused, each call reveals one more character; a
            // call that draws the window to the end sets it to -1, which turns the effect off.
            if(!gameplay_bPaused && _multiLineTextCurrentCursor >= 0) {
               if(stopped) {
                  ++_multiLineTextCurrentCursor;
               }
               else {
                  _multiLineTextCurrentCursor = -1;
               }
            }

            // Also cleared here because the txtDraw path skips the per-character reset.
            ASprite._index1 = -1;
            ASprite._index2 = -1;
            // True when the window reaches the last line: with five lines (count 10), startLine 3
            // and lineCount 2 give 5 >= 5.
            return startLine + lineCount >= _multiLineTextIndexCount / 2;
         }
      }
   }

   public static final InputStream GetResourceAsStream(Class cls, String name) {
      // cls is ignored; the lookup is by name only.
      return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
   }

   private static int GetStringWidth(ASprite sprite, String text, int start, int end) {
      // skip a leading "<n" color tag and its closing '>'
      if(_needSpecialProcess && text.substring(start, end).indexOf("<") == 0) {
         start += 2;
         end--;
      }

      // The window stays set after this returns.
      ASprite._index1 = start;
      ASprite._index2 = end;
      sprite.UpdateStringOrCharsSize(text, null);
      return ASprite._text_w;
   }

   // multi-line text
   static void InitMultiLineText(String text, int maxWidth, ASprite sprite) {
      // Layout is rebuilt only when the text changes, so a new maxWidth or sprite with the same
      // text reuses the old lines.
      if((_multiLineCurrentStr == null || !_multiLineCurrentStr.equals(text)) && text != null) {
         _multiLineCurrentStr = text;
         char[] lineDelims = new char[]{'\n', '^'};
         // Paragraphs split on '\n' and '^'; paragraph k spans _multiLineLineOff[k] + 1 up to
         // _multiLineLineOff[k + 1].
         int lineCount = StringTokenize(text, 0, text.length(), lineDelims, _multiLineLineOff);
         int count = 0;

         for(int line = 0; line < lineCount; ++line) {
            if(_multiLineLineOff[line + 1] - _multiLineLineOff[line] == 0) {
               _multiLineTextIndex[count] = -2;
               _multiLineTextIndex[count + 1] = -2;
               count += 2;
            }
            else {
               int lineStart = _multiLineLineOff[line] + 1;
               char[] wordDelims = new char[]{' ', '^'};
               // Words within the paragraph split on ' ' and '^', with the same offset layout in
               // _multiLineWordOff.
               int wordCount = StringTokenize(text, _multiLineLineOff[line] + 1, _multiLineLineOff[line + 1], wordDelims, _multiLineWordOff);
               int width = 0;

               for(int word = 0; word < wordCount; ++word) {
                  int wordEnd = _multiLineWordOff[word + 1];
                  boolean joined;
                  char c;
                  // If the character at wordEnd is not a delimiter, the end grows by one and the
                  // next line starts at that character instead of after it.
                  if(wordEnd < text.length() && wordEnd >= 0 && (c = text.charAt(wordEnd)) != ' ' && c != '\n' && c != '^') {
                     ++wordEnd;
                     joined = true;
                  }
                  else {
                     joined = false;
                  }

                  // Each word adds its width plus one space, so every line is charged one extra
                  // leading space.
                  width += sprite.getCharSize(' ') + GetStringWidth(sprite, text, _multiLineWordOff[word] + 1, _multiLineWordOff[word + 1]);
                  if(word < wordCount - 1) {
                     // break the line when the next word would not fit
                     if(sprite.getCharSize(' ') + width + GetStringWidth(sprite, text, _multiLineWordOff[word + 1] + 1, _multiLineWordOff[word + 2]) > maxWidth) {
                        width = 0;
                        _multiLineTextIndex[count] = lineStart;
                        _multiLineTextIndex[count + 1] = wordEnd;
                        lineStart = wordEnd + 1;
                        if(joined) {
                           --lineStart;
                        }

                        count += 2;
                     }
                  }
                  else {
                     // The last word closes the line one past its end, which DrawMultiLineText
                     // pulls back for the final line.
                     _multiLineTextIndex[count] = lineStart;
                     _multiLineTextIndex[count + 1] = wordEnd + 1;
                     count += 2;
                  }
               }
            }
         }

         _multiLineTextIndexCount = count;
      }
   }

   private static int ReadInt(byte[] data, int offset) {
      // Big-endian: bytes 00 00 01 02 at offset read as 258.
      return (data[offset + 3] & 255 | (data[offset + 2] & 255) << 8 | (data[offset + 1] & 255) << 16 | (data[offset] & 255) << 24);
   }

   private static int StringTokenize(String text, int start, int end, char[] delims, int[] offsets) {
      // Token k spans offsets[k] + 1 up to offsets[k]; for "ab\ncd" over 0..5 offsets become [-1,
      // 2, 5] and 2 is returned.
      offsets[0] = start - 1;
      int delimCount = delims.length;
      int count = 0;

      for(int i = start; i < end; ++i) {
         // a space before '!' or '?' does not split
         if(i >= end - 1 || (text.charAt(i) != ' ' || text.charAt(i + 1) != '!') && (text.charAt(i) != ' ' || text.charAt(i + 1) != '?')) {
            for(int j = delimCount - 1; j >= 0; --j) {
               if(text.charAt(i) == delims[j]) {
                  ++count;
                  offsets[count] = i;
                  break;
               }
            }
         }
      }

      int total = count + 1;
      // offsets must hold one entry more than the number of tokens.
      offsets[total] = end;
      return total;
   }

   public static int WasAnyKeyReleased() {
      int key;
      // With accumulation, the first of keys 0..19 whose state is negative is returned.
      if(GLLibConfig.useKeyAccumulation) {
         for(key = 0; key < 20; ++key) {
            if(GLLib.s_keyState[key] < 0) {
               return key;
            }
         }

         return 0;
      }

      if(GLLib.m_keys_released != 0) {
         // Otherwise the lowest of the first 20 set bits of m_keys_released is returned.
         for(key = 0; key < 20; ++key) {
            if((GLLib.m_keys_released & 1 << key) != 0) {
               return key;
            }
         }

         return 0;
      }

      // 0 covers both key 0 and no release.
      return 0;
   }

   private static void WriteInt(byte[] data, int offset, int value) {
      // Big-endian inverse of ReadInt: 258 writes 00 00 01 02.
      data[offset + 3] = (byte)(value & 255);
      data[offset + 2] = (byte)(value >> 8 & 255);
      data[offset + 1] = (byte)(value >> 16 & 255);
      data[offset] = (byte)(value >> 24 & 255);
   }

   static void WriteUnsignedByte(byte[] data, int offset, byte value) {
      // Masking then casting stores value unchanged.
      data[offset] = (byte)(value & 255);
   }

   private static void calculateIconPosition() {
      // Needs sprites 3, 20 and 34 loaded; fills four points: near the bottom, at the left, at the
      // top and at the right.
      int iconWidth = game_sprites[34].GetFrameWidth(0);
      int iconHeight = game_sprites[34].GetFrameHeight(0);
      int cardWidth = game_sprites[20].GetFrameWidth(0);
      // The first x is the screen width minus the width of "WWWW", characters 0..4 of the string.
      s_IconPos[0][0] = DEF.SCREEN_WIDTH - GetStringWidth(game_sprites[3], "WWWWWW", 0, 4);
      // GetStringWidth leaves its window set, so it is cleared here.
      ASprite._index1 = -1;
      ASprite._index2 = -1;
      // The 640-wide layout nudges the points by fixed offsets.
      s_IconPos[0][1] = GLLib.s_screenHeight - iconHeight * 4 / 5 - (DEF.SCREEN_WIDTH == 640?10:0);
      s_IconPos[1][0] = iconWidth * 2 / 3 - 4 + (DEF.SCREEN_WIDTH == 640?35:0);
      s_IconPos[1][1] = (GLLib.s_screenHeight + cardWidth >> 1) - iconHeight;
      s_IconPos[2][0] = (GLLib.s_screenWidth - cardWidth >> 1) - (DEF.SCREEN_WIDTH == 640?35:0);
      s_IconPos[2][1] = iconHeight >> 1;
      s_IconPos[3][0] = GLLib.s_screenWidth - iconWidth * 2 / 3 - (DEF.SCREEN_WIDTH == 640?30:0);
      s_IconPos[3][1] = (iconHeight >> 2) + (GLLib.s_screenHeight - cardWidth >> 1) - (DEF.SCREEN_WIDTH == 640?25:0);
   }

   static void checkConditionToUnlock(boolean skipItems) {
      // Clearing first means only unlocks from this pass are shown.
      clearUnlockItem();

      for(int i = 0; i < s_conditionArr.length; ++i) {
         // Each row holds condition, required count, parameter, reward type and target.
         int condition = s_conditionArr[i][0];
         int required = s_conditionArr[i][1];
         int param = s_conditionArr[i][2];
         int type = s_conditionArr[i][3];
         int target = s_conditionArr[i][4];
         // Type 0 rows unlock an achievement once and only while it is still locked.
         if(type == 0 && cGame1.isAchievementLocked(target)) {
            if(condition == 19) {
               // all six backgrounds used
               for(int bg = 0; bg < 6 && (s_use_bg_flag & 1 << bg) != 0; ++bg) {
                  if(bg == 5) {
                     cGame1.unlockAchievement(target);
                  }
               }
            }
            else if(condition == 4) {
               // Condition 4 also needs the match mode to equal param.
               if(s_unlockBaseConditionArray[condition] >= required && getMatchMode() == param) {
                  cGame1.unlockAchievement(target);
               }
            }
            else if(s_unlockBaseConditionArray[condition] >= required) {
               cGame1.unlockAchievement(target);
            }
         }

         if(!skipItems) {
            // Backgrounds unlock only when the counter equals required, not when it passes it;
            // param -1 accepts any difficulty.
            if(type == 1 && s_unlockBaseConditionArray[condition] == required && cGame1.canGoToCareerNextLevel()
                  && (param == -1 || s_difficulty == param) && cGame1.isBackGroundLock(target)) {
               cGame1.unlockBackGround(target);
               setUnlockItem(type, target);
            }
            else if(type == 2 && s_winner.m_playerType == 0 && getPlayerLockedIcon() != -1) {
               setUnlockItem(type, getPlayerLockedIcon());
               cGame1.unlockIcon(getPlayerLockedIcon());
            }
            else if(type == 3 && s_winner.m_playerType == 0 && getMatchMode() == 1) {
               int lockedChip = getLockedChip();
               if(lockedChip != -1) {
                  setUnlockItem(type, lockedChip);
                  cGame1.unlockChip(lockedChip);
               }
            }
            else if(type == 4 && cGame1.canGoToCareerNextLevel() && s_gameRound == CAREER_LEVEL_NUM - 1
                  && cGame1.isDifficultLock(2)) {
               // Type 4 unlocks difficulty 2 on round CAREER_LEVEL_NUM - 1 when the next career
               // level is open.
               cGame1.unlockDifficult(2);
               setUnlockItem(type, 2);
            }
         }
      }

      // Runs even when skipItems is true.
      clearAchievementDisplay();
   }

   /*
    * Runs one frame of a player's turn in a card match and holds related screen helpers. For the
    * human player it merges released keys and drag results into one code, moves the hand's selection
    * index, and either plays the selected card or draws one; for computer players it plays a cached
    * best card or draws. Turn state lives in static fields shared with cGame and cGame1, such as
    * m_selectedCard_state, s_bButtonUNO, touchUNO and s_penaltiesNum. The other methods draw the
    * achievement popup, help pages and the hot-seat hand-over screen, fill a name into a string, and
    * release match objects.
    */


    /**
     * Returns true once the turn's action is done (a card played, or a card drawn that ends the
     * turn) and false while waiting for input or for a card still moving, so callers run it every
     * frame. Only m_playerType 0 takes the input path; every other type takes the computer path.
     */
    private static boolean chooseToPlay(final cPlayer cplayer) {
		buttonNeedRepaint = true;
        if (cplayer.m_playerType == 0) {
            check_D_tap = true;
            s_bButtonUNO = false;
            // The UNO button is offered when two cards remain, at least one can be played
            // (m_brightSum > 0) and UNO has not been called, so that playing one leaves a single
            // card.
            if (cplayer.m_cardList.m_length == 2 && cplayer.m_brightSum > 0 && !cplayer.m_bHasCallUNO) {
                s_bButtonUNO = true;
            }
            int beingTouchKey = WasAnyKeyReleased();
            // With nothing selected and drawing still allowed, these codes end the frame at once
            // with false, so they never move the selection from -1.
            if (cplayer.m_cardSelect == -1 && cplayer.m_bCanDrawCard) {
                if (beingTouchKey == 3 || beingTouchKey == 10 || beingTouchKey == 4 || beingTouchKey == 12
                        || beingTouchKey == 1 || beingTouchKey == 8 || beingTouchKey == 2 || beingTouchKey == 14) {
                    return false;
                }
            }
            final int dragCode = cGame.touch_pointDragged();
            // A drag result replaces the key code, but drag codes 3 and 4 are dropped while a
            // touch selection is under way (state not 0).
            if (dragCode != 0 && (cGame.m_selectedCard_state == 0 || (dragCode != 3 && dragCode != 4))) {
                beingTouchKey = dragCode;
            }
            if (beingTouchKey == 1) {
                if (cGame.m_selectedCard_state == 0) {
                    // A new touch selection starts only from state 0, so a repeated code 1 cannot
                    // restart one already in progress.
                    cGame.m_selectedCard_state = touch_chooseToPlay();
                }
            }
            // The bit test matches any code with bit 1 set, such as 2, 3, 10 or 14; it cancels
            // state 1 when m_cy is greater than m_selectCardY.
            if (cGame.m_selectedCard_state == 1 && (beingTouchKey & 0x2) == 0x2) {
                if (cGame.m_cy > cGame.m_selectCardY) {
                    cGame.m_selectedCard_state = 0;
                }
            }
            // State 2 is turned into code 5 and cleared, so the default branch below plays the
            // selected card in this same frame.
            if (cGame.m_selectedCard_state == 2) {
                beingTouchKey = 5;
                cGame.m_selectedCard_state = 0;
            }
            // touch_choose_card runs before the switch every frame, so any selection change it
            // makes is what the code below acts on.
            touch_choose_card(cplayer);
            switch (beingTouchKey) {
                case 10:
                case 3: {
                    // The else branch runs only at index 0 while drawing or the UNO button is
                    // available, and moves the selection to -1 so that no card is selected.
                    if (cplayer.m_cardSelect != 0 || (!cplayer.m_bCanDrawCard && !s_bButtonUNO)) {
                    	//if s_ruleBrowseCard is set, step only over bright cards, otherwise by position
                    	if(s_ruleBrowseCard){
                    		int left = cplayer.getBrightCardLeft();
                    		if(left != -1){
                    			cplayer.m_cardSelect = left;
                    			cCard.s_bSmoothMove = true;
                    			playSound(0, 12);
                    		}
                    	}else{
                    		// Stepping by position stops at index 0 and never goes below it here.
                    		if (cplayer.m_cardSelect > 0) {
                                --cplayer.m_cardSelect;
                                cCard.s_bSmoothMove = true;
                                playSound(0, 12);
                            }
                    	}
                    }else{
                    	--cplayer.m_cardSelect;
                        cCard.s_bSmoothMove = true;
                        playSound(0, 12);
                    }
                    break;
                }
                case 12:
                case 4: {
                	//if s_ruleBrowseCard is set (and no UNO button is shown), step only over bright cards, otherwise by position
                	if(s_ruleBrowseCard && !s_bButtonUNO){
                		int right = cplayer.getBrightCardRight();
                		if(right != -1){
                			cplayer.m_cardSelect = right;
                			cCard.s_bSmoothMove = true;
                            playSound(0, 12);
                		}
                	}else{
                		// Stops at the last index; with 5 cards a selection at index 4 stays put.
                		if (cplayer.m_cardSelect < cplayer.m_cardList.m_length - 1) {
                            ++cplayer.m_cardSelect;
                            cCard.s_bSmoothMove = true;
                            playSound(0, 12);
                        }
                	}
                    break;
                }
                default: {
                    // touchUNO while drawing is allowed draws one card; under s_ruleDrawOne the
                    // turn ends straight after the draw whether or not the new card can be played.
                    if (cplayer.m_bCanDrawCard && touchUNO) {
                        touchUNO = false;
                        cplayer.drawCards(1);
						if(s_ruleDrawOne){
							s_bButtonUNO = false;
	                    	return true;
						}
						cplayer.m_bNeedSetHandPos = true;
						cplayer.m_bHasDrawCardCurTurn = true;
                        cplayer.UpdateBright(s_currentType, s_currentColor);
                        s_bButtonUNO = false;
                        // UNO eligibility is worked out again because the hand and its playable
                        // cards changed with the draw.
                        if (cplayer.m_cardList.m_length == 2 && cplayer.m_brightSum > 0 && !cplayer.m_bHasCallUNO) {
                            s_bButtonUNO = true;
                        }
                        // The turn ends only when no card, the drawn one included, can be played;
                        // otherwise the player goes on choosing.
                        return cplayer.m_brightSum <= 0;
                    }
                    // Codes 5, 11 or touchUNO play the selected card; touchUNO is cleared here
                    // even when the card turns out to be unplayable.
                    if (cplayer.m_cardSelect != -1 && (beingTouchKey == 5 || beingTouchKey == 11 || touchUNO)) {
                        touchUNO = false;
                        // The card must be playable and not still animating; otherwise only the
                        // sound below plays and the turn goes on.
                        if (cplayer.m_cardList.returnAt(cplayer.m_cardSelect).m_bright > 0 && !cplayer.m_cardList.returnAt(cplayer.m_cardSelect).m_bMove) {
                        	if(isPlayerCanJumpIn())
                        		cGame1.initJumpInAnim(0);
                        	cGame1.clearWaitToSkipPenalties(cplayer);
                            cplayer.m_bIsPunishWDF = false;
                            clearPlayerJumpIn();
                            // m_chooseToPlay holds the index only while playCard runs and is reset
                            // to -1 straight after.
                            cplayer.m_chooseToPlay = cplayer.m_cardSelect;
                            playCard(cplayer, cplayer.m_cardList.returnAt(cplayer.m_chooseToPlay));
                            cplayer.m_chooseToPlay = -1;
                            // If the UNO button was showing when the card was played, the
                            // selection is cleared and the match moves to state 5 unless it is
                            // already in state 4.
                            if (s_bButtonUNO && s_matchState != 4) {
                                cplayer.m_cardSelect = -1;
                                setMatchState(5);
                                return true;
                            }
                            // The selection moves one place left of the played position; playing
                            // index 3 leaves index 2, and index 0 stays 0.
                            if (cplayer.m_cardSelect > 0) {
                                --cplayer.m_cardSelect;
                            }
                            return true;
                        }
                        cGame.playSound(0, 5);
                    }
                    break;
                }
            }
            // Penalty waiting is updated only on frames where no action ended the turn, since
            // every such action returns earlier.
            if(cplayer.m_bWaitToSkipPenalties){
            	cGame1.updateWaitToSkipPenalties(cplayer);
            }
            return false;
        }
        else {
            last_tap = -1L;
            check_D_tap = false;
            // The best choice is worked out once and cached, so while that card is still moving
            // the method returns false and tries the same card next frame.
            if (cplayer.m_chooseToPlay == -1) {
                cplayer.m_chooseToPlay = cplayer.getBestChoose(s_currentType, s_currentColor);
            }
            if (cplayer.m_chooseToPlay >= 0) {
                if (cplayer.m_cardList.returnAt(cplayer.m_chooseToPlay).m_bMove) {
                    return false;
                }
                playCard(cplayer, cplayer.m_cardList.returnAt(cplayer.m_chooseToPlay));
                cplayer.m_chooseToPlay = -1;
                if (cplayer.m_cardList.m_length == 1 && !cplayer.m_bHasCallUNO) {
                    // The computer calls UNO when a roll from Math_Rand(0, 100) is below
                    // AI_YELL_UNO for its level, and always in hot-seat mode; otherwise it sets
                    // m_bNeedCheckUNO and shows tutorial page 8.
                    if (GLLib.Math_Rand(0, 100) < cPlayer.AI_YELL_UNO[cplayer.m_AILevel] || s_bHotSeatMode) {
                        cplayer.callUNO();
                    }
                    else {
                        cplayer.m_bNeedCheckUNO = true;
                        cGame1.setDisplayTutorialPage(8);
                    }
                }
                return true;
            }
            // With no playable card the computer draws one and ends its turn by the same rules as
            // the human draw path.
            cplayer.drawCards(1);
			if(s_ruleDrawOne){
				return true;
			}
            cplayer.UpdateBright(s_currentType, s_currentColor);
            return cplayer.m_brightSum <= 0;
        }
    }
    
    /**
     * Resets the count and the current index of the queued achievement popups that drawAchievement
     * steps through.
     */
    static void clearAchievementDisplay()	{
    	cGame.s_displayUnlockAchievement = 0;
    	cGame.s_displayUnlockAchievementIndex = 0;
    }
    
    private static void clearPenaltiesNum()	{
    	cGame.s_penaltiesNum = 0;
    }

    //replaces the first 'X' in text with value
    public static String convertString(String text, String value) {
        // "Turn of X" with "P2" gives "Turn of P2", and a string
        // without 'X' comes back as it is.
        int index = text.indexOf('X');
        if (index < 0) {
            return text;
        }
        String head = text.substring(0, index);
        String tail = text.substring(index + 1);
        return new StringBuffer().append(head).append(value).append(tail).toString();
    }
    
    public static void decreasePenaltiesNum(int aPenalties) {
        // No lower bound is applied, so the count can drop below zero.
        s_penaltiesNum -= aPenalties;
    }
    
	/**
	 * Drops the references to every match object so they can be collected; the next match must
	 * create them again, since the paint code uses them without null checks. Four player and
	 * card-list slots are cleared.
	 */
	public static void destroyMatch() {
		s_drawPile = null;
		s_discardPile = null;
		for(int i=0; i<4; ++i) {
			s_playerList[i] = null;
			s_cardlist[i] = null;
		}
		
		for (int i = 0; i < cCard.s_discardPilePainter.length; ++i) {
			cCard.s_discardPilePainter[i] = null;
		}
		s_movePile = null;
		
		// s_play70Turn is an int, so it is set to -1 rather than null.
		s_play70Turn = -1;
		s_skippedAnim = null;
		s_cardElement = null;
		s_colorSelector = null;
		s_punishedAnim = null;
		s_reverseAnim = null;
		s_changeColorResult = null;
		s_UNO = null;
		s_challengeAnim = null;
		s_unoIconAnim = null;
		s_challengeUNOAnim = null;		
		s_winLoseAnim = null;
		cGame1.ClearFirework();
		s_scoreBegin = null;
		s_jumpInAnim = null;
		s_winner = null;
	}
    
    /**
     * Shows the popup's opening animation 16, then loops animation 17 (loop count -1); the title
     * and the current achievement appear only after 16 ends. When each achievement animation ends
     * the index moves on, and after the last one the popup closes and, in game state 8, the state
     * step is set to 4.
     */
    public static void drawAchievement() {
    	 int[] frameRect = getFrameRect(cGame.game_sprites[12], 12);
         int top = frameRect[1] + DEF.SCREEN_HEIGHT_D2;
         int bodyTop = top + DEF.LOADING_HINT_TITLE_H;
         int bodyWidth = frameRect[2];
         int bodyHeight = frameRect[3] - DEF.LOADING_HINT_TITLE_H;
         int achievement = cGame.s_displayUnlockAchievementArr[cGame.s_displayUnlockAchievementIndex].curAnim;
         // Centres the description in the space below the icon: the body height plus icon height
         // plus 24, halved, measured from the top of the body area bodyTop.
         int textY = bodyTop + (bodyHeight + cGame.game_sprites[15].GetFrameHeight(achievement) + 24 >> 1);
         if (cGame.s_achievementAnim.curAnim == 16 && cGame.s_achievementAnim.IsAnimOver()) {
             cGame.s_achievementAnim.SetAnim(17, -1);
         }
         cGame.s_achievementAnim.Render();
         cGame.s_achievementAnim.Update(GLLib.s_game_frameDT);
         if (cGame.s_achievementAnim.curAnim != 16) {
             cGame.game_sprites[1].SetCurrentPalette(2);
             cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(10), DEF.SCREEN_WIDTH_D2, top + (DEF.LOADING_HINT_TITLE_H >> 1), 3, true);
             cGame.game_sprites[1].SetCurrentPalette(0);
             GLLibPlayer icon = cGame.s_displayUnlockAchievementArr[cGame.s_displayUnlockAchievementIndex];
             icon.posX = DEF.SCREEN_WIDTH_D2;
             icon.posY = bodyTop + 24;
             cGame.s_displayUnlockAchievementArr[cGame.s_displayUnlockAchievementIndex].Render();
             cGame.s_displayUnlockAchievementArr[cGame.s_displayUnlockAchievementIndex].Update(GLLib.s_game_frameDT);
             if (cGame.s_displayUnlockAchievementArr[cGame.s_displayUnlockAchievementIndex].IsAnimOver()) {
                 cGame.needFullRepaint = true;
                 if (cGame.s_displayUnlockAchievementIndex < cGame.s_displayUnlockAchievement - 1) {
                     ++cGame.s_displayUnlockAchievementIndex;
                 }
                 else {
                     cGame.s_bisInAchievement = false;
                     if (cGame.game_iCurrentState == 8) {
                         cGame1.game_setStateStep(4);
                     }
                 }
             }
             DrawMultiLineText(GLLib.g, cGame.game_sprites[1], cGame.GetString(achievement + 458), DEF.SCREEN_WIDTH_D2, textY, 3, 0, bodyWidth - 10, 0, 20, 2);
         }
    }

    private static void drawCaret(final int x, final int y) {
        // Blinks the caret, showing it on frames whose number modulo 10 is 6 to 9, so it is
        // visible 4 frames out of every 10.
        if (GLLib.s_game_currentFrameNB % 10 > 5) {
            GLLib.g.setColor(16777215);
            GLLib.g.drawLine(x, y, cGame.caretWidth + x, y);
        }
    }

    /**
     * Help page 13 draws a list whose row count is HELP_CONTENT[13][1]: row i uses string 289 + i,
     * with an optional right-aligned string HELP_CONTENT[13][i + 2], rows spaced
     * HELP_SCORING_Y_INTERVAL apart. Every other page uses [1] as an optional frame, [2] as an
     * optional title and [3] as the body string. _needSpecialProcess stays set only while this
     * method draws.
     */
    public static void drawHelp(final int page, final int left, final int top, int y, final int width, final int height) {
        cGame._needSpecialProcess = true;
        if (page == 13) {
            final int right = left + width;
            final int rowCount = HELP_CONTENT[page][1];
            int rowY;
            if (game_iCurrentState == 15) {
                rowY = y + 25;
            }
            else {
                rowY = y + 10;
            }
            final int labelX = left + 20;
            final int valueX = right - 20;
            for (int i = 0; i < rowCount; ++i) {
                final int valueId = HELP_CONTENT[page][i + 2];
                DrawMultiLineText(GLLib.g, cGame.game_sprites[1], cGame.GetString(i + 289), labelX, rowY, 20, 0, width - 40, 0, 20, 4);
                if (valueId >= 0) {
                    cGame.game_sprites[1].SetCurrentPalette(4);
                    cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(valueId), valueX, rowY, 24, true);
                }
                rowY += DEF.HELP_SCORING_Y_INTERVAL;
            }
        }
        else {
            final int frame = HELP_CONTENT[page][1];
            final int title = HELP_CONTENT[page][2];
            final int body = HELP_CONTENT[page][3];
            int titleHeight;
            if (frame >= 0) {
                titleHeight = cGame.game_sprites[1].GetFontHeight();
                final int frameWidth = cGame.game_sprites[6].GetFrameWidth(frame);
                final int frameHeight = cGame.game_sprites[6].GetFrameHeight(frame);
                final int frameY = y + 8;
                y = frameY + frameHeight + 8;
                cGame.game_sprites[6].PaintFrame(GLLib.g, frame, DEF.SCREEN_WIDTH_D2 - (frameWidth >> 1), frameY, 0, 0, 0);
                cGame.game_sprites[1].SetCurrentPalette(4);
                cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(title), DEF.SCREEN_WIDTH_D2, y, 17, true);
            }
            else if (title >= 0) {
                titleHeight = cGame.game_sprites[1].GetFontHeight();
                y += 8;
                cGame.game_sprites[1].SetCurrentPalette(4);
                cGame.game_sprites[1].DrawString(GLLib.g, cGame.GetString(title), DEF.SCREEN_WIDTH_D2, y, 17, true);
            }
            else {
                titleHeight = 0;
            }
            // The body's y is the midpoint of the header end and the bottom bound; with y 100, top
            // 50, height 200 and font height 20 it is (370 >> 1) = 185.
            y = (y + top + height + titleHeight >> 1);
            cGame.game_sprites[1].SetCurrentPalette(0);
            DrawMultiLineText(GLLib.g, cGame.game_sprites[1], cGame.GetString(body), DEF.SCREEN_WIDTH_D2, y, 3, 0, width - 20, 0, 20, 4);
        }
        cGame._needSpecialProcess = false;
    }

    /**
     * Repaints the whole table first, then at step 2 draws a 50-pixel band with a 1-pixel border
     * in which string 239 carries the name of the player whose turn it is.
     */
    public static void drawHotSeatChange() {
        drawMatchBg();
        s_discardPile.paintOtherCardList();
        s_drawPile.paintOtherCardList();
        for (int i = 0; i < 4; ++i) {
            s_playerList[i].paintPlayer();
        }
        if (s_hotSeatStep == 2) {
            GLLib.g.setColor(15387952);
            GLLib.g.fillRect(0, DEF.HOT_SEAT_BG_TOP, DEF.SCREEN_WIDTH, 50);
            GLLib.g.setColor(0);
            GLLib.g.fillRect(0, DEF.HOT_SEAT_BG_TOP + 1, DEF.SCREEN_WIDTH, 48);
            String text = convertString(cGame.GetString(239), s_playerList[s_crtTurn].m_playerName);
            game_sprites[1].DrawString(GLLib.g, text, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2 + 16, 3, true);
            game_sprites[1].DrawString(GLLib.g, cGame.GetString(241), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2 + 37, 3, true);
        }
    }

   /*
    * Paints one frame of a match and does a little of its input handling, all through static state
    * inherited from cGame. It draws the two piles and the four players, then plays each active
    * overlay animation. For most of them it records the area it covers in sprtieRectOld and
    * sprtieRectNew so that region can be redrawn. It then draws the buttons for the current human
    * turn, the challenge-draw-four choice, the message box for a hand swap and the challenge-UNO
    * button. Pressing the challenge-UNO button applies its penalty right here. Each animation is
    * advanced by GLLib.s_game_frameDT only when drawMatch runs, so it must be called once per frame.
    */


    public static void drawMatch() {
        // draw static elements
        s_discardPile.paintOtherCardList();
        s_drawPile.paintOtherCardList();

        // draw the players list
        for (int i = 0; i < 4; i++) {

            // Card spacing depends on where the hand is laid out: location 0 gets half a card
            // width, others a third. Overlap is a quarter of the spacing, so a 40-pixel card gives
            // 20 and 5, or 13 and 3.
            if (s_playerList[i].m_cardList.m_cardListLocation == 0) {
                cCard.s_space = (cCard.s_width) >> 1;
            } else {
                cCard.s_space = (cCard.s_width / 3);
            }

            cCard.s_overlapSpace = (cCard.s_space) >> 2;

            s_playerList[i].paintPlayer();
        }// end for players list

        // paint choose Wild card color menu
        if (s_matchState == 4) {
            paintColorSelector();
        }

        // skip
        if (s_skippedAnim != null && s_skippedAnim.curAnim >= 0) {
            s_skippedAnim.Render();

            s_skippedAnim.Update(GLLib.s_game_frameDT);

            int[] rect = RetAniFrameRect(s_skippedAnim);

            if (encloses(sprtieRectOld[1], rect)) {
                sprtieRectNew[1] = sprtieRectOld[1];
                sprtieRectOld[1] = rect;
            } else {
                int[] merged = MergeRects(rect[0], rect[1], rect[2], rect[3], sprtieRectOld[1][0],
                        sprtieRectOld[1][1], sprtieRectOld[1][2], sprtieRectOld[1][3]);
                sprtieRectOld[1] = rect;
                sprtieRectNew[1] = merged;
            }
        }

        // published
        if (s_punishedAnim != null && s_punishedAnim.curAnim >= 0) {
            s_punishedAnim.Render();

            s_punishedAnim.Update(GLLib.s_game_frameDT);

            int[] rect = RetAniFrameRect(s_punishedAnim);

            if (encloses(sprtieRectOld[2], rect)) {
                sprtieRectNew[2] = sprtieRectOld[2];
                sprtieRectOld[2] = rect;
            } else {
                int[] merged = MergeRects(rect[0], rect[1], rect[2], rect[3], sprtieRectOld[2][0],
                        sprtieRectOld[2][1], sprtieRectOld[2][2], sprtieRectOld[2][3]);
                sprtieRectOld[2] = rect;
                sprtieRectNew[2] = merged;
            }
        }

        // card effect
        if (s_cardEffect != null && s_cardEffect.curAnim >= 0) {
            s_cardEffect.Render();
            s_cardEffect.Update(GLLib.s_game_frameDT);

            int[] rect = RetAniFrameRect(s_cardEffect);

            if (encloses(sprtieRectOld[3], rect)) {
                sprtieRectNew[3] = sprtieRectOld[3];
                sprtieRectOld[3] = rect;
            } else {
                int[] merged = MergeRects(rect[0], rect[1], rect[2], rect[3], sprtieRectOld[3][0],
                        sprtieRectOld[3][1], sprtieRectOld[3][2],
                        sprtieRectOld[3][3]);
                sprtieRectOld[3] = rect;
                sprtieRectNew[3] = merged;
            }
        }

        // jump-in animation
        if (s_jumpInAnim != null && s_jumpInAnim.curAnim >= 0) {
            s_jumpInAnim.Render();
            s_jumpInAnim.Update(GLLib.s_game_frameDT);

            int[] rect = RetAniFrameRect(s_jumpInAnim);
            if (encloses(sprtieRectOld[0], rect)) {
                sprtieRectNew[0] = sprtieRectOld[0];
                sprtieRectOld[0] = rect;
            } else {
                int[] merged = MergeRects(rect[0], rect[1], rect[2], rect[3], sprtieRectOld[0][0],
                        sprtieRectOld[0][1], sprtieRectOld[0][2], sprtieRectOld[0][3]);
                sprtieRectOld[0] = rect;
                sprtieRectNew[0] = merged;
            }
        }

        // UNO effect
        if (s_UNO.curAnim >= 0) {
            s_UNO.Render();
            s_UNO.Update(GLLib.s_game_frameDT);

            int rect[] = RetAniFrameRect(s_UNO);

            if (encloses(sprtieRectOld[4], rect)) {
                sprtieRectNew[4] = sprtieRectOld[4];
                sprtieRectOld[4] = rect;
            } else {
                int[] merged = MergeRects(rect[0], rect[1], rect[2], rect[3], sprtieRectOld[4][0],
                        sprtieRectOld[4][1], sprtieRectOld[4][2], sprtieRectOld[4][3]);
                sprtieRectOld[4] = rect;
                sprtieRectNew[4] = merged;
            }
        }

        // Challenge effect
        if (s_challengeAnim.curAnim >= 0) {
            // This animation keeps no rectangle; instead it sets needFullRepaint while it plays.
            needFullRepaint = true;
            s_challengeAnim.Render();
            s_challengeAnim.Update(GLLib.s_game_frameDT);
        }

        // Challenge UNO
        if (s_challengeUNOAnim.curAnim >= 0) {
            s_challengeUNOAnim.Render();
            s_challengeUNOAnim.Update(GLLib.s_game_frameDT);

            int rect[] = RetAniFrameRect(s_challengeUNOAnim);
            if (encloses(sprtieRectOld[5], rect)) {
                sprtieRectNew[5] = sprtieRectOld[5];
                sprtieRectOld[5] = rect;
            } else {
                int[] merged = MergeRects(rect[0], rect[1], rect[2], rect[3], sprtieRectOld[5][0],
                        sprtieRectOld[5][1], sprtieRectOld[5][2],
                        sprtieRectOld[5][3]);
                sprtieRectOld[5] = rect;
                sprtieRectNew[5] = merged;
            }

        }

        // Buttons for a turn are drawn only when the current player has type 0 and no frame delay
        // is pending.
        if (s_playerList[s_crtTurn].m_playerType == 0 && s_frameDelay <= 0) {
            // The UNO button replaces the draw button: it only appears when the player can no
            // longer draw a card.
            if (s_bButtonUNO && !s_playerList[s_crtTurn].m_bCanDrawCard)
            { // choose UNO

                // for tutorial pass
                cGame1.setDisplayTutorialPage(7);

                // The icon animation is 0 while no card is selected and 1 once one is. It is set
                // every frame, with -1 as its second argument.
                if (s_cardlist[s_crtTurn].m_player.m_cardSelect == -1) {
                    s_unoIconAnim.SetAnim(0, -1);

                    // While the touch is dragged over the button, the pressed frame 23 is painted
                    // in place of the animation. The animation is still updated below, so it keeps
                    // advancing.
                    if (isDraggedInArea(TOUCH_CHOOSE_UNO)) {

                        game_sprites[28].PaintFrame(GLLib.g,
                                23, DEF.BUTTON_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);

                    } else {
                        s_unoIconAnim.Render();
                    }

                } else {

                    s_unoIconAnim.SetAnim(1, -1);

                    if (isDraggedInArea(TOUCH_CHOOSE_UNO)) {
                        game_sprites[28].PaintFrame(GLLib.g,
                                23, DEF.BUTTON_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    } else {
                        s_unoIconAnim.Render();
                    }

                }
                s_unoIconAnim.Update(GLLib.s_game_frameDT);

                ///icon的绘制
                int rect[] = RetAniFrameRect(s_unoIconAnim);
                // Same rectangle bookkeeping, in slot 7.
                if (encloses(sprtieRectOld[7], rect)) {
                    sprtieRectNew[7] = sprtieRectOld[7];
                    sprtieRectOld[7] = rect;
                } else {
                    int[] merged = MergeRects(rect[0], rect[1], rect[2], rect[3], sprtieRectOld[7][0],
                            sprtieRectOld[7][1], sprtieRectOld[7][2],
                            sprtieRectOld[7][3]);
                    sprtieRectOld[7] = rect;
                    sprtieRectNew[7] = merged;
                }

            }

            // draw choose draw or pass button
            if (s_matchState == 1
                    && !s_playerList[s_crtTurn].m_bPlayed
                    && !s_playerList[s_crtTurn].m_bIsSkipped
                    && !s_playerList[s_crtTurn].m_bIsPunished
                    && !s_playerList[s_crtTurn].m_bIsPunishWDF
                    && s_movePile == null) {

                if (s_playerList[s_crtTurn].m_bCanDrawCard)
                {
                    // for tutorial pass
                    cGame1.setDisplayTutorialPage(6);

                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);

                    // The highlighted frame sits 19 frames after the plain one and is painted over
                    // it.
                    if (isDraggedInArea(TOUCH_CHOOSE_UNO)) {
                        game_sprites[28].PaintFrame(GLLib.g,
                                BUTTON2_FRAME_ICON_DRAW + 19, DEF.BUTTON_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    }

                }

                // The selected card's screen position is saved in m_selectCardX and m_selectCardY
                // each frame. This is skipped if returnAt finds no card.
                if (s_playerList[s_crtTurn].m_cardSelect != -1) {
                    // remember the selected card's position
                    cCard c = s_cardlist[s_crtTurn].returnAt(s_playerList[s_crtTurn].m_cardSelect);
                    if (c != null) {
                        m_selectCardX = c.m_pX;
                        m_selectCardY = c.m_pY;
                    }
                }
            }

        } // end if current player type

        // draw challengeDrawFour button
        if (s_bButtonChallengeDrawFour && s_matchState == 6) {

            // s_bChallengeDF swaps which touch area highlights which button. When it is set,
            // TOUCH_CHOOSE_UNO highlights the draw button and TOUCH_CHOOSE_RIGHT_DRAW highlights
            // the challenge button. When it is clear, the mapping is reversed.
            if (s_bChallengeDF) {

                if (isDraggedInArea(TOUCH_CHOOSE_UNO)) {
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW + 19, DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_CHALL, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                } else if (isDraggedInArea(TOUCH_CHOOSE_RIGHT_DRAW)) {
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_CHALL + 19, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0,
                            0);
                } else {
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_CHALL, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0,
                            0);
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                }

            } else {
                if (isDraggedInArea(TOUCH_CHOOSE_RIGHT_DRAW)) {
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW + 19, DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_CHALL, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                } else if (isDraggedInArea(TOUCH_CHOOSE_UNO)) {
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_CHALL + 19, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0,
                            0);
                } else {
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                    game_sprites[28].PaintFrame(GLLib.g,
                            BUTTON2_FRAME_ICON_CHALL, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
                }

            } // end if challageDF
        } // end if paint Button which challege Draw four

        // full-screen message box with a marker at the player changed with
        if (s_matchState == 7
                && s_play70Turn == 0
                && s_discardPile.m_rightEnd.m_type == 7
                && clipRect[0] == 0
                && clipRect[1] == 0
                && clipRect[2] == GLLib.s_screenWidth
                && clipRect[3] == GLLib.s_screenHeight) {
            // The 240 by 130 box is centred: on a 480 by 320 screen it starts at (120, 95).
            cGame1.FillArgbRect((GLLib.s_screenWidth - 240) >> 1, (GLLib.s_screenHeight - 130) >> 1, 240, 130,
                    -939524096, false, -1);

            DrawMultiLineText(GLLib.g, game_sprites[1],
                    GetString(407), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 3, 0, 230, 0, 20, 4);

            // The marker is offset from the player's icon by its frame width: with a width of 40,
            // it moves 20 pixels sideways and 10 up. For players 1 and 2 it sits right of the icon
            // and is drawn with flag 1. For player 3 it sits left with flag 0, and player 0 gets
            // no marker.
            int actionFW = s_playerList[changeWithTurn].m_playerIcon.sprite.GetFrameWidth(0);

            if (changeWithTurn == 1 || changeWithTurn == 2) {
                game_sprites[26].PaintFrame(GLLib.g, 0,
                        s_playerList[changeWithTurn].m_playerIcon.posX + (actionFW >> 1),
                        s_playerList[changeWithTurn].m_playerIcon.posY - (actionFW >> 2), 1, 0, 0);
            } else if (changeWithTurn == 3) {
                game_sprites[26].PaintFrame(GLLib.g, 0,
                        s_playerList[changeWithTurn].m_playerIcon.posX - (actionFW >> 1),
                        s_playerList[changeWithTurn].m_playerIcon.posY - (actionFW >> 2), 0, 0, 0);
            }
        }

        // challenge a player who did not call UNO
        if (s_drawChallengeUnoStar) {
            // Key 16 or a touch on the challenge area penalises the previous player with two
            // cards, starts the challenge-in animation and updates the statistic and unlock
            // counters.
            if (GLLib.WasKeyReleased(16) || touch_curPointWasInArea(TOUCH_CHOOSE_CHALLENGE)) {
                s_playerList[getPrevCrtTurn()].drawCards(2);
                playSound(0, 2);
                s_challengeUNOAnim.SetSprite(game_sprites[36]);
                s_challengeUNOAnim.SetAnim(CHALLENGE_1_CHALLENGE_IN, 1);
                needFullRepaint = true;
                calculateGameStatics(23, 1);
                unlock_setBaseConditionArray(18, -1);
            }
            // the challenge is no longer possible
            if (!s_ruleChallenge || !s_playerList[getPrevCrtTurn()].m_bNeedCheckUNO
                    || s_playerList[getPrevCrtTurn()].m_bHasCallUNO
                    || s_playerList[getPrevCrtTurn()].m_cardList.m_length >= 2) {
                s_drawChallengeUnoStar = false;
                needFullRepaint = true;
            }
            // paint challenge button icon
            game_sprites[28].PaintFrame(GLLib.g,
                    BUTTON2_FRAME_ICON_CHALL, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0, 0);
            if (isDraggedInArea(TOUCH_CHOOSE_CHALLENGE)) {
                game_sprites[28].PaintFrame(GLLib.g,
                        BUTTON2_FRAME_ICON_CHALL + 19, DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0, 0,
                        0);
            }
        }

    }

   /*
    * Decides each frame which part of the match screen needs repainting, then repaints the
    * background, the current player's avatar and the reverse-direction indicator inside that area.
    * Most of the state it reads and writes is static and inherited from cGame. This includes the clip
    * rectangle clipRect and the per-slot rectangle arrays sprtieRectOld and sprtieRectNew, so their
    * values carry over from one frame to the next. The clip is computed first, from finished or
    * running animations, buttons, player icons and card lists. It is applied only after that, right
    * before the painting calls, so every area that may change must be merged in before GLLib.SetClip
    * runs.
    */

    // Draws the match background and updates the clip region for the animations, player icons and buttons.
    public static void drawMatchBg()
    {
        // Chooses a full-screen repaint when the match state is 0, 4, 7 or 8, when one of the
        // three flags is set, or on the first frame of a state (game_iStateFrameCounter is 0).
        // Otherwise only the dirty regions collected in the else branch are repainted.
        if ((s_matchState == 4) || (s_matchState == 7)
            || (s_matchState == 0) || (s_matchState == 8)
            || needFullRepaint || s_bisInTutorial || s_bisInAchievement || game_iStateFrameCounter == 0) {
            // clipRect holds corners (left, top, right, bottom) rather than a width and height.
            // GLLib.SetClip below turns it into a width and height by subtracting.
            clipRect[0] = 0;
            clipRect[1] = 0;
            clipRect[2] = GLLib.s_screenWidth;
            clipRect[3] = GLLib.s_screenHeight;
            // The repaint request is consumed here, so a single request gives exactly one
            // full-screen frame.
            needFullRepaint = false;

            // The finished-animation cleanup must also run on full-screen frames. Otherwise an
            // ended animation would keep a curAnim of 0 or more and keep adding its region to the
            // clip on later partial frames.
            if (s_jumpInAnim != null && s_jumpInAnim.curAnim >= 0 && s_jumpInAnim.IsAnimOver()) {
                s_jumpInAnim.SetAnim(-1, -1);
            }
            if (s_skippedAnim != null && s_skippedAnim.curAnim >= 0 && s_skippedAnim.IsAnimOver()) {
                s_skippedAnim.SetAnim(-1, -1);
            }
            if (s_punishedAnim != null && s_punishedAnim.curAnim >= 0 && s_punishedAnim.IsAnimOver()) {
                s_punishedAnim.SetAnim(-1, -1);
            }
            if (s_cardEffect != null && s_cardEffect.curAnim >= 0 && s_cardEffect.IsAnimOver()) {
                s_cardEffect.SetAnim(-1, -1);
            }
            // The UNO animation has two stages. When animation 0 ends it chains into animation
            // s_playerCallUnoIndex + 1, and the index is reset to -1 so the chain starts only
            // once. When that second animation ends, the slot is cleared.
            if (s_UNO.curAnim >= 0) {
                if (s_UNO.IsAnimOver()) {
                    if (s_UNO.curAnim == 0) {
                        // show flag
                        s_UNO.SetAnim(s_playerCallUnoIndex + 1, 1);
                        s_playerCallUnoIndex = -1;
                    } else {
                        s_UNO.SetAnim(-1, -1);
                        // The statistics update and unlock condition fire only when the current
                        // turn's player has m_playerType 0. They fire once, at the moment the
                        // second UNO stage ends.
                        if (s_playerList[s_crtTurn].m_playerType == 0) {
                            calculateGameStatics(19, 1);
                            unlock_setBaseConditionArray(16, -1);
                        }
                    }

                }
            }
            if (s_challengeUNOAnim.curAnim >= 0) {
                if (s_challengeUNOAnim.IsAnimOver()) {
                    s_challengeUNOAnim.SetAnim(-1, -1);
                }
            }
        } else {
            // Start from the card refresh area
            clipRect[0] = cCard.RefreshX;
            clipRect[1] = cCard.RefreshY;
            clipRect[2] = cCard.RefreshRight;
            clipRect[3] = cCard.RefreshBottom;

            // Adds the draw-button area and the UNO marker area (offset -28, -15 from the button
            // position) once, then clears the request flag.
            if (buttonNeedRepaint) {
                int[] buttonRect = new int[4];
                game_sprites[28].GetFrameRect(buttonRect, BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_POS_X,
                    DEF.BUTTON_POS_Y, 0);
                clipRect = MergeRects(buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3],
                    clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                game_sprites[26].GetFrameRect(buttonRect, 0, DEF.BUTTON_POS_X - 28, DEF.BUTTON_POS_Y - 15, 0);
                clipRect = MergeRects(buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3],
                    clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                buttonNeedRepaint = false;
            }

            // Keep Clip only on animation position
            if (s_jumpInAnim != null && s_jumpInAnim.curAnim >= 0) {
                // jump_in
                clipRect = MergeRects(sprtieRectNew[0][0], sprtieRectNew[0][1],
                    sprtieRectNew[0][2], sprtieRectNew[0][3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);

                if (s_jumpInAnim.IsAnimOver()) {
                    s_jumpInAnim.SetAnim(-1, -1);
                    sprtieRectOld[0] = new int[] { 0, 0, 0, 0 };
                }
            }

            if (s_skippedAnim != null && s_skippedAnim.curAnim >= 0) {
                // "skipped"
                clipRect = MergeRects(sprtieRectNew[1][0], sprtieRectNew[1][1],
                    sprtieRectNew[1][2], sprtieRectNew[1][3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);

                if (s_skippedAnim.IsAnimOver()) {
                    s_skippedAnim.SetAnim(-1, -1);
                    sprtieRectOld[1] = new int[] { 0, 0, 0, 0 };
                }
            }

            if (s_punishedAnim != null && s_punishedAnim.curAnim >= 0) {
                // "published"
                clipRect = MergeRects(sprtieRectNew[2][0], sprtieRectNew[2][1],
                    sprtieRectNew[2][2], sprtieRectNew[2][3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);

                if (s_punishedAnim.IsAnimOver()) {
                    s_punishedAnim.SetAnim(-1, -1);
                    sprtieRectOld[2] = new int[] { 0, 0, 0, 0 };
                }
            }

            if (s_cardEffect != null && s_cardEffect.curAnim >= 0) {
                clipRect = MergeRects(sprtieRectNew[3][0], sprtieRectNew[3][1],
                    sprtieRectNew[3][2], sprtieRectNew[3][3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);

                if (s_cardEffect.IsAnimOver()) {
                    s_cardEffect.SetAnim(-1, -1);
                    sprtieRectOld[3] = new int[] { 0, 0, 0, 0 };
                }
            }

            // Check animation UNO
            if (s_UNO.curAnim >= 0) {
                clipRect = MergeRects(sprtieRectNew[4][0], sprtieRectNew[4][1],
                    sprtieRectNew[4][2], sprtieRectNew[4][3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);

                if (s_UNO.IsAnimOver()) {
                    if (s_UNO.curAnim == 0) {
                        // show flag
                        s_UNO.SetAnim(s_playerCallUnoIndex + 1, 1);
                        s_playerCallUnoIndex = -1;
                        // The old rectangle is set to the frame rectangle of the newly chained
                        // animation, so the region of the second stage is remembered for later
                        // frames.
                        sprtieRectOld[4] = RetAniFrameRect(s_UNO);
                    } else {
                        s_UNO.SetAnim(-1, -1);
                        sprtieRectOld[4] = new int[] { 0, 0, 0, 0 };

                        if (s_playerList[s_crtTurn].m_playerType == 0) {
                            calculateGameStatics(19, 1);
                            unlock_setBaseConditionArray(16, -1);
                        }
                    }
                }
            }

            // Check animation Challenge UNO
            if (s_challengeUNOAnim.curAnim >= 0) {
                clipRect = MergeRects(sprtieRectNew[5][0], sprtieRectNew[5][1],
                    sprtieRectNew[5][2], sprtieRectNew[5][3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);

                if (s_challengeUNOAnim.IsAnimOver()) {
                    s_challengeUNOAnim.SetAnim(-1, -1);
                    sprtieRectOld[5] = new int[] { 0, 0, 0, 0 };
                }
            }

            //reverse animation
            if (s_matchState == 1 || s_matchState == 8) {
                if ((s_reverseAnim.curAnim == 2 && s_reverseAnim.IsAnimOver()) || s_reverseAnim.curAnim == 2) {
                    int[] reverserect = new int[4];
                    s_reverseAnim.sprite.GetFrameRect(reverserect, 2, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0);
                    clipRect = MergeRects(reverserect[0], reverserect[1], reverserect[2],
                        reverserect[3], clipRect[0], clipRect[1], clipRect[2],
                        clipRect[3]);
                }
            }

            // Check flag change
            int iHalfOfFlagHW = game_sprites[34].GetFrameWidth(0) / 2;
            for (int i = 0; i < s_playerList.length; ++i) {
                // An icon's square is added whenever its current animation differs from the index
                // stored in s_playerIconIndex. This method only reads that array.
                if (s_playerIconIndex[i] != s_playerList[i].m_playerIcon.curAnim) {
                    int x = s_playerList[i].m_playerIcon.posX;
                    int y = s_playerList[i].m_playerIcon.posY;
                    clipRect = MergeRects(x - iHalfOfFlagHW, y - iHalfOfFlagHW, x + iHalfOfFlagHW,
                        y + iHalfOfFlagHW, clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                }
            }

            // Avatar
            int[] avatarRect = new int[4];
            // The avatar frame index is the icon colour plus four times the player location.
            // Colour 2 at location 1, for example, gives frame 6.
            game_sprites[20].GetFrameRect(avatarRect,
                s_playerIconColor[s_crtTurn]
                    + (s_playerList[s_crtTurn].m_playerLocation * 4),
                (GLLib.s_screenWidth >> 1), (GLLib.s_screenHeight >> 1), 0);
            if (s_playerList[s_crtTurn].m_playerLocation == 0) {
                // For location 0 the right edge of the avatar region is widened to the full screen
                // width.
                avatarRect[2] = DEF.SCREEN_WIDTH;
            }
            clipRect = MergeRects(avatarRect[0], avatarRect[1], avatarRect[2],
                avatarRect[3], clipRect[0], clipRect[1], clipRect[2], clipRect[3]);

            // UNO-marker and button regions are tracked only on a turn whose player has
            // m_playerType 0, and only once s_frameDelay has fallen to 0 or below.
            if (s_playerList[s_crtTurn].m_playerType == 0 && s_frameDelay <= 0) {

                // Check button UNO
                if (s_bButtonUNO) {
                    // The UNO marker follows the selection. With no card selected (-1) it sits at
                    // the fixed button offset; otherwise it sits on the selected card, 10 pixels
                    // lower.
                    if (!s_playerList[s_crtTurn].m_bCanDrawCard) {
                        if (s_cardlist[s_crtTurn].m_player.m_cardSelect == -1) {
                            int[] unoRect = new int[4];
                            game_sprites[26].GetFrameRect(unoRect, 0, DEF.BUTTON_POS_X - 28,
                                DEF.BUTTON_POS_Y - 15, 0);
                            // The new slot 6 rectangle combines the marker's current rectangle
                            // with last frame's rectangle, and the current one then becomes the
                            // old one. This way a marker that moves repaints both where it was and
                            // where it now is.
                            sprtieRectNew[6] = MergeRects(unoRect[0], unoRect[1], unoRect[2],
                                unoRect[3], sprtieRectOld[6][0], sprtieRectOld[6][1],
                                sprtieRectOld[6][2], sprtieRectOld[6][3]);
                            sprtieRectOld[6] = unoRect;
                            clipRect = MergeRects(sprtieRectNew[6][0], sprtieRectNew[6][1],
                                sprtieRectNew[6][2], sprtieRectNew[6][3], clipRect[0],
                                clipRect[1], clipRect[2], clipRect[3]);
                        } else {
                            cCard card = s_cardlist[s_crtTurn].returnAt(s_playerList[s_crtTurn].m_cardSelect);
                            // returnAt may give null for the selected index. In that case nothing
                            // is added for the marker this frame, and sprtieRectOld[6] keeps its
                            // previous value.
                            if (card != null) {
                                int[] unoRect = new int[4];
                                game_sprites[26].GetFrameRect(unoRect, 0, card.m_pX, card.m_pY + 10, 0);

                                sprtieRectNew[6] = MergeRects(unoRect[0], unoRect[1],
                                    unoRect[2], unoRect[3], sprtieRectOld[6][0],
                                    sprtieRectOld[6][1], sprtieRectOld[6][2], sprtieRectOld[6][3]);

                                sprtieRectOld[6] = unoRect;
                                clipRect = MergeRects(sprtieRectNew[6][0], sprtieRectNew[6][1],
                                    sprtieRectNew[6][2], sprtieRectNew[6][3], clipRect[0],
                                    clipRect[1], clipRect[2], clipRect[3]);

                                // Slot 7 is only read in this method. Whatever rectangle it holds
                                // from elsewhere is added along with the marker.
                                clipRect = MergeRects(sprtieRectNew[7][0], sprtieRectNew[7][1],
                                    sprtieRectNew[7][2], sprtieRectNew[7][3], clipRect[0],
                                    clipRect[1], clipRect[2], clipRect[3]);
                            }

                        }
                    }
                }
                // Check Match state
                if (s_matchState == 1) {
                    // The draw button and marker regions are added only while the current player
                    // has not played, been skipped or been punished in either way, and no pile is
                    // moving.
                    if (!s_playerList[s_crtTurn].m_bPlayed
                        && !s_playerList[s_crtTurn].m_bIsSkipped
                        && !s_playerList[s_crtTurn].m_bIsPunished
                        && !s_playerList[s_crtTurn].m_bIsPunishWDF
                        && s_movePile == null) {
                        if (s_playerList[s_crtTurn].m_bCanDrawCard) {
                            int[] buttonRect = new int[4];
                            game_sprites[28]
                                .GetFrameRect(buttonRect, BUTTON2_FRAME_ICON_DRAW, DEF.BUTTON_POS_X, DEF.BUTTON_POS_Y, 0);
                            clipRect = MergeRects(buttonRect[0], buttonRect[1], buttonRect[2],
                                buttonRect[3], clipRect[0], clipRect[1], clipRect[2],
                                clipRect[3]);

                            // draw UNO
                            if (s_playerList[s_crtTurn].m_cardSelect == -1) {
                                int[] unoRect = new int[4];
                                game_sprites[26].GetFrameRect(unoRect, 0, DEF.BUTTON_POS_X - 28,
                                    DEF.BUTTON_POS_Y - 15, 0);

                                sprtieRectNew[6] = MergeRects(unoRect[0], unoRect[1],
                                    unoRect[2], unoRect[3], sprtieRectOld[6][0],
                                    sprtieRectOld[6][1], sprtieRectOld[6][2], sprtieRectOld[6][3]);

                                sprtieRectOld[6] = unoRect;
                                clipRect = MergeRects(sprtieRectNew[6][0], sprtieRectNew[6][1],
                                    sprtieRectNew[6][2], sprtieRectNew[6][3], clipRect[0],
                                    clipRect[1], clipRect[2], clipRect[3]);
                            }
                        }
                        // This check is separate from the draw-card check above it. A selected
                        // card therefore adds its marker region whether or not the player can
                        // draw.
                        if (s_playerList[s_crtTurn].m_cardSelect != -1) {
                            cCard card = s_cardlist[s_crtTurn].returnAt(s_playerList[s_crtTurn].m_cardSelect);
                            if (card != null) {
                                // Draw uno
                                int[] unoRect = new int[4];
                                game_sprites[26].GetFrameRect(unoRect, 0, card.m_pX, card.m_pY + 10, 0);

                                sprtieRectNew[6] = MergeRects(unoRect[0], unoRect[1],
                                    unoRect[2], unoRect[3], sprtieRectOld[6][0],
                                    sprtieRectOld[6][1], sprtieRectOld[6][2], sprtieRectOld[6][3]);

                                sprtieRectOld[6] = unoRect;

                                clipRect = MergeRects(sprtieRectNew[6][0], sprtieRectNew[6][1],
                                    sprtieRectNew[6][2], sprtieRectNew[6][3], clipRect[0],
                                    clipRect[1], clipRect[2], clipRect[3]);
                            }
                        }
                    }
                }
            }

            //Button Challenge Draw Four
            if (s_bButtonChallengeDrawFour && s_matchState == 6) {
                int[] buttonRect = new int[4];
                game_sprites[28].GetFrameRect(buttonRect, BUTTON2_FRAME_ICON_CHALL,
                    DEF.BUTTON_DF_CHALLENGE_POS_X, DEF.BUTTON_POS_Y, 0);
                clipRect = MergeRects(buttonRect[0], buttonRect[1], buttonRect[2],
                    buttonRect[3], clipRect[0], clipRect[1], clipRect[2],
                    clipRect[3]);

                game_sprites[28].GetFrameRect(buttonRect, BUTTON2_FRAME_ICON_DRAW,
                    DEF.BUTTON_DF_DRAW_POS_X, DEF.BUTTON_POS_Y, 0);
                clipRect = MergeRects(buttonRect[0], buttonRect[1], buttonRect[2],
                    buttonRect[3], clipRect[0], clipRect[1], clipRect[2],
                    clipRect[3]);

                // The marker sits beside the challenge button when s_bChallengeDF is true, and
                // beside the draw button otherwise. unoRect reuses the buttonRect array, which
                // holds no further data after this point, and sprtieRectOld[6] then keeps that
                // array.
                if (s_bChallengeDF) {
                    int[] unoRect = buttonRect;
                    game_sprites[26].GetFrameRect(unoRect, 0, DEF.BUTTON_DF_CHALLENGE_POS_X - 28,
                        DEF.BUTTON_POS_Y - 15, 0);
                    sprtieRectNew[6] = MergeRects(unoRect[0], unoRect[1], unoRect[2],
                        unoRect[3], sprtieRectOld[6][0], sprtieRectOld[6][1],
                        sprtieRectOld[6][2], sprtieRectOld[6][3]);

                    sprtieRectOld[6] = unoRect;
                    clipRect = MergeRects(sprtieRectNew[6][0], sprtieRectNew[6][1],
                        sprtieRectNew[6][2], sprtieRectNew[6][3], clipRect[0],
                        clipRect[1], clipRect[2], clipRect[3]);
                } else {
                    int[] unoRect = buttonRect;
                    game_sprites[26].GetFrameRect(unoRect, 0, DEF.BUTTON_DF_DRAW_POS_X - 28,
                        DEF.BUTTON_POS_Y - 15, 0);

                    sprtieRectNew[6] = MergeRects(unoRect[0], unoRect[1], unoRect[2],
                        unoRect[3], sprtieRectOld[6][0], sprtieRectOld[6][1],
                        sprtieRectOld[6][2], sprtieRectOld[6][3]);

                    sprtieRectOld[6] = unoRect;
                    clipRect = MergeRects(sprtieRectNew[6][0], sprtieRectNew[6][1],
                        sprtieRectNew[6][2], sprtieRectNew[6][3], clipRect[0],
                        clipRect[1], clipRect[2], clipRect[3]);
                }
            }

            // Playcard
            int[] playCardListRect = s_playerList[s_crtTurn].m_cardList.getPlayCardListRect();
            clipRect = MergeRects(playCardListRect[0], playCardListRect[1], playCardListRect[2],
                playCardListRect[3], clipRect[0], clipRect[1], clipRect[2],
                clipRect[3]);

            // After a turn change, the previous player's list area is also repainted, but only
            // once no pile is moving. Until then s_crtTurn_old keeps its old value, so this step
            // is deferred rather than skipped.
            if (s_movePile == null && s_crtTurn_old != s_crtTurn) {
                int[] playCardListRectOld = s_playerList[s_crtTurn_old].m_cardList.getPlayCardListRect();
                clipRect = MergeRects(playCardListRectOld[0], playCardListRectOld[1],
                    playCardListRectOld[2], playCardListRectOld[3], clipRect[0], clipRect[1],
                    clipRect[2], clipRect[3]);
                s_crtTurn_old = s_crtTurn;
            }

            // A clip with zero width or zero height falls back to the whole screen. For example,
            // corners (100, 50, 100, 80) give a width of 0.
            if (clipRect[2] == clipRect[0] || clipRect[3] == clipRect[1]) {
                clipRect[0] = 0;
                clipRect[1] = 0;
                clipRect[2] = GLLib.s_screenWidth;
                clipRect[3] = GLLib.s_screenHeight;
            }
        }

        // Ve nen
        GLLib.SetClip(clipRect[0], clipRect[1] - 1,
            clipRect[2] - clipRect[0], clipRect[3] - clipRect[1] + 1);

        // The black fill and the background paint cover the whole screen, but they are issued
        // after SetClip, so the clip set above limits what is repainted.
        GLLib.g.setColor(0x000000);
        GLLib.FillRect(0, 0, GLLib.s_screenWidth, GLLib.s_screenHeight);
        // s_curBg selects the background sprite through an offset of 45. The same value selects
        // the reverse animation's palette further down.
        game_sprites[s_curBg + 45]
                .PaintFrame(GLLib.g, DEF.UNO_BG, 0, 0, 0, 0, 0);

        // Avatar
        if (DEF.SCREEN_WIDTH == 640) {
            game_sprites[20]
                    .PaintFrame(GLLib.g, s_playerIconColor[s_crtTurn]
                    + (s_playerList[s_crtTurn].m_playerLocation * 4), DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2,
                    0, 0, 0);
        } else {
            int icon = s_playerIconColor[s_crtTurn]
                    + (s_playerList[s_crtTurn].m_playerLocation * 4);

            int offsetX = 0;
            if (icon > 3 && icon < 8) {
                offsetX = DEF.SCREEN_WIDTH_OFFSET_TO_480_D2 * -1;
            } else if (icon > 11 && icon < 16) {
                offsetX = DEF.SCREEN_WIDTH_OFFSET_TO_480_D2;
            }

            game_sprites[20].PaintFrame(GLLib.g, icon, offsetX + DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2,
                0, 0, 0);
        }

        //reverse animation
        if (s_matchState == 1 || s_matchState == 8) {
            // The direction animation (0 for clockwise, 1 otherwise) is restarted every frame
            // unless animation 2 is still playing. This lets animation 2 run to its end before the
            // loop resumes.
            if ((s_reverseAnim.curAnim == 2 && s_reverseAnim.IsAnimOver()) || s_reverseAnim.curAnim != 2) {
                s_reverseAnim.sprite.SetCurrentPalette(s_curBg);
                if (s_bCrtDirClockWise) {
                    s_reverseAnim.SetAnim(0, -1);
                } else {
                    s_reverseAnim.SetAnim(1, -1);
                }
            }
            // The animation is rendered first and then advanced by the frame delta, so each frame
            // shows the state before this frame's update.
            s_reverseAnim.Render();
            s_reverseAnim.Update(GLLib.s_game_frameDT);
        }

    }

   /*
    * Static helpers drive one match: they draw the name-entry caret, per-seat scores and tutorial
    * pages, build the deck and picks opponents' icons, and move the turn between the four seats.
    * initMatch is the entry point: it clears the old match, builds the piles and players, and resets
    * every shared animation player. goToNextTurn and addPenaltiesNum then keep the shared turn, delay
    * and penalty state in cGame up to date. Seat 0 is the local player, and a player whose
    * m_playerType is 2 is treated as out of play: it gets no score drawn and no dealt cards.
    */

  static void drawPlayerName(ASprite sprite) {
    if (cGame._strPlayerName == null)
      cGame._strPlayerName = new String(cGame._playerName); 
    // The name is drawn centered on the screen middle, so the text's left edge is the center minus
    // half of ASprite._text_w.
    sprite.DrawString(GLLib.g, cGame._strPlayerName, DEF.SCREEN_WIDTH_D2, DEF.NAME_INPUT_TEXT_Y, 33, true);
    int left = DEF.SCREEN_WIDTH_D2 - ASprite._text_w / 2;
    // measure the text in front of the cursor to place the caret
    sprite.UpdateStringOrCharsSize(cGame._strPlayerName.substring(0, cGame.s_currentSelectItem0), null);
    // The caret shows only while the trimmed name is shorter than 6 characters.
    if (6 > cGame._strPlayerName.trim().length())
      drawCaret(left + ASprite._text_w, DEF.NAME_INPUT_TEXT_Y); 
  }
  
  /**
   * x is the right edge of the number, and digits are laid out leftward from it, each overlapping
   * the previous by 3 pixels.
   */
  public static void drawScore(int score, cPlayer player) {
    if (player.m_playerType != 2) {
      int digitWidth = cGame.game_sprites[54].GetModuleWidth(0);
      int digitHeight = cGame.game_sprites[54].GetModuleHeight(0);
      int width = 0;
      // For a score of 12 the width is (w(2) - 3) + (w(1) - 3), where w(d) is the width of digit
      // module d.
      for (int n = score; n != 0; n /= 10)
        width += cGame.game_sprites[54].GetModuleWidth(n % 10) - 3; 
      // Zero needs its own case because the digit loop never runs for it.
      if (score == 0)
        width = cGame.game_sprites[54].GetModuleWidth(0); 
      int x;
      int y;
      if (player.m_playerLocation == 0) {
        // Adding half the width to the center makes the number centered for the bottom and top
        // seats.
        x = DEF.SCREEN_WIDTH_D2 + width / 2;
        y = digitHeight * 2 + DEF.SCREEN_HEIGHT / 2 - 20;
      } else if (player.m_playerLocation == 2) {
        x = DEF.SCREEN_WIDTH_D2 + width / 2;
        y = DEF.SCREEN_HEIGHT / 2 - digitHeight * 3 + 10;
      } else if (player.m_playerLocation == 3) {
        x = DEF.SCREEN_WIDTH - digitWidth / 4 - 60;
        y = DEF.SCREEN_HEIGHT_D2 - digitHeight / 2;
      } else {
        // Seat 1 (the else branch) puts the left edge at digitWidth/4 + 60, so the right edge must
        // add the full width.
        x = digitWidth / 4 + width + 60;
        y = DEF.SCREEN_HEIGHT_D2 - digitHeight / 2;
      } 
      // The digit sprite is tinted with the owner's icon color.
      cGame.game_sprites[54].SetCurrentPalette(player.m_iconColor);
      if (score == 0) {
        int zeroX = x - (cGame.game_sprites[54].GetModuleWidth(0) - 3);
        cGame.game_sprites[54].PaintModule(GLLib.g, 0, zeroX, y, 0);
      } else {
        // digits are painted from right to left
        for (; score != 0; score /= 10) {
          x -= cGame.game_sprites[54].GetModuleWidth(score % 10) - 3;
          cGame.game_sprites[54].PaintModule(GLLib.g, score % 10, x, y, 0);
        } 
      } 
    } 
  }
  
  public static void drawTutorial() {
    // The text box is the rectangle of frame 83, offset from the screen center.
    int[] frameRect = cGame.getFrameRect(cGame.game_sprites[12], 83);
    int x = DEF.SCREEN_WIDTH_D2 + frameRect[0];
    int y = DEF.SCREEN_HEIGHT_D2 + frameRect[1]
      + ((cGame.s_tutorialCurPage == 10 && cGame.s_tutorialPageIndex == 0) ? 20 : 0);
    int w = frameRect[2];
    int h = frameRect[3];
    cGame.game_sprites[12].PaintFrame(GLLib.g, 83, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
    drawHelp(cGame.TUTORIAL_PAGE[cGame.s_tutorialCurPage][cGame.s_tutorialPageIndex], x, y, y, w, h);
    cGame1.drawPress5(0, DEF.PRESS_ANY_KEY_BOTTOM, 3);
  }
  
  public static void game_setReDrawAll(boolean redrawAll) {
    cGame.redrawAll = redrawAll;
  }
  
  public static int getArrayChipX(int row, int index) {
    // Row 1 is a grid three chips wide, and any other row is a single fixed column; index 4 in row
    // 1 lands in column 1.
    return (row == 1) ? (index % 3 * DEF.CHIP_WIDTH + DEF.CHIP_DOWN_X) : DEF.CHIP_UP_X;
  }
  
  public static int getArrayChipY(int row, int index) {
    int[] frameRect = cGame.getFrameRect(cGame.game_sprites[12], 6);
    int top = frameRect[1] + DEF.SCREEN_HEIGHT_D2;
    int y;
    if (row == 1) {
      y = top + DEF.CHIP_DOWN_OFF_Y + index / 3 * DEF.CHIP_WIDTH;
    } else {
      // The single column scrolls: its first visible chip is s_currentSelectStartIndex, placed 50
      // pixels below the frame top.
      y = top + 50 + (index - cGame.s_currentSelectStartIndex) * DEF.CHIP_WIDTH;
    } 
    return y;
  }
  
  public static int getMatchMode() {
    return cGame.s_matchMode;
  }
  
  static void getOtherPlayer() {
    // Colors pass 4 for both counts, so the special high-icon step in getOtherPlayerIcon never
    // runs for them.
    getOtherPlayerIcon(cGame.s_playerIconIndex, cGame.s_gameStatics[26], 13);
    getOtherPlayerIcon(cGame.s_playerIconColor, 4, 4);
    cGame.getOtherPlayerName();
  }
  
  /**
   * Fills seats 1 to 3 of icons, leaving seat 0, which setPlayerIcon sets, untouched.
   */
  private static void getOtherPlayerIcon(int[] icons, int unlockedCount, int iconCount) {
    for (int p = 1; p < 4; p++)
      icons[p] = -1; 
    // in career mode, while not every icon is unlocked, one opponent may get an icon from 6 upward
    if (getMatchMode() == 1 && unlockedCount < iconCount) {
      // A roll of 0 means no opponent gets a special icon this time.
      int p = GLLib.Math_Rand(0, 4);
      if (p > 0) {
        // Rerolls until the chosen seat is in play: seats 1 and 3 are empty under the two-player
        // rule, and seat 1 under the three-player rule.
        while ((cGame1.isRuleTwoPlayer() && (p == 1 || p == 3)) || (cGame1.isRuleThreePlayer() && p == 1))
          p = GLLib.Math_Rand(1, 4); 
        do {
          // The special icon is accepted only once isIconLock returns true for it.
          icons[p] = GLLib.Math_Rand(6, iconCount);
        } while (!cGame1.isIconLock(icons[p]));
      } 
    } 
    // fill the remaining seats with distinct, unlocked icons
    for (int p = 1; p <= 3; p++) {
      // Seats left empty by the player-count rules keep -1.
      if (icons[p] == -1 && (!cGame1.isRuleTwoPlayer() || (p != 1 && p != 3))
        && (!cGame1.isRuleThreePlayer() || p != 1)) {
        // A candidate is checked against every lower seat, down to seat 0. Any clash, or
        // isIconLock returning true, draws a new value and restarts the scan from p - 1.
        icons[p] = GLLib.Math_Rand(0, iconCount);
        int other = p - 1;
        while (other >= 0) {
          if (!cGame1.isIconLock(icons[p]) && icons[p] != icons[other]) {
            other--;
            continue;
          } 
          icons[p] = GLLib.Math_Rand(0, iconCount);
          other = p - 1;
        } 
      } 
    } 
  }
  
  static void setPlayerIcon(int[] icons, int icon) {
    if (icon != -1)
      icons[0] = icon; 
  }
  
  /**
   * Penalties stack: two type-12 cards in a row give 4, and a type-14 card adds 4, or 6 when
   * withExtra is set. An empty discard end or any other card type resets the count.
   */
  public static void addPenaltiesNum(cCardList list, boolean withExtra) {
    if (list.m_rightEnd == null) {
      clearPenaltiesNum();
    } else if (list.m_rightEnd.m_type != 12 && list.m_rightEnd.m_type != 14) {
      clearPenaltiesNum();
    } else if (list.m_rightEnd.m_type == 12) {
      cGame.s_penaltiesNum += 2;
    } else if (withExtra) {
      cGame.s_penaltiesNum += 6;
    } else {
      cGame.s_penaltiesNum += 4;
    } 
  }
  
  static int getTextHeight(ASprite sprite, int extraSpacing, int lines) {
    // Every line costs its height plus spacing plus extraSpacing; for example, 3 lines of 10 + 2
    // with no extra give 36.
    return (sprite.GetLineHeight() + sprite.GetLineSpacing() + extraSpacing) * lines;
  }
  
  /** Returns 1 for a win, 2 for a loss and 0 when the match has no result yet. */
  private static int getWinOrLose() {
    int result;
    switch (cGame.s_matchMode) {
      case 0:
      case 3:
        result = cGame1.isQuickPass() ? (cGame.s_playerWinOrLose ? 1 : 2) : 0;
        break;
      case 1:
        result = cGame1.canGoToCareerNextLevel() ? 1
          : ((cGame.s_career_level_change + 1 >= cGame.CAREER_LEVEL_CHANGE_NUM) ? 2 : 0);
        break;
      case 2:
        // Under the challenge rule, the local player being out is a loss, and all three opponents
        // being out is a win.
        if (cGame1.isRuleChallengeUNO()) {
          if (cGame.s_playerList[0].m_playerType == 2) {
            result = 2;
          } else if (cGame.s_playerList[1].m_playerType == 2 && cGame.s_playerList[2].m_playerType == 2
            && cGame.s_playerList[3].m_playerType == 2) {
            result = 1;
          } else {
            result = 0;
          } 
        } else {
          result = cGame1.isQuickPass() ? (cGame.s_playerWinOrLose ? 1 : 2) : 0;
        } 
        break;
      default:
        result = 0;
        break;
    } 
    return result;
  }
  
  private static void goToNextTurn() {
    // The current match state is kept as the follow-up state; only the normal branch below
    // replaces it.
    cGame.s_gameStateAfterGoToNextTurn = s_matchState;
    cGame.s_frameDelay = 10;
    if (cGame.s_ruleChallenge && cGame.s_playerList[s_crtTurn].m_bNeedCheckUNO)
      cGame.s_frameDelay = 30; 
    if (cGame.s_bTwoPlayerRuleReversed) {
      // In a reversed two-player turn the same player loses and regains the turn, and the flag is
      // cleared so this happens once. Icons, seats and the follow-up state are left as they were.
      cGame.s_playerList[s_crtTurn].loseTurn();
      cGame.s_playerList[s_crtTurn].getTurn();
      cGame.s_bTwoPlayerRuleReversed = false;
    } else {
      cGame.s_playerList[s_crtTurn].loseTurn();
      if (cGame.isPlayerCanJumpIn()) {
        s_crtTurn = cGame1.getNextJumpInTurn();
        // If the local player jumps in, the penalty-skip wait is armed with 200 for seat 0.
        if (s_crtTurn == 0)
          cGame1.setWaitToSkipPenalties(200, cGame.s_playerList[0]); 
      } else {
        s_crtTurn = cGame.getNextCrtTurn();
      } 
      cGame.s_playerList[s_crtTurn].getTurn();
      if (cGame.s_playerList[s_crtTurn].m_bIsPunishWDF && 
        (s_crtTurn != 0 || !cGame.canSkipPenalties(cGame.s_cardlist[s_crtTurn], 14))) {
        cGame.s_gameStateAfterGoToNextTurn = 6;
      } else {
        cGame.s_gameStateAfterGoToNextTurn = 1;
      } 
      for (int i = 0; i < 4; i++) {
        if (i == s_crtTurn) {
          // The active player's icon plays its animation offset by 16, and the others revert to
          // their idle index.
          cGame.s_playerList[i].m_playerIcon.SetAnim(cGame.s_playerIconIndex[i] + 16, 1);
        } else {
          cGame.s_playerList[i].m_playerIcon.SetAnim(cGame.s_playerIconIndex[i], -1);
        } 
      } 
      // In hot-seat play, when a human takes the turn, seats rotate so that player sits at
      // location 0, and each hand redraws at its new location.
      if (cGame.s_bHotSeatMode && cGame.s_playerList[s_crtTurn].m_playerType == 0) {
        for (int i = 0; i < 4; i++) {
          cGame.s_playerList[(s_crtTurn + i) % 4].m_playerLocation = i;
          cGame.s_playerList[(s_crtTurn + i) % 4].m_cardList.m_cardListLocation = cGame.s_playerList[(s_crtTurn + i) % 4].m_playerLocation;
          cGame.s_playerList[(s_crtTurn + i) % 4].m_cardList.updateAllCardsSprite();
        } 
      } 
      cGame.needFullRepaint = true;
    } 
  }
  
  private static void initCardList() {
    // The draw and discard piles are created once and reused, while the four hands are new for
    // every match.
    if (cGame.s_drawPile == null)
      cGame.s_drawPile = new cCardList(); 
    if (cGame.s_discardPile == null)
      cGame.s_discardPile = new cCardList(); 
    for (int i = 0; i < 4; i++)
      cGame.s_cardlist[i] = new cCardList(); 
    cCard.s_movingCardCount = 0;
    cGame.s_drawPile.m_cardListLocation = 4;
    cGame.s_discardPile.m_cardListLocation = 5;
    for (int i = 0; i < 4; i++) {
      // Four each of types 13 and 14 with color 0 make 8 colorless cards.
      cGame.s_drawPile.append(13, 0);
      cGame.s_drawPile.append(14, 0);
    } 
    for (int color = 1; color < 5; color++) {
      int num = 0;
      // Each of colors 1 to 4 gets one 0 and two of each value 1 to 12, which is 25 cards; with
      // the colorless ones the deck holds 108.
      cGame.s_drawPile.append(num, color);
      for (num = 1; num <= 12; num++) {
        cGame.s_drawPile.append(num, color);
        cGame.s_drawPile.append(num, color);
      } 
    } 
    cGame.s_drawPile.updateCardPos();
  }
  
  public static void initMatch() {
    // The previous match is torn down before any state is rebuilt.
    destroyMatch();
    // Opponents are chosen only on the first round of a new career level. Setting career state 3
    // and saving right away stops a re-entry from rerolling them.
    if (getMatchMode() == 1 && cGame.s_gameRound == 0 && 
      cGame.s_career_level_change == 0 && cGame.s_hasCurEnterCareerState != 3) {
      getOtherPlayer();
      cGame1.setCurEnterCareerState(3);
      cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
    } 
    cGame.s_bCrtDirClockWise = true;
    calculateIconPosition();
    initCardList();
    initPlayerList();
    cGame.s_dealAnim = 0;
    cGame.clearPlayerJumpIn();
    clearPenaltiesNum();
    int count = 0;
    for (int i = 0; i < 4; i++) {
      if (cGame.s_playerList[i].m_playerType == 2) {
        cGame.s_itemFirstDeal[i] = 0;
      } else {
        // Only players in play are dealt 7 cards. If exactly two remain, rule 8 is set off.
        cGame.s_itemFirstDeal[i] = 7;
        count++;
      } 
    } 
    if (count == 2)
      setMatchRules(8, false); 
    cGame.s_currentType = 0;
    cGame.s_currentColor = 0;
    // Each animation player is created on first use and then reused, with its sprite and position
    // reset every match.
    if (cGame.s_skippedAnim == null)
      cGame.s_skippedAnim = new GLLibPlayer(); 
    cGame.s_skippedAnim.SetSprite(cGame.game_sprites[27]);
    if (cGame.s_punishedAnim == null)
      cGame.s_punishedAnim = new GLLibPlayer(); 
    cGame.s_punishedAnim.SetSprite(cGame.game_sprites[21]);
    if (cGame.s_cardElement == null)
      cGame.s_cardElement = new GLLibPlayer(); 
    cGame.s_cardElement.SetSprite(cGame.game_sprites[19]);
    cGame.s_cardElement.posX = DEF.SCREEN_WIDTH_D2;
    cGame.s_cardElement.posY = DEF.SCREEN_HEIGHT_D2;
    if (cGame.s_colorSelector == null)
      cGame.s_colorSelector = new GLLibPlayer(); 
    cGame.s_colorSelector.SetSprite(cGame.game_sprites[18]);
    cGame.s_colorSelector.posX = DEF.SCREEN_WIDTH_D2;
    cGame.s_colorSelector.posY = DEF.SCREEN_HEIGHT_D2;
    if (cGame.s_cardEffect == null)
      cGame.s_cardEffect = new GLLibPlayer(); 
    cGame.s_cardEffect.SetSprite(cGame.game_sprites[19]);
    cGame.s_cardEffect.posX = DEF.SCREEN_WIDTH_D2;
    cGame.s_cardEffect.posY = DEF.SCREEN_HEIGHT_D2;
    if (cGame.s_changeColorResult == null)
      cGame.s_changeColorResult = new GLLibPlayer(); 
    cGame.s_changeColorResult.posX = DEF.SCREEN_WIDTH_D2;
    cGame.s_changeColorResult.posY = DEF.SCREEN_HEIGHT_D2;
    if (cGame.s_UNO == null)
      cGame.s_UNO = new GLLibPlayer(); 
    cGame.s_UNO.SetSprite(cGame.game_sprites[35]);
    cGame.s_UNO.posX = DEF.SCREEN_WIDTH_D2;
    cGame.s_UNO.posY = DEF.SCREEN_HEIGHT_D2;
    if (cGame.s_unoIconAnim == null)
      cGame.s_unoIconAnim = new GLLibPlayer(); 
    cGame.s_unoIconAnim.SetSprite(cGame.game_sprites[39]);
    cGame.s_unoIconAnim.posX = DEF.BUTTON_POS_X;
    cGame.s_unoIconAnim.posY = DEF.BUTTON_POS_Y;
    if (cGame.s_challengeAnim == null)
      cGame.s_challengeAnim = new GLLibPlayer(); 
    cGame.s_challengeAnim.SetSprite(cGame.game_sprites[36]);
    cGame.s_challengeAnim.posX = DEF.SCREEN_WIDTH_D2;
    cGame.s_challengeAnim.posY = DEF.SCREEN_HEIGHT_D2;
    if (cGame.s_challengeUNOAnim == null)
      cGame.s_challengeUNOAnim = new GLLibPlayer(); 
    cGame.s_challengeUNOAnim.SetSprite(cGame.game_sprites[36]);
    cGame.s_challengeUNOAnim.posX = DEF.SCREEN_WIDTH_D2;
    cGame.s_challengeUNOAnim.posY = DEF.SCREEN_HEIGHT_D2;
    if (cGame.s_winLoseAnim == null)
      cGame.s_winLoseAnim = new GLLibPlayer(); 
    cGame.s_winLoseAnim.SetSprite(cGame.game_sprites[40]);
    cGame.s_winLoseAnim.posX = DEF.SCREEN_WIDTH_D2;
    cGame.s_winLoseAnim.posY = DEF.SCREEN_HEIGHT_D2;
    if (cGame.s_scoreBegin == null) {
      // Unlike the others, the score intro's sprite is set only when the player is first created;
      // its animation restarts every match.
      cGame.s_scoreBegin = new GLLibPlayer();
      cGame.s_scoreBegin.SetSprite(cGame.game_sprites[56]);
    } 
    cGame.s_scoreBegin.SetAnim(cGame.SCORE_BEGIN_SCORE_BEGIN, 1);
    cGame.s_scoreBegin.posX = DEF.SCREEN_WIDTH_D2;
    cGame.s_scoreBegin.posY = DEF.SCREEN_HEIGHT_D2;
    if (cGame.s_reverseAnim == null)
      cGame.s_reverseAnim = new GLLibPlayer(); 
    cGame.s_reverseAnim.SetSprite(cGame.game_sprites[22]);
    cGame.s_reverseAnim.posX = DEF.SCREEN_WIDTH_D2;
    cGame.s_reverseAnim.posY = DEF.SCREEN_HEIGHT_D2;
    cGame.s_reverseAnim.SetAnim(-1, -1);
    if (cGame.s_jumpInAnim == null)
      cGame.s_jumpInAnim = new GLLibPlayer(); 
    cGame.s_jumpInAnim.SetSprite(cGame.game_sprites[43]);
    s_matchState = 0;
    s_crtTurn = 0;
    // When the local player is out, icons are placed starting from the next seat and the turn is
    // passed on at once, so play never waits on seat 0.
    if (cGame.s_playerList[0].m_playerType == 2) {
      for (int i = 0; i < 4; i++) {
        cGame.s_playerList[(getNextCrtTurn() + i) % 4].m_playerIcon.posX = cGame.s_IconPos[i][0];
        cGame.s_playerList[(getNextCrtTurn() + i) % 4].m_playerIcon.posY = cGame.s_IconPos[i][1];
      } 
      goToNextTurn();
    } 
    cGame.s_bButtonUNO = false;
    cGame.s_bButtonChallengeDrawFour = false;
    cGame.needFullRepaint = true;
    // Recording the starting turn lets later code spot a change of turn.
    cGame.s_crtTurn_old = cGame.s_crtTurn;
  }

   /*
    * Runs player setup, loading of saved records, unlock animation setup and the wild-card color
    * picker for the card game, all through static state inherited from cGame. loadRecordValues
    * unpacks one fixed 348-byte record slot into the player, unlock, statistic and chip globals, and
    * loadProfileRecordValue copies player 0's values from each slot into the per-record arrays.
    * initPlayerList then builds the four cPlayer objects from those names, icons and scores.
    * paintColorSelector is called once per frame and steps through s_changeColorStep 0 to 3, ending
    * by calling setMatchState.
    */


    // Sets up the four players, their types and their icons
    private static void initPlayerList() {
        // Each pass makes a fresh cPlayer and links it both ways with card list i, so the player
        // and its hand always share the same index and location.
        for (int i = 0; i < 4; i++) {
            s_playerList[i] = new cPlayer();

            s_playerList[i].m_cardList = s_cardlist[i];
            s_cardlist[i].m_player = s_playerList[i];

            s_playerList[i].m_playerLocation = i;
            s_playerList[i].m_cardList.m_cardListLocation = s_playerList[i].m_playerLocation;
            s_playerList[i].m_AILevel = s_difficulty;

            s_playerList[i].m_chooseToPlay = -1;

            // Outside hot-seat mode, seat 0 is always type 0, the type whose input
            // paintColorSelector reads. In challenge mode, a seat whose score is above
            // s_quickScoreHighest gets type 2. In two-player mode seat 2 is type 1 and seats 1 and
            // 3 are type 2. In three-player mode seat 1 is type 2.
            if (s_bHotSeatMode) {
                s_playerList[i].m_playerType = s_hotSeatPlayerType[i];
            } else if (cGame1.isRuleChallengeUNO()) {
                if (i == 0) {
                    s_playerList[i].m_playerType = 0;
                } else if (s_playerScore[i] > s_quickScoreHighest) {
                    s_playerList[i].m_playerType = 2;
                } else {
                    s_playerList[i].m_playerType = 1;
                }
            } else if (cGame1.isRuleTwoPlayer()) {
                if (i == 0) {
                    s_playerList[i].m_playerType = 0;
                } else if (i == 2) {
                    s_playerList[i].m_playerType = 1;
                } else {
                    s_playerList[i].m_playerType = 2;
                }
            } else if (cGame1.isRuleThreePlayer()) {
                if (i == 0) {
                    s_playerList[i].m_playerType = 0;
                } else if (i == 1) {
                    s_playerList[i].m_playerType = 2;
                } else {
                    s_playerList[i].m_playerType = 1;
                }
            } else {
                if (i == 0) {
                    s_playerList[i].m_playerType = 0;
                } else {
                    s_playerList[i].m_playerType = 1;
                }
            }

            s_playerList[i].m_playerName = s_playerName[i];

            s_playerList[i].m_iconColor = s_playerIconColor[i];

            // The icon player is created and bound to sprite 34 only when it is missing, but its
            // animation and screen position are reset on every call. The position comes from
            // s_IconPos, indexed by seat location.
            if (s_playerList[i].m_playerIcon == null) {
                s_playerList[i].m_playerIcon = new GLLibPlayer();
                s_playerList[i].m_playerIcon.SetSprite(game_sprites[34]);
            }

            s_playerList[i].m_playerIcon.SetAnim(s_playerIconIndex[i], -1);
            s_playerList[i].m_playerIcon.posX = s_IconPos[s_playerList[i].m_playerLocation][0];
            s_playerList[i].m_playerIcon.posY = s_IconPos[s_playerList[i].m_playerLocation][1];
        }
    }

    public static void initUnlockAnim() {

        // The reward sprite is loaded from the sprite pack only on first use, with the pack opened
        // just for that load and closed right after.
        if (game_sprites[44] == null) {
            GLLib.Pack_Open(DEF.PACK_SPRITE);
            game_sprites[44] = game_LoadSprite(cGame.SPRITE_REWARD, 0, false, false);
            GLLib.Pack_Close();
        }
        if (s_unlockFrameAnim == null) {
            s_unlockFrameAnim = new GLLibPlayer();
        }

        s_unlockFrameAnim.SetSprite(game_sprites[12]);
        s_unlockFrameAnim.posX = DEF.SCREEN_WIDTH_D2;
        s_unlockFrameAnim.posY = DEF.SCREEN_HEIGHT_D2;
        s_unlockFrameAnim.SetAnim(5, 1);

        if (s_unlockRewardAnim == null) {
            s_unlockRewardAnim = new GLLibPlayer();
        }

        s_unlockRewardAnim.SetSprite(game_sprites[44]);
        s_unlockRewardAnim.posX = DEF.SCREEN_WIDTH_D2;
        s_unlockRewardAnim.posY = DEF.SCREEN_HEIGHT_D2;
        // Animation -1 leaves the reward animation idle; anything that curAnim < 0 checks treats
        // it as not playing.
        s_unlockRewardAnim.SetAnim(-1, -1);
    }

    private static boolean encloses(int[] outer, int[] inner) {
        // True only when all four comparisons hold strictly, so any equal pair of elements gives
        // false. Both arrays need at least four elements.
        return outer[0] < inner[0] && outer[1] < inner[1] && outer[2] > inner[2] && outer[3] > inner[3];
    }

    private static boolean isCardEffectOver() {
        // Every effect animation is cleared by SetAnim(-1, ...), so this is true only when all six
        // have finished or were never started.
        return s_skippedAnim.curAnim < 0 && s_punishedAnim.curAnim < 0 && s_cardEffect.curAnim < 0
                && s_challengeUNOAnim.curAnim < 0 && s_UNO.curAnim < 0 && s_jumpInAnim.curAnim < 0;
    }

    public static void loadProfileRecordValue() {
        for (int i = 0; i < s_recordNum; i++) {
            // The copies taken below reflect whatever this call leaves in the player 0 globals and
            // in s_difficulty for slot i.
            saveLoadRecord(1, i, false);

            s_recordPlayerName[i] = s_playerName[0];
            s_recordPlayerIconIndex[i] = s_playerIconIndex[0];
            s_recordPlayerColorIndex[i] = s_playerIconColor[0];
            s_recordPlayerScore[i] = s_playerScore[0];
            s_recordPlayerDifficult[i] = s_difficulty;
            s_recordPlayerEnterCareerState[i] = s_hasCurEnterCareerState;
        }
    }

    /**
     * Loads the global settings and the values of one record slot from the record buffer into memory.
     * @param buff the record buffer
     * @param profileNum the record slot to load, or -1 for the current record slot
     */
    public static final void loadRecordValues(byte[] buff, int profileNum) {

        int offset = 0;

        s_bFirstLoading = (buff[offset++] == 1);
        // 1047 equals 3 + 3 * 348, the first byte after three full slots, so the language byte is
        // read the same way whatever slot is chosen.
        language = buff[1047];
        s_curRecordIndex = buff[offset++];
        s_recordNum = buff[offset++];

        // each record slot takes 348 bytes
        if (profileNum == -1) {
            // Slot data starts after the three header bytes. For example, slot 2 starts at 3 + 2 *
            // 348 = 699.
            offset += s_curRecordIndex * 348;
        } else {
            offset += profileNum * 348;
        }

        //loading the background music from record file
        s_curBgm = buff[offset++];

        s_curBg = ReadInt(buff, offset);
        offset += 4;

        s_ruleBrowseCard = (buff[offset++] == 1);
        s_ruleChallenge = (buff[offset++] == 1);
        //loading the tutorial page number
        s_tutorialPage = ReadInt(buff, offset);
        offset += 4;

        // Names take a fixed 6 bytes, and trailing padding is trimmed off.
        s_playerName[0] = ReadName(buff, offset, 6);
        s_playerName[0] = s_playerName[0].trim();
        offset += 6;

        s_playerIconIndex[0] = buff[offset++];
        s_playerIconColor[0] = buff[offset++];
        s_unlock_achievement_flag = ReadInt(buff, offset);
        offset += 4;
        s_unlock_background_flag = ReadInt(buff, offset);
        offset += 4;
        s_unlock_icon_flag = ReadInt(buff, offset);
        offset += 4;
        s_unlock_chip_flag = ReadInt(buff, offset);
        offset += 4;
        s_use_bg_flag = ReadInt(buff, offset);
        offset += 4;

        // The field order here must match the writer byte for byte. Summed up, the fields take
        // exactly 348 bytes, and any change shifts every later field.
        for (int i = 0; i < 30; i++) {
            s_unlockBaseConditionArray[i] = ReadInt(buff, offset);
            offset += 4;
        }

        for (int i = 0; i < 27; i++) {
            s_gameStatics[i] = ReadInt(buff, offset);
            offset += 4;
        }

        //read chips in valid on hand list
        int emptyDownCount = 0;
        // Each of the 27 up entries takes one byte, with -1 marking an empty entry. Non-empty
        // bytes are appended in order, so the count of appended chips can be lower than 27.
        cChip.s_chipArrayUpLength = 0;
        for (int i = 0; i < 27; i++) {
            if (buff[offset] == -1) {
                offset++;
                cChip.s_chipUpList[i] = null;
            } else {
                cChip.appendNewChipToArray(0, buff[offset]);
                offset++;
            }
        }
        //read chips in valid down list
        cChip.s_chipArrayDownLength = 0;
        // Each empty down entry adds one to both emptyDownCount and the down length, and those adds are
        // taken back after the loop. The loop still always moves 9 bytes forward.
        for (int i = 0; i < 9; i++) {
            if (buff[offset] == -1) {
                offset++;
                cChip.s_chipDownList[i] = null;
                emptyDownCount++;
                cChip.s_chipArrayDownLength++;
            } else {
                cChip.appendNewChipToArray(1, buff[offset]);
                offset++;
            }
        }
        cChip.s_chipArrayDownLength -= emptyDownCount;

        //current career enter state
        s_hasCurEnterCareerState = buff[offset++];
        //unlock Level
        s_unlock_Difficult_flag = buff[offset++];
        //difficulty
        s_difficulty = buff[offset++];
        //current enter round
        s_gameRound = buff[offset++];

        s_career_level_change = buff[offset++];


        //loading the other players' names, icons and icon colors from record file
        for (int i = 1; i < 4; i++) {
            s_playerName[i] = ReadName(buff, offset, 6);
            s_playerName[i] = s_playerName[i].trim();
            offset += 6;

            s_playerIconIndex[i] = buff[offset++];
            s_playerIconColor[i] = buff[offset++];
        }

        for (int i = 0; i < 4; i++) {
            s_playerScore[i] = ReadInt(buff, offset);
            offset += 4;
        }
    }

    private static void paintColorSelector() {
        // The sound is tried once per request, and only when no card pile is moving. A sound error
        // is swallowed, and the flag is still cleared.
        if (s_needPlayChangeColorSound && s_movePile == null) {
            try {
                if (!GLLibPlayer.Snd_IsPlaying(0)) {
                    playSound(0, 13);
                }
            } catch (Exception ex) {
            }
            s_needPlayChangeColorSound = false;
        }
        switch (s_changeColorStep) {
            case 0:	                // show the color wheel
                // A wild color of 0 means none has been picked yet, so all four color sectors are
                // drawn. Otherwise only the base and the picked sector are drawn.
                if (s_playerList[s_crtTurn].m_wildColor == 0) {
                    for (int i = 1; i <= 4; i++) {
                        game_sprites[18].PaintFrame(GLLib.g, i, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                    }
                } else {
                    game_sprites[18].PaintFrame(GLLib.g, 0, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                    game_sprites[18].PaintFrame(GLLib.g, s_playerList[s_crtTurn].m_wildColor, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                }

                game_sprites[29].PaintFrame(GLLib.g, CHOOSECOLOR_FRAME_TEXT, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);


                // The post-increment compares the old value. The counter steps through 0 to 10, so
                // the step moves on during the 11th frame. During the tutorial it never advances
                // here.
                if (s_colorSelectCtrl++ >= 10 && !s_bisInTutorial) {
                    s_changeColorStep = 1;
                    s_colorSelectCtrl = 0;
                }
                break;
            case 1:                        // a human picks a color, others use their wild color or a random one
                if (s_playerList[s_crtTurn].m_playerType == 0) {
                    if (s_playerList[s_crtTurn].m_wildColor == 0) {
                        for (int i = 1; i <= 4; i++) {
                            game_sprites[18].PaintFrame(GLLib.g, i, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                        }
                        s_colorSelector.SetAnim(5, -1);
                    } else {
                        game_sprites[18].PaintFrame(GLLib.g, 0, DEF.SCREEN_WIDTH_D2, DEF.SCREEN_HEIGHT_D2, 0, 0, 0);
                        // Colors 1 to 4 map to selector animations 6 to 9, and animation 5 is used
                        // when no color is picked.
                        s_colorSelector.SetAnim(s_playerList[s_crtTurn].m_wildColor + 6 - 1, -1);
                    }

                    s_colorSelector.Render();
                    s_colorSelector.Update(GLLib.s_game_frameDT);
                    int button = WasAnyKeyReleased() | touch_changeColor_update();
                    // Each color answers to two codes from key releases or touch. For example,
                    // code 12 or 4 picks color 1. A code not listed leaves the current pick as it
                    // is.
                    switch (button) {
                        case 8:
                        case 1:
                            s_playerList[s_crtTurn].m_wildColor = 3;
                            s_changeColorDelay = 20;
                            break;
                        case 12:
                        case 4:
                            s_playerList[s_crtTurn].m_wildColor = 1;
                            s_changeColorDelay = 20;
                            break;
                        case 14:
                        case 2:
                            s_playerList[s_crtTurn].m_wildColor = 2;
                            s_changeColorDelay = 20;
                            break;
                        case 10:
                        case 3:
                            s_playerList[s_crtTurn].m_wildColor = 4;
                            s_changeColorDelay = 20;
                            break;
                        default:
                            break;
                    }
                    // A pick is committed only after the delay runs out. Setting it to 20 on the
                    // press frame and counting down each frame commits on the 21st frame, and a
                    // new press in between restarts the delay and can change the color.
                    if (s_playerList[s_crtTurn].m_wildColor != 0 && s_changeColorDelay == 0) {
                        s_currentColor = s_playerList[s_crtTurn].m_wildColor;
                        s_playerList[s_crtTurn].m_wildColor = 0;
                        s_changeColorStep = 2;
                        s_colorSelectCtrl = 0;
                        // The top discard card takes the new color, and its sprite is refreshed so
                        // it matches the color now in play.
                        s_discardPile.m_rightEnd.m_color = s_currentColor;
                        s_discardPile.m_rightEnd.updateSprite(s_discardPile.m_cardListLocation);
                        s_colorSelector.SetAnim(-1, -1);
                    } else {
                        if (s_changeColorDelay > 0) {
                            s_changeColorDelay--;
                        }
                    }
                } else {
                    // A non-human player uses its own wild color when it has set one; otherwise a
                    // color is drawn from Math_Rand(1, 5).
                    if (s_playerList[s_crtTurn].m_wildColor > 0) {
                        s_currentColor = s_playerList[s_crtTurn].m_wildColor;
                    } else {
                        s_currentColor = GLLib.Math_Rand(1, 5);
                    }
                    s_discardPile.m_rightEnd.m_color = s_currentColor;
                    s_discardPile.m_rightEnd.updateSprite(s_discardPile.m_cardListLocation);

                    s_changeColorStep = 2;
                    s_colorSelectCtrl = 0;
                }
                break;
            case 2:		// play the card element animation
                // Card type 13 uses element animation 8 and every other type uses 9. The animation
                // and its sound start only when that animation is not already playing, so they
                // start once rather than every frame.
                int anim_index = s_currentType == 13 ? 8 : 9;
                if (s_cardElement.curAnim != anim_index) {
                    s_cardElement.SetAnim(anim_index, 1);
                    playSound(0, 13);
                }

                s_cardElement.Render();
                s_cardElement.Update(GLLib.s_game_frameDT);
                if (s_cardElement.IsAnimOver()) {
                    s_changeColorStep = 3;
                    s_colorSelectCtrl = 0;
                    s_cardElement.SetAnim(-1, -1);
                }
                break;
            case 3: // show the chosen color
                if (s_changeColorResult.curAnim < 0) {
                    // The result sprite index is the color plus 29, so color 1 uses sprite 30 and
                    // color 4 uses sprite 33.
                    s_changeColorResult.SetSprite(game_sprites[s_currentColor + 30 - 1]);
                    s_changeColorResult.SetAnim(0, 1);
                }
                s_changeColorResult.Render();
                s_changeColorResult.Update(GLLib.s_game_frameDT);

                if (s_changeColorResult.IsAnimOver()) {
                    s_changeColorResult.SetAnim(-1, -1);
                    needFullRepaint = true;
                    // When the UNO button flag is set, the current player's card selection is
                    // cleared before the match moves to state 5; otherwise it moves to state 1.
                    if (s_bButtonUNO) {
                        s_playerList[s_crtTurn].m_cardSelect = -1;
                        setMatchState(5);

                    } else {
                        setMatchState(1);
                    }
                }
                break;
        }
    }

   /*
    * Runs one player's turn in the card game and applies the effect of each card type to the shared
    * static state in cGame. The turn handler first resolves any pending skip or penalty on the
    * player, then lets chooseToPlay act and checks for a win. playCard updates the current type and
    * colour, moves the card and sets flags on the next player, which the turn handler reads on that
    * player's turn. The rest saves a fixed-size settings and career record, resets it to defaults,
    * sets match mode and rules, swaps hands between seats and handles taps on the background-picker
    * grid.
    */

	/**
	 * A skip is handled first and ends the turn at once. Otherwise pending penalties are settled
	 * before the player may play. An early return means the player only draws cards this turn.
	 */
	private static void playTurn(cPlayer player) {
		if (player.m_bIsSkipped) {
			// The animation is started only when none is playing, so skips in quick succession do
			// not restart it. Its position depends on the player's seat (0 to 3).
			if (cGame.s_skippedAnim.curAnim < 0) {
				cGame.s_skippedAnim.SetAnim(cGame.SKIP_SKIPPED_RED, 1);
				
				if (player.m_playerLocation == 0) {
					cGame.s_skippedAnim.posX = DEF.SCREEN_WIDTH_D2;
					cGame.s_skippedAnim.posY = DEF.SCREEN_HEIGHT * 3 / 4;
				} else if (player.m_playerLocation == 1) {
					cGame.s_skippedAnim.posX = DEF.SCREEN_WIDTH * 2 / 5;
					cGame.s_skippedAnim.posY = DEF.SCREEN_HEIGHT_D2;
				} else if (player.m_playerLocation == 2) {
					cGame.s_skippedAnim.posX = DEF.SCREEN_WIDTH_D2;
					cGame.s_skippedAnim.posY = DEF.SCREEN_HEIGHT / 4;
				} else if (player.m_playerLocation == 3) {
					cGame.s_skippedAnim.posX = DEF.SCREEN_WIDTH * 3 / 5;
					cGame.s_skippedAnim.posY = DEF.SCREEN_HEIGHT_D2;
				}
				
				cGame.sprtieRectOld[1] = cGame.RetAniFrameRect(cGame.s_skippedAnim);
			}
			
			player.m_bPlayed = true;
			player.m_bIsSkipped = false;
			cGame.playSound(0, 10);
		} else {//end if skipped
			// Player 0 (s_crtTurn == 0) who holds a type-12 card is not forced to draw. The card
			// is highlighted and the game waits 200 for a choice. Other players fall through to
			// chooseToPlay.
			if (player.m_bIsPunished && !player.m_bWaitToSkipPenalties) {
				if (!cGame.canSkipPenalties(player.m_cardList, 12) || player.m_bFinishToSkipPenalties) {
					player.drawCards(cGame.s_penaltiesNum);
					clearPenaltiesNum();	
					cGame1.setFinishToSkipPenalties(player, false);
					player.m_bPlayed = true;
					player.m_bIsPunished = false;
					cGame.playSound(0, 11);
					
					return;
				} else {
					if (cGame.s_crtTurn == 0) {
						player.UpdateBright(12, -1);
						cGame1.setWaitToSkipPenalties(200, player);
					}
				}
			}
			
			if (player.m_bIsPunishWDF && !player.m_bWaitToSkipPenalties) {
				cGame2.addPenaltiesNum(cGame.s_discardPile, false);
				
				// && binds tighter than ||, so the random check applies only to non-zero turns.
				// Such a player takes the penalty when it holds no card of s_currentColor, or when
				// a roll of 0 to 99 is at least AI_PLAY_DF_ILLEGALLY for its AI level. For
				// example, a threshold of 30 lets it counter about 30% of the time.
				if (!cGame.canSkipPenalties(player.m_cardList, 14) || player.m_bFinishToSkipPenalties || cGame.s_crtTurn != 0 
						&& (!player.m_cardList.searchByColor(cGame.s_currentColor, 0, false) || GLLib.Math_Rand(0, 100) >= cPlayer.AI_PLAY_DF_ILLEGALLY[player.m_AILevel])) {
					player.drawCards(cGame.s_penaltiesNum);
					clearPenaltiesNum();
					cGame1.setFinishToSkipPenalties(player, false);
					player.m_bPlayed = true;
					player.m_bIsPunishWDF = false;
					
					return;
				} else {//can skip penalties
					if (cGame.s_crtTurn == 0) {
						player.UpdateBright(14, -1);
						cGame1.setWaitToSkipPenalties(200, player);	
					}
				}
			}
			
			if(chooseToPlay(player)) {
				// An empty hand after a play makes this player the winner. The played flags are
				// then left untouched.
				if (player.m_cardList.m_length == 0) {
					cGame.s_winner = player;
				} else {
					player.m_bPlayed = true;
					player.m_bCanDrawCard = false;
					
					// With rule 70 active, no jump-in pending and a type 7 or 0 on the move pile,
					// the turn is recorded in s_play70Turn for later handling.
					if (!cGame.isPlayerCanJumpIn() && cGame.isRule70()  && cGame.s_movePile != null && (cGame.s_movePile.m_type == 7 
							|| cGame.s_movePile.m_type == 0)) {
						cGame.s_play70Turn = cGame.s_crtTurn;
						if (cGame.s_crtTurn != 0) {
							cGame.unlock_setBaseConditionArray(26, -1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Each case sets s_currentType and s_currentColor before player.playCard, so later checks see
	 * the new top card. The effect on the next player is applied only when checkPlayerJumpIn
	 * reports no jump-in.
	 */
	private static void playCard(cPlayer player, cCard card) {
		switch(card.m_type) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				cGame.s_currentType = card.m_type;
				cGame.s_currentColor = card.m_color;
				player.playCard(card);
				
				if (player.m_cardList.m_length != 0) {
					cGame1.checkPlayerJumpIn(cGame.s_crtTurn);
				}
			
				if (player.m_playerLocation == 0) {
					// Statistic slots are grouped four per colour: (colour - 1) * 4 plus 0 to 3 by
					// card kind. For example, colour 2 with type 11 gives slot 6. Types 13 and 14
					// use the fixed slots 16 and 17.
					cGame.calculateGameStatics((card.m_color - 1) * 4 + 0, 1);
				}
				cGame.unlock_clearBaseConditionArray(25);
				break;
			case 10:
				cGame.s_currentType = card.m_type;
				cGame.s_currentColor = card.m_color;
				
				player.playCard(card);
				
				if (!cGame1.checkPlayerJumpIn(cGame.s_crtTurn) 
						&& player.m_cardList.m_length != 0) {
					// Type 10 flips the play direction unless a jump-in takes over or the player
					// has just emptied their hand.
					cGame.s_bCrtDirClockWise = !cGame.s_bCrtDirClockWise;
					if (cGame1.isRuleTwoPlayer()) {
						cGame.s_bTwoPlayerRuleReversed = true;
					}
					
					cGame.s_reverseAnim.SetAnim(2, 1);
				}
				
				if (player.m_playerLocation == 0) {
					cGame.calculateGameStatics((card.m_color - 1) * 4 + 1, 1);
					cGame.unlock_setBaseConditionArray(6, -1);
					
					cGame.unlock_setBaseConditionArray(25, -1);
				}
				
				cGame1.setDisplayTutorialPage(2);
				break;
			case 11:
				cGame.s_currentType = card.m_type;
				cGame.s_currentColor = card.m_color;
				player.playCard(card);
				if (!cGame1.checkPlayerJumpIn(cGame.s_crtTurn)) {
					if (player.m_cardList.m_length != 0) {
						cGame.s_playerList[cGame.getNextCrtTurn()].m_bIsSkipped = true;
					}
				}
				
				if (player.m_playerLocation == 0) {
					cGame.calculateGameStatics((card.m_color - 1) * 4 + 2, 1);
					cGame.unlock_setBaseConditionArray(8, -1);
				}
				
				cGame1.setDisplayTutorialPage(3);
				cGame.unlock_clearBaseConditionArray(25);
				break;
			case 12:
				cGame.s_currentType = card.m_type;
				cGame.s_currentColor = card.m_color;
				player.playCard(card);
				
				// Playing this card clears the current player's own punished flag, so the penalty
				// passes to the next player instead of being drawn.
				cGame.s_playerList[cGame.s_crtTurn].m_bIsPunished = false;
				// When this card empties the hand, the next player draws the accumulated penalty
				// plus 2 at once, since no later turn will settle it.
				if (player.m_cardList.m_length == 0) {
					cGame.s_playerList[cGame.getNextCrtTurn()].drawCards(cGame.s_penaltiesNum + 2);
				} else {
					if (cGame1.checkPlayerJumpIn(cGame.s_crtTurn)) {
						if (cGame.isRulePenalties()) {
							cGame2.addPenaltiesNum(cGame.s_discardPile, false);
						}
					} else {
						cGame.s_playerList[cGame.getNextCrtTurn()].m_bIsPunished = true;
						cGame2.addPenaltiesNum(cGame.s_discardPile, false);
					}
				}
				
				if (player.m_playerLocation == 0) {
					cGame.calculateGameStatics((card.m_color - 1) * 4 + 3, 1);
					cGame.unlock_setBaseConditionArray(7, -1);
				}
				
				cGame1.setDisplayTutorialPage(1);
				cGame.unlock_clearBaseConditionArray(25);
				break;
			case 13:
				cGame.s_currentType = card.m_type;
				cGame.s_currentColor = card.m_color;
				player.playCard(card);
				if (!cGame1.checkPlayerJumpIn(cGame.s_crtTurn)) {
					if (player.m_cardList.m_length != 0) {
						cGame.setMatchState(4);
					}
				}
				
				if (player.m_playerLocation == 0) {
					cGame.calculateGameStatics(16, 1);
					cGame.unlock_setBaseConditionArray(9, -1);
				}
				
				cGame1.setDisplayTutorialPage(4);
				cGame.unlock_clearBaseConditionArray(25);
				break;
			case 14:
				{
					// find the most recent colored card on the discard pile
					cCard lastCard = cGame.s_discardPile.m_rightEnd;
					
					// Cards with colour <= 0 are skipped. m_bCanPlayWDF records whether the hand
					// held no card of that last real colour before this card left it.
					while(lastCard != null && lastCard.m_color <= 0) {
						lastCard = lastCard.m_left;
					}
					player.m_bCanPlayWDF = !(player.m_cardList.searchByColor(lastCard.m_color, 0, false));
					
					cGame.s_currentType = card.m_type;
					cGame.s_currentColor = card.m_color;
					player.playCard(card);
					
					// An emptied hand makes the next player draw the stacked penalty plus 4 right
					// away. Otherwise match state 4 is entered and the next player is flagged
					// through m_bIsPunishWDF.
					if(player.m_cardList.m_length == 0) {
						cGame.s_playerList[cGame.getNextCrtTurn()].drawCards(cGame.s_penaltiesNum + 4);
					} else {
						if (cGame1.checkPlayerJumpIn(cGame.s_crtTurn)) {
							if (cGame.isRulePenalties()) {
								cGame2.addPenaltiesNum(cGame.s_discardPile, false);
							}
						}else {
							cGame.setMatchState(4);
							cGame.s_playerList[cGame.getNextCrtTurn()].m_bIsPunishWDF = true;
							cGame.s_playerList[cGame.getNextCrtTurn()].UpdateBright(14, -1);
						}
					}
					
					if (player.m_playerLocation == 0) {
						cGame.calculateGameStatics(17, 1);
						cGame.unlock_setBaseConditionArray(9, -1);
					} else {
						cGame1.setDisplayTutorialPage(9);
					}
					
					cGame1.setDisplayTutorialPage(5);
					cGame.unlock_clearBaseConditionArray(25);
					break;
				}
			default:
				break;
		}
	}
	
	public static final void saveRecordValues(byte[] recordValues, int id) {
		// Bytes 0 to 2 are a shared header. Slot id starts at id * 348 + 3, so slot 1 starts at
		// 351.
		recordValues[0] = (byte)(s_bFirstLoading ? 1 : 0);
		recordValues[1] = (byte)s_curRecordIndex;
		recordValues[2] = (byte)s_recordNum;
		
		int recordLength = 348;
		int index = id * recordLength + 3;
		
		recordValues[index++] = (byte)s_curBgm;
		WriteInt(recordValues, index, s_curBg);
		index += 4;
		
		recordValues[index++] = (byte)(s_ruleBrowseCard ? 1 : 0);
		
		recordValues[index++] = (byte)(s_ruleChallenge ? 1 : 0);
		WriteInt(recordValues, index, s_tutorialPage);
		index += 4;
		
		// The name and icon bytes are written only in state 10, but index always advances. This
		// keeps every later field at a fixed offset.
		if (game_iCurrentState == 10) {
			if (s_playerName[0] == null) {
				cGame.WriteName(recordValues, index, "      ", 6);
			} else {
				cGame.WriteName(recordValues, index, s_playerName[0], 6);
			}
		}
		index += 6;
		
			if (game_iCurrentState == 10) {
				recordValues[index] = (byte)s_playerIconIndex[0];
			}
			index++;
			if (game_iCurrentState == 10) {
			    recordValues[index] = (byte)s_playerIconColor[0];
			}
			index++;
			
		WriteInt(recordValues, index, s_unlock_achievement_flag);
		
	    index += 4;
		WriteInt(recordValues, index, s_unlock_background_flag);
		
		index += 4;
		WriteInt(recordValues, index, s_unlock_icon_flag);
		
		index += 4;
		WriteInt(recordValues, index, s_unlock_chip_flag);
		
		index += 4;
		WriteInt(recordValues, index, s_use_bg_flag);
		
		index += 4;
		for (int i = 0; i < 30; i++) {
			WriteInt(recordValues, index, s_unlockBaseConditionArray[i]);
			index += 4;
		}
		
		for (int i = 0; i < 27; i++) {
			WriteInt(recordValues, index, s_gameStatics[i]);
			index += 4;
		}
		
		for (int i = 0; i < 27; i++) {
			if (cChip.s_chipUpList[i] != null) {
				recordValues[index++] = (byte)cChip.s_chipUpList[i].m_chipId;
			} else {
				recordValues[index++] = -1;
			}
		}
		
		for (int i = 0; i < 9; i++) {
			if (cChip.s_chipDownList[i] != null) {
				recordValues[index++] = (byte)cChip.s_chipDownList[i].m_chipId;
			} else {
				recordValues[index++] = -1;
			}
		}
		
		recordValues[index++] = (byte)s_hasCurEnterCareerState;
		// The career block, 4 bytes plus 3 × 8 for names and icons plus 16 for scores, is 44
		// bytes. It is written only in match mode 1. Together with the 304 bytes before it, this
		// fills the 348-byte slot exactly.
		if (getMatchMode() == 1) {
			recordValues[index++] = (byte)s_unlock_Difficult_flag;
			recordValues[index++] = (byte)s_difficulty;
			recordValues[index++] = (byte)s_gameRound;
			recordValues[index++] = (byte)s_career_level_change;
			
			for (int i = 1; i < 4; i++) {
				if (s_playerName[i] != null) {
					WriteName(recordValues, index, s_playerName[i], 6);
				} else {
					WriteName(recordValues, index, "      ", 6);
				}
				
				index += 6;
				recordValues[index++] = (byte)s_playerIconIndex[i];
				recordValues[index++] = (byte)s_playerIconColor[i];
			}

			for (int i = 0; i < 4; i++) {
				WriteInt(recordValues, index, s_playerScore[i]);
				index += 4;
			}
		}
		
		// The language byte has a fixed offset outside the per-slot layout, so every slot shares
		// it.
		recordValues[1047] = language;
	}
	
	public static void setDifficulty(int difficult) {
		cGame.s_difficulty = difficult;
	}
	
	public static void setMatchMode(int matchMode) {
		cGame.s_matchMode = matchMode;
		
		// Only career mode (1) keeps its round counter, and only mode 2 keeps the two draw rules.
		// Leaving mode 1, or starting at round 0, clears scores.
		if (cGame.s_matchMode != 1) {
			cGame.s_gameRound = 0;
		}

		if (cGame.s_matchMode != 2) {
			cGame.s_ruleCanDrawCardHasDF = false;
			cGame.s_ruleDrawOne = false;
		}
		
		if (cGame.s_matchMode != 1 || cGame.s_gameRound == 0) {
			cGame1.clearScore();
		}
	}

	public static void setMatchRules(int rules, boolean reset) {
		if (reset) {
			cGame.clearMatchRules();
		}
		
		// Rules are bit flags combined with OR. Without reset, earlier rules stay set.
		cGame.s_matchRule |= rules;
	}
	
	public static final void setRecordDefaultValues(int id) {
		s_curBgm = 8;
		s_curBg = 0;
		s_ruleBrowseCard = false;
		s_ruleChallenge = true;
		s_tutorialPage = 0;
		s_hasCurEnterCareerState = 0;
		s_difficulty = 0;
		s_gameRound = 0;
		s_career_level_change = 0;
		
		cGame1.clearScore();
		
		for (int i = 0; i < 27; i++) {
			s_gameStatics[i] = 0;
		}
		
		for (int i = 0; i < 27; i++) {
			cChip.s_chipUpList[i] = null;
		}
		
		for (int i = 0; i < 9; i++) {
			cChip.s_chipDownList[i] = null;
		}
		
		cChip.s_chipArrayUpLength = 0;
		cChip.s_chipArrayDownLength = 0;
		
		unlock_setRecordDefaultValue();
		// Mode 1 is set for the duration of the save so that the career block is written, with
		// round 0 and cleared scores. The mode is then reset to 0.
		cGame2.setMatchMode(1);
		cGame2.saveRecordValues(record, id);
		cGame2.setMatchMode(0);
	}
	
	static void setUnlockItem(int item, int type) {
		// Appends the item and its type at s_unlockItemNum, then increments the count.
		cGame.s_unLockItem[cGame.s_unlockItemNum][0] = item;
		cGame.s_unLockItem[cGame.s_unlockItemNum][1] = type;
		cGame.s_unlockItemNum++;
    }
	
	private static void swapTwoCardlist(int src_index, int dst_index) {
		// Each hand follows its new seat. The list's owner is rebound to the player at that index,
		// and m_cardListLocation takes that player's location.
		cCardList tempList = cGame.s_cardlist[src_index];
		
		cGame.s_cardlist[src_index] = cGame.s_cardlist[dst_index];
		cGame.s_playerList[src_index].m_cardList = cGame.s_cardlist[src_index];
		cGame.s_cardlist[src_index].m_player = cGame.s_playerList[src_index];
		cGame.s_cardlist[src_index].m_cardListLocation = cGame.s_cardlist[src_index].m_player.m_playerLocation;
		
		cGame.s_cardlist[dst_index] = tempList;
		cGame.s_playerList[dst_index].m_cardList = cGame.s_cardlist[dst_index];
		cGame.s_cardlist[dst_index].m_player = cGame.s_playerList[dst_index];
		cGame.s_cardlist[dst_index].m_cardListLocation = cGame.s_cardlist[dst_index].m_player.m_playerLocation;
	}

	public static int touch_bg_update()
	{
		int nResult = 0;
		// The grid has ceil(PLAYER_BG_MAX / PLAYER_BG_PER_LINE) rows. A release (m_rx, m_ry)
		// inside it is tested before a drag position.
		if (m_rx > PLAYER_BG_POS_X && m_rx < PLAYER_BG_POS_X + PLAYER_BG_WIDTH * PLAYER_BG_PER_LINE
				&& m_ry > PLAYER_BG_POS_Y && m_ry < PLAYER_BG_POS_Y + PLAYER_BG_HEIGHT * (PLAYER_BG_MAX / PLAYER_BG_PER_LINE + (PLAYER_BG_MAX % PLAYER_BG_PER_LINE == 0 ? 0 : 1)))
		{
			// Row-major index. For example, with 3 per line, a tap in row 1, column 2 gives 1 * 3
			// + 2 = 5.
			s_currentSelectItem0 = (m_ry - PLAYER_BG_POS_Y) / PLAYER_BG_HEIGHT * PLAYER_BG_PER_LINE + (m_rx - PLAYER_BG_POS_X) / PLAYER_BG_WIDTH;
			if (cGame1.isBackGroundLock(s_currentSelectItem0))
			{
				// A locked background is not selected, and the previous choice remains.
				s_currentSelectItem0 = lastBgIndex;
			}
			else
			{
				// A second tap on the already selected background confirms it. This plays a sound
				// and returns 5, while a first tap only selects.
				if(lastBgIndex == s_currentSelectItem0)
				{
					playSound(0, 9);
					nResult = 5;
				}
				else
				{
					lastBgIndex = s_currentSelectItem0;
				}
			}
		}
		else if ((pointerDragX > PLAYER_BG_POS_X && pointerDragX < PLAYER_BG_POS_X + PLAYER_BG_WIDTH * PLAYER_BG_PER_LINE
				&& pointerDragY > PLAYER_BG_POS_Y && pointerDragY < PLAYER_BG_POS_Y + PLAYER_BG_HEIGHT * (PLAYER_BG_MAX / PLAYER_BG_PER_LINE + (PLAYER_BG_MAX % PLAYER_BG_PER_LINE == 0 ? 0 : 1))))
		{
			// A drag only moves the highlight and never confirms, so the result stays 0.
			s_currentSelectItem0 = (pointerDragY - PLAYER_BG_POS_Y) / PLAYER_BG_HEIGHT * PLAYER_BG_PER_LINE + (pointerDragX - PLAYER_BG_POS_X) / PLAYER_BG_WIDTH;
			if (cGame1.isBackGroundLock(s_currentSelectItem0))
			{
				s_currentSelectItem0 = lastBgIndex;
			}
			
			if (lastBgIndex != s_currentSelectItem0)
			{
				lastBgIndex = s_currentSelectItem0;
			}
		}
		
		return nResult;
	}

   /*
    * Turns the latest touch release, press or drag point, held in shared cGame fields such as
    * m_rx/m_ry and pointerDragX/Y, into small integer results for each screen's update logic, or
    * writes the chosen index straight into cGame state. Every handler funnels its tests through
    * touch_curPointWasInArea, which reads five- or six-int area arrays. The two init methods must run
    * before touch_menu_update and touch_menuArrow_update, since they build the m_pos row rectangles
    * and the m_arrow pair those methods scan. Handlers often return 5 on a confirming tap and 0
    * otherwise.
    */

    /**
     * Returns 5 when the release lands in the full-screen area or WasAnyKeyReleased reports 5. The
     * click sound is skipped while game_iCurrentState is 5, and GLLib.ResetKey runs before
     * returning.
     */
    public static int touch_fullScreen_update() {
        final int key = WasAnyKeyReleased();
        if (touch_curPointWasInArea(cGame.TOUCH_FULL_SCREEN_FIRE) || key == 5) {
            if (cGame.game_iCurrentState != 5) {
                playSound(0, 9);
            }
            GLLib.ResetKey();
            return 5;
        }
        return 0;
    }
    
    /**
     * Returns 18 only for a release inside TOUCH_SOFT_IGM, otherwise 0.
     */
    public static int touch_igm_update() {
        if (touch_curPointWasInArea(cGame.TOUCH_SOFT_IGM)) {
            return 18;
        }
        return 0;
    }
    
    /**
     * changeWithTurn holds the currently chosen seat: 1 left, 2 up, 3 right. The first test runs
     * before any reselection, so a tap on the direction already chosen confirms with sound and
     * returns 5. A tap on another direction only moves the choice when that seat's player has
     * m_playerType other than 2, and returns 0.
     */
    private static int touch_changeCard_update() {
        if ((1 == cGame.changeWithTurn && touch_curPointWasInArea(cGame.TOUCH_CHANGECARD_LEFT)) || (3 == cGame.changeWithTurn && touch_curPointWasInArea(cGame.TOUCH_CHANGECARD_RIGHT)) || (2 == cGame.changeWithTurn && touch_curPointWasInArea(cGame.TOUCH_CHANGECARD_UP))) {
            playSound(0, 9);
            return 5;
        }
        if (touch_curPointWasInArea(cGame.TOUCH_CHANGECARD_UP) && cGame.s_playerList[2].m_playerType != 2) {
            cGame.changeWithTurn = 2;
        }
        else if (touch_curPointWasInArea(cGame.TOUCH_CHANGECARD_LEFT) && cGame.s_playerList[1].m_playerType != 2) {
            cGame.changeWithTurn = 1;
        }
        else if (touch_curPointWasInArea(cGame.TOUCH_CHANGECARD_RIGHT) && cGame.s_playerList[3].m_playerType != 2) {
            cGame.changeWithTurn = 3;
        }
        return 0;
    }
    
    /**
     * Uses the pressed point, not the release. The rectangle starts one card height above the
     * selected card and is two card heights tall, e.g. selectCardY 300 and H 60 cover y 240 to
     * 360.
     */
    private static int touch_chooseToPlay() {
        if (!touch_pressedPointWasInArea(new int[] { 0, cGame.m_selectCardX, cGame.m_selectCardY - cGame.m_selectCardH, cGame.m_selectCardW, cGame.m_selectCardH + cGame.m_selectCardH })) {
            return 0;
        }
        return 1;
    }
    
    /**
     * Maps the four colour sectors to 3 left, 4 right, 1 up, 2 down. When areas overlap, the
     * earlier test wins.
     */
    private static int touch_changeColor_update() {
        if (touch_curPointWasInArea(cGame.TOUCH_CHANGE_LEFT)) {
            return 3;
        }
        if (touch_curPointWasInArea(cGame.TOUCH_CHANGE_RIGHT)) {
            return 4;
        }
        if (touch_curPointWasInArea(cGame.TOUCH_CHANGE_UP)) {
            return 1;
        }
        if (touch_curPointWasInArea(cGame.TOUCH_CHANGE_DOWN)) {
            return 2;
        }
        return 0;
    }
    
    /**
     * Scans the m_pos rows built by the init methods. A release selects and returns 5, while a
     * drag only moves menu_Selection and returns 0. Selection is offset by menu_StartIndex, so
     * with StartIndex 3 a tap on row 1 selects 4.
     */
    public static int touch_menu_update() {
        for (int i = 0; i < cGame.m_pos.length; ++i) {
            if (touch_curPointWasInArea(cGame.m_pos[i])) {
                redrawAll = true;
                // Sound is suppressed only in state 12 step 1 with sound enabled, and then only
                // for row 0, or row 2 when s_enterFromMainMenu is false.
                if (cGame.game_iCurrentState != 12 || cGame1.game_getStateStep() != 1 || !cGame.s_soundEnabled || (i != 0 && (i != 2 || cGame.s_enterFromMainMenu))) {
                    playSound(0, 9);
                }
                // Rows past the last stored record cannot be selected
                if (cGame.game_iCurrentState == 12 && cGame1.game_getStateStep() == 5 && cGame.menu_StartIndex + i > cGame.s_recordNum - 1) {
                    return 0;
                }
                // When fewer items exist than can be shown, rows at or beyond menu_NumItems are
                // empty and return 0 without changing the selection.
                if ((cGame.game_iCurrentState == 12 && cGame1.game_getStateStep() == 5 && cGame.menu_StartIndex + i <= cGame.s_recordNum - 1) || cGame.game_iCurrentState != 12 || cGame1.game_getStateStep() != 5) {
                    if (cGame.menu_NumItems < cGame.menu_MaxItemsShown && i >= cGame.menu_NumItems) {
                        return 0;
                    }
                    cGame.menu_Selection = i + cGame.menu_StartIndex;
                }
                else {
                    cGame.menu_Selection = i + cGame.menu_StartIndex;
                }
                return 5;
            }
            else if (isDraggedInArea(cGame.m_pos[i])) {
                redrawAll = true;
                // Same record bound as the tap path: dragging over an empty record row leaves the
                // selection unchanged.
                if (cGame.game_iCurrentState == 12 && cGame1.game_getStateStep() == 5 && cGame.menu_StartIndex + i > cGame.s_recordNum - 1) {
                    return 0;
                }
                if ((cGame.game_iCurrentState == 12 && cGame1.game_getStateStep() == 5 && cGame.menu_StartIndex + i <= cGame.s_recordNum - 1) || cGame.game_iCurrentState != 12 || cGame1.game_getStateStep() != 5) {
                    if (cGame.menu_NumItems < cGame.menu_MaxItemsShown && i >= cGame.menu_NumItems) {
                        return 0;
                    }
                    cGame.menu_Selection = i + cGame.menu_StartIndex;
                }
                else {
                    cGame.menu_Selection = i + cGame.menu_StartIndex;
                }
                return 0;
            }
        }
        return 0;
    }
    
    /**
     * Left arrow yields 3 and right arrow 4, matching the direction codes used by
     * touch_changeColor_update.
     */
    public static int touch_help_update() {
        if (touch_curPointWasInArea(cGame.TOUCH_HELP_ARROW_LEFT)) {
            return 3;
        }
        if (touch_curPointWasInArea(cGame.TOUCH_HELP_ARROW_RIGHT)) {
            return 4;
        }
        return 0;
    }
    
    /**
     * m_arrow is filled by the init methods only when the list overflows, so it must be set before
     * this runs on a scrolling menu.
     */
    public static int touch_menuArrow_update() {
        if (touch_curPointWasInArea(cGame.m_arrow[0])) {
            return 1;
        }
        if (touch_curPointWasInArea(cGame.m_arrow[1])) {
            return 2;
        }
        return 0;
    }
    
    /**
     * A tap returns 17 before the flag is touched, so isDragCustomDefault keeps its previous value
     * on that frame. Otherwise it tracks whether the current drag is over the area.
     */
    public static int touch_menuCustom_update() {
        if (touch_curPointWasInArea(cGame.TOUCH_MENU_CUSTOM_DEFAULT)) {
            playSound(0, 9);
            return 17;
        }
        if (isDraggedInArea(cGame.TOUCH_MENU_CUSTOM_DEFAULT)) {
            cGame.isDragCustomDefault = true;
        }
        else {
            cGame.isDragCustomDefault = false;
        }
        return 0;
    }
    
    /**
     * The character grid has a full first row of PLAYER_CHAR_PER_LINE cells and two lower rows
     * shifted right by 20 with one cell fewer. Releases are tested first and return 5; drags are
     * tested only when the release y is outside both bands, and they return 0. When neither
     * matches, a hardware key is translated through QWERTY_index.
     */
    public static int touch_name_update() {
        if (cGame.m_ry > cGame.PLAYER_CHAR_Y && cGame.m_ry < cGame.PLAYER_CHAR_Y + cGame.PLAYER_CHAR_HEIGHT) {
            if (cGame.m_rx > cGame.PLAYER_CHAR_X && cGame.m_rx < cGame.PLAYER_CHAR_X + cGame.PLAYER_CHAR_PER_LINE * cGame.PLAYER_CHAR_WIDTH) {
                // Row 0 index is just the column, e.g. x offset 75 with width 30 gives cell 2.
                cGame.s_currentSelectItem1 = (cGame.m_ry - cGame.PLAYER_CHAR_Y) / cGame.PLAYER_CHAR_HEIGHT * cGame.PLAYER_CHAR_PER_LINE + (cGame.m_rx - cGame.PLAYER_CHAR_X) / cGame.PLAYER_CHAR_WIDTH;
                cGame.isTouchName = true;
                return 5;
            }
        }
        else if (cGame.m_ry > cGame.PLAYER_CHAR_Y + cGame.PLAYER_CHAR_HEIGHT && cGame.m_ry < cGame.PLAYER_CHAR_Y + cGame.PLAYER_CHAR_HEIGHT * 3) {
            if (cGame.m_rx > cGame.PLAYER_CHAR_X + 20 && cGame.m_rx < cGame.PLAYER_CHAR_X + 20 + cGame.PLAYER_CHAR_WIDTH * (cGame.PLAYER_CHAR_PER_LINE - 1)) {
                // For the lower rows the row number times (PER_LINE - 1) plus column + 1 gives the
                // index. With PER_LINE 10, row 1, column 0 gives 9 + 1 = 10, continuing straight
                // after row 0's last index 9.
                cGame.s_currentSelectItem1 = (cGame.m_ry - cGame.PLAYER_CHAR_Y) / cGame.PLAYER_CHAR_HEIGHT * (cGame.PLAYER_CHAR_PER_LINE - 1) + ((cGame.m_rx - (cGame.PLAYER_CHAR_X + 20)) / cGame.PLAYER_CHAR_WIDTH + 1);
                cGame.isTouchName = true;
                return 5;
            }
        }
        else if (cGame.pointerDragY > cGame.PLAYER_CHAR_Y && cGame.pointerDragY < cGame.PLAYER_CHAR_Y + cGame.PLAYER_CHAR_HEIGHT) {
            if (cGame.pointerDragX > cGame.PLAYER_CHAR_X && cGame.pointerDragX < cGame.PLAYER_CHAR_X + cGame.PLAYER_CHAR_PER_LINE * cGame.PLAYER_CHAR_WIDTH) {
                cGame.s_currentSelectItem1 = (cGame.pointerDragY - cGame.PLAYER_CHAR_Y) / cGame.PLAYER_CHAR_HEIGHT * cGame.PLAYER_CHAR_PER_LINE + (cGame.pointerDragX - cGame.PLAYER_CHAR_X) / cGame.PLAYER_CHAR_WIDTH;
                cGame.isTouchName = true;
                return 0;
            }
        }
        else if (cGame.pointerDragY > cGame.PLAYER_CHAR_Y + cGame.PLAYER_CHAR_HEIGHT && cGame.pointerDragY < cGame.PLAYER_CHAR_Y + cGame.PLAYER_CHAR_HEIGHT * 3) {
            if (cGame.pointerDragX > cGame.PLAYER_CHAR_X + 20 && cGame.pointerDragX < cGame.PLAYER_CHAR_X + 20 + cGame.PLAYER_CHAR_WIDTH * (cGame.PLAYER_CHAR_PER_LINE - 1)) {
                cGame.s_currentSelectItem1 = (cGame.pointerDragY - cGame.PLAYER_CHAR_Y) / cGame.PLAYER_CHAR_HEIGHT * (cGame.PLAYER_CHAR_PER_LINE - 1) + ((cGame.pointerDragX - (cGame.PLAYER_CHAR_X + 20)) / cGame.PLAYER_CHAR_WIDTH + 1);
                cGame.isTouchName = true;
                return 0;
            }
        }
        else {
            cGame.TranslateQwertyKeyCode();
            if (cGame.QWERTY_index != -1) {
                cGame.s_currentSelectItem1 = cGame.QWERTY_index;
                cGame.isTouchName = true;
                return 5;
            }
        }
        // Reached when a band matched but x fell outside it, or when no key was translated, so the
        // flag is cleared.
        cGame.isTouchName = false;
        return 0;
    }
    
    /**
     * The grid height uses ceil(PLAYER_ICON_MAX / PER_LINE) rows, e.g. 10 icons at 4 per line give
     * 3 rows. A tap on a locked icon reverts to lastIconIndex. A second tap on the icon already
     * selected returns 5. A drag only moves the selection, silently.
     */
    public static int touch_icon_update() {
        if (cGame.m_rx > cGame.PLAYER_ICON_POS_X && cGame.m_rx < cGame.PLAYER_ICON_POS_X + cGame.PLAYER_ICON_PER_LINE * cGame.PLAYER_ICON_WIDTH && cGame.m_ry > cGame.PLAYER_ICON_POS_Y && cGame.m_ry < cGame.PLAYER_ICON_POS_Y + cGame.PLAYER_ICON_HEIGHT * (cGame.PLAYER_ICON_MAX / cGame.PLAYER_ICON_PER_LINE + ((cGame.PLAYER_ICON_MAX % cGame.PLAYER_ICON_PER_LINE == 0) ? 0 : 1))) {
            cGame.s_selIndex = (cGame.m_ry - cGame.PLAYER_ICON_POS_Y) / cGame.PLAYER_ICON_HEIGHT * cGame.PLAYER_ICON_PER_LINE + (cGame.m_rx - cGame.PLAYER_ICON_POS_X) / cGame.PLAYER_ICON_WIDTH;
            playSound(0, 7);
            if (cGame1.isIconLock(cGame.s_selIndex)) {
                cGame.s_selIndex = cGame.lastIconIndex;
            }
            else if (cGame.lastIconIndex == cGame.s_selIndex) {
                playSound(0, 9);
                return 5;
            }
            // Recording the tapped index is what lets the next tap on the same icon confirm.
            cGame.lastIconIndex = cGame.s_selIndex;
        }
        else if (cGame.pointerDragX > cGame.PLAYER_ICON_POS_X && cGame.pointerDragX < cGame.PLAYER_ICON_POS_X + cGame.PLAYER_ICON_PER_LINE * cGame.PLAYER_ICON_WIDTH && cGame.pointerDragY > cGame.PLAYER_ICON_POS_Y && cGame.pointerDragY < cGame.PLAYER_ICON_POS_Y + cGame.PLAYER_ICON_HEIGHT * (cGame.PLAYER_ICON_MAX / cGame.PLAYER_ICON_PER_LINE + ((cGame.PLAYER_ICON_MAX % cGame.PLAYER_ICON_PER_LINE == 0) ? 0 : 1))) {
            cGame.s_selIndex = (cGame.pointerDragY - cGame.PLAYER_ICON_POS_Y) / cGame.PLAYER_ICON_HEIGHT * cGame.PLAYER_ICON_PER_LINE + (cGame.pointerDragX - cGame.PLAYER_ICON_POS_X) / cGame.PLAYER_ICON_WIDTH;
            if (cGame1.isIconLock(cGame.s_selIndex)) {
                cGame.s_selIndex = cGame.lastIconIndex;
            }
            cGame.lastIconIndex = cGame.s_selIndex;
        }
        return 0;
    }
    
    /**
     * Rows are stacked from y downward, each height tall and width wide, in rectangle format (type
     * 0). Only maxShown rows are made when the list overflows. Arrows are assigned only then,
     * state 9 picking the custom-menu pair. For a short list m_arrow keeps whatever it held
     * before.
     */
    public static void touch_menuRecords_init(final int itemCount, final int maxShown, final int x, final int y, final int width, final int height) {
        if (cGame.m_pos != null) {
            cGame.m_pos = null;
        }
        if (itemCount > maxShown) {
            cGame.m_pos = new int[maxShown][5];
            if (cGame.game_iCurrentState == 9) {
                cGame.m_arrow = new int[][] { cGame.TOUCH_MENU_CUSTOM_ARROW_UP, cGame.TOUCH_MENU_CUSTOM_ARROW_DOWN };
            }
            else {
                cGame.m_arrow = new int[][] { cGame.TOUCH_MENU_RECORDS_ARROW_UP, cGame.TOUCH_MENU_RECORDS_ARROW_DOWN };
            }
        }
        else {
            cGame.m_pos = new int[itemCount][5];
        }
        for (int i = 0; i < cGame.m_pos.length; ++i) {
            cGame.m_pos[i][0] = 0;
            cGame.m_pos[i][1] = x;
            cGame.m_pos[i][2] = i * height + y;
            cGame.m_pos[i][3] = width;
            cGame.m_pos[i][4] = height;
        }
    }
    
    /**
     * Builds one rectangle per visible main-menu row, centred vertically on centerY. The vertical
     * start uses menu_NumItems and menu_MaxItemsShown rather than items.length, so those fields
     * must already describe this menu.
     */
    public static void touch_menu_init(final int[] items, final int maxShown, final int centerY) {
        if (cGame.m_pos != null) {
            cGame.m_pos = null;
        }
        if (items.length > maxShown) {
            cGame.m_pos = new int[maxShown][5];
            cGame.m_arrow = new int[][] { cGame.TOUCH_MAIN_MENU_ARROW_UP, cGame.TOUCH_MAIN_MENU_ARROW_DOWN };
        }
        else {
            cGame.m_pos = new int[items.length][5];
        }
        // topY is shifted up by half the spacing per extra row, e.g. centerY 200, 3 rows, spacing
        // 40 gives 200 - 2*20 = 160.
        final int topY = centerY - ((((cGame.menu_NumItems < cGame.menu_MaxItemsShown) ? cGame.menu_NumItems : cGame.menu_MaxItemsShown) - 1) * (IMenus.MENU_SPACING >> 1));
        for (int i = 0; i < cGame.m_pos.length; ++i) {
            cGame.m_pos[i][0] = 0;
            cGame.m_pos[i][1] = cGame.MAINMENU_ITEM_X[i] + DEF.SCREEN_WIDTH_D2 - cGame.MAINMENU_ITEM_W;
            // Row i begins one spacing above its slot plus MENU_ITEM_SPACE_H - 2, and each box is
            // 8 pixels taller than the gap-reduced spacing. The last row gets 5 more pixels.
            cGame.m_pos[i][2] = (i - 1) * IMenus.MENU_SPACING + topY + cGame.MENU_ITEM_SPACE_H - 2;
            cGame.m_pos[i][3] = cGame.MAINMENU_ITEM_W;
            cGame.m_pos[i][4] = IMenus.MENU_SPACING - cGame.MENU_ITEM_SPACE_H + 8;
            if (i == cGame.m_pos.length - 1) {
                cGame.m_pos[i][4] += 5;
            }
        }
    }
    
    /**
     * Accepts releases between one card width left of the first card and two card widths right of
     * the last card's x. Only cards whose m_pY lies above the touch are considered.
     */
    private static void touch_choose_card(final cPlayer player) {
        if (player.m_cardList.m_length > 1) {
            int selected = -1;
            int minDistance = DEF.SCREEN_WIDTH;
            if (cGame.m_rx > player.m_cardList.returnAt(0).m_pX - cGame.m_selectCardW && cGame.m_rx < player.m_cardList.returnAt(player.m_cardList.m_length - 1).m_pX + cGame.m_selectCardW * 2) {
                // Card 0 always seeds the search with its absolute distance. Later cards win only
                // when the touch is right of their x and closer, so the card whose left edge sits
                // nearest to the left of the touch is chosen. For example, cards at x 10, 40, 70
                // and a touch at 55 select card 1 (distance 15).
                for (int i = 0; i < player.m_cardList.m_length; ++i) {
                    final cCard card = player.m_cardList.returnAt(i);
                    if (card.m_pY < cGame.m_ry) {
                        if (i == 0) {
                            int distance;
                            if (cGame.m_rx - card.m_pX >= 0) {
                                distance = cGame.m_rx - card.m_pX;
                            }
                            else {
                                distance = -(cGame.m_rx - card.m_pX);
                            }
                            minDistance = distance;
                            selected = i;
                        }
                        else if (cGame.m_rx > card.m_pX && cGame.m_rx - card.m_pX < minDistance) {
                            minDistance = cGame.m_rx - card.m_pX;
                            selected = i;
                        }
                    }
                }
                if (selected != -1) {
                    player.m_cardSelect = selected;
                    cCard.s_bSmoothMove = true;
                }
            }
        }
        else if (player.m_cardList.m_length > 0 && cGame.m_rx > player.m_cardList.returnAt(0).m_pX - cGame.m_selectCardW && cGame.m_rx < player.m_cardList.returnAt(player.m_cardList.m_length - 1).m_pX + cGame.m_selectCardW * 2) {
            player.m_cardSelect = 0;
        }
    }
    
    /**
     * Bounds are strict, so a touch exactly on an edge misses. Arrays not of length 5 never match.
     */
    private static boolean touch_curPointWasInRect(final int[] area) {
        return area.length == 5 && cGame.m_rx > area[1] && cGame.m_rx < area[1] + area[3] && cGame.m_ry > area[2] && cGame.m_ry < area[2] + area[4];
    }
    
    /**
     * area holds type, centre x, centre y, radius, direction. The distance test compares squares
     * to avoid a square root and is strict, so the rim misses.
     */
    private static boolean touch_curPointWasInSector(final int[] area) {
        if (area.length != 5) {
            return false;
        }
        final int dx = cGame.m_rx - area[1];
        final int dy = cGame.m_ry - area[2];
        final int absDx = (dx >= 0) ? dx : (-dx);
        final int absDy = (dy >= 0) ? dy : (-dy);
        if (absDx * absDx + absDy * absDy < area[3] * area[3]) {
            // area[4]: 1 up, 2 down, 3 left, 4 right, 5 whole circle
            switch (area[4]) {
                // Directions pick the dominant axis, so a point on an exact diagonal (absDx equal
                // to absDy) matches none of cases 1 to 4.
                case 1: {
                    return absDx < absDy && dy < 0;
                }
                case 2: {
                    return absDx < absDy && dy > 0;
                }
                case 3: {
                    return absDx > absDy && dx < 0;
                }
                case 4: {
                    return absDx > absDy && dx > 0;
                }
                case 5: {
                    return true;
                }
                default: {
                    return false;
                }
            }
        }
        else {
            return false;
        }
    }
    
    // Area type 0 is a rectangle, 1 a sector, 2 the band between two sector radii
    public static boolean touch_curPointWasInArea(final int[] area) {
        // Only area[0] is read here; each shape helper checks the remaining fields itself.
        switch (area[0]) {
            case 0: {
                return touch_curPointWasInRect(area);
            }
            case 1: {
                return touch_curPointWasInSector(area);
            }
            case 2: {
                // area[3] and area[4] are the two radii and area[5] the direction. The exclusive
                // test is true when the point is inside one circle but not the other. For example,
                // radii 20 and 50 accept a distance of 30 but reject 10 and 60.
                final int[] innerSector = { area[0], area[1], area[2], area[3], area[5] };
                final int[] outerSector = { area[0], area[1], area[2], area[4], area[5] };
                return touch_curPointWasInSector(innerSector) != touch_curPointWasInSector(outerSector);
            }
            default: {
                return false;
            }
        }
    }

   /*
    * Turns taps, drags and key releases into small integer result codes for menu screens: confirm
    * overlays, two reward tables, a direction picker, the OK soft key and scroll arrows. Each reads
    * the shared touch point (m_rx, m_ry) and static selection fields, and writes any new selection
    * back to them. Several screens use a two-tap pattern: the first tap stores the chosen item in a
    * last-index field, and a second tap on the same item returns 5 (bits 1 and 4) and plays a sound.
    * The two update methods are step machines for the Wild Draw Four challenge and the 7/0 hand
    * swaps; each returns the match to state 1 when it finishes.
    */


    /**
     * Returns 5 when the overlay is confirmed, otherwise 0. Touch areas are int arrays shaped {0,
     * x, y, w, h}, so an array shorter than 5 skips hit testing.
     */
    public static int touch_overlay_update() {
        int touch = 0;
        // Overlay type 1 has two buttons. A tap sets game_OverlayStatus to 1 for ITEM1 or 0 for
        // ITEM2 and confirms; a drag only moves the status, so the choice can change before
        // release.
        if (game_OverlayType == 1) {
            if (!(TOUCH_CONFIRM_ITEM1 == null || TOUCH_CONFIRM_ITEM1.length < 5)) {
                if (touch_curPointWasInArea(TOUCH_CONFIRM_ITEM1)) {
                    game_OverlayStatus = 1;
                    touch = 1 | 4;
                } else if (touch_curPointWasInArea(TOUCH_CONFIRM_ITEM2)) {
                    game_OverlayStatus = 0;
                    touch = 1 | 4;
                } else if (isDraggedInArea(TOUCH_CONFIRM_ITEM1)) {
                    game_OverlayStatus = 1;
                } else if (isDraggedInArea(TOUCH_CONFIRM_ITEM2)) {
                    game_OverlayStatus = 0;
                }
            }
        } else {
            // Other overlay types are dismissed by a tap anywhere on screen or by key code 5.
            int key = WasAnyKeyReleased();
            if (touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) || key == 5) {
                touch = 1 | 4;
                playSound(0, 9);
            }
        }
        return touch;
    }

    /**
     * Returns 1 or 2 for the 50x30 areas above and below the upper column, 3 for a tap in the
     * lower grid, and 5 for a second tap on the same upper item. Returns 0 otherwise.
     */
    public static int touch_rewardsTable1_update() {
        int touch = 0;
        if (touch_curPointWasInArea(new int[]{0, REWARDSTABLE_UP_X + 10, REWARDSTABLE_UP_Y - 40, 50, 30})) {
            touch = 1;
        } else if (touch_curPointWasInArea(new int[]{0, REWARDSTABLE_UP_X + 10, REWARDSTABLE_UP_Y + (REWARDSTABLE_CHIP_WIDTH * REWARDSTABLE_UP_DISPLAYE_NUMBER) + 10, 50, 30})) {
            touch = 2;
        } else if (m_rx > REWARDSTABLE_DOWN_X && m_rx < (REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH) + REWARDSTABLE_DOWN_X && m_ry > REWARDSTABLE_DOWN_Y && m_ry < (REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH) + REWARDSTABLE_DOWN_Y && touch_curPointWasInArea(new int[]{0, REWARDSTABLE_DOWN_X, REWARDSTABLE_DOWN_Y, REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH, REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH})) {
            // Row-major grid index. With chip width 40, 5 per line, origin (100,200) and a tap at
            // (190,250): row 50/40=1 and column 90/40=2, giving 1*5+2=7.
            s_currentSelectItem1 = (((m_ry - REWARDSTABLE_DOWN_Y) / REWARDSTABLE_CHIP_WIDTH) * REWARDSTABLE_DOWN_DISPLAYE_PER_LINE) + ((m_rx - REWARDSTABLE_DOWN_X) / REWARDSTABLE_CHIP_WIDTH);
            touch = 3;
        } else if (m_rx > REWARDSTABLE_UP_X && m_rx < REWARDSTABLE_UP_X + REWARDSTABLE_CHIP_WIDTH && m_ry > REWARDSTABLE_UP_Y && m_ry < REWARDSTABLE_UP_Y + (REWARDSTABLE_CHIP_WIDTH * REWARDSTABLE_UP_DISPLAYE_NUMBER) && touch_curPointWasInArea(new int[]{0, REWARDSTABLE_UP_X, REWARDSTABLE_UP_Y, REWARDSTABLE_CHIP_WIDTH, REWARDSTABLE_CHIP_WIDTH * REWARDSTABLE_UP_DISPLAYE_NUMBER})) {
            // The upper column is one chip wide, so only the vertical offset picks the item. With
            // width 40, a tap 85 pixels below UP_Y gives item 2.
            s_currentSelectItem0 = (m_ry - REWARDSTABLE_UP_Y) / REWARDSTABLE_CHIP_WIDTH;
            // lastRTUpIndex persists between calls. The first tap on an item only records it, and
            // a later tap on the same item confirms it.
            if (lastRTUpIndex == s_currentSelectItem0) {
                touch = 1 | 4;
                playSound(0, 9);
            } else {
                lastRTUpIndex = s_currentSelectItem0;
            }
        }
        return touch;
    }

    /**
     * Works like the lower grid of touch_rewardsTable1_update, but here a second tap on the same
     * grid cell confirms and returns 5. Any tap in the upper column selects item 8 and returns 4.
     */
    public static int touch_rewardsTable2_update() {
        int touch = 0;
        if (m_rx > REWARDSTABLE_DOWN_X && m_rx < (REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH) + REWARDSTABLE_DOWN_X && m_ry > REWARDSTABLE_DOWN_Y && m_ry < (REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH) + REWARDSTABLE_DOWN_Y && touch_curPointWasInArea(new int[]{0, REWARDSTABLE_DOWN_X, REWARDSTABLE_DOWN_Y, REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH, REWARDSTABLE_DOWN_DISPLAYE_PER_LINE * REWARDSTABLE_CHIP_WIDTH})) {
            s_currentSelectItem1 = (((m_ry - REWARDSTABLE_DOWN_Y) / REWARDSTABLE_CHIP_WIDTH) * REWARDSTABLE_DOWN_DISPLAYE_PER_LINE) + ((m_rx - REWARDSTABLE_DOWN_X) / REWARDSTABLE_CHIP_WIDTH);
            if (lastRTDownIndex == s_currentSelectItem1) {
                touch = 1 | 4;
                playSound(0, 9);
            } else {
                lastRTDownIndex = s_currentSelectItem1;
            }
        } else if (m_rx > REWARDSTABLE_UP_X && m_rx < REWARDSTABLE_UP_X + REWARDSTABLE_CHIP_WIDTH && m_ry > REWARDSTABLE_UP_Y && m_ry < REWARDSTABLE_UP_Y + (REWARDSTABLE_CHIP_WIDTH * REWARDSTABLE_UP_DISPLAYE_NUMBER) && touch_curPointWasInArea(new int[]{0, REWARDSTABLE_UP_X, REWARDSTABLE_UP_Y, REWARDSTABLE_CHIP_WIDTH, REWARDSTABLE_CHIP_WIDTH * REWARDSTABLE_UP_DISPLAYE_NUMBER})) {
            // Item 8 is a fixed index that marks the upper column as the choice, whichever chip in
            // it was tapped.
            s_currentSelectItem1 = 8;
            touch = 4;
        }
        return touch;
    }

    /**
     * last_changeColor_key remembers the previous direction, using 3 left, 4 right, 1 up and 2
     * down. A repeat tap on that same direction returns 5 to confirm.
     */
    public static int touch_selectColor_update() {
        int touch = 0;
        if ((3 == last_changeColor_key && touch_curPointWasInArea(TOUCH_SELECT_LEFT)) || ((4 == last_changeColor_key && touch_curPointWasInArea(TOUCH_SELECT_RIGHT)) || ((1 == last_changeColor_key && touch_curPointWasInArea(TOUCH_SELECT_UP)) || (2 == last_changeColor_key && touch_curPointWasInArea(TOUCH_SELECT_DOWN))))) {
            touch = 1 | 4;
            playSound(0, 9);
        } else if (touch_curPointWasInArea(TOUCH_SELECT_LEFT)) {
            last_changeColor_key = 3;
            touch = 3;
        } else if (touch_curPointWasInArea(TOUCH_SELECT_RIGHT)) {
            last_changeColor_key = 4;
            touch = 4;
        } else if (touch_curPointWasInArea(TOUCH_SELECT_UP)) {
            last_changeColor_key = 1;
            touch = 1;
        } else if (touch_curPointWasInArea(TOUCH_SELECT_DOWN)) {
            last_changeColor_key = 2;
            touch = 2;
        }
        return touch;
    }

    /**
     * Returns 18 only for an OK tap in state 9, when custom-mode help is off and menu_Selection is
     * nonzero, or in state 8, when career-table help is off and the step is 8 to 11. Otherwise it
     * returns 0 and only updates isDragSoftKeyOK.
     */
    public static int touch_softkey_update() {
        int touch = 0;
        if (touch_curPointWasInArea(TOUCH_SOFT_OK) && ((game_iCurrentState == 9 && !s_bCustomModeHelp && menu_Selection != 0) || (game_iCurrentState == 8 && !s_bCareerTableHelp && (cGame1.game_getStateStep() == 8 || cGame1.game_getStateStep() == 9 || cGame1.game_getStateStep() == 10 || cGame1.game_getStateStep() == 11)))) {
            touch = 18;
        } else if (isDraggedInArea(TOUCH_SOFT_OK)) {
            isDragSoftKeyOK = true;
        } else {
            isDragSoftKeyOK = false;
        }
        return touch;
    }

    /**
     * Returns 1 for the up arrow, 2 for the down arrow and 0 otherwise. The up arrow is tested
     * first.
     */
    public static int touch_vertical_arrow_update() {
        int touch = 0;
        if (touch_curPointWasInArea(TOUCH_MENU_STATISTICS_ARROW_UP)) {
            touch = 1;
        } else if (touch_curPointWasInArea(TOUCH_MENU_STATISTICS_ARROW_DOWN)) {
            touch = 2;
        }
        return touch;
    }

    /**
     * Resets unlock records to defaults. The icon flag 63 sets the low six bits and the difficulty
     * flag 3 sets the low two bits, while every other flag keeps only bit 0 or none.
     */
    private static void unlock_setRecordDefaultValue() {
        s_unlock_achievement_flag = 0;
        s_unlock_background_flag = 1;
        s_unlock_icon_flag = 63;
        s_unlock_chip_flag = 0;
        s_unlock_Difficult_flag = 3;
        s_use_bg_flag = 1;
        // Clears the first 30 base-condition entries, so the array must have at least 30 slots.
        for (int i = 0; i < 30; i++) {
            s_unlockBaseConditionArray[i] = 0;
        }
        calculateGameStatics(26, -1);
        calculateGameStatics(25, -1);
    }

    private static boolean updateAnimCtrl() {
        return false;
    }

    /**
     * Step machine. Step 0 decides whether to challenge, step 1 waits for the challenge-in
     * animation and then settles the penalty, and step 2 waits for the result animation. With the
     * challenge rule off it goes straight back to match state 1.
     */
    private static void updateChallengeDrawFour() {
        switch (s_challengeDrawFourStep) {
            case 0:
                int challenge;
                if (!s_ruleChallenge) {
                    setMatchState(1);
                } else if (s_playerList[s_crtTurn].m_playerType == 1) {
                    if (s_playerList[getPrevCrtTurn()].m_bCanPlayWDF) {
                        challenge = GLLib.Math_Rand(0, 100) < cPlayer.AI_CHALLENGE_LEGALLY[s_playerList[s_crtTurn].m_AILevel] ? 1 : 0;
                    } else {
                        challenge = GLLib.Math_Rand(0, 100) < cPlayer.AI_CHALLENGE_ILLEGALLY[s_playerList[s_crtTurn].m_AILevel] ? 1 : 0;
                    }
                    if (challenge != 0) {
                        s_challengeAnim.SetSprite(game_sprites[36]);
                        s_challengeAnim.SetAnim(CHALLENGE_1_CHALLENGE_IN, 1);
                        needFullRepaint = true;
                        s_challengeDrawFourStep++;
                        playSound(0, 2);
                    } else {
                        setMatchState(1);
                    }
                    needFullRepaint = true;
                } else if (touch_curPointWasInArea(TOUCH_CHOOSE_CHALLENGE)) {
                    s_bButtonChallengeDrawFour = false;
                    needFullRepaint = true;
                    s_challengeAnim.SetSprite(game_sprites[36]);
                    s_challengeAnim.SetAnim(CHALLENGE_1_CHALLENGE_IN, 1);
                    s_challengeDrawFourStep++;
                    calculateGameStatics(24, 1);
                    playSound(0, 2);
                } else if (touch_curPointWasInArea(TOUCH_CHOOSE_RIGHT_DRAW)) {
                    s_bButtonChallengeDrawFour = false;
                    setMatchState(1);
                } else {
                    s_bButtonChallengeDrawFour = true;
                }
                break;
            case 1:
                if (s_challengeAnim.IsAnimOver()) {
                    // A legal card means the challenger loses: addPenaltiesNum gets true, the
                    // challenger draws and its turn is marked played. Otherwise the previous
                    // player draws the penalty.
                    if (s_playerList[getPrevCrtTurn()].m_bCanPlayWDF) {
                        addPenaltiesNum(s_discardPile, true);
                        s_playerList[s_crtTurn].drawCards(s_penaltiesNum);
                        s_playerList[s_crtTurn].m_bIsPunishWDF = false;
                        cGame1.setFinishToSkipPenalties(s_playerList[s_crtTurn], false);
                        s_challengeAnim.SetSprite(game_sprites[38]);
                        s_challengeAnim.SetAnim(CHALLENGE_3_LOSE, 1);
                        s_challengeDrawFourStep++;
                        s_playerList[s_crtTurn].m_bPlayed = true;
                    } else {
                        addPenaltiesNum(s_discardPile, false);
                        s_playerList[getPrevCrtTurn()].drawCards(s_penaltiesNum);
                        s_playerList[s_crtTurn].m_bIsPunishWDF = false;
                        s_playerList[s_crtTurn].m_bNeedSetHandPos = true;
                        s_playerList[s_crtTurn].UpdateBright(s_currentType, s_currentColor);
                        cGame1.setFinishToSkipPenalties(s_playerList[s_crtTurn], false);
                        s_challengeAnim.SetSprite(game_sprites[37]);
                        s_challengeAnim.SetAnim(CHALLENGE_2_WIN, 1);
                        s_challengeDrawFourStep++;
                        // Statistics and the unlock condition count only when the winning
                        // challenger is at location 0.
                        if (s_playerList[s_crtTurn].m_playerLocation == 0) {
                            calculateGameStatics(22, 1);
                            unlock_setBaseConditionArray(17, -1);
                        }
                    }
                    // Clearing after either branch stops the same penalty from being applied again
                    // on a later turn.
                    clearPenaltiesNum();
                }
                break;
            case 2:
                if (s_challengeAnim.IsAnimOver()) {
                    s_challengeAnim.SetAnim(-1, -1);
                    setMatchState(1);
                }
                break;
        }
    }

    /**
     * Does nothing unless a 7 or 0 effect is pending (s_play70Turn is not -1) and the discard pile
     * has a top card.
     */
    private static void updateChangeCardlist() {
        if (s_discardPile.m_rightEnd != null && s_play70Turn != -1) {
            int topCardType = s_discardPile.m_rightEnd.m_type;
            int[] moveCardTurn;
            cCardList[] cardList;
            int i;
            cCard tempCard;
            int minLength;
            switch (s_changeCardListState) {
                case 0:
                    // A 7 swaps hands with another player
                    if (topCardType == 7) {
                        cCard mcard;
                        if (s_playerList[s_play70Turn].m_playerType == 0) {
                            // Key and touch codes are ORed together: 3 or 10 moves to the previous
                            // target, 4 or 12 to the next, and 5 or 11 swaps. The do-while loops
                            // never settle on index 0.
                            int k = WasAnyKeyReleased() | touch_changeCard_update();
                            if (k == 3 || k == 10) {
                                do {
                                    changeWithTurn = getPrevTurn(changeWithTurn);
                                } while (changeWithTurn == 0);
                            } else if (k == 4 || k == 12) {
                                do {
                                    changeWithTurn = getNextTurn(changeWithTurn);
                                } while (changeWithTurn == 0);
                            } else if (k == 5 || k == 11) {
                                swapTwoCardlist(s_play70Turn, changeWithTurn);
                                // After the swap, each card is set moving from its previous
                                // owner's position so the exchange animates.
                                for (mcard = s_cardlist[s_play70Turn].m_leftEnd; mcard != null; mcard = mcard.m_right) {
                                    mcard.setMove(true, 30, changeWithTurn, s_cardlist[s_play70Turn]);
                                }
                                for (mcard = s_cardlist[changeWithTurn].m_leftEnd; mcard != null; mcard = mcard.m_right) {
                                    mcard.setMove(true, 30, s_play70Turn, s_cardlist[changeWithTurn]);
                                }
                                s_changeCardListState++;
                                // Resetting the target makes the next 7 start its selection from
                                // index 0.
                                changeWithTurn = 0;
                                playSound(0, 4);
                            }
                        } else {
                            // The AI swaps with the player holding the fewest cards
                            minLength = 100;
                            for (int seat = 0; seat < 4; seat++) {
                                if (!(seat == s_play70Turn || s_playerList[seat].m_playerType == 2 || s_cardlist[seat].m_length >= minLength)) {
                                    minLength = s_cardlist[seat].m_length;
                                    changeWithTurn = seat;
                                }
                            }
                            swapTwoCardlist(s_play70Turn, changeWithTurn);
                            for (mcard = s_cardlist[s_play70Turn].m_leftEnd; mcard != null; mcard = mcard.m_right) {
                                mcard.setMove(true, 30, changeWithTurn, s_cardlist[s_play70Turn]);
                            }
                            for (mcard = s_cardlist[changeWithTurn].m_leftEnd; mcard != null; mcard = mcard.m_right) {
                                mcard.setMove(true, 30, s_crtTurn, s_cardlist[changeWithTurn]);
                            }
                            s_changeCardListState++;
                            changeWithTurn = 0;
                            playSound(0, 4);
                        }
                    } else if (topCardType == 0) {
                        // A 0 passes every hand on to the next player
                        moveCardTurn = new int[4];
                        cardList = new cCardList[4];
                        for (i = 0; i < 4; i++) {
                            cardList[i] = s_cardlist[i];
                            if (s_playerList[i].m_playerType != 2) {
                                s_cardlist[i] = null;
                            }
                        }
                        for (i = 0; i < 4; i++) {
                            if (s_playerList[i].m_playerType != 2) {
                                s_cardlist[i] = cardList[getPrevTurn(i)];
                                s_playerList[i].m_cardList = s_cardlist[i];
                                // Owner and location are relinked so the moved list draws and
                                // plays as the new holder's hand.
                                s_cardlist[i].m_player = s_playerList[i];
                                s_cardlist[i].m_cardListLocation = s_playerList[i].m_playerLocation;
                                moveCardTurn[i] = getPrevTurn(i);
                            }
                        }
                        for (i = 0; i < 4; i++) {
                            tempCard = s_cardlist[i].m_leftEnd;
                            while (tempCard != null) {
                                tempCard.setMove(true, 30, moveCardTurn[i], s_cardlist[i]);
                                tempCard = tempCard.m_right;
                            }
                        }
                        s_changeCardListState++;
                    }
                    break;
                case 1:
                    // Ends the effect, and clearing s_play70Turn makes later calls no-ops until
                    // another 7 or 0 is played.
                    setMatchState(1);
                    s_play70Turn = -1;
                    break;
            }
        }
    }

   /*
    * Drives the per-frame logic of a four-player card match, with updateMatch as the entry point that
    * branches on cGame.s_matchState. The match moves through dealing (0), play (1), the result screen
    * (2), waiting for an UNO call (5), passing the device in hot-seat mode (8) and the unlock screens
    * (9), and each handler calls cGame.setMatchState to move on. In play, movement, card effects and
    * frame delays must all finish before the current player acts or the turn passes. All state lives
    * in static fields of cGame and cGame1, so these methods rely on the order in which the frame loop
    * calls them.
    */


    private static void updateDealCards() {
        // A modulo by 1 is always zero, so this block runs on every frame and deals one step per
        // frame.
        if ((cGame.game_iStateFrameCounter % 1 == 0 ? 1 : 0) != 0) {
            // Deals round-robin: the player at s_dealAnim gets one card only while below their
            // s_itemFirstDeal target, and the index always advances modulo 4. A player who is
            // already full is skipped this frame, so dealing ends when all four reach their
            // targets.
            if (cGame.s_playerList[cGame.s_dealAnim].m_cardList.m_length < cGame.s_itemFirstDeal[cGame.s_dealAnim]) {
                cGame.s_playerList[cGame.s_dealAnim].drawCards(1);
                cGame.s_dealAnim++;
                cGame.s_dealAnim %= 4;

                // PLAY DEAL SOUND
                cGame.playSound(0,1);
            } else if (cGame.s_playerList[cGame.s_dealAnim].m_cardList.m_length >= cGame.s_itemFirstDeal[cGame.s_dealAnim]) {
                cGame.s_dealAnim++;
                cGame.s_dealAnim %= 4;
            }
        }
        // Dealing is complete only when all four hands exactly match their targets, so this block
        // runs once the last card lands.
        if (cGame.s_playerList[0].m_cardList.m_length == cGame.s_itemFirstDeal[0]
                && cGame.s_playerList[1].m_cardList.m_length == cGame.s_itemFirstDeal[1]
                && cGame.s_playerList[2].m_cardList.m_length == cGame.s_itemFirstDeal[2]
                && cGame.s_playerList[3].m_cardList.m_length == cGame.s_itemFirstDeal[3]) {
            // Any positive s_playerScore means scores from earlier rounds are shown over the deal,
            // which needs an acknowledgement before play starts.
            boolean bDealScoreExist = false;
            for (int i = 0; i < 4; i++) {
                if (cGame.s_playerScore[i] > 0) {
                    bDealScoreExist = true;
                    break;
                }
            }
            // With scores on screen, wait for a key press and the end of the score animation
            if (bDealScoreExist) {
                int key = WasAnyKeyReleased();
                // The method stays here, repainting, until one of the accepted keys or a
                // full-screen tap arrives and s_scoreBegin has finished animating. The || binds
                // last, so a running animation blocks even after a key press.
                if (!GLLib.WasKeyReleased(11) && !GLLib.WasKeyReleased(5) && !touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) && key != 5 || !cGame.s_scoreBegin.IsAnimOver()) {
                    cGame.needFullRepaint = true;
                    return;
                }
            }
            // Clears the tap-tracking and selection state so input from the deal screen does not
            // carry into the first turn.
            cGame.last_tap = -1L;
            cGame.check_D_tap = false;
            cGame.m_selectedCard_state = 0;
            int pos;
            cCard card;
            do {
                // The extra modulo keeps pos inside 0 to m_length-1 whatever Math_Rand returns at
                // its upper bound.
                pos = GLLib.Math_Rand(0, cGame.s_drawPile.m_length) % cGame.s_drawPile.m_length;
                card = cGame.s_drawPile.returnAt(pos);
            } while (card.m_type >= 10);
            // The opening card sets the current type and color that later plays must match.
            cGame.s_currentType = card.m_type;
            cGame.s_currentColor = card.m_color;
            card.m_bright = 1;
            cCardList.moveBetweenTwoList(cGame.s_drawPile, pos, cGame.s_discardPile, cGame.s_discardPile.m_length);
            card.m_bNeedPaintInDiscardPile = true;
            // Slot 5 of s_discardPilePainter is filled directly with the opening card so it is
            // drawn on the discard pile.
            cCard.s_discardPilePainter[5] = card;
            cGame.needFullRepaint = true;
            // The turn is granted before the state becomes 1, so the first player is already
            // active when updateMatch reaches the play branch.
            cGame.s_playerList[cGame.s_crtTurn].getTurn();
            cGame1.setDisplayTutorialPage(0);
            cGame.setMatchState(1);
            // Highlights the current player's playable cards against the opening card.
            cGame.s_playerList[cGame.s_crtTurn].UpdateBright(cGame.s_currentType, cGame.s_currentColor);
        }
    }

    private static void updateHotSeatChange() {
        switch(cGame.s_hotSeatStep) {
            case 0:
                // Frame 0 plans the icon moves and frames 1 to 19 animate them. At frame 20 the
                // icons snap into place and the step advances.
                if (cGame.s_hotSeatFrameCounter == 0) {
                    cGame.playSound(0,3);
                    for (int i = 0; i < 4; i++) {
                        // Slot i of s_IconPos goes to the player i places after the next turn, so
                        // the player about to act lands in slot 0.
                        cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_iconDesX = cGame.s_IconPos[i][0];
                        cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_iconDesY = cGame.s_IconPos[i][1];
                        // Speed is the remaining distance divided by 20 with integer division. For
                        // a 50-pixel gap, vx is 2, so 19 moving frames cover only 38 pixels, and
                        // the snap at frame 20 closes the gap.
                        cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_iconMoveVx = (cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_iconDesX - cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_playerIcon.posX) / 20;
                        cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_iconMoveVy = (cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_iconDesY - cGame.s_playerList[(cGame.getNextCrtTurn() + i) % 4].m_playerIcon.posY) / 20;
                    }
                } else if (cGame.s_hotSeatFrameCounter < 20) {
                    for (int i = 0; i < 4; i++) {
                        cGame.s_playerList[i].m_playerIcon.posX = cGame.s_playerList[i].m_playerIcon.posX + cGame.s_playerList[i].m_iconMoveVx;
                        cGame.s_playerList[i].m_playerIcon.posY = cGame.s_playerList[i].m_playerIcon.posY + cGame.s_playerList[i].m_iconMoveVy;
                    }
                } else if (cGame.s_hotSeatFrameCounter >= 20) {
                    for (int i = 0; i < 4; i++) {
                        cGame.s_playerList[i].m_playerIcon.posX = cGame.s_playerList[i].m_iconDesX;
                        cGame.s_playerList[i].m_playerIcon.posY = cGame.s_playerList[i].m_iconDesY;
                    }
                    cGame.s_hotSeatStep++;
                }
                break;

            case 1:
                // The turn is handed over only after the icons have settled.
                goToNextTurn();
                cGame.s_hotSeatStep++;
                break;

            case 2:
                int key = WasAnyKeyReleased();
                // Waits for the player now holding the device to confirm before play resumes in
                // the state goToNextTurn recorded.
                if (GLLib.WasKeyReleased(11) || GLLib.WasKeyReleased(5) || touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) || key == 5) {
                    cGame.setMatchState(cGame.s_gameStateAfterGoToNextTurn);
                }
                break;
        }
        // The counter rises on every call, whatever the step, so step 0 relies on it being 0 when
        // this state begins.
        cGame.s_hotSeatFrameCounter++;
    }

    public static void updateMatch() {
        switch(cGame.s_matchState) {
            case 0:
                updateDealCards();
                break;

            case 1:
                // Decides whether to sample a touch on the UNO button. This happens on a human
                // turn that is ready to act with nothing moving, while the UNO button is showing
                // and not yet touched, or on a human turn that may still draw.
                if (cGame.s_playerList[cGame.s_crtTurn].m_playerType == 0 && cGame.s_frameDelay <= 0 && cGame.s_matchState == 1 && !cGame.s_playerList[cGame.s_crtTurn].m_bPlayed && !cGame.s_playerList[cGame.s_crtTurn].m_bIsSkipped && !cGame.s_playerList[cGame.s_crtTurn].m_bIsPunished && !cGame.s_playerList[cGame.s_crtTurn].m_bIsPunishWDF && cGame.s_movePile == null && cGame.s_playerList[cGame.s_crtTurn].m_bCanDrawCard
                        || cGame.s_bButtonUNO && !cGame.touchUNO || cGame.s_playerList[cGame.s_crtTurn].m_playerType == 0 && cGame.s_playerList[cGame.s_crtTurn].m_bCanDrawCard && !cGame.touchUNO) {
                    cGame.touchUNO = touch_curPointWasInArea(TOUCH_CHOOSE_UNO);
                }

                // A touch on the UNO button is handled at once through updateWaitCallUNO, with
                // pendingUnoTouch set so that method accepts the call without a fresh touch.
                if (!cGame.s_playerList[cGame.s_crtTurn].m_bCanDrawCard && cGame.s_bButtonUNO && cGame.touchUNO) {
                    cGame.touchUNO = false;
                    cGame.pendingUnoTouch = true;
                    updateWaitCallUNO();
                    return;
                }

                // The three controllers are checked in order and any of them can hold the frame.
                // Movement and effects block first, then the turn hand-off, then the countdown
                // delay.
                if (updateMoveCtrl() || updateAnimCtrl() || updateTimeCtrl()) {
                    return;
                }
                if (cGame.s_winner != null) {
                    // A human win and a loss update different statistics and unlock condition
                    // slots. Both then share the slot updates and clears below.
                    if (cGame.s_winner.m_playerType == 0) {
                        calculateGameStatics(20, 1);
                        unlock_setBaseConditionArray(0, -1);
                        unlock_setBaseConditionArray(1, -1);
                        unlock_setBaseConditionArray(2, -1);
                        unlock_setBaseConditionArray(24, -1);
                    } else {
                        calculateGameStatics(21, 1);
                        unlock_clearBaseConditionArray(1);
                        unlock_clearBaseConditionArray(2);
                    }
                    unlock_setBaseConditionArray(5, -1);
                    unlock_setBaseConditionArray(3, -1);

                    unlock_clearBaseConditionArray(6);
                    unlock_clearBaseConditionArray(7);
                    unlock_clearBaseConditionArray(8);
                    unlock_clearBaseConditionArray(9);
                    unlock_clearBaseConditionArray(21);
                    unlock_clearBaseConditionArray(22);

                    // The unlock check runs only when s_bNeedCheckUnlock was raised, and the flag
                    // is cleared so it runs once.
                    if (cGame.s_bNeedCheckUnlock) { checkConditionToUnlock(true); cGame.s_bNeedCheckUnlock = false; }

                    // The winner is decided, so the match moves to the result screen and the
                    // softkeys are reset.
                    cGame.setMatchState(2);
                    cGame1.softkey_Init(-1, -1, false);
                    return;
                } else {
                    if (cGame.s_winner == null) {
                        updatePlayCards();
                    }
                    if (cGame.s_bNeedCheckUnlock) { checkConditionToUnlock(true); cGame.s_bNeedCheckUnlock = false; }
                }
                break;

            case 2:
                updateWinLose();
                break;

            case 5:
                updateWaitCallUNO();
                break;

            case 6:
                updateChallengeDrawFour();
                break;

            case 7:
                updateChangeCardlist();
                break;

            case 8:
                updateHotSeatChange();
                break;

            case 9:
                updateUnlock();
                break;
        }

        // A debug toggle that flips s_bDrawCheat on key 17 while cheat_bQuickWinLose is set. It is
        // checked in every match state.
        if (cGame.cheat_bQuickWinLose && GLLib.WasKeyReleased(17)) {
            cGame.s_bDrawCheat = !cGame.s_bDrawCheat;
        }
    }

    private static boolean updateMoveCtrl() {
        // Returns true, holding the frame, while the move pile is still moving or a card effect is
        // still running.
        if ((cGame.s_movePile == null || !cGame.s_movePile.m_bMove) && isCardEffectOver()) {
            // m_bPlayed marks a finished action. Clearing it first means the hand-off below
            // happens only once per play.
            if (cGame.s_playerList[cGame.s_crtTurn].m_bPlayed) {
                cGame.s_playerList[cGame.s_crtTurn].m_bPlayed = false;
                // In hot-seat mode, when the next player is also human and no one has won, the
                // match goes through the pass-device screen. Otherwise the turn passes at once.
                if (!cGame.s_bTwoPlayerRuleReversed && cGame.s_bHotSeatMode && cGame.s_playerList[cGame.getNextCrtTurn()].m_playerType == 0 && cGame.s_winner == null) {
                    cGame.setMatchState(8);
                } else {
                    goToNextTurn();
                    cGame.setMatchState(cGame.s_gameStateAfterGoToNextTurn);
                }
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    private static void updatePlayCards() {
        cGame.s_playerList[cGame.s_crtTurn].UpdateBright(cGame.s_currentType, cGame.s_currentColor);
        playTurn(cGame.s_playerList[cGame.s_crtTurn]);
    }

    private static boolean updateTimeCtrl() {
        if (cGame.s_frameDelay > 0) {
            // On a human turn the wait is cut to one frame, unless the previous player may still
            // be challenged for not calling UNO. In that case the full delay is kept so the
            // challenge check can run.
            if (cGame.s_playerList[cGame.s_crtTurn].m_playerType == 0 && !cGame.s_playerList[cGame.getPrevCrtTurn()].m_bNeedCheckUNO && cGame.s_frameDelay > 1) {
                cGame.s_frameDelay = 1;
            }

            // Punished or skipped players need no thinking pause either, with the same exception
            // for a pending UNO challenge.
            if ((cGame.s_playerList[cGame.s_crtTurn].m_bIsPunished || cGame.s_playerList[cGame.s_crtTurn].m_bIsSkipped) && !cGame.s_playerList[cGame.getPrevCrtTurn()].m_bNeedCheckUNO && cGame.s_frameDelay > 1) {
                cGame.s_frameDelay = 1;
            }

            // The AI challenge is rolled only when the countdown is exactly 5, so it is tried at
            // most once per delay. A larger AI_CHALLENGE_UNO value for the current player's AI
            // level makes it more likely. The previous player must have one card or fewer and must
            // not have called UNO.
            if (cGame.s_ruleChallenge && !cGame.s_bHotSeatMode && cGame.s_frameDelay == 5 && cGame.s_playerList[cGame.getPrevCrtTurn()].m_bNeedCheckUNO && !cGame.s_playerList[cGame.getPrevCrtTurn()].m_bHasCallUNO && cGame.s_playerList[cGame.getPrevCrtTurn()].m_cardList.m_length < 2 && GLLib.Math_Rand(0, 100) < cPlayer.AI_CHALLENGE_UNO[cGame.s_playerList[cGame.s_crtTurn].m_AILevel]) {
                // A successful challenge makes the previous player draw two cards and plays the
                // challenge animation, whose frame rectangle is stored in slot 5.
                cGame.s_playerList[cGame.getPrevCrtTurn()].drawCards(2);
                // PLAY DRAW 2 SOUND EFFECT
                cGame.playSound(0,2);
                
                cGame.s_challengeUNOAnim.SetSprite(cGame.game_sprites[36]);
                cGame.s_challengeUNOAnim.SetAnim(cGame.CHALLENGE_1_CHALLENGE_IN, 1);
                sprtieRectOld[5] = RetAniFrameRect(s_challengeUNOAnim);
            }

            // When a non-human player missed its UNO call, a marker is drawn for the whole delay.
            // This lets the human notice it.
            if (cGame.s_ruleChallenge && !cGame.s_bHotSeatMode && cGame.s_playerList[cGame.getPrevCrtTurn()].m_playerType != 0 && cGame.s_playerList[cGame.getPrevCrtTurn()].m_bNeedCheckUNO && !cGame.s_playerList[cGame.getPrevCrtTurn()].m_bHasCallUNO && cGame.s_playerList[cGame.getPrevCrtTurn()].m_cardList.m_length < 2) {
                cGame.s_drawChallengeUnoStar = true;
                cGame.needFullRepaint = true;
            }
            cGame.s_frameDelay--;
            return true;
        } else if (cGame.s_drawChallengeUnoStar) {
            cGame.s_drawChallengeUnoStar = false;
            cGame.needFullRepaint = true;
            return false;
        }
        return false;
    }

    private static void updateUnlock() {
        if (cGame1.game_getStateStep() == 3) {
            int key = WasAnyKeyReleased();
            if (touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) || key == 5) {
                // Each confirm shows the next unlocked item. After the last one the match mode is
                // updated, but only if a winner is still set, and then the winner is cleared.
                if (cGame.s_unlockItemIndex == cGame.s_unlockItemNum - 1) {
                    if (cGame.s_winner != null) {
                        cGame1.updateMatchMode();
                    }
                    cGame.s_winner = null;
                } else {
                    cGame.s_unlockItemIndex++;
                    cGame.playSound(0,18);
                }
            }
        }
    }

    private static void updateWaitCallUNO() {
        // A touch on the button, or a touch already passed from updateMatch, records the UNO call
        // and returns to play.
        if (touch_curPointWasInArea(TOUCH_CHOOSE_UNO) || cGame.pendingUnoTouch) {
            cGame.s_playerList[cGame.s_crtTurn].m_cardSelect = 0;
            cGame.s_playerList[cGame.s_crtTurn].callUNO();
            cGame.s_bButtonUNO = false;
            cGame.pendingUnoTouch = false;
            cGame.setMatchState(1);
        }

        // If the countdown reaches zero without a call, the player is flagged for checking, which
        // opens the challenge window in updateTimeCtrl. The countdown is still decremented in the
        // frame a call is made.
        if (--cGame.s_delayWaitUNO == 0) {
            cGame.s_playerList[cGame.s_crtTurn].m_bNeedCheckUNO = true;
            cGame.s_bButtonUNO = false;
            cGame.setMatchState(1);
        }
    }

    private static void updateWinLose() {
        int key = WasAnyKeyReleased();
        if (cGame.s_winLostStep == 0) {
            // curAnim of -1 means no result animation has started, so the win or lose animation
            // and its sound start only once.
            if (cGame.s_winLoseAnim.curAnim == -1) {
                if (cGame.s_winner.m_playerType == 0) {
                    cGame.s_winLoseAnim.SetSprite(cGame.game_sprites[40]);
                    cGame.s_winLoseAnim.SetAnim(cGame.YOUWIN_UNO_YOUWIN, 1);
                    System.out.println("222222222222222222 SOUND_MID_WIN 2222222222222222222222222");
                    cGame.playSound(0,16);
                } else {
                    cGame.s_winLoseAnim.SetSprite(cGame.game_sprites[41]);
                    cGame.s_winLoseAnim.SetAnim(cGame.YOULOSE_UNO_YOULOSE, 1);
                    cGame.playSound(0,17);
                }
            }

            // Input is ignored until the result animation ends, then the score screen opens.
            if ((touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) || key == 5) && cGame.s_winLoseAnim.IsAnimOver()) {
                cGame.s_winLostStep = 1;
                cGame1.setDisplayTutorialPage(10);
                
                // PLAY SCORE SCREEN SOUND
                System.out.println("1111111111 SOUND_MID_SCORE_SCREEN 111111111111111111111111");
                cGame.playSound(0,19);
            }
        } else if (cGame.s_winLostStep == 1) {
            // An overlay answer is handled before any tap, and only once, because
            // game_bOverlayEvent is cleared here.
            if (cGame.game_bOverlayEvent) {
                cGame.game_bOverlayEvent = false;
                cGame.m_genericTimer = 0L;
                cGame.m_genericCounter = 1;

                if (cGame.game_OverlayID == 195) {
                    // Status 1 on the confirm dialog replays. In match mode 1, scores clear only
                    // in round 0 and the record is saved. In other modes they always clear.
                    if (cGame.game_OverlayStatus == 1) {
                        if (getMatchMode() == 1) {
                            if (cGame.s_gameRound == 0) cGame1.clearScore();
                            cGame.s_career_level_change = 0;
                            cGame1.averageScoreWithHumanPlayer();
                            cGame.saveLoadRecord(0, cGame.s_curRecordIndex, true);
                        } else {
                            cGame1.clearScore();
                        }
                        initMatch();
                        cGame1.softkey_Init(-1, -2, false);
                        cGame.s_winner = null;
                    } else {
                        if (cGame.s_unlockItemNum > 0) {
                            cGame.setMatchState(9);
                        } else {
                            cGame1.updateMatchMode();
                            cGame.s_winner = null;
                        }
                    }
                } else if (cGame.game_OverlayID == 196) {
                    if (cGame.s_unlockItemNum > 0) {
                        cGame.setMatchState(9);
                    } else {
                        cGame1.updateMatchMode();
                        cGame.s_winner = null;
                    }
                }
            } else if (touch_curPointWasInArea(TOUCH_FULL_SCREEN_FIRE) || key == 5) {
                if (cGame1.isRuleChallengeUNO()) {
                    for (int i = 0; i < 4; i++) {
                        // In this rule set, every player whose score exceeds s_quickScoreHighest
                        // has m_playerType set to 2 before the match mode updates.
                        if (cGame.s_playerScore[i] > cGame.s_quickScoreHighest) {
                            cGame.s_playerList[i].m_playerType = 2;
                        }
                    }
                    cGame1.updateMatchMode();
                    cGame.s_winner = null;
                } else {
                    // If the displayed score still trails the real one, the first tap jumps it to
                    // the final value and returns early. This skips stopSound, so a second tap is
                    // needed to go on.
                    if (cGame.s_playerDrawScore[cGame.s_crtTurn] < cGame.s_playerScore[cGame.s_crtTurn]) {
                        cGame.s_playerDrawScore[cGame.s_crtTurn] = cGame.s_playerScore[cGame.s_crtTurn];
                        return;
                    }
                    // For results 1 and 2, outside match mode 3, a message (196) or a confirm
                    // dialog (195) opens. Its answer comes back through the overlay branch above.
                    if (getWinOrLose() == 1 && cGame.s_matchMode != 3) {
                        cGame.menu_Transition = 2;
                        cGame.overlay_Message(196);
                        cGame.m_genericCounter = -1;
                        cGame1.menu_WindowUpdate(true);
                    } else if (getWinOrLose() == 2 && cGame.s_matchMode != 3) {
                        cGame.menu_Transition = 2;
                        cGame1.overlay_Confirm(195, 0, false);
                        cGame.m_genericCounter = -1;
                        cGame1.menu_WindowUpdate(true);
                    } else if (cGame.s_unlockItemNum > 0) {
                        cGame.setMatchState(9);
                    } else {
                        cGame1.updateMatchMode();
                        cGame.s_winner = null;
                    }
                }
                cGame.stopSound(0);
            }
        }
    }
}
