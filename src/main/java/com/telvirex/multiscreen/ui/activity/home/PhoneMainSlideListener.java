/*
 * Drawer listener that slides the drawer's first child, the main content, sideways as the side
 * drawer opens. The offset is the slide fraction times the drawer width. Only onDrawerSlide does
 * anything; the open, close and state callbacks are empty.
 */
package com.telvirex.multiscreen.ui.activity.home;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.a.a.animation.Rotate3dAnimation;

/**
 * 侧边视图监听, 侧边栏打开关闭动画
 */
final class PhoneMainSlideListener implements DrawerLayout.DrawerListener {
	final PhoneMainActivity activity;

	PhoneMainSlideListener(PhoneMainActivity phonemainactivity) {
		activity = phonemainactivity;
	}

	@Override
	public final void onDrawerSlide(View view, float f) {
		View contentView = activity.drawerLayout.getChildAt(0);
		// This reduces to f times the drawer width. For example, half open (f = 0.5) with a 400 px
		// drawer moves the content 200 px, and fully open moves it by the whole width.
		float offset = (1.0F - (1.0F - f)) * view.getMeasuredWidth();
		// 旧系统上通过动画代理设置平移
		if (Rotate3dAnimation.preHoneycomb) {
			// View.setTranslationX exists only from API 11. Before that, the translation goes
			// through the proxy returned by attachTo.
			Rotate3dAnimation.attachTo(contentView).setTranslationX(offset);
		} else {
			contentView.setTranslationX(offset);
		}
	}

	@Override
	public final void onDrawerOpened(View view) {
	}

	@Override
	public final void onDrawerClosed(View view) {
	}

	@Override
	public final void onDrawerStateChanged(int state) {
	}
}
