/*
 * Holds fixed style tables as public static arrays that callers read by index; the class has no
 * methods and builds nothing at run time. Four tables (gradientStops, shadowColors, themeColors,
 * alphaLevels) each have ten entries. Three more (textColors, gravityFlags, cornerRadii) each have
 * sixteen entries, so a single index can address every table of a group.
 */
package com.unionpay.mobile.android.resource;

public final class UiStyleConfig
{
	// image resource ids per control, -1 where unused
	public static final int[][] buttonIdPairs = {
		{1023, 1024, -1, -1},
		{4000, 4001, -1, -1},
		{4002, 4003, -1, -1},
		{1039, 1040, -1, -1},
		{1010, -1, -1, 1011},
		{4005, 4006, -1, -1},
		{4007, 4008, -1, -1},
		{1009, 1005, 1004, -1, -1},
		{1008, 1007, 1006, -1, -1},
		{1009, 1005, 1004, -1, -1},
		{1025, 1026, -1, -1},
		{1028, 1029, -1, -1},
		{1030, 1031, -1, -1},
		{4012, 4013, -1, -1},
		{4014, 4015, -1, -1},
		{1037, 1038, 1013, -1},
		{1013, 1014, -1, -1},
	};

	// gradient stop positions, one row per entry of themeColors
	public static final float[][] gradientStops = {
		{0, (float)0.95, 1},
		{0, (float)0.95, 1},
		{0,	(float)0.5,	1},
		{0,	(float)0.5,	1},
		{0,	(float)0.5,	1},
		{0,	(float)0.5,	1},
		{0,	(float)0.5,	1},
		{0,	(float)0.5,	1},
		{0, (float) 0.25, (float) 0.5, 1},
		{0,	(float)0.5,	1},
	};

	/**
	 * Each row has four components whose first three are zero and whose fourth comes from
	 * StyleValues: rows 0 to 3 use listShadowAlpha, 4 to 7 controlShadowAlpha, 8
	 * highlightShadowAlpha and 9 panelShadowAlpha.
	 */
	public static final float[][] shadowColors = {
		{0, 0, 0, com.unionpay.mobile.android.global.StyleValues.listShadowAlpha},
		{0, 0, 0, com.unionpay.mobile.android.global.StyleValues.listShadowAlpha},
		{0, 0, 0, com.unionpay.mobile.android.global.StyleValues.listShadowAlpha},
		{0, 0, 0, com.unionpay.mobile.android.global.StyleValues.listShadowAlpha},
		{0, 0, 0, com.unionpay.mobile.android.global.StyleValues.controlShadowAlpha},
		{0, 0, 0, com.unionpay.mobile.android.global.StyleValues.controlShadowAlpha},
		{0, 0, 0, com.unionpay.mobile.android.global.StyleValues.controlShadowAlpha},
		{0, 0, 0, com.unionpay.mobile.android.global.StyleValues.controlShadowAlpha},
		{0, 0, 0, com.unionpay.mobile.android.global.StyleValues.highlightShadowAlpha},
		{0, 0, 0, com.unionpay.mobile.android.global.StyleValues.panelShadowAlpha},
	};
	/**
	 * Rows hold three values except row 8, which holds four; this matches row 8 of gradientStops,
	 * the only row with four stops (0, 0.25, 0.5, 1).
	 */
	public static final int[][] themeColors = {
		new int[] {-10303937, -13655552, -9584818},
		new int[] {-11881683, -14513662, -14513662},
		new int[] {-12805904, -14186789, -15568442},
		new int[] {-13991189, -15045681, -16033611},
		new int[] {-11818241, -13067277, -14053914},
		new int[] {-14582560, -13726992, -12804866},
		new int[] {-854539, -1643540, -2367263},
		new int[] {-2892837, -1972505, -855309},
		new int[] {-15104831, -15172165, -15504981, -15705955},
		new int[] {-16746013, -16751172, -16758134},
	};

	/**
	 * Ten entries, the same count as themeColors: -1 for the first four and 0 for the last six.
	 */
	public static final int[] alphaLevels = {-1, -1, -1, -1, 0, 0, 0, 0, 0, 0};

	/**
	 * Sixteen entries, the same length as gravityFlags and cornerRadii.
	 */
	public static final int[] textColors = {
		-16749391, -16761484, -16749391, -16766120, -1, -16749391, -16761484, -194295,
		-6873052, -15568442, -16033611, -6965796, -657931, -3355444, -1, -3355444
	};

	/**
	 * Entries 4 and 7 to 11 are -1, and the last four are 0.
	 */
	public static final int[] gravityFlags = {8, 8, 4, 4, -1, 12, 12, -1,
											   -1, -1, -1, -1, 0, 0, 0, 0};

	/**
	 * The last four radii are 0, while entries 7 and 8 are 18.
	 */
	public static final float[] cornerRadii = {3, 3, 3, 3, 5, 3, 3, 18, 18, 5, 5, 5, 0, 0, 0, 0};

}
