/*
 * Reads image entries from the device media store and groups them by album. init must store a
 * context before any query, because getImageBuckets uses it directly.
 */
package com.gz.badian.pic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

/**
 * 读取手机图库（MediaStore）的帮助类
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private Context context;

	public static AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/** 全部图片，按时间倒序 */
	public List<ImageItem> getAllImages() {
		List<ImageItem> list = new ArrayList<ImageItem>();
		// Concatenates the buckets in order, so images come out grouped by album, each group
		// newest first, with albums ordered by their newest image.
		for (ImageBucket bucket : getImageBuckets()) {
			list.addAll(bucket.imageList);
		}
		return list;
	}

	/** 按相册分组的图片 */
	public List<ImageBucket> getImageBuckets() {
		// Insertion order keeps the albums in the order in which their newest image appears in the
		// date-sorted cursor.
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 2 is the bucket display name, and images whose name is null share one
				// bucket under a null key.
				String name = cursor.getString(2);
				ImageBucket bucket = buckets.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(name, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				// 选中的路径即上传的文件，故缩略图路径用原图
				item.thumbnailPath = item.imagePath;
				bucket.imageList.add(item);
				bucket.count++;
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}

	/** 网格用的小图 */
	public static Bitmap thumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at one eighth per side, so 4000x3000 becomes 500x375. The file is read on every
		// call.
		options.inSampleSize = 8;
		return path == null ? null : BitmapFactory.decodeFile(path, options);
	}
}
