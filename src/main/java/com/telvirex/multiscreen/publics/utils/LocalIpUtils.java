/*
 * Returns the first address, walking interfaces in enumeration order, that is not loopback and
 * whose text has no colon, which excludes IPv6 forms; it returns null when none matches or the
 * interfaces can't be listed.
 */
package com.telvirex.multiscreen.publics.utils;

import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class LocalIpUtils {

	public static String getLocalIp() {
		Enumeration<NetworkInterface> nif = null;
		String ip = null;
		try {
			nif = NetworkInterface.getNetworkInterfaces();
			while (nif.hasMoreElements()) {
				Enumeration<InetAddress> adds = nif.nextElement().getInetAddresses();
				while (adds.hasMoreElements()) {
					InetAddress add = adds.nextElement();
					if (!add.isLoopbackAddress() && add.getHostAddress().indexOf(":")==-1) {
						ip = add.getHostAddress().toString();
						break;
					}
				}
				// The inner break leaves only the address loop, so this check stops the interface
				// loop once an address is found.
				if (ip != null) {
					break;
				}
			}
		} catch (SocketException e) {
			Log.e("mulscreen","getLocalIp : "+e.toString());
		}
		return ip;
	}
}
