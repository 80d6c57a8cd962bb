/*
 * Opens a PhotoDialog over the captured list, starting at the tapped item.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.uitl.pop.PhotoDialog;

import java.util.List;

final class PopupItemClickListener implements AdapterView.OnItemClickListener{
	final YanYiBaDian2Activity activity;
	private final List list;

	PopupItemClickListener(YanYiBaDian2Activity act, List l){
		activity = act;
		list = l;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//点击图片时显示大图
		PhotoDialog dialog = new PhotoDialog(activity);
		// The AdapterView position is used directly as the list index, so the list must hold the
		// adapter's items in the same order.
		dialog.showPhotoPager(list, position);
	}

}
