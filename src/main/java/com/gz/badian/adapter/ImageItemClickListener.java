/*
 * Opens a PhotoDialog pager over the ImagePagerAdapter's flat image list when a grid cell on one
 * pager page is tapped, starting at that cell's overall index.
 */
package com.gz.badian.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.uitl.pop.PhotoDialog;

final class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final ImagePagerAdapter owner;
	private final int pageIndex;

	ImageItemClickListener(ImagePagerAdapter owner, int pageIndex) {
		super();
		this.owner = owner;
		this.pageIndex = pageIndex;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoDialog photoDialog = new PhotoDialog((Activity) this.owner.context);
		// The index assumes every earlier page holds four images: cell 2 on page 1 opens image 1 *
		// 4 + 2 = 6.
		photoDialog.showPhotoPager(this.owner.images, this.pageIndex * 4 + position);
	}
}
