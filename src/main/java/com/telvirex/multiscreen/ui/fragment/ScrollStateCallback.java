/*
 * Keeps the scroll toggle button's icon pointing the way the next scroll goes. At the bottom it
 * shows the scroll-to-top drawable, and at the top the scroll-to-bottom one.
 */
package com.telvirex.multiscreen.ui.fragment;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.widget.ScrollLayoutListener;

final class ScrollStateCallback implements ScrollLayoutListener {
    final RemoteControlerFragment fragment;

    ScrollStateCallback(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    @Override
    public final void onReachBottom() {
        fragment.scrollToggleButton.setBackgroundResource(R.drawable.scoll_to_top);
    }

    @Override
    public final void onReachTop() {
        fragment.scrollToggleButton.setBackgroundResource(R.drawable.scoll_to_bottom);
    }
}
