package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * The in-game "more games" entry. Its catalogue holds one entry, the offers screen (state 20), so
 * the main menu keeps the item with its first label and the arrow that marks a new entry.
 */
public class IGP {

	private static Object s_midlet;
	private static Object s_canvas;
	private static int s_screenWidth, s_screenHeight;
	/** Entries of the catalogue: the offers screen. */
	private static int s_entries;

	public static void initialize(Object midlet, Object canvas, int w, int h) {
		s_midlet = midlet;
		s_canvas = canvas;
		s_screenWidth = w;
		s_screenHeight = h;
		s_entries = 1;
	}

	public static boolean IsAvailable() {
		return s_entries > 0;
	}

	/** Which label the menu entry takes (0..2), or -1 when there is no entry. */
	public static int getMenuEntry() {
		return IsAvailable() ? 0 : -1;
	}

	/**
	 * Draws the "new" arrow image beside the entry (anchor: left, vertical centre) while the entry
	 * exists; true asks the caller to redraw on the next frame.
	 */
	public static boolean drawNewArrow(javax_microedition_lcdui_Graphics g, javax_microedition_lcdui_Image arrow, int x, int y, int anchor) {
		if (!IsAvailable() || arrow == null)
			return false;
		g.drawImage(arrow, x, y, anchor);
		return true;
	}

	public static void updatePointerPressed(int x, int y) {
	}

	public static void updatePointerReleased(int x, int y) {
	}

	public static void updatePointerDragged(int x, int y) {
	}
}
