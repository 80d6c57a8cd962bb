/*
 * Shows one post, picked by the "id" extra, with its comments in a pull-to-refresh XListView, and
 * lets the user comment, reply and play audio clips. onCreate reads the extras, wires the views,
 * builds the DynListAdapter around the shared handler and loads the first page with
 * loadComments(1); later loads come through the refresh listener. The MediaPlayer exists only from
 * onResume to onPause, so playAudio has to run in that span. A send needs a logged-in user and
 * non-blank text, and it runs on its own thread through CommentSendTask. The face button switches
 * between the emoji panel and the soft keyboard, hiding one as it shows the other.
 */
package com.gz.badian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.adapter.DynListAdapter;
import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.task.MapLoadTask;
import com.gz.badian.uitl.pop.LoginPopup;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 说说消息
 * 
 */
public class DynMsgActivity extends FragmentActivity implements View.OnClickListener {
	TextView bottomText;
	TextView focusText;
	ImageButton sendButton;
	ImageButton faceButton;
	EditText messageEdit;
	RelativeLayout faceLayout;
	InputMethodManager inputMethodManager;

	DynListAdapter adapter;
	private XListView listView;

	/**
	 * Starts at 0. loadComments(1) sets it to 1, and any other action type adds one, so loads with
	 * action types 1, 2, 2 give pages 1, 2, 3.
	 */
	int page = 0;
	/**
	 * Comes from the "id" extra. While it is null or empty, loadComments returns without doing
	 * anything.
	 */
	String dynId;
	String buserId;
	String buserName;
	/**
	 * setReplyHint sets it from its first argument. The value "1" stands for a plain comment, and
	 * any other value for a reply.
	 */
	String replyType;

	User user;

	Handler handler = new DynMsgHandler(this);

	/**
	 * Flipped on each toggleKeyboard call. While it is false, the next call shows the keyboard;
	 * while it is true, the next call hides it.
	 */
	boolean faceShown = false;
	MediaPlayer mediaPlayer;
	AnimationDrawable audioAnimation;
	ImageView audioImage;
	/**
	 * The most recent comment load. No new load starts while this one reports RUNNING.
	 */
	MapLoadTask loadTask;

	ChatManager chatManager;
	Chat chat;
	XMPPConnection connection;
	String userKey;

	public final void stopAudio() {
		if (audioAnimation != null && audioAnimation.isRunning()) {
			audioAnimation.stop();
		}
		if (audioImage != null) {
			audioImage.setImageResource(R.drawable.dyn_audio_3);
		}
	}

	public final void loadComments(int actionType) {
		if (dynId == null || "".equals(dynId)) {
			return;
		}
		// This check comes before page changes, so a call that is skipped because a load is
		// running leaves the page count as it was.
		if (loadTask != null
				&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		if (actionType == 1) {
			page = 1;
		} else {
			page++;
		}
		String address = Constant.queryDynByIdUrl;
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("id", dynId);
		// The "userid" argument is added only when someone is logged in, and its value is that
		// user's id.
		if (UserUtil.currentUser != null) {
			args.put("userid", UserUtil.currentUser.getUserId());
		}
		String paramStr = CommonUtil.buildQueryString(args);
		// MapLoadTask gets the action type together with the list and the adapter.
		// executeOnExecutor runs it on the thread pool, so it does not wait behind other
		// AsyncTasks on the default serial executor.
		loadTask = new MapLoadTask(actionType, listView, adapter);
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address,
				paramStr);
	}

