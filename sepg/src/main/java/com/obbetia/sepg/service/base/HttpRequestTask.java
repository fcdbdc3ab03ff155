/*
 * Sends one GET or POST to a configured URL with Apache HttpClient and turns a 200 reply into an
 * XmlResponseParser built from the task's parse specs. run and execute choose doGet, doPost or
 * doPostFile by method and file path. Each of those builds the request and stores it so cancel can
 * abort it, adds the shared SepgConfig headers through applyHeaders, sends it through
 * executeRequest and reads the reply in analyzeResponse. Two lazily built static clients are
 * shared by every task: runFast uses the one with short timeouts, and the other paths use the long
 * one. Exceptions are kept in error and counted in SepgConfig.spareIntY, which a 200 reply resets
 * to zero.
 */
package com.obbetia.sepg.service.base;

import android.app.Service;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.util.FileUtils;
import com.obbetia.sepg.service.util.StringUtils;
import com.obbetia.sepg.service.util.UseTimeTracker;
import com.obbetia.sepg.service.util.ValueUtils;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpRequestTask
{
	private Service service;
	private String url;
	private Header extraHeader;
	private HttpEntity requestBody;
	private HttpMethod method;
	public String label;
	/**
	 * Element specs handed to XmlResponseParser.parse when a 200 reply with a body arrives.
	 */
	private XmlElement[] parseSpecs;
	
	public boolean verbose = false;
	
	private int maxRetries;
	
	/**
	 * 返回的原始文本
	 */
	private String responseText;
	
	/**
	 * 解析XML后的结构
	 */
	private XmlResponseParser result;
	
	private HttpResponse response;
	
	/**
	 * Holds the request being sent so cancel can abort a call that is still in flight.
	 */
	private HttpRequestBase request;
	
	private Exception error;
	
	/**
	 * Shared by every instance and created on first use under the class lock; see getShortClient
	 * and getLongClient for their limits.
	 */
	private static HttpClient shortClient;
	private static HttpClient longClient;
	
	private Thread worker = null;
	
	private boolean cancelled = false;
	
	/**
	 * When false, applyHeaders leaves out the group id header.
	 */
	public boolean includeGroupId = true;
	
	/**
	 * Static fields are set when the class is initialised, before any instance exists, so the
	 * first task gets serial 1, the next 2, and so on.
	 */
	public int serial = instanceCount ++;
	
	public static int instanceCount = 1;
	
	/**
	 * Set only by execute; when non-null, a POST run uploads this file instead of sending
	 * requestBody.
	 */
	private String filePath;
	
	public HttpRequestTask(
			Service service,
			String label,
			String url,
			HttpMethod method,
			XmlElement[] parseSpecs
	)
	{
		this.service = service;
		this.url = url;
		this.method = method;
		this.label = label;
		this.parseSpecs = parseSpecs;
	}
	
	/**
	 * Aborting the stored request makes a blocked execute on it throw, which the do methods catch
	 * and report as status 2. Exceptions from abort or interrupt are only printed when logging is
	 * on.
	 */
	public final void cancel() {
		SepgLog.logInfoIfEnabled("http request cancel " + label);
		try {
			cancelled = true;
			if (request != null && !request.isAborted()) {
				request.abort();
			}
			if (worker != null && worker.isAlive()) {
				worker.interrupt();
				worker = null;
			}
		} catch (Exception e) {
			if (SepgLog.enabled) {
				e.printStackTrace();
			}
		}
	}
		
	public final void setMaxRetries(int count) {
		this.maxRetries = count;
	}
	
	/**
	 * Sent only by doPost; in run, a file path set through execute takes precedence over it.
	 */
	public final void setRequestBody(final HttpEntity body) {
		requestBody = body;
	}
	
	/**
	 * Stores the upload path before running, so a POST task takes the doPostFile branch; a GET
	 * ignores it.
	 */
	public final XmlResponseParser execute(String filePath) {
		this.filePath = filePath;
        return run();
    }
	
	/**
	 * 执行HTTP请求
	 */
	public final XmlResponseParser run()
	{
		// The int status from the do methods is dropped, so callers see only result, which is
		// assigned solely when a 200 reply with a body was parsed. The whole call is timed under
		// the URL.
		UseTimeTracker.beginTiming(url);

		if (method == HttpMethod.GET)
		{
			doGet(false);
		}
		else if (method == HttpMethod.POST)
		{
			if (filePath != null) {
				doPostFile();
			} else {
				doPost(false);
			}
		}
		UseTimeTracker.endTiming(url);
		return result;
	}

    /**
     * Same dispatch as run, but on the short-timeout client, without URL timing and without the
     * file branch, so a POST here always sends requestBody.
     */
    public final XmlResponseParser runFast()
    {
        if (method == HttpMethod.GET)
        {
            doGet(true);
        }
        else if (method == HttpMethod.POST)
        {
            doPost(true);
        }
        return result;
    }

	/**
	 * HTTP GET
	 */
	private int doGet(boolean fast)
	{
		// Status codes shared by the do methods: -1 means no request was built (null or empty
		// URL), 0 an HTTP 200 with a body, 1 any other reply, and 2 an exception while sending or
		// reading.
		int status = -1;
		HttpGet get = null;
		
		try 
		{
			if (url != null && !url.equals(""))
			{
				get = new HttpGet(url);
			}
			if (get != null)
			{
				if (extraHeader != null)
				{
					get.setHeader(extraHeader);
				}
								
				request = get;
				
				// Runs after extraHeader is set, so a header of the same name set by applyHeaders
				// replaces it.
				applyHeaders();
				this.executeRequest(fast, get);
				status = analyzeResponse();
			}
		} 
		catch (Exception e)
		{
			SepgConfig.spareIntY++;
			
			
			status = 2;
			handleError(e);
		} 
		finally 
		{
			SepgLog.logDebugIfEnabled("get() finally ");
			if (get != null) {
				// Aborting in finally releases the pooled connection even when the body was never
				// read or an exception escaped, so the connection is not left held by the manager.
				get.abort();
			}
		}
		return status;
	}
	
	/**
	 * The "request" timing ends only once a response body is read; "total" always ends in
	 * analyzeResponse.
	 */
	private void executeRequest(boolean fast, HttpRequestBase get) throws IOException {
		UseTimeTracker.beginTiming(label + " total");
		UseTimeTracker.beginTiming(label + " request"); 
        // fast selects the short client (5 s connect, 10 s read); otherwise the long one (30 s
        // connect, 90 s read) is used.
        if (fast)
        {
            response = getShortClient().execute(get);
        }
        else
        {
            response = getLongClient().execute(get);
        }
	}
	
	private int doPost(boolean fast)
	{
		int status = -1;
		HttpPost post = null;
		
		try 
		{
			if (url != null && !url.equals(""))
			{
				post = new HttpPost(url);
			}
			// A POST with no requestBody is still sent, just without an entity.
			if (post != null && requestBody != null)
			{
				post.setEntity(requestBody);
			}			
		
			if (post != null)
			{
				if (extraHeader != null)
				{
					post.setHeader(extraHeader);
				}
								
				request = post;				
				applyHeaders();
				this.executeRequest(fast, post);
				status = analyzeResponse();
			}
			else
			{
				status = -1;
				SepgLog.logErrorIfEnabled("post() null error ");
			}
		}
		catch (Exception e)
		{
			SepgConfig.spareIntY++;
			
			
			status = 2;
			handleError(e);
		} 
		finally 
		{
			SepgLog.logDebugIfEnabled("post() finally ");
			if (post != null) {
				post.abort();
			}
		}

		return status;		
	}

	/**
	 * Built once under the class lock and then shared: it waits up to 10 s for a pooled
	 * connection, 30 s to connect and 90 s between reads, with 300 connections per route. http and
	 * https use ports 80 and 443.
	 */
	private static synchronized HttpClient getLongClient()
	{
		  if (longClient == null)
		  {
			  BasicHttpParams param = new BasicHttpParams();
			  HttpProtocolParams.setVersion(param, HttpVersion.HTTP_1_1);
			  HttpProtocolParams.setContentCharset(param, "UTF-8");
			  
			  ConnManagerParams.setTimeout(param, 10000);			  
			  HttpConnectionParams.setConnectionTimeout(param, 30000);
			  HttpConnectionParams.setSoTimeout(param, 90000);			  
			  
			  ConnManagerParams.setMaxConnectionsPerRoute(param, new ConnPerRouteBean(300));
			 
			  SchemeRegistry schemeRegistry = new SchemeRegistry();
			  schemeRegistry.register(
			      new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			  schemeRegistry.register(
			           new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			  
			  ThreadSafeClientConnManager connManager = 
	    	        new ThreadSafeClientConnManager(param, schemeRegistry);
			  
			  longClient = new DefaultHttpClient(connManager, param);
		  }
		  
		  return longClient;
	}
	
	/**
	 * Same setup as the long client with tighter limits: 3 s pool wait, 5 s connect and 10 s read.
	 */
	private static synchronized HttpClient getShortClient()
	{
		  if (shortClient == null)
		  {
			  BasicHttpParams params = new BasicHttpParams();
			  HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			  HttpProtocolParams.setContentCharset(params, "UTF-8");
			  
			  ConnManagerParams.setTimeout(params, 3000);			  
			  HttpConnectionParams.setConnectionTimeout(params, 5000);
			  HttpConnectionParams.setSoTimeout(params, 10000);			  
			  
			  ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(300));
			 
			  SchemeRegistry schemeRegistry = new SchemeRegistry();
			  schemeRegistry.register(
			      new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			  schemeRegistry.register(
			           new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			  
			  ThreadSafeClientConnManager connManager = 
	    	        new ThreadSafeClientConnManager(params, schemeRegistry);
			  
			  shortClient = new DefaultHttpClient(connManager, params);
		  }
		  
		  return shortClient;
	}

    /**
     * Streams the file at filePath as the body, with a MIME type from FileUtils. If the file is
     * missing, it only warns and still sends the POST with no entity.
     */
    private int doPostFile() {
        int status = -1;
        HttpPost post = null;
        try {
            if (url != null && !url.equals("")) {
                post = new HttpPost(url);
            }
            if (post != null) {
                if (filePath != null) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        String contentType = FileUtils.getMimeType(filePath);
                        // Size is logged in MB; for example, a 1572864-byte file gives 1572864 /
                        // 1024 / 1024 = 1.5.
                        SepgLog.logDebugIfEnabled("postFile() path: " + filePath + ", contentType: " + contentType
                                + ", size: " + ValueUtils.formatThreeDecimals(file.length()/1024.0/1024.0) + " MB");
                        FileEntity entity = new FileEntity(file, contentType);
                        post.setEntity(entity);
                    } else {
                        SepgLog.logWarnIfEnabled("postFile() file not exists " + filePath);
                    }
                }
                if (extraHeader != null) {
                    post.setHeader(extraHeader);
                }
                request = post;
                applyHeaders();
                // Uploads always go through the long client.
                this.executeRequest(false, post);
                // Ends a timer named post_file upload once execute returns, before the reply body
                // is read.
                UseTimeTracker.endTiming("post_file upload");
                status = analyzeResponse();
            }
            else {
                status = -1;
                SepgLog.logErrorIfEnabled("postFile() null error ");
            }
        }
        catch (Exception e) {
            SepgConfig.spareIntY++;
            handleError(e);
            status = 2;
        }
        finally {
            SepgLog.logDebugIfEnabled("postFile() finally ");
            if (post != null) {
                post.abort();
            }
        }
        return status;
    }

	private int analyzeResponse()
	{
		// Stays 1 when the reply is not a 200 or carries no entity.
		int status = 1;
		SepgLog.logVerboseIfEnabled(label + " response http status " + response.getStatusLine().getStatusCode() +"; stat failure count: " + SepgConfig.statFailureCount);
		try
		{ 
			UseTimeTracker.beginTiming(label + " analyze");
			if (response != null)
			{
				HttpEntity httpEntity = response.getEntity();
				int statusCode = response.getStatusLine().getStatusCode();
				if (httpEntity != null)
				{
					// Reads the whole body into memory as a string, consuming the entity.
					responseText = EntityUtils.toString(httpEntity);
					UseTimeTracker.endTiming(label + " request"); 
					SepgLog.logDebugIfEnabled(label+ " http response str result " + StringUtils.normalizeWhitespace(responseText));
					// Only a 200 body is parsed into result; other replies are kept only as raw
					// text in responseText.
					if (response.getStatusLine().getStatusCode() == 200)
					{
						result = XmlResponseParser.parse(responseText, parseSpecs);
						result.body = label;
					}

                    if(statusCode==200)
                    {
                        // A 200 resets the counter that each exception caught in a do method
                        // increments.
                        SepgConfig.spareIntY = 0;  
                        status = 0;
                    }
					// Channel list replies are also logged one line at a time at debug level.
					if (url.contains("dtv_guide/channel_list_post.action"))
					{
						String 	text = responseText;
						String[] lines =text.split("\n");
						for(String  line : lines){
							SepgLog.logDebugIfEnabled("" + line);
						}
						
					}
				}
			}
		}
		catch (Exception e)
		{
			error = e;
			SepgLog.logErrorIfEnabled("analyzeResponse() error " + e.getMessage());
			if (SepgLog.enabled)
			{
				e.printStackTrace();
			}
			// A read or parse failure gives status 2 here without changing spareIntY.
			status = 2;
		}
		finally
		{
			// Ends both timers whatever happened above; a failure here is only logged and leaves
			// the status as it was.
			try {
				UseTimeTracker.endTiming(label + " analyze");
				UseTimeTracker.endTiming(label + " total");
			} catch (Exception e) {
				SepgLog.logErrorIfEnabled("analyzeResponse() error " + e.getMessage());
				if (SepgLog.enabled)
				{
					e.printStackTrace();
				}
			}
		}
		
		return status;
	}

	/**
	 * Connection refusals and connect timeouts log a single error line; other exceptions print a
	 * stack trace, and only when logging is on.
	 */
	private void handleError(final Exception e)
	{
		error = e;
		
		if (e instanceof HttpHostConnectException || e instanceof ConnectTimeoutException) {
			SepgLog.logErrorIfEnabled("get() error " + e.toString());
		} else if (SepgLog.enabled) {
			e.printStackTrace();
		}
	}

	private void applyHeaders()
	{
		// tv by default, or mobile when SepgConfig.devMode is set.
		String clientType = "tv";
		if (SepgConfig.devMode)
			clientType = "mobile";
		request.setHeader("X-Bqs-ClientType", clientType);
		request.setHeader("X-Bqs-DevID", SepgConfig.deviceId);
		if (includeGroupId) {
			request.setHeader("X-Bqs-GrpID", SepgConfig.channelGroupId);
		}
		request.setHeader("X-Bqs-AuthName", SepgConfig.verifyName);
		
		StringBuilder builder = new StringBuilder();
		builder.append("Sepg-> request ");
		// Counts every request built across all tasks; the incremented value is what gets logged.
		builder.append(++SepgConfig.requestCount);
		builder.append(" ").append(label);
		builder.append(" ").append("X-Bqs-ClientType").append(" ").append(clientType).append(", ");
		builder.append("header ").append("X-Bqs-DevID").append(" ").append(SepgConfig.deviceId).append(", ");
		builder.append("X-Bqs-GrpID").append(" ").append(SepgConfig.channelGroupId).append(", ");
		builder.append("X-Bqs-AuthName").append(" ").append(SepgConfig.verifyName);
		
		//需要有token验证的接口
		if (url.contains("dtv_guide/device_info_post.action")) {
			// The device info endpoint always gets the default token. Any other URL gets getToken2
			// only when needAuth is set and it is not the playing endpoint. Tokens appear in the
			// log as *** next to verifyRandom.
			String token = SepgConfig.getDefaultToken();
			request.setHeader("X-Bqs-Token", token);
			builder.append(" Code ").append(SepgConfig.verifyRandom);
			builder.append(", ");
			builder.append("X-Bqs-Token").append(" ").append("***");
		} else if (SepgConfig.needAuth && !url.contains("dtv_guide/playing_post.action")) {
			String token = SepgConfig.getToken2();
			request.setHeader("X-Bqs-Token", token);
			builder.append(" Code ").append(SepgConfig.verifyRandom);
			builder.append(", ");
			builder.append("X-Bqs-Token").append(" ").append("***");
		} else {
			builder.append(" not need auth");
		}
		// The user id and passport headers are sent together, only when socialUserId is non-empty;
		// the passport is logged as ***.
		if (!SepgConfig.socialUserId.equals("")) {
			request.setHeader("X-User-Id", SepgConfig.socialUserId);
			request.setHeader("X-User-Passport", SepgConfig.socialPassport);
			builder.append(" ");
			builder.append("X-User-Id").append(" ").append(SepgConfig.socialUserId).append(", ");
			builder.append("X-User-Passport").append(" ").append("***");
		}
		
		SepgLog.logDebugIfEnabled(builder.toString());
	}
}
