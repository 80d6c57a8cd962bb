/*
 * Shows one page of gifts in a grid. Each cell gets the gift's icon, name and price, plus a
 * selection mark driven by the gift's own selected flag. Every cell is forced to the height passed
 * in. Each cell also carries its LiWu under the R.string.tag key, so a click handler can recover
 * the gift from the view alone.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.bean.LiWu;
import com.gz.badian.img.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class LiWuGridAdapter extends BaseAdapter {

	private List<LiWu> items = new ArrayList<LiWu>();
	LayoutInflater inflater;
	Context context;
	ImageLoader imageLoader;
	/**
	 * Height in pixels applied to every cell, supplied by whoever builds the grid.
	 */
	int itemHeight;
	
	public LiWuGridAdapter(Context context, int itemHeight){
		this.context = context;
		this.imageLoader = HomeTabActivity.smallImageLoader;
		this.inflater = LayoutInflater.from(context);
		this.itemHeight = itemHeight;
	}
	
	public final void setItems(List<LiWu> items){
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
		LiWuViewHolder holder;
		if(convertView == null){
			holder = new LiWuViewHolder();
			convertView = inflater.inflate(R.layout.yanyi_liwu_item_grid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.liwu_img);
			holder.selectedImg = (ImageView) convertView.findViewById(R.id.liwu_sel_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.liwu_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.liwu_price);
			convertView.setTag(holder);
		}else{
			holder = (LiWuViewHolder) convertView.getTag();
		}
		
		// Set on every bind, recycled cells included, so all cells keep the fixed height whatever
		// size the item layout asks for.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, itemHeight);
		convertView.setLayoutParams(lp);
		
		LiWu item = items.get(position);
		
		// Both branches set the visibility, so a recycled cell never keeps the previous gift's
		// mark.
		if(item.isSelected()){
			holder.selectedImg.setVisibility(View.VISIBLE);
		}else{
			holder.selectedImg.setVisibility(View.GONE);
		}
		
		// This keyed tag is separate from the holder stored by setTag(holder), so both live on the
		// same view. LiWuItemClickListener reads this one.
		convertView.setTag(R.string.tag, item);
		holder.nameText.setText(item.getName());
		// A price of 10 shows as "(10金)".
		holder.priceText.setText("("+item.getPrice()+"金)");
		imageLoader.displayIcon(item.getIcon(), holder.image);

		return convertView;
	}
	
	private final class LiWuViewHolder{
		ImageView image;
		ImageView selectedImg;
		TextView nameText;
		TextView priceText;
	}

}
