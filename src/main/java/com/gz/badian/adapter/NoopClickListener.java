/*
 * Does nothing on click. It is set on system-message avatars to replace a recycled row's listener.
 */
package com.gz.badian.adapter;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
	final MsgHistoryAdapter adapter;
	
	NoopClickListener(MsgHistoryAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final void onClick(View v) {
	}
}
