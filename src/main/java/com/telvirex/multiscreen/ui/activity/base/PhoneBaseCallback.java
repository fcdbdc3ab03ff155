/*
 * Turns remote DLNA service callbacks into calls on a PhoneBaseActivity. Most events go to an
 * activity held through a weak reference, so this callback does not keep that activity alive.
 * onReady instead uses the strongly held activity's currentContext to find the main activity
 * through ActivityTracker. onError and onNext call static hooks on PhoneBaseActivity rather than
 * instance methods.
 */
package com.telvirex.multiscreen.ui.activity.base;

import com.telvirex.multiscreen.remote.PhoneDlnaCallbackStub;
import com.telvirex.multiscreen.business.activity.ActivityTracker;

import java.lang.ref.WeakReference;

public final class PhoneBaseCallback extends PhoneDlnaCallbackStub {
    final PhoneBaseActivity activity;
    private WeakReference activityRef;

    /**
     * Two activities are taken: context is held strongly and read only by onReady, while mActivity
     * is held weakly and receives the other instance calls.
     */
    public PhoneBaseCallback(PhoneBaseActivity context, PhoneBaseActivity mActivity) {
        this.activityRef = null;
        this.activity = context;
        this.activityRef = new WeakReference(mActivity);
    }

    @Override
    public void start() {
        ((PhoneBaseActivity) this.activityRef.get()).showFrontDialog();
    }

    @Override
    public void setSize(int w, int h) {
        ((PhoneBaseActivity) this.activityRef.get()).onDeviceEvent(w, h);
    }

    @Override
    public void onError(String data) {
        this.activityRef.get();
        PhoneBaseActivity.prepareRemoteHook();
    }

    @Override
    public void onInfo(String playId, String url) {
        ((PhoneBaseActivity) this.activityRef.get()).onDmrPaired(playId, url);
    }

    @Override
    public void onDeviceEvent(String event, String status, String driver, String message) {
        ((PhoneBaseActivity) this.activityRef.get()).onRefreshList();
    }

    @Override
    public void onReady(boolean isReady) {
        // Both the context and the tracked main activity must be non-null; otherwise the ready
        // flag is dropped without notice.
        if (!(this.activity.currentContext == null || ActivityTracker.getInstance(this.activity.currentContext).getMainActivity() == null)) {
            ActivityTracker.getInstance(this.activity.currentContext).getMainActivity().onSyncChanged(isReady);
        }
    }

    @Override
    public void onStop() {
        ((PhoneBaseActivity) this.activityRef.get()).onNoDmrFound();
    }

    @Override
    public void onNext(String isNext) {
        this.activityRef.get();
        PhoneBaseActivity.finishRemoteHook();
    }

    @Override
    public void onPause() {
        ((PhoneBaseActivity) this.activityRef.get()).onNoDms();
    }

    @Override
    public void onResume(String data) {
        ((PhoneBaseActivity) this.activityRef.get()).onUuidReceived(data);
    }

    @Override
    public void onComplete() {
        ((PhoneBaseActivity) this.activityRef.get()).onNoPairedDms();
    }

    @Override
    public void onDuration(String data) {
        ((PhoneBaseActivity) this.activityRef.get()).onTvNotify(data);
    }
}
