package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/* 
 Interface for VideoControl
 */
public interface javax_microedition_media_control_VideoControl extends javax_microedition_media_control_GUIControl
{
	/**
	 * Mode value for initDisplayMode. It equals GUIControl.USE_GUI_PRIMITIVE, so the two modes
	 * cannot be told apart by value.
	 */
	public static final int USE_DIRECT_VIDEO = 0;
	
	
	/*	
	 * Returns the actual height of the display window.
	 */
	public int getDisplayHeight();
	
	/*	
	 * Returns the actual width of the display window.
	 */
	public int getDisplayWidth();
	
	
	/*	
	 * Returns the x-coordinate of the upper-left corner of the video display area in the display canvas
	 */
	public int getDisplayX();
	
	
	/*	
	 * Returns the y-coordinate of the upper-left corner of the video display area in the display canvas
	 */
	public int getDisplayY();
	
	
	/*	
	 * Takes a snapshot of the video being played.
	 * imageType 	The image type of the snapshot.
	 * returns 	The raw image content of type imageType in a byte array.
	 */
	public byte[] getSnapshot(String imageType) throws javax_microedition_media_MediaException;
	
	
	/*	
	 * Returns the actual height of the image (video) being played in pixels.
	 */
	public int getSourceHeight();
	
	
	/*	
	 * Returns the actual width of the image (video) being played in pixels.
	 */
	public int getSourceWidth();

	
	/**
	 * Same signature as GUIControl.initDisplayMode, so an implementing class provides a single
	 * method for both.
	 */
	public Object initDisplayMode(int mode, Object arg);
	
	
	/*	
	 * Set the Display Mode for this control.
	 * fullscreen 	if true sets to full screen, otherwise false.
	 */
	public void setDisplayFullScreen(boolean fullscreen) throws javax_microedition_media_MediaException;
	
	
	/*	
	 * Sets the location of the video display canvas in its container.
	 * x 	The x window location of the display
	 * y 	The y window location of the display
	 */
	public void setDisplayLocation(int x, int y);
	
	
	/*	
	 * Sets the width and height of the video display canvas in its container.
	 * width 	The display width in pixels.
	 * height 	The display height in pixels.
	 */
	public void setDisplaySize(int width, int height) throws javax_microedition_media_MediaException;
	
	
	
	/*	
	 * Set the video display visibility
	 * visible 	if true, the video display will visible, otherwise not.
	 */	
	public void setVisible(boolean visible); 
}
