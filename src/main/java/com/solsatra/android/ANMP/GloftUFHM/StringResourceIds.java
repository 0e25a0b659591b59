/*
 * Holds one int constant, resourceId, with the value 0x7f090000.
 */
package com.solsatra.android.ANMP.GloftUFHM;

public final class StringResourceIds {
	public static final int resourceId = 0x7f090000;
}
