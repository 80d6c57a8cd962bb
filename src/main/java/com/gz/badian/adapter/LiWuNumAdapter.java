/*
 * Shows a list of strings, one per row, and reuses row views through a holder. setNumbers copies
 * the entries into the adapter's own list without notifying the list view. Each row view carries
 * its string under the R.string.tag key, so code that holds the view can read it back.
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

public class LiWuNumAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<String> numbers;
	
	public LiWuNumAdapter(Context context) {
		this.numbers = new ArrayList<String>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setNumbers(List<String> list) {
		this.numbers.clear();
		this.numbers.addAll(list);
	}
	
	public int getCount() {
		return this.numbers.size();
	}
	
	public Object getItem(int position) {
		return this.numbers.get(position);
	}
	
	public long getItemId(int position) {
		return (long) position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		LiWuNumAdapter.LiWuNumViewHolder holder;
		if (convertView == null) {
			holder = new LiWuNumAdapter.LiWuNumViewHolder();
			convertView = this.inflater.inflate(R.layout.yanyi_liwu_num_item, null);
			holder.numText = (TextView) convertView
					.findViewById(R.id.num_text);
			convertView.setTag(holder);
		} else {
			holder = (LiWuNumAdapter.LiWuNumViewHolder) convertView.getTag();
		}
		String number = (String) this.numbers.get(position);
		// The keyed tag sits beside the holder in the plain tag, so both survive reuse, and it is
		// reset on each call to the current row's string.
		convertView.setTag(R.string.tag, number);
		holder.numText.setText(number);
		return convertView;
	}
	
	private final class LiWuNumViewHolder {
		TextView numText;
		
		private LiWuNumViewHolder() {
		}
	}
}
