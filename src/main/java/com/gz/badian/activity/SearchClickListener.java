/*
 * Offers a call dialog for the number typed in phoneText; empty text does nothing.
 */
package com.gz.badian.activity;

import android.text.TextUtils;
import android.view.View;

final class SearchClickListener implements View.OnClickListener{
	final YanYiBaDian2Activity activity;
	
	SearchClickListener(YanYiBaDian2Activity act){
		activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		if(!TextUtils.isEmpty(activity.phoneText.getText().toString())){
			activity.showCallDialog(activity.phoneText.getText().toString());
		}
	}

}
