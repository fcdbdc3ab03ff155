/*
 * Keeps the manager's poll list and current poll choice in step with poll lists parsed from server
 * XML. tryPutNewPoll rebuilds pollListResponse.polls under a lock on that object and picks the
 * highest poll id not seen before. It then asks PollService for that poll's notice, and the
 * notice's choice becomes heartBeatResponse.pollChoice only when its id matches. pollIds keeps
 * announced ids across calls so the same poll is not announced twice.
 */
package com.obbetia.sepg.service.support;

import com.obbetia.sepg.api.model.social.PollChoiceInfo;
import com.obbetia.sepg.api.model.social.PollInfo;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.social.PollService;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.util.ValueUtils;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.PollList;
import com.obbetia.sepg.service.cache.table.PollTable;

import java.util.HashSet;
import java.util.Set;

public final class PollTask {
	PollService pollLoader;
	EpgManager service;
	/**
	 * Ids of polls already announced; read and written only inside the pollListResponse lock.
	 */
	Set pollIds = new HashSet();

	public PollTask(EpgManager service){
		super();
		this.service = service;
		pollLoader = new PollService(service);
	}

	public final void clearCurrentPoll(){
		if (!service.heartBeatResponse.pollChoice.id.equals("")) {
			service.heartBeatResponse.pollChoice = new PollChoiceInfo();
		}
	}

	public final void tryPutNewPoll(XmlResponseParser response){
		try {
			SepgLog.logVerboseIfEnabled("SocialPollTask tryPutNewPoll()");
			synchronized (service.pollListResponse) {
				service.pollListResponse.polls.clear();
				XmlElement[] models = response.getModels();
				if (models != null && models.length > 0) {
					PollList pollList = (PollList)models[0];
					// Example: items 5, 7 and 9 with pollIds {5, 7} give lastId 9; with pollIds
					// {5, 7, 9} lastId stays 0 and no notice is requested.
					int lastId = 0;
					for(Object obj : pollList.items){
						PollTable item = (PollTable)obj;
						PollInfo poll = new PollInfo();
						EventUtils.copyPoll(poll,item);
						service.pollListResponse.polls.add(poll);
						int id = ValueUtils.strInt(poll.id);
						if(!pollIds.contains(id) && id>lastId){
							lastId = id;
						}
					}//for
					if(lastId>0){
						PollChoiceInfo choice = pollLoader.getPollNotice(lastId+"").choice;
						if(ValueUtils.strInt(choice.id) == lastId){
							service.heartBeatResponse.pollChoice = choice;
							// Ids are recorded only after a matching notice, so on a mismatch they
							// stay unrecorded and the next list retries the same poll.
							for(Object obj : pollList.items){
								PollTable item = (PollTable)obj;
								int id = ValueUtils.strInt(item.getId());
								pollIds.add(id);
							}//for
						}//poll_id match
					}//lastId
				} else {
					if (!service.heartBeatResponse.pollChoice.id.equals("")) {
						service.heartBeatResponse.pollChoice = new PollChoiceInfo();
					}
				}

				service.pollListResponse.status = 200;
				service.pollListResponse.message = "";
			}

		} catch (Exception ex) {
			if (SepgLog.enabled)
				ex.printStackTrace();
		}

	}
}
