package com.telvirex.multiscreen.business.udp;

import static org.junit.Assert.assertEquals;

import com.telvirex.multiscreen.services.AppRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The keep-alive with the paired box: connected while it answers, timed out when it stops or can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class UdpSocketManagerTest {
	private UdpSocketManager manager;

	@After
	public void tearDown() {
		manager.stop();
	}

	@Test
	public void connectedWhileTheBoxAnswersThenTimedOut() throws Exception {
		final List<String> events = new CopyOnWriteArrayList<String>();
		// The port is fixed: another program on this machine may hold it for a while.
		long free = System.currentTimeMillis() + 60000;
		while ((manager = UdpSocketManager.getInstance()).socket == null && System.currentTimeMillis() < free) {
			ReflectionHelpers.setStaticField(UdpSocketManager.class, "instance", null);
			Thread.sleep(500);
		}
		manager.setListener(new UdpListener() {
			@Override
			public void onConnected() {
				events.add("connected");
			}

			@Override
			public void onTimeout() {
				events.add("timeout");
			}
		});
		// The paired box's address, as the box stand-in's setting gives it.
		manager.start("127.0.0.1");
		AppRig.await("the keep-alive to start", () -> manager.sendTimer != null);

		answer();
		AppRig.await("the answer", () -> events.contains("connected"));

		// No further answer: the 10 s watchdog reports the time-out and the sending stops.
		long until = System.currentTimeMillis() + 20000;
		while (!events.contains("timeout") && System.currentTimeMillis() < until) {
			Thread.sleep(100);
			AppRig.idle();
		}
		assertEquals("[connected, timeout]", events.toString());
		assertEquals(null, manager.sendTimer);

		// A box whose name can't be resolved is reported as a time-out.
		manager.start("box.invalid");
		AppRig.await("the unresolved box's time-out", () -> events.size() == 3);
		assertEquals("timeout", events.get(2));

		// Started again, then stopped: an answer after the stop is not heard.
		manager.start("127.0.0.1");
		AppRig.await("the keep-alive to start again", () -> manager.sendTimer != null);
		answer();
		AppRig.await("the second answer", () -> events.size() == 4);
		manager.stop();
		answer();
		Thread.sleep(500);
		AppRig.idle();
		assertEquals("[connected, timeout, timeout, connected]", events.toString());

		// With the port taken by another program, a start reports a time-out.
		manager.socket.close();
		DatagramSocket other = new DatagramSocket(12346);
		ReflectionHelpers.setStaticField(UdpSocketManager.class, "instance", null);
		manager = UdpSocketManager.getInstance();
		manager.setListener(new UdpListener() {
			@Override
			public void onConnected() {
			}

			@Override
			public void onTimeout() {
				events.add("no socket");
			}
		});
		manager.start("127.0.0.1");
		AppRig.await("the start without a socket", () -> events.contains("no socket"));
		other.close();
	}

	/** The box's answer to the phone's keep-alive. */
	private static void answer() throws Exception {
		DatagramSocket box = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		byte[] answer = "success".getBytes(StandardCharsets.UTF_8);
		box.send(new DatagramPacket(answer, answer.length, InetAddress.getByName("127.0.0.1"), 12346));
		box.close();
	}
}
