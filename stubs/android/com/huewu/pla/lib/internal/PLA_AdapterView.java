// Stand-in for PLA_AdapterView of the PinterestLikeAdapterView library (com.huewu.pla), which no
// registry serves: the item-click callback under the name the app calls it by (c.a(view, position)).
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public abstract class PLA_AdapterView extends ListView {

	/** 列表项点击回调: view 是被点的项, position 含列表头的个数 */
	public interface c {
		void a(View view, int position);
	}

	c itemClickListener;

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(c listener) {
		itemClickListener = listener;
	}

	/** 把第 index 项的点击交给回调 */
	protected void itemClicked(View view, int index) {
		if (itemClickListener != null)
			itemClickListener.a(view, index + getHeaderViewsCount());
	}
}
