/*
 * Drives one static cGame through the application lifecycle: startApp creates and initialises it
 * once, after device configuration succeeds, then resumes it; pauseApp pauses it; destroyApp saves
 * the current record.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public class GloftUNOG extends javax_microedition_midlet_MIDlet {
	
	public static GloftUNOG s_Instance = null;
	
	 public static InputStream GetResourceAsStream(Class object, String filename ) { return com_solsatra_android_wrapper_Utils.getResourceAsStream(filename); }
	 
	 private void setInstance(){ s_Instance = this; }
	 
	 static cGame m_gameInstance = null;
	 
	 private boolean created;
	 
		  
	 public GloftUNOG() { }
		 
		    
	@Override
	public final void destroyApp(boolean unconditional) {
		created = false;
		if( m_gameInstance != null ) {

		    cGame.saveLoadRecord(0, cGame.s_curRecordIndex, cGame.s_record_loaded);
		    // The record is saved before the state is set to -1, and only if a game exists.
		    GLLib.s_game_state = -1;
		 }		
	}
	 
	@Override
	public final void pauseApp() {
		// Requires startApp to have created the game first.
		m_gameInstance.Pause();		
	}

	@Override
	public final void startApp() {
		if (!created) {
			created = true;
			setInstance();
		}
		
		if( m_gameInstance == null ) {
			
			// retry until the device configuration has been set up
			while (!AndroidDetection.setupGLLibConfig()); 
			
			m_gameInstance = new cGame( this, javax_microedition_lcdui_Display.getDisplay( this ) );
			m_gameInstance.Init();
		}
		
		// Runs on every start, including the first one right after Init.
		m_gameInstance.Resume();
	}
	
}
