/*
 * Static push registry whose operations hold no state: lookups and listing return null, alarm
 * registration returns 0, connection registration does nothing, and unregistering returns false.
 * It also exposes the shared resource-stream helper that forwards a path to the wrapper Utils.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.IOException;
import java.io.InputStream;

public class javax_microedition_io_PushRegistry
{
	public static final InputStream GetResourceAsStream( Class cls, String path )
	{
		return com_solsatra_android_wrapper_Utils.getResourceAsStream( path );
	}

	/**
	 * Returns null for any url, so callers of getFilter, getMIDlet and listConnections must handle
	 * null results.
	 */
	public static String getFilter( String url ){return null;}
	public static String getMIDlet( String url ){return null;}
	public static String[] listConnections( boolean available ){return null;}
	/**
	 * Declares checked exceptions but never throws them, and returns 0 whatever midlet or time is
	 * passed.
	 */
	public static long registerAlarm( String midlet, long time )
		throws ClassNotFoundException, javax_microedition_io_ConnectionNotFoundException
	{
		return 0;
	}
	public static void registerConnection( String url, String midlet,
			String filter) throws ClassNotFoundException, IOException
	{
		
	}
	/**
	 * Always returns false, whatever url is given.
	 */
	public static boolean unregisterConnection( String url )
	{
		return false;
	}
}
