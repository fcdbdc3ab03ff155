/*
 * Detects the soft keyboard from global layout changes. heightDiff is the root height minus the
 * visible window frame. When it exceeds baseHeightDiff by more than 150 px, the keyboard counts as
 * shown: the activity's bottom bar is hidden and the gestures layout is pulled up with a negative
 * top margin. When it falls back under that margin, the bar and the margin are restored.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RemoteControlerFragment fragment;

    LayoutChangeListener(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        fragment.rootView.getWindowVisibleDisplayFrame(rect);
        // For example, a root height of 1920 with a visible frame from 100 to 1120 gives 1920 -
        // 1020 = 900.
        int heightDiff = fragment.rootView.getRootView().getHeight() - (rect.bottom - rect.top);
        // keyboardShown makes each transition run once per change. A difference of exactly 150
        // flips neither state.
        if (!fragment.keyboardShown) {
            if (heightDiff - fragment.baseHeightDiff > 150) {
                fragment.keyboardShown = true;
                RemoteControlerFragment.activity.setBottomVisible(false);
                android.widget.RelativeLayout.LayoutParams layoutparams1 = (android.widget.RelativeLayout.LayoutParams)fragment.gesturesLayout.getLayoutParams();
                // For example, heightDiff 900 with a 100 px title gives a top margin of -800, so
                // the gestures area slides up above the keyboard.
                layoutparams1.topMargin = -heightDiff + fragment.titleLayout.getMeasuredHeight();
                fragment.gesturesLayout.setLayoutParams(layoutparams1);
            }
        } else
        if (heightDiff - fragment.baseHeightDiff < 150) {
            fragment.keyboardShown = false;
            RemoteControlerFragment.activity.setBottomVisible(true);
            android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)fragment.gesturesLayout.getLayoutParams();
            layoutparams.topMargin = 0;
            fragment.gesturesLayout.setLayoutParams(layoutparams);
        }
    }
}
