/*
 * Immutable record of a media server: every field is final and set once in the constructor, and
 * several fields have two accessors under different naming styles that return the same value.
 */
package com.ixsato.provider.model;

/**
 * A media server found on the network, as the homeshare provider stores it.
 */
public class DmsDeviceInfo {
	private final String name;
	private final String uuid;
	private final String ip;
	private final String connectState;
	private final String type;
	private final String iconUrl;
	private final boolean checkState;

	public DmsDeviceInfo(String name, String uuid, String ip, String connectState, String type,
			String iconUrl, boolean checkState) {
		this.name = name;
		this.uuid = uuid;
		this.ip = ip;
		this.connectState = connectState;
		this.type = type;
		this.iconUrl = iconUrl;
		this.checkState = checkState;
	}

	/**
	 * friendlyName and getName both return name; uuid and getUuid, and type and getType, pair up
	 * the same way.
	 */
	public final String friendlyName() {
		return name;
	}

	public final String getName() {
		return name;
	}

	public final String uuid() {
		return uuid;
	}

	public final String getUuid() {
		return uuid;
	}

	public final String ip() {
		return ip;
	}

	/**
	 * Returns ip under a second name, matching the get-style accessors.
	 */
	public final String getAddress() {
		return ip;
	}

	public final String connectState() {
		return connectState;
	}

	public final String type() {
		return type;
	}

	public final String getType() {
		return type;
	}

	public final String iconUrl() {
		return iconUrl;
	}

	/**
	 * A primitive boolean, so unlike the String fields it can never be null.
	 */
	public final boolean checkState() {
		return checkState;
	}
}
