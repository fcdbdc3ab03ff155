package com.telvirex.multiscreen.business.udp;

import android.os.Handler;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Timer;

/**
 * Singleton that owns one UDP socket bound to local port 12346; sending and receiving share it.
 */
public final class UdpSocketManager {
	private static UdpSocketManager instance = null;
	private final boolean enabled = true;
	UdpListener listener;
	Integer port = 12346;
	private final int STATE_RUNNING = 0;
	private final int STATE_FAILED = 1;
	DatagramSocket socket = null;
	Timer sendTimer;
	DatagramPacket sendPacket = null;
	volatile int state = STATE_RUNNING;
	Timer timeoutTimer;
	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so the first getInstance
	 * call must come from a thread that has one.
	 */
	Handler handler = new UdpHandler(this);

	private UdpSocketManager() {

		try {
			socket = new DatagramSocket(port);
		} catch (SocketException e) {
			e.printStackTrace();
		}

		
	}

	public static UdpSocketManager getInstance() {
		if (instance == null) {
			instance = new UdpSocketManager();
		}
		return instance;
	}
	
	public final void setListener(UdpListener listener) {
		this.listener = listener;
	}

	/**
	 * A null uuid is ignored; otherwise the uuid is resolved as the host to send to.
	 */
	public final void start(String uuid) {
		if(uuid != null) {
			// Cancels any running send timer before a new connect and receive pair starts.
			stopSending();
			new Thread(new ConnectTask(this, uuid)).start();
			new Thread(new ReceiveTask(this)).start();
		}
	}

	public final void stop() {
		stopSending();
	}

	final void stopSending() {
		if (sendTimer != null) {
			sendTimer.cancel();
			sendTimer = null;
		}
	}
	

}
