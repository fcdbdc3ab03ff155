/*
 * Mutable holder of one channel: it is built empty and filled through setters, then read through
 * record-style accessors, as DvbChannelUtils does when it turns each channel into a provider row.
 */
package com.ixsato.provider.model;

/**
 * One live channel of a box's media server, as the homeshare provider keeps it.
 */
public class ChannelInfo {
	private int channelIndex;
	private String channelName;
	private int serviceId;
	private String dmsUuid;

	/**
	 * Leaves the int fields at 0 and the String fields null until their setters run.
	 */
	public ChannelInfo() {
	}

	public void setChannelIndex(int channelIndex) {
		this.channelIndex = channelIndex;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public void setDmsUuid(String dmsUuid) {
		this.dmsUuid = dmsUuid;
	}

	public int channelIndex() {
		return channelIndex;
	}

	public String channelName() {
		return channelName;
	}

	public int serviceId() {
		return serviceId;
	}

	public String dmsUuid() {
		return dmsUuid;
	}
}
