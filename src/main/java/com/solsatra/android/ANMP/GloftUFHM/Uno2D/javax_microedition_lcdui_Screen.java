/*
 * Adds only a static GetResourceAsStream, which passes the name to the wrapper Utils.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public abstract class javax_microedition_lcdui_Screen extends javax_microedition_lcdui_Displayable
{
  public static InputStream GetResourceAsStream(Class cls, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }
}
