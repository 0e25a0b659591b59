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
                        colorPalettes[rangeCount] = chars[i + 1] - 48;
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
}
