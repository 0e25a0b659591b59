/*
 * Provides a full-screen text editor that holds no text, caret, limit or constraints. Every
 * mutator only logs an error entry tagged "Android Wrapper". Every query returns a fixed default:
 * 0 for size, caret, copied-character count and max size, null for the string, and TextField.ANY
 * for the constraints. A setString followed by getString therefore yields null.
 * GetResourceAsStream delegates by name.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public class javax_microedition_lcdui_TextBox extends javax_microedition_lcdui_Screen {

// lcdui.TextBox
public javax_microedition_lcdui_TextBox (java.lang.String title,java.lang.String text,int maxSize,int constraints)
{
	// None of the four arguments is stored, including maxSize.
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  javax/microedition/lcdui/TextBox(java.lang.String p0, java.lang.String p1, int p2, int p3)");
}
public static final InputStream GetResourceAsStream(Class cls, String name)
{
			return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
}
/**
 * offset and length are not range-checked; nothing is removed.
 */
public void delete(int offset,int length)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  delete(int p0, int p1)");
}
/**
 * Returns 0 even though no text exists.
 */
public int getCaretPosition()
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  getCaretPosition()");
	return 0;
}
/**
 * The array is left untouched; the return value, the number of characters copied, is 0.
 */
public int getChars(char[] data)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  getChars(char[] p0)");
	return 0;
}
/**
 * Returns ANY (0), so every flag test such as (c & PASSWORD) yields 0, and (c & CONSTRAINT_MASK)
 * equals ANY.
 */
public int getConstraints()
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  getConstraints()");
	return javax_microedition_lcdui_TextField.ANY;
}
/**
 * Returns 0 whatever maxSize the constructor or setMaxSize received.
 */
public int getMaxSize()
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  getMaxSize()");
	return 0;
}
/**
 * Returns null rather than an empty string, so callers must check for null before using the text.
 */
public java.lang.String getString()
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  getString()");
	return null;
}
public void insert(java.lang.String src,int position)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  insert(java.lang.String p0, int p1)");
}
/**
 * offset, length and position are not validated against data or the text.
 */
public void insert(char[] data,int offset,int length,int position)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  insert(char[] p0, int p1, int p2, int p3)");
}
/**
 * The characters are not copied, so size() remains 0.
 */
public void setChars(char[] data,int offset,int length)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  setChars(char[] p0, int p1, int p2)");
}
public void setConstraints(int constraints)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  setConstraints(int p0)");
}
public void setInitialInputMode(java.lang.String characterSubset)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  setInitialInputMode(java.lang.String p0)");
}
/**
 * Returns 0 as the resulting maximum for any requested maxSize.
 */
public int setMaxSize(int maxSize)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  setMaxSize(int p0)");
	return 0;
}
public void setString(java.lang.String text)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  setString(java.lang.String p0)");
}
public void setTicker(javax_microedition_lcdui_Ticker ticker)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  setTicker(javax.microedition.lcdui.Ticker p0)");
}
public void setTitle(java.lang.String title)
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  setTitle(java.lang.String p0)");
}
/**
 * Returns 0, which is consistent with getChars and getString reporting no content.
 */
public int size()
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextBox :: public  size()");
	return 0;
}
}
