/*
 * Starts view animations through one lazily created shared helper. It loads a button-press
 * animation from resources, plays a slide-up switch between two views, and runs a half-second
 * linear fade-in. Each animation gets a package listener that is handed this helper. The fade
 * animation is kept in a field so that cancelFade can stop the most recent one.
 */
package com.telvirex.multiscreen.business.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import com.telvirex.multiscreen.R;

public final class AnimationHelper
{
	/**
	 * Set by the first getInstance call and returned unchanged by every later call.
	 */
	public static AnimationHelper instance = null;
	private View currentView, previousView;

	/**
	 * Holds the most recent fade only: each fadeIn replaces it, so cancelFade cannot reach earlier
	 * fades.
	 */
	AlphaAnimation fadeAnimation;
 

	private AnimationHelper()
	{
	}

	public static AnimationHelper getInstance()
	{
		if (instance == null)
			return instance = new AnimationHelper();
		else
			return instance;
	}

	public final Animation createButtonPressAnimation(Context c, Button b)
	{
		// A new Animation is loaded on every call, so each button gets its own listener and
		// pressed-state tracking.
		Animation scaleAnimation = AnimationUtils.loadAnimation(c,
				R.anim.image_play_fade_in);
		// Keeps the animation's final transformation applied after it ends instead of snapping
		// back.
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setAnimationListener(new ButtonPressListener(this, b));
		return scaleAnimation;
	}

	public final void slideUpSwitch(Context context, View parentView,
			View showView, View hideView)
	{
		currentView = showView;
		previousView = hideView;
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.slide_up_enter);
		animation.setAnimationListener(new SlideUpEndListener(this));
		showView.setVisibility(View.VISIBLE);
		// hideView may be null, so only the shown view is switched when there is nothing to hide.
		if (hideView != null)
			hideView.setVisibility(View.GONE);
		// The animation runs on the parent, so the new view and the rest of the container move
		// together.
		parentView.startAnimation(animation);
	}

	public final void fadeIn(View view)
	{
		fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
		// 500 ms with a linear interpolator gives an even rise from fully transparent to opaque.
		fadeAnimation.setDuration(500);
		fadeAnimation.setInterpolator(new LinearInterpolator());
		view.startAnimation(fadeAnimation);
		fadeAnimation.setAnimationListener(new FadeInListener(this, view));
	}

	public final void cancelFade()
	{
		// Cancels only a fade that is still running; before the first fadeIn the field is null and
		// nothing happens.
		if (fadeAnimation != null && !fadeAnimation.hasEnded())
			fadeAnimation.cancel();
	}
}
