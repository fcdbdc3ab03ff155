/*
 * Builds programme detail, person and text responses from the guide server's XML replies through
 * the owner's apiRouter. Each public method checks the network, builds a query string, maps the
 * parsed models into API model lists through EventUtils, and releases the parser. Exceptions are
 * swallowed after optional stack-trace logging. fetchProgDetail assembles several blocks (events,
 * episodes, people, categories, descriptions and related programmes) from the sections of one
 * ProgrammeWithInstancesModel.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.ProgCateInfo;
import com.obbetia.sepg.api.model.ProgDescInfo;
import com.obbetia.sepg.api.model.ProgDetailReq;
import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.ProgPersonInfo;
import com.obbetia.sepg.api.model.ProgPersonLabel;
import com.obbetia.sepg.api.response.ProgDetailInfoResponse;
import com.obbetia.sepg.api.response.ProgPersonInfoResponse;
import com.obbetia.sepg.api.response.ProgTextInfoResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.util.ValueUtils;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.PersonLabelList;
import com.obbetia.sepg.service.cache.table.CateLabelTable;
import com.obbetia.sepg.service.cache.table.DescLabelTable;
import com.obbetia.sepg.service.cache.table.PersonModel;
import com.obbetia.sepg.service.cache.table.ProgInstTable;
import com.obbetia.sepg.service.cache.table.ProgrammeWithInstancesModel;

import java.util.Iterator;

public final class ProgDetailRepository extends ServiceBase {
	public ProgDetailRepository(EpgManager owner) {
		super(owner);
	}

	/**
	 * The query pairs request fields with parameters in the order written. offset goes as prog_id,
	 * pageSize as inst_id, includeDesc as event_req, includePersons as inst_req, includeImages as
	 * person_req, includeRatings as cate_req, includeEvents as prog_desc_req and includeExtra as
	 * related_req. Each boolean is sent as 1 or 0.
	 */
	public final ProgDetailInfoResponse fetchProgDetail(ProgDetailReq request) {
		ProgDetailInfoResponse response = new ProgDetailInfoResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			String condition = "prog_id=" + request.offset + "&inst_id=" + request.pageSize + "&event_req="
					+ (request.includeDesc ? "1" : "0") + "&inst_req=" + (request.includePersons ? "1" : "0")
					+ "&person_req=" + (request.includeImages ? "1" : "0") + "&cate_req="
					+ (request.includeRatings ? "1" : "0") + "&prog_desc_req="
					+ (request.includeEvents ? "1" : "0") + "&related_req="
					+ (request.includeExtra ? "1" : "0");
			XmlResponseParser parser = service.apiRouter.query("dtv_guide/no_web_prog_info.action", condition);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement[] array = parser.getModels();
				if (array != null && array.length > 0) {
					ProgrammeWithInstancesModel prog = (ProgrammeWithInstancesModel) array[0];
					// When the reply's instance id is not positive, the requested pageSize is
					// written back into the model before copyProgInfo reads it; for example, an
					// inst id of "0" with pageSize 7 becomes "7".
					if (ValueUtils.strInt(prog.getInstId()) <= 0 && request.pageSize > 0) {
						prog.setInstId(String.valueOf(request.pageSize));
					}

					//////////////////////////////////////////////////////////////////////////
					// fill the programme block
					EventUtils.copyProgInfo(response.progInfo, prog);
					// selectedIndex takes the instance number the server reported for this
					// programme.
					response.selectedIndex = prog.getInstNum();

					//////////////////////////////////////////////////////////////////////////
					// fill the event block
					EventUtils.appendEvents(response.relatedEvents, prog.eventSection.items, prog);

					//////////////////////////////////////////////////////////////////////////
					// fill the episode list
					response.episodeEvents.clear();
					// Each episode is first filled from the programme's general fields, then
					// overlaid with its own instance event detail, id and subId, so per-instance
					// values replace the programme values.
					for (Iterator<ProgInstTable> it = prog.instSection.items.iterator(); it.hasNext();) {
						ProgInstTable model = it.next();
						ProgEventInfo episode = new ProgEventInfo();
						EventUtils.fillEvent(episode, prog);
						EventUtils.copyEventDetail(episode, model.progEventTable);
						episode.id = model.getId();
						episode.subId = model.getSubId();
						response.episodeEvents.add(episode);
					}

					//////////////////////////////////////////////////////////////////////////
					// fill the person block
					response.personLabels.clear();
					// People arrive grouped in named blocks. Each block becomes one
					// ProgPersonLabel holding every person of that block in reply order; an empty
					// block still yields a label.
					for (Iterator<PersonLabelList> it = prog.personSection.items.iterator(); it.hasNext();) {
						PersonLabelList block = it.next();
						ProgPersonLabel label = new ProgPersonLabel();
						label.label = block.getName();
						for (Iterator<PersonModel> ti = block.itemList.iterator(); ti.hasNext();) {
							PersonModel model = ti.next();
							ProgPersonInfo person = new ProgPersonInfo();
							EventUtils.copyPersonInfo(person, model);
							label.persons.add(person);
						}
						response.personLabels.add(label);
					}

					//////////////////////////////////////////////////////////////////////////
					// fill categories block
					response.categories.clear();
					// Categories and descriptions are copied as name/text pairs in reply order.
					// Each list is cleared first, so it holds only this reply's entries.
					for (Iterator<CateLabelTable> it = prog.cateSection.items.iterator(); it.hasNext();) {
						CateLabelTable model = it.next();
						ProgCateInfo category = new ProgCateInfo();
						category.name = model.getName();
						category.text = model.getText();
						response.categories.add(category);
					}

					//////////////////////////////////////////////////////////////////////////
					// fill description block
					response.descriptions.clear();
					for (Iterator<DescLabelTable> it = prog.descSection.items.iterator(); it.hasNext();) {
						DescLabelTable model = it.next();
						ProgDescInfo desc = new ProgDescInfo();
						desc.name = model.getName();
						desc.text = model.getText();
						response.descriptions.add(desc);
					}

					//////////////////////////////////////////////////////////////////////////
					// fill related programmes block
					EventUtils.fillPrograms(response.relatedProgs, prog.relatedProgSection.items);

					//////////////////////////////////////////////////////////////////////////
					// cache the API result
					if (ValueUtils.strInt(prog.getId()) > 0) {
						// applyToResponse is called only for a programme whose id parses above 0.
						// A reply with a lower id is still returned filled in, but is not passed
						// on.
						service.apiRouter.applyToResponse(response);
					}
				}
			}

			// release resources
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			// Failures are not recorded on the response here; the caller gets whatever status and
			// fields were set before the exception.
			if (SepgLog.enabled) e.printStackTrace();
		}

		return response;
	}

	/**
	 * Queries person_info.action and copies the first returned person into personInfo. With no
	 * models, personInfo stays as constructed.
	 */
	public final ProgPersonInfoResponse fetchPersonInfo(int personId) {
		ProgPersonInfoResponse response = new ProgPersonInfoResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			String condition = "person_id=" + personId;
			XmlResponseParser parser = service.apiRouter.query("dtv_guide/person_info.action", condition);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement[] array = parser.getModels();
				if (array != null && array.length > 0) {
					PersonModel model = (PersonModel) array[0];
					EventUtils.copyPersonInfo(response.personInfo, model);
				}
			}

			// release resources
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}

		return response;
	}

	/**
	 * Picks the condition by preference. If instId > 0, both ids are sent; else if progId > 0,
	 * only prog_id is sent; otherwise no query is made. For example, (12, 3) gives
	 * "prog_id=12&inst_id=3" and (12, 0) gives "prog_id=12".
	 */
	public final ProgTextInfoResponse fetchProgText(int progId, int instId) {
		ProgTextInfoResponse response = new ProgTextInfoResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			String condition = "";
			if (instId > 0) {
				condition = "prog_id=" + progId + "&inst_id=" + instId;
			} else if (progId > 0) {
				condition = "prog_id=" + progId;
			}
			if (!condition.equals("")) {
				XmlResponseParser parser = service.apiRouter.queryCachedDefault("dtv_guide/programme_text_info.action", condition);
				if (parser != null) {
					// The text comes from the parser's extras map under "desc" rather than from
					// its models; when extras is null, text is left unset.
					if (parser.extras != null)
						response.text = (String) parser.extras.get("desc");
					response.status = parser.status;
					response.message = parser.message;
				}

				// release resources
				service.apiRouter.releaseResponse(parser);
			} else {
				// With neither id positive, the response gets status 405 and no network request is
				// made.
				response.status = 405;
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}

		return response;
	}
}
