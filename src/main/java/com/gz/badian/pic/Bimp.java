/*
 * Holds static selection state shared by the picture screens (a selected count, decoded bitmaps,
 * file paths and a limit of 9) plus a helper that decodes a file downsampled. Because these fields
 * are static, clearing them from any screen clears them for all.
 */
package com.gz.badian.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
	public static int selectedCount = 0;

	public static boolean hasSelection = true;

	public static List<Bitmap> bitmapList = new ArrayList<Bitmap>();

	public static int maxSelectCount = 9;

	public static List<String> pathList = new ArrayList<String>();

	/**
	 * Decodes twice: first only the bounds, to choose a power-of-two sample size, then the pixels
	 * at that size.
	 */
	public static Bitmap decodeSampledBitmap(String filePath)
			throws IOException {
		BufferedInputStream bufferedInputStream = new BufferedInputStream(
				new FileInputStream(new File(filePath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bufferedInputStream, null, options);
		bufferedInputStream.close();
		// The shift count grows until both sides are at most 1000. For a 4000x3000 image it stops
		// at 2, giving inSampleSize 4 and roughly 1000x750.
		int inSampleSize = 0;
		while (options.outWidth >> inSampleSize > 1000
				|| options.outHeight >> inSampleSize > 1000) {
			inSampleSize++;
		}
		// The stream is reopened because the bounds pass already consumed the first one.
		bufferedInputStream = new BufferedInputStream(new FileInputStream(
				new File(filePath)));
		options.inSampleSize = (int) Math.pow(2.0D, inSampleSize);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream, null,
				options);
		bufferedInputStream.close();
		return bitmap;
	}
}
