/*
 * Looks up one control by its type string, or all of a media object's controls at once.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public interface javax_microedition_media_Controllable
{
    public abstract javax_microedition_media_Control getControl(java.lang.String controlType);
    public abstract javax_microedition_media_Control[] getControls();
}
