/*
 * Picks a DLNA renderer (DMR) for the device currently chosen in DeviceSelection and sends
 * playback to it. fetchDmrMaps rebuilds the renderer list from DmcClient on every lookup. Lookups
 * match either by UUID or by the name DmcClient reports for a UUID, and connectDmr or
 * restoreDmrConnection then tells the client which renderer to use and sets connected. castItem
 * and castDmsFile both go through selectDmr first. Status and failure texts reach the UI through
 * sendMessage, so setHandler must be called before any method that posts a message.
 */
package com.telvirex.multiscreen.business.dlna;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.dlna.server.services.dmc.DmcClient;
import com.android.dlna.server.services.dmc.department.PlayServiceClient;
import com.android.dlna.server.services.dms.DmsClient;
import com.android.dlna.server.util.DeviceModelResolver;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.service.DlnaServiceClient;
import com.telvirex.multiscreen.publics.utils.DlnaItemInfo;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DlnaRendererManager {

	/**
	 * Used to read string resources and to save the sync state in castDmsFile.
	 */
	Context context;
	
	/**
	 * boolean indicating that this app has connected to a DMR
	 */
	private boolean connected = false;
	/**
	 * Null until setHandler is called; sendMessage dereferences it.
	 */
	private Handler handler = null;
	/**
	 * Holds ResourceItem entries; fetchDmrMaps clears and refills it on every lookup.
	 */
	private ArrayList dmrList = null;

	
	public DlnaRendererManager(Context context) {
		this.context = context;
		dmrList = new ArrayList();
	}

	/**
	 * Refreshes the list, then compares each renderer's name as DmcClient.getDmcValue reports it
	 * for the UUID. Returns null only when the list is empty.
	 */
	private ResourceItem findDmrByName(String friendlyname) {
		String name;
		ResourceItem resource = null;
		fetchDmrMaps();
		for (int i = 0; i < dmrList.size(); i++) {
			resource = (ResourceItem) dmrList.get(i);
			name = DmcClient.getInstance().getDmcValue(resource.uuid);
			if (name != null && name.equals(friendlyname))
				return resource;
		}
		// falls back to the last listed renderer
		return resource;
	}

	/**
	 * A null uuid never matches, so the last listed renderer is returned; null comes back only
	 * when the list is empty.
	 */
	public final ResourceItem findDmrByUuid(String uuid) {
		ResourceItem resource = null;
		fetchDmrMaps();
		for (int i = 0; i < dmrList.size(); i++) {
			resource = (ResourceItem) dmrList.get(i);
			if (uuid != null && uuid.equals(resource.uuid))
				break;
		}
		// falls back to the last listed renderer
		return resource;
	}

	/**
	 * Maps 0 to PLAYING, 1 to PAUSED_PLAYBACK and 2 to STOPPED on the play service; any other
	 * value sends nothing.
	 */
	public static void sendPlaybackState(int state) {
		switch (state) {
			case 0 :

				PlayServiceClient.getInstance().setPlayState("PLAYING");

				break;
			case 1 :

				PlayServiceClient.getInstance().setPlayState("PAUSED_PLAYBACK");

				break;
			case 2 :

				PlayServiceClient.getInstance().setPlayState("STOPPED");

				break;
			default :
				break;
		}
	}

	/**
	 * When not yet connected, looks the renderer up by the current device name and makes it the
	 * play service's current renderer. If no renderer is found it returns with connected false and
	 * sends no state; otherwise, even when already connected, it reports STOPPED.
	 */
	public final void restoreDmrConnection() {
		String friendlyname = DeviceSelection.getCurrentDevice();
		ResourceItem dmr = null;
		if (!connected) {
			dmr = findDmrByName(friendlyname);
			if (dmr == null) {
				connected = false;
				return;
			}
			PlayServiceClient.getInstance().setCurrentRenderer(dmr.uuid);
			connected = true;
		}
		PlayServiceClient.getInstance().setPlayState("STOPPED");
	}

	/**
	 * "&" must be replaced first; otherwise the "&" of the later entities would be escaped again
	 * ("<" -> "&amp;lt;"). Null input throws.
	 */
	private static String escapeXml(String str) {
		str = str.replace("&", "&amp;");
		str = str.replace("<", "&lt;");
		str = str.replace(">", "&gt;");
		str = str.replace("\"", "&quot;");
		str = str.replace("'", "&apos;");
		return str;
	}

	/**
	 * Two entries count as the same renderer only when both objectId and uuid are equal;
	 * fetchDmrMaps uses this to keep one entry per pair.
	 */
	private boolean containsDmr(ResourceItem r) {
		boolean bsame = false;
		for (int i = 0; i < dmrList.size(); i++) {
			ResourceItem item = (ResourceItem) dmrList.get(i);
			if (item.objectId.equals(r.objectId) && item.uuid.equals(r.uuid)) {
				bsame = true;
				break;
			}
		}

		return bsame;
	}

	/**
	 * Parses DmcClient's renderer string into a key-to-value map and builds a ResourceItem from
	 * each value and key. The list is cleared on every path, so an empty or unparsable string
	 * leaves no renderers. The returned list holds only a "no dmr" placeholder in those cases and
	 * is empty otherwise; the callers in this class ignore it.
	 */
	private List fetchDmrMaps() {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		String dmrString = DmcClient.getInstance().getPlayState();
		if (dmrString == null || "".equals(dmrString))
		{
			dmrList.clear();
			Map noDlnaMap = new HashMap();
			noDlnaMap.put("UUID", "no dmr");
			noDlnaMap.put("NAME", "");
			result.add(noDlnaMap);
		} else {
			dmrList.clear();
			Map dmrMaps = DeviceModelResolver.parseDeviceMap(dmrString);
			Iterator msgIt;
			if (dmrMaps == null) {
				Map noDlnaMaps = new HashMap();
				noDlnaMaps.put("UUID", "no dmr");
				noDlnaMaps.put("NAME", "");
				result.add(noDlnaMaps);
			} else {
				Set dmrSets = dmrMaps.entrySet();
				for (msgIt = dmrSets.iterator(); msgIt.hasNext();) {
					java.util.Map.Entry entry = (java.util.Map.Entry) msgIt
							.next();
					String uuid = (String) entry.getKey();
					String value = (String) entry.getValue();
					ResourceItem r = new ResourceItem(this, value, uuid);

					if (!containsDmr(r))
						dmrList.add(r);
				}

			}
		}
		return result;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Message codes used in this class: 10 for a null item, 11 for an unreachable server or a
	 * missing URL, 12 when no device is chosen, 13 when the named device is missing, and 18 when
	 * the phone main screen is not visible.
	 */
	private void sendMessage(String info, int type) {
		Message msg = handler.obtainMessage();
		msg.obj = info;
		msg.what = type;
		handler.sendMessage(msg);
	}

	/**
	 * Returns true only after setTransportUri has been called. selectDmr must succeed first, and
	 * it posts its own message when it fails. Every other failure posts a message and returns
	 * false.
	 */
	public final boolean castItem(DlnaItemInfo item, int mode) {
		boolean isDmrSelected = selectDmr(DeviceSelection.getCurrentDevice(),
				DeviceSelection.getCurrentUser());
		if (isDmrSelected) {
			if (item == null) {
				String s = context.getResources().getString(
						R.string.str_play_directtv_failed2);
				sendMessage(s, 10);
				return false;
			}
			boolean isValidTxState = true;
			String url = item.res;
			String uuid = item.serverUuid;
			if (!DlnaServiceClient.getInstance().isDeviceAlive(uuid)
					|| item.id == null) {
				String s = context.getResources().getString(
						R.string.str_play_directtv_failed3);
				String wait = context.getResources()
						.getString(R.string.str_wait);
				s = s + "\n" + wait;
				sendMessage(s, 11);
				isValidTxState = false;
			}
			if (isValidTxState) {
				if (item.res == null) {
					String s = context.getResources().getString(
							R.string.str_play_directtv_failed3);
					String wait = context.getResources().getString(
							R.string.str_wait);
					// The "URL:" part prints the item object through its toString, because
					// item.res is null on this path.
					s = s + "uuid:" + uuid + "\n" + "URL:" + item + "\ndev:"
							+ DlnaServiceClient.getInstance().getDeviceInfo(
									uuid) + "  " + wait;
					sendMessage(s, 11);
					isValidTxState = false;
				}
			} else {
				return false;
			}
			if (isValidTxState) {
				String itemId = item.id;
				String title = item.title;
				String itemClass = item.objectClass;
				// Broadcast items are announced to the renderer with the generic video class.
				if (itemClass.equals("object.item.videoItem.videoBroadcast"))
				{
					itemClass = "object.item.videoItem";
				}
				// The raw URL goes to setTransportUri, and only the metadata copy is escaped.
				String escapedUrl = escapeXml(url);
				// Builds a one-item DIDL-Lite document. A null title is concatenated as the text
				// "null", and the protocolInfo always declares MP4 video, whatever the item is.
				String metadata = "<DIDL-Lite "
						+ "xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" "
						+ "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" "
						+ "xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" "
						+ "xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">"
						+ "<item id=\""
						+ escapeXml(itemId)
						+ "\" parentID=\"0\" restricted=\"1\">"
						+ "<dc:title>"
						+ (title == null ? null : escapeXml(title))
						+ "</dc:title>"
						+ "<dc:creator>Unknown</dc:creator>"
						+ "<upnp:genre>Unknown</upnp:genre>"
						+ "<res size=\"800000000\"" // fixed placeholder size
						+ " protocolInfo="
						+ "\"http-get:*:video/mp4:DLNA.ORG_PN=MPEG4_P2_SP_AAC;DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01500000000000000000000000000000"
						+ "\">" + escapedUrl + "</res>" + "<upnp:class>"
						+ escapeXml(itemClass) + "</upnp:class>" + "</item>"
						+ "</DIDL-Lite>";
				PlayServiceClient.getInstance().setTransportUri(url, metadata,
						mode);

				return true;
			}
		}

		return false;
	}

	/**
	 * Tries the UUID argument (named friendlyname here) first. The name lookup runs only when the
	 * UUID lookup found no renderers at all, because the UUID lookup falls back to the last entry.
	 * The chosen UUID goes to DmcClient.setMediaState.
	 */
	private void connectDmr(String selectdev, String friendlyname) {
		ResourceItem dmr = null;
		dmr = findDmrByUuid(friendlyname);
		if (dmr == null) {
			dmr = findDmrByName(selectdev);

			if (dmr == null) {
				connected = false;
				return;
			}
		}
		DmcClient.getInstance().setMediaState(dmr.uuid);
		connected = true;
	}

	/**
	 * When the phone main screen is not visible, posts 18, still connects if both strings are
	 * non-empty, and returns false. Otherwise it returns true only when a renderer is found and
	 * connected.
	 */
	public final boolean selectDmr(String selectdev, String friendlyname ) {

		if (!PhoneMainActivity.visible) {
			String s1 = context.getResources().getString(
					R.string.dlna_main_disconnect_tx);
			sendMessage(s1, 18);

			if (selectdev != null && !selectdev.equals("")
					&& friendlyname != null && !friendlyname.equals("")) {
				connectDmr(selectdev, friendlyname);
			}
			return false;
		}
		boolean hasDm = true;
		if (selectdev == null) {
			hasDm = false;
		} else {
			ResourceItem dmr = findDmrByUuid(friendlyname);
			if (dmr == null)
				dmr = findDmrByName(selectdev);
			if (dmr == null) {
				hasDm = false;
			}
		}
		// Posts 12 when no device is chosen, or 13 with the device name appended. For example,
		// "TV" with an empty renderer list gives str_no_dmr + "TV" + newline + str_wait. A device
		// refresh is then requested.
		if (!hasDm) {
			String s = context.getResources().getString(R.string.str_no_dmr);
			String wait = context.getResources().getString(R.string.str_wait);
			if (selectdev == null) {
				s = s + "\n" + wait;
				sendMessage(s, 12);
			} else {
				s = s + selectdev + "\n" + wait;
				sendMessage(s, 13);
			}
			DmcClient.getInstance().refreshDevices();

			connected = false;
		} else {
			connectDmr(selectdev, friendlyname);
			return true;
		}
		return false;
	}

	/**
	 * After a successful selectDmr, asks the DMC to play the asset from this device's own DMS and
	 * records the server and asset as the sync state; when no renderer is selected, nothing is
	 * cast or saved.
	 */
	public final void castDmsFile(String asset_uuid)
	{
		if (selectDmr(DeviceSelection.getCurrentDevice(),
				DeviceSelection.getCurrentUser()))
		{
			String serverUuid = DmsClient.getInstance().getLocalUuid();
			DmcClient.getInstance().setPlayUri(serverUuid, asset_uuid);
			DlnaPrefs.saveSyncState(context, serverUuid, asset_uuid);
		}
	}
}
