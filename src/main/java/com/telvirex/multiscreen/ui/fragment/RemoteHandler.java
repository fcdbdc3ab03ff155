/*
 * Handles remote-control messages for the fragment through a weak reference, so queued messages do
 * not keep the fragment reachable. Code 101 calls handleRemoteCtler and 203 passes arg1 to
 * access$5300. Codes 201 and 202 show and hide the loading indicator on the static activity.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvirex.multiscreen.publics.utils.UiUtils;

import java.lang.ref.WeakReference;

final class RemoteHandler extends Handler {
    private WeakReference fragmentRef;

    public RemoteHandler(RemoteControlerFragment remotecontrollerfragment) {
        fragmentRef = new WeakReference(remotecontrollerfragment);
    }

    @Override
    public final void handleMessage(Message message) {
        // This is null once the fragment has been collected. Codes 101 and 203 then do nothing,
        // while 201 and 202 still run because they use only the static activity field.
        RemoteControlerFragment remotecontrollerfragment = (RemoteControlerFragment)fragmentRef.get();
        switch (message.what) {
            case 101:
                if (remotecontrollerfragment != null) {
                    remotecontrollerfragment.handleRemoteCtler();
                }
                return;

            case 201:
                UiUtils.showLoading(RemoteControlerFragment.activity);
                return;

            case 202:
                UiUtils.hideLoading(RemoteControlerFragment.activity);
                return;

            case 203:
                if (remotecontrollerfragment != null) {
                    RemoteControlerFragment.access$5300(remotecontrollerfragment, message.arg1);
                }
                return;

            default:
                return;
        }
    }
}
