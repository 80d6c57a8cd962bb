/*
 * Shows the images passed in the intent's "imagelist" extra in a grid. Thumbnails load through an
 * ImageLoader sized to a quarter of the screen width. Item clicks and the back button are handled
 * by listener classes that receive this activity.
 */
package com.gz.badian.pic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.gz.badian.R;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;

import java.util.List;

public class ImageGridActivity extends FragmentActivity {
	// 显示手机里的所有图片的列表控件
	GridView gridView;
	List<ImageItem> images;
	/**
	 * Set in onCreate so other classes can reach the most recently created instance. Each new
	 * creation overwrites it.
	 */
	public static Activity instance = null;
	// 自定义的适配器
	ImageGridAdapter adapter;
	ImageLoader imageLoader;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_myinfo_photo_pic2);
		instance = this;
		type = getIntent().getStringExtra("type");

		// 获取图片列表
		images = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");

		gridView = (GridView) findViewById(R.id.gridview);
		imageLoader = new ImageLoader(this, CommonUtil.getScreenWidth(this) / 4);
		adapter = new ImageGridAdapter(this, images, imageLoader);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ImageGridItemClickListener(this));

		findViewById(R.id.return_last).setOnClickListener(
				new ImageGridBackListener(this));
	}
}
