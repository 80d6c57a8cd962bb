// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves:
// the callback interface, under the obfuscated name the app calls (a = onReceiveLocation).
package com.baidu.location;

public interface BDLocationListener {

	void a(BDLocation location);
}
