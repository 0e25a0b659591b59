/*
 * Provides a list screen that implements javax_microedition_lcdui_Choice but stores no elements,
 * selection, font or fit policy. Every mutator only logs an error entry tagged "Android Wrapper".
 * Every query returns a fixed empty default: 0 for size, indices and counts, null for strings,
 * images and fonts, and false for isSelected. A caller's append-then-read sequence therefore never
 * sees its own data. For example, after append("a", null) returns 0, both getString(0) and size()
 * still give null and 0. The static GetResourceAsStream repeats Screen's name-only delegation.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public class javax_microedition_lcdui_List extends javax_microedition_lcdui_Screen implements javax_microedition_lcdui_Choice
{

  /**
   * The value is final and null, so an == check against it matches only a null command, and
   * setSelectCommand cannot change it.
   */
  public static final javax_microedition_lcdui_Command SELECT_COMMAND = null;

  /**
   * Neither title nor listType is kept.
   */
  public javax_microedition_lcdui_List (java.lang.String title, int listType)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  javax/microedition/lcdui/List(java.lang.String p0, int p1)");
  }
  /**
   * The arrays are never read or copied, so null arrays are accepted without an exception.
   */
  public javax_microedition_lcdui_List (java.lang.String title, int listType, java.lang.String[] stringElements, javax_microedition_lcdui_Image[] imageElements)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  javax/microedition/lcdui/List(java.lang.String p0, int p1, java.lang.String[] p2, javax.microedition.lcdui.Image[] p3)");
  }

  /**
   * Because the method is static it hides Screen's method rather than overriding it; the lookup is
   * still by name alone.
   */
  public static final InputStream GetResourceAsStream(Class cls, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }

  /**
   * Reports 0 as the new element's index on every call, so two appends both return 0 while size()
   * stays 0.
   */
  public int append(java.lang.String stringPart, javax_microedition_lcdui_Image imagePart)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  append(java.lang.String p0, javax.microedition.lcdui.Image p1)");
		return 0;
  }
  /**
   * No bounds check is made; any elementNum, negative or past the end, is only logged.
   */
  public void delete(int elementNum)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  delete(int p0)");
  }
  /**
   * With nothing stored, this leaves size() at 0 just as before.
   */
  public void deleteAll()
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  deleteAll()");
  }
  /**
   * Returns 0 regardless of any earlier setFitPolicy.
   */
  public int getFitPolicy()
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  getFitPolicy()");
		return 0;
  }
  /**
   * Returns null for every index, including ones out of range.
   */
  public javax_microedition_lcdui_Font getFont(int elementNum)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  getFont(int p0)");
		return null;
  }
  /**
   * Returns null for every index.
   */
  public javax_microedition_lcdui_Image getImage(int elementNum)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  getImage(int p0)");
		return null;
  }
  /**
   * The array is not written and is not dereferenced, so even null is accepted; the selected count
   * returned is 0.
   */
  public int getSelectedFlags(boolean[] selectedArray)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  getSelectedFlags(boolean[] p0)");
		return 0;
  }
  /**
   * Returns 0 even though size() reports no elements, so a caller must check size before using
   * this value as an index.
   */
  public int getSelectedIndex()
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  getSelectedIndex()");
		return 0;
  }
  /**
   * Returns null for every index, so callers must handle null text.
   */
  public java.lang.String getString(int elementNum)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  getString(int p0)");
		return null;
  }
  /**
   * Accepts any position without validation; nothing is inserted.
   */
  public void insert(int elementNum, java.lang.String stringPart, javax_microedition_lcdui_Image imagePart)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  insert(int p0, java.lang.String p1, javax.microedition.lcdui.Image p2)");
  }
  /**
   * Returns false for every index, matching the empty flags from getSelectedFlags.
   */
  public boolean isSelected(int elementNum)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  isSelected(int p0)");
		return false;
  }
  /**
   * Only logs; the command is not detached from anything.
   */
  public void removeCommand(javax_microedition_lcdui_Command command)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  removeCommand(javax.microedition.lcdui.Command p0)");
  }
  /**
   * Replaces nothing, so getString and getImage keep returning null afterward.
   */
  public void set(int elementNum, java.lang.String stringPart, javax_microedition_lcdui_Image imagePart)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  set(int p0, java.lang.String p1, javax.microedition.lcdui.Image p2)");
  }
  /**
   * The policy is discarded.
   */
  public void setFitPolicy(int fitPolicy)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  setFitPolicy(int p0)");
  }
  /**
   * The font is not kept, so getFont still returns null.
   */
  public void setFont(int elementNum, javax_microedition_lcdui_Font font)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  setFont(int p0, javax.microedition.lcdui.Font p1)");
  }
  /**
   * SELECT_COMMAND stays null because it is final and nothing here is stored.
   */
  public void setSelectCommand(javax_microedition_lcdui_Command command)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  setSelectCommand(javax.microedition.lcdui.Command p0)");
  }
  /**
   * The array is neither read nor stored.
   */
  public void setSelectedFlags(boolean[] selectedArray)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  setSelectedFlags(boolean[] p0)");
  }
  /**
   * The selection is discarded, so getSelectedIndex stays 0 and isSelected stays false.
   */
  public void setSelectedIndex(int elementNum, boolean selected)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  setSelectedIndex(int p0, boolean p1)");
  }
  /**
   * The ticker is not attached to this screen.
   */
  public void setTicker(javax_microedition_lcdui_Ticker ticker)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  setTicker(javax.microedition.lcdui.Ticker p0)");
  }
  /**
   * The title is discarded, like the one passed to the constructor.
   */
  public void setTitle(java.lang.String title)
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  setTitle(java.lang.String p0)");
  }
  /**
   * Always returns 0, so a loop from 0 to size() runs zero times.
   */
  public int size()
  {
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/List :: public  size()");
		return 0;
  }
}
