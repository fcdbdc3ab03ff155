/*
 * Holds one program's name, url, index and count, all set once by the constructor and left public
 * so they can be changed directly afterwards.
 */
package com.telvirex.multiscreen.publics.epg;

/**
 *
 * ProgramInfo, the program information.
 *
 */
public final class ProgramInfo {
    public String name;
    public String url;
    public int index;
    public int count;

    public ProgramInfo(String name, String url, int index, int count) {
        this.name = name;
        this.url = url;
        this.index = index;
        this.count = count;
    }
}
