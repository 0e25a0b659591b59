/*
 * Declares a metadata control: getKeys returns the available keys and getKeyValue returns the
 * value for one key.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/* 
 Interface for MetaDataControl
 */
public interface javax_microedition_media_control_MetaDataControl extends javax_microedition_media_Control
{
	public static final String TITLE_KEY = " ";
	public static final String COPYRIGHT_KEY = " ";
	public static final String AUTHOR_KEY = " ";
	public static final String DATE_KEY = " ";
	public String[] getKeys	();
	public String getKeyValue(String key);
}
