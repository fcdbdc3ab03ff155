/*
 * Loads stored channel and category data into the manager, then triggers the first device-info
 * post.
 */
package com.obbetia.sepg.service;

final class InitTask implements Runnable
{			
	InitTask(EpgManager epgmanager)
	{
		manager = epgmanager;
	}
	/**
	 初始化task
	 */
	@Override
	public final void run()
	{
		manager.loadFromDatabase(manager.service);
		manager.handler.sendEmptyMessage(1);
	}
	
	final EpgManager manager;
}
