/*
 * Background task for AddDynActivity that posts the current user id and type 1 to the address URL.
 * It stores the returned address in currAddress, then posts empty message 10 to that activity's
 * handler.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class LoadAddressRunnable implements Runnable {
	
	final AddDynActivity activity;

	LoadAddressRunnable(AddDynActivity activity) {
		this.activity = activity;
	}

@Override
public final void run() {
     String url = Constant.dynAddressUrl;
     Map<String, Object> params = new HashMap<String, Object>();
	 // UserUtil.currentUser must be non-null here, because this line sits outside the try.
	 params.put("userid", UserUtil.currentUser.getUserId());
	 params.put("type", 1);
	 
	 String str = CommonUtil.postWithSign(url, params);
	 if(str!=null&&!"".equals(str)) {
		try{
			 JSONObject json = new JSONObject(str);
			 String code = json.getString("code");
			 // Only code "1000" with an "info" field updates currAddress, and a missing "address"
			 // gives "". An empty reply, another code or a parse error changes nothing and posts
			 // no message.
			 if("1000".equals(code)&&json.has("info")) {
				JSONObject infoJson = new JSONObject(json.getString("info"));
				activity.currAddress = CommonUtil.getJsonString(infoJson, "address", "");
				activity.handler.sendEmptyMessage(10);
			 }
		}catch(Exception e){
			
		}
	 }
}

}
