package com.ixsato.provider.model;

/**
 * A media server event (added, connected, gone) handed from the DLNA side to the app's lists.
 */
public class DeviceEventInfo extends DmsDeviceInfo {
	public DeviceEventInfo(String name, String uuid, String ip, String connectState, String type,
			String iconUrl, boolean checkState) {
		super(name, uuid, ip, connectState, type, iconUrl, checkState);
	}
}
