/*
 * Opens PhoneMediaActivity for the device clicked in the adapter. It passes name, uuid and
 * objectId "0" in a Bundle and starts the activity through startActivityFromFragment with request
 * code 0, so the result returns to this fragment.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixsato.provider.model.DeviceEventInfo;
import com.telvirex.multiscreen.ui.activity.multimedia.PhoneMediaActivity;

final class MultiMediaItemClickListener implements AdapterView.OnItemClickListener {
    final MultiMediaFragment fragment;
    MultiMediaItemClickListener(MultiMediaFragment multimediafragment) {
        fragment = multimediafragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // Clicks that arrive before the adapter is set are ignored.
        if (fragment.adapter != null) {
            Intent intent = new Intent(fragment.getActivity(), PhoneMediaActivity.class);
            Bundle bundle = new Bundle();
            DeviceEventInfo deviceeventinfo = (DeviceEventInfo)fragment.adapter.getItem(position);
            bundle.putString("name", deviceeventinfo.getName());
            bundle.putString("uuid", deviceeventinfo.getUuid());
            bundle.putString("objectId", "0");
            // The whole Bundle goes under the extra key "uuid", so the receiver must read that
            // bundle first and then its three keys.
            intent.putExtra("uuid", bundle);
            fragment.getActivity().startActivityFromFragment(fragment, intent, 0);
        }
    }
}
