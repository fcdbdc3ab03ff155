/*
 * Runs the receive loop for UDP pushes from the selected server. Each datagram is checked against
 * the resolved addresses of UdpTask.udpHost and base64-decoded when it holds no XML declaration.
 * It is then routed by substring: book-change messages feed the poll logic and reset UdpTask's
 * failure count, sender messages carry a recommendation item, and reward messages carry a quiz
 * result. Recommendation and quiz messages that carry a session are acknowledged through
 * UdpTask.sendXml on the same socket. Any receive error, including the SocketException raised when
 * UdpTask closes the socket, ends the loop.
 */
package com.obbetia.sepg.service.support;

import com.obbetia.sepg.api.model.social.DetailItemInfo;
import com.obbetia.sepg.api.model.social.PollResultInfo;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.config.ModelRouter;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.util.StringUtils;
import com.obbetia.sepg.service.util.ValueUtils;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.cache.table.ItemTable;
import com.obbetia.sepg.service.cache.table.PollTable;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

final class UdpListener implements Runnable {
	final UdpTask udpTask;

	UdpListener(UdpTask udpTask) {
		super();
		this.udpTask = udpTask;
	}

	/**
	 * Resolves the host again for every packet; a lookup failure, a missing host or a missing
	 * sender rejects the packet.
	 */
	private static boolean isFromServer(DatagramPacket packet) {
		InetAddress sender = packet.getAddress();
		String host = UdpTask.udpHost;
		if (sender == null || host == null) {
			return false;
		}
		try {
			for (InetAddress addr : InetAddress.getAllByName(host.trim())) {
				if (addr.equals(sender)) {
					return true;
				}
			}
		} catch (Exception ex) {
			SepgLog.logErrorIfEnabled("udp resolve server error: " + ex.toString());
		}
		return false;
	}

	@Override
	public final void run() {
		// Cleared at start, so trySendByUdp reports false until this listener receives a
		// book-change message.
		UdpTask.udpReceived = false;
		try {
			if (udpTask.socket == null) {
				// Binds locally to the server's port; UdpTask nulls the socket before starting a
				// new listener, so each new listener opens a fresh socket.
				udpTask.socket = new DatagramSocket(UdpTask.udpPort);
				SepgLog.logInfoIfEnabled("udp server " + UdpTask.udpHost + ", start listen " + UdpTask.udpPort);
			}
			udpTask.socket.setBroadcast(true);
		} catch (Exception ex) {
			SepgLog.logErrorIfEnabled("udp init error: " + ex.toString());
			if (SepgLog.enabled)
				ex.printStackTrace();
			return;
		}

		long lastTime = 0l;
		int count = 0;
		boolean exit = false;
		while (!exit) {
			// Loop iterations less than a second apart are counted, ignored packets included; the
			// seventh such consecutive iteration (count 6) stops the listener.
			if (System.currentTimeMillis() - lastTime < 1000) {
				count++;
			} else {
				count = 0;
			}
			if (count > 5) {
				break;
			}
			lastTime = System.currentTimeMillis();
			byte[] buf = new byte[5 * 1024];
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			try {
				try {
					if (udpTask.socket == null) {
						exit = true;
					} else {
						udpTask.socket.receive(packet);
					}
				} catch (Exception ex) {
					SepgLog.logErrorIfEnabled("udp socket.receive() error: " + ex.toString());
					if (!(ex instanceof SocketException))
						ex.printStackTrace();
					exit = true;
					// With exit set, continue re-checks the loop condition and so leaves the loop.
					continue;
				}
				if (!isFromServer(packet)) {
					SepgLog.logWarnIfEnabled("udp ignore packet from " + packet.getAddress());
					continue;
				}
				// trim also strips the zero bytes left in the unused part of the 5 KB buffer.
				String ret = new String(packet.getData()).trim();
				if(!ret.contains("<?xml")){
					SepgLog.logVerboseIfEnabled("udp base64 decode str length " + ret.length());
					ret = StringUtils.base64Decode(ret).trim();
				}
				SepgLog.logVerboseIfEnabled("udp received " +packet.getAddress().getHostAddress().toString()+ " : " + ret);
				// Branch order matters: a payload that contains both is_book_change and sender is
				// handled only as a book change.
				if (ret.contains("is_book_change")) {
					// Success is recorded before parsing, so any payload containing the marker
					// text counts as received.
					UdpTask.udpFailCount = 0;
					UdpTask.udpReceived = true;					
					XmlResponseParser response = XmlResponseParser.parse(ret, ModelRouter.modelsFor("dtv_guide/playing_post.action"));
					if(response.extras == null || !response.extras.containsKey("is_book_change")){
						continue;
					}					
					if (ValueUtils.strBool((String)response.extras.get("is_book_change"))) {
						synchronized (udpTask.service.heartBeatResponse) {
							udpTask.service.heartBeatResponse.beatTime = System.currentTimeMillis();							
						}
					}
					// Called whether the flag parsed as true or false; only beatTime depends on
					// the flag.
					udpTask.service.eventBinder.tryPutNewPoll(response);					
				} else if (ret.contains("sender")) {
					XmlResponseParser response = XmlResponseParser.parse(ret, ModelRouter.modelsFor("tv_contact/get_recomm_info.action"));
					XmlElement[] models = response.getModels();
					if (models == null || models.length <= 0) {
						continue;
					}
					ItemTable item = null;
					if (models[0] instanceof ItemTable) {
						item = (ItemTable)models[0];
					}
					if (item == null) {
						continue;
					}
					DetailItemInfo newItem = new DetailItemInfo();
					EventUtils.copyDetailItem(newItem, item);
					udpTask.service.eventListener.tryPutNewRecommItem(newItem);
					// The item is handed over before the session check, so a message without a
					// session is applied but not acknowledged.
					if(response.extras == null || !response.extras.containsKey("session")){
						continue;
					}
					StringBuilder sb = new StringBuilder();
					sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
					sb.append("<result session=\"").append((String)response.extras.get("session")).append("\" type=\"recomm\"><status>200</status><msg></msg></result>");
					udpTask.sendXml(sb.toString());
				}else if (ret.contains("<reward")){
					try {
						XmlResponseParser response = XmlResponseParser.parse(ret, ModelRouter.modelsFor("tv_contact/get_quiz_result.action"));
						XmlElement[] models = response.getModels();
						if (models != null && models.length > 0) {
							PollTable item = (PollTable)models[0];
							if (item != null) {
								PollResultInfo newItem = new PollResultInfo();
								EventUtils.copyPollResult(newItem, item);
								// A result without a positive id is dropped but still acknowledged
								// when a session is present.
								if (ValueUtils.strInt(newItem.id) > 0) {
									udpTask.service.heartBeatResponse.pollResult = newItem;
									udpTask.service.heartBeatResponse.updateTime = System.currentTimeMillis();
								}
							}
						}
						if(response.extras == null || !response.extras.containsKey("session")){
							continue;
						}
						// After receive ,Send feedback to server
						StringBuilder sb = new StringBuilder();
						sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
						sb.append("<result session=\"").append((String)response.extras.get("session")).append("\" type=\"quiz\"><status>200</status><msg></msg></result>");
						udpTask.sendXml(sb.toString());
					} catch (Exception ex) {
						if (SepgLog.enabled)
						ex.printStackTrace();
					}					
				}
			} catch (Exception ex) {
				SepgLog.logErrorIfEnabled("udp while receive error: " + ex.toString());				
				ex.printStackTrace();
				exit = true;
			}
		}
	}
}
