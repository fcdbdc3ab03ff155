/*
 * Mutable record of one scheduled program's guide data. Start and end times are kept as unparsed
 * strings, and two flags record whether the program was booked for playback or for recording. The
 * fields are package-private, so code in the same package can read or write them directly as well
 * as through the accessors. Setters store values without any checks.
 */
package com.android.dlna.server;

public class EpgInfo {

    String channelID;

    String programTitle;

    String scheduledStartTime;

    String scheduledEndTime;

    String description;

    String channelName;

    // indicate the program is appointed to record or not
    boolean appointRecord = false;

    /**
     * Starts false like appointRecord, and only setAppointPlay changes it; nothing here keeps the
     * two flags consistent with each other.
     */
    boolean appointPlay = false;

    public String getChannelID() {
        return channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDescription() {
        return description;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getScheduledEndTime() {
        return scheduledEndTime;
    }

    public String getScheduledStartTime() {
        return scheduledStartTime;
    }

    public boolean isAppointPlay() {
        return appointPlay;
    }

    public boolean isAppointRecord() {
        return appointRecord;
    }

    public void setAppointPlay(boolean appointPlay) {
        this.appointPlay = appointPlay;
    }

    public void setAppointRecord(boolean appointRecord) {
        this.appointRecord = appointRecord;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    /**
     * No check that the end time falls after the start time; both are compared nowhere and stay
     * null until set.
     */
    public void setScheduledEndTime(String scheduledEndTime) {
        this.scheduledEndTime = scheduledEndTime;
    }

    public void setScheduledStartTime(String scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

}
