/*
 * Maps message codes to UI updates on TabMsgFm. Codes 3, 11 and 101 reload page 1; 12 and 13 hide
 * and show the tab image; 0 and 1 show and hide the ask-alert image; 20 and 34 re-run onResume.
 * Any other code is ignored.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class TabMsgHandler extends Handler {
	final TabMsgFm fragment;

	TabMsgHandler(TabMsgFm fm) {
		this.fragment = fm;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 11) {
			this.fragment.loadPage(1);
		} else if (msg.what == 12) {
			this.fragment.tabImage.setVisibility(View.INVISIBLE);
		} else if (msg.what == 13) {
			this.fragment.tabImage.setVisibility(View.VISIBLE);
		} else if (msg.what == 0) {
			this.fragment.askAlertImage.setVisibility(View.VISIBLE);
			// The HomeTabActivity image is static and may still be null, hence the check. Code 1
			// hides only the fragment's own image, not this one.
			if (HomeTabActivity.alertImage2 != null) {
				HomeTabActivity.alertImage2.setVisibility(View.VISIBLE);
			}
		} else if (msg.what == 1) {
			this.fragment.askAlertImage.setVisibility(View.GONE);
		} else if (msg.what == 3) {
			this.fragment.loadPage(1);
		} else if (msg.what == 20) {
			this.fragment.onResume();
		} else if (msg.what == 34) {
			this.fragment.onResume();
		} else if (msg.what == 101) {
			this.fragment.loadPage(1);
		}
	}

}
