/*
 * Click handler that shows liwuNumPopup over bottomText at x and y offsets fixed when the listener
 * is built.
 */
package com.gz.badian.activity;

import android.view.View;

final class PopupShowClickListener2 implements View.OnClickListener {
	
	PopupShowClickListener2(YanYiBarActivity parent, int x, int y) {
		activity = parent;
		xOffset = x;
		yOffset = y;
	}
	
	@Override
	public final void onClick(View view) {
		// 83 is Gravity.BOTTOM | Gravity.LEFT (80 | 3), so xOffset and yOffset count from the
		// lower-left corner of the window.
		activity.liwuNumPopup.showAtLocation(activity.bottomText, 83, xOffset, yOffset);
	}
	
	final YanYiBarActivity activity;
	private final int xOffset;
	private final int yOffset;
}
