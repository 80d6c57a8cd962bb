/*
 * Click handler for sending a gift: for a logged-in user it checks that a gift is selected and a
 * positive count is entered. If either check fails it shows a toast and stops; otherwise it
 * records a stat event and calls submitGift.
 */
package com.gz.badian.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.stat.StatService;

//赠送按钮事件
final class GiftSendClickListener implements View.OnClickListener {
	
	final YanYiBarActivity activity;
	
	GiftSendClickListener(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onClick(View v) {
	if(activity.checkLogin()) {
		if(activity.selectedGift==null) {
			Toast.makeText(activity.getApplicationContext(), "请选择礼物",Toast.LENGTH_SHORT).show();
			return;
		}
		// The isEmpty test runs first, so parseInt only sees non-empty text. A count of 0 or -2
		// fails the second test.
		if(TextUtils.isEmpty(activity.liwuNumEdit.getText())||Integer.parseInt(activity.liwuNumEdit.getText().toString())<=0) {
			Toast.makeText(activity.getApplicationContext(), "请选择礼物数量",Toast.LENGTH_SHORT).show();
			return;
		}
		StatService.trackCustomEvent(activity, "clickGiftSend", "buy");
		activity.submitGift(activity.roomId, activity.pendingText, activity.barDesc, activity.selectedGift.getId(),activity.liwuNumEdit.getText().toString());
	}
}

}
