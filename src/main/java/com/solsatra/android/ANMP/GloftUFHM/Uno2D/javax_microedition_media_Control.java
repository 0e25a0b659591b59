/*
 * Empty marker type for the objects that getControl and getControls return.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public interface javax_microedition_media_Control
{
}
