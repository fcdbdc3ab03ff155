/*
 * Fetches pages of virtual channels and per-channel schedules from tv_contact endpoints. Each
 * method queries through apiRouter.queryCachedDefault and copies status and message. It then casts
 * the first parsed model to the expected list type and passes it to an EventUtils fill helper,
 * which writes into the response's list. Exceptions, including a ClassCastException when the first
 * model is of another type, are caught, and the response is returned as filled so far.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.response.circle.VirtualChannelListResponse;
import com.obbetia.sepg.api.response.circle.VirtualChannelScheduleListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.VirtualChannelList;
import com.obbetia.sepg.service.model.list.VirtualChannelScheduleList;
import com.obbetia.sepg.service.net.EventUtils;

public final class VirtualChannelService extends ServiceBase {
	public VirtualChannelService(EpgManager service) {
		super(service);		
	}
	
	/**
	 * startNo and pageCount are passed through unchanged as start_no and page_count, with no range
	 * check here.
	 */
	public final VirtualChannelListResponse getVirtualChannelList(int startNo, int pageCount) {
		VirtualChannelListResponse resp = new VirtualChannelListResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/get_virtual_channel_list.action",
					"start_no=" + startNo + "&page_count=" + pageCount);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
				XmlElement[] models = parser.getModels();
				if (models != null && models.length > 0) {
					VirtualChannelList list = (VirtualChannelList) models[0];
					EventUtils.fillVirtualChannels(resp.channels, list);
				}
			}
			// Release comes after the model has been handed to the fill helper, and it also runs
			// when parser is null.
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	public final VirtualChannelScheduleListResponse getVirtualChannelScheduleList(int channelId) {
		VirtualChannelScheduleListResponse resp = new VirtualChannelScheduleListResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/get_virtual_channel_schedule_list.action",
					"&virtual_channel_id=" + channelId);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
				XmlElement[] models = parser.getModels();
				// Only the first model is used. A null or empty model array leaves schedules as
				// the response created it.
				if (models != null && models.length > 0) {
					VirtualChannelScheduleList list = (VirtualChannelScheduleList) models[0];
					EventUtils.fillVirtualSchedules(resp.schedules, list);
				}
			}
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}
}
