/*
 * Passes the clicked row position to fragment.playItem, logging it first when logEnabled is set.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class PvrItemClickListener implements AdapterView.OnItemClickListener {
    final PvrFragment fragment;
    private PvrItemClickListener(PvrFragment pvrfragment) {
        fragment = pvrfragment;
    }

    /**
     * The byte argument is ignored; this constructor only lets package code reach the private one.
     */
    PvrItemClickListener(PvrFragment pvrfragment, byte byte0) {
        this(pvrfragment);
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        if (fragment.logEnabled) {
            Log.v("PvrFragment", (new StringBuilder("onItemClick index = ")).append(position).toString());
        }

        fragment.playItem(position);
    }
}
