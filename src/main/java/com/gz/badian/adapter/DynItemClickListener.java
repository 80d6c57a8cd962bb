/*
 * Taps the "like" action of one dynamic entry. It only acts when the owner's dynData map holds a
 * non-null "dyn" entry, and then passes that Dyn's id, room and author to sendZan.
 */
package com.gz.badian.adapter;

import android.view.View;

import com.gz.badian.bean.Dyn;

final class DynItemClickListener implements View.OnClickListener {

	final DynListAdapter owner;
	DynItemClickListener(DynListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.dynData != null && owner.dynData.get("dyn") != null) {
			Dyn dyn = (Dyn) owner.dynData.get("dyn");
			owner.sendZan(owner.zanText, dyn.getId(), dyn.getRoomId(),
					dyn.getUser().getUserId(), dyn.getUser().getNickname());
		}
	}

}
