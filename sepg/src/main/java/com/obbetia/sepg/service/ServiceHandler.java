/*
 * On message 1, calls init on the service's guide with the service itself; every message then
 * passes on to Handler.
 */
package com.obbetia.sepg.service;

import android.os.Handler;
import android.os.Message;

final class ServiceHandler extends Handler {
	final TVGuideService service;
	ServiceHandler(TVGuideService tvguideservice)
	{
		super();
		service = tvguideservice;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		if(message.what == 1)                
        {
            service.guide.init(service);
        }
		super.handleMessage(message);
	}
}
