package com.telvirex.multiscreen.publics.epg;

/**
 *
 * ResultInfo, take the code and message.
 *
 */
public final class ResultInfo {
	
	/**
	 * Plain holder of a result code and its message.
	 */
	public int code;
	public String message;
    
}
