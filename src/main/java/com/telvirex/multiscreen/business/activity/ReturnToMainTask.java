/*
 * Delayed runnable from scheduleBackToMain that calls backToMain only while the tracker holds a
 * main activity that is not finishing.
 */
package com.telvirex.multiscreen.business.activity;

final class ReturnToMainTask implements Runnable {
		final ActivityTracker tracker;
		
		ReturnToMainTask(ActivityTracker tracker) {
			this.tracker = tracker;
		}
		
		public final void run() {
			if(tracker.mainActivity != null && !tracker.mainActivity.isFinishing()) {
				tracker.backToMain();
			}
			
		}
	}
