package com.obbetia.sepg.service.net;

import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.config.ModelRouter;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.base.HttpMethod;
import com.obbetia.sepg.service.base.HttpRequestTask;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.util.NetworkUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Manages HTTP requests and keeps track of pending requests.
 */
public final class HttpRequestManager {

	private EpgManager service;

	/**
	 * Synchronized map from task serial to task. Entries stay until releaseResponseChecked cancels
	 * and removes them, or until their request fails without a response.
	 */
	public Map pendingRequests = Collections.synchronizedMap(new HashMap());

	public HttpRequestManager(EpgManager service) {
		this.service = service;
	}

	/**
	 * Resolves a relative API path to a full URL. Paths starting with
	 * "tv_contact" and "tv_resources" get their own base URLs; all others use
	 * the default server URL.
	 * 
	 * @return the base URL followed by the relative path
	 */
	public static String resolveUrl(String relativePath) {
		String baseUrl;
		// Prefixes are tested in this order, and the first match picks the base URL.
		if (relativePath.startsWith("tv_contact")) {
			baseUrl = SepgConfig.getSocialServerUrl();
		} else if (relativePath.startsWith("tv_resources")) {
			baseUrl = SepgConfig.getTvGuideUrl();
		} else {
			baseUrl = SepgConfig.getServerUrl();
		}
		return baseUrl + relativePath;
	}

	/**
	 * Default query: not tracked as pending, no retries.
	 */
	public final XmlResponseParser query(String path, String params) {
		return queryCached(path, params, 0, false);
	}

	/**
	 * Query with pending-tracking flag and retry count.
	 */
	public final XmlResponseParser queryCached(String path, String params, int maxRetries, boolean cacheResponse) {
		return queryFull(path, params, maxRetries, cacheResponse, false);
	}

	/**
	 * Full query with explicit fast-run flag.
	 * <p>
	 * Delegates to {@link HttpRequestTask} for the actual HTTP call unless the
	 * logging store supplies the response for the URL.
	 * </p>
	 * 
	 * @param cacheResponse
	 *            if true, the request is kept as pending until released
	 * @param useFastRun
	 *            if true, the task is run with {@code runFast()}
	 */
	public final XmlResponseParser queryFull(String path, String params, int maxRetries, boolean cacheResponse, boolean useFastRun) {
		XmlResponseParser response = null;
		HttpRequestTask task = null;
		try {
			String fullUrl = resolveUrl(path);
			// If the resolved URL already holds a query, params are joined with '&' instead of a
			// second '?'.
			String querySeparator = fullUrl.indexOf("?") > 0 ? "&" : "?";
			fullUrl = fullUrl + querySeparator + params;

			// Re-encode query parameters as UTF-8
			fullUrl = appendEncodedParams(fullUrl);

			// When the logging store declines, the response stored for this exact URL is returned
			// without a network call. The URL must therefore be built the same way on both paths.
			if (service.loggingStore.checkRequestAllowed(fullUrl)) {
				SepgLog.logVerboseIfEnabled("query : " + fullUrl);

				task = new HttpRequestTask(service.service, path, fullUrl, HttpMethod.GET, ModelRouter.modelsFor(path));
				if (cacheResponse) {
					// Only tasks put in this map can later be cancelled by releaseResponseChecked.
					pendingRequests.put(task.serial, task);
				}
				task.setMaxRetries(maxRetries);
				if (useFastRun) {
					response = task.runFast();
				} else {
					response = task.run();
				}

				if (response != null) {
					// errorCode carries the task serial, which releaseResponseChecked uses as the
					// pending-map key.
					response.errorCode = task.serial;
				}
				// Stored even when the response is null.
				service.loggingStore.cacheResponse(fullUrl, response);
			} else {
				response = service.loggingStore.getCachedResponse(fullUrl);
			}
		} catch (Exception e) {
			SepgLog.logErrorIfEnabled("query error " + e.getMessage());
			if (SepgLog.enabled) {
				e.printStackTrace();
			}
		}
		// Never returns null; a missing response becomes a 604 response.
		return ensureResponse(response, task);
	}

	/**
	 * Query tracked as pending, no retries, with the given fast-run flag.
	 */
	public final XmlResponseParser queryTracked(String path, String params, boolean useFastRun) {
		return queryFull(path, params, 0, true, useFastRun);
	}

