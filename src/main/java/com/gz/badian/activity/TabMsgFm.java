/*
 * Shows the current user's chat message list through MessageListLoadTask, loading when the
 * fragment resumes or when the list asks to refresh or to load more. onActivityCreated builds the
 * list, its adapter and the delete popup, and loadPage depends on those fields. The handler made
 * in the constructor goes to the adapter and to every task. Between onResume and onPause it also
 * sits in the static MsgChatManagerListener.msgNoticeHandler slot, so message notices reach this
 * fragment only while it is visible.
 */
package com.gz.badian.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.MsgListAdapter;
import com.gz.badian.chat.MsgChatManagerListener;
import com.gz.badian.chat.XmppService;
import com.gz.badian.database.BadianDbHelper;
import com.gz.badian.task.MessageListLoadTask;
import com.gz.badian.util.UserUtil;
import com.tencent.stat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class TabMsgFm extends Fragment implements XListView.IXListViewListener {

	public BadianDbHelper chatManager;
	/**
	 * Starts at 0, is reset to 1 by a refresh, and rises by one for each other load mode.
	 */
	private int pageNo = 0;
	MessageListLoadTask loadTask;
	PopupWindow popupWindow;
	Handler handler;
	HomeTabActivity activity;
	ImageView tabImage, askAlertImage;
	private ImageView askNumImage;
	TextView bottomText;
	private XListView listView;
	private MsgListAdapter adapter;
	String userId;
	/**
	 * Created once in onActivityCreated and handed to every task, so later tasks write into the
	 * same list.
	 */
	List<String> messageList;
	SimpleDateFormat dateFormat;
	private String hintText;
	
	public TabMsgFm() {
		// Built in the constructor so the adapter and tasks created in onActivityCreated receive a
		// non-null handler.
		handler = new TabMsgHandler(this);
	}

	/**
	 * Mode 1 restarts at page 1, and any other mode advances: starting from 0, one refresh gives 1
	 * and two load-mores then give 3. A call made while the previous task is running is dropped
	 * and leaves pageNo unchanged.
	 */
	final void loadPage(int loadMode) {
		// Read again on every call, so a login or logout between loads changes whose messages are
		// fetched.
		if(UserUtil.getCurrentUser() == null) {
			userId = XmppService.guestUserId;
		}else {
			userId = UserUtil.getCurrentUser().getUserId();
		}
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			if(loadMode == 1) {
				pageNo = 1;
			}else {
				pageNo++;
			}
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("pageno", pageNo);
			parameters.put("pagesize", 20);
			loadTask = new MessageListLoadTask(activity, loadMode, listView, adapter, handler, userId, null, messageList, true);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.bottomText = (TextView) getView().findViewById(R.id.bottom_text);
		activity = (HomeTabActivity) getActivity();
		hintText = "还没有人搭讪哦~";
		chatManager = BadianDbHelper.getInstance(activity);
		messageList = new ArrayList<String>();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		//删除时的popup窗口
		View view = LayoutInflater.from(activity).inflate(R.layout.msg_del_pop, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A background drawable is set so the outside-touch setting below can dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		Button deleteBtn = (Button) view.findViewById(R.id.delete_btn);
		deleteBtn.setOnClickListener(new TabMsgTagClickListener(this));
		
		listView = (XListView) getView().findViewById(R.id.moreList);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.g();
		
		adapter = new MsgListAdapter(activity, popupWindow, bottomText, false, handler, 34, true);
		listView.setAdapter(adapter);
		tabImage = HomeTabActivity.alertImage;
		askAlertImage = (ImageView) getView().findViewById(R.id.askalert_img);
		askNumImage = (ImageView) getView().findViewById(R.id.asknum_img);
		askNumImage.setOnClickListener(new TabMsgFriendClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_msg, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the slot only if it still holds this fragment's handler, so a handler registered
		// meanwhile elsewhere stays in place.
		if (MsgChatManagerListener.msgNoticeHandler == handler) {
			MsgChatManagerListener.msgNoticeHandler = null;
		}
		StatService.trackEndPage(activity, "fm_msg");
	}

	@Override
	public void onResume() {
		super.onResume();
		//未登录时直接加载消息
		if (UserUtil.currentUser == null) {
			loadPage(1);
		}else if(UserUtil.currentUser != null) {
			new Thread(new TabMsgLoadFriendsTask(this)).start();
		}
		MsgChatManagerListener.msgNoticeHandler = handler;
		StatService.trackBeginPage(activity, "fm_msg");
	}
	
	@Override
	public final void onRefresh() {
		loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		loadPage(2);
	}

}
