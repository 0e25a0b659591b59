/*
 * Callback interface that receives a command together with the displayable it came from.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public interface javax_microedition_lcdui_CommandListener {
  public void commandAction(javax_microedition_lcdui_Command command,javax_microedition_lcdui_Displayable displayable);
}
