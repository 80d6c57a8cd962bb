/*
 * One-shot location listener: the first non-null fix unregisters CommonUtil.locationListener, so
 * updates stop after one reading. The fix itself is not read here.
 */
package com.gz.badian.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {

	@Override
	public final void onLocationChanged(Location location) {
		// A null fix leaves the updates running.
		if (location != null && CommonUtil.locationManager != null) {
			CommonUtil.locationManager.removeUpdates(CommonUtil.locationListener);
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {

	}

	@Override
	public final void onProviderEnabled(String provider) {

	}

	@Override
	public final void onStatusChanged(String provider, int status,
			Bundle extras) {

	}

}
