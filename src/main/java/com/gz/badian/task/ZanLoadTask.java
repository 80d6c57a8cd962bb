/*
 * Fetches a user praise list in the background from two String arguments and hands it to the
 * listener on the UI thread, together with the load mode given at construction.
 */
package com.gz.badian.task;

import android.os.AsyncTask;

import com.gz.badian.bean.UserZan;
import com.gz.badian.util.CommonUtil;

import java.util.List;

/**
 * 赞加载任务
 */
public final class ZanLoadTask extends AsyncTask {
	public interface OnZanLoadedListener {
		public void onZanLoaded(int loadMode, List<UserZan> zanList);
	}
	
	/** 加载模式 */
	private int loadMode = 1;
	/** 监听器 */
	private OnZanLoadedListener listener;
	
	/**
	 * 构造器
	 * 
	 * @param loadMode 加载模式
	 */
	public ZanLoadTask(int loadMode) {
		this.loadMode = loadMode;
	}
	
	/**
	 * 设置监听器
	 * 
	 * @param listener 监听器
	 */
	public final void setListener(OnZanLoadedListener listener) {
		this.listener = listener;
	}

	protected Object doInBackground(Object... params) {
		String[] args = java.util.Arrays.copyOf(params, params.length, String[].class);
		return CommonUtil.requestUserZanList(args[0], args[1]);
	}

	protected void onPostExecute(Object result) {
		List<UserZan> zanList = (List<UserZan>) result;
		
		// The listener receives the list as returned, null included, and uses loadMode to choose
		// between replacing and appending; without a listener the result is dropped.
		if (listener != null) {
			listener.onZanLoaded(loadMode, zanList);
		}
	}
}
