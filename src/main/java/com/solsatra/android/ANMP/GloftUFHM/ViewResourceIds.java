/*
 * Holds six int constants with values from 0x7f080000 to 0x7f080005. resourceId1 and resourceId2
 * take the two highest values, and resourceId3 to resourceId6 take the four lowest.
 */
package com.solsatra.android.ANMP.GloftUFHM;

public final class ViewResourceIds {
	public static final int resourceId1 = 0x7f080004;

	public static final int resourceId2 = 0x7f080005;

	public static final int resourceId3 = 0x7f080000;

	public static final int resourceId4 = 0x7f080001;

	public static final int resourceId5 = 0x7f080002;

	public static final int resourceId6 = 0x7f080003;
}
