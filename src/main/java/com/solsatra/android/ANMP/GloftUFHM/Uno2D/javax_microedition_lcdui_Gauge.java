package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Gauge type named by Alert's indicator methods.
 */
public class javax_microedition_lcdui_Gauge extends javax_microedition_lcdui_Item
{
}
