/*
 * Opens the photo viewer over every image in the pager's adapter, starting at the tapped page;
 * position 2 opens on the third image.
 */
package com.gz.badian.uitl.pop;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
	
	final UserInfoPopup.ImagePagerAdapter adapter;
	private final int position;
	
	ImageClickListener(UserInfoPopup.ImagePagerAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override		
	public void onClick(View view) {
		PhotoDialog photoDialog = new PhotoDialog(adapter.owner.activity);
		photoDialog.showPhotoPager(adapter.images, position);
	}
	
}
