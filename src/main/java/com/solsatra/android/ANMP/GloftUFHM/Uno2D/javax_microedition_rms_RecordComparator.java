/*
 * Compares the bytes of two records, and the constants name the PRECEDES, EQUIVALENT and FOLLOWS
 * results.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public interface javax_microedition_rms_RecordComparator {

	public static final int EQUIVALENT = 0;
	public static final int FOLLOWS = 1;
	public static final int PRECEDES = -1;
	
	public int compare(byte[] rec1, byte[] rec2);
}
