/*
 * Closes PhoneMediaActivity when the title bar's back layout is clicked; a click from a view with
 * any other id does nothing, so this listener only acts when attached to that view.
 */
package com.telvirex.multiscreen.ui.activity.multimedia;

import android.view.View;

import com.telvirex.multiscreen.R;

final class BackClickListener implements View.OnClickListener {

    final PhoneMediaActivity activity;

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.dlna_phone_title_back_layout:
                activity.finish();
                break;
        }
    }

    private BackClickListener(PhoneMediaActivity activity) {
        this.activity = activity;
    }

    // The byte parameter only distinguishes this constructor from the private one.
    BackClickListener(PhoneMediaActivity activity, byte unused) {
        this(activity);
    }
}
