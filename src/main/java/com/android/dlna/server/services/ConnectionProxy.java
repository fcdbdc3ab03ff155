/*
 * Wraps a caller's ServiceConnection so the owning ServiceConnector hears each connect and
 * disconnect too; the caller's callback may be null.
 */
package com.android.dlna.server.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 功能描述: <br>
 * 服务连接代理，先通知绑定器再转发给回调
 */
final class ConnectionProxy implements ServiceConnection
{
    
    /**
     * 控制类
     */
    final ServiceConnector owner;
    
    /**
     * 回调
     */
    ServiceConnection callback;
    
    ConnectionProxy(ServiceConnector service,
            ServiceConnection serviceconnection)
    {
        this.owner = service;
        this.callback = serviceconnection;
    }
    
    @Override
    public final void onServiceConnected(ComponentName componentName,
            IBinder iBinder)
    {
        // The owner gets the binder before the caller's callback runs, so the owner's state is
        // already set when the callback sees the connection.
        this.owner.onServiceBound(iBinder);
        if (this.callback != null)
        {
            this.callback.onServiceConnected(componentName, iBinder);
        }
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName componentName)
    {
        if (this.callback != null)
        {
            this.callback.onServiceDisconnected(componentName);
        }
        // On disconnect the caller hears first, then the owner's onLastUnbind runs.
        this.owner.onLastUnbind();
    }
    
}
