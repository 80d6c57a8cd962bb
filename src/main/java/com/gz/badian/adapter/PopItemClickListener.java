/*
 * Shows a post's images in a PhotoDialog pager, starting at the tapped cell's position. The
 * owner's context is cast to Activity, so it must be one.
 */
package com.gz.badian.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.bean.Image;
import com.gz.badian.uitl.pop.PhotoDialog;

import java.util.List;

/**
 * 点击说说图片：大图浏览
 */
final class PopItemClickListener implements AdapterView.OnItemClickListener {
	final DynAdapter owner;
	private final List<Image> images;

	PopItemClickListener(DynAdapter owner, List<Image> images) {
		this.owner = owner;
		this.images = images;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new PhotoDialog((Activity) owner.context).showPhotoPager(images, position);
	}
}
