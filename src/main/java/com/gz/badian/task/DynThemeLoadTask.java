/*
 * Fetches a DynTheme in the background from two String arguments and hands it to the listener on
 * the UI thread, together with the type given at construction.
 */
package com.gz.badian.task;

import android.os.AsyncTask;

import com.gz.badian.bean.DynTheme;
import com.gz.badian.util.CommonUtil;

/**
 * 动态（说说）主题加载任务
 */
public final class DynThemeLoadTask extends AsyncTask {
	public interface OnThemeLoadedListener {
		public void onThemeLoaded(int type, DynTheme theme);
	}
	
	/** 监听器 */
	private OnThemeLoadedListener listener;
	/** 类型 */
	private int type = 1;
	
	/**
	 * 构造器
	 * 
	 * @param type 类型
	 */
	public DynThemeLoadTask(int type) {
		this.type = type;
	}
	
	/**
	 * 设置监听器
	 * 
	 * @param listener 监听器
	 */
	public final void setListener(OnThemeLoadedListener listener) {
		this.listener = listener;
	}

	protected Object doInBackground(Object... params) {
		String[] args = java.util.Arrays.copyOf(params, params.length, String[].class);
		DynTheme theme = CommonUtil.requestDynTheme(args[0], args[1]);
		return theme;
	}

	protected void onPostExecute(Object result) {
		DynTheme theme = (DynTheme) result;
		// If no listener is set before completion, the loaded theme is dropped; a null theme is
		// passed on unchanged.
		if (listener != null) {
			listener.onThemeLoaded(type, theme);
		}
	}
}
