/*
 * Provides a text item that stores no label, text, font or appearance mode. Its constructors and
 * setters only log an error entry tagged "Android Wrapper". Its getters return fixed values: null
 * text, null font, and Item.PLAIN for the appearance. GetResourceAsStream delegates by name to the
 * wrapper Utils, as Item's does.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public class javax_microedition_lcdui_StringItem extends javax_microedition_lcdui_Item {
public javax_microedition_lcdui_StringItem (java.lang.String label,java.lang.String text)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/StringItem :: public  javax/microedition/lcdui/StringItem(java.lang.String p0, java.lang.String p1)");
}
/**
 * appearanceMode is discarded, so getAppearanceMode returns PLAIN even when BUTTON or HYPERLINK is
 * passed.
 */
public javax_microedition_lcdui_StringItem (java.lang.String label,java.lang.String text,int appearanceMode)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/StringItem :: public  javax/microedition/lcdui/StringItem(java.lang.String p0, java.lang.String p1, int p2)");
}

  public static final InputStream GetResourceAsStream(Class cls, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }

/**
 * Returns PLAIN (0) on every call.
 */
public int getAppearanceMode()
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/StringItem :: public  getAppearanceMode()");
	return PLAIN;
}

/**
 * Returns null, so a caller must fall back to its own font.
 */
public javax_microedition_lcdui_Font getFont()
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/StringItem :: public  getFont()");
	return null;
}
/**
 * Returns null even after setText or a constructor with non-null text.
 */
public java.lang.String getText()
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/StringItem :: public  getText()");
	return null;
}
public void setFont(javax_microedition_lcdui_Font font)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/StringItem :: public  setFont(javax.microedition.lcdui.Font p0)");
}
/**
 * Overrides Item.setPreferredSize with a StringItem message; the preferred-size getters still
 * return 0.
 */
public void setPreferredSize(int width, int height)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/StringItem :: public  setPreferredSize(int p0, int p1)");
}
public void setText(java.lang.String text)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/StringItem :: public  setText(java.lang.String p0)");
}

}
