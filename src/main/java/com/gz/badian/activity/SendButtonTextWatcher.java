/*
 * Swaps the send button image as the input text changes, showing the send image when there is text
 * and the gift image when it is empty; nothing changes while the private chat is open.
 */
package com.gz.badian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.gz.badian.R;

// 发送按钮状态变化监听
final class SendButtonTextWatcher implements TextWatcher {
	
	final YanYiBaDian1Activity activity;
	SendButtonTextWatcher(YanYiBaDian1Activity activity) {this.activity = activity;}
	
	/**
	 * onTextChanged sets this before afterTextChanged runs, so afterTextChanged reads the current
	 * text.
	 */
	CharSequence text;
    @Override
    public final void afterTextChanged(Editable s) {
    	if (!activity.simiChatOpen) {
	        if (this.text.length() > 0)
	            activity.sendButton.setImageResource(R.drawable.chat_send_bg);
	        else activity.sendButton.setImageResource(R.drawable.yanyi_send_gift_bg);
    	}
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,int count) {
        this.text = s;
    }
}
