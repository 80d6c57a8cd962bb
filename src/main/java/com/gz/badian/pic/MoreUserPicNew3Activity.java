/*
 * Shows the images from the "imagelist" extra in a selectable grid whose adapter gets the handler.
 * The confirm button is handled by a listener class. uploadImages resets the upload fields and
 * starts AddPicsTask on a new thread. uploadImageUrl posts the image URL and size with a signed
 * request. When type is "2", finishing also clears the shared Bimp selection.
 */
package com.gz.badian.pic;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreUserPicNew3Activity extends FragmentActivity {
	// 显示手机里的所有图片的列表控件
	GridView gridView;
	// 完成按钮
	TextView submitButton;
	// 自定义的Adapter
	ImageGridAdapter2 adapter;
	List<ImageItem> images;
	Handler handler = new MoreUserPicNew3Handler(this);
	boolean canSubmit = true;
	AlertDialog dialog;
	String imageUrl;
	String width;
	String height;
	String type;

	public final void uploadImageUrl() {
		String url = Constant.loadUserImgUrl;
		Map<String, Object> msgMap = new HashMap<String, Object>();
		// userid is sent as the current user's id. A null or empty reply is ignored.
		msgMap.put("userid", UserUtil.currentUser.getUserId());
		msgMap.put("img_url", imageUrl);
		msgMap.put("width", width);
		msgMap.put("height", height);
		String result = CommonUtil.postWithSign(url, msgMap);
		// The reply's "code" is read, but code "1000" triggers nothing and JSON errors are
		// ignored.
		if (result != null && !"".equals(result)) {
			try {
				String code = new JSONObject(result).getString("code");
				if ("1000".equals(code)) {
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * The fields are emptied before the task starts, so values from an earlier upload do not
	 * remain.
	 */
	public final void uploadImages(List<String> pathList) {
		imageUrl = "";
		width = "";
		height = "";
		new Thread(new AddPicsTask(this, pathList)).start();
	}

	/**
	 * The Bimp lists and count are static, so this empties the selection for every screen that
	 * reads them.
	 */
	public final void clearSelection() {
		Bimp.bitmapList.clear();
		Bimp.pathList.clear();
		Bimp.selectedCount = 0;
		new Thread(new ClearPicNew3CacheTask(this)).start();
	}

	@Override
	public void finish() {
		// finish does not stop the activity at once, so clearing after super.finish still runs.
		super.finish();
		if ("2".equals(type)) {
			clearSelection();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sel_img3);
		// Unchecked cast: the extra must be a serialized List of ImageItem.
		images = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
		type = getIntent().getStringExtra("type");

		gridView = (GridView) findViewById(R.id.gridview);
		// 将Adapter初始化
		adapter = new ImageGridAdapter2(this, images, handler);
		// 将Adapter跟GridView绑定
		gridView.setAdapter(adapter);
		// 完成按钮的初始化
		submitButton = (TextView) findViewById(R.id.submit_btn);
		// 完成的点击事件
		submitButton.setOnClickListener(new MoreUserPicNew3ConfirmListener(
				this));
		// 返回按钮的点击事件
		findViewById(R.id.return_last).setOnClickListener(
				new MoreUserPicNew3BackListener(this));
	}
}
