/*
 * Wraps an activity's content so that a drag starting at the left edge slides the page right. If
 * the drag is released past a third of the width, the activity finishes with no transition;
 * otherwise the page snaps back. attachToActivity must run first: it moves the decor's first child
 * into this layout and puts this layout under the decor. onInterceptTouchEvent records a down
 * inside the edge strip and takes the gesture once the finger has moved right past the touch slop.
 * onTouchEvent then moves the content and reports progress to the listener.
 */
package com.gz.badian.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑返回: 从左边缘向右拖动页面, 拖过三分之一宽度松手就关闭 Activity, 否则弹回
 */
public class SwipeBackLayout extends FrameLayout {
	public static final int STATE_IDLE = 0, STATE_DRAGGING = 1;

	public interface SwipeListener {
		/** state 为拖动状态, scrollPercent 为拖出的宽度比例 */
		void onSwipeProgress(int state, float scrollPercent);

		/** 开始拖动前让窗口透明, 露出下面的页面 */
		void makeTranslucent();
	}

	private SwipeListener listener;
	private Activity activity;
	private View content;
	private final int edgeSize, touchSlop;
	private float downX = -1;
	private boolean dragging;

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The edge strip is 20 dp. At density 2.0 that is 40 px, so a down at x=30 can start a
		// swipe and a down at x=50 cannot.
		edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListener(SwipeListener listener) {
		this.listener = listener;
	}

	/** 把 Activity 的页面装进本布局, 再把本布局放到 DecorView 下 */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		// The window background is copied onto the content so the page stays opaque when the
		// window itself is made translucent during a drag.
		content.setBackgroundResource(background);
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			downX = ev.getX() <= edgeSize ? ev.getX() : -1;
		else if (ev.getAction() == MotionEvent.ACTION_MOVE && downX >= 0 && ev.getX() - downX > touchSlop)
			return true;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (downX < 0 || content == null)
			return super.onTouchEvent(ev);
		float dx = Math.max(0, ev.getX() - downX);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging && listener != null)
				listener.makeTranslucent();
			dragging = true;
			content.setTranslationX(dx);
			if (listener != null)
				listener.onSwipeProgress(STATE_DRAGGING, dx / getWidth());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			downX = -1;
			// Example: on a 900 px wide layout, a release at dx=301 finishes the activity, while
			// dx=300 snaps the page back to 0.
			if (ev.getAction() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
				activity.finish();
				activity.overridePendingTransition(0, 0);
			} else {
				content.setTranslationX(0);
				if (listener != null)
					listener.onSwipeProgress(STATE_IDLE, 0F);
			}
			break;
		}
		return true;
	}
}
