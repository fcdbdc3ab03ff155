package com.ixsato.provider.model;

/**
 * A media server event (added, connected, gone) handed from the DLNA side to the app's lists.
 */
public class DeviceEventInfo extends DmsDeviceInfo {
	/** The provider row's _id, set on items built from the homeshare provider. */
	private String id;

	public DeviceEventInfo(String name, String uuid, String ip, String connectState, String type,
			String iconUrl, boolean checkState) {
		super(name, uuid, ip, connectState, type, iconUrl, checkState);
	}

	public final void setId(String id) {
		this.id = id;
	}
}
