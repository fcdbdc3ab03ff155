package com.sky.skymediaplayer;

/**
 * One subtitle cue. The native player creates it with the no-arg constructor, fills the fields
 * and hands it to subtitleDisplayListener().
 */
public class SkySubData {
    int startTime;
    int duration;
    String text;

    public SkySubData() {
    }

    public int getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getText() {
        return text;
    }
}
