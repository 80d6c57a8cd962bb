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

	public void init(android.content.Context context, android.os.Handler handler);
	public boolean isPlaying();
	public void startPlay();
	public void play();
	public void pause();
	public void stop();
	public void deinit();
	public int getVolume();
	public void setVolume(int volume);
	public boolean isMuted();
	public void mute(boolean muted);
	public void setUrl(String url);
	public String getUrl();
}
