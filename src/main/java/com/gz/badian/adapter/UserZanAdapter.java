/*
 * Lists UserZan entries. Each row shows a head image, a name and a time, then either a like icon
 * or reply text depending on the type, and a post preview chosen by the state. The head and the
 * whole row each get a new click listener bound to that entry. appendZans adds a page at the end
 * and setZans replaces everything, and neither notifies the list view.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.bean.UserZan;
import com.gz.badian.img.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserZanAdapter extends BaseAdapter {
	Context context;
	ImageLoader imageLoader;
	LayoutInflater inflater;
	private List<UserZan> zans;
	
	public UserZanAdapter(Context context) {
		this.zans = new ArrayList<UserZan>();
		this.context = context;
		this.imageLoader = HomeTabActivity.smallImageLoader;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void appendZans(List<UserZan> list) {
		this.zans.addAll(list);
	}
	
	public void setZans(List<UserZan> list) {
		this.zans.clear();
		this.zans.addAll(list);
	}
	
	public int getCount() {
		return this.zans.size();
	}
	
	public Object getItem(int position) {
		return this.zans.get(position);
	}
	
	public long getItemId(int position) {
		return (long) position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		UserZanAdapter.UserZanViewHolder holder;
		// A reused view with no tag is replaced by a fresh inflation, so a holder is always
		// present below.
		if (convertView == null || convertView.getTag() == null) {
			holder = new UserZanAdapter.UserZanViewHolder();
			convertView = this.inflater.inflate(R.layout.user_info_zan_item, null);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.head_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.name_text);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.time_text);
			holder.replyText = (TextView) convertView
					.findViewById(R.id.huifu_text);
			holder.dynText = (TextView) convertView
					.findViewById(R.id.dyn_text);
			holder.likeImage = (ImageView) convertView
					.findViewById(R.id.zan_img);
			holder.dynImage = (ImageView) convertView
					.findViewById(R.id.dyn_img);
			holder.dynImage2 = (ImageView) convertView
					.findViewById(R.id.dyn2_img);
			holder.dynImage3 = (ImageView) convertView
					.findViewById(R.id.dyn3_img);
			convertView.setTag(holder);
		} else {
			holder = (UserZanAdapter.UserZanViewHolder) convertView.getTag();
		}

		UserZan zan = (UserZan) this.zans.get(position);
		// The head image is loaded only when getHeadUrl() is non-empty.
		if (zan.getHeadUrl() != null && !"".equals(zan.getHeadUrl())) {
			this.imageLoader.loadHeadImage(zan.getHeadUrl(), holder.headImage);
		} else {
			// The empty url keeps a load still running for a recycled row from filling it in.
			this.imageLoader.loadHeadImage("", holder.headImage);
			holder.headImage.setImageDrawable(null);
		}

		// New listeners are made on every bind, so a reused row never keeps the entry of the row
		// it showed before.
		holder.headImage
				.setOnClickListener(new ZanUserClickListener(this, zan));
		holder.nameText.setText(zan.getName());
		holder.timeText.setText(zan.getTime());
		// A getType() of "1" shows the like icon; any other value shows the reply text
		// (getContent(), the comment).
		if ("1".equals(zan.getType())) {
			holder.likeImage.setVisibility(View.VISIBLE);
			holder.replyText.setVisibility(View.GONE);
		} else {
			holder.likeImage.setVisibility(View.GONE);
			holder.replyText.setVisibility(View.VISIBLE);
			// The reply text is set only in this branch; like rows hide it rather than clearing
			// it.
			holder.replyText.setText(zan.getContent());
		}

		// getState() picks the preview. "0" loads getImageUrl() into dynImage. "1" shows dynImage2
		// without loading it. "2" shows dynImage and dynImage3 and loads getVideoImageUrl() into
		// dynImage. "3" shows getDynContent() as text.
		if ("0".equals(zan.getState())) {
			holder.dynImage.setVisibility(View.VISIBLE);
			holder.dynImage2.setVisibility(View.GONE);
			holder.dynText.setVisibility(View.GONE);
			holder.dynImage3.setVisibility(View.GONE);
			// Each state sets all four preview views, because a reused row may have any of them
			// visible.
			this.imageLoader.loadImage(zan.getImageUrl(), holder.dynImage);
		} else if ("1".equals(zan.getState())) {
			holder.dynImage.setVisibility(View.GONE);
			holder.dynImage2.setVisibility(View.VISIBLE);
			holder.dynText.setVisibility(View.GONE);
			holder.dynImage3.setVisibility(View.GONE);
		} else if ("2".equals(zan.getState())) {
			holder.dynImage.setVisibility(View.VISIBLE);
			holder.dynImage3.setVisibility(View.VISIBLE);
			holder.dynImage2.setVisibility(View.GONE);
			holder.dynText.setVisibility(View.GONE);
			this.imageLoader.loadImage(zan.getVideoImageUrl(), holder.dynImage);
		} else if ("3".equals(zan.getState())) {
			holder.dynImage.setVisibility(View.GONE);
			holder.dynImage2.setVisibility(View.GONE);
			holder.dynText.setVisibility(View.VISIBLE);
			holder.dynImage3.setVisibility(View.GONE);
			holder.dynText.setText(zan.getDynContent());
		}

		// The head image has its own listener, so a tap on it is handled there rather than by this
		// row listener.
		convertView.setOnClickListener(new ZanDynClickListener(this, zan));
		return convertView;
	}
	
	/**
	 * The holder is stored in the row's plain tag, and its nine views are looked up once per
	 * inflation.
	 */
	private final class UserZanViewHolder {
		private ImageView dynImage;
		private ImageView dynImage2;
		private ImageView dynImage3;
		private TextView dynText;
		private ImageView headImage;
		private ImageView likeImage;
		private TextView nameText;
		private TextView replyText;
		private TextView timeText;
		
		private UserZanViewHolder() {
		}
	}
}
