package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Font type named by the item and list signatures; the game draws its own bitmap fonts.
 */
public class javax_microedition_lcdui_Font
{
}
