package com.telvirex.multiscreen.ui.activity.image;

final class AutoPlayRunnable implements Runnable {

	final PhoneImagePlayActivity activity;

	AutoPlayRunnable(PhoneImagePlayActivity phoneimageplayactivity) {
		activity = phoneimageplayactivity;
	}

	@Override
	public final void run() {
		// Reschedules itself every 5000 ms before advancing; the end-of-list branch cancels that
		// repost. An empty list throws in the modulo, which is caught and printed.
		activity.autoPlayHandler.postDelayed(activity.autoPlayRunnable, 5000L);
		activity.currentIndex++;
		try {
			if(activity.currentIndex % activity.itemList.size() == activity.itemList.size() - 1) {
				activity.cancelAutoPlay();
				activity.autoPlaying = false;
				activity.viewPager.setAdapter(activity.pagerAdapter);
				activity.currentIndex = -1;
				activity.autoPlayHandler.sendEmptyMessage(0);
			}
			else {
				activity.filmstripHandler.sendEmptyMessage(activity.currentIndex);
			}
		}
		catch(Exception exception) {
			exception.printStackTrace();
		}
	}
}
