/*
 * Turns the latest touch release, press or drag point, held in shared cGame fields such as
 * m_rx/m_ry and pointerDragX/Y, into small integer results for each screen's update logic, or
 * writes the chosen index straight into cGame state. Every handler funnels its tests through
 * touch_curPointWasInArea, which reads five- or six-int area arrays. The two init methods must run
 * before touch_menu_update and touch_menuArrow_update, since they build the m_pos row rectangles
 * and the m_arrow pair those methods scan. Handlers often return 5 on a confirming tap and 0
 * otherwise.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/*
 * Touch hit-testing helpers and the touch handlers for cards, colours, icons,
 * menus, records and names.
 */
public final class cGame2 extends cGame
{
    /**
     * Returns 5 when the release lands in the full-screen area or WasAnyKeyReleased reports 5. The
     * click sound is skipped while game_iCurrentState is 5, and GLLib.ResetKey runs before
     * returning.
     */
    public static int touch_fullScreen_update() {
        final int wasAnyKeyReleased = WasAnyKeyReleased();
        if (touch_curPointWasInArea(cGame.TOUCH_FULL_SCREEN_FIRE) || wasAnyKeyReleased == 5) {
            if (cGame.game_iCurrentState != 5) {
                playSound$486912df(0, 9);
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
            playSound$486912df(0, 9);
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
                    playSound$486912df(0, 9);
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
            playSound$486912df(0, 9);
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
     * matches, a hardware key is translated through QUERTY_index.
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
            if (cGame.QUERTY_index != -1) {
                cGame.s_currentSelectItem1 = cGame.QUERTY_index;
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
            playSound$486912df(0, 7);
            if (cGame1.isIconLock(cGame.s_selIndex)) {
                cGame.s_selIndex = cGame.lastIconIndex;
            }
            else if (cGame.lastIconIndex == cGame.s_selIndex) {
                playSound$486912df(0, 9);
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
}
