/*
 * Builds a paged emoticon picker under an input box from the shared FaceManager code list. init
 * slices the codes into pages of 21 (7 by 3), builds every page view up front and adds one
 * indicator dot per page. It then wires a pager that only attaches and detaches those ready-made
 * views. Clicking an emoticon inserts its code, drawn as an image, at the cursor. The layout must
 * contain the input, panel, dot row and pager ids that init looks up.
 */
package com.gz.badian.chatface;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gz.badian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情窗格: 输入框和按页排开的表情, 点一个表情就把它的表情码插进输入框
 */
public class FaceRelativeLayout extends RelativeLayout {
	private static final int COLUMNS = 7, ROWS = 3;
	private EditText input;
	private View facePanel;
	private LinearLayout dots;

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 表情已载入（启动时 FaceInitTask）就建表情页，否则等界面载入后调 init */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// When the faces are not loaded yet, nothing is built here, so init, initFaceViews or
		// loadFaces must be called once they are.
		if (FaceManager.getInstance().faceList.size() > 0)
			init();
	}

	public void initFaceViews() {
		init();
	}

	public void loadFaces() {
		init();
	}

	public void hideFacePanel() {
		facePanel = findViewById(R.id.ll_facechoose);
		facePanel.setVisibility(View.GONE);
	}

	/** 表情载入后建表情页 */
	public void init() {
		input = (EditText) findViewById(R.id.et_sendmessage);
		facePanel = findViewById(R.id.ll_facechoose);
		dots = (LinearLayout) findViewById(R.id.iv_image);
		final List<View> pages = new ArrayList<View>();
		List<String> codes = FaceManager.getInstance().faceList;
		// With 50 codes this gives pages of 21, 21 and 8. Each sublist is read only while its page
		// is built, and the click listeners keep the code strings rather than the list.
		for (int start = 0; start < codes.size(); start += COLUMNS * ROWS)
			pages.add(createPage(codes.subList(start, Math.min(codes.size(), start + COLUMNS * ROWS))));
		dots.removeAllViews();
		// 6 dp in pixels: at density 2.0 this gives 12 px squares with 12 px side margins. The
		// dots are cleared first, so a repeated init does not stack extra dots.
		int dotSize = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pages.size(); i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
			lp.setMargins(dotSize, 0, dotSize, 0);
			dots.addView(new View(getContext()), lp);
		}
		markPage(0);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_contains);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return pages.size();
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				markPage(position);
			}
		});
	}

	/** 页码点: 当前页深色 */
	private void markPage(int position) {
		for (int i = 0; i < dots.getChildCount(); i++)
			dots.getChildAt(i).setBackgroundColor(i == position ? 0xff888888 : 0xffdddddd);
	}

	private View createPage(List<String> codes) {
		LinearLayout page = new LinearLayout(getContext());
		page.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		LinearLayout row = null;
		for (int i = 0; i < codes.size(); i++) {
			// A new row starts every 7 items. With a weight sum of 7, and each item at width 0 and
			// weight 1, each cell takes a seventh of the row, even in a short last row.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(getContext());
				row.setWeightSum(COLUMNS);
				page.addView(row);
			}
			final String code = codes.get(i);
			View item = inflater.inflate(R.layout.face_item, row, false);
			((ImageView) item.findViewById(R.id.item_iv_face)).setImageBitmap(FaceManager.getInstance().getFaceImage(code));
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Editable text = input.getText();
					// getSelectionStart returns -1 when the box has no cursor, so it is clamped to
					// 0 and the code goes at the start.
					int at = Math.max(input.getSelectionStart(), 0);
					// The inserted text is the code itself with an image span sized to the input's
					// text size, so getText still returns the code.
					text.insert(at, FaceManager.getInstance().getFaceSpannable(getContext(), code, (int) input.getTextSize()));
				}
			});
			row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return page;
	}
}
