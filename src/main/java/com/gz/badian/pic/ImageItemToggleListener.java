/*
 * Handles a click on the image itself by flipping the item's checkbox and updating the item flag,
 * selectedCount and selectedMap together. The same limit as the checkbox listener applies: at
 * Bimp.maxSelectCount only deselection is allowed, and a blocked pick posts what 0. The updated
 * count is always posted as what 1.
 */
package com.gz.badian.pic;

import android.view.View;

/**
 * 点击图片
 * @Description: ImageGridAdapter2中使用
 */
final class ImageItemToggleListener implements View.OnClickListener {
	final ImageGridAdapter2 adapter;
	private final ImageItem item;
	private final ImageGridAdapter2.ImageGridViewHolder holder;
	
	ImageItemToggleListener(ImageGridAdapter2 adapter,
			ImageGridAdapter2.ImageGridViewHolder holder, ImageItem item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		int selectCount = Bimp.pathList.size() + adapter.selectedCount;
		if (selectCount < Bimp.maxSelectCount) {
			// The box has not changed yet here, so its current state decides which way to flip it.
			if(holder.checkBox.isChecked()) {
				holder.checkBox.setChecked(false);
				adapter.selectedCount--;
				item.selected = false;
				adapter.selectedMap.remove(item.thumbnailPath);
			} else {
				holder.checkBox.setChecked(true);
				adapter.selectedCount++;
				item.selected = true;
				adapter.selectedMap.put(item.thumbnailPath, item.thumbnailPath);
			}
		} else if (selectCount >= Bimp.maxSelectCount) {
			if(item.selected){
				item.selected = false;
				holder.checkBox.setChecked(false);
				adapter.selectedCount--;
				adapter.selectedMap.remove(item.thumbnailPath);
			} else {
				item.selected = false;
				holder.checkBox.setChecked(false);
				adapter.handler.sendEmptyMessage(0);
			}
		}
		adapter.handler.sendMessage(adapter.handler.obtainMessage(1, Integer.valueOf(adapter.selectedCount)));
	}
}
