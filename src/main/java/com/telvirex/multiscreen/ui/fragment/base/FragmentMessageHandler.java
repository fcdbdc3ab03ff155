/*
 * Turns numeric message codes, sent to the handler that PhoneBaseFragment gives its activity, into
 * calls on that fragment's hooks. Several codes share a hook: 31, 33 and 101 show the fragment,
 * and 20 and 102 stop it. Code 103 goes to EventDispatcher instead, and unknown codes are dropped.
 */
package com.telvirex.multiscreen.ui.fragment.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.business.event.EventDispatcher;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

final class FragmentMessageHandler extends Handler {
	final PhoneBaseFragment fragment;

	FragmentMessageHandler(PhoneBaseFragment paramPhoneBaseFragment) {
		this.fragment = paramPhoneBaseFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 34:
			fragment.onDeviceChanged();
			break;
		case 20:
			Log.v("PhoneBaseFragment", "handel mess");
			fragment.onStop2();
			break;
		case 31:
			fragment.onVisible();
			break;
		case 32:
			fragment.onHide();
			break;
		case 33:
			fragment.onVisible();
			break;
		case 101:
			fragment.onVisible();
			break;
		case 102:
			fragment.onStop2();
			break;
		case 103:
			// obj must be a String or null here, otherwise the cast throws ClassCastException.
			String name = (String) msg.obj;
			EventDispatcher.getInstance().dispatch(msg.arg1, msg.arg2, name);
			break;
		case 30:
			fragment.onSeekChanged();
			break;
		case 28:
			PhoneMainActivity.quitSendControlMsg();
			fragment.onPrevious();
			// The tracker is looked up through the static activity from PhoneBaseFragment, so
			// onAttach must have run first; the play activity is finished only when the tracker
			// holds one.
			if (ActivityTracker.getInstance((Context) PhoneBaseFragment.activity).getDvbPlayActivity() != null)
				ActivityTracker.getInstance((Context) PhoneBaseFragment.activity).getDvbPlayActivity()
						.finish();
			break;
		case 29:
			fragment.onPlaybackChanged();
			break;
		case 13:
			// Code 13 forwards only arg1.
			int arg1 = msg.arg1;
			fragment.onCodeChanged(arg1);
			break;
		}
	}
}
