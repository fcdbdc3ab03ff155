/*
 * Handles the media list screen's buttons: help shows help page 4 through dlnaManager, and retry
 * on the empty view calls MultiMediaFragment.reload.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.view.View;

import com.telvirex.multiscreen.R;

final class MultiMediaClickListener implements View.OnClickListener {
    final MultiMediaFragment fragment;

    MultiMediaClickListener(MultiMediaFragment multimediafragment) {
        fragment = multimediafragment;
    }

    @Override
    public final void onClick(View view) {
        // Unlisted ids do nothing.
        switch (view.getId()) {
            case R.id.dlna_phone_help_fl:
                fragment.dlnaManager.showHelp(4);
                break;

            case R.id.dlna_empty_retry_btn:
                MultiMediaFragment.reload(fragment);
                break;
        }
    }
}
