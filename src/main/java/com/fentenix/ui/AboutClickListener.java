/*
 * Handles clicks on the about view by calling goBack on the shared PayFlow instance.
 */
package com.fentenix.ui;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
	AboutClickListener(AboutView view) {
		this.view = view;
	}

	final AboutView view;

	@Override
	public final void onClick(View v) {
		PayFlow.getInstance().goBack();
	}
}
