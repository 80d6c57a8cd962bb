/*
 * Lists money log entries as a remark, a signed amount and a short time label. appendLogs adds a
 * page at the end and setLogs replaces everything. getView turns each entry's time string into a
 * clock time for today, a word for yesterday or the day before, or month/day for anything older.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.bean.MoneyLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MoneyLogAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<MoneyLog> logs;
	SimpleDateFormat sdf;
	
	public MoneyLogAdapter(Context context) {
		this.logs = new ArrayList<MoneyLog>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.sdf = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	public void appendLogs(List<MoneyLog> list) {
		this.logs.addAll(list);
	}
	
	public void setLogs(List<MoneyLog> list) {
		this.logs.clear();
		this.logs.addAll(list);
	}
	
	public int getCount() {
		return this.logs.size();
	}
	
	public Object getItem(int position) {
		return this.logs.get(position);
	}
	
	public long getItemId(int position) {
		return (long) position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneyLogAdapter.MoneyLogViewHolder holder;
		// A reused view is taken only when it carries a tag; otherwise a new row is inflated.
		if (convertView != null && convertView.getTag() != null) {
			holder = (MoneyLogAdapter.MoneyLogViewHolder) convertView.getTag();
		} else {
			holder = new MoneyLogAdapter.MoneyLogViewHolder();
			convertView = this.inflater.inflate(R.layout.more_money_log_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.logname_text);
			holder.numText = (TextView) convertView
					.findViewById(R.id.lognum_text);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.log_time);
			convertView.setTag(holder);
		}

		MoneyLog log = (MoneyLog) this.logs.get(position);
		holder.nameText.setText(log.getRemarks());
		String num = log.getAmount();
		// A missing or empty amount counts as "0". A non-integer value makes parseInt throw.
		if (num == null || "".equals(num)) {
			num = "0";
		}

		// Positive amounts get a leading plus: "15" shows as "+15", while "-3" and "0" show as
		// given.
		if (Integer.parseInt(num) > 0) {
			holder.numText.setText("+" + num);
		} else {
			holder.numText.setText(num);
		}

		// Expected format: yyyy-MM-dd HH:mm:ss
		String time = log.getTime();
		String datePart = "";
		String month = "";
		String clock = "";
		String day = "";
		// The substrings are fixed offsets into that format: 11-16 gives HH:mm, 0-10 the date, 5-7
		// the month and 8-10 the day. A shorter string leaves every part empty, so no date matches
		// and the label is just "/".
		if (time.length() >= 19) {
			clock = time.substring(11, 16);
			datePart = time.substring(0, 10);
			month = time.substring(5, 7);
			day = time.substring(8, 10);
		}

		// Today's date is formatted in the same yyyy-MM-dd way, so the two can be compared as
		// strings.
		Calendar calendar = Calendar.getInstance();
		String compareDate = this.sdf.format(calendar.getTime());
		if (datePart.equals(compareDate)) {
			holder.timeText.setText(clock);
		} else {
			// Field 6 is Calendar.DAY_OF_YEAR. Stepping back one day at a time also handles month
			// and year boundaries.
			calendar.add(6, -1);
			compareDate = this.sdf.format(calendar.getTime());
			if (datePart.equals(compareDate)) {
				holder.timeText.setText("昨天");
			} else {
				calendar.add(6, -1);
				compareDate = this.sdf.format(calendar.getTime());
				if (datePart.equals(compareDate)) {
					holder.timeText.setText("前天");
				} else {
					holder.timeText
							.setText(month + "/" + day);
				}
			}
		}

		return convertView;
	}
	
	private final class MoneyLogViewHolder {
		private TextView nameText;
		private TextView numText;
		private TextView timeText;
		
		private MoneyLogViewHolder() {
		}
	}
}
