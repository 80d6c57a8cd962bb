/*
 * Main-thread handler for the single-field editor: on success (0) it stores the new text in the
 * user field picked by type, hides the keyboard and returns; codes 1 and 2 show failure toasts.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gz.badian.util.UserUtil;

/**
 *  更新用户信息Handler
 *
 */
final class UpdNameHandler extends Handler {
	final MoreUserInfoUpdNameActivity activity;
	
	UpdNameHandler(MoreUserInfoUpdNameActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			String uName = (String) msg.obj;
			// type picks the field: "1" name (getNickname), "2" interest (getInterest), "3" signature
			// (getSignature). Any other type changes nothing.
			if ("1".equals(activity.type)) {
				activity.user.setNickname(uName);
		
			} else if ("2".equals(activity.type)) {
				activity.user.setInterest(uName);
		
			} else if ("3".equals(activity.type)) {
				activity.user.setSignature(uName);
			}
			
			// Leaving happens only on success, so after a failure the user can edit and submit
			// again.
			activity.inputMethodManager.hideSoftInputFromWindow(activity.nameEdit.getWindowToken(), 0);
			activity.onBackPressed();
		
		} else if (msg.what == 1) {
			// Code 1 comes from the server's "3001" reply; only the name editor explains it as a
			// duplicate nickname, and other fields show the generic failure.
			if("1".equals(activity.type)){
                Toast.makeText(activity.getApplicationContext(), "该昵称已经存在", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(activity.getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
			}
			
		} else if (msg.what == 2) {
			Toast.makeText(activity.getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
		}

		// 用编辑后的用户对象替换当前用户，保留原有令牌
		if (UserUtil.currentUser != null && activity.user != null) {
			String token = UserUtil.currentUser.getToken();
			UserUtil.currentUser = activity.user;
			UserUtil.currentUser.setToken(token);
		}
	}
}
