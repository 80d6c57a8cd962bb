/*
 * Opens a room's screen when its cover is tapped, after logging a StatService "intoYanyi" event
 * with type "2". The room is the YanYi that YanYiAdapter stored on the view's tag. Its state and
 * UserUtil.loginType choose the activity, and the room id always goes along as the "id" extra.
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.YanYiBarActivity;
import com.gz.badian.activity.YanYiBarActivity2;
import com.gz.badian.bean.YanYi;
import com.gz.badian.util.UserUtil;
import com.tencent.stat.StatService;

import java.util.Properties;

final class YanYiClickListener implements View.OnClickListener {
	final YanYiAdapter owner;
	
	YanYiClickListener(YanYiAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		Properties prop = new Properties();
		prop.setProperty("type", "2");
		StatService.trackCustomKVEvent(owner.context, "intoYanyi", prop);
		
		YanYi bar = (YanYi) v.getTag();
		Intent intent = null;
		// State "1" with a login type other than "1" opens YanYiBarActivity2. With login type "1"
		// it opens YanYiBarActivity with playstate "1". Any other state opens YanYiBarActivity
		// without playstate.
		if("1".equals(bar.getState())){
			if(!"1".equals(UserUtil.loginType)){
				intent = new Intent(owner.context, YanYiBarActivity2.class);
			}else{
				intent = new Intent(owner.context, YanYiBarActivity.class);
				intent.putExtra("playstate", "1");
			}
		}else{
			intent = new Intent(owner.context, YanYiBarActivity.class);
		}
		
		// Added after the branch, so every target activity gets the room id.
		intent.putExtra("id", bar.getId());
		// Lets startActivity work when owner.context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}
}
