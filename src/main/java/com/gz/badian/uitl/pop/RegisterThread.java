/*
 * Registers a new user off the main thread and reports the outcome through popup.messageHandler.
 * It builds a User from the form values plus the popup's phone model and device id, then calls
 * UserUtil.register. On success it stores both popup windows and the new user in UserUtil's static
 * fields, sends registerSuccessWhat and saves the login info.
 */
package com.gz.badian.uitl.pop;

import android.widget.PopupWindow;

import com.gz.badian.bean.User;
import com.gz.badian.util.UserUtil;

final class RegisterThread extends Thread {

	final RegisterClickListener form;
	private final String email;
	private final String nickname;
	private final String password;
	private final String gender;
	private final PopupWindow mainPopup;
	private final PopupWindow secondaryPopup;
	
	RegisterThread(RegisterClickListener listener, String s, String s2, String s3, String s4, PopupWindow window1, PopupWindow window2) {
		form = listener;
		email = s;
		nickname = s2;
		password = s3;
		gender = s4;
		mainPopup = window1;
		secondaryPopup = window2;
	}
	public final void run() {
		try {
			User user = new User();
			user.setCompany("1");
			user.setLoginName(email);
			user.setNickname(nickname);
			user.setPassword(password);
			user.setPhoneModel(form.popup.phoneModel);
			user.setDeviceId(form.popup.deviceId);
			user.setSex(gender);
			
			User current = UserUtil.register(user, form.popup.activity);
			// A null result or an empty user id counts as failure. ready is restored so the form
			// can be submitted again.
			if (current == null || "".equals(current.getUserId())) {
				form.popup.ready = true;
				form.popup.messageHandler.sendMessage(form.popup.messageHandler.obtainMessage(form.popup.registerFailWhat, current));
				return;
			}
			UserUtil.tipPopup = mainPopup;
			UserUtil.loginPopup = secondaryPopup;
			UserUtil.currentUser = current;
			form.popup.messageHandler.sendMessage(form.popup.messageHandler.obtainMessage(form.popup.registerSuccessWhat));
			// The login info is saved after the success message is queued, so the handler may run
			// before this save has happened.
			UserUtil.saveLoginInfo(form.popup.activity, email, password, "1");
		} catch (Exception e) {
			form.popup.ready = true;
			form.popup.messageHandler.sendMessage(form.popup.messageHandler.obtainMessage(form.popup.registerFailWhat, null));
		}
	}
}
