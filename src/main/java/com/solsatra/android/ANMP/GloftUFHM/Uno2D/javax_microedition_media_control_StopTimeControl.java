package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/* 
 Interface for StopTimeControl
 */
public interface javax_microedition_media_control_StopTimeControl extends javax_microedition_media_Control
{
	/**
	 * The value 0, for use with setStopTime and getStopTime.
	 */
	public static final long RESET = 0L;
	
	
	public long getStopTime();
	
	
	/*	
	 *   Sets stop time for media. 
	 *   stopTime 	used to set Stop Time
	 */
	public void setStopTime(long stopTime);
}
