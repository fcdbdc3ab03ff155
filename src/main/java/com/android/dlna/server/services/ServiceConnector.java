/*
 * Binds callers to one service, named by a class or an action, and keeps a handle per caller so
 * that repeated binds reuse the binding. bindActivity and bindContext wrap the caller in a new
 * ContextWrapper and route the connection through ConnectionProxy. On success they record the
 * wrapper's connection in boundConnections and store the handle under the caller. unbind looks up
 * the connection by the handle's wrapper, unbinds it, calls onLastUnbind once the map is empty,
 * and drops the handle. Subclasses get the binder through onServiceBound.
 */
package com.android.dlna.server.services;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 功能描述: <br>
 * 服务绑定器的基类
 */
public abstract class ServiceConnector
{
    /**
     * log tag
     */
    final private String logTag = "dlna";
    
    /**
     * started
     */
    final private boolean started = false;
    
    /**
     * serviceClass
     */
    private Class serviceClass = null;
    
    /**
     * serviceAction
     */
    private String serviceAction = null;
    
    /**
     * activity mapping
     */
    private HashMap activityHandles = new HashMap();
    
    /**
     * context mapping
     */
    private HashMap contextHandles = new HashMap();
    
    /**
     * 已连接的context
     */
    private HashMap boundConnections = new HashMap();
    
    /**
     * 查找 activity 对应的服务句柄
     * @param activity
     * @return ServiceHandle
     */
    private ServiceHandle getActivityHandle(Activity activity)
    {
        return (ServiceHandle) activityHandles.get(activity);
    }
    
    /**
     * 查找 context 对应的服务句柄
     * @param context
     * @return ServiceHandle
     */
    private ServiceHandle getContextHandle(Context context)
    {
        return (ServiceHandle) contextHandles.get(context);
    }
    
    /**
     * 记录 activity 对应的服务句柄
     * @param handle
     * @param activity
     */
    private void putActivityHandle(ServiceHandle handle, Activity activity)
    {
        activityHandles.put(activity, handle);
    }
    
    /**
     * 记录 context 对应的服务句柄
     * @param handle
     * @param context
     */
    private void putContextHandle(ServiceHandle handle, Context context)
    {
        contextHandles.put(context, handle);
    }
    
    /**
     * 功能描述: <br>
     * 绑定服务，使用 activity 的父 activity(若有)，失败时返回 null
     */
    public final ServiceHandle bindActivity(Activity activity,
            ServiceConnection serviceconnection)
    {
        // An activity that already has a handle gets it back without a second bind.
        ServiceHandle handle = getActivityHandle(activity);
        if (handle == null)
        {
            Activity targetActivity = activity;
            // A child activity binds through its parent, but the handle is stored under the child
            // that asked, so later lookups use the child as the key.
            Activity parentActivity = targetActivity.getParent();
            if (parentActivity != null)
            {
                targetActivity = parentActivity;
            }
            // Each bind makes a new wrapper, and ContextWrapper keeps Object identity for equals,
            // so every successful bind adds its own entry to boundConnections.
            Context context = new ContextWrapper(targetActivity);
            serviceconnection = new ConnectionProxy(this, serviceconnection);
            if (serviceClass == null)
            {
                if (serviceAction != null)
                {
                    // Flag value 1 is Context.BIND_AUTO_CREATE, so the service is created if it is
                    // not running.
                    boolean boundService = context.bindService(new Intent(
                            serviceAction), serviceconnection, 1);
                    if (boundService)
                    {
                        boundConnections.put(context, serviceconnection);
                        handle = new ServiceHandle(this, (ContextWrapper) context);
                        putActivityHandle(handle, activity);
                        return handle;
                    }
                    context.unbindService(serviceconnection);
                }
            }
            else
            {
                // A set service class wins over the action, and the intent names that class
                // explicitly.
                if (context.bindService(new Intent().setClass(context,
                        serviceClass), serviceconnection, 1))
                {
                    boundConnections.put(context, serviceconnection);
                    handle = new ServiceHandle(this, (ContextWrapper) context);
                    putActivityHandle(handle, activity);
                    return handle;
                }
                context.unbindService(serviceconnection);
            }
            // Reached when bindService returned false, after the connection was passed to
            // unbindService, or when neither a class nor an action is set. No handle is stored, so
            // a later call tries again.
            handle = null;
        }
        return handle;
        
    }
    
