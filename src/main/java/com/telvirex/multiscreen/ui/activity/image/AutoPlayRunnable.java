package com.telvirex.multiscreen.ui.activity.image;

final class AutoPlayRunnable implements Runnable {

	final PhoneImagePlayActivity activity;

	AutoPlayRunnable(PhoneImagePlayActivity phoneimageplayactivity) {
		activity = phoneimageplayactivity;
	}

	@Override
	public final void run() {
		// Reschedules itself after the slideshow interval before advancing; the end-of-list branch,
		// reached when stepping past the last picture, cancels that repost.
		activity.autoPlayHandler.postDelayed(activity.autoPlayRunnable, activity.autoPlayInterval);
		activity.currentIndex++;
		try {
			if(activity.currentIndex >= activity.itemList.size()) {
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
