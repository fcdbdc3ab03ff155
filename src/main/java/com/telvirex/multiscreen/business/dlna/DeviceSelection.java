package com.telvirex.multiscreen.business.dlna;

/**
 * The renderer the phone is paired with, for this process: the current device is its label (its
 * IP address) and the current user its uuid. PhoneDlnaService sets both when it pairs or restores
 * a pairing and clears them when the pairing is dropped.
 */
public final class DeviceSelection {
	private static final DeviceSelection instance = new DeviceSelection();
	private static String currentDevice;
	private static String currentUser;

	private DeviceSelection() {
	}

	public static DeviceSelection getInstance() {
		return instance;
	}

	public static void setCurrentDevice(String device) {
		currentDevice = device;
	}

	public static String getCurrentDevice() {
		return currentDevice;
	}

	public static void setCurrentUser(String user) {
		currentUser = user;
	}

	public static String getCurrentUser() {
		return currentUser;
	}

	/** The key of the selected renderer, its uuid. */
	public static String getSelectedKey() {
		return currentUser;
	}

	public static boolean isCurrentUser(String uuid) {
		return uuid != null && uuid.equals(currentUser);
	}

	public static boolean isCurrentDevice(String ip) {
		return ip != null && ip.equals(currentDevice);
	}
}
