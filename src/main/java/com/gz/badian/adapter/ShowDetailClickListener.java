/*
 * On each click, forwards the prepared item map to the owner's handler as the obj of message what
 * 1; the handler acts on it.
 */
package com.gz.badian.adapter;

import android.view.View;

import java.util.Map;

/**
 * 播放语音：把 {imageview, audiourl} 以消息 1 交给页面
 */
final class ShowDetailClickListener implements View.OnClickListener {
	final DynAdapter owner;
	private final Map item;

	ShowDetailClickListener(DynAdapter owner, Map item) {
		this.owner = owner;
		this.item = item;
	}

	public final void onClick(View v) {
		owner.handler.sendMessage(owner.handler.obtainMessage(1, item));
	}
}
