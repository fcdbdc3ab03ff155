/*
 * Renderer listener that DmcForPlayService hands to DmcClient. Each implemented setter forwards
 * its value to every DmcForPlayCallback in the service's callback list, then calls finish on the
 * iterator. The pairing is setMediaTitle to onPlayError, setMediaItemCode2 to onPlayComplete,
 * codes 6, 7 and 8 to onPlayStart, onPlayPause and onPlayStop, and setMediaPair to onPlayInfo; the
 * other setters are empty. An exception from one client is logged and the loop moves to the next.
 */
package com.android.dlna.server.services.dmc.department;

import android.util.Log;

import com.android.dlna.server.services.CallbackIterator;
import com.android.dlna.server.services.dmc.DmcMediaInfoCallbackStub;

final class PlayerCallbackExecutor extends DmcMediaInfoCallbackStub {
	final DmcForPlayService service;

	PlayerCallbackExecutor(DmcForPlayService service2) {
		this.service = service2;
	}

	/**
	 * Receives PositionEvent's position string and passes it on as onPlayError.
	 */
	@Override
	public final void setMediaTitle(String error) {
		Log.v("DmcForPlayService", "DmcDmrPlayerCallbackExecutor position:"
				+ error);

		// The list is read when the event arrives. DmcForPlayService.onCreate sets it before
		// creating this executor, so it is already in place.
		CallbackIterator i = new CallbackIterator(this.service.callbacks);

		while (i.hasNext()) {
			try {
				Log.v("DmcForPlayService",
						"OnMediaControlEventTranPlayState callback  !");
				((DmcForPlayCallback) i.next()).onPlayError(error);
			} catch (Exception e) {
				Log.v("DmcForPlayService", "mCallbacks ERR!:" + e.getMessage());
			}
		}

		i.finish();
	}

	/**
	 * Empty: no client callback receives this flag.
	 */
	@Override
	public final void setMediaFlag(boolean code1) {
	}

	/**
	 * DurationEvent's duration string arrives here and goes to each client's onPlayComplete.
	 */
	@Override
	public final void setMediaItemCode2(String code2) {
		Log.v("DmcForPlayService",
				"DmcDmrPlayerCallbackExecutor duration:" + code2);

		CallbackIterator i = new CallbackIterator(this.service.callbacks);

		while (i.hasNext()) {
			try {
				Log.v("DmcForPlayService",
						"OnMediaControlReqRsltDuration callback  !");
				((DmcForPlayCallback) i.next()).onPlayComplete(code2);
			} catch (Exception e) {
				Log.v("DmcForPlayService",
						"OnMediaControlReqRsltDuration mCallbacks ERR!:"
								+ e.getMessage());
			}
		}

		i.finish();
	}

	@Override
	public final void setMediaItemCode6(String code6) {
		Log.v("DmcForPlayService", "DmcDmrPlayerCallbackExecutor playstate:"
				+ code6);

		CallbackIterator i = new CallbackIterator(this.service.callbacks);

		while (i.hasNext()) {
			try {
				Log.v("DmcForPlayService",
						"OnMediaControlEventTranPlayState callback  !");
				((DmcForPlayCallback) i.next()).onPlayStart(code6);
			} catch (Exception e) {
				Log.v("DmcForPlayService", "mCallbacks ERR!:" + e.getMessage());
			}
		}

		i.finish();
	}

	@Override
	public final void setMediaItemCode7(String code7) {
		Log.v("DmcForPlayService", "DmcDmrPlayerCallbackExecutor event duration:" + code7);

		CallbackIterator i = new CallbackIterator(this.service.callbacks);

		while (i.hasNext()) {
			try {
				Log.v("DmcForPlayService",
						"OnMediaControlEventDuration callback  !");
				((DmcForPlayCallback) i.next()).onPlayPause(code7);
			} catch (Exception e) {
				Log.v("DmcForPlayService", "mCallbacks ERR!:" + e.getMessage());
			}
		}

		i.finish();
	}

	@Override
	public final void setMediaItemCode8(String code8) {
		Log.v("DmcForPlayService", "DmcDmrPlayerCallbackExecutor event positon:" + code8);

		CallbackIterator i = new CallbackIterator(this.service.callbacks);

		// Without braces the loop body is the whole try statement, so each pass still catches its
		// own client's exception.
		while (i.hasNext())
			try {
				Log.v("DmcForPlayService",
						"OnMediaControlEventPosition callback  !");
				((DmcForPlayCallback) i.next()).onPlayStop(code8);
			} catch (Exception e) {
				Log.v("DmcForPlayService", "mCallbacks ERR!:" + e.getMessage());
			}

		i.finish();
	}

	/**
	 * TransportStateEvent passes its state and status here. Only state1 is logged, but both go to
	 * onPlayInfo in the same order.
	 */
	@Override
	public final void setMediaPair(String state1, String state2) {
		Log.v("DmcForPlayService", "OnMediaControlReqRsltState event state:"
				+ state1);

		CallbackIterator i = new CallbackIterator(this.service.callbacks);

		while (i.hasNext()) {
			try {
				Log.v("DmcForPlayService",
						"OnMediaControlReqRsltState callback  !");
				((DmcForPlayCallback) i.next()).onPlayInfo(state1, state2);
			} catch (Exception e) {
				Log.v("DmcForPlayService", "mCallbacks ERR!:" + e.getMessage());
			}
		}

		i.finish();
	}

	/**
	 * VolumeEvent calls this and MuteEvent calls setMediaItemCode5; both are empty, so those
	 * values stop here.
	 */
	@Override
	public final void setMediaItemCode4(String code4) {
	}

	@Override
	public final void setMediaItemCode5(String code5) {
	}

	@Override
	public final void setMediaItemCode9(String code9) {
	}

	@Override
	public final void setMediaItemCode11(String code11) {
	}

	@Override
	public final void setMediaItemCode12(String code12) {
	}

	@Override
	public final void setMediaItemCode13(String code13) {
	}
}
