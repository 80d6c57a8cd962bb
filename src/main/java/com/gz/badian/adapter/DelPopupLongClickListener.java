/*
 * Long-click handler for a row. It stores the item id in the popup's delete button tag and the row
 * position under the tag key, so the button's click handler can tell which item to remove. It then
 * shows the popup centred over the pressed view, and returning true consumes the press so no click
 * follows.
 */
package com.gz.badian.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.gz.badian.R;

/**
 * 长按一行：删除按钮的tag放id，R.string.tag放行号，弹出删除窗口
 */
final class DelPopupLongClickListener implements View.OnLongClickListener {
	private final PopupWindow popup;
	private final String id;
	private final int position;

	DelPopupLongClickListener(PopupWindow popup, String id, int position) {
		this.popup = popup;
		this.id = id;
		this.position = position;
	}

	public final boolean onLongClick(View v) {
		View delete = popup.getContentView().findViewById(R.id.delete_btn);
		delete.setTag(id);
		delete.setTag(R.string.tag, position);
		popup.showAtLocation(v, Gravity.CENTER, 0, 0);
		return true;
	}
}
