// Stand-in for the Baidu location SDK (com.baidu.location): the request options, under the SDK's
// names (setLocationMode, setOpenGps), but for a(), which the app calls to keep the default
// coordinate type: the SDK's setCoorType takes the type's name, so a() keeps its made-up name.
// The stand-in keeps the options and uses none.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode mode = LocationMode.Battery_Saving;
	boolean openGps;

	/** location mode */
	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	/** default coordinate type */
	public void a() {
	}

	/** open GPS */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}
}
