/*
 * Finishes the help activity when the title-bar back area is clicked; clicks on any other view are
 * ignored.
 */
package com.telvirex.multiscreen.ui.activity.guidhelp;

import android.view.View;

import com.telvirex.multiscreen.R;

final class BackClickListener implements View.OnClickListener {
    final GuidHelpActivity activity;

    BackClickListener(GuidHelpActivity context) {
	this.activity = context;
    }

    public final void onClick(View view) {
	switch (view.getId()) {
	case R.id.dlna_phone_title_back_layout:
	    activity.finish();
	}
    }
}
