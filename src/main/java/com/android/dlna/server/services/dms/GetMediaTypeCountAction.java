/*
 * Answers a media count request. It reads the MediaType argument as an integer, asks the provider
 * for the count, and writes it back as the Count string.
 */
package com.android.dlna.server.services.dms;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class GetMediaTypeCountAction extends ActionEvent {
    final DmsActionEvent actionEvent;

    public GetMediaTypeCountAction(DmsActionEvent dmsActionEvent, Action action) {
       super(action);
       this.actionEvent = dmsActionEvent;
    }

    @Override
    public final Object convert(Object provider) {
        String mediaType = this.getString("MediaType");
        DmsServiceProvider serviceProvider = (DmsServiceProvider)provider;
        String count;
       try {
          // Example: "2" calls getMediaTypeCount(2), and a count of 5 becomes "5". A null or
          // non-numeric type throws NumberFormatException and falls through to "0".
          count = "" + serviceProvider.getMediaTypeCount(Integer.parseInt(mediaType));
       } catch (Exception e) {
          Log.e("DmsActionEvent", "GetMediaTypeCountEx fail ,media type :" + mediaType);
          count = "0";
       }

       this.putString("Count", count);
       return null;
    }
}
