/*
 * Supplies one row per ImageBucket for an album list: the bucket's name, its image count and, when
 * the bucket holds any image, a thumbnail decoded from the first image's thumbnail path. A row
 * layout is inflated only when the list passes in no recycled view; otherwise the passed view is
 * refilled.
 */
package com.gz.badian.pic;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.img.ImageLoader;

/**
 * 相册列表：封面、相册名和张数
 */
public class MoreUserPicAdapter extends BaseAdapter {
	private List<ImageBucket> buckets;
	private LayoutInflater inflater;
	ImageLoader imageLoader;

	public MoreUserPicAdapter(Context context, List<ImageBucket> buckets, ImageLoader imageLoader) {
		this.buckets = buckets;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null bucket list reads as an empty list. AdapterView only asks getItem and getView for
		// positions below this count, so those two need no null check of their own.
		return buckets == null ? 0 : buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so an id names a different bucket if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_myinfo_photo_pic_item, null);
		}
		ImageBucket bucket = buckets.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(bucket.bucketName);
		((TextView) convertView.findViewById(R.id.count)).setText(String.valueOf(bucket.count));
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(AlbumHelper.thumbnail(bucket.imageList.get(0).thumbnailPath));
		}
		return convertView;
	}
}
