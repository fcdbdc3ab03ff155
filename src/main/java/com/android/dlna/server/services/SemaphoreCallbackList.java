/*
 * A RemoteCallbackList with a one-permit semaphore. CallbackIterator holds the permit from
 * beginBroadcast to finishBroadcast, so broadcasts on one list run one at a time.
 */
package com.android.dlna.server.services;

import android.os.RemoteCallbackList;

import java.util.concurrent.Semaphore;

/**
 * 功能描述: <br>
 * 带信号量的回调列表，保证同一时间只有一次广播
 */
public final class SemaphoreCallbackList extends RemoteCallbackList
{
    
    /**
     * permit
     */
    private Semaphore permit = new Semaphore(1);
    
    /**
     * 功能描述: <br>
     * 获取信号量
     */
    public final void acquire()
    {
        try
        {
            permit.acquire();
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
    }
    
    /**
     * 功能描述: <br>
     * 释放信号量
     */
    public final void release()
    {
        permit.release();
    }
    
}
