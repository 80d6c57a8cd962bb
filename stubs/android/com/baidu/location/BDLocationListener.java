// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves:
// the callback interface, under the SDK's name (onReceiveLocation).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
