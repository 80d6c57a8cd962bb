// Stand-in for Tencent's analytics send strategies (MTA, com.tencent.stat): the one the app names.
package com.tencent.stat;

public enum StatReportStrategy {
	INSTANT
}
