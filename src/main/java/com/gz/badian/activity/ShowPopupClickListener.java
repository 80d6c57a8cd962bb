/*
 * Click handler that opens a single-photo dialog for the activity's barImageUrl; while that URL is
 * null, the click does nothing.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.uitl.pop.PhotoDialog;

//显示图片对话框
final class ShowPopupClickListener implements View.OnClickListener {
	
	final YanYiBarActivity activity;

	ShowPopupClickListener(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onClick(View v) {
	if(activity.barImageUrl!=null) {
		new PhotoDialog(activity).showSinglePhoto(activity.barImageUrl);
	}
}

}
