/*
 * Posts the current user id to Constant.addApplauseUrl and sends message 13 to mainHandler only
 * when the reply code is "1000".
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ReportUserTask implements Runnable {
	
	ReportUserTask(YanYiMcActivity yanYiMcActivity) {
		this.activity = yanYiMcActivity;
	}

	@Override
	public final void run() {
		// The whole body sits inside one catch-all. A failed request, bad JSON, an exception while
		// reading the user, or a different code therefore sends no message.
		try {
			String url = Constant.addApplauseUrl;
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userid", UserUtil.currentUser.getUserId());
			String resultJson = CommonUtil.postWithSign(url, param);
			if(resultJson != null && (!"".equals(resultJson))){
				JSONObject resultObj = new JSONObject(resultJson);
				if("1000".equals(resultObj.getString("code"))){
					this.activity.mainHandler.sendEmptyMessage(13);
				}
			}
		}catch(Exception e){
		}
	
	}
		
	final YanYiMcActivity activity;
}
