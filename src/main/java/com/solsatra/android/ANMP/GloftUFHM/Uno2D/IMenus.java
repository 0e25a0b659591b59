/*
 * Menu layout constants: item spacing is 47 when the screen is 640 wide and 37 otherwise, and the
 * box sizes follow GLLib's screen size at the time the interface initializes.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

interface IMenus
{
  static final int MENU_SPACING = DEF.SCREEN_WIDTH == 640 ? 47 : 37;
  static final int MENU_MAX_VISIBLE_ITEMS = initMenuMaxVisibleItems();
  
  static int initMenuMaxVisibleItems()
  {
    return 4;
  }
  
  static final int MENU_BOX_WIDTH = GLLib.s_screenWidth - 20;
  static final int MENU_BOX_HEIGHT = GLLib.s_screenHeight - 60;
  static final int MENU_BOX_BOTTOM_Y = GLLib.s_screenHeight - 20;
  /**
   * Always 40, since (height - 20) - (height - 60) cancels the height.
   */
  static final int MENU_WINDOW_Y = MENU_BOX_BOTTOM_Y - MENU_BOX_HEIGHT;
  static final int OVERLAY_BOX_CENTER_Y = GLLib.s_screenHeight >> 1;
  static final int MENU_MUL_PLAYER_MAX_VISIBLE_ITEMS = initMenuMulPlayerMaxVisibleItems();
  
  static int initMenuMulPlayerMaxVisibleItems()
  {
    return 4;
  }
}
