package com.gz.badian.uitl.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.util.UserUtil;
import com.gz.badian.wxapi.AccessTokenKeeper;

/**
 * Logs out by clearing the session state and stored credentials, then tells the server and
 * finishes the activity.
 */
final class LogoutListener implements android.view.View.OnClickListener {
	
	private final AlertDialog dialog;
	private final Activity activity;
	
	LogoutListener(AlertDialog alertDialog, Activity activity2) {
		dialog = alertDialog;
		activity = activity2;
	}
	public final void onClick(View view) {
		// cancel also fires any cancel listener set on the dialog.
		dialog.cancel();
		// 清空当前用户
		UserUtil.currentUser = null;
		UserUtil.lastCity = null;
		UserUtil.loginInProgress = false;
		// The stored login entries and third-party token are overwritten so the next start does
		// not reuse them.
		UserUtil.saveLoginInfo(activity, "-1", "", "");
		UserUtil.saveThirdPartyToken(activity, "", "", "0", "");
		
		// 删除微信登录信息
		AccessTokenKeeper.clearToken(activity);
		// 关闭与XMPP服务器的连接
		XmppConnection.closeConnection();
		// Both alert images may be null when HomeTabActivity has not created them.
		if (HomeTabActivity.alertImage != null) {
			HomeTabActivity.alertImage.setVisibility(View.INVISIBLE);
		}
		if (HomeTabActivity.alertImage2 != null) {
			HomeTabActivity.alertImage2.setVisibility(View.INVISIBLE);
		}
		// The logout request goes out before finish, while the activity is still there.
		PopUtil.sendLogoutRequest(activity);
		activity.finish();
	}
}
