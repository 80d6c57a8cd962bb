/*
 * Shows pages of images in a ViewPager, each page a GridView of square cells. setPages supplies
 * one image list per page, and setImages supplies the flat list that the photo viewer opens. The
 * tap listener maps a page and cell back to an index in that flat list. Each page that is built
 * records its grid adapter by page index, so getAdapter can return it later.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.gz.badian.R;
import com.gz.badian.bean.Image;
import com.gz.badian.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImagePagerAdapter extends PagerAdapter {
	List<Image> images = new ArrayList<Image>();
	/**
	 * One image list per pager page; getCount returns its size.
	 */
	private List<List<Image>> pages = new ArrayList<List<Image>>();
	Context context;
	private Handler handler;
	private int gridSize;
	/**
	 * Holds the grid adapter last built for each page. A rebuilt page overwrites its entry, and
	 * destroyItem leaves entries in place.
	 */
	private Map<Integer, BaseAdapter> adaptersByPage;

	public ImagePagerAdapter(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
		this.adaptersByPage = new HashMap<Integer, BaseAdapter>();
		// Sets both the cell width and the cell height to 83 dp, converted to pixels for this
		// display.
		this.gridSize = CommonUtil.dpToPx(context, 83.0F);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key object, so identity is the
		// match.
		return view == object;
	}

	@Override
	public final int getCount() {
		return this.pages.size();
	}

	public final BaseAdapter getAdapter(int pageIndex) {
		return this.adaptersByPage.get(pageIndex);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(this.context).inflate(R.layout.user_info_img, null);

		List<Image> imageList = this.pages.get(position);

		GridView gridView = (GridView) view.findViewById(R.id.imgList);
		ImageGridAdapter gridAdapter = new ImageGridAdapter(this.context, this.gridSize, this.gridSize);
		gridView.setAdapter(gridAdapter);

		gridView.setOnItemClickListener(new ImageItemClickListener(this, position));

		this.adaptersByPage.put(position, gridAdapter);

		gridAdapter.setImages(imageList);
		gridAdapter.notifyDataSetChanged();

		// The page has to be added to the container here, because the pager does not add it
		// itself.
		container.addView(view);

		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public final void setPages(List<List<Image>> pages) {
		this.pages.clear();
		// Copies into the adapter's own list, so later changes to the caller's list do not reach
		// the pager.
		this.pages.addAll(pages);
	}

	public final void setImages(List<Image> images2) {
		images.clear();
		images.addAll(images2);
	}
}
