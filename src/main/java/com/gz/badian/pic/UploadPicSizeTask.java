/*
 * Sends the user's id with the image URL, width and height that LoadPicInfoTask stored in
 * activity.userId, content and imageUrl to Constant.loadUserImgUrl. Code "1000" posts what 1;
 * another code or unparsable JSON posts -1.
 */
package com.gz.badian.pic;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交用户图片地址及尺寸
 * @Description: MoreUserPicBigActivity中使用
 */
final class UploadPicSizeTask implements Runnable {
	final MoreUserPicBigActivity activity;
	
	UploadPicSizeTask(MoreUserPicBigActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String url = Constant.loadUserImgUrl;
		Map<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("userid", activity.user.getUserId());
		paraMap.put("img_url", activity.userId);
		paraMap.put("width", activity.content);
		paraMap.put("height", activity.imageUrl);
		String result = CommonUtil.postWithSign(url, paraMap);
		// A null or empty reply falls through without posting any message.
		if (result != null && !"".equals(result)) {
			try {
				JSONObject jsonobject = new JSONObject(result);
				String code = jsonobject.getString("code");
				if ("1000".equals(code)) {
					activity.handler.sendEmptyMessage(1);
				} else {
					activity.handler.sendEmptyMessage(-1);
				}
			} catch (JSONException e) {
				activity.handler.sendEmptyMessage(-1);
			}
		}
	}
}
