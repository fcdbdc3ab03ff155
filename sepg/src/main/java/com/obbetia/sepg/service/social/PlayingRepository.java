/*
 * Fetches the programme now playing and the one following on a channel, and posts a viewer's
 * rating for a programme. Both calls go through the apiRouter of the owning EpgManager.
 * fetchChannelTwoProg checks the network first, then queries playing.action with the channel id
 * also passed as a cache argument. It maps the first two programme items of the first returned
 * channel into the present and following events.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.response.ChannelTwoProgResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.util.NetworkUtils;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.cache.table.ChannelTable;
import com.obbetia.sepg.service.cache.table.ProgrammeModel;

public final class PlayingRepository extends ServiceBase {
	public PlayingRepository(EpgManager owner) {
		super(owner);
	}

	/**
	 * Status and message come from the parser. An event slot stays as constructed when the channel
	 * holds too few items: with one item, only presentEvent is filled.
	 */
	public final ChannelTwoProgResponse fetchChannelTwoProg(int channelId) {
		// create new response object
		ChannelTwoProgResponse response = new ChannelTwoProgResponse();
		// If the network check fails, the response is returned without any query, carrying
		// whatever checkNetwork set on it.
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			String condition = "channel_id=" + channelId;
			XmlResponseParser parser = service.apiRouter.queryCached("dtv_guide/playing.action", condition, channelId, true);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement[] array = parser.getModels();
				if (array != null && array.length > 0) {
					ChannelTable channel = (ChannelTable) array[0];
					if (channel.channelExtra.items.size() > 0) {
						ProgrammeModel model = (ProgrammeModel) channel.channelExtra.items.get(0);
						EventUtils.fillEvent(response.presentEvent, model);
						// The channel id is assigned after fillEvent, so the event carries the
						// requested id whatever fillEvent wrote there.
						response.presentEvent.channelId = channelId;
					}
					if (channel.channelExtra.items.size() > 1) {
						ProgrammeModel model = (ProgrammeModel) channel.channelExtra.items.get(1);
						EventUtils.fillEvent(response.followingEvent, model);
						response.followingEvent.channelId = channelId;
					}
				}
			}

			// release resources
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			// Exceptions go to applyError on the response instead of propagating, so the caller
			// still receives a response object.
			applyError(response, e);
		}

		return response;
	}

	/**
	 * Returns nothing and ignores the query result; rating_prev is always sent as -1, and failures
	 * are only printed when logging is enabled.
	 */
	public final void sendRating(int progId, int rating) {
		if (!NetworkUtils.isNetworkOk(service.service, "")) {
			return;
		}

		try {
			// call API
			String condition = "prog_id=" + progId + "&rating_prev=-1&rating=" + rating;
			service.apiRouter.query("dtv_guide/rating.action", condition);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
	}
}
