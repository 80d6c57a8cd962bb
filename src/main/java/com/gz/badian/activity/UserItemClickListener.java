package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.tencent.stat.StatService;

// 查看用户详情
final class UserItemClickListener implements PLA_AdapterView.OnItemClickListener {
	
	final YanYiBaDian1Activity activity;
	UserItemClickListener(YanYiBaDian1Activity activity) {this.activity = activity;}
	
	/**
	 * The row tag holds its User. The user id is sent as queryid, and request code 9 matches the
	 * profile launch from chat.
	 */
	@Override
	public final void onItemClick(View view, int position) {
		StatService.trackCustomEvent(activity, "Action0018", "badian");
		User user = (User)view.getTag(R.string.tag);
		
		Intent intent = new Intent(activity, UserInfoActivity.class);
	    intent.putExtra("queryid", user.getUserId());
	    intent.putExtra("fromType", "1");	    
	    activity.startActivityForResult(intent, 9);
	}
}
