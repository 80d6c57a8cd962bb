// Stand-in for the Baidu location SDK (com.baidu.location): the request options,
// under the obfuscated names the app calls. The stand-in keeps them and uses none.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode mode = LocationMode.Battery_Saving;
	boolean openGps;

	/** location mode */
	public void a(LocationMode mode) {
		this.mode = mode;
	}

	/** default coordinate type */
	public void a() {
	}

	/** open GPS */
	public void a(boolean openGps) {
		this.openGps = openGps;
	}
}
