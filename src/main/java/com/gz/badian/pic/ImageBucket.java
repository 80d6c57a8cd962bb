/*
 * Groups images under one album name with a count of its entries.
 */
package com.gz.badian.pic;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
