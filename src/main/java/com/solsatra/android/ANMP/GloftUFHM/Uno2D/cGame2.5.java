/*
 * Static helpers drive one match: they draw the name-entry caret, per-seat scores and tutorial
 * pages, build the deck and picks opponents' icons, and move the turn between the four seats.
 * initMatch is the entry point: it clears the old match, builds the piles and players, and resets
 * every shared animation player. goToNextTurn and getPunishNum then keep the shared turn, delay
 * and penalty state in cGame up to date. Seat 0 is the local player, and a player whose
 * m_playerType is 2 is treated as out of play: it gets no score drawn and no dealt cards.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Static helpers that draw the player name, score and tutorial, set up icons and cards for a match,
 * and handle turn changes and penalties.
 */
public final class cGame2 extends cGame
{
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
    return (row == 1) ? (index % 3 * DEF.CHIP_WIDTH + DEF.CHIP_DONW_X) : DEF.CHIP_UP_X;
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
   * Fills seats 1 to 3 of icons, leaving seat 0, which getPlayerIcon sets, untouched.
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
  
  static void getPlayerIcon(int[] icons, int icon) {
    if (icon != -1)
      icons[0] = icon; 
  }
  
  /**
   * Penalties stack: two type-12 cards in a row give 4, and a type-14 card adds 4, or 6 when
   * withExtra is set. An empty discard end or any other card type resets the count.
   */
  public static void getPunishNum(cCardList list, boolean withExtra) {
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
      cGame.needRepaintPai = true;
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
    cCard.s_allPaiMoveCount = 0;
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
    if (cGame.s_pubishedAnim == null)
      cGame.s_pubishedAnim = new GLLibPlayer(); 
    cGame.s_pubishedAnim.SetSprite(cGame.game_sprites[21]);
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
        cGame.s_playerList[(getNextCrtTurn() + i) % 4].m_playerIcon.posX = cGame.s_IconPos[i + 0][0];
        cGame.s_playerList[(getNextCrtTurn() + i) % 4].m_playerIcon.posY = cGame.s_IconPos[i + 0][1];
      } 
      goToNextTurn();
    } 
    cGame.s_bButtonUNO = false;
    cGame.s_bButtonChallengeDrawFour = false;
    cGame.needRepaintPai = true;
    // Recording the starting turn lets later code spot a change of turn.
    cGame.s_crtTurn_old = cGame.s_crtTurn;
  }
}
