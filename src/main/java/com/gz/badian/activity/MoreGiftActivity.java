/*
 * Shows the signed-in user's gifts as a grid of icons with counts, plus a button that opens
 * MoreGiftLogActivity. onCreate stops after binding the back button when no user is signed in;
 * otherwise it builds GiftAdapter over HomeTabActivity's shared small image loader and starts a
 * FetchGiftListTask thread given this activity. GiftAdapter keeps its own list, which setGifts
 * replaces as a whole; setGifts does not refresh the grid, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.gz.badian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.bean.LiWu;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.UserUtil;
import com.tencent.stat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreGiftActivity extends FragmentActivity implements
		View.OnClickListener {

	Handler handler = new GiftListHandler(this);

	TextView noListText;
	TextView giftText;
	private ImageLoader imageLoader;
	FrameLayout giftListLayout;
	private GridView giftGrid;
	private Button giftLogButton;

	GiftAdapter giftAdapter;
	Map<String, Object> params;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.giftlog_btn:
			Intent intent = new Intent(this, MoreGiftLogActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_gift);
		findViewById(R.id.return_last).setOnClickListener(this);
		// This early return leaves giftAdapter, noListText, giftText and giftListLayout null, so
		// any later code that reaches them for a signed-out user must check for null first.
		if (UserUtil.currentUser == null)
			return;
		giftListLayout = (FrameLayout) findViewById(R.id.giftlist_layout);

		giftLogButton = (Button) findViewById(R.id.giftlog_btn);
		giftLogButton.setOnClickListener(this);

		imageLoader = HomeTabActivity.smallImageLoader;
		noListText = (TextView) findViewById(R.id.nolist_text);
		giftText = (TextView) findViewById(R.id.gift_text);
		giftGrid = (GridView) findViewById(R.id.gift_list);
		giftAdapter = new GiftAdapter(this, imageLoader);
		giftGrid.setAdapter(giftAdapter);
		if (UserUtil.getCurrentUser() != null)
			new Thread(new FetchGiftListTask(this)).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "more_gift");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "more_gift");
	}

	/**
	 * An inner (non-static) class, so each adapter keeps a reference to its enclosing
	 * MoreGiftActivity.
	 */
	public final class GiftAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		private List<LiWu> gifts = new ArrayList<LiWu>();
		ImageLoader imageLoader;
		SimpleDateFormat dateFormat;

		public GiftAdapter(Context ctx, ImageLoader imgLoader) {
			this.context = ctx;
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = imgLoader;
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		}

		/**
		 * Copies the element references into the adapter's own list, so later changes to allGifts
		 * do not show; a null argument makes addAll throw NullPointerException.
		 */
		public final void setGifts(List<LiWu> allGifts) {
			gifts.clear();
			gifts.addAll(allGifts);
		}

		@Override
		public final int getCount() {
			return gifts.size();
		}

		@Override
		public final Object getItem(int position) {
			// Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
			return gifts.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			GiftViewHolder holder;
			// A recycled view that has no tag is also inflated fresh, so the holder cast below
			// only runs on views this method has already set up.
			if (convertView == null || convertView.getTag() == null) {
				holder = new GiftViewHolder();
				convertView = inflater.inflate(R.layout.more_gift_item, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.gift_img);
				holder.countText = (TextView) convertView
						.findViewById(R.id.gift_count);
				convertView.setTag(holder);
			} else {
				holder = (GiftViewHolder) convertView.getTag();
			}
			// The keyed setTag stores the list next to the holder without replacing the plain tag
			// that the reuse check reads.
			convertView.setTag(R.string.tag, gifts);
			LiWu gift = gifts.get(position);
			// The count text is read from getDesc and the image URL from getIcon. An empty or
			// null count shows as 0.
			String giftCountStr = gift.getDesc();
			if (giftCountStr == null || "".equals(giftCountStr))
				giftCountStr = "0";
			// Large counts are shown abbreviated in units of ten thousand ("W")
			if ((Integer.parseInt(giftCountStr) / 100000) > 1) {
				// Uses integer division: 250000 / 100000 = 2, shown as "20W+"; 150000 gives 1,
				// which is not above 1, so it shows as 150000. A non-numeric count makes parseInt
				// throw NumberFormatException.
				giftCountStr = Integer.parseInt(giftCountStr) / 100000 + "0W+";
			}
			holder.countText.setText(giftCountStr);
			String url = gift.getIcon();
			// No image request is made for a null or empty icon URL.
			if (url != null && !"".equals(url))
				imageLoader.loadImage(url, holder.icon);
			return convertView;
		}

		private final class GiftViewHolder {
			ImageView icon;
			TextView countText;
		}
	}
}
