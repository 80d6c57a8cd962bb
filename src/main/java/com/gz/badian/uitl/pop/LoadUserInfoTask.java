/*
 * Fetches a user's profile on a background thread. It posts the resulting User, which may be null,
 * to uiHandler under userInfoWhat, where it is bound into the current popup.
 */
package com.gz.badian.uitl.pop;

import com.gz.badian.bean.User;
import com.gz.badian.chat.XmppService;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class LoadUserInfoTask implements Runnable {
	
	final UserInfoPopup owner;
	private final String userId;
	
	LoadUserInfoTask(UserInfoPopup owner, String userId) {
		super();
		this.owner = owner;
		this.userId = userId;
	}
	
	@Override
	public void run() {
		String strUrl = Constant.queryDataUrl;
		Map<String, Object> data = new HashMap<String, Object>();
		// The requester id comes from the logged-in user, else from the XMPP login id when that is
		// not empty; otherwise it is left out.
		if (UserUtil.currentUser != null) {
			data.put("userid", UserUtil.currentUser.getUserId());
		} else {
			if (!"".equals(XmppService.loginUserId)) {
				data.put("userid", XmppService.loginUserId);
			}
		}
		data.put("quserid", userId);
		User user = CommonUtil.requestUser(strUrl, data);
		owner.uiHandler.sendMessage(owner.uiHandler.obtainMessage(
				owner.userInfoWhat, user));
	}
	
}
