/*
 * Once the video is prepared, hides the loading views, sizes the SurfaceView to fit the screen
 * while keeping the video's aspect ratio, centres it and starts playback.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;

final class DynVideoPreparedListener implements MediaPlayer.OnPreparedListener {

	DynVideoPreparedListener(DynVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(MediaPlayer player) {
		
		activity.progressBar.setVisibility(View.GONE);
		activity.testText.setVisibility(View.GONE);
		int ww = player.getVideoWidth();
		int hh = player.getVideoHeight();
	
		double radio1=(activity.screenHeight+0.0)/activity.screenWidth;
		double radio2=(hh+0.0)/ww;
		
		// If the screen's height-to-width ratio exceeds the video's, the video fills the width;
		// otherwise it fills the height. For example, a 1080x1920 screen and a 640x360 video give
		// 1.78 > 0.5625, so the size is 1080 wide and 1080/640*360 = 607 high.
		if(radio1>radio2){
			activity.videoWidth=activity.screenWidth;
			activity.videoHeight=(int) ((activity.screenWidth+0.0)/ww*hh);
		}else{
			activity.videoHeight=activity.screenHeight;
			activity.videoWidth=(int) ((activity.screenHeight+0.0)/hh*ww);
		}
		System.out.println("wwww="+ww+"hhhhhh="+hh);
		if (activity.surfaceView != null) {

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					activity.videoWidth, activity.videoHeight);// 设置画面显示大小
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			activity.surfaceView.setLayoutParams(layoutParams);// 给控件重新设置大小
		}

		player.start();

	}

	final DynVideoPlayActivity activity;
}
