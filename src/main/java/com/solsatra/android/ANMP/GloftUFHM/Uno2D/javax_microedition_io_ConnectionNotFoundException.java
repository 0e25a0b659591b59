/*
 * IOException subtype signalling that a connection could not be found, with or without a message,
 * plus a static resource-stream lookup helper.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.IOException;
import java.io.InputStream;

public class javax_microedition_io_ConnectionNotFoundException extends IOException
{
	public javax_microedition_io_ConnectionNotFoundException()
	{
		
	}
	public javax_microedition_io_ConnectionNotFoundException( String message )
	{
		super( message );
	}
	/**
	 * Looks the resource up by path alone through the wrapper Utils; the class argument is
	 * ignored, so any class gives the same result.
	 */
	public static final InputStream GetResourceAsStream( Class cls, String path )
	{
		return com_solsatra_android_wrapper_Utils.getResourceAsStream( path );
	}
}
