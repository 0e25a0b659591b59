/*
 * Provides the abstract base for form items: layout and appearance constants plus instance methods
 * that only write an error-level entry tagged "Android Wrapper" to the Android log and return a
 * fixed default. The class has no fields, so setters never change what the getters return. For
 * example, getLabel still returns null after setLabel. The static GetResourceAsStream ignores its
 * class argument and passes only the name to
 * com_solsatra_android_wrapper_Utils.getResourceAsStream. Spacer, StringItem and TextField extend
 * this class.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public abstract class javax_microedition_lcdui_Item {
  /**
   * Horizontal layout values sit in the low two bits, and LAYOUT_CENTER (3) equals LAYOUT_LEFT |
   * LAYOUT_RIGHT (1 | 2).
   */
  public static final int LAYOUT_DEFAULT    = 0;
  public static final int LAYOUT_LEFT       = 1;
  public static final int LAYOUT_RIGHT      = 2;
  public static final int LAYOUT_CENTER     = 3;

  /**
   * Vertical values sit in bits 4 and 5, and LAYOUT_VCENTER (0x30) equals LAYOUT_TOP |
   * LAYOUT_BOTTOM (0x10 | 0x20).
   */
  public static final int LAYOUT_TOP        = 0x010;
  public static final int LAYOUT_BOTTOM     = 0x020;
  public static final int LAYOUT_VCENTER    = 0x030;

  /**
   * Each flag from here on is a single distinct bit, so it can be OR-ed with one horizontal and
   * one vertical value; LAYOUT_CENTER | LAYOUT_VCENTER | LAYOUT_NEWLINE_AFTER gives 0x233.
   */
  public static final int LAYOUT_NEWLINE_BEFORE	= 0x100;
  public static final int LAYOUT_NEWLINE_AFTER	= 0x200;
  public static final int LAYOUT_SHRINK      	= 0x400;
  public static final int LAYOUT_EXPAND    	= 0x800;
  public static final int LAYOUT_VSHRINK 	= 0x1000;
  public static final int LAYOUT_VEXPAND 	= 0x2000;
  public static final int LAYOUT_2 	       	= 0x4000;

  public void addCommand(javax_microedition_lcdui_Command command)
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  addCommand(javax.microedition.lcdui.Command p0)");
  }
  /**
   * The result depends only on name, because cls is never read.
   */
  public static InputStream GetResourceAsStream(Class cls, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }

  /**
   * Always returns null, so callers must handle a null label.
   */
  public java.lang.String getLabel()
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  getLabel()");
    return null;
  }
  /**
   * Returns LAYOUT_DEFAULT (0) whatever was passed to setLayout.
   */
  public int getLayout()
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  getLayout()");
    return LAYOUT_DEFAULT;
  }
  /**
   * Each of the four size getters returns 0, so a caller that divides by one of them needs its own
   * zero check.
   */
  public int getMinimumHeight()
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  getMinimumHeight()");
    return 0;
  }
  public int getMinimumWidth()
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  getMinimumWidth()");
    return 0;
  }
  public int getPreferredHeight()
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  getPreferredHeight()");
    return 0;
  }
  public int getPreferredWidth()
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  getPreferredWidth()");
    return 0;
  }
  /**
   * Only logs; no ItemStateListener is reached from here.
   */
  public void notifyStateChanged()
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  notifyStateChanged()");
  }
  public void removeCommand(javax_microedition_lcdui_Command command)
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  removeCommand(javax.microedition.lcdui.Command p0)");
  }
  public void setDefaultCommand(javax_microedition_lcdui_Command command)
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  setDefaultCommand(javax.microedition.lcdui.Command p0)");
  }
  /**
   * The listener is not stored, so its commandAction is never invoked by this class.
   */
  public void setItemCommandListener(javax_microedition_lcdui_ItemCommandListener listener)
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  setItemCommandListener(javax.microedition.lcdui.ItemCommandListener p0)");
  }
  public void setLabel(java.lang.String label)
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  setLabel(java.lang.String p0)");
  }
  public void setLayout(int layout)
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  setLayout(int p0)");
  }
  public void setPreferredSize(int width, int height)
  {
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/Item :: public  setPreferredSize(int p0, int p1)");
  }

  /**
   * These are appearance modes; StringItem.getAppearanceMode returns PLAIN. The numbers are not
   * declared in order: HYPERLINK is 1 and BUTTON is 2.
   */
  public static final int PLAIN = 0;

  public static final int BUTTON = 2;

  public static final int HYPERLINK = 1;
}
