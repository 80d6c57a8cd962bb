package com.gz.badian.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.gz.badian.pic.Bimp;
import com.gz.badian.util.CommonUtil;

import java.io.IOException;

/**
 * Decodes paths from selectedCount onward until it reaches pathList's size. Posts 1 after each
 * image and once more at the end.
 */
final class LoadBitmapTask implements Runnable {
	
	LoadBitmapTask(AddDynActivity.ImageGridAdapter adapter) {
		this.picGrid = adapter;
	}

	@Override
	public final void run() {
		while (Bimp.selectedCount != Bimp.pathList.size()) {
			try {
				String path = Bimp.pathList.get(Bimp.selectedCount);
				Bitmap bitmap = Bimp.decodeSampledBitmap(path);
				Bimp.bitmapList.add(bitmap);

				// Saves under the bare file name, e.g. "/sd/pic/img_01.jpg" gives "img_01". A path
				// with no dot throws StringIndexOutOfBoundsException.
				CommonUtil.saveBitmap(bitmap, path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
				// Advances after saveBitmap returns. A path that cannot be read (IOException) is
				// taken out of pathList, so the loop moves on and pathList stays beside bitmapList.
				Bimp.selectedCount++;
				Message msg = new Message();
				msg.what = 1;
				this.picGrid.refreshHandler.sendMessage(msg);
			} catch (IOException e) {
				Bimp.pathList.remove(Bimp.selectedCount);
			}
		}
		Message msg = new Message();
		msg.what = 1;
		this.picGrid.refreshHandler.sendMessage(msg);
	}
	
	final AddDynActivity.ImageGridAdapter picGrid;
}