    /**
     * 使用 context 绑定服务，已绑定时返回原有句柄，失败时返回 null
     * @param context
     * @param serviceconnection
     * @return ServiceHandle
     */
    public final ServiceHandle bindContext(Context context,
            ServiceConnection serviceconnection)
    {
        ServiceHandle handle = null;
        // A null context returns null without binding.
        if (context != null)
        {
            handle = getContextHandle(context);
            if (handle != null)
            {
                return handle;
            }
            Context context1 = new ContextWrapper(context);
            serviceconnection = new ConnectionProxy(this, serviceconnection);
            if (serviceClass == null)
            {
                if (serviceAction != null)
                {
                    boolean boundService = context1.bindService(new Intent(
                            serviceAction), serviceconnection, 1);
                    if (boundService)
                    {
                        boundConnections.put(context1, serviceconnection);
                        handle = new ServiceHandle(this, (ContextWrapper) context1);
                        // The handle is keyed by the caller's context, not the wrapper, so passing
                        // the same context again hits the lookup above.
                        putContextHandle(handle, context);
                    }
                    else
                    {
                        context1.unbindService(serviceconnection);
                    }
                }
            }
            else
            {
                if (context1.bindService(new Intent().setClass(context1,
                        serviceClass), serviceconnection, 1))
                {
                    boundConnections.put(context1, serviceconnection);
                    handle = new ServiceHandle(this, (ContextWrapper) context1);
                    putContextHandle(handle, context);
                }
                else
                {
                    // On failure the connection is handed back to unbindService, nothing is
                    // recorded, and the handle stays null.
                    context1.unbindService(serviceconnection);
                }
            }
            return handle;
        }
        return handle;
    }
    
    /**
     * 功能描述: <br>
     * 服务连接成功时回调
     * @param ibinder
     */
    protected abstract void onServiceBound(IBinder ibinder);
    
    /**
     * 功能描述: <br>
     * 最后一个连接解绑或服务断开时回调
     */
    protected abstract void onLastUnbind();
    
    /**
     * 功能描述: <br>
     * 解绑服务并移除对应的句柄
     * @param serviceHandle
     */
    public final void unbind(ServiceHandle serviceHandle)
    {
        if (serviceHandle != null)
        {
            Context context = serviceHandle.context;
            // The entry is removed first, so a second unbind of the same handle finds nothing and
            // does nothing.
            ConnectionProxy connectionPro = (ConnectionProxy) boundConnections.remove(context);
            if (connectionPro != null)
            {
                context.unbindService(connectionPro);
                // onLastUnbind fires when the last recorded connection goes. For example, with two
                // bound handles the first unbind leaves one entry, and the second empties the map
                // and triggers it.
                if (boundConnections.isEmpty())
                {
                    onLastUnbind();
                }
                
                if (activityHandles.containsValue(serviceHandle))
                {
                    // Every key mapped to this handle is dropped through the iterator, because
                    // removing through the map while iterating would throw
                    // ConcurrentModificationException.
                    Iterator iterator = activityHandles.keySet().iterator();
                    while (iterator.hasNext())
                    {
                        Activity act1 = (Activity) iterator.next();
                        Object o = getActivityHandle(act1);
                        boolean flg = o.equals(serviceHandle);
                        if (flg)
                        {
                            iterator.remove();
                            Log.v(logTag, "removeConnect suc !");
                        }
                    }
                }
                else if (contextHandles.containsValue(serviceHandle))
                {
                    Iterator iterator = contextHandles.keySet().iterator();
                    while (iterator.hasNext())
                    {
                        Context context1 = (Context) iterator.next();
                        Object o = getContextHandle(context1);
                        boolean flg = o.equals(serviceHandle);
                        if (flg)
                        {
                            iterator.remove();
                            Log.v(logTag, "removeConnect suc !");
                        }
                    }
                }
                else
                {
                    // A handle whose connection was recorded but whose caller key is in neither
                    // map is only logged.
                    Log.v(logTag, "removeConnect is not exit !");
                }
            }
        }
    }
    
    /**
     * 功能描述: <br>
     * 设置要绑定的服务类
     * @param serviceClass1
     */
    public final void setServiceClass(Class serviceClass1)
    {
        // Set this before binding. Once set, later binds use the class instead of the action.
        serviceClass = serviceClass1;
    }
    
}
