// Stand-in for PLA_AdapterView of the PinterestLikeAdapterView library (com.huewu.pla), which no
// registry serves: the item-click callback under the library's names (setOnItemClickListener,
// OnItemClickListener.onItemClick). The stand-in's callback takes (view, position), as the app's
// listeners do, where the library's takes (parent, view, position, id).
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public abstract class PLA_AdapterView extends ListView {

	/** 列表项点击回调: view 是被点的项, position 含列表头的个数 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	OnItemClickListener itemClickListener;

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/** 把第 index 项的点击交给回调 */
	protected void itemClicked(View view, int index) {
		if (itemClickListener != null)
			itemClickListener.onItemClick(view, index + getHeaderViewsCount());
	}
}
