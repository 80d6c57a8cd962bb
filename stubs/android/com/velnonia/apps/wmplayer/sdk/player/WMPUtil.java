// Stand-in for the video SDK's WMPUtil (its Java side is missing): the version and CPU checks
// WMPJniPlayer makes. The native stand-in is built for this machine, so every CPU is compatible.
package com.velnonia.apps.wmplayer.sdk.player;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class WMPUtil {
	private static String errorMsg;

	public static class MachineSpecs {
		public boolean hasArmV6, hasArmV7, hasMips;
		public float bogoMIPS, frequency;
		public int processors;
	}

	public static boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean hasCompatibleCPU(Context context) {
		errorMsg = null;
		return true;
	}

	public static String getErrorMsg() {
		return errorMsg;
	}

	/** 从 /proc/cpuinfo 和 cpufreq 读出处理器数、频率(MHz)和 bogoMIPS */
	public static MachineSpecs getMachineSpecs() {
		MachineSpecs m = new MachineSpecs();
		m.processors = Runtime.getRuntime().availableProcessors();
		try (BufferedReader r = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			for (String line; (line = r.readLine()) != null;) {
				String l = line.toLowerCase();
				if (l.startsWith("bogomips") && m.bogoMIPS == 0)
					m.bogoMIPS = Float.parseFloat(l.substring(l.indexOf(':') + 1).trim());
				m.hasArmV7 |= l.contains("armv7");
				m.hasArmV6 |= l.contains("armv6");
				m.hasMips |= l.contains("mips") && !l.startsWith("bogomips");
			}
		} catch (Exception e) {
		}
		try (BufferedReader r = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
			m.frequency = Integer.parseInt(r.readLine().trim()) / 1000f;
		} catch (Exception e) {
		}
		return m;
	}
}
