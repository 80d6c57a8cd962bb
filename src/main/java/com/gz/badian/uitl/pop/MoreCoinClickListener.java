/*
 * Opens the coin purchase screen for a logged-in user; with no current user it instead shows a
 * login popup wired to the dialog's resultHandler, price and weiboAuth.
 */
package com.gz.badian.uitl.pop;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.MoreCoinPriceActivity;
import com.gz.badian.util.UserUtil;

/**
 * 购买金币监听器
 */
final class MoreCoinClickListener implements View.OnClickListener {

	/**
	 * 外部类对象
	 */
	final GiftDialog popup;

	/**
	 * 构造方法
	 * @param popup
	 */
	MoreCoinClickListener(GiftDialog popup) {
		this.popup = popup;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (UserUtil.getCurrentUser() == null) {

			LoginPopup loginPopup = new LoginPopup(this.popup.activity, this.popup.priceView);
			loginPopup.setupHandler(this.popup.resultHandler, this.popup.price, this.popup.weiboAuth);
			loginPopup.showAlertDialog();
		} else {
			// Sets UserUtil.frozen just before leaving for the purchase screen.
			UserUtil.frozen = true;
			/** 购买金币 */
			Intent intent = new Intent(this.popup.activity, MoreCoinPriceActivity.class);
			this.popup.activity.startActivity(intent);
		}
	}
}
