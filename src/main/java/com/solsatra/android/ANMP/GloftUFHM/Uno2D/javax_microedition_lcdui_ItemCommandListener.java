/*
 * Declares the callback that receives a command together with its item.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_microedition_lcdui_ItemCommandListener {
  public abstract void commandAction(javax_microedition_lcdui_Command command, javax_microedition_lcdui_Item item);
}
