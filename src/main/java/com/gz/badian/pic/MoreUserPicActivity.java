/*
 * Lists the device's image albums in a grid, using buckets from the AlbumHelper singleton, which
 * is initialised with the application context before being queried. Item clicks and the back
 * button go to listener classes. When a screen started with request code 101 returns data, its
 * "path" extra is passed to this activity's caller as result 101 and this screen closes.
 */
package com.gz.badian.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.gz.badian.R;
import com.gz.badian.activity.AddDynActivity;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;

import java.util.List;

public class MoreUserPicActivity extends FragmentActivity {
	// 显示手机里的所有图片的列表控件
	GridView gridView;

	// 自定义的adapter
	MoreUserPicAdapter adapter;
	// 获取图库的帮助类
	AlbumHelper albumHelper;
	// 图片的加载
	ImageLoader imageLoader;
	List<ImageBucket> imageBuckets;
	String type;
	public static Activity instance = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked: any returned data under request 101 forwards the path.
		if (requestCode == 101 && data != null) {
			Intent intent = new Intent(this, AddDynActivity.class);
			intent.putExtra("path", data.getStringExtra("path"));
			setResult(101, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_myinfo_photo_pic);
		instance = this;
		// init must run before getImageBuckets, and it receives the application context rather
		// than the activity.
		albumHelper = AlbumHelper.getInstance();
		albumHelper.init(getApplicationContext());
		type = getIntent().getStringExtra("type");
		imageBuckets = albumHelper.getImageBuckets();
		gridView = (GridView) findViewById(R.id.gridview);
		imageLoader = new ImageLoader(this, CommonUtil.getScreenWidth(this) / 4);
		adapter = new MoreUserPicAdapter(this, imageBuckets, imageLoader);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MoreUserPicItemClickListener(this));

		findViewById(R.id.return_last).setOnClickListener(
				new MoreUserPicBackListener(this));
	}
}
