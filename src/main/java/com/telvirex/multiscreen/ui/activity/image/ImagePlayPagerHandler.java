/*
 * Moves the ViewPager to the page index carried in message.what; AutoPlayRunnable sends
 * currentIndex this way for each slideshow step.
 */
package com.telvirex.multiscreen.ui.activity.image;

import android.os.Handler;
import android.os.Message;

final class ImagePlayPagerHandler extends Handler {
    final PhoneImagePlayActivity activity;

    ImagePlayPagerHandler(PhoneImagePlayActivity phoneimageplayactivity) {
        activity = phoneimageplayactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.viewPager.setCurrentItem(message.what);
        super.handleMessage(message);
    }
}
