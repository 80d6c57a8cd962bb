/*
 * Relays surface events for one WMPlayer: each surfaceChanged logs the pixel format and attaches
 * the player's surface to the native player, while create and destroy only print a trace.
 */
package com.velnonia.apps.wmplayer.sdk.player;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.SurfaceHolder;

class WMPlayerSurfaceCallback implements SurfaceHolder.Callback
{

    final WMPlayer  player;
    WMPlayerSurfaceCallback(WMPlayer theplayer)
    {
        player=theplayer;
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, final int format, final int width, final int height)
    {

        if (format== PixelFormat.RGBX_8888)
            Log.d(WMPlayer.TAG, "Pixel format is RGBX_8888");
        else if (format==PixelFormat.RGB_565)
            Log.d(WMPlayer.TAG, "Pixel format is RGB_565");
        else if (format==ImageFormat.YV12)
            Log.d(WMPlayer.TAG, "Pixel format is YV12");
        else
            Log.d(WMPlayer.TAG, "Pixel format is other/unknown");
        // Runs on every change, including the first one after creation, and uses the player's
        // holder rather than the holder argument.
        player.mJniPlayer.attachSurface(player.mSurfaceHolder.getSurface(),player);
        System.err.println("fffffffffffffff:surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        System.err.println("fffffffffffffff:surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        System.err.println("fffffffffffffff:surfaceDestroyed");
    }
}
