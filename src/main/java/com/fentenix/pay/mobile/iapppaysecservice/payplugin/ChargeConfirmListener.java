/*
 * Handles the button that says the payment was completed. It records a uiMode-dependent statistics
 * event, closes the dialog, and reopens the payment dialog with the kept flag, description and
 * listener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.app.Activity;
import android.content.DialogInterface;

import com.fentenix.pay.mobile.iapppaysecservice.core.PayDialogLauncher;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtils;
import com.fentenix.plat.MyApplication;

final class ChargeConfirmListener implements DialogInterface.OnClickListener {

	final Activity activity;
	final boolean virtualFlag;
	final String orderDesc;
	final PayResultListener listener;

	ChargeConfirmListener(Activity act, boolean vFlag, String oDesc, PayResultListener l) {
		activity = act;
		virtualFlag = vFlag;
		orderDesc = oDesc;
		listener = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (MyApplication.getInstance().uiMode == 0) {
			StatisticsUtils
					.onEvent("22342", null);
		} else {
			StatisticsUtils
					.onEvent("22442", null);
		}

		dialog.dismiss();
		// When dispatchResult builds this listener, the listener it holds is the
		// ResultListenerWrapper, so results from the reopened dialog still update the shared
		// message and balance.
		PayDialogLauncher launcher = new PayDialogLauncher(activity);
		launcher.launch(virtualFlag, orderDesc, listener);
	}

}
