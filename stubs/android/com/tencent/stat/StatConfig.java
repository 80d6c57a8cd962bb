// Stand-in for Tencent's analytics settings (MTA, com.tencent.stat): there is nothing to set,
// since the stand-in analytics records nothing.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

	public static void setDebugEnable(boolean enable) {
	}

	public static void setAutoExceptionCaught(boolean caught) {
	}

	public static void setStatSendStrategy(StatReportStrategy strategy) {
	}

	public static void initNativeCrashReport(Context context, String directory) {
	}
}
