/*
 * Handles two broadcasts for DlnaDmrService. Command 262 of the renderer command intent is
 * forwarded with a channel group id, and a device-name change restarts the renderer while the
 * device is online.
 */
package com.android.dlna.server.services.dmr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.dlna.server.serverActivity;
import com.android.dlna.server.util.DlnaUtils;

final class DmrReceiver extends BroadcastReceiver {
	final DlnaDmrService service;

	DmrReceiver(DlnaDmrService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.android.dlna.renderer.tocontrolpointer.cmd".equals(action)) {
			// A missing extra yields 0, which matches no case and is ignored.
			int cmd = intent.getIntExtra("get_dlna_renderer_tocontrolpointer.cmd", 0);
			switch (cmd) {
			case 262:
				serverActivity.setCmdToControlPointByRendererCall(
						262,
						intent.getStringExtra("get_param_channel_group_id"),
						null);
			default:
				break;
			}
		} else if ("homeshare.dev.name.ACTION_NEW_DEVNAME".equals(action)
				&& DlnaUtils.isOnline(context)) {

			// stopDmr clears dmrStarted, so startDmr is not skipped and publishes under the newly
			// read name.
			service.stopDmr();
			service.startDmr();
		}
	}
}
