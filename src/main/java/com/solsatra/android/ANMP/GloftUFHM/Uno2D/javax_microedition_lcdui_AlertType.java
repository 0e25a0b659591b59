/*
 * Alert-kind type with five named constants and a sound query; the protected constructor and
 * playSound only log at error level, and playSound returns false.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public class javax_microedition_lcdui_AlertType
{
	
	/**
	 * All five constants are null, so they compare equal to each other and to null, and calling
	 * playSound through any of them throws NullPointerException.
	 */
	public final static javax_microedition_lcdui_AlertType INFO = null;
	public final static javax_microedition_lcdui_AlertType WARNING = null;
	public final static javax_microedition_lcdui_AlertType ERROR = null;
	public final static javax_microedition_lcdui_AlertType ALARM = null;
	public final static javax_microedition_lcdui_AlertType CONFIRMATION = null;
	
	protected javax_microedition_lcdui_AlertType()
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/AlertType :: protected  javax/microedition/lcdui/AlertType()" );
	}
	
	public static final InputStream GetResourceAsStream( Class cls, String path )
	{
		return com_solsatra_android_wrapper_Utils.getResourceAsStream( path );
	}
	
	public boolean playSound( javax_microedition_lcdui_Display display )
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/AlertType :: public  playSound(javax.microedition.lcdui.Display p0)" );
		// Returns false for any display.
		return false;
	}
	
}
