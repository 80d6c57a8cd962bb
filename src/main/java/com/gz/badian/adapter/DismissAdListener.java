/*
 * A click hides the owner's ad layout and stops auto-play, through both the autoPlay flag and
 * setAutoPlay(false).
 */
package com.gz.badian.adapter;

import android.view.View;

final class DismissAdListener implements View.OnClickListener {
	final YanYiAdapter2 owner;

	DismissAdListener(YanYiAdapter2 owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.adLayout.setVisibility(View.GONE);
		owner.autoPlay = false;
		owner.setAutoPlay(false);
	}
}
