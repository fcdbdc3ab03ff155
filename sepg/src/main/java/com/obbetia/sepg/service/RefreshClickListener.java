/*
 * On a click, reloads SepgConfig with the activity as context and deletes all cached picture files
 * through PictureCache.
 */
package com.obbetia.sepg.service;

import android.view.View;

import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.support.PictureCache;

final  class RefreshClickListener implements android.view.View.OnClickListener
{
	
	RefreshClickListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}
	/**
	 重新加载配置并清理缓存
	 */
	@Override
	public final void onClick(View view)
	{
		SepgConfig.load(activity);
		PictureCache.clearAllCacheFiles();
	}
	
	final MainActivity activity;
}
