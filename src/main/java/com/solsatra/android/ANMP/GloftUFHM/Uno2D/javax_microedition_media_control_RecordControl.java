package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.IOException;
import java.io.OutputStream;

/* 
 Interface for RecordControl
 */
public interface javax_microedition_media_control_RecordControl extends javax_microedition_media_Control
{

	/*	
	 * Commits a recorded sample to storage.
	 */
	public void commit() throws IOException;
	
	
	/*	
	 * Returns the content-type of the currently active recording.
	 */
	public String getContentType();
	
	
	/*	
	 * Resets the current recording.
	 */
	public void reset() throws IOException;
	
	
	/*	
	 * Defines the name of the item in the default locator
	 * locator 	Filename in the default locator
	 */
	public void setRecordLocation(String locator) throws IOException, javax_microedition_media_MediaException;
	
	
	/*	
	 * Sets the maximum recording size of the current recording in bytes.
	 * size 	the maximum size of the stream in bytes
	 * Returns 	the size of the new limit
	 */
	public int setRecordSizeLimit(int size) throws javax_microedition_media_MediaException;
	
	
	/*	
	 * Defines the destination for the next recording.
	 * destination 	OutputStream that represents the next destination for recording samples
	 */
	public void setRecordStream(OutputStream destination);
	
	
	/*	
	 * Starts an audio recording to the stream.
	 */
	public void startRecord();
	
	
	/*	
	 * Stops an active recording.
	 */
	public void stopRecord();
}
