/*
 * A choice-list item in which every constructor and method only writes an error entry to the
 * Android log and returns a fixed value. Counts and indexes come back as 0, strings, images and
 * fonts as null, and selection tests as false. Nothing passed in is stored, so elements given to
 * append, insert, set or the four-argument constructor cannot be read back, and size stays 0.
 * GetResourceAsStream is the one member that does real work: it passes the resource name to the
 * shared utility loader.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public class javax_microedition_lcdui_ChoiceGroup extends javax_microedition_lcdui_Item implements javax_microedition_lcdui_Choice {
	  public javax_microedition_lcdui_ChoiceGroup(String label,int choiceType){
	    //dummy constructor .
		  Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  javax/microedition/lcdui/ChoiceGroup(java.lang.String p0, int p1)");
	  }
	  public javax_microedition_lcdui_ChoiceGroup(String label,int choiceType,String[] stringElements,javax_microedition_lcdui_Image[] imageElements){
	    //dummy constructor .
		  Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  javax/microedition/lcdui/ChoiceGroup(java.lang.String p0, int p1, java.lang.String[] p2, javax.microedition.lcdui.Image[] p3)");
	  }
	/**
	 * The class argument is ignored, so lookup depends only on the name handed to the utility.
	 */
	public static final InputStream GetResourceAsStream(Class cls, String name){
        return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
	}
	  public int append(String stringPart,javax_microedition_lcdui_Image imagePart){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  append(java.lang.String p0, javax.microedition.lcdui.Image p1)");
	    // Returns index 0 for every append, while size keeps reporting 0.
	    return 0;
	  }
	  public void delete(int elementNum){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  delete(int p0)");
	  }
	  public void deleteAll(){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  deleteAll()");
	  }
	  public int getFitPolicy(){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  getFitPolicy()");
	    return 0;
	  }
	  public javax_microedition_lcdui_Font getFont(int elementNum){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  getFont(int p0)");
	    return null;
	  }
	  public javax_microedition_lcdui_Image getImage(int elementNum){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  getImage(int p0)");
	    return null;
	  }
	  /**
	   * The caller's array is left untouched, and 0 selected items is returned.
	   */
	  public int getSelectedFlags(boolean[] selectedArray){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  getSelectedFlags(boolean[] p0)");
	    return 0;
	  }
	  public int getSelectedIndex(){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  getSelectedIndex()");
	    return 0;
	  }
	  public String getString(int elementNum){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  getString(int p0)");
	    return null;
	  }
	  public void insert(int elementNum,String stringPart,javax_microedition_lcdui_Image imagePart){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  insert(int p0, java.lang.String p1, javax.microedition.lcdui.Image p2)");
	  }
	  public boolean isSelected(int elementNum){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  isSelected(int p0)");
	    return false;
	  }
	  public void set(int elementNum,String stringPart,javax_microedition_lcdui_Image imagePart){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  set(int p0, java.lang.String p1, javax.microedition.lcdui.Image p2)");
	  }
	  public void setFitPolicy(int fitPolicy){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  setFitPolicy(int p0)");
	  }
	  public void setFont(int elementNum,javax_microedition_lcdui_Font font){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  setFont(int p0, javax.microedition.lcdui.Font p1)");
	  }
	  public void setSelectedFlags(boolean[] selectedArray){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  setSelectedFlags(boolean[] p0)");
	  }
	  /**
	   * Neither the index nor the flag is recorded, so isSelected and getSelectedIndex keep
	   * returning false and 0 afterwards.
	   */
	  public void setSelectedIndex(int elementNum,boolean selected){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  setSelectedIndex(int p0, boolean p1)");
	  }
	  public int size(){
		Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/ChoiceGroup :: public  size()");
	    return 0;
	  }
}
