/*
 * Ignores clicks on the avatar of messages whose sender starts with "adminsysmsg".
 */
package com.gz.badian.adapter;

import android.view.View;

final class EmptyClickListener2 implements View.OnClickListener {
	final MsgAdapter adapter;

	EmptyClickListener2(MsgAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {

	}
}
