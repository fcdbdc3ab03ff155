/*
 * Orders EpgChannel objects by comparing their key fields; both arguments must be EpgChannel
 * instances.
 */
package com.obbetia.sepg.service.net;

import com.obbetia.sepg.api.model.EpgChannel;

import java.util.Comparator;

final class ChannelKeyComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj2) {
		EpgChannel epgChannel = (EpgChannel) obj;
		EpgChannel epgChannel2 = (EpgChannel) obj2;
		return epgChannel.key.compareTo(epgChannel2.key);
	}
}
