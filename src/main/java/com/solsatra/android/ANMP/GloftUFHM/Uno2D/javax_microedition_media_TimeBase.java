package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/* 
 Interface for Time Base.
 */
public interface javax_microedition_media_TimeBase
{
		/**
		 * PlayerImpl answers with its playback position in microseconds.
		 */
		public long getTime();
}
