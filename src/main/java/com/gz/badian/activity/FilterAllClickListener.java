/*
 * Handles a click on the "all" entry of a TabYanYiFm3 filter popup. It closes the popup, clears
 * the sex filter and shows only the first check icon. It then makes the progress bar visible and
 * reloads the guest list from page 1.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

final class FilterAllClickListener implements View.OnClickListener {
	final TabYanYiFm3 fragment;
	private final PopupWindow popupWindow;
	private final ImageView firstIcon;
	private final ImageView secondIcon;
	private final ImageView thirdIcon;

	FilterAllClickListener(TabYanYiFm3 fm, PopupWindow dialog,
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
		// The empty string means no filter; FilterZeroClickListener sets "0" and
		// FilterOneClickListener sets "1".
		this.fragment.sex = "";
		this.firstIcon.setVisibility(View.VISIBLE);
		this.secondIcon.setVisibility(View.GONE);
		this.thirdIcon.setVisibility(View.GONE);
		this.fragment.progressBar.setVisibility(View.VISIBLE);
		this.fragment.loadGuestPage(1);
	}
}
