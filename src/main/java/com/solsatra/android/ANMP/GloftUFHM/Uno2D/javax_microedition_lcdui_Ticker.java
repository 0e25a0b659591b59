/*
 * Keeps no text and writes no log: the constructor and setString discard their string, and
 * getString returns null. GetResourceAsStream delegates by name to the wrapper Utils.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public class javax_microedition_lcdui_Ticker {
public javax_microedition_lcdui_Ticker (java.lang.String str)
{
	return;
}
public static final InputStream GetResourceAsStream(Class cls, String name)
{
			return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
}

public java.lang.String getString()
{
	return null;
}
public void setString(java.lang.String str)
{
	return;
}
}
