/*
 * Click handler that dismisses the activity's infoPopup, so infoPopup must already be set when the
 * click arrives.
 */
package com.gz.badian.activity;

import android.view.View;

//隐藏弹框的事件
final class DismissClickListener2 implements View.OnClickListener {
	
	final YanYiBarActivity activity;

	DismissClickListener2(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onClick(View v) {
	activity.infoPopup.dismiss();
}

}
