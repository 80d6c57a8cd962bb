/*
 * Plus button of the gift dialog. It raises the count text by one and swaps the minus button's
 * image. If a gift is selected, it also posts message 1 carrying that gift to the dialog's
 * handler. The count field must already hold integer text for the parse to succeed.
 */
package com.gz.badian.uitl.pop;

import android.os.Message;
import android.view.View;

import com.gz.badian.R;

final class GiftAddListener implements View.OnClickListener {
	final GiftDialog popup;

	GiftAddListener(GiftDialog popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		int n = Integer.parseInt(popup.numEdit.getText().toString());
		popup.numEdit.setText(String.valueOf(n+1));
		popup.unaddButton.setImageResource(R.drawable.gift_num_unadd);
		if(popup.liWu != null) {
			Message msg = popup.handler.obtainMessage(1, popup.liWu);
			popup.handler.sendMessage(msg);
		}
	}
}
