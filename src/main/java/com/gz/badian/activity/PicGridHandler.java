/*
 * Refresh handler for the picture grid. Code 1 redraws the activity's imageAdapter. Code 2 also
 * redraws it and, once Bimp.pathList is empty, updates the grid visibility and submit state.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

import com.gz.badian.pic.Bimp;

final class PicGridHandler extends Handler {
	PicGridHandler(AddDynActivity.ImageGridAdapter imageGridAdapter) {
		super();
		this.picGrid = imageGridAdapter;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			picGrid.activity.imageAdapter.notifyDataSetChanged();
			break;
		// RemovePicClickListener sends this code. The visibility and submit updates run only after
		// the last picture is gone.
		case 2:
			picGrid.activity.imageAdapter.notifyDataSetChanged();
			if(Bimp.pathList.size() == 0){
				picGrid.activity.updateGridVisibility();
				picGrid.activity.updateSubmitState();
			}
			break;
		}
		super.handleMessage(message);
	}

	final AddDynActivity.ImageGridAdapter picGrid;
}
