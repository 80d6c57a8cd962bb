/*
 * Opens a PhotoDialog over the adapter's activity, paging through the adapter's images and
 * starting at the position captured when this listener was made.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.uitl.pop.PhotoDialog;

final class ItemPopupClickListener implements View.OnClickListener{
	final YanYiBaDian2Activity.ImagePagerAdapter holder;
	private final int position;
	
	ItemPopupClickListener(YanYiBaDian2Activity.ImagePagerAdapter hold, int p){
		holder = hold;
		position = p;
	}
	
	@Override
	public final void onClick(View v) {
		//点击图片时显示大图
		PhotoDialog dialog = new PhotoDialog(holder.activity);
		dialog.showPhotoPager(holder.images, position);
	}

}
