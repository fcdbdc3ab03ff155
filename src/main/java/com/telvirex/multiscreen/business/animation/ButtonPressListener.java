/*
 * Mirrors a button-press animation onto the button's pressed state: pressed while the animation
 * starts, released when it ends, with repeats ignored.
 */
package com.telvirex.multiscreen.business.animation;

import android.view.animation.Animation;
import android.widget.Button;

final class ButtonPressListener
		implements
			Animation.AnimationListener
{

	/**
	 * Set to the creating helper; no method here reads it.
	 */
	final AnimationHelper owner;
	private final Button button;

	ButtonPressListener(AnimationHelper animationHelper, Button button)
	{
		owner = animationHelper;
		this.button = button;
	}

	public final void onAnimationEnd(Animation animation)
	{
		button.setPressed(false);
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
		button.setPressed(true);
	}

}
