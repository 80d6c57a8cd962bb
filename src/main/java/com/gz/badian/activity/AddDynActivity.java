/*
 * Composes and submits a post made of text plus an attachment: grid photos from the camera or an
 * album, a voice clip recorded in a dialog, or a video chosen in DynVideoActivity. The four has*
 * flags record which attachments exist; they drive the submit button's clickability and the upload
 * path chosen on submit, and the add buttons are hidden once an attachment is shown. Selected
 * photos live in the static Bimp lists shared with other screens and are emptied in onDestroy.
 * Results for request codes 9, 10, 20, 22 and 30 are matched in onActivityResult, and audio and
 * video use fixed file names in Constant.photoDirectory. Background work runs on plain threads
 * started here.
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.common.Constant;
import com.gz.badian.img.view.RoundProgressBar;
import com.gz.badian.pic.Bimp;
import com.gz.badian.uitl.pop.PopUtil;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.io.File;

public class AddDynActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Used to hide the soft keyboard at the start of every click and again in onDestroy.
	 */
	InputMethodManager imm;
	
	private ImageView submitButton;
	TextView addressText;
	private ImageView videoImage;
	private FrameLayout videoLayout;
	private ImageView deleteVideoButton;
	FrameLayout audioLayout;
	private ImageView deleteAudioButton;
	private ImageView audioImage;
	
	EditText contentEdit;
	GridView imageGrid;
	ImageGridAdapter imageAdapter;
	
	/**
	 * Submit is clickable and accepted only while at least one of these four flags is true; on
	 * submit they are tested in the order grid images, audio, video.
	 */
	boolean hasGridImages;
	boolean hasImageAttachment;
	boolean hasAudio;
	boolean hasVideo;
	
	String queryId;
	String name;
	String from;
	/**
	 * Cleared on the first accepted submit so a second tap cannot start another upload.
	 */
	boolean canSubmit;
	String currAddress;
	String addressType;
	String addressRoomId;
	
	AlertDialog loadingDialog;
	
	SharedPreferences userPrefs;
	
	Handler handler = new AddDynHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_dyn);
		
		userPrefs  = this.getSharedPreferences("user", Context.MODE_PRIVATE);  
		
		findViewById(R.id.return_last).setOnClickListener(this);
		
		queryId = this.getIntent().getStringExtra("queryid");
		name = this.getIntent().getStringExtra("name");
		from = this.getIntent().getStringExtra("from");

		addressText = (TextView) findViewById(R.id.address_text);
		addressText.setOnClickListener(this);
		
		submitButton = (ImageView) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		
		hasImageAttachment = false;
		hasGridImages = false;
		hasAudio = false;
		hasVideo = false;
		canSubmit = true;
		
		// Defaults that hold until the address picker answers on request code 30.
		currAddress = "";	
		addressType = "0";
		addressRoomId = "0";
		
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   
		
		contentEdit = (EditText) findViewById(R.id.content_text);
		// The name extra, when non-empty, becomes the hint of the content box.
		if (name != null && !"".equals(name)) {
			contentEdit.setHint(name);
		}
		contentEdit.addTextChangedListener(new DynTextWatcher(this));
		
		moreLayout = (LinearLayout) findViewById(R.id.more_layout);
		moreImgButton = (TextView) this.findViewById(R.id.more_img);
		moreAudioButton = (TextView) this.findViewById(R.id.more_audio);
		moreVideoButton = (TextView) this.findViewById(R.id.more_video);
	    moreImgButton.setOnClickListener(this);
	   	moreAudioButton.setOnClickListener(this);
	   	moreVideoButton.setOnClickListener(this);
	   	
		imageGrid = (GridView) findViewById(R.id.noScrollgridview);
		imageAdapter = new ImageGridAdapter(this);
		imageGrid.setAdapter(imageAdapter);

		videoLayout = (FrameLayout) findViewById(R.id.video_layout);
		videoImage = (ImageView) findViewById(R.id.video_img);
		deleteVideoButton = (ImageView) findViewById(R.id.delvideo_image);
		deleteVideoButton.setOnClickListener(this);
		
		// The thumbnail box scales a 340x220 shape against a 720-wide reference: on a 1080 px
		// screen the width is 1080*340/720 = 510 and the height 510*220/340 = 330.
		videoWidth = (CommonUtil.getScreenWidth(this)*340)/720;
		videoHeight = (videoWidth*220)/340;
		
		audioLayout = (FrameLayout) findViewById(R.id.audio_layout);
		deleteAudioButton = (ImageView) findViewById(R.id.delaudio_image);
		deleteAudioButton.setOnClickListener(this);
		audioImage = (ImageView) findViewById(R.id.audio_img);
		audioPlayIcon = (ImageView) findViewById(R.id.audio_img2);
		audioImage.setOnClickListener(this);
		audioText = (TextView) findViewById(R.id.audio_text);
		
		// Both background loads start only when a user is signed in, each on its own thread.
		if (UserUtil.currentUser != null) {
			new Thread(new WordsFetchRunnable(this)).start();
		}
		
		if (UserUtil.currentUser != null) {
			new Thread(new LoadAddressRunnable(this)).start();
		}
	}
	
	TextView audioText;
	AnimationDrawable audioAnimation;
	ImageView audioPlayIcon;
	MediaPlayer mediaPlayer;
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloads grid bitmaps on a background thread each time the screen returns, so photos
		// picked in other screens appear.
		imageAdapter.refreshImages();
		
		// The player is created lazily here and released in onDestroy.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		
		updateSubmitState();
		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
		
		// The Bimp lists are static and shared with the photo screens, so they are emptied here
		// and the next post starts with no selection.
		Bimp.bitmapList.clear();
		Bimp.pathList.clear();
		Bimp.selectedCount = 0;
		
		new Thread(new ClearCacheTask3(this)).start();
		
		// Any recording in progress is stopped and the player freed; failures are ignored as the
		// screen is going away.
		try {
			stopVoiceRecording();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		
		} catch (Exception e) {}
	}

	@Override
	public void onClick(View v) {
		
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
		
		switch (v.getId()) {
	
		case R.id.return_last:
			this.onBackPressed();	
			break;
			
		case R.id.audio_img:
			// Plays the clip from the same fixed path that startVoiceRecording writes to.
			String filename = Constant.photoDirectory + File.separator + "8audio.badian";
			try {
				audioPlayIcon.setImageResource(R.drawable.anim_audio_play);
				audioAnimation = (AnimationDrawable) audioPlayIcon.getDrawable();
				audioAnimation.start();
				
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				// reset puts the player back in its idle state, the only state in which
				// setDataSource is allowed; prepareAsync then prepares without blocking the UI
				// thread.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(filename);
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(new AddDynPreparedListener(this));
				mediaPlayer.setOnCompletionListener(new AddDynCompletionListener(this));
			} catch (Exception e) {
				
			}
			break;
			
		case R.id.submit_btn:
			// Needs a signed-in user, no earlier accepted submit and at least one attachment; text
			// alone is not enough.
			if (UserUtil.currentUser != null && canSubmit && (hasAudio || hasVideo || hasImageAttachment || hasGridImages)) {
				
				loadingDialog = PopUtil.showUploadDynDialog(AddDynActivity.this);
				
				canSubmit = false;
				// Only one path runs, by priority: grid images, then audio, then video; when only
				// hasImageAttachment is set, publishContent runs at once.
				if (hasGridImages) {
					new Thread(new AddDynUploadRunnable(this)).start();
				
				} else if (hasAudio) {
					new Thread(new UploadAudioTask(this)).start();
					
				} else if (hasVideo) {
					new Thread(new AddDynUploadTask(this)).start();
					
				} else {
					publishContent();
				}
			}
			break;

		case R.id.address_text:
			// The picker receives the current address and answers on request code 30.
			Intent intent = new Intent(this,AtPositionActivity.class);
			intent.putExtra("currAddress", currAddress);
			this.startActivityForResult(intent, 30);
			break;
		
		case R.id.delaudio_image:
			// The whole photo directory is passed to deleteFile, the same call the video delete
			// uses.
			CommonUtil.deleteFile(Constant.photoDirectory,false);
			hasAudio = false;
			moreLayout.setVisibility(View.VISIBLE);
			audioLayout.setVisibility(View.GONE);
			
			updateSubmitState();
			break;
			
		case R.id.delvideo_image:
			CommonUtil.deleteFile(Constant.photoDirectory,false);
			hasVideo = false;
			moreLayout.setVisibility(View.VISIBLE);
			videoLayout.setVisibility(View.GONE);
			// The bitmap is detached from the view before it is recycled so the view never draws a
			// recycled bitmap.
			videoImage.setImageBitmap(null);
			if (videoThumbnail != null) {
				videoThumbnail.recycle();
				videoThumbnail = null;
			}
			
			updateSubmitState();
			break; 
			
		case R.id.more_audio:
			// The recording dialog is built on each tap; progress, the recording flag and the
			// 120-unit limit are reset so an earlier session leaves no state behind.
			final AlertDialog tempDialog2 = new AlertDialog.Builder(this).create();
			tempDialog2.setCancelable(true);
			tempDialog2.show();
			Window dialogWindow2 = tempDialog2.getWindow();
			WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
			lp2.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			lp2.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			dialogWindow2.setAttributes(lp2);
			dialogWindow2.setGravity(Gravity.CENTER);
			dialogWindow2.setContentView(R.layout.dialog_addaudio_alert);
			progress = 0;
			recording = false;
			maxDuration = 120;
			final TextView alertText = (TextView)dialogWindow2.findViewById(R.id.audioalert_text);
			progressBar = (RoundProgressBar) dialogWindow2.findViewById(R.id.roundProgressBar);
			progressBar.setMax(maxDuration);
			progressBar.setProgress(progress);
			recordImage = (ImageView) dialogWindow2.findViewById(R.id.getAudio_img);
			recordImage.setOnTouchListener(new VoiceRecordTouchListener(this, alertText, tempDialog2));
			
			// Kept in a field so code outside this method can reach the open dialog.
			audioDialog = tempDialog2;
			break;
			
		case R.id.more_img:
			// The popup shows itself from its constructor, at the bottom of the tapped view's
			// window.
			new PhotoPopupWindow(this, v);
			break;
			
		case R.id.more_video:
			
			Intent intent2 = new Intent(this, DynVideoActivity.class);
			// Answered on request code 20 with result code 21.
			startActivityForResult(intent2, 20);
			break;
		}
	}
	
	RoundProgressBar progressBar;
	int progress;
	private boolean recording;
	private MediaRecorder recorder;
	private int maxDuration;
	private ImageView recordImage;
	AlertDialog audioDialog;
	long audioLength;
	long startTime;
	long elapsedTime;
	long videoLength;
	Bitmap videoThumbnail;
	
	/**
	 * Records the microphone as AMR narrowband into the fixed file the playback case reads; a call
	 * while recording is already true does nothing.
	 */
	public final void startVoiceRecording() {

		if (!recording) {
			recording = true;
			
			// Message 1 goes out at once and message 0 after half the limit in milliseconds:
			// 120*1000/2 = 60000 ms.
			recordHandler.sendEmptyMessage(1);
			recordHandler.sendEmptyMessageDelayed(0,maxDuration*1000/2);
			
			if (recorder == null) {
				recorder = new MediaRecorder();
				// Source, format and encoder are set in this order and before the output file, as
				// MediaRecorder requires.
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

				// mkdir creates a single level, so the app directory is checked and made before
				// the photo directory.
				File file = new File(Constant.appDirectory);
				if (!file.exists()) {
					file.mkdir();
				}

				File file2 = new File(Constant.photoDirectory);
				if (!file2.exists()) {
					file2.mkdir();
				}
				
				recorder.setOutputFile(Constant.photoDirectory + File.separator + "8audio.badian");
				
				// If prepare or start throws, the recorder is released and recording stops.
				try {
					recorder.prepare();
					recorder.start();

				} catch (Exception e) {
					recorder.release();
					recorder = null;
					recording = false;
					recordHandler.removeMessages(0);
					recordHandler.removeMessages(1);
				}
			}
		}
	}

	/**
	 * Clears the flag and both pending timer messages first; with no recorder that is all it does,
	 * which lets onDestroy call it unconditionally.
	 */
	public final void stopVoiceRecording() {

		recording = false;
		recordHandler.removeMessages(0);
		recordHandler.removeMessages(1);

		try {

			if (recorder != null) {

				// stop() throws when too little was recorded. The catch releases and drops the
				// recorder so the next start builds a new one.
				recorder.stop();
				recorder.release();
				recorder = null;
			}
		} catch (Exception e) {

			if (recorder != null) {
				recorder.release();
			}
			recorder = null;
		}
	}

	Handler recordHandler = new AddDynHandler2(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 9 is the camera; photoPath was set in takePhoto before launch. The path is added
		// only while below Bimp.maxSelectCount, then grid visibility is recomputed.
		if (requestCode == 9 && resultCode == Activity.RESULT_OK) {   
			
			if (Bimp.pathList.size() < Bimp.maxSelectCount) {
				Bimp.pathList.add(photoPath);
			}
			updateGridVisibility();
			
		} else if (requestCode == 10 && resultCode == 11) {
			updateGridVisibility();
			
		} else if (requestCode == 20 && resultCode == 21) {
			if (data != null) {
				// Lengths arrive in milliseconds and are truncated to whole seconds: 15400 becomes
				// 15.
				videoLength = data.getLongExtra("video_length", 0) / 1000;
			}
			
			// The video counts as attached only if a thumbnail can be made from the fixed video
			// path; a null thumbnail leaves hasVideo and the layout unchanged.
			videoThumbnail = extractVideoThumbnail(Constant.photoDirectory + File.separator + "8video.mp4", videoWidth, videoHeight);
			if (videoThumbnail != null) {
				
				hasVideo = true;
				moreLayout.setVisibility(View.GONE);
				videoLayout.setVisibility(View.VISIBLE);
				videoImage.setImageBitmap(videoThumbnail);
				
				updateSubmitState();
				CommonUtil.saveBitmap(videoThumbnail, "8video");
				videoImage.setOnClickListener(new OpenVideoClickListener(this));
			}
			
		} else if (requestCode == 22 && resultCode == 23) {
			if (data != null) {
				// The same truncation applies, so 15400 ms is shown as 15''.
				audioLength = data.getLongExtra("audio_length", 0) / 1000;
			}

			hasAudio = true;
			audioLayout.setVisibility(View.VISIBLE);
			moreLayout.setVisibility(View.GONE);
			audioText.setText(audioLength + "''");
			
			updateSubmitState();
			
		} else if (requestCode == 30) {
			// Without data the previous address, type and room id are kept.
			if (data != null) {
				currAddress = data.getStringExtra("currAddress");
				addressType = data.getStringExtra("addressType");
				addressRoomId = data.getStringExtra("addressRoomid");
				
				// The marker "-1" shows a fixed label in place of an address.
				if ("-1".equals(currAddress)) {
					addressText.setText("\u4e0d\u663e\u793a\u4f4d\u7f6e");
				} else {
					addressText.setText(currAddress);
				}
			}
		}
	}
	
	/**
	 * hasGridImages mirrors whether Bimp.pathList is non-empty, and the grid and the add buttons
	 * are never shown together.
	 */
	final void updateGridVisibility() {

		if (Bimp.pathList.size() > 0) {
			hasGridImages = true;
			moreLayout.setVisibility(View.GONE);
			imageGrid.setVisibility(View.VISIBLE);
		
		} else {
			hasGridImages = false;
			moreLayout.setVisibility(View.VISIBLE);
			imageGrid.setVisibility(View.GONE);
		}
	}

	/**
	 * Tests the same four flags as the submit guard, so the button is clickable exactly when an
	 * attachment exists.
	 */
	public final void updateSubmitState() {
		
		if (hasAudio || hasVideo || hasImageAttachment || hasGridImages) {
			submitButton.setClickable(true);
			
		} else {
			submitButton.setClickable(false);
		}		
	}
	
	// Starts the camera; the picture is written to a new file in the photo directory
	final void takePhoto() {

		// mkdir creates a single level, so the app directory is checked before the photo
		// directory.
		File file = new File(Constant.appDirectory);
		if (!file.exists()) {
			file.mkdir();
		}

		File file2 = new File(Constant.photoDirectory);
		if (!file2.exists()) {
			file2.mkdir();
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Without mounted external storage no camera is started and only a toast is shown.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Log.v("photo", "SD card is not avaiable/writeable right now.");
			Toast.makeText(getApplicationContext(), "SD\u5361\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();

		} else {
			// Named by the current time in milliseconds so each shot gets its own file; the path
			// is kept so the request 9 result can add it to Bimp.pathList.
			File photoFile = new File(Constant.photoDirectory + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg");
			photoPath = photoFile.getPath();
			intent.putExtra("orientation", 0);
			// EXTRA_OUTPUT makes the camera write the full picture to that file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 9);
		}
	}
	
	String photoPath = "";
	
	LinearLayout moreLayout;
	private TextView moreImgButton;
	private TextView moreAudioButton;
	private TextView moreVideoButton;
	
	private int videoWidth;
	private int videoHeight;
    
    /**
     * Grid of selected photos backed by the static Bimp.bitmapList, with an extra add tile while
     * fewer than Bimp.maxSelectCount bitmaps are loaded.
     */
    @SuppressLint("HandlerLeak")
    public final class ImageGridAdapter extends BaseAdapter {
		final AddDynActivity activity = AddDynActivity.this;
    	
    	Handler refreshHandler = new PicGridHandler(this);
		private LayoutInflater inflater;
		int imageSize;
		
		public ImageGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			 
			// Tile side scales 220 px on a 720-wide reference: 1080*220/720 = 330 px on a 1080 px
			// screen.
			imageSize = (CommonUtil.getScreenWidth(context) * 220) / 720;  
		}

		/**
		 * Each call starts a new loading thread.
		 */
		public final void refreshImages() {
			
			new Thread(new LoadBitmapTask(this)).start();
		}

		@Override
		public final int getCount() {
			
			// One cell per bitmap plus the add tile unless the limit is reached: if the limit were
			// 9, 3 bitmaps give 4 cells and 9 bitmaps give 9.
			return Bimp.bitmapList.size() == Bimp.maxSelectCount ? Bimp.bitmapList.size() : Bimp.bitmapList.size() + 1;
		}
		
		@Override
		public final Object getItem(int arg0) {
			// Cells read Bimp.bitmapList by position directly, so getItem and getItemId carry no
			// data.
			return null;
		}

		@Override
		public final long getItemId(int arg0) {
			return 0;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			
			// Child views are looked up once per inflated cell and reused through the view's tag.
			if (convertView == null) {
				
				convertView = inflater.inflate(R.layout.item_published_grida, null);
				holder = new ViewHolder();
				holder.imageLayout = (FrameLayout) convertView.findViewById(R.id.item_grida_image_layout);
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.deleteButton = (ImageView) convertView.findViewById(R.id.del_image);
				
				convertView.setTag(holder);
			
			} else {
				holder = (ViewHolder) convertView.getTag();
				
			}

			// The frame is 5 px larger than the image, which sits at bottom-left, leaving a 5 px
			// strip along the top and right.
			holder.imageLayout.setLayoutParams(new FrameLayout.LayoutParams(imageSize+5, imageSize+5));
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(imageSize, imageSize);			
			param.gravity = Gravity.BOTTOM | Gravity.LEFT;
			holder.image.setLayoutParams(param);
			
			// The cell right after the last bitmap is the add tile, present only while the list is
			// below the limit, and it has no delete button.
			if (position == Bimp.bitmapList.size() && Bimp.bitmapList.size() != Bimp.maxSelectCount) {
				
				holder.deleteButton.setVisibility(View.GONE);
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_img));	
				
				if (position == Bimp.maxSelectCount) {
					holder.image.setVisibility(View.GONE);
				}
				
			} else {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.image.setImageBitmap(Bimp.bitmapList.get(position));
			}
			
			// Listeners are rebuilt on every bind because a recycled view may now show a different
			// position.
			holder.deleteButton.setOnClickListener(new RemovePicClickListener(this, position));
			holder.image.setOnClickListener(new PicItemClickListener(this, position));
			return convertView;
		}

		public final class ViewHolder {
			
			public FrameLayout imageLayout;
			public ImageView image;
			public ImageView deleteButton;
		}
	}
	
	/**
	 * Full-screen popup with camera, album and cancel buttons that shows itself from the
	 * constructor.
	 */
	public final class PhotoPopupWindow extends PopupWindow {  
		final AddDynActivity activity = AddDynActivity.this;

		public PhotoPopupWindow(final Context context, View parent) {  

			final View view = View.inflate(context, R.layout.more_myinfo_photo_pop, null);  

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  
			// A background drawable is set so touches outside and the back key can dismiss the
			// popup.
			setBackgroundDrawable(new BitmapDrawable());  
			setFocusable(true);  
			setOutsideTouchable(true);  
			setContentView(view);  
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);  
			update();  

			Button btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button btnPic = (Button) view.findViewById(R.id.item_popupwindows_photo);
			Button btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			
			btnCamera.setOnClickListener(new PickerDoneClickListener(this));
			btnPic.setOnClickListener(new OpenMorePicClickListener(this));
			btnCancel.setOnClickListener(new DismissClickListener4(this));
		}
	}
	
	/**
	 * Returns null when no frame can be read or any step throws; the caller treats null as no
	 * video.
	 */
	private static Bitmap extractVideoThumbnail(String filePath, int width, int height) {
        
		Bitmap bitmap = null;
        
		try {
        	Bitmap temp = ThumbnailUtils.createVideoThumbnail(filePath, Thumbnails.MINI_KIND);

        	if (temp != null) {

	        	System.out.println("w" + temp.getWidth());
	        	System.out.println("h" + temp.getHeight());

	            // extractThumbnail center-crops to width by height and, with
	            // OPTIONS_RECYCLE_INPUT, recycles temp, so temp must not be used afterwards.
	            bitmap = ThumbnailUtils.extractThumbnail(temp, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        	}
        	
        } catch (Exception e) {

        }

        return bitmap;
    }
	
	/**
	 * Stops the play animation if it is running and restores the static audio icon.
	 */
	public final void resetAudioIcon() {
		if (audioAnimation != null && audioAnimation.isRunning()) {
			audioAnimation.stop();
		}
		
		if (audioPlayIcon != null) {
			audioPlayIcon.setImageResource(R.drawable.dyn_audio_3);
		}
	}
	
	String mediaType = "3";
	String fileName = "";
    int counter = 0;
    
    String path = "";
	String description = "";
	long timestamp = 0;
	String text = "";
	long delay = 0;	
	
	/**
	 * The text is read and the box cleared on the UI thread before the text is handed to
	 * PublishDynamicTask on a new thread.
	 */
	public final void publishContent() {

		String content = contentEdit.getText().toString();
		
		contentEdit.setText("");
		
		Thread thread = new Thread(new PublishDynamicTask(this, content));
		thread.start();
	}
}
