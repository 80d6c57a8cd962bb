/*
 * Shows a list of album images as grid cells, each with a small bitmap decoded from its thumbnail
 * path.
 */
package com.gz.badian.pic;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gz.badian.R;
import com.gz.badian.img.ImageLoader;

/**
 * 相册中的图片网格
 * @Description: ImageGridActivity中使用
 */
public class ImageGridAdapter extends BaseAdapter {
	private List<ImageItem> images;
	private LayoutInflater inflater;
	ImageLoader imageLoader;

	public ImageGridAdapter(Context context, List<ImageItem> images, ImageLoader imageLoader) {
		this.images = images;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid instead of failing.
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when no recycled one is given. The image is decoded on the
		// calling thread and set on every bind, so a recycled cell never shows its previous
		// picture.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_myinfo_photo_pic2_item, null);
		}
		((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(AlbumHelper.thumbnail(images.get(position).thumbnailPath));
		return convertView;
	}
}
