/*
 * Confirm button of the exit prompt: it records statistics event 20011, dismisses the dialog, then
 * makes the controller finish the payment with result 1003.
 */
package com.fentenix.ui;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtils;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	ExitDialogListener(PayController controller) {
		this.controller = controller;
	}

	final PayController controller;

	@Override
	public final void onClick(final DialogInterface d, final int arg1) {
		StatisticsUtils.onEvent("20011", null);
		d.dismiss();
		controller.finishWithResult(1003);
	}
}
