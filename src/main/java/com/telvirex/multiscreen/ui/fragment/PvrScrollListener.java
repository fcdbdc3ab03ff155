package com.telvirex.multiscreen.ui.fragment;

import android.util.Log;
import android.widget.AbsListView;

/**
 * Asks for more PVR resources when the list is scrolled to its end.
 */
final class PvrScrollListener implements AbsListView.OnScrollListener {
    final PvrFragment fragment;
    private PvrScrollListener(PvrFragment pvrfragment) {
        fragment = pvrfragment;
    }

    PvrScrollListener(PvrFragment pvrfragment, byte byte0) {
        this(pvrfragment);
    }

    @Override
    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list never triggers a search.
        if (totalItemCount == 0) {
            return;
        }
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (fragment.logEnabled) {
            Log.v("PvrFragment", (new StringBuilder("onScroll totalItemCount = ")).append(totalItemCount).append("---lastVisibleItem = ").append(lastVisibleItem).toString());
        }

        // Example: first 15, visible 5, total 20 gives last 20, which equals total, so a search is
        // sent. needsReload blocks further searches while the list stays at its end. A callback
        // that is not at the end clears the flag.
        if (!fragment.needsReload && totalItemCount == lastVisibleItem && totalItemCount != 0) {
            if (fragment.logEnabled) {
                Log.e("PvrFragment", "onScroll searchDmsResource");
            }
            fragment.needsReload = true;
            if (fragment.businessManager != null) {
                fragment.businessManager.searchDmsResource(5);
            }
        } else if (totalItemCount != lastVisibleItem) {
            fragment.needsReload = false;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int scrollState) {
    }
}
