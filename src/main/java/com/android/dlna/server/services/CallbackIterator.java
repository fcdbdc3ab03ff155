/*
 * Walks a SemaphoreCallbackList as one broadcast. The constructor takes the list's single permit
 * and begins the broadcast. hasNext and next step through the snapshot count, and finish ends the
 * broadcast and returns the permit. A caller must call finish exactly once per iterator, or the
 * next iterator on the same list blocks in acquire.
 */
package com.android.dlna.server.services;

import android.os.IInterface;
import android.util.Log;

/**
 * 功能描述: <br>
 * 回调管理器
 */
public final class CallbackIterator
{
    
    /**
     * 回调列表
     */
    private SemaphoreCallbackList callbackList = null;
    
    /**
     * count
     */
    private final int count;
    
    /**
     * index
     */
    private int index;
    
    /**
     * 构造，锁住列表并开始广播
     * @param obj
     */
    public CallbackIterator(Object obj)
    {
        callbackList = (SemaphoreCallbackList) obj;
        index = 0;
        if (callbackList != null)
        {
            callbackList.acquire();
            // The permit is taken before beginBroadcast, so only one broadcast runs on a list at a
            // time. The count is a snapshot: for example, 3 registered callbacks give indexes 0 to
            // 2.
            count = callbackList.beginBroadcast();
        }
        else
        {
            // With no list the count is 0, so hasNext is false and next returns null without
            // touching the list.
            count = 0;
        }
    }
    
    /**
     * 功能描述: <br>
     * 获取下一个
     * @return IInterface，越界时返回 null
     */
    public final IInterface next()
    {
        IInterface item = null;
        // Past the end, next logs an error and returns null rather than throwing, so callers
        // should check hasNext first.
        if (index >= count)
        {
            Log.e("ServiceCallbackIterator",
                    "CallbackIterator beyond array !!");
        }
        else
        {
            item = callbackList.getBroadcastItem(index);
            index++;
        }
        return item;
    }
    
    /**
     * 功能描述: <br>
     * 是否还有下一个
     * @return boolean
     */
    public final boolean hasNext()
    {
        boolean flg = (index < count);
        return flg;
    }
    
    /**
     * 功能描述: <br>
     * 结束广播并释放列表
     */
    public final void finish()
    {
        if (callbackList != null)
        {
            callbackList.finishBroadcast();
            callbackList.release();
        }
    }
}
