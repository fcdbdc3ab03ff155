/*
 * Manages season bookings on the guide server: adding and removing a booked programme, listing the
 * bookings, and listing scheduled events either overall or for one programme. Each method checks
 * the network through apiRouter first and returns its response in every case. Exceptions are only
 * printed when logging is enabled. The three list fetches accept a reply only with status 200, and
 * fetchBookEvents also hands its events to the timer scheduler.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.SeasonBookInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.SeasonBookEventListResponse;
import com.obbetia.sepg.api.response.SeasonBookListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.util.ValueUtils;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.BookList;
import com.obbetia.sepg.service.model.list.ProgrammeList;
import com.obbetia.sepg.service.cache.table.BookModel;
import com.obbetia.sepg.service.cache.table.ProgrammeModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class SeasonBookRepository extends ServiceBase {
	public SeasonBookRepository(EpgManager owner) {
		super(owner);
	}

	/**
	 * Returns a SeasonBookListResponse typed as BaseResponse. Only status and message are filled;
	 * the book list stays as constructed.
	 */
	public final BaseResponse cancelBook(int progId) {
		BaseResponse response = new SeasonBookListResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			String condition = "prog_id=" + progId;
			XmlResponseParser parser = service.apiRouter.query("dtv_guide/book_del.action", condition);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}

			// release resources
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}

		return response;
	}

	/**
	 * isNew is appended by string concatenation, so the parameter carries the text true or false;
	 * for example, (4, true) gives "prog_id=4&is_new=true".
	 */
	public final BaseResponse addBook(int progId, boolean isNew) {
		BaseResponse response = new SeasonBookListResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			String condition = "prog_id=" + progId + "&is_new=" + isNew;
			XmlResponseParser parser = service.apiRouter.query("dtv_guide/book_add.action", condition);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}

			// release resources
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}

		return response;
	}

	public final SeasonBookEventListResponse fetchBookEvents() {
		SeasonBookEventListResponse response = new SeasonBookEventListResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			XmlResponseParser parser = service.apiRouter.queryOnce("dtv_guide/book_programmes.action", true);
			// A null parser or any non-200 status leaves status and message as constructed, and no
			// events are filled.
			if (parser != null && parser.status == 200) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement[] array = parser.getModels();
				if (array != null && array.length > 0) {
					ProgrammeList list = (ProgrammeList) array[0];
					EventUtils.fillEventsWithChannel(response.events, list.items, -1);

					// setBookProgs is called whenever at least one model is parsed, even when the
					// conversion produced no events.
					service.timerScheduler.setBookProgs(response.events);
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
	 * Queries the booked programmes with the entry's prog_id, then keeps only the matching
	 * programmes before converting them to events.
	 */
	public final SeasonBookEventListResponse fetchBookEventsForProg(SeasonBookInfo entry) {
		SeasonBookEventListResponse response = new SeasonBookEventListResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			String condition = "prog_id=" + entry.progId;
			XmlResponseParser parser = service.apiRouter.queryCachedDefault("dtv_guide/book_programmes.action", condition);
			if (parser != null && parser.status == 200) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement[] array = parser.getModels();
				if (array != null && array.length > 0) {
					ProgrammeList list = (ProgrammeList) array[0];

					// remove non-related programmes
					ArrayList<ProgrammeModel> models = new ArrayList<>();
					for (Iterator<ProgrammeModel> it = list.items.iterator(); it.hasNext();) {
						ProgrammeModel model = it.next();
						// Ids are compared as strings; for example, progId 42 keeps only models
						// whose id is exactly "42".
						if (model.getId().equals(Integer.toString(entry.progId))) {
							models.add(model);
						}
					}

					EventUtils.fillEventsWithChannel(response.events, models, -1);
				}
			}

			// release resources
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}

		return response;
	}

	public final SeasonBookListResponse fetchBookList() {
		SeasonBookListResponse response = new SeasonBookListResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			XmlResponseParser parser = service.apiRouter.queryOnce("dtv_guide/book_query.action", true);
			if (parser != null && parser.status == 200) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement[] array = parser.getModels();
				if (array != null && array.length > 0) {
					BookList list = (BookList) array[0];
					for (Iterator<BookModel> it = list.items.iterator(); it.hasNext();) {
						BookModel model = it.next();
						// Bookings with a null or empty programme name are skipped, so books can
						// hold fewer entries than the reply.
						if (model.getProgName() == null || model.getProgName().equals("")) {
							continue;
						}

						SeasonBookInfo book = new SeasonBookInfo();
						// The string programme id is turned into an int through ValueUtils.strInt.
						book.progId = ValueUtils.strInt(model.getProgId());
						book.progName = model.getProgName();
						book.isNew = model.isNew();
						response.books.add(book);
					}

					// Only a non-empty book list is passed to applyToResponse; an empty one is
					// still returned with the reply's status.
					if (0 < response.books.size()) {
						service.apiRouter.applyToResponse(response);
					}
				}
			}

			// release resources
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}

		return response;
	}
}
