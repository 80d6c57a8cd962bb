/*
 * Opens a PhotoDialog pager when a grid item is tapped, reading the full image list from the
 * clicked view's tag and starting at the tapped position.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.R;
import com.gz.badian.bean.Image;

import java.util.List;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final BarInfoPopup owner;
	
	PhotoItemClickListener(BarInfoPopup controller) {
		this.owner = controller;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Each item view must carry the image list under R.string.tag for the pager to have
		// anything to show.
		List<Image> images = (List<Image>) view.getTag(R.string.tag);
		PhotoDialog dialog = new PhotoDialog(owner.activity);
		dialog.showPhotoPager(images, position);
	}
}
