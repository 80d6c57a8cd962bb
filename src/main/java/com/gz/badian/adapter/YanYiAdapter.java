/*
 * Lists rooms as cover images with names, sizing each cover from the width passed in. Each room
 * object rides on its image view's tag. Every bind attaches a new YanYiClickListener, which reads
 * that tag back to pick and open the room screen. The image loader comes from the caller rather
 * than from a shared static one.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.bean.YanYi;
import com.gz.badian.img.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class YanYiAdapter extends BaseAdapter {
	
	private List<YanYi> items = new ArrayList<YanYi>();
	LayoutInflater inflater;
	Context context;
	ImageLoader imageLoader;
	/**
	 * Base width the cover size is derived from in getView.
	 */
	int itemWidth;
	
	public YanYiAdapter(Context context, ImageLoader imageLoader, int itemWidth){
		this.context = context;
		this.imageLoader = imageLoader;
		this.itemWidth = itemWidth;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Replaces the contents with a copy of the list and does not notify, so callers call
	 * notifyDataSetChanged.
	 */
	public final void setItems(List<YanYi> items){
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		YanYiViewHolder holder;
		if(convertView == null){
			holder = new YanYiViewHolder();
			convertView = inflater.inflate(R.layout.more_looklog_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.yanyi_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.yanyi_name);
			convertView.setTag(holder);
		}else{
			holder = (YanYiViewHolder) convertView.getTag();
		}
		
		// half the width, 16:9
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemWidth/2, itemWidth*9/32);
		holder.image.setLayoutParams(lp);
		
		YanYi yanyi = items.get(position);
		holder.nameText.setText(yanyi.getRoomName());
		// YanYiClickListener reads this tag, so it is set on every bind and a recycled row opens
		// the right room.
		holder.image.setTag(yanyi);
		
		holder.image.setOnClickListener(new YanYiClickListener(this));
		imageLoader.displayImage(yanyi.getCoverUrl(), holder.image);
		return convertView;
	}
	
	private final class YanYiViewHolder{
		ImageView image;
		TextView nameText;
	}

}
