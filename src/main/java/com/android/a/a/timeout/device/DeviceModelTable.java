/*
 * Maps product model names to preset DeviceConfig objects and finds the running device's entry
 * through its ro.product.model property. Every preset has all four flags off and differs only in
 * nameStore, so its code is "a", then the nameStore digit, then "00".
 */
package com.android.a.a.timeout.device;

import android.os.SystemProperties;

import java.util.HashMap;

/**
 * 机型对应的device配置表
 */
public final class DeviceModelTable {
	private final String modelA7 = "A7";
	private final String modelI71S = "i71S";
	private final String modelHPM6 = "HPM6";
	private final String modelI71SPlus = "i71S+";
	private final String modelM300 = "M300";
	private final String modelA810 = "A810";
	private HashMap configs = new HashMap();

	public DeviceModelTable() {
		configs.put(modelA7, new DeviceConfig().disableDvbStream()
				.disableKeyboard().disableMirror().disablePvr()
				.setNameStore(2));
		configs.put(modelI71S, new DeviceConfig().disableDvbStream()
				.disableKeyboard().disableMirror().disablePvr()
				.setNameStore(0));
		configs.put(modelHPM6, new DeviceConfig().disableDvbStream()
				.disableKeyboard().disableMirror().disablePvr()
				.setNameStore(1));
		configs.put(modelI71SPlus, new DeviceConfig().disableDvbStream()
				.disableKeyboard().disableMirror().disablePvr()
				.setNameStore(2));
		configs.put(modelM300, new DeviceConfig().disableDvbStream()
				.disableKeyboard().disableMirror().disablePvr()
				.setNameStore(0));
		configs.put(modelA810, new DeviceConfig().disableDvbStream()
				.disableKeyboard().disableMirror().disablePvr()
				.setNameStore(0));
	}

	public boolean isSupportedModel() {
		String model = SystemProperties.get("ro.product.model");
		// The lookup is an exact, case-sensitive string match, and currentConfig returns null for
		// any model not in the table.
		return configs.get(model) != null;
	}

	public DeviceConfig currentConfig() {
		String model = SystemProperties.get("ro.product.model");
		return (DeviceConfig) configs.get(model);
	}

}
