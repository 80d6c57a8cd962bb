/*
 * Manages the user's photo grid. onResume loads the list on a background thread, and the adapter
 * shows an add tile followed by one cell per photo; item clicks and long clicks go to separate
 * listener classes that are given this activity. takePhoto records the target file in photoPath
 * before launching the camera, and onActivityResult forwards that path with photoType to the next
 * screen. showDeleteDialog wires its confirm button to a listener carrying the dialog and the
 * photo id, and a PhotoHandler bound to this activity is kept in the handler field.
 */
package com.gz.badian.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.bean.Image;
import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MorePhotoActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Full-screen popup with camera, album and cancel buttons; it is shown from its own
	 * constructor, so creating one displays it at the bottom of the given parent view.
	 */
	public final class PhotoPopup extends PopupWindow {
		final MorePhotoActivity activity = MorePhotoActivity.this;
		@SuppressWarnings("deprecation")
		public PhotoPopup(Context context, View parent) {
			View view = View.inflate(context, R.layout.more_myinfo_photo_pop,
					null);

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// Older platform versions only dismiss a PopupWindow on an outside touch when it has a
			// background, hence the empty drawable together with focusable and outside-touchable.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);

			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new PhotoPopupDismissListener(this));
			bt2.setOnClickListener(new OpenUserPicListener(this));
			bt3.setOnClickListener(new PopupDismissListener(this));

		}

	}

	AlertDialog deleteDialog;
	RelativeLayout emptyLayout;
	private GridView photoGrid;
	PhotoAdapter photoAdapter;
	List<Image> images;
	User user;
	TextView deleteAlertText;

	Handler handler = new PhotoHandler(this);
	/**
	 * Path of the file the camera was told to write; takePhoto sets it and onActivityResult reads
	 * it back, and it stays empty until a picture has been requested.
	 */
	String photoPath = "";
	String photoType = "2";

	/**
	 * Starts the camera, saving the picture into the photo directory.
	 */
	static void takePhoto(MorePhotoActivity activity) {
		// mkdir creates only the last path element and makes no missing parents, so each directory
		// is created on its own.
		File rootDir = new File(Constant.appDirectory);
		if (!rootDir.exists()) {
			rootDir.mkdir();
		}
		File photoDir = new File(Constant.photoDirectory);
		if (!photoDir.exists()) {
			photoDir.mkdir();
		}
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The camera is launched only when external storage reports the mounted state; otherwise a
		// short toast is shown and photoPath keeps its previous value.
		if (!Environment.getExternalStorageState().equals("mounted")) {
			Log.v("photo", "SD card is not avaiable/writeable right now.");
			Toast.makeText(activity.getApplicationContext(), "SD\u5361\u4e0d\u53ef\u7528",
					Toast.LENGTH_SHORT).show();
		} else {
			File photoFile = new File(String.valueOf(Constant.photoDirectory)
					+ File.separator + System.currentTimeMillis() + ".jpg");
			activity.photoPath = photoFile.getPath();
			intent.putExtra("orientation", 0);
			// The output extra tells the camera where to write the full image, and request code
			// 100 comes back through onActivityResult.
			intent.putExtra("output", Uri.fromFile(photoFile));
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, 100);
		}
	}

	public final void loadPhotos(final String username) {
		new Thread(new FetchPhotoListTask(this, username)).start();
	}

	public final AlertDialog showDeleteDialog(final String photoId) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(true);
		// show() runs first because an AlertDialog installs its own content when it is shown;
		// sizing the window and setting its content afterwards keeps the custom layout in place.
		dialog.show();

		final Window window = dialog.getWindow();
		final WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.more_myinfo_photo_del);
		window.findViewById(R.id.no_btn)
				.setOnClickListener(new DismissDialogListener(this, dialog));
		window.findViewById(R.id.yes_btn)
				.setOnClickListener(new DeletePhotoListener(this, dialog,
						photoId));
		// The dialog is kept in a field as well as returned, so code holding the activity can
		// reach the open dialog.
		deleteDialog = dialog;
		return deleteDialog;
	}

	public final void deletePhoto(String photoId) {
		if (UserUtil.currentUser != null) {
			new Thread(new DeletePhotoTask(this, photoId)).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result is forwarded, whatever its request code, with the path recorded by
		// takePhoto and the type value from photoType.
		if (resultCode == Activity.RESULT_OK) {
			Intent i = new Intent(this, MoreUserInfoCameraActivity.class);
			i.putExtra("path", photoPath);
			i.putExtra("type", photoType);
			startActivity(i);
		}
	}

	public final class PhotoAdapter extends BaseAdapter {
		/**
		 * The adapter keeps its own list; replaceImages copies the given items into it rather than
		 * keeping the caller's list.
		 */
		private List<Image> images = new ArrayList<Image>();
		Context context;
		ImageLoader imageLoader;
		LayoutInflater inflater;
		int itemSize;

		public PhotoAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			itemSize = CommonUtil.getScreenWidth(context);
			// The medium loader is a shared static object, so the placeholder set on the next line
			// applies to that shared object.
			imageLoader = HomeTabActivity.mediumImageLoader;
			imageLoader.setLoadingImage(R.drawable.loading_def720);
		}

		public final void replaceImages(List<Image> images) {
			this.images.clear();
			this.images.addAll(images);
		}

		@Override
		public final int getCount() {
			// One extra cell holds the add tile at position 0; for example, 5 photos give a count
			// of 6, and photo i sits at position i + 1.
			return images.size() + 1;
		}

		@Override
		public final Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View view, ViewGroup viewgroup) {
			ViewHolder holder = null;
			// A recycled view without a holder tag is treated like a missing one and inflated
			// again.
			if (view == null || view.getTag() == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.yanyi_bar_img_item, null);
				holder.image = (ImageView) view.findViewById(R.id.img_view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Each cell is a third of the screen width after 20 dp of spacing is taken off; if 20
			// dp is 60 px on a 1080 px screen, each side is (1080 - 60) / 3 = 340.
			holder.image.setLayoutParams(new FrameLayout.LayoutParams(
					(itemSize - CommonUtil.dpToPx(context, 20.0F)) / 3,
					(itemSize - CommonUtil.dpToPx(context, 20.0F)) / 3));
			if (position == 0) {
				holder.image.setImageResource(R.drawable.add_img);
			} else {
				String url = images.get(position - 1).getUrl();
				// Images with a null or empty URL are not requested.
				if (url != null && !"".equals(url)) {
					imageLoader.displayImage(url, holder.image);
				}
			}
			return view;
		}

		private final class ViewHolder {
			ImageView image;

			private ViewHolder() {
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_photo);
		findViewById(R.id.return_last).setOnClickListener(this);
		emptyLayout = (RelativeLayout) findViewById(R.id.nouserimg_layout);
		deleteAlertText = (TextView) findViewById(R.id.delalert_text);
		photoGrid = (GridView) findViewById(R.id.photo_list);
		photoAdapter = new PhotoAdapter(this);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
		photoGrid
				.setOnItemLongClickListener(new PhotoItemLongClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "more_photo");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The photo list is fetched again on every resume, so the grid is refreshed after
		// returning from another screen, such as the one started in onActivityResult.
		if (UserUtil.currentUser != null) {
			loadPhotos(UserUtil.currentUser.getUserId());
		}
		StatService.trackBeginPage(this, "more_photo");
	}

}
