/*
 * Item click handler that takes a list stored on the clicked view under tag key R.string.tag and
 * opens a photo pager over it at the clicked position.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.R;
import com.gz.badian.uitl.pop.PhotoDialog;

import java.util.List;

final class GiftCountItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final YanYiBarActivity activity;

	GiftCountItemClickListener2(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// The list comes from the item view's tag rather than from the adapter, so whatever set that
	// tag decides what the pager shows.
	List counts = (List)view.getTag(R.string.tag);
	new PhotoDialog(activity).showPhotoPager(counts, position) ;
}

}
