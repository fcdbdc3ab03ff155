/*
 * Keeps the EpgManager passed in at construction for subclasses, and copies an exception's text
 * onto a response whose message is still blank.
 */
package com.obbetia.sepg.service.base;

import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;

public class ServiceBase {

	protected EpgManager service;

	public ServiceBase(EpgManager s) {
		this.service = s;
	}

	protected static void applyError(BaseResponse response, Exception e) {
		if (response == null || e == null) {
			return;
		}
		// A message of only whitespace counts as blank and is replaced.
		if (response.message == null || response.message.trim().equals("")) {
			response.message = e.toString();
		}
		if (SepgLog.enabled) {
			e.printStackTrace();
		}
	}

}
