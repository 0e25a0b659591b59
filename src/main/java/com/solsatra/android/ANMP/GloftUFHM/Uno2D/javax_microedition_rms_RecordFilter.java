/*
 * Tests a record's raw bytes and returns whether they match.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public interface javax_microedition_rms_RecordFilter
{
	public boolean matches(byte[] array);
}
