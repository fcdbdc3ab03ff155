/*
 * Builds MD5 hex signatures, either of a string joined with a salt or of a channel list. The
 * channel signature does not depend on input order or on repeated keys. Channels become name:key
 * strings, which are sorted, stripped of duplicates and joined before hashing.
 */
package com.obbetia.sepg.service.net;

import com.obbetia.sepg.api.model.EpgChannel;
import com.obbetia.sepg.api.tools.SepgLog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SignUtil {
	static Comparator channelOrder = new ChannelKeyComparator();
	static Comparator stringOrder = new StringComparator();

	private static String md5Hex(String str) {
		byte[] digest = null;
		try {
			MessageDigest instance = MessageDigest.getInstance("MD5");
			// Uses the platform default charset; if the digest fails, the method returns an empty
			// string.
			instance.update(str.getBytes());
			digest = instance.digest();
		} catch (Exception e) {
			if (SepgLog.enabled) {
				e.printStackTrace();
			}
		}
		String hexString = "";
		for (int i2 = 0; digest != null && i2 < digest.length; i2++) {
			String toHexString = Integer.toHexString(digest[i2] & 255);
			if (toHexString.length() != 2) {
				// Pads single-digit bytes, so 0x0a becomes 0a and the result has two hex digits
				// per byte.
				toHexString = "0" + toHexString;
			}
			hexString = new StringBuilder(String.valueOf(hexString)).append(toHexString).toString();
		}
		return hexString;
	}

	public static String signWithSalt(String str, String str2) {
		return md5Hex(new StringBuilder(String.valueOf(str)).append(str2).toString());
	}

	private static String sortedDigest(List list) {
		List entries = list;
		// Sorts the caller's list in place.
		Collections.sort(entries, stringOrder);
		Iterator iterator = entries.iterator();
		StringBuffer stringBuffer = new StringBuffer();
		String str = null;
		while (iterator.hasNext()) {
			String str2 = (String) iterator.next();
			// After sorting, equal strings sit next to each other, so comparing with the previous
			// string drops duplicates.
			if (str == null || str2.compareTo(str) != 0) {
				stringBuffer.append(str2);
				str = str2;
			}
		}

		return md5Hex(stringBuffer.toString());
	}

	public static String signChannels(List list) {
		List arrayList = new ArrayList();
		Set hashSet = new HashSet();
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			EpgChannel epgChannel = (EpgChannel) iterator.next();
			// Only the first channel seen for each key is kept.
			if (!hashSet.contains(epgChannel.key)) {
				hashSet.add(epgChannel.key);
				arrayList.add(new StringBuilder(String.valueOf(epgChannel.channelName)).append(":").append(epgChannel.key).toString());
			}
		}
		return sortedDigest(arrayList);
	}
}
