/*
 * Screen subclass whose constructors and instance methods only write an error-level log line under
 * the "Android Wrapper" tag naming the call. Setters store nothing and getters return 0 or null,
 * so a value that is set is never read back. Command and listener registration has no effect, and
 * no title, text, image, indicator, timeout or type is kept. A static helper forwards resource
 * lookups to the wrapper Utils by path.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public class javax_microedition_lcdui_Alert extends javax_microedition_lcdui_Screen
{

	/**
	 * Timeout sentinel of -2; getTimeout and getDefaultTimeout return 0, so this value is never
	 * reported back.
	 */
	public final static int FOREVER = -2;
	/**
	 * Holds null, so comparing a command with it matches only a null reference, and calling a
	 * method on it throws NullPointerException.
	 */
	public final static javax_microedition_lcdui_Command DISMISS_COMMAND = null;
	
	/**
	 * The title is discarded; construction only writes the log line.
	 */
	public javax_microedition_lcdui_Alert( String title )
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  javax/microedition/lcdui/Alert(java.lang.String p0)" );
	}
	
	/**
	 * All four arguments are discarded; only the log line is written.
	 */
	public javax_microedition_lcdui_Alert( String title, String alertText, 
			javax_microedition_lcdui_Image image, javax_microedition_lcdui_AlertType type )
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  javax/microedition/lcdui/Alert(" +
				"java.lang.String p0, java.lang.String p1, javax.microedition.lcdui.Image p2, javax.microedition.lcdui.AlertType p3)" );
	}
	
	/**
	 * The class argument is ignored; only the path reaches the wrapper Utils lookup.
	 */
	public static final InputStream GetResourceAsStream( Class cls, String path )
	{
		return com_solsatra_android_wrapper_Utils.getResourceAsStream( path );
	}
	
	public void	addCommand( javax_microedition_lcdui_Command cmd )
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  addCommand(javax.microedition.lcdui.Command p0)" );
	}
		
	public int getDefaultTimeout()
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  getDefaultTimeout()" );
		// Returns 0 whatever setTimeout received, because setTimeout stores nothing.
		return 0;
	}
		
	public javax_microedition_lcdui_Image getImage()
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  getImage()" );
		// Returns null even after setImage, so callers must handle a null image.
		return null;
	}
		
	public javax_microedition_lcdui_Gauge getIndicator()
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  getIndicator()" );
		// Returns null even after setIndicator.
		return null;
	}
		
	public String getString()
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  getString()" );
		// Returns null even after setString.
		return null;
	}
		
	public int getTimeout()
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  getTimeout()" );
		// Returns 0, not FOREVER, regardless of any earlier setTimeout.
		return 0;
	}
		
	public javax_microedition_lcdui_AlertType getType()
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  getType()" );
		// Returns null even after setType.
		return null;
	}
		
	public void	removeCommand( javax_microedition_lcdui_Command cmd )
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  removeCommand(javax.microedition.lcdui.Command p0)" );
	}
	
	/**
	 * The listener is dropped, so no command events are delivered to it.
	 */
	public void	setCommandListener( javax_microedition_lcdui_CommandListener l )
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  setCommandListener(javax.microedition.lcdui.CommandListener p0)" );
	}
	
	public void	setImage( javax_microedition_lcdui_Image img )
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  setImage(javax.microedition.lcdui.Image p0)" );
	}
	
	public void	setIndicator( javax_microedition_lcdui_Gauge gauge )
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  setIndicator(javax.microedition.lcdui.Gauge p0)" );
	}
	
	public void	setString( String str )
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  setString(java.lang.String p0)" );
	}
	
	public void	setTimeout( int value )
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  setTimeout(int p0)" );
	}
	
	public void	setType( javax_microedition_lcdui_AlertType type )
	{
		Log.e( "Android Wrapper", "Not Implemented! javax/microedition/lcdui/Alert :: public  setType(javax.microedition.lcdui.AlertType p0)" );
	}
}
