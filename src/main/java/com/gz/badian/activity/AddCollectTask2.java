/*
 * Posts the current user id and bar id to the collect endpoint on whatever thread runs it, then
 * reports the outcome to the activity's audioHandler as a bare message code: 25, 27 or 26.
 */
package com.gz.badian.activity;

import android.util.Log;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 收藏酒吧
 */
final class AddCollectTask2 implements Runnable{

	final YanYiBaDian2Activity activity;
	
	AddCollectTask2(YanYiBaDian2Activity act){
		activity = act;
	}
	
	@Override
	public final void run() {
		//收藏操作
		String addCollectUrl = Constant.addCollectUrl;
		// Keys are the server's field names; userId and barId are read from the activity when
		// run() executes, not when the task is built.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", activity.userId);
		params.put("roomid", activity.barId);
		String response = CommonUtil.postWithSign(addCollectUrl, params);
		
		if(response == null || "".equals(response)){
			activity.audioHandler.sendEmptyMessage(26);
		} else {
			Log.i("CommonUtil", "addCollect:"+response);
			try {
				JSONObject jObj = new JSONObject(response);
				
				// Code "1000" maps to 25 and "3001" to 27; any other code, a missing code key
				// (getString throws JSONException) or unparseable JSON all end in 26, the same as
				// an empty reply.
				if("1000".equals(jObj.getString("code"))){
					activity.audioHandler.sendEmptyMessage(25);
				} else if("3001".equals(jObj.getString("code"))){
					activity.audioHandler.sendEmptyMessage(27);
				} else {
					activity.audioHandler.sendEmptyMessage(26);
				}
			} catch (JSONException e) {
				activity.audioHandler.sendEmptyMessage(26);
			}
			
		}
	}

}
