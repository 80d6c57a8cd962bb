package com.velnonia.apps.wmplayer.sdk.player;

/**
 * Callback through which the native player reports the size of the video
 * surface.
 */
public interface IVideoPlayer {
	/**
	 * sar_num over sar_den gives the sample aspect ratio as a fraction.
	 */
	public void setSurfaceSize(int width, int height, int visible_width,
			int visible_height, int sar_num, int sar_den);
}
