/*
 * Keeps PhoneImagePlayActivity's currentIndex in step with the ViewPager and redisplays the item
 * on every page selection; the scroll callbacks are ignored.
 */
package com.telvirex.multiscreen.ui.activity.image;

import android.support.v4.view.ViewPager;

final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final PhoneImagePlayActivity activity;

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    @Override
    public final void onPageScrolled(int i, float f, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int i) {
        try {
            // Page positions wrap around itemList, e.g. page 7 with 5 items gives index 2; an
            // empty list makes the modulo throw, which the catch below logs.
            i = i % activity.itemList.size();
            int previousIndex = activity.currentIndex;
            int index = i;
            if(previousIndex != index) {
                activity.currentIndex = i;
            }
            PhoneImagePlayActivity.displayItem(activity, index);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    ImagePageChangeListener(PhoneImagePlayActivity activity) {
        this.activity = activity;
    }
}
