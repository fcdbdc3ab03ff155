package com.android.dlna.server.services.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands renderer-side commands broadcast on this device to the control point (the same
 * command as DmrReceiver's first branch).
 */
final class RendererCommandReceiver extends BroadcastReceiver {
	final DlnaDmcService service;

	RendererCommandReceiver(DlnaDmcService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.android.dlna.renderer.tocontrolpointer.cmd".equals(intent.getAction())
				&& intent.getIntExtra("get_dlna_renderer_tocontrolpointer.cmd", 0) == 262) {
			DlnaDmcService.setCmdToControlPointByRendererCall(262,
					intent.getStringExtra("get_param_channel_group_id"), null);
		}
	}
}
