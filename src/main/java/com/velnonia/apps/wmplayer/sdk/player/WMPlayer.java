/*
 * Adapts the IVideoPlayer interface onto the native player from WMPJniPlayer, forwarding playback
 * calls and keeping the URL and the last reported video size. Callers pass a SurfaceView to
 * setSurface, which registers a WMPlayerSurfaceCallback on its holder, before calling init. init
 * sets the holder's pixel format, starts the native player and adds the caller's Handler to
 * EventHandler. When the surface changes, the callback attaches it to the native player along with
 * this player.
 */
package com.velnonia.apps.wmplayer.sdk.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class WMPlayer implements IVideoPlayer
{
    public static final String TAG = "MediaPlayer";
    public int mVideoHeight;
    public int mVideoWidth;
    public int mVideoVisibleHeight;
    public int mVideoVisibleWidth;
    public int mSarNum;
    public int mSarDen;
    public SurfaceHolder mSurfaceHolder = null;
    /**
     * Package-private so WMPlayerSurfaceCallback can attach surfaces to it.
     */
    WMPJniPlayer mJniPlayer;
    private Context mContext;
    public  SurfaceView mSurface;
    private String  mURL;
    private Handler mHandler;
    private final SurfaceHolder.Callback mSurfaceCallback
            = new WMPlayerSurfaceCallback(this);
    public WMPlayer()
    {
    }

    @Override
    public void init(Context context, Handler handler)
    {
        try
        {
            mContext = context;
            mHandler = handler;
          mJniPlayer = WMPJniPlayer.getInstance();
            mJniPlayer.init(mContext);
            // Needs setSurface to have run first: otherwise mSurfaceHolder is null, the exception
            // is only logged, and the Handler is never added to EventHandler.
            mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);
            EventHandler.getInstance().addHandler(mHandler);
        }
        catch (Exception e)
        {
            Log.d(TAG, e.toString());
        }

    }
    @Override
    public boolean isPlaying()  {
        return mJniPlayer.isPlaying();
    }
    @Override
    public void startPlay()
    {
        // Plays whatever setUrl stored, so setUrl must be called before this.
        mJniPlayer.playMRL(mURL);
    }

    @Override
    public void play()
    {
        mJniPlayer.play();
    }

    @Override
    public void pause()
    {
        mJniPlayer.pause();
    }

    @Override
    public void stop()
    {
        mJniPlayer.stop();
    }

    @Override
    public void deinit()
    {
        // Only unregisters the Handler added in init and leaves the native player as it is.
        EventHandler.getInstance().removeHandler(mHandler);
    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void setVolume(int volume) {
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void mute(boolean muted) {
    }
    public void setSurface(SurfaceView surfaceView) {
        mSurface=surfaceView;
        mSurfaceHolder=mSurface.getHolder();

        mSurfaceHolder.addCallback(mSurfaceCallback);

    }
    @Override
    public void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
        // A zero dimension, such as 0x720, gives a product of 0, so the report is dropped, the old
        // size stays and no message is sent.
        if (width * height == 0)
            return;
        // store video size
        mVideoHeight = height;
        mVideoWidth = width;
        mVideoVisibleHeight = visible_height;
        mVideoVisibleWidth = visible_width;
        mSarNum = sar_num;
        mSarDen = sar_den;
        // notify the handler that the video size changed
        Message msg = mHandler.obtainMessage(1);
        mHandler.sendMessage(msg);
    }

    @Override
    public void setUrl(String url) {
        mURL=url;
    }

    @Override
    public String getUrl() {
        return mURL;
    }
}
