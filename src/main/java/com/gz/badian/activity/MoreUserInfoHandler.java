/*
 * Applies profile edit results on the main thread: each code updates one label and the matching
 * field of activity.user, then syncs the current user. Codes are 70 for the loaded profile, 0 for
 * a name, 10 addresses, 11 region, 21 gender, 31 birthday and 41 for xingZuoText. Failure codes
 * such as 12, 22, 32 and 42 match no branch.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *  资料编辑页刷新Handler
 */
final class MoreUserInfoHandler extends Handler {
	final MoreUserInfoActivity activity;
	
	MoreUserInfoHandler(MoreUserInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		if (msg.what == 70) {
			activity.updateUserInfo(activity.user, activity.imageLoader);
		
		} else if (msg.what == 0) {
			// A nickname change first closes the popup if one is still set.
			if (activity.tempPopup != null) {
				activity.tempPopup.dismiss();
			}
			String uName = (String) msg.obj;
			activity.nameText.setText(uName);
			activity.user.setNickname(uName);
	
		} else if (msg.what == 1) {
			Toast.makeText(activity.getApplicationContext(), "该昵称已经存在", Toast.LENGTH_SHORT).show();
		
		} else if (msg.what == 2) {
			Toast.makeText(activity.getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
		
		} else if (msg.what == 10) {
			activity.addressAdapter.setAddresses((List) msg.obj);
			activity.addressAdapter.notifyDataSetChanged();
		
		} else if (msg.what == 11) {
			String address = (String) msg.obj;
			activity.addressText.setText(address);
			activity.user.setAddress(address);
		
		} else if (msg.what == 21) {
			String value = (String) msg.obj;
			if ("0".equals(value)) {
				activity.sexText.setText("女");
		
			} else {
				activity.sexText.setText("男");
			}
			activity.user.setSex(value);
		
		} else if (msg.what == 31) {
			String value = (String) msg.obj;
			try {
				SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
				Date date = format1.parse(value);
				// The age text is derived from the birthday, so the label and the stored birthday
				// change together; an unparseable string leaves both as they were.
				int age = CommonUtil.getYearsSince(date);
				activity.ageText.setText(age + "岁");
				activity.user.setBirthday(value);
				
			} catch (ParseException e) {}
		
		} else if (msg.what == 41) {
			String value = (String) msg.obj;
			activity.xingZuoText.setText(value);
			activity.user.setXingZuo(value);
		}

		// Runs after every message, unknown codes included; when both users exist, currentUser
		// becomes activity.user but keeps the old session token.
		if (UserUtil.currentUser != null && activity.user != null) {
			String token = UserUtil.currentUser.getToken();
			UserUtil.currentUser = activity.user;
			UserUtil.currentUser.setToken(token);
		}
	}
}
