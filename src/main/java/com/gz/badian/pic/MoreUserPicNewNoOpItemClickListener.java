/*
 * Album list click listener whose onItemClick has an empty body, so tapping an entry changes
 * nothing and opens no screen.
 */
package com.gz.badian.pic;

import android.view.View;
import android.widget.AdapterView;

/**
 * 相册列表的点击事件，不做任何处理
 * @Description: MoreUserPicNewActivity中使用
 */
final class MoreUserPicNewNoOpItemClickListener implements AdapterView.OnItemClickListener {
	final MoreUserPicNewActivity activity;
	
	MoreUserPicNewNoOpItemClickListener(MoreUserPicNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
