/*
 * Closes the confirm dialog first, then starts a phone call to the number captured at
 * construction.
 */
package com.gz.badian.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallDialogClickListener implements View.OnClickListener{
	final YanYiBaDian2Activity activity;
	private final AlertDialog dialog;
	private final String phone;
	
	CallDialogClickListener(YanYiBaDian2Activity act, AlertDialog d, String p){
		activity = act;
		dialog = d;
		phone = p;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.cancel();
		// ACTION_CALL places the call directly rather than opening the dialer and needs the
		// CALL_PHONE permission; the number is appended to a tel: URI.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
		activity.startActivity(intent);
	}
}
