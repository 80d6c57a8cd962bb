// Stand-in for MultiColumnListView of the PinterestLikeAdapterView library (com.huewu.pla), which
// no registry serves: a list that lays the adapter's items out in columns (app:plaColumnNumber,
// default 2), row by row, from the adapter given to setAdapter, and reports item clicks through
// PLA_AdapterView.OnItemClickListener.
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.gz.badian.R;
import com.huewu.pla.lib.internal.PLA_AdapterView;

public class MultiColumnListView extends PLA_AdapterView {
	private final int columns;
	private ListAdapter items;

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinterestLikeAdapterView);
		columns = Math.max(1, a.getInt(R.styleable.PinterestLikeAdapterView_plaColumnNumber, 2));
		a.recycle();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		items = adapter;
		super.setAdapter(new RowAdapter());
	}

	/** 每行放 columns 个项；行数按上次通知时的项数（适配器可先换数据、稍后才通知），多出的位置放空视图 */
	final class RowAdapter extends BaseAdapter {
		int rows = (items.getCount() + columns - 1) / columns;

		RowAdapter() {
			items.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					rows = (items.getCount() + columns - 1) / columns;
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					rows = (items.getCount() + columns - 1) / columns;
					notifyDataSetInvalidated();
				}
			});
		}

		public int getCount() {
			return rows;
		}

		/**
		 * Gives only the first item of the row, where the library's getItem takes an item
		 * position.
		 */
		public Object getItem(int row) {
			return items.getItem(row * columns);
		}

		public long getItemId(int row) {
			return row;
		}

		/**
		 * Lays items out in fixed rows of equal-width cells and pads the last row with empty
		 * views; the library instead places each item in its shortest column.
		 */
		public View getView(int row, View convertView, ViewGroup parent) {
			LinearLayout line = new LinearLayout(parent.getContext());
			for (int i = row * columns; i < row * columns + columns; i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				if (i >= items.getCount()) {
					line.addView(new View(parent.getContext()), lp);
					continue;
				}
				final View item = items.getView(i, null, line);
				if (item.getParent() instanceof ViewGroup) {
					// 适配器可能按位置缓存项视图
					((ViewGroup) item.getParent()).removeView(item);
				}
				final int index = i;
				// 项自己的点击监听先于列表的项点击（如会话行）
				if (!item.hasOnClickListeners()) item.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						itemClicked(item, index);
					}
				});
				line.addView(item, lp);
			}
			return line;
		}
	}
}