	/**
	 * mediaPlayer exists only between onResume and onPause, and any failure here stops the play
	 * animation. reset() returns the player to idle, which setDataSource requires even after
	 * stop(). prepareAsync returns at once, and playback is left to the prepared listener.
	 */
	public final void playAudio(String audioPath) {
		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.reset();
			mediaPlayer.setDataSource(audioPath);
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new DynMsgPreparedListener(this));
			mediaPlayer
					.setOnCompletionListener(new DynMsgCompletionListener(this));
		} catch (Exception ex) {
			stopAudio();
		}
	}

	/**
	 * The first argument goes into replyType, not into the buserId field. ("1", x) sets the hint
	 * 写评论, and ("7", "A") sets 回复A:.
	 */
	public final void setReplyHint(String buserId, String buserName) {
		this.replyType = buserId;
		if ("1".equals(buserId)) {
			messageEdit.setHint("写评论");
		} else {
			messageEdit.setHint("回复" + buserName + ":");
		}
	}

	/**
	 * Runs ReportTask on a new thread, away from the UI thread.
	 */
	public final void startRefresh() {
		Thread startThread = new Thread(new ReportTask(this));
		startThread.start();
	}

	/**
	 * Moving focus to focusText takes it off the EditText after the keyboard is hidden. The emoji
	 * panel is then closed and its icon reset.
	 */
	public final void hideFacePanel() {
		inputMethodManager.hideSoftInputFromWindow(
				messageEdit.getWindowToken(), 0);
		focusText.requestFocus();
		faceLayout.setVisibility(View.GONE);
		faceButton.setImageResource(R.drawable.chat_face_bg);
	}

	/**
	 * Each call gives focus to the EditText and then shows or hides the keyboard according to
	 * faceShown. In both cases the emoji panel ends up hidden.
	 */
	public final void toggleKeyboard() {
		messageEdit.requestFocus();
		if (!faceShown) {
			inputMethodManager.showSoftInput(messageEdit,
					InputMethodManager.SHOW_FORCED);
		} else {
			inputMethodManager.hideSoftInputFromWindow(
					messageEdit.getWindowToken(), 0);
		}
		faceShown = !faceShown;
		faceLayout.setVisibility(View.GONE);
		faceButton.setImageResource(R.drawable.chat_face_bg);
	}

	@Override
	public void finish() {
		super.finish();
		// The keyboard is hidden after super.finish(), so it does not stay open as this screen
		// closes.
		inputMethodManager.hideSoftInputFromWindow(
				messageEdit.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.more_img:
			final String moreDynId = dynId;
			View moreView = LayoutInflater.from(this).inflate(
					R.layout.yanyi_dyn_more, null);
			// The last argument makes the popup focusable. A background has to be set for outside
			// touches to dismiss a PopupWindow. The popup opens 6 px below the tapped view.
			final PopupWindow morePopup = new PopupWindow(moreView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			morePopup.setBackgroundDrawable(new BitmapDrawable());
			morePopup.setOutsideTouchable(true);
			TextView shareText = (TextView) moreView
					.findViewById(R.id.more_share_text);
			TextView alertText = (TextView) moreView
					.findViewById(R.id.more_alert_text);
			shareText.setOnClickListener(new SharePopupClickListener(this,
					morePopup, moreDynId));
			alertText.setOnClickListener(new PopupCloseClickListener(this,
					morePopup));
			morePopup.showAsDropDown(v, 0, 6);
			break;
		case R.id.btn_face:
			messageEdit.requestFocus();
			// When the panel is open, the tap closes it and brings up the keyboard. When it is
			// closed, the tap opens it and hides the keyboard.
			if (faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
				faceButton.setImageResource(R.drawable.chat_face_bg);
				inputMethodManager.showSoftInput(messageEdit,
						InputMethodManager.SHOW_FORCED);
			} else {
				faceLayout.setVisibility(View.VISIBLE);
				faceButton.setImageResource(R.drawable.chat_face1);
				inputMethodManager.hideSoftInputFromWindow(
						messageEdit.getWindowToken(), 0);
			}
			break;
		case R.id.btn_send:
			// With no logged-in user, a login popup is shown anchored on bottomText, and nothing
			// is sent.
			if (UserUtil.currentUser == null) {
				new LoginPopup(DynMsgActivity.this, bottomText)
						.showAlertDialog();
				return;
			}
			String message = messageEdit.getText().toString();
			// Text made only of whitespace counts as empty. Other text is sent untrimmed, and the
			// field is cleared before the send thread starts.
			if (TextUtils.isEmpty(message.trim())) {
				Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				message = messageEdit.getText().toString();
				messageEdit.setText("");

				Thread sendThread = new Thread(new CommentSendTask(this,
						message));
				sendThread.start();
			}
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yanyi_dyn_msg);

		findViewById(R.id.return_last).setOnClickListener(this);
		findViewById(R.id.more_img).setOnClickListener(this);

		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		Intent intent = this.getIntent();
		dynId = intent.getStringExtra("id");
		buserId = intent.getStringExtra("buserid");
		buserName = intent.getStringExtra("busername");

		bottomText = (TextView) findViewById(R.id.bottom_text);
		focusText = (TextView) findViewById(R.id.focus_text);
		// Giving focus to focusText keeps the EditText from taking focus, and so from raising the
		// keyboard, when the screen opens.
		focusText.requestFocus();

		sendButton = (ImageButton) findViewById(R.id.btn_send);
		faceButton = (ImageButton) findViewById(R.id.btn_face);
		messageEdit = (EditText) findViewById(R.id.et_sendmessage);
		messageEdit.setHint("写评论");

		sendButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		faceLayout = (RelativeLayout) findViewById(R.id.ll_facechoose);

		listView = (XListView) findViewById(R.id.moreList);
		// Only pull-to-refresh is turned on; loading more by pulling up is turned off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.g();
		listView.setXListViewListener(new DynMsgRefreshListener(this));

		adapter = new DynListAdapter(this, CommonUtil.getScreenWidth(this),
				bottomText, handler);
		listView.setAdapter(adapter);
		this.loadComments(1);
	}

	/**
	 * Makes a player only when none is held. onPause releases it and sets it to null, so each
	 * resume gets a fresh one.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard, stops the play animation, and releases the player. Any exception
		// during this is ignored.
		inputMethodManager.hideSoftInputFromWindow(
				messageEdit.getWindowToken(), 0);
		try {
			stopAudio();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception ex) {
		}
	}
}
