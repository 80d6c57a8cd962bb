/*
 * Shows album images in a grid with a check box per cell. Image and check box clicks go to two
 * listener objects that receive this adapter, the cell's holder and the item. selectedCount and
 * selectedMap are package-visible, so code in the same package, such as those listeners, can reach
 * them.
 */
package com.gz.badian.pic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.gz.badian.R;

/**
 * 可多选的图片网格；选中数经handler消息1报告，超出上限发消息0
 * @Description: MoreUserPicNewActivity、MoreUserPicNew3Activity中使用
 */
public class ImageGridAdapter2 extends BaseAdapter {
	private List<ImageItem> images;
	private LayoutInflater inflater;
	final Handler handler;
	int selectedCount = 0;
	/** 选中图片的路径 */
	Map<String, String> selectedMap = new HashMap<String, String>();

	public ImageGridAdapter2(Context context, List<ImageItem> images, Handler handler) {
		this.images = images;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
		ImageGridViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sel_img_item, null);
			holder = new ImageGridViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			// The holder is stored in the tag, so recycled cells skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}
		ImageItem item = images.get(position);
		holder.image.setImageBitmap(AlbumHelper.thumbnail(item.thumbnailPath));
		// The check state comes from item.selected on each bind, so a recycled cell does not keep
		// the previous item's check.
		holder.checkBox.setChecked(item.selected);
		// New listeners are set on each bind, so clicks act on the item now shown and not on the
		// one the recycled view first held.
		holder.image.setOnClickListener(new ImageItemToggleListener(this, holder, item));
		holder.checkBox.setOnClickListener(new ImageItemCheckListener(this, holder, item));
		return convertView;
	}

	final class ImageGridViewHolder {
		ImageView image;
		CheckBox checkBox;
	}
}
