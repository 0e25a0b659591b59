package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/* 
 Interface for RateControl
 */
public interface javax_microedition_media_control_RateControl extends javax_microedition_media_Control
{
	/*	
	 * returns the minimum rate supported.
	 * Returns the minimum rate supported in millirates (1/1000 of normal speed)
	 */
	public int getMinRate();
	
	
	/*	
	 * Returns the maximum rate supported in millirates (1/1000 of normal speed)
	 */
	public int getMaxRate();
	
	
	/*	
	 * Returns the current playback rate in millirates (1/1000 of normal speed)
	 */
	public int getRate();
	
	
	/*	
	 * Sets the playback rate.
	 * millirate 	Uses a scale of millirates (1/1000 of normal speed).
	 * Returns 	Returns actual playback rate.
	 */
	public int setRate(int millirate);
}
