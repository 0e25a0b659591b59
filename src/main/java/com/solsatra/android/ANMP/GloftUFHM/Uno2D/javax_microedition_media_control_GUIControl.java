/*
 * Declares a GUI control whose initDisplayMode takes a mode, such as USE_GUI_PRIMITIVE, and an
 * argument.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/* 
 Interface for GUIControl
 */
public interface javax_microedition_media_control_GUIControl extends javax_microedition_media_Control
{
	public static final int USE_GUI_PRIMITIVE = 0x0;
	
	public Object initDisplayMode(int mode, Object arg);
}
