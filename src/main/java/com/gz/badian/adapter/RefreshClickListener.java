/*
 * Turns a click into an empty message 0 on the DynListAdapter's eventHandler, which decides how to
 * refresh.
 */
package com.gz.badian.adapter;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final DynListAdapter owner;
	
	RefreshClickListener(DynListAdapter owner){
		this.owner =owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.eventHandler.sendEmptyMessage(0);
	}

}
