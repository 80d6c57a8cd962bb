/*
 * Shows a list of strings, one per row, and reuses row views through a holder. setZodiacs copies
 * the entries into the adapter's own list without notifying the list view.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gz.badian.R;

import java.util.ArrayList;
import java.util.List;

public class XingZuoAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<String> zodiacs;
	
	public XingZuoAdapter(Context context) {
		this.zodiacs = new ArrayList<String>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setZodiacs(List<String> list) {
		this.zodiacs.clear();
		this.zodiacs.addAll(list);
	}
	
	public int getCount() {
		return this.zodiacs.size();
	}
	
	public Object getItem(int position) {
		return this.zodiacs.get(position);
	}
	
	public long getItemId(int position) {
		return (long) position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		XingZuoAdapter.XingZuoViewHolder holder;
		// A null convertView means there is no row to reuse; otherwise its plain tag is expected
		// to hold a XingZuoViewHolder.
		if (convertView == null) {
			holder = new XingZuoAdapter.XingZuoViewHolder();
			convertView = this.inflater.inflate(R.layout.more_myinfo_xingzuo_item, null);
			holder.zodiacText = (TextView) convertView
					.findViewById(R.id.xingzuo_text);
			convertView.setTag(holder);
		} else {
			holder = (XingZuoAdapter.XingZuoViewHolder) convertView.getTag();
		}

		String zodiac = (String) this.zodiacs.get(position);
		holder.zodiacText.setText(zodiac);
		// The string goes into the text view's own plain tag, not a keyed tag on the row as in the
		// other adapters here, so code must read it from zodiacText rather than from the row view.
		holder.zodiacText.setTag(zodiac);
		return convertView;
	}
	
	private final class XingZuoViewHolder {
		TextView zodiacText;
		
		private XingZuoViewHolder() {
		}
	}
}
