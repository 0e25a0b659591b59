package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Command type named by the screen and item signatures; this game adds no commands.
 */
public class javax_microedition_lcdui_Command
{
}
