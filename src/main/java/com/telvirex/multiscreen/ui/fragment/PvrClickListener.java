/*
 * Handles the recordings screen's buttons: help shows help page 5, and either retry button, on the
 * empty view or the error view, calls PvrFragment.reload.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.view.View;

import com.telvirex.multiscreen.R;

final class PvrClickListener implements View.OnClickListener {
    final PvrFragment fragment;

    PvrClickListener(PvrFragment pvrfragment) {
        fragment = pvrfragment;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.dlna_phone_help_fl:
                fragment.dlnaManager.showHelp(5);
                break;

            case R.id.dlna_empty_retry_btn:
            // Both retry ids share one reload path.
            case R.id.dlna_error_retry_btn:
                PvrFragment.reload(fragment);
                break;
        }
    }
}
