/*
 * Adapter for a location picker. Row 0 is the fixed "不显示位置" entry and row n shows addresses[n-1],
 * which is why getCount is the address count plus one. A row is marked selected when its text
 * equals currAddress, so passing that same text as currAddress highlights row 0.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.bean.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在位置列表：第 0 行“不显示位置”，其后每行一个地址（getItem 按地址下标取）
 */
public final class AddressAdapter2 extends BaseAdapter {
	Context context;
	String currAddress;
	List<Address> addresses = new ArrayList<Address>();

	public AddressAdapter2(Context context, String currAddress) {
		this.context = context;
		this.currAddress = currAddress;
	}

	/**
	 * This copies into the adapter's own list, so later changes to the caller's list have no
	 * effect, and null just clears the list. It does not call notifyDataSetChanged, so the caller
	 * must.
	 */
	public final void setData(List<Address> addresses) {
		this.addresses.clear();
		if (addresses != null) {
			this.addresses.addAll(addresses);
		}
	}

	@Override
	public final int getCount() {
		// With no addresses there is still one row, the no-location entry.
		return addresses.size() + 1;
	}

	@Override
	public final Object getItem(int index) {
		return addresses.get(index);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.at_position_item, null);
		}
		TextView addressText = (TextView) convertView.findViewById(R.id.address_text);
		String address = position == 0 ? "不显示位置" : addresses.get(position - 1).getAddress();
		addressText.setText(address);
		// 当前选中的位置高亮
		addressText.setSelected(address != null && address.equals(currAddress));
		return convertView;
	}
}
