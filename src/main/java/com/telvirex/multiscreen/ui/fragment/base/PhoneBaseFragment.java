/*
 * Base fragment whose empty hooks are filled in by subclasses and called from
 * FragmentMessageHandler and ClearDataReceiver. onAttach stores the activity statically and gives
 * it this fragment's handler, and onHiddenChanged gives it again on each show. onCreate derives
 * three sizes from the screen height. The clear-data receiver is registered on the static
 * activity, so onAttach must come before registerClearReceiver.
 */
package com.telvirex.multiscreen.ui.fragment.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;

import com.telvirex.multiscreen.business.dlna.DmsResourceFetcher;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

/**
 * Base for the phone fragments. It shares one static activity reference across all instances,
 * so the most recently attached fragment owns it.
 */
public class PhoneBaseFragment extends Fragment {
	private static final String TAG = "PhoneBaseFragment";
	/**
	 * Per fragment, so each tab's clear-data receiver is registered from onCreateView to onDestroyView.
	 */
	private boolean receiverNotRegistered = true;
	/**
	 * Gates only the debug logging of the screen and status bar sizes.
	 */
	private boolean isLogEnable = true;
	protected int mediumSize = 0;
	protected int largeSize = 0;
	protected int smallSize = 0;
	public static PhoneMainActivity activity = null;
	public DmsResourceFetcher businessManager = null;
	/*
	 * 数据清理广播接收器
	 */
	private BroadcastReceiver clearDataReceiver = null;
	/*
	 * 处理消息的Handler
	 */
	public Handler messageHandler = null;

	public PhoneBaseFragment() {
		// Each instance owns one receiver and one handler; the handler is bound to the looper of
		// the thread that constructs the fragment.
		clearDataReceiver = new ClearDataReceiver(this);
		messageHandler = new FragmentMessageHandler(this);
	}

	protected void onVisible() {
	}

	protected void onHide() {
	}

	protected void onClearData() {
	}

	protected void onPlaybackChanged() {
	}

	protected void onCodeChanged(int code) {
	}

	protected void onDeviceChanged() {
	}

	protected void onSeekChanged() {
	}

	protected void onStop2() {
	}

	protected void onCommandResult(int requestId, int commandType, String result) {
	}

	protected void onPrevious() {
	}

	/**
	 * 注册清理数据广播
	 * 
	 */
	protected final void registerClearReceiver() {
		// The flag keeps the receiver from being registered twice and lets unregisterClearReceiver
		// skip a receiver that was never registered, since unregisterReceiver throws
		// IllegalArgumentException for one.
		if (receiverNotRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("dlna.action.clear.data");
			activity.registerReceiver(clearDataReceiver, filter);
			receiverNotRegistered = false;
		}
	}

	/**
	 * 注销清理数据广播
	 * 
	 */
	protected final void unregisterClearReceiver() {
		if (clearDataReceiver != null && !receiverNotRegistered) {
			activity.unregisterReceiver(clearDataReceiver);
			receiverNotRegistered = true;
		}
	}

	private Point getScreenSize() {
		// Needs an attached fragment, since getActivity() supplies the window manager.
		Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		mDisplay.getSize(size);
		return size;
	}

	public final int getScreenHeight() {
		if (isLogEnable) {
			Log.d(TAG, "getScreenHeight getScreenOutLineSize().y = " + getScreenSize().y);
		}

		return getScreenSize().y;
	}

	public final int getScreenWidth() {
		if (isLogEnable) {
			Log.d(TAG, "getScreenWidth" + " getScreenOutLineSize().x = " + getScreenSize().x);
		}
		return getScreenSize().x;
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast requires a PhoneMainActivity and throws ClassCastException for any other
		// activity.
		PhoneBaseFragment.activity = (PhoneMainActivity) activity;
		PhoneBaseFragment.activity.setHandler(PhoneBaseFragment.this.messageHandler);

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs after onAttach, so the static activity is already set. Example for a 1920-pixel
		// height: large 1920/30 = 64, medium 1920/35 = 54, small 1920/45 = 42, with integer
		// division truncating.
		businessManager = DmsResourceFetcher.getInstance(activity);
		int screenHeight = getScreenHeight();
		this.largeSize = screenHeight / 30;
		this.mediumSize = screenHeight / 35;
		this.smallSize = screenHeight / 45;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each show routes the activity's messages to this fragment's handler.
		if (!hidden) {
			activity.setHandler(this.messageHandler);
		}
	}

	public final int getStatusBarHeight() {
		int stateBarHeight = 0;
		try {
			// The status bar height resource id is read by reflection from the platform's internal
			// dimen class; any failure along the way is printed and leaves the result at 0.
			Class<?> aClass = Class.forName("com.android.internal.R$dimen");
			Object object = aClass.newInstance();
			int integer = Integer.parseInt(aClass.getField("status_bar_height").get(object)
					.toString());
			stateBarHeight = getResources().getDimensionPixelSize(integer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isLogEnable) {
			Log.d(TAG, "getStateBarHeight stateBarHeight = " + stateBarHeight);
		}

		return stateBarHeight;
	}
}
