/*
 * Removes the picture at this listener's fixed position from Bimp's lists, decrements
 * selectedCount, and sends message 2 to the grid's refreshHandler.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.pic.Bimp;

final class RemovePicClickListener implements View.OnClickListener {
	RemovePicClickListener(AddDynActivity.ImageGridAdapter imageGridAdapter, int i) {
		super();
		this.position = i;
		this.picGrid = imageGridAdapter;	
	}
	
	
	private final int position;
	@Override
	public final void onClick(View arg) {
		// Both lists lose the same index, so path i keeps matching bitmap i.
		Bimp.bitmapList.remove(position);
		Bimp.pathList.remove(position);
		Bimp.selectedCount--;
		picGrid.refreshHandler.sendEmptyMessage(2);
	}
	
	final AddDynActivity.ImageGridAdapter picGrid;
}
