/*
 * Cancels the dialog passed in at construction when its button is clicked.
 */
package com.gz.badian.activity;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener{
	
	final YanYiBaDian2Activity activity;
	private final AlertDialog dialog;
	
	DialogCancelClickListener(YanYiBaDian2Activity act, AlertDialog d){
		activity = act;
		dialog = d;
	}	
	
	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
