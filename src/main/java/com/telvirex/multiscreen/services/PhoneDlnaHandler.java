/*
 * Carries out the messages posted by PhoneDlnaActionReceiver on PhoneDlnaService, which it reaches
 * through a weak reference. Device add and remove codes (21, 14, 24, 25) call static service
 * methods with the message payload. Search-outcome codes stop or restart the search and report
 * result 100, 101 or 102 together with the type from arg1. Other codes only switch views. Code 18
 * only logs, and unlisted codes do nothing.
 */
package com.telvirex.multiscreen.services;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixsato.provider.model.DeviceEventInfo;
import com.telvirex.multiscreen.business.dlna.ResourceItem;

import java.lang.ref.WeakReference;

public final class PhoneDlnaHandler extends Handler {

    /**
     * Holds the arg1 of the latest search-outcome message (codes 13, 26, 27, 28); it is
     * package-visible, so other classes here can read the last reported type.
     */
    int messageArg;
    final PhoneDlnaService phoneDlnaService;
    private WeakReference serviceRef;

    public PhoneDlnaHandler(PhoneDlnaService phonedlnaservice,
                            PhoneDlnaService phonedlnaservice1) {
        super();
        serviceRef = null;
        phoneDlnaService = phonedlnaservice;
        serviceRef = new WeakReference(phonedlnaservice1);
    }

    @Override
    public final void handleMessage(Message message) {
        PhoneDlnaService service = (PhoneDlnaService) serviceRef.get();

        switch (message.what) {

            case 34:
                service.showWaitingView();
                break;

            // Codes 28 and 13 both stop the search and report 102, while 27 and 26 restart it and
            // report 101 and 100.
            case 28:
                messageArg = message.arg1;
                service.stopSearch();
                service.notifySearchResult(102, messageArg);
                break;

            case 25:
                Log.d("PhoneDlnaService", "MSG_REMOVE_DLNA_DMR");
                PhoneDlnaService.removeDmr(service, (String) message.obj);
                break;


            case 29:
                service.showRetryTip();
                break;

            // The search is restarted before the TV finish is reported for this uuid.
            case 20:
                String uuid = (String) message.obj;
                Log.d("PhoneDlnaService", (new StringBuilder("MSG_ADD_DLNA_DMS_TV_FINISH uuid = ")).append(uuid).toString());
                service.startSearch();
                PhoneDlnaService.notifyTvSearchFinish(service, uuid);
                break;

            case 21:
                Log.d("PhoneDlnaService", "MSG_ADD_DLNA_DMS");
                PhoneDlnaService.addDms(service, (DeviceEventInfo) message.obj);
                break;

            case 14:
                Log.d("PhoneDlnaService", "MSG_REMOVE_DLNA_DMS");
                PhoneDlnaService.removeDms(service, (String) message.obj);
                break;

            case 27: // '\033'
                messageArg = message.arg1;
                service.startSearch();
                service.notifySearchResult(101, messageArg);
                break;

            case 26: // '\032'
                messageArg = message.arg1;
                service.startSearch();
                service.notifySearchResult(100, messageArg);
                break;

            case 30: // '\036'
                service.showSearchView();
                break;

            case 18: // '\022'
                Log.d("PhoneDlnaService", "MSG_CLEAR_DB");
                break;

            case 13: // '\r'
                Log.d("PhoneDlnaService", "MSG_ADD_DLNA_DMS_RESOURCE");
                messageArg = message.arg1;
                service.stopSearch();
                service.notifySearchResult(102, messageArg);
                break;


            // Only the enabled flag of the posted ResourceItem reaches addDmr.
            case 24: // '\030'
                Log.d("PhoneDlnaService", "MSG_ADD_DLNA_DMR");
                PhoneDlnaService.addDmr(service, ((ResourceItem) message.obj).enabled);
                break;

        }

    }
}
