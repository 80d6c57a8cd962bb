/*
 * Lists image albums from the AlbumHelper singleton in a grid, with item clicks, back and close
 * handled by listener classes. When the screen started with request code 14 ends with result 15 or
 * 16, this activity passes 12 or 13 to its own caller and closes. MoreUserPicNewActivity finishes
 * on 13, and on 12 it also reports 11 when its type is "3".
 */
package com.gz.badian.pic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.gz.badian.R;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;

import java.util.List;

public class MoreUserPicNew2Activity extends FragmentActivity {
	// 显示手机里的所有图片的列表控件
	GridView gridView;
	// 自定义的adapter
	MoreUserPicAdapter adapter;
	ImageLoader imageLoader;
	// 获取图库的帮助类
	AlbumHelper albumHelper;
	List<ImageBucket> imageBuckets;
	String type;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 15 maps to 12 and 16 maps to 13. Any other result under request 14 leaves this
		// screen open.
		if (requestCode == 14 && resultCode == 15) {
			setResult(12, new Intent(this,
					MoreUserPicNewActivity.class));
			finish();
		} else if (requestCode == 14
				&& resultCode == 16) {
			setResult(13, new Intent(this,
					MoreUserPicNewActivity.class));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sel_img2);
		albumHelper = AlbumHelper.getInstance();
		albumHelper.init(getApplicationContext());
		type = getIntent().getStringExtra("type");
		imageBuckets = albumHelper.getImageBuckets();
		gridView = (GridView) findViewById(R.id.gridview);
		imageLoader = new ImageLoader(this, CommonUtil.getScreenWidth(this) / 4);
		adapter = new MoreUserPicAdapter(this, imageBuckets, imageLoader);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MoreUserPicNew2ItemClickListener(
				this));

		findViewById(R.id.return_last).setOnClickListener(
				new MoreUserPicNew2BackListener(this));

		findViewById(R.id.return_last_close).setOnClickListener(
				new MoreUserPicNew2DoneListener(this));
	}
}
