/*
 * Android View that passes each draw, size-change, touch and window-focus callback straight to the
 * single Displayable given at construction, so that object does the rendering and input handling.
 * Static helpers relay hide and show notifications to a Canvas. When the canvas is null they skip
 * the call, and they log a warning only when the Utils debug flag is set.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

public class javax_microedition_lcdui_AndroidView extends View
{
	private javax_microedition_lcdui_Displayable displayable;

	/**
	 * displayable must not be null; every callback dereferences it without a check.
	 */
	public javax_microedition_lcdui_AndroidView( Context context, javax_microedition_lcdui_Displayable displayable )
	{
		super( context );
		this.displayable = displayable;
	}

	public static final InputStream GetResourceAsStream( Class cls, String path )
	{
		return com_solsatra_android_wrapper_Utils.getResourceAsStream( path );
	}

	/**
	 * A null canvas is tolerated and skipped silently unless debugging is enabled, in which case a
	 * warning is logged instead.
	 */
	public static void doHideNotify( javax_microedition_lcdui_Canvas canvas )
	{
		if(canvas != null)
			canvas.hideNotify();
		else if( com_solsatra_android_wrapper_Utils.debugEnabled )
			Log.w( "AndroidView", "Trying to do hideNotify without canvas" );
	}
	
	/**
	 * Same null handling as doHideNotify, but it calls showNotify.
	 */
	public static void doShowNotify( javax_microedition_lcdui_Canvas canvas )
	{
		if(canvas != null)
			canvas.showNotify();
		else if( com_solsatra_android_wrapper_Utils.debugEnabled )
			Log.w( "AndroidView", "Trying to do showNotify without canvas" );
	}

	@Override 
	protected void onDraw( Canvas canvas )
	{
		displayable.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh )
	{
		// The old width and height are dropped; for example, a change from 480x320 to 320x480
		// passes only 320 and 480.
		displayable.onSizeChange( w, h );
	}

	@Override
	public boolean onTouchEvent( MotionEvent ev )
	{
		// The displayable's boolean becomes the view's answer, so false tells Android the touch
		// was not consumed and later events of that gesture may not arrive.
		return displayable.onTouchEvent( ev );
	}
	
	@Override
	public void onWindowFocusChanged( boolean hasWindowFocus )
	{
	    displayable.onWindowFocusChanged( hasWindowFocus );
	}
}
