/*
 * Turns numeric message codes into changes on the bar info popup, on the thread whose looper this
 * handler uses. Code 0 passes the Bar in msg.obj to fillBarInfo. Codes 1, 25 and 27 show the
 * collected icon and make the collect button unclickable. Codes 2 and 26 bring back the collect
 * icon and make the button clickable again. Any other code is ignored.
 */
package com.gz.badian.uitl.pop;

import android.os.Handler;
import android.os.Message;

import com.gz.badian.R;
import com.gz.badian.bean.Bar;

final class BarCollectHandler extends Handler {

	final BarInfoPopup barView;
	
	BarCollectHandler(BarInfoPopup popup) {
		barView = popup;
	}
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			// For code 0, msg.obj must be a Bar; any other object type makes this cast throw.
			Bar info = (Bar)msg.obj;
			barView.fillBarInfo(info);
			return;
		}
		if (msg.what == 1) {
			barView.collectButton.setImageResource(R.drawable.bar_info_collected);
			barView.collectButton.setClickable(false);
			return;
		}
		if (msg.what == 2) {
			barView.collectButton.setImageResource(R.drawable.bar_info_collect);
			barView.collectButton.setClickable(true);
			return;
		}
		if (msg.what == 25) {
			barView.collectButton.setImageResource(R.drawable.bar_info_collected);
			barView.collectButton.setClickable(false);
			return;
		}
		if (msg.what == 26) {
			barView.collectButton.setImageResource(R.drawable.bar_info_collect);
			barView.collectButton.setClickable(true);
			return;
		}
		if (msg.what == 27) {
			barView.collectButton.setImageResource(R.drawable.bar_info_collected);
			barView.collectButton.setClickable(false);
		}
	}
}
