/*
 * Cancels the shared ToastUtils toast; ToastUtils posts this task on each show, with a delay that
 * sets how long the toast stays.
 */
package com.telvirex.multiscreen.publics.utils;

final class ToastCancelTask implements Runnable {

	@Override
	public final void run() {
		ToastUtils.toast.cancel();
	}

}
