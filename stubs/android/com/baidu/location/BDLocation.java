// Stand-in for the Baidu location SDK (com.baidu.location): a position fix,
// under the obfuscated names the app calls (b = latitude, c = longitude).
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double b() {
		return latitude;
	}

	public double c() {
		return longitude;
	}
}
