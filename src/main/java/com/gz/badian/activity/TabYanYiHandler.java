/*
 * Puts a list of YanYi items sent as message 0 into the fragment's adapter and redraws the list;
 * other codes are ignored.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

import com.gz.badian.bean.YanYi;

import java.util.List;

final class TabYanYiHandler extends Handler {
	final TabYanYiFm fragment;
	TabYanYiHandler(TabYanYiFm fm) {
		this.fragment = fm;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			// TabYanYiLoadLocalTask sends this message with its list in msg.obj.
			@SuppressWarnings("unchecked")
            List<YanYi> list = (List<YanYi>) msg.obj;
            this.fragment.adapter.setItems(list);
            this.fragment.adapter.notifyDataSetChanged();
		}
	}
}
