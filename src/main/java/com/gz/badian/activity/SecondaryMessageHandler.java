/*
 * Handler that maps four message codes to activity actions: 1 resizes the surface, 2 forwards the
 * whole message to the player event handler, 3 hides progress and 1000 shows the full progress
 * view. Any other code goes to Handler's default handling.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SecondaryMessageHandler extends Handler {
    final YanYiBarActivity2 activity;

    SecondaryMessageHandler(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                YanYiBarActivity2.resizeSurface(activity);
                break;
            }
            case 2: {
                YanYiBarActivity2.handlePlayerEvent(activity, message);
                break;
            }
            case 3: {
                YanYiBarActivity2.hideProgress(activity);
                break;
            }
            case 1000: {
                activity.progressAll.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                super.handleMessage(message);
                break;
            }
        }
    }
}
