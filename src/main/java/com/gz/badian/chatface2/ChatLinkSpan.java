/*
 * Clickable span for chat text. In system mode (-1) a tap opens a login popup built from objects
 * in the data map. In any other mode a tap sends the tapped user's id and name to a Handler as
 * message 40. The same mode value also picks the link colour in updateDrawState.
 */
package com.gz.badian.chatface2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.bean.User;
import com.gz.badian.uitl.pop.LoginPopup;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.Map;

/**
 * 用户连接
 */
public final class ChatLinkSpan extends ClickableSpan {
	// 聊天内容mode=0,系统信息mode=-1
	int mode = -1 ;
	private Context context;
	private Map<String, Object> data;

	/**
	 * 连接
	 * 
	 * @param mode
	 * @param context
	 * @param data
	 */
	public ChatLinkSpan(int mode, Context context,
			Map<String, Object> data) {
		if (mode != -1) {
			this.mode = mode;
		}
		this.context = context;
		this.data = data;
	}

	@Override
	public final void onClick(View widget) {
		if(mode == -1 && data != null){
			TextView popline_text = (TextView) data.get("popline_text");
			Handler handler = (Handler) data.get("handler");
			// Unboxing needs data to hold Integer values under both keys, and the cast below needs
			// context to be an Activity; otherwise the tap throws.
			int loginsucc = (Integer) data.get("LOGIN_SUCCESS");
			int regsucc = (Integer) data.get("REG_SUCCESS");
			SsoHandler mSsoHandler = (SsoHandler) data.get("mSsoHandler");
			LoginPopup mLoginPopup = new LoginPopup((Activity)context, popline_text);
			mLoginPopup.setupHandler(handler, loginsucc, mSsoHandler);
			PopupWindow pw = mLoginPopup.createLoginPopup();
			pw.showAtLocation(
					popline_text, Gravity.BOTTOM, 0, 0);
		}else if(data != null){
			String userid = (String) data.get("queryid");
			String useravatar = (String) data.get("queryname");
			Handler handler = (Handler) data.get("handler");
			User queryUser = new User();
			queryUser.setUserId(userid);
			queryUser.setNickname(useravatar);
			// The Handler stored under "handler" must be non-null. The User built from queryid and
			// queryname travels as the message's obj.
			handler.sendMessage(handler.obtainMessage(
					40, queryUser));
		}
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		if(mode == -1){
			ds.setColor(ds.linkColor);
		}else if (mode == 1) {
			// Mode 1 gets its own colour; modes 0, 2 and any other value fall through to the last
			// branch.
			ds.setColor(Color.parseColor("#df22e1"));
		} else {
			ds.setColor(Color.parseColor("#5079b3"));
		}
		ds.setUnderlineText(false);
	}
}
