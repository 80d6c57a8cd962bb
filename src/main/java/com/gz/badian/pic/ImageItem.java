/*
 * A serializable image record, so that lists of images can travel as intent extras. selected holds
 * its pick state.
 */
package com.gz.badian.pic;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean selected = false;
}
