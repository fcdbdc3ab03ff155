/*
 * Builds addresses for network resources (contact and shared images, user portraits, upgrade
 * downloads) from file ids, resolving each server path and passing the result to the program
 * tracker's cache or QR-code lookup.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.tools.ImageUrls;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.net.HttpRequestManager;

// 资源地址（图片等网络资源）
public final class ResourceService extends ServiceBase
{
	public ResourceService(EpgManager owner)
	{
		super(owner);
	}
	
	/**
	 * Only ids starting with "recomm_" or "share_" return false; any other id, even empty, returns
	 * true, and a null id throws.
	 */
	public static boolean isContactResource(String url)
	{
		return (!url.startsWith("recomm_") && !url.startsWith("share_"));
	}

	public final String getResourceUrl(String fileId, int w, int h, boolean scale, boolean bg)
	{
		String resUrl = "";
		// The two id kinds use different endpoints and parameter names, e.g. "recomm_5" becomes
		// tv_contact/resource?resource_id=recomm_5.
		if (isContactResource(fileId))
		{
			resUrl = HttpRequestManager.resolveUrl("tv_resources/downloadResource") + "?resourceId=" + fileId;
		}
		else
		{
			resUrl = HttpRequestManager.resolveUrl("tv_contact/resource") + "?resource_id=" + fileId;
		}
		String imageUrl = ImageUrls.buildImageUrl(resUrl, w, h, scale, bg);
		return service.programTracker.getCacheFile(imageUrl, false);
	}

	public final String getPortraitUrl(String fileId)
	{
		// The passport is read from the config on each call.
		String resUrl = HttpRequestManager.resolveUrl("ucenter/basic/download_portrait.action") + "?portrait_id="
				+ fileId + "&bqsPassport=" + SepgConfig.socialPassport;
		return service.programTracker.getCacheFile(resUrl, true);
	}

	public final String getUpgradeUrl(String fileId)
	{
		String url = fileId;
		// A blank id falls back to the configured default, then to a fixed address if that is
		// blank too.
		if (url == null || url.trim().equals(""))
		{
			url = SepgConfig.defaultUpgradeUrl;
		}
		if (url == null || url.trim().equals(""))
		{
			url = "http://update.example/oms/download/downloadSoftwareLatestVer.action?softName=client";
		}
		return service.programTracker.getQRCode(url);
	}
}
