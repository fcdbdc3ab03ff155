package com.telvirex.multiscreen.ui.activity.home;

import android.view.View;

/**
 * 侧边视图监听, 侧边栏打开关闭动画
 */
final class PhoneMainSlideListener implements android.support.v4.widget.b {
	final PhoneMainActivity activity;

	PhoneMainSlideListener(PhoneMainActivity phonemainactivity) {
		activity = phonemainactivity;
	}

	@Override
	public final void a(View view, float f) {
		View contentView = activity.contentLayout.getChildAt(0);
		// This reduces to f times the drawer width; at f = 0.5 and a 300 px drawer the content
		// shifts 150 px.
		float offset = (1.0F - (1.0F - f)) * view.getMeasuredWidth();
		// 旧系统上通过动画代理设置平移
		if (com.a.a.a.a_2.a) {
			com.a.a.a.a_2.a(contentView).a(offset);
		} else {
			contentView.setTranslationX(offset);
		}
	}
}
