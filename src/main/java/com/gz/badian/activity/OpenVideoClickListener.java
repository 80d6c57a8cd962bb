/*
 * Opens DynVideoPlayActivity on the fixed file 8video.mp4 inside Constant.photoDirectory, passed
 * as the "path" extra.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.common.Constant;

import java.io.File;

final class OpenVideoClickListener implements View.OnClickListener {
	

	OpenVideoClickListener(AddDynActivity activity) {
		this.addDyn = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(addDyn, DynVideoPlayActivity.class);
		// String.valueOf turns a null directory into the text "null" rather than throwing.
		intent.putExtra("path", new StringBuilder(String.valueOf(Constant.photoDirectory)).append(File.separator).append("8video.mp4").toString());
		this.addDyn.startActivity(intent);
	}
	final AddDynActivity addDyn;
}
