package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/* 
 Interface for TempoControl
 */
public interface javax_microedition_media_control_TempoControl extends javax_microedition_media_control_RateControl
{
	/*	
	 * Returns the current tempo
	 * returns 	The current tempo in millibeats per minute
	 */
	public int getTempo();
	
	/*	
	 * Sets the tempo as near as possible to the supplied millibeats per minute value,
	 * mbpm 	(millibeats per minute) in millibeats
	 * returns 	The current tempo in millibeats per minute.
	 */
	public int setTempo(int mbpm);
}
