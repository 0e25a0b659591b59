package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/* 
 Interface for FramePositioningControl
 */
public interface javax_microedition_media_control_FramePositioningControl extends javax_microedition_media_Control
{
	/*	
	 * Seeks to the specified frame.
	 * Returns 	Returns frame number of new current frame.
	 */
	public int seek(int frameNumber);
	
	/*	
	 * Skips specified frame.
	 * frameCount 	Number of skipping frames
	 * Returns 	Returns frame number of new current frame.
	 */
	public int skip(int frameCount);
	
	/**
	 * Converts a frame number to a media time in microseconds.
	 */
	public long mapFrameToTime					(int frame);
	
	/**
	 * Converts a media time in microseconds to a frame number.
	 */
	public int mapTimeToFrame				(long microsecond);
}
