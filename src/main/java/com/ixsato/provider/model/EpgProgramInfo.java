/*
 * One guide programme: its title and channel id are fixed at construction, since neither has a
 * setter, and the other fields are filled later; DvbEpgUtils reads every accessor to build one
 * guide row.
 */
package com.ixsato.provider.model;

/**
 * One programme of a channel's guide on the box, as the homeshare provider keeps it.
 */
public class EpgProgramInfo {
	private String programTitle;
	private int channelId;
	private String channelName;
	private int dateOffset;
	private String description;
	/**
	 * Both times are stored as given, and nothing here checks that endTime comes after startTime.
	 */
	private long startTime;
	private long endTime;
	/**
	 * The booking and recording states are held as text rather than booleans and are written
	 * unchanged to the _bookStatus and _recordStatus columns.
	 */
	private String appointPlay;
	private String appointRecord;

	/**
	 * Every field not set here stays null or 0 until its setter runs, so a row built early can
	 * carry those defaults.
	 */
	public EpgProgramInfo(String programTitle, int channelId) {
		this.programTitle = programTitle;
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setDateOffset(int dateOffset) {
		this.dateOffset = dateOffset;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setAppointPlay(String appointPlay) {
		this.appointPlay = appointPlay;
	}

	public void setAppointRecord(String appointRecord) {
		this.appointRecord = appointRecord;
	}

	public String programTitle() {
		return programTitle;
	}

	public int channelId() {
		return channelId;
	}

	public String channelName() {
		return channelName;
	}

	public int dateOffset() {
		return dateOffset;
	}

	public String description() {
		return description;
	}

	public long startTime() {
		return startTime;
	}

	public long endTime() {
		return endTime;
	}

	public String appointPlay() {
		return appointPlay;
	}

	public String appointRecord() {
		return appointRecord;
	}
}
