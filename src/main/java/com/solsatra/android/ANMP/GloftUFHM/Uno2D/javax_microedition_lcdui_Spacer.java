/*
 * Provides an Item subclass whose constructor, overridden command and label methods, and
 * setMinimumSize only write an error entry tagged "Android Wrapper". Its log messages name Spacer
 * instead of Item, so the log shows the concrete class. No size is stored, so the inherited
 * getMinimumWidth and getMinimumHeight still return 0.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public class javax_microedition_lcdui_Spacer extends javax_microedition_lcdui_Item {

  /**
   * minWidth and minHeight are discarded.
   */
  public javax_microedition_lcdui_Spacer (int minWidth,int minHeight)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Spacer :: public  javax/microedition/lcdui/Spacer(int p0, int p1)");
  }

  public static final InputStream GetResourceAsStream(Class cls, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }

  /**
   * Overrides Item's method of the same signature with a message that names Spacer.
   */
  public void addCommand(javax_microedition_lcdui_Command command)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Spacer :: public  addCommand(javax.microedition.lcdui.Command p0)");
  }
  public void setDefaultCommand(javax_microedition_lcdui_Command command)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Spacer :: public  setDefaultCommand(javax.microedition.lcdui.Command p0)");

  }
  /**
   * The label is dropped, and the inherited getLabel still returns null.
   */
  public void setLabel(java.lang.String label)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Spacer :: public  setLabel(java.lang.String p0)");

  }
  /**
   * Only logs; the inherited minimum-size getters keep returning 0.
   */
  public void setMinimumSize(int minWidth, int minHeight)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Spacer :: public  setMinimumSize(int p0, int p1)");

  }
}
