/*
 * Listener that AnimationHelper.slideUpSwitch attaches; all three callbacks are empty, so slide-up
 * events trigger nothing further.
 */
package com.telvirex.multiscreen.business.animation;

import android.view.animation.Animation;

final class SlideUpEndListener
		implements
			Animation.AnimationListener
{

	final AnimationHelper owner;

	SlideUpEndListener(AnimationHelper animationHelper)
	{
		owner = animationHelper;
	}

	public final void onAnimationEnd(Animation animation)
	{	
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}

}
