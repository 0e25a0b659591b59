package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Common type of List and ChoiceGroup.
 */
public interface javax_microedition_lcdui_Choice
{
}
