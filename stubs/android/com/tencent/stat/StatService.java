// Stand-in for Tencent's analytics SDK (MTA, com.tencent.stat), which no registry serves.
// Analytics is a plain stand-in: it records and sends nothing.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

	public static boolean startStatService(Context context, String appKey, String sdkVersion) {
		return true;
	}

	public static void trackBeginPage(Context context, String page) {
	}

	public static void trackEndPage(Context context, String page) {
	}

	public static void trackCustomEvent(Context context, String event, String... args) {
	}

	public static void trackCustomKVEvent(Context context, String event, Properties properties) {
	}
}
