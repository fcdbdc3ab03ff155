/*
 * Callbacks that UdpHandler invokes for a success reply or a time-out.
 */
package com.telvirex.multiscreen.business.udp;

public interface UdpListener {
	public void onConnected();
	
	public void onTimeout();

}
