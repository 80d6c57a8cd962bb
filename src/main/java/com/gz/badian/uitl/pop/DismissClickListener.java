/*
 * Closes the user info popup it was built with when the view it is attached to, the dismiss text,
 * is tapped.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.widget.PopupWindow;

final class DismissClickListener implements View.OnClickListener {
	
	final UserInfoPopup owner;
	private final PopupWindow popup;
	
	DismissClickListener(UserInfoPopup owner, PopupWindow popup) {
		super();
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View arg0) {
		popup.dismiss();
	}
	
}
