/*
 * Opens UserInfoActivity for the user stored on a clicked item of the staggered grid.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.huewu.pla.lib.internal.PLA_AdapterView;

final class TabYanYiUserClickListener implements PLA_AdapterView.OnItemClickListener {
	final TabYanYiFm3 fragment;

	TabYanYiUserClickListener(TabYanYiFm3 fm) {
		this.fragment = fm;
	}

	@Override
	public final void onItemClick(View view, int position) {
		// Each item view must carry a User under the R.string.tag key. That user's id is passed to
		// UserInfoActivity as the "queryid" extra.
		User user = (User) view.getTag(R.string.tag);
		Intent intent = new Intent(this.fragment.activity,
				UserInfoActivity.class);
		intent.putExtra("queryid", user.getUserId());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.fragment.activity.startActivity(intent);
	}

}
