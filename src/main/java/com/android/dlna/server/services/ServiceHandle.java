package com.android.dlna.server.services;

import android.content.ContextWrapper;

/**
 * 功能描述: <br>
 * 服务句柄
 */
public final class ServiceHandle
{
    
    /**
     * service 对象
     */
    final ServiceConnector owner;
    
    /**
     * 上下文对象
     */
    ContextWrapper context;
    
    /**
     * 构造
     * @param serviceA
     * @param contextA
     */
    ServiceHandle(ServiceConnector serviceA, ContextWrapper contextA)
    {
        // The stored wrapper is the exact key used in boundConnections; unbind relies on it being
        // the same object.
        super();
        this.owner = serviceA;
        this.context = contextA;
    }
    
}