	/**
	 * Posts a file to the server.
	 * 
	 * @param path
	 *            the relative API path
	 * @param params
	 *            query parameters
	 * @param filePath
	 *            the file to upload
	 * @return response, or a 604-status response on error
	 */
	public final XmlResponseParser postFile(String path, String params, String filePath) {
		XmlResponseParser response = null;
		HttpRequestTask task = null;
		try {
			// '?' is always appended here, even for empty params, and the upload is always tracked
			// as pending.
			String fullUrl = resolveUrl(path) + "?" + params;

			if (service.loggingStore.checkRequestAllowed(fullUrl)) {
				SepgLog.logVerboseIfEnabled("postFile url: " + fullUrl);

				task = new HttpRequestTask(service.service, path, fullUrl, HttpMethod.POST, ModelRouter.modelsFor(path));
				pendingRequests.put(task.serial, task);

				response = task.execute(filePath);
				if (response != null) {
					response.errorCode = task.serial;
				}
				service.loggingStore.cacheResponse(fullUrl, response);
			} else {
				response = service.loggingStore.getCachedResponse(fullUrl);
			}
		} catch (Exception e) {
			SepgLog.logErrorIfEnabled("postFile error " + e.getMessage());
			if (SepgLog.enabled) {
				e.printStackTrace();
			}
		}
		return ensureResponse(response, task);
	}

	/**
	 * Posts an XML body to the server.
	 * 
	 * @param path
	 *            the relative API path
	 * @param params
	 *            query parameters
	 * @param xmlBody
	 *            XML request body
	 * @return response, or a 604-status response on error
	 */
	public final XmlResponseParser postXml(String path, String params, String xmlBody) {
		XmlResponseParser response = null;
		HttpRequestTask task = null;
		try {
			String fullUrl = resolveUrl(path);
			// A null params throws here; the exception is caught and the caller gets a 604
			// response.
			if (!params.equals("")) {
				fullUrl = fullUrl + "?" + params;
			}

			if (service.loggingStore.checkRequestAllowed(fullUrl)) {
				// Log formatted and compressed XML bodies
				String[] lines = xmlBody.split("\n");
				for (String line : lines) {
					SepgLog.logVerboseIfEnabled(line);
				}

				// Logging only; the unchanged body is sent. Example: "<a>\n  <b/>\n</a>" logs as
				// "<a><b/></a>".
				String compressed = xmlBody.replaceAll("[\r\n]", "").replaceAll("[ \t]+", " ").replaceAll("\\> \\<", "><");
				SepgLog.logVerboseIfEnabled("postXml : " + fullUrl + " " + compressed);

				task = new HttpRequestTask(service.service, path, fullUrl, HttpMethod.POST, ModelRouter.modelsFor(path));
				task.includeGroupId = true;
				pendingRequests.put(task.serial, task);

				task.setRequestBody(new StringEntity(xmlBody, "UTF-8"));
				response = task.run();

				if (response != null) {
					response.errorCode = task.serial;
				}
				service.loggingStore.cacheResponse(fullUrl, response);
			} else {
				response = service.loggingStore.getCachedResponse(fullUrl);
			}
		} catch (Exception e) {
			SepgLog.logErrorIfEnabled("postXml error " + e.getMessage());
			if (SepgLog.enabled) {
				e.printStackTrace();
			}
		}
		return ensureResponse(response, task);
	}

	/**
	 * Posts an XML body to the server (no query parameters).
	 */
	public final XmlResponseParser postXmlBody(String path, String xmlBody) {
		return postXml(path, "", xmlBody);
	}

	/**
	 * Executes an HTTP GET for the path without extra parameters, optionally
	 * keeping the request as pending.
	 */
	public final XmlResponseParser queryOnce(String path, boolean cacheResponse) {
		// No try/catch here, so exceptions reach the caller. The task is registered only after it
		// has run, and only when it returned a response.
		SepgLog.logVerboseIfEnabled("query : " + resolveUrl(path));

		XmlResponseParser response;
		String fullUrl = resolveUrl(path);
		if (service.loggingStore.checkRequestAllowed(fullUrl)) {
			HttpRequestTask task = new HttpRequestTask(service.service, path, fullUrl, HttpMethod.GET, ModelRouter.modelsFor(path));
			response = task.run();

			if (response != null) {
				response.errorCode = task.serial;
				if (cacheResponse) {
					pendingRequests.put(task.serial, task);
				}
			}
			service.loggingStore.cacheResponse(fullUrl, response);
		} else {
			response = service.loggingStore.getCachedResponse(fullUrl);
		}
		return ensureResponse(response);
	}

	/**
	 * Hands the response to the service layer.
	 */
	public final void applyToResponse(BaseResponse response) {
		service.putResponse(response);
	}

	/**
	 * Hands the response with an explicit locator to the service layer.
	 */
	public final void applyToResponseId(BaseResponse response, Integer locator) {
		service.putResponse(response, locator);
	}

	/**
	 * Hands the response with a locator key string to the service layer.
	 */
	public final void applyToResponseText(BaseResponse response, String locatorKey) {
		service.putResponse(response, locatorKey);
	}

	/**
	 * Releases a response: if it is missing or HTTP 401, asks the service to
	 * post the device info again. Then cancels the pending request.
	 * 
	 * @param response
	 *            the response to release
	 */
	public final void releaseResponse(XmlResponseParser response) {
		releaseResponseChecked(response, true);
	}

