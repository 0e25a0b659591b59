/*
 * Provides a form text item with input-constraint constants and no stored text. Its constructor
 * and every method only log an error entry tagged "Android Wrapper" and return defaults: 0 for
 * size, caret, max size and copied count, null for the string, and ANY for the constraints.
 * TextBox reuses ANY from here as its own default constraint.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public class javax_microedition_lcdui_TextField extends javax_microedition_lcdui_Item {

/**
 * maxSize and constraints are discarded, so getMaxSize and getConstraints do not reflect them.
 */
public javax_microedition_lcdui_TextField (java.lang.String label,java.lang.String text,int maxSize,int constraints) 
{
	Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  javax/microedition/lcdui/TextField(java.lang.String p0, java.lang.String p1, int p2, int p3)");
}

  public static final InputStream GetResourceAsStream(Class cls, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }


	/**
	 * No bounds are checked, so any offset and length are accepted.
	 */
	public void delete(int offset,int length)
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  delete(int p0, int p1)");
	}
	public int getCaretPosition()
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  getCaretPosition()");
		return 0;
	}
	/**
	 * data is not written, and 0 characters are reported as copied.
	 */
	public int getChars(char[] data)
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  getChars(char[] p0)");
		return 0;
	}
	/**
	 * Returns ANY (0), so constraint and flag checks always see no restrictions.
	 */
	public int getConstraints()
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  getConstraints()");
		return ANY;
	}
	public int getMaxSize()
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  getMaxSize()");
		return 0;
	}
	/**
	 * Returns null even after setString.
	 */
	public java.lang.String getString()
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  getString()");
		return null;
	}
	public void insert(java.lang.String src,int position)
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  insert(java.lang.String p0, int p1)");
	}
	/**
	 * None of offset, length or position is checked against data.
	 */
	public void insert(char[] data,int offset,int length,int position)
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  insert(char[] p0, int p1, int p2, int p3)");
	}
	public void setChars(char[] data,int offset,int length)
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  setChars(char[] p0, int p1, int p2)");
	}
	public void setConstraints(int constraints)
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  setConstraints(int p0)");
	}
	public void setInitialInputMode(java.lang.String characterSubset)
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  setInitialInputMode(java.lang.String p0)");
	}
	/**
	 * Returns 0 as the applied maximum whatever maxSize is passed.
	 */
	public int setMaxSize(int maxSize)
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  setMaxSize(int p0)");
		return 0;
	}
	public void setString(java.lang.String text)
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  setString(java.lang.String p0)");
	}
	/**
	 * Returns 0, matching the empty getString and getChars results.
	 */
	public int size()
	{
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/TextField :: public  size()");
		return 0;
	}

    /**
     * Values 0 to 5 are mutually exclusive input kinds that fit inside CONSTRAINT_MASK. The flags
     * that follow are single bits above 0xFFFF and combine with OR. For example, NUMERIC |
     * PASSWORD is 0x10002, and 0x10002 & CONSTRAINT_MASK gives 2, which is NUMERIC.
     */
    public static final int ANY			     = 0;
    public static final int EMAILADDR   	     = 1;
    public static final int NUMERIC		     = 2;
    public static final int PHONENUMBER              = 3;
    public static final int URL		             = 4;
    public static final int DECIMAL		     = 5;
    public static final int CONSTRAINT_MASK	    = 0xFFFF;
    /**
     * The six flags use the distinct bits 0x10000 through 0x200000, so no two of them overlap.
     */
    public static final int NON_PREDICTIVE		     = 0x80000;
    public static final int PASSWORD		       = 0x10000;
    public static final int SENSITIVE		      = 0x40000;
    public static final int INITIAL_CAPS_SENTENCE   = 0x200000;
    public static final int INITIAL_CAPS_WORD	     = 0x100000;
    public static final int UNEDITABLE 	            = 0x20000;  
}
