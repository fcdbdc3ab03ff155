package com.telvirex.multiscreen.ui.activity.image;

import android.support.v4.view.bh;

final class ImagePageChangeListener implements bh {

    final PhoneImagePlayActivity activity;

    @Override
    public final void b(int i) {

    }

    @Override
    public final void a(int i, float f) {

    }

    @Override
    public final void a(int i) {
        try {
            // Wraps the position into the list. An empty itemList makes the modulo throw
            // ArithmeticException, which the catch below swallows.
            i = i % activity.itemList.size();
            int previousIndex = activity.currentIndex;
            int index = i;
            if(previousIndex != index) {
                activity.currentIndex = i;
            }
            // Runs even when the index did not change.
            activity.showImage(index);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    ImagePageChangeListener(PhoneImagePlayActivity activity) {
        this.activity = activity;
    }
}
