/*
 * Grid adapter that shows each Image as a CENTER_CROP ImageView of the width and height given at
 * construction, loading its URL through the given ImageLoader. Every cell carries the whole image
 * list in its tag, so a click handler can read the full set, not just one picture.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gz.badian.R;
import com.gz.badian.bean.Image;
import com.gz.badian.img.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒吧图片列表：每格一张图片，格子带上整个图片列表(R.string.tag)供大图浏览
 */
public final class BarImageAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	private int width, height;
	private List<Image> images = new ArrayList<Image>();

	public BarImageAdapter(Context context, ImageLoader imageLoader, int width, int height) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.width = width;
		this.height = height;
	}

	public final void setImages(List<Image> images) {
		// This copies into the adapter's own list and then notifies, so a null argument shows an
		// empty grid.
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
		// Recycled views are reused as they are. Layout params and scale type are set only on
		// creation because width and height never change.
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(width, height));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// The tag is the adapter's own list object, which setImages clears and refills, so it
		// always reflects the latest images.
		view.setTag(R.string.tag, images);
		imageLoader.displayImage(images.get(position).getUrl(), view);
		return view;
	}
}
