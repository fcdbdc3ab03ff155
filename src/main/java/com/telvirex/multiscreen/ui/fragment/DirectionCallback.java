/*
 * Forwards each of the five callbacks of a direction widget to RemoteControlerFragment.access$5100
 * as a single direction number. The fragment then decides what that direction does.
 */
package com.telvirex.multiscreen.ui.fragment;

import com.telvirex.multiscreen.ui.widget.DirectionListener;

/**
 * Directions map to 0 center, 1 left, 2 right, 3 up, 4 down. These are separate from the remote's
 * key codes.
 */
final class DirectionCallback implements DirectionListener {
    /**
     * Fragment that receives every direction; it is set once by the constructor.
     */
    final RemoteControlerFragment fragment;

    DirectionCallback(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    @Override
    public final void onUp() {
        RemoteControlerFragment.access$5100(fragment, 3);
    }

    @Override
    public final void onDown() {
        RemoteControlerFragment.access$5100(fragment, 4);
    }

    @Override
    public final void onLeft() {
        RemoteControlerFragment.access$5100(fragment, 1);
    }

    @Override
    public final void onRight() {
        RemoteControlerFragment.access$5100(fragment, 2);
    }

    @Override
    public final void onCenter() {
        RemoteControlerFragment.access$5100(fragment, 0);
    }
}
