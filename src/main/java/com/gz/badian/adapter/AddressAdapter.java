/*
 * Shows a list of Address objects as one text row each, displaying the city. setAddresses copies
 * the caller's list into the adapter's own list, and getView recycles rows through a ViewHolder
 * stored as the row's tag. The showDrawables flag, fixed at construction, decides whether each
 * row's compound drawables are stripped.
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

public final class AddressAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<Address> addresses;
	private boolean showDrawables;

	public AddressAdapter(Context context, boolean showDrawables) {
		addresses = new ArrayList<Address>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.showDrawables = showDrawables;
	}

	/**
	 * The caller's list is copied, so later changes to it don't reach the adapter. Nothing is
	 * notified here, so the caller must refresh the view afterwards.
	 */
	public final void setAddresses(List<Address> addresses) {
		this.addresses.clear();
		this.addresses.addAll(addresses);
	}

	@Override
	public final int getCount() {
		return addresses.size();
	}

	@Override
	public final Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.more_myinfo_address_item,
					null);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.address_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This path only clears drawables. With showDrawables true, whatever drawables the layout
		// defines are kept.
		if (!showDrawables) {
			holder.addressText.setCompoundDrawables(null, null, null, null);
		}
		Address address = addresses.get(position);
		holder.addressText.setText(address.getCity());
		// The Address itself rides on the text view's tag, so a click handler can read it back
		// from the view.
		holder.addressText.setTag(address);
		return convertView;
	}

	private final class ViewHolder {
		TextView addressText;
	}
}
