/*
 * Posts login parameters to the given URL. On code "1000" with an "info" object, it copies the
 * user id, encrypted password, name and session key into XmppService's static fields, posts empty
 * message 8, then calls loginXmpp with the same values. A reply without both of these changes
 * nothing.
 */
package com.gz.badian.activity;

import com.gz.badian.chat.XmppService;
import com.gz.badian.util.CommonUtil;

import java.util.Map;

import org.json.JSONObject;

final class LoginResultRunnable implements Runnable {
	
	final YanYiBarActivity activity;
	private final String url;
	private final Map params;

	LoginResultRunnable(YanYiBarActivity activity, String url, Map params) {
		this.activity = activity;
		this.url = url;
		this.params = params;
	}

@Override
public final void run() {
	String str = CommonUtil.postWithSign(url, params);
	if(str!=null&&!"".equals(str)) {
		try{
			JSONObject json = new JSONObject(str);
			String code = json.getString("code");
			if("1000".equals(code)) {
				if(json.has("info")) {
					JSONObject user = new JSONObject(json.getString("info"));
					// Missing fields fall back to "0" for the user id and to "" for the others.
					String userid = CommonUtil.getJsonString(user, "userid", "0");
					String pwd = CommonUtil.getJsonString(user, "encryptedPassword", "");
					String name = CommonUtil.getJsonString(user, "name", "");
					String sessionKey = CommonUtil.getJsonString(user, "sessionKey", "");
					//保存用户登录信息
					XmppService.userId=userid;
					XmppService.password=pwd;
					XmppService.userName=name;
					XmppService.sessionKey=sessionKey;
					// The statics are assigned before message 8 and loginXmpp run, so code
					// triggered by either can read them.
					activity.handler.sendEmptyMessage(8);
					//先登录Xmpp
					YanYiBarActivity.loginXmpp(activity, userid, pwd, name);
				}
			} 
		}catch(Exception e){
		}
	} 
}

}
