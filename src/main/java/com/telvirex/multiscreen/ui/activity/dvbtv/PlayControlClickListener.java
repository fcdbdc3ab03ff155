/*
 * Toggles the left menu on click: it calls the close handler when isLeftMenuOpen is set and the
 * open handler otherwise.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.view.View;

final class PlayControlClickListener implements View.OnClickListener {
    final PhoneDvbPlayActivity activity;

    private PlayControlClickListener(PhoneDvbPlayActivity context) {
	this.activity = context;
    }

    PlayControlClickListener(PhoneDvbPlayActivity context, byte b) {
	this(context);
    }

    public final void onClick(View view) {
	if (activity.isLeftMenuOpen) {
		activity.onLeftMenuClosed();
	} else {
		activity.onLeftMenuOpened();
	}
    }
}
