/*
 * Grid adapter that shows a list of Image objects as CENTER_CROP cells of the width and height
 * given at construction. Images load through the shared HomeTabActivity.mediumImageLoader.
 * setImages copies the list and notifies, so a null argument yields an empty grid.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.bean.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片九宫格适配器（说说图片、个人相册），每格 width×height，图片地址取 Image.getUrl()
 */
public final class ImageGridAdapter extends BaseAdapter {
	Context context;
	int width;
	int height;
	List<Image> images = new ArrayList<Image>();

	public ImageGridAdapter(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	public final void setImages(List<Image> images) {
		this.images.clear();
		if (images != null) {
			this.images.addAll(images);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return images.size();
	}

	@Override
	public final Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells skip setup, because every cell shares the same size and scale type.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
		}
		// If the shared loader is null, the cell is returned with no load started.
		if (HomeTabActivity.mediumImageLoader != null) {
			HomeTabActivity.mediumImageLoader.displayImage(images.get(position).getUrl(), imageView);
		}
		return imageView;
	}
}
