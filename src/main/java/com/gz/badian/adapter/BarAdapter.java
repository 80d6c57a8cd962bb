/*
 * Adapter for bar rows. Each row shows the bar's name, address, average price, distance and a
 * cover loaded by the given ImageLoader, and stores its Bar under the tag key for click listeners
 * such as CollectItemClickListener. When a delete PopupWindow is supplied, each row also gets a
 * DelPopupLongClickListener holding the bar id and row index. removeItem refreshes the list
 * itself; setItems and addItems do not notify.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.bean.Bar;
import com.gz.badian.img.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒吧列表适配器。行的R.string.tag存放Bar；带删除窗口时长按一行弹出删除（收藏列表）
 */
public final class BarAdapter extends BaseAdapter {
	Context context;
	ImageLoader imageLoader;
	LayoutInflater inflater;
	int itemWidth;
	PopupWindow delPopup;
	private List<Bar> bars = new ArrayList<Bar>();

	public BarAdapter(Context context, ImageLoader imageLoader, int itemWidth) {
		this(context, imageLoader, itemWidth, null);
	}

	public BarAdapter(Context context, ImageLoader imageLoader, int itemWidth, PopupWindow delPopup) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.itemWidth = itemWidth;
		this.delPopup = delPopup;
		this.inflater = LayoutInflater.from(context);
	}

	public final void setItems(List<Bar> list) {
		bars.clear();
		// A null list throws NullPointerException after the clear has already run, leaving the
		// adapter empty.
		bars.addAll(list);
	}

	public final void addItems(List<Bar> list) {
		bars.addAll(list);
	}

	public final void removeItem(int position) {
		// Out-of-range positions, such as a stale index after the list shrank, are ignored without
		// refreshing.
		if (position >= 0 && position < bars.size()) {
			bars.remove(position);
			notifyDataSetChanged();
		}
	}

	public final int getCount() {
		return bars.size();
	}

	public final Object getItem(int position) {
		return bars.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bar_item, null);
		}
		Bar bar = bars.get(position);
		ImageView img = (ImageView) convertView.findViewById(R.id.bar_img);
		((TextView) convertView.findViewById(R.id.bar_name)).setText(bar.getName());
		((TextView) convertView.findViewById(R.id.bar_address)).setText(bar.getAddress());
		((TextView) convertView.findViewById(R.id.bar_avgprice)).setText("人均￥" + bar.getAvgPrice());
		((TextView) convertView.findViewById(R.id.bar_juli)).setText(bar.getDistance());
		imageLoader.displayImage(bar.getCoverUrl(), img);
		// The tag is set on every bind, recycled rows included, so it always matches the bar now
		// shown.
		convertView.setTag(R.string.tag, bar);
		// delPopup is fixed per adapter, so either every row gets a long-click listener or none
		// does. It is replaced on each bind so the captured position matches the row.
		if (delPopup != null) {
			convertView.setOnLongClickListener(new DelPopupLongClickListener(delPopup, bar.getId(), position));
		}
		return convertView;
	}
}
