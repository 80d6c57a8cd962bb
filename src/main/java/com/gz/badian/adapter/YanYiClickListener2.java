/*
 * Records a StatService custom event chosen by actionType, then opens YanYiMcActivity for the
 * YanYi tagged on the clicked view. Tracking happens before the activity starts.
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.YanYiMcActivity;
import com.gz.badian.bean.YanYi;
import com.tencent.stat.StatService;

final class YanYiClickListener2 implements View.OnClickListener {
	final YanYiAdapter2 owner;
	private final int actionType;

	YanYiClickListener2(YanYiAdapter2 owner, int actionType) {
		this.owner = owner;
		this.actionType = actionType;
	}

	public final void onClick(View v) {
		// actionType 1 to 4 map to events Action0010 to Action0013, all labelled "badian". Any
		// other value logs nothing but still opens the activity.
		if (actionType == 1) {
			StatService.trackCustomEvent(owner.context, "Action0010", "badian");
		} else if (actionType == 2) {
			StatService.trackCustomEvent(owner.context, "Action0011", "badian");
		}

		else if (actionType == 3) {
			StatService.trackCustomEvent(owner.context, "Action0012", "badian");
		} else if (actionType == 4) {
			StatService.trackCustomEvent(owner.context, "Action0013", "badian");
		}
		// Expects the clicked view's tag to be a YanYi; its id is sent as the "id" extra.
		YanYi yanYi = (YanYi) v.getTag();
		Intent intent = new Intent(owner.context, YanYiMcActivity.class);
		intent.putExtra("id", yanYi.getId());
		// FLAG_ACTIVITY_NEW_TASK lets owner.context start the activity even when it is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}
}
