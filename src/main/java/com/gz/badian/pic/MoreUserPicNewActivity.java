/*
 * Shows every image on the device, from AlbumHelper.getAllImages, in a selectable grid. The
 * submit, back and "more" buttons and item clicks are handled by listener classes. Upload and
 * clearing work as in MoreUserPicNew3Activity, using MoreUserPicNewUploadTask and
 * MoreUserPicNewClearTask. Results under request 12 close this screen: result 13 just finishes,
 * and result 12 also reports 11 to the caller when type is "3". When type is "2", finishing clears
 * the shared Bimp selection.
 */
package com.gz.badian.pic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.AddDynActivity;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreUserPicNewActivity extends FragmentActivity {
	// 显示手机里的所有图片的列表控件
	GridView gridView;
	// 完成按钮
	TextView submitButton;
	// 自定义的Adapter
	ImageGridAdapter2 adapter;
	// 获取图库的帮助类
	AlbumHelper albumHelper;
	List<ImageItem> imageItems;
	Handler handler = new MoreUserPicNewHandler(this);
	boolean canSubmit = true;
	AlertDialog dialog;
	String imageUrl;
	String width;
	String height;
	String type;

	/**
	 * userid is sent as the current user's id. A null or empty reply is ignored.
	 */
	public final void uploadImageUrl() {
		// Sends whatever imageUrl, width and height hold when called. These are empty strings if
		// uploadImages reset them and nothing has set them since.
		String url = Constant.loadUserImgUrl;
		Map<String, Object> msgMap = new HashMap<String, Object>();
		msgMap.put("userid", UserUtil.currentUser.getUserId());
		msgMap.put("img_url", imageUrl);
		msgMap.put("width", width);
		msgMap.put("height", height);
		String result = CommonUtil.postWithSign(url, msgMap);
		if (result != null && !"".equals(result)) {
			try {
				// Code "1000" triggers nothing, and JSON errors are ignored.
				String code = new JSONObject(result).getString("code");
				if ("1000".equals(code)) {
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * The result fields are reset before MoreUserPicNewUploadTask starts on a new thread.
	 */
	public final void uploadImages(List<String> pathList) {
		imageUrl = "";
		width = "";
		height = "";
		new Thread(new MoreUserPicNewUploadTask(this, pathList)).start();
	}

	/**
	 * Empties the static Bimp selection for every screen, then starts the clearing task on a new
	 * thread.
	 */
	public final void clearSelection() {
		Bimp.bitmapList.clear();
		Bimp.pathList.clear();
		Bimp.selectedCount = 0;
		new Thread(new MoreUserPicNewClearTask(this)).start();
	}

	@Override
	public void finish() {
		super.finish();
		// Clearing runs only for type "2", after super.finish has been called.
		if ("2".equals(type)) {
			clearSelection();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The two checks are separate ifs, but since they need different result codes, at most one
		// matches.
		if (requestCode == 12
				&& resultCode == 13) {
			finish();
		}
		if (requestCode == 12
				&& resultCode == 12) {
			// Only type "3" reports result 11 to the caller. Other types close without setting a
			// result here.
			if ("3".equals(type)) {
				setResult(11, new Intent(this,
						AddDynActivity.class));
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sel_img);
		albumHelper = AlbumHelper.getInstance();
		albumHelper.init(getApplicationContext());
		type = getIntent().getStringExtra("type");
		// Loads all images across albums rather than album buckets.
		imageItems = albumHelper.getAllImages();
		gridView = (GridView) findViewById(R.id.gridview);
		// 将Adapter初始化
		adapter = new ImageGridAdapter2(this, imageItems, handler);
		// 将Adapter跟GridView绑定
		gridView.setAdapter(adapter);
		// Selection goes through the adapter and handler. Grid item clicks are handed to a
		// separate listener.
		gridView.setOnItemClickListener(new MoreUserPicNewNoOpItemClickListener(
				this));
		// 完成按钮的初始化
		submitButton = (TextView) findViewById(R.id.submit_btn);
		// 完成的点击事件
		submitButton.setOnClickListener(new MoreUserPicNewSubmitListener(this));
		// 返回按钮的点击事件
		findViewById(R.id.return_last).setOnClickListener(
				new MoreUserPicNewBackListener(this));
		// 更多图片按钮的点击事件
		findViewById(R.id.more_btn).setOnClickListener(
				new MoreUserPicNewMoreListener(this));
	}
}
