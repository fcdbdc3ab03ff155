package com.ixsato.provider.data;

/**
 * A media server event as the control point reports it: name, uuid, model, state, device type
 * and address.
 */
public class DeviceEventInfo extends com.ixsato.provider.model.DeviceEventInfo {
	private final String model;

	public DeviceEventInfo(String name, String uuid, String model, String connectState,
			String type, String ip) {
		super(name, uuid, ip, connectState, type, null, true);
		this.model = model;
	}

	public final String getModel() {
		return model;
	}
}
