package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/* 
 Interface for VolumeControl
 */
public interface javax_microedition_media_control_VolumeControl extends javax_microedition_media_Control
{
	
	/*	
	 * Returns level
	 */
	public int getLevel();
	
	/*	
	 * isMuted()
	 * Returns 	if this device is muted
	 */
	public boolean isMuted();
	
	/*	
	 * Set audio level as a ratio.
	 * return 	the actual level
	 */
	public int setLevel(int level);
	
	/**
	 * Switches muting on when mute is true and off when it is false.
	 */
	public void setMute(boolean mute);
}
