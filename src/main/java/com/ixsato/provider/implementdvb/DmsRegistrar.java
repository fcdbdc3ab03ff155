package com.ixsato.provider.implementdvb;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.ixsato.provider.model.DmsDeviceInfo;

public final class DmsRegistrar {
	public static void registerDms(Context context,DmsDeviceInfo deviceInfo) {
		if (deviceInfo != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("dms_friendly_name",
						deviceInfo.friendlyName());
				values.put("dms_uuid", deviceInfo.uuid());
				values.put("dms_ip", deviceInfo.ip());
				values.put("connect_state", deviceInfo.connectState());
				// uses_date holds whole seconds, because integer division drops the milliseconds,
				// so 12,345 ms stores 12.
				values.put("uses_date", Long
						.valueOf(System.currentTimeMillis() / 1000));
				values.put("type", deviceInfo.type());
				values.put("dmsIconUrl", deviceInfo.iconUrl());
				// check_state is stored as the text "true" or "false", not as a numeric flag.
				if (deviceInfo.checkState())
					values.put("check_state", "true");
				else
					values.put("check_state", "false");
				context.getContentResolver().insert(
						Uri.parse("content://homeshare/none/media_dms"), values);
			} catch (Exception e) {
				// Any failure from the resolver insert is printed and swallowed, so callers never
				// see an exception.
				e.printStackTrace();
			}

		}
	}

}
