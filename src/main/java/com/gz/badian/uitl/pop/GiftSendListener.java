/*
 * Send button for the gift dialog. With no logged-in user it opens a login popup wired to the
 * dialog's handler, price and auth state. Otherwise it requires a selected gift and a positive
 * count, then starts a background request: a coin purchase when type is "5", or a gift sent to the
 * room id otherwise.
 */
package com.gz.badian.uitl.pop;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gz.badian.util.UserUtil;

final class GiftSendListener implements View.OnClickListener {
	private final String type;
	final GiftDialog popup;

	GiftSendListener(GiftDialog popup, String type) {
		this.popup = popup;
		this.type = type;
	}

	@Override
	public final void onClick(View v) {
		if(UserUtil.getCurrentUser() == null) {
			LoginPopup lp = new LoginPopup(this.popup.activity, this.popup.priceView);
			lp.setupHandler(this.popup.resultHandler, this.popup.price, this.popup.weiboAuth);
			lp.showAlertDialog();
		} else {
			if(popup.liWu == null) {
				Toast.makeText(popup.activity, "请选择礼物", Toast.LENGTH_SHORT).show();
			} else if(TextUtils.isEmpty(popup.numEdit.getText()) || Integer.parseInt(popup.numEdit.getText().toString()) <= 0) {
				Toast.makeText(popup.activity, "请选择礼物数量", Toast.LENGTH_SHORT).show();
			} else {
				if("5".equals(type)) {
					String num = popup.numEdit.getText().toString();
					if(UserUtil.currentUser != null) {
						new Thread(new BuyCoinRunnable(popup, num)).start();
					}
				} else {
					// The gift's price is parsed as an integer from the gift's image field, and
					// the count text is sent as the remark.
					int giftPrice = Integer.parseInt(popup.liWu.getImage());
					String fromUserId = UserUtil.getCurrentUser().getUserId();
					String toUserId = popup.roomId;
					String goodId = popup.liWu.getId();
					String remark = popup.numEdit.getText().toString();
					new Thread(new GiftRequestRunnable(popup, giftPrice, fromUserId, toUserId, goodId, remark)).start();
				}
			}
		}
	}
}
