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
	private Thread receiveThread;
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
	 * A null uuid is ignored; otherwise the uuid is resolved as the host to send to. Without a
	 * socket (the port was taken) the start is reported as a time-out, as a receive error is.
	 */
	public final void start(String uuid) {
		if (socket == null) {
			handler.sendEmptyMessage(1);
		} else if(uuid != null) {
			// Cancels any running send timer before a new connect starts. A receive thread still
			// waiting on the socket serves the new start, so one thread at most receives.
			stopSending();
			state = STATE_RUNNING;
			new Thread(new ConnectTask(this, uuid)).start();
			if (receiveThread == null || !receiveThread.isAlive()) {
				receiveThread = new Thread(new ReceiveTask(this));
				receiveThread.start();
			}
		}
	}

	/**
	 * Stops the sending and the watchdog; the receive thread ends at the next packet, unheard.
	 */
	public final void stop() {
		state = STATE_FAILED;
		stopSending();
		stopWatchdog();
	}

	final void stopSending() {
		if (sendTimer != null) {
			sendTimer.cancel();
			sendTimer = null;
		}
	}

	final void stopWatchdog() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}
	

}
