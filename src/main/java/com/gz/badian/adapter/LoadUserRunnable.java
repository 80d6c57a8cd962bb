/*
 * Runnable that fetches one user's profile through CommonUtil.requestUserInfo, sending the same id
 * as both userid and quserid. On a non-null result it caches the user under that id in the
 * adapter's userCache and sends message 0 so the list redraws. A null result changes nothing.
 */
package com.gz.badian.adapter;

import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class LoadUserRunnable implements Runnable {
	
	final GuestInAdapter owner;
	private final String userId;

	LoadUserRunnable(GuestInAdapter owner, String userId){
		this.owner = owner;
		this.userId = userId;
	}
	
	@Override
	public final void run() {
		String url = Constant.queryDataUrl;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", userId);
		params.put("quserid", userId);
		User user = CommonUtil.requestUserInfo(url, params);
		if(user!=null){
			owner.userCache.put(userId, user);
			owner.handler.sendEmptyMessage(0);
		}
	}
	
}
