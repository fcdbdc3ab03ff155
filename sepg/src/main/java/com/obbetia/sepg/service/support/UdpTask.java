/*
 * Selects a UDP server from serverList, starts UdpListener on a single-thread pool and sends XML
 * over the listener's socket. The static fields are shared with UdpListener: udpHost and udpPort
 * name the current server, udpFailCount counts sends since the last book-change reply, and
 * udpReceived tells whether the current listener has heard one. trySendByUdp increments the
 * failure count on each send. Once UDP is disabled, it restarts listening at most once every three
 * minutes.
 */
package com.obbetia.sepg.service.support;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.net.EpgXmlBuilder;
import com.obbetia.sepg.service.util.StringUtils;
import com.obbetia.sepg.service.model.list.UdpProxyList;
import com.obbetia.sepg.service.cache.table.UdpProxyModel;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UdpTask {
	EpgManager service;
	public UdpProxyList serverList = null;
	public static boolean udpReceived = false;
	public static String udpHost;
	public static int udpPort;
	public static int udpFailCount;

	private String currentAddress = "";
	private ExecutorService threadPool;
	private Runnable listenRunnable = new UdpListener(this);
	DatagramSocket socket = null;
	private long lastSendTime;
	
	public UdpTask(EpgManager paramEpgManager) {
		this.service = paramEpgManager;
	}

	private static boolean isUdpEnable() {
		boolean set_ok = true;
		// UDP is usable only with picCacheEnabled, fewer than 3 unanswered sends, a non-blank host
		// and a positive port, so the third send without a book-change reply disables it.
		if (udpHost == null || udpHost.trim().equals("") || udpHost.length() <= 0 || udpPort <= 0) {
			set_ok = false;
		}
		SepgLog.logVerboseIfEnabled("udp isUdpEnable " + SepgConfig.picCacheEnabled + ", udp_failue_count " + udpFailCount + ", isUdpSetOk() " + set_ok);
		return SepgConfig.picCacheEnabled && udpFailCount < 3 && set_ok;
	}

	public final void tryStartUdpListen(){
		if (SepgConfig.devMode) {
			SepgLog.logInfoIfEnabled("tryStartUdpListen udp run by mobile return ");
			return;
		}

		if(serverList == null){
			SepgLog.logWarnIfEnabled("tryStartUdpListen udp list null return ");
			return;
		}

		int count = serverList.items.size();
		if(count == 0){
			SepgLog.logWarnIfEnabled("tryStartUdpListen udp list empty return ");
			return;
		}

		int idx = 0, retry = 0;
		Random rand = new Random();
		// Picks random entries and skips the address already in use. With a single server, or when
		// every pick repeats that address, the current host and port stay. An exception also
		// leaves the loop through the break.
		while (retry < count) {
			try {
				idx = Math.abs(rand.nextInt(count));
				UdpProxyModel item = (UdpProxyModel) serverList.items.get(idx);
				String address = item.getIp().trim() + ":" + item.getPort();
				if (currentAddress.equals(address)) {
					retry++;
					continue;
				}
				currentAddress = address;
				udpHost = item.getIp().trim();
				udpPort = item.getPort();
			} catch (Exception ex) {
				if (SepgLog.enabled)
					ex.printStackTrace();
			}
			break;
		}
		udpFailCount = 0;

		if (!isUdpEnable()) {
			SepgLog.logWarnIfEnabled("tryStartUdpListen udp not ready return ");
			return;
		}

		// Closing the socket makes a blocked receive in the old listener throw, which ends that
		// loop; nulling it lets the new listener bind again.
		if (socket != null) {
			try {
				socket.close();
				socket = null;
			} catch (Exception e) {
				SepgLog.logDebugIfEnabled("udp tryStartUdpListen mSocket error: " + e.toString());
				if (SepgLog.enabled)
					e.printStackTrace();
			}
		}

		if (threadPool != null) {
			try {
				threadPool.shutdownNow();
				threadPool = null;
			} catch (Exception e) {
				SepgLog.logDebugIfEnabled("udp tryStartUdpListen threadPool error: " + e.toString());
				if (SepgLog.enabled)
					e.printStackTrace();
			}
		}

		SepgLog.logInfoIfEnabled("udp tryStartUdpListen() threadPool execute ");
		threadPool = Executors.newFixedThreadPool(1);
		threadPool.execute(listenRunnable);
	}

	public final void sendXml(String xml) {
		if (xml == null)
			xml = "empty!";
		SepgLog.logDebugIfEnabled("udp send xml, " + udpHost + ":" + udpPort + ", msg: " + StringUtils.normalizeWhitespace(xml));
		if (socket == null) {
			SepgLog.logErrorIfEnabled("udp send xml, mSocket null error return");
			return;
		}
		// Set before sending, so a failed send also postpones the next restart in trySendByUdp.
		lastSendTime = System.currentTimeMillis();
		try {
			byte[] buf = xml.getBytes();
			InetAddress address = InetAddress.getByName(udpHost);
			DatagramPacket packet = new DatagramPacket(buf, buf.length, address, udpPort);
			socket.send(packet);
		} catch (Exception ex) {
			SepgLog.logErrorIfEnabled("udp send xml error: " + ex.toString());
			if (!(ex instanceof java.net.SocketException) && SepgLog.enabled)
				ex.printStackTrace();
		}
	}

	public final boolean trySendByUdp(String body, int bytes) {
		boolean enabled = isUdpEnable();
		if (enabled) {
			body = EpgXmlBuilder.requestXml(body, bytes);
			service.pollFetcher.sendXml(body);
			udpFailCount = udpFailCount + 1;
		} else {
			// Example: while UDP is disabled, calls within three minutes of the last send or
			// restart do nothing; the first later call restarts listening with a newly picked
			// server and failure count 0.
			if ((System.currentTimeMillis() - this.lastSendTime) > (3 * 60 * 1000)) {
				SepgLog.logDebugIfEnabled("udp trySendByUdp() failure 3 minute tryStartUdpListen() ");
				this.lastSendTime =System.currentTimeMillis();
				tryStartUdpListen();
			}
		}
		// Returns true only after the running listener has confirmed a book change; a send made
		// while UDP is enabled still returns false before that.
		return enabled && udpReceived;
	}
}
