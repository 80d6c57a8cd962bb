package com.gz.badian.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.bean.CoinPrice;

/**
 * 金币价格列表：每格显示金币数和价格
 */
public class CoinPriceAdapter extends BaseAdapter {
	private List<CoinPrice> list = new ArrayList<CoinPrice>();
	private LayoutInflater inflater;
	/** 用户金币文字 */
	TextView coinText;

	public CoinPriceAdapter(Context context, TextView coinText) {
		inflater = LayoutInflater.from(context);
		this.coinText = coinText;
	}

	public final void setList(List<CoinPrice> list) {
		this.list = list == null ? new ArrayList<CoinPrice>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_coinprice_item, null);
		}
		CoinPrice price = list.get(position);
		((TextView) convertView.findViewById(R.id.goldcount_text)).setText(price.getChange() + "金币");
		((TextView) convertView.findViewById(R.id.goldprice_text)).setText("￥" + price.getPrice());
		return convertView;
	}
}
