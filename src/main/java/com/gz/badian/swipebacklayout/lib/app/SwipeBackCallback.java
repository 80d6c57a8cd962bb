/*
 * Listener the swipe layout calls back into. makeTranslucent turns the helper's activity
 * translucent through a non-public Activity method found by reflection. onSwipeProgress clears
 * that state again when both state and progress report zero.
 */
package com.gz.badian.swipebacklayout.lib.app;

import android.app.Activity;

import com.gz.badian.swipebacklayout.lib.SwipeBackLayout;
import com.gz.badian.swipebacklayout.lib.SwipeBackUtil;

import java.lang.reflect.Method;

final class SwipeBackCallback implements SwipeBackLayout.SwipeListener {
	final SwipeBackHelper helper;

	SwipeBackCallback(SwipeBackHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void makeTranslucent() {
		Activity activity = helper.activity;
		try {
			// hidden Activity API, looked up by reflection; the last matching listener class wins
			Class<?> translucentConversionListenerClazz = null;
			Class<?>[] declaredClasses = Activity.class.getDeclaredClasses();
			for (Class<?> clazz : declaredClasses) {
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					translucentConversionListenerClazz = clazz;
				}
			}
			// The listener class is only the parameter type used to find the method; if no
			// declared class matched, the lookup is made with a null type.
			Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
			method.setAccessible(true);
			// A single null argument means no conversion listener is passed; any reflection
			// failure ends in the empty catch below and leaves the window as it was.
			method.invoke(activity, new Object[] { null });
		} catch (Throwable e) {
		}
	}

	@Override
	public final void onSwipeProgress(int state, float scrollPercent) {
		// Clears translucency only when state and percent are both exactly 0; every other
		// combination leaves the activity unchanged.
		if (state == 0 && scrollPercent == 0F) {
			SwipeBackUtil.clearTranslucentState(helper.activity);
		}
	}
}
