/*
 * Declares the callback that is told which item changed state.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_microedition_lcdui_ItemStateListener {
  public abstract void itemStateChanged(javax_microedition_lcdui_Item item);
}
