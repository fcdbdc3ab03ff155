/*
 * Splits a dash-separated device id of five groups and keeps its last three. toUuid rebuilds an id
 * from those three groups behind a fixed two-group prefix.
 */
package com.android.a.a.timeout.device;

/**
 * device id解析类
 * 
 */
public final class DeviceId {

	private String deviceCode;
	private String deviceType;
	private String deviceSuffix;

	private final int indexFirst = 2;
	private final int indexSecond = 3;
	private final int indexThird = 4;

	public DeviceId(String millId) {
		super();
		// An id that fails this check leaves all three parts null.
		if (isValidUuid(millId)) {
			String[] idStr = millId.split("-");
			deviceCode = idStr[indexFirst];
			deviceType = idStr[indexSecond];
			deviceSuffix = idStr[indexThird];
		}
	}

	public DeviceId(String code, String type, String Suffix) {
		super();
		deviceCode = code;
		deviceSuffix = Suffix;
		deviceType = type;
	}

	public static boolean isValidUuid(String source) {
		if (source == null) {
			return false;
		}
		if (source.split("-").length != 5) {
			return false;
		}
		boolean result = source.startsWith("444c4e41-5553-5442-2fb5-")
				|| source.startsWith("444c4e41-5653-5872-2fb0-");

		if (!result) {
			if (source.startsWith("444c4e41-5653")) {
				result = true;
			}
		}

		return result;

	}

	public String getDeviceType() {
		return deviceType;
	}

	public String toUuid() {
		// The first two groups are always the fixed ones, so an id accepted under another prefix
		// comes back with its second group replaced.
		return "444c4e41-5653-" + deviceCode + "-" + deviceType + "-"
				+ deviceSuffix;
	}
}
