/*
 * Handles a click on the "1" entry of a TabYanYiFm3 filter popup. It closes the popup, sets the
 * sex filter to "1" and shows only the third check icon. It then makes the progress bar visible
 * and reloads the guest list from page 1.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

final class FilterOneClickListener implements View.OnClickListener {
	final TabYanYiFm3 fragment;
	private final PopupWindow popupWindow;
	private final ImageView firstIcon;
	private final ImageView secondIcon;
	private final ImageView thirdIcon;

	FilterOneClickListener(TabYanYiFm3 fm, PopupWindow dialog,
						   ImageView first, ImageView second, ImageView third) {
		this.fragment = fm;
		this.popupWindow = dialog;
		this.firstIcon = first;
		this.secondIcon = second;
		this.thirdIcon = third;
	}

	@Override
	public final void onClick(View v) {
		this.popupWindow.dismiss();
		this.fragment.sex = "1";
		this.firstIcon.setVisibility(View.GONE);
		this.secondIcon.setVisibility(View.GONE);
		// The third icon belongs to "1", just as the first belongs to the empty filter and the
		// second to "0".
		this.thirdIcon.setVisibility(View.VISIBLE);
		this.fragment.progressBar.setVisibility(View.VISIBLE);
		this.fragment.loadGuestPage(1);
	}
}
