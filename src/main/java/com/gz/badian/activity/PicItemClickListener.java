/*
 * On any tap of a grid cell, hides the keyboard, and opens a PhotoPopupWindow only for the add
 * slot.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.pic.Bimp;

final class PicItemClickListener implements View.OnClickListener {
	PicItemClickListener(AddDynActivity.ImageGridAdapter imageGridAdapter, int i) {
		super();
		position = i;
		picGrid = imageGridAdapter;
	}
	
	private final int position;
	@Override
	public final void onClick(View v) {
		picGrid.activity.imm.hideSoftInputFromWindow(picGrid.activity.contentEdit.getWindowToken(), 0);
		// The add slot is the cell right after the last bitmap; with 3 bitmaps it is position 3.
		// Once bitmapList.size() reaches maxSelectCount, the tap does nothing.
		if(position == Bimp.bitmapList.size() && Bimp.bitmapList.size() != Bimp.maxSelectCount){
			picGrid.activity.new PhotoPopupWindow(picGrid.activity, picGrid.activity.imageGrid);
		}
	}
	
	final AddDynActivity.ImageGridAdapter picGrid;
}
