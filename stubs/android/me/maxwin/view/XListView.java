// Stand-in for me.maxwin.view.XListView (the pull-to-refresh list built on the PLA multi-column
// list), which no registry serves. Pulling the header down past its height and letting go calls
// the listener's onRefresh; a click on the footer, or pulling up at the end, calls onLoadMore.
// The library's names: setXListViewListener, setPullRefreshEnable/setPullLoadEnable switch
// pull-refresh/load-more on, stopRefresh/stopLoadMore stop them; setAdapter adds the footer. Two
// helpers the app's build had, which the library lacks, keep the made-up names it calls them by:
// g marks the refresh time (now), m goes back to the top.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gz.badian.R;
import com.huewu.pla.lib.MultiColumnListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XListView extends MultiColumnListView {

	/** 刷新回调: onRefresh() 下拉刷新, onLoadMore() 加载更多 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private final View header, headerContent, headerProgress, footer, footerContent, footerProgress;
	private final TextView headerHint, headerTime, footerHint;
	private boolean refreshEnabled = true, loadEnabled = true, refreshing, loading;
	private float lastY = -1;
	private final int readyHeight;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		// The pull distance that arms a refresh or a load-more is fixed here at 60 dp, unlike the
		// library, which arms a refresh once the header passes the measured height of its content
		// and a load-more after a pull-up of 50 pixels.
		readyHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		addHeaderView(header, null, false);
		setHeaderHeight(0);
		footer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (getFooterViewsCount() == 0)
			addFooterView(footer, null, false);
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void stopRefresh() {
		refreshing = false;
		headerProgress.setVisibility(View.GONE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		// The header collapses at once, unlike the library, which scrolls it back to zero height
		// with an animation.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	/** 记下刷新时间 */
	public void g() {
		headerTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
	}

	/** 回到顶部 */
	public void m() {
		setSelection(0);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		lp.height = Math.max(height, 1);
		headerContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		if (!loadEnabled || loading || refreshing)
			return;
		loading = true;
		footerHint.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		if (listener != null)
			listener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && dy > 0) {
				setHeaderHeight((int) (dy / 1.8f));
				headerHint.setText(dy / 1.8f > readyHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				return true;
			}
			if (loadEnabled && dy < -readyHeight && getLastVisiblePosition() == getCount() - 1)
				footerHint.setText(R.string.xlistview_footer_hint_ready);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float pulled = ev.getRawY() - lastY;
			lastY = -1;
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && pulled > 0) {
				if (pulled / 1.8f > readyHeight && ev.getAction() == MotionEvent.ACTION_UP) {
					refreshing = true;
					setHeaderHeight(readyHeight);
					headerProgress.setVisibility(View.VISIBLE);
					headerHint.setText(R.string.xlistview_header_hint_loading);
					if (listener != null)
						listener.onRefresh();
				} else
					setHeaderHeight(0);
				return true;
			}
			if (loadEnabled && pulled < -readyHeight && getLastVisiblePosition() == getCount() - 1)
				startLoadMore();
			break;
		}
		return super.onTouchEvent(ev);
	}
}
