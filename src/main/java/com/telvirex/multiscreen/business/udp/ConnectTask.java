/*
 * Runs on its own thread from start. It resolves the given host, builds the fixed "client msg"
 * datagram to the manager's port, and sets state to running. It then starts a timer that runs
 * SendTask at once and every 3000 ms after that.
 */
package com.telvirex.multiscreen.business.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Timer;

final class ConnectTask implements Runnable {
	final private UdpSocketManager manager;
	private final String address;

	
	
	ConnectTask(UdpSocketManager manager, final String address) {
		this.manager = manager;
		this.address = address;
	}

	@Override
	public final void run() {
		InetAddress serverAddress;

		try {
			serverAddress = InetAddress.getByName(address);
			
			//发送
			manager.sendPacket = new DatagramPacket(
					"client msg".getBytes("UTF-8"), "client msg".getBytes("UTF-8").length,
					serverAddress, manager.port);
			manager.state = 0;
			manager.sendTimer = new Timer();
			manager.sendTimer.schedule(new SendTask(manager), 0, 3000);
		} catch (IOException e) {
			e.printStackTrace();
			// A host that can't be resolved is reported as a time-out, as a receive error is.
			manager.handler.sendEmptyMessage(1);
		}
	}
}
