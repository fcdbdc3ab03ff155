/*
 * Makes the faded view visible when AnimationHelper.fadeIn's alpha animation ends, so the view
 * stays shown after the fade; start and repeat are ignored.
 */
package com.telvirex.multiscreen.business.animation;

import android.view.View;
import android.view.animation.Animation;

final class FadeInListener
		implements
			Animation.AnimationListener
{

	final AnimationHelper owner;
	private final View view;

	FadeInListener(AnimationHelper animationHelper, View view)
	{
		owner = animationHelper;
		this.view = view;
	}

	public final void onAnimationEnd(Animation animation)
	{
		view.setVisibility(View.VISIBLE);
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}

}
