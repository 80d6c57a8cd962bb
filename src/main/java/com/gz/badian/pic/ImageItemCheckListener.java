/*
 * Keeps an item's selected flag, the adapter's selectedCount and its selectedMap in step with a
 * checkbox click, refusing new picks once Bimp.pathList plus the current selection reaches
 * Bimp.maxSelectCount. Every click ends by posting what 1 with the updated count; a refused pick
 * first posts what 0.
 */
package com.gz.badian.pic;

import android.view.View;

/**
 * 点击选择框、checkBox监听
 * @Description: ImageGridAdapter2中使用
 */
final class ImageItemCheckListener implements View.OnClickListener {
	final ImageGridAdapter2 adapter;
	private final ImageItem item;
	private final ImageGridAdapter2.ImageGridViewHolder holder;
	
	ImageItemCheckListener(ImageGridAdapter2 adapter,
			ImageGridAdapter2.ImageGridViewHolder holder, ImageItem item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		// Example: 3 paths already kept, 5 picked here and a maximum of 9 give 8, so one more pick
		// is still accepted.
		int selectCount = Bimp.pathList.size()+adapter.selectedCount;
		if(selectCount < Bimp.maxSelectCount) {
			// A CheckBox has already flipped when its click listener runs, so this is the new
			// state.
			if(holder.checkBox.isChecked()){
				item.selected = true;
				adapter.selectedCount++;
				adapter.selectedMap.put(item.thumbnailPath, item.thumbnailPath);
			} else {
				item.selected = false;
				adapter.selectedCount--;
				adapter.selectedMap.remove(item.thumbnailPath);
			}
		} else if(selectCount >= Bimp.maxSelectCount) {
			if(item.selected) {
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
