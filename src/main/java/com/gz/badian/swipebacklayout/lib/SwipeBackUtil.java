/*
 * Makes a translucent window opaque again through a hidden Activity method looked up by
 * reflection. Any failure, including that method being absent, is swallowed.
 */
package com.gz.badian.swipebacklayout.lib;

import android.app.Activity;

import java.lang.reflect.Method;

public final class SwipeBackUtil {

	/**
	 * 让窗口回到不透明(隐藏的 Activity 接口, 反射调用; 找不到时不做事)
	 */
	public static void clearTranslucentState(Activity activity) {
		try {
			Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
			method.setAccessible(true);
			method.invoke(activity);
		} catch (Throwable e) {
		}
	}
}
