/*
 * Moves the dot highlight in step with the guide pager and closes the guide when the user drags on
 * its last page without the pager settling onto another page.
 */
package com.telvirex.multiscreen.ui.activity.guidhelp;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

final class GuidPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewGuidHelpActivity activity;

    GuidPageChangeListener(NewGuidHelpActivity context) {
	this.activity = context;
    }

    public final void onPageSelected(int position) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	// Example: spacing 35, page 1, offset 0.5 gives 35 × 0.5 + 35 = 52.5, which is truncated to a
	// leftMargin of 52.
	float margin = (activity.dotSpacing * positionOffset) + (float)(activity.dotSpacing * position);
	RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams)this.activity.dotBackground.getLayoutParams();
	layParams.leftMargin = (int)margin;
	this.activity.dotBackground.setLayoutParams(layParams);
    }

    public final void onPageScrollStateChanged(int state) {
	// 0 is idle, 1 dragging and 2 settling. The activity finishes when the pager goes idle on the
	// last page straight from a drag, with no settling in between.
	switch (state) {
	case 0:
	    if (this.activity.viewPager.getCurrentItem() == this.activity.viewPager.getAdapter().getCount() - 1 && !this.activity.finishArmed) {
		this.activity.finish();
	    }
	    this.activity.finishArmed = true;
	    break;
	case 1:
	    this.activity.finishArmed = false;
	    break;
	case 2:
	    this.activity.finishArmed = true;
	}
    }
}
