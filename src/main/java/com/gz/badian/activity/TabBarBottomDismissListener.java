/*
 * When the price popup closes, puts the name of the checked price button in barPriceText, restores
 * its default color and sets the down arrow as its right drawable.
 */
package com.gz.badian.activity;

import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.gz.badian.R;

final class TabBarBottomDismissListener implements PopupWindow.OnDismissListener {
	final TabBarFm fragment;
	
	TabBarBottomDismissListener(TabBarFm tabBarFm) {
		fragment = tabBarFm;
	}

	public final void onDismiss() {
		// Scans for the first checked button, and the index doubles as the priceNames index, so a
		// checked third button shows priceNames[2].
		int i = 0;
		while (i < fragment.priceButtons.size()) {
			if (((RadioButton) fragment.priceButtons.get(i)).isChecked())
				break;
			++i;
		}
		fragment.barPriceText.setText(fragment.priceNames[i]);
		fragment.barPriceText.setTextColor(fragment.getResources().getColor(
				R.color.bar_style_def));
		fragment.barPriceText
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						fragment.getResources().getDrawable(
								R.drawable.bar_search_down), null);
	}
}
