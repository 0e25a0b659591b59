package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/* 
 Interface for PitchControl
 */
public interface javax_microedition_media_control_PitchControl extends javax_microedition_media_Control
{

	/*	
	 * Returns minimum pitch supported.
	 */
	public int getMinPitch();
	
	
	/*	
	 * Returns Maximum pitch supported.
	 */
	public int getMaxPitch();
	
	
	/*	
	 * Returns the Current Pitch.
	 */
	public int getPitch();
	
	
	/*	
	 * Sets pitch as near as possible to the supplied millipitch value.
	 */
	public int setPitch(int millipitch);

}
