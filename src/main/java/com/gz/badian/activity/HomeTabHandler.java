/*
 * Main dispatcher for HomeTabActivity's login, chat and settings messages. On initCode it
 * registers the device when there is no user and no login in progress, completes login for an
 * existing user, or polls with codeFour once per second until a user appears. loginSuccessCode
 * attaches the chat listener, codeFive logs out XmppService.userId, codes 17 to 19 store fetched
 * strings in the "user" preferences, and code 110 shows LoginPopup's frozen dialog.
 */
package com.gz.badian.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.gz.badian.chat.XmppService;
import com.gz.badian.uitl.pop.LoginPopup;
import com.gz.badian.util.UserUtil;

final class HomeTabHandler extends Handler {

	HomeTabHandler(HomeTabActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == activity.initCode) {
			if (!UserUtil.loginInProgress && UserUtil.currentUser == null) {
				HomeTabActivity.registerDevice(activity);
			} else {
				if (UserUtil.currentUser != null) {
					HomeTabActivity.onLoginSuccess(activity,
							UserUtil.currentUser.getUserId(),
							UserUtil.currentUser.getPassword(),
							UserUtil.currentUser.getNickname());
				} else {
					// A login is in progress but no user has been set yet, so codeFour checks
					// again after one second.
					activity.handler.sendEmptyMessageDelayed(
							activity.codeFour, 1000L);
				}
			}
		} else if (msg.what == activity.loginSuccessCode) {
			// The current user's id is used if there is one; otherwise XmppService.userId, which
			// LoginTask sets, is the fallback.
			final String userId = (UserUtil.currentUser != null) ? UserUtil.currentUser
					.getUserId() : XmppService.userId;
			HomeTabActivity.addChatListener(activity, userId);
			// closing is set when a network change or a close broadcast dropped the connection,
			// and only then is "com.gz.badian.netchage" broadcast after the new login.
			if (activity.closing) {
				Intent intent2 = new Intent("com.gz.badian.netchage");
				activity.sendBroadcast(intent2);
			}
		} else if (msg.what == activity.loginFailCode) {
		} else if (msg.what == activity.codeFour) {
			if (UserUtil.currentUser != null) {
				HomeTabActivity.onLoginSuccess(activity,
						UserUtil.currentUser.getUserId(),
						UserUtil.currentUser.getPassword(),
						UserUtil.currentUser.getNickname());

			} else {
				activity.handler.sendEmptyMessageDelayed(activity.codeFour,
						1000L);
			}

		} else if (msg.what == activity.codeFive) {
			// An empty XmppService.userId means there is no one to log out.
			if (!"".equals(XmppService.userId)) {
				UserUtil.logout(
						HomeTabActivity.instance,
						XmppService.userId, true);
			}
		} else if (msg.what == 18) {
			SharedPreferences sp = activity.getApplicationContext()
					.getSharedPreferences("user", Context.MODE_PRIVATE);
			String count = (String) msg.obj;
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("zbrtmp", count);
			editor.commit();
		} else if (msg.what == 19) {
			SharedPreferences sp = activity.getApplicationContext()
					.getSharedPreferences("user", Context.MODE_PRIVATE);
			String count = (String) msg.obj;
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("welcome", count);
			editor.commit();
		} else if (msg.what == 17) {

			SharedPreferences sp = activity.getApplicationContext()
					.getSharedPreferences("user",
							Context.MODE_PRIVATE);
			String count = (String) msg.obj;
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("checkStr", count);
			editor.commit();
		} else if (msg.what == 110) {

			LoginPopup.showFrozenDialog(HomeTabActivity.instance);
		}
	}

	final HomeTabActivity activity;
}
