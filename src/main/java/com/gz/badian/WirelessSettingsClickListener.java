/*
 * Click handler that cancels the dialog, finishes the MainActivity and then opens the system
 * wireless settings screen.
 */
package com.gz.badian;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class WirelessSettingsClickListener implements View.OnClickListener {

    final MainActivity activity;
	private final AlertDialog dialog;
	
	WirelessSettingsClickListener(MainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
    
    @Override
    public final void onClick(View v) {
        dialog.cancel();
        activity.finish();
    	
        // finish only schedules the activity to close, so the activity can still launch the
        // settings intent afterwards.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(intent);
    }
}
