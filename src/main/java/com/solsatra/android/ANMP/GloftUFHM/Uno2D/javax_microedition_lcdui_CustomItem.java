package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

/**
 * Every method here only logs an error. Subclasses supply the abstract sizing and paint methods
 * and override handlers they need.
 */
public abstract class javax_microedition_lcdui_CustomItem extends javax_microedition_lcdui_Item {
  
  protected static final int NONE				= 0;	// This CustomItem interacts in no particular manner with the user.
  /**
   * Interaction modes are single-bit flags meant to be ORed together; they use bits 2 to 7.
   */
  protected static final int POINTER_DRAG		= 1 << 7;	// This CustomItem responds to pointer dragged events when in the interaction mode
  protected static final int POINTER_PRESS	= 1 << 5;	// This CustomItem responds to pointer press events when in the interaction mode
  protected static final int POINTER_RELEASE	= 1 << 6;	// This CustomItem responds to pointer release events when in the interaction mode
  protected static final int KEY_PRESS		= 1 << 2;	// This CustomItem responds to key press events when in the interaction mode
  protected static final int KEY_RELEASE		= 1 << 3;	// This CustomItem responds to key release events when in the interaction mode
  protected static final int KEY_REPEAT		= 1 << 4;	// This CustomItem responds to key repeat events.
  
  /**
   * Traversal directions are a separate value set from the mode flags, so 1 and 2 do not clash
   * with them.
   */
  protected static final int TRAVERSE_HORIZONTAL	= 1;	// Traversal from left to right or right to left
  protected static final int TRAVERSE_VERTICAL	= 2;	// Traversal from top to bottom or bottom to top
  
  /**
   * The label is not stored.
   */
  protected javax_microedition_lcdui_CustomItem(String label){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected  javax/microedition/lcdui/CustomItem(java.lang.String p0)");
  }
  public static final InputStream GetResourceAsStream(Class cls, String name){
        return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
	}
  public int getGameAction(int keyCode){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: public  getGameAction(int p0)");
    return 0;
  }
  /**
   * Returns 0, which equals NONE, so no interaction mode is ever reported.
   */
  protected final int getInteractionModes(){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected final  getInteractionModes()");
    return NONE;
  }
  protected abstract int getMinContentHeight();
  protected abstract int getMinContentWidth();
  protected abstract int getPrefContentHeight(int width);
  protected abstract int getPrefContentWidth(int height);
  protected void hideNotify(){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected  hideNotify()");
  }
  /**
   * Logs only; no relayout or redraw is requested.
   */
  protected final void invalidate(){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected final  invalidate()");
  }
  protected void keyPressed(int keyCode){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected  keyPressed(int p0)");
  }
  protected void keyReleased(int keyCode){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected  keyReleased(int p0)");
  }
  protected void keyRepeated(int keyCode){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected  keyRepeated(int p0)");
  }
  protected abstract void paint(javax_microedition_lcdui_Graphics g,int width,int height);
  protected void pointerDragged(int x,int y){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected  pointerDragged(int p0, int p1)");
  }
  protected void pointerPressed(int x,int y){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected  pointerPressed(int p0, int p1)");
  }
  protected void pointerReleased(int x,int y){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected  pointerReleased(int p0, int p1)");
  }
  /**
   * Logs only; unlike Canvas.repaint, no redraw is requested.
   */
  protected final void repaint(){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected final  repaint()");
  }
  protected final void repaint(int x,int y,int width,int height){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected final  repaint(int p0, int p1, int p2, int p3)");
  }
  protected void showNotify(){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected  showNotify()");
  }
  protected void sizeChanged(int width,int height){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected  sizeChanged(int p0, int p1)");
  }
  /**
   * Always returns false, meaning the item keeps no internal focus, and visRect is left unchanged.
   */
  protected boolean traverse(int dir,int viewportWidth,int viewportHeight,int[] visRect){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected  traverse(int p0, int p1, int p2, int[] p3)");
    return false;
  }
  protected void traverseOut(){

    Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/CustomItem :: protected  traverseOut()");
  }
}
