/*
 * Returns the tapped address to the caller of AtPositionActivity with result code 30, then
 * finishes the activity. The Intent carries currAddress, addressType and addressRoomid extras.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.bean.Address;

	final class AddressItemClickListener implements AdapterView.OnItemClickListener {
		

		AddressItemClickListener(AtPositionActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
			String currAddress = "-1";
			String addType = "0";
			String addRoomid = "0";
			// List row 0 has no adapter item and keeps the defaults "-1", "0", "0". Later rows are
			// offset by one, so row 3 reads adapter item 2.
			if(index>0){
				Address add = (Address)activity.positionAdapter.getItem(index - 1);
				currAddress = add.getAddress();
				addType = add.getType();
				addRoomid = add.getRoomId();
			}
			Intent intent = new Intent(activity, AddDynActivity.class);
			intent.putExtra("currAddress", currAddress);
			intent.putExtra("addressType", addType);
			intent.putExtra("addressRoomid", addRoomid);
			activity.setResult(30, intent);
			activity.finish();
		}
		
		final AtPositionActivity activity;
	}
