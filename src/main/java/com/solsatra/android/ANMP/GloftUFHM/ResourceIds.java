/*
 * Holds 29 int constants, resourceId1 to resourceId29, with consecutive values from 0x7f030000 to
 * 0x7f03001c, so each one is distinct. The last three are declared first but follow the same
 * sequence.
 */
package com.solsatra.android.ANMP.GloftUFHM;

public final class ResourceIds {
	/**
	 * resourceIdN equals 0x7f030000 + (N - 1), so resourceId27 is 0x7f030000 + 26 = 0x7f03001a.
	 */
	public static final int resourceId27 = 0x7f03001a;

	public static final int resourceId28 = 0x7f03001b;

	public static final int resourceId29 = 0x7f03001c;

	public static final int resourceId1 = 0x7f030000;

	public static final int resourceId2 = 0x7f030001;

	public static final int resourceId3 = 0x7f030002;

	public static final int resourceId4 = 0x7f030003;

	public static final int resourceId5 = 0x7f030004;

	public static final int resourceId6 = 0x7f030005;

	public static final int resourceId7 = 0x7f030006;

	public static final int resourceId8 = 0x7f030007;

	public static final int resourceId9 = 0x7f030008;

	public static final int resourceId10 = 0x7f030009;

	public static final int resourceId11 = 0x7f03000a;

	public static final int resourceId12 = 0x7f03000b;

	public static final int resourceId13 = 0x7f03000c;

	public static final int resourceId14 = 0x7f03000d;

	public static final int resourceId15 = 0x7f03000e;

	public static final int resourceId16 = 0x7f03000f;

	public static final int resourceId17 = 0x7f030010;

	public static final int resourceId18 = 0x7f030011;

	public static final int resourceId19 = 0x7f030012;

	public static final int resourceId20 = 0x7f030013;

	public static final int resourceId21 = 0x7f030014;

	public static final int resourceId22 = 0x7f030015;

	public static final int resourceId23 = 0x7f030016;

	public static final int resourceId24 = 0x7f030017;

	public static final int resourceId25 = 0x7f030018;

	public static final int resourceId26 = 0x7f030019;
}
