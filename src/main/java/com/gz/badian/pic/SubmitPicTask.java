/*
 * Posts the user's id and the uploaded image URL, held in activity.userId, to Constant.userPicUrl
 * with CommonUtil.postWithSign. Code "1000" posts what 1, stores the URL as the user's avatar and
 * copies the user into UserUtil.currentUser; another code or a JSON error posts -1.
 */
package com.gz.badian.pic;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户图片地址
 * @Description: MoreUserPicBigActivity中使用
 */
final class SubmitPicTask implements Runnable {
	final MoreUserPicBigActivity activity;
	
	SubmitPicTask(MoreUserPicBigActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String url = Constant.userPicUrl;
		Map<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("userid", activity.user.getUserId());
		paraMap.put("img_url", activity.userId);
		String result = CommonUtil.postWithSign(url, paraMap);
		if (result != null && !"".equals(result)) {
			try {
				JSONObject jsonobject = new JSONObject(result);
				String code = jsonobject.getString("code");
				if ("1000".equals(code)) {
					activity.handler.sendEmptyMessage(1);
					activity.user.setAvatarUrl(activity.userId);
					if (UserUtil.currentUser != null && activity.user != null) {
						// 保存到currentUser中
						String oldToken = UserUtil.currentUser.getToken();
						UserUtil.currentUser = activity.user;
						UserUtil.currentUser.setToken(oldToken);
					}
				} else {
					activity.handler.sendEmptyMessage(-1);
				}
			} catch (JSONException e) {
				activity.handler.sendEmptyMessage(-1);
			}
		}
	}
}