	/**
	 * Releases a response, conditionally checking for HTTP 401. This variant
	 * allows skipping the 401 check.
	 * 
	 * @param response
	 *            the response to release
	 * @param check401
	 *            whether to check for HTTP 401 and post the device info again
	 */
	public final void releaseResponseChecked(XmlResponseParser response, boolean check401) {
		// With check401 set, a null response is counted as an authentication failure as well.
		if (check401 && (response == null || response.status == 401)) {
			SepgConfig.authFailureCount++;
			String statusStr = response == null ? "null" : response.status + " " + response.message;
			// With illegalCertification set, the failure is only logged and device info is not
			// posted again.
			if (SepgConfig.illegalCertification) {
				SepgLog.logWarnIfEnabled("http response " + (response == null ? null : response.body) + " error : response " + statusStr + " illegal certification re post device_info");
			} else {
				SepgLog.logWarnIfEnabled("http response " + (response == null ? null : response.body) + " error : response " + statusStr + " re post device_info");

				service.schedulePostDeviceInfo();
			}
		}
		if (response != null) {
			// The task is looked up in service.apiRouter's map, which need not be this instance.
			HttpRequestManager router = service.apiRouter;
			Integer locator = response.errorCode;
			SepgLog.logVerboseIfEnabled("remove request " + locator);
			try {
				// A serial that is not pending leaves the map unchanged.
				if ((HttpRequestTask) router.pendingRequests.get(locator) != null) {
					((HttpRequestTask) router.pendingRequests.get(locator)).cancel();
					router.pendingRequests.remove(locator);
				}
			} catch (Exception e) {
				if (SepgLog.enabled) {
					e.printStackTrace();
				}
			}
		} else {
			SepgLog.logWarnIfEnabled("releaseQueryResponse queryResponse null");
		}
	}

	/**
	 * Query not tracked as pending.
	 */
	public final XmlResponseParser queryNoCache(String path) {
		return queryOnce(path, false);
	}

	/**
	 * Query tracked as pending, no retries, no fast-run.
	 */
	public final XmlResponseParser queryCachedDefault(String path, String params) {
		return queryCached(path, params, 0, true);
	}

	/**
	 * Checks network status and returns false with error code 600 if
	 * disconnected.
	 */
	public final boolean checkNetwork(BaseResponse response) {
		String className = response.getClass().getSimpleName();
		boolean networkOk = NetworkUtils.isNetworkOk(service.service, className);
		if (!networkOk) {
			// Only code and message are changed; the caller decides whether to continue.
			response.status = 600;
			response.message = "Networt not ok.";
		}
		return networkOk;
	}

	/**
	 * As ensureResponse(response); a task that brought no response is no longer pending.
	 */
	private XmlResponseParser ensureResponse(XmlResponseParser response, HttpRequestTask task) {
		if (response == null && task != null) {
			pendingRequests.remove(task.serial);
		}
		return ensureResponse(response);
	}

	/**
	 * Handles null response by creating a 604-status error response.
	 */
	private static XmlResponseParser ensureResponse(XmlResponseParser response) {
		if (response == null) {
			response = new XmlResponseParser();
			// 604 stands apart from the 600 set by checkNetwork and from HTTP statuses.
			response.status = 604;
			response.message = "Request failure";
		}
		return response;
	}

	/**
	 * Parses query string parameters from a URL and re-encodes them as UTF-8.
	 * Parameters without a key are dropped.
	 * 
	 * @param url
	 *            the full URL that may contain query parameters
	 * @return the URL with parameters re-encoded as UTF-8, or the original
	 *         URL unchanged if it has no query parameters
	 */
	private static String appendEncodedParams(String url) {
		int qPos = url.indexOf("?");
		// A URL with no '?' or ending in '?' is returned unchanged.
		if (qPos < 0 || qPos == url.length() - 1) {
			return url;
		}

		List pairs = new LinkedList();
		String baseUrl = url.substring(0, qPos);
		String queryString = url.substring(qPos + 1);
		String[] kvPairs = queryString.split("&");

		for (String kv : kvPairs) {
			int eqPos = kv.indexOf("=");
			// Pieces without '=' or with an empty key are dropped: "a=1&flag&=2" keeps only a=1.
			// Only the first '=' splits, so "a=b=c" gives value "b=c".
			if (eqPos > 0) {
				String key = kv.substring(0, eqPos);
				String value = kv.substring(eqPos + 1);
				pairs.add(new BasicNameValuePair(key, value));
			}
		}

		// Values are encoded as given, so an already-encoded "%20" becomes "%2520".
		String encoded = URLEncodedUtils.format(pairs, "utf-8");
		return baseUrl + "?" + encoded;
	}
}
