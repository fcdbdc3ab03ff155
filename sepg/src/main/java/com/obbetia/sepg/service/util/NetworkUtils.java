package com.obbetia.sepg.service.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obbetia.sepg.api.tools.SepgLog;

import java.net.NetworkInterface;

/**
 * 网络与设备工具
 */
public final class NetworkUtils {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * The interface's hardware address as "aa:bb:cc:dd:ee:ff", or "" when it has none.
	 */
	public static String getMacAddress(String iface) {
		try {
			NetworkInterface ni = NetworkInterface.getByName(iface);
			byte[] mac = ni == null ? null : ni.getHardwareAddress();
			if (mac == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : mac) {
				sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			SepgLog.logErrorIfEnabled("getMacAddress " + iface + " error " + e);
			return "";
		}
	}

	public static String hashDeviceId(String rawDeviceId) {
		return StringUtils.md5(rawDeviceId);
	}

	/**
	 * Whether the network is connected; tag names the caller in the log. Called from worker
	 * threads, so it does not touch ConnectionGuard, whose class init makes a Handler.
	 */
	public static boolean isNetworkOk(Context context, String tag) {
		NetworkInfo info = null;
		try {
			info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		} catch (Exception e) {
			SepgLog.logErrorIfEnabled("isNetworkOk error " + e);
		}
		boolean ok = info != null && info.isConnected();
		if (!ok) {
			SepgLog.logWarnIfEnabled("network not ok " + tag);
		}
		return ok;
	}
}
