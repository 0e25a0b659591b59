/*
 * A checked exception type that adds only a static resource lookup, which goes through the wrapper
 * utility.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public class javax_microedition_midlet_MIDletStateChangeException extends Exception{
	
public static final InputStream GetResourceAsStream(Class cls, String name)
	{
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
	}
}
