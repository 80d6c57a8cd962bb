/*
 * When the style popup closes, puts the name of the checked style button in barStyleText, restores
 * its default color and sets the down arrow as its right drawable.
 */
package com.gz.badian.activity;

import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.gz.badian.R;

final class TabBarTopDismissListener implements PopupWindow.OnDismissListener {
	final TabBarFm fragment;
	
	TabBarTopDismissListener(TabBarFm tabBarFm) {
		fragment = tabBarFm;
	}

	public final void onDismiss() {
		// Scans for the first checked button, and the index doubles as the styleNames index, so a
		// checked first button shows styleNames[0].
		int i = 0;
		while (i < fragment.styleButtons.size()) {
			if (((RadioButton) fragment.styleButtons.get(i)).isChecked())
				break;
			++i;
		}
		fragment.barStyleText.setText(fragment.styleNames[i]);
		fragment.barStyleText.setTextColor(fragment.getResources().getColor(
				R.color.bar_style_def));
		fragment.barStyleText.setCompoundDrawablesWithIntrinsicBounds(null,
				null, fragment.getResources()
						.getDrawable(R.drawable.bar_search_down), null);
	}
}
