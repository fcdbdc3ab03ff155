package com.android.dlna.server.services.dmc;

import com.android.dlna.server.jnicallback.AbstractJniCallBackRoot;
import com.android.dlna.server.jnicallback.ActionEventFactory;
import com.android.dlna.server.jnicallback.ActionProcessEngine;

/** 
 * 功能描述: <br>
 * 接收 JNI 回调
 */
public class DmcCallBackFromJni extends AbstractJniCallBackRoot
{
    /**
     * 构造
     * @param factory
     * @param engine
     */
    public DmcCallBackFromJni(ActionEventFactory factory, ActionProcessEngine engine)
    {
        super(factory, engine);
    }
    
    // 注意JNI目录下也得有相应的函数定义
    /**
     * 功能描述: <br>
     * 注册callback
     */
    private native void nativeInit();
    
    /**
     * 功能描述: <br>
     * 注销callback
     */
    private native void nativeDeInit();
    
    /**
     * 初始化并注册 native 回调
     */
    @Override
    public void init()
    {
        // The Java side is set up before nativeInit, so it is ready when native callbacks start.
        super.init();
        nativeInit();
    }
    
    /**
     * 反初始化并注销 native 回调
     */
    public void deInit()
    {
        // This is a separate method, not an override of the base deinit. Calling deinit alone
        // skips nativeDeInit.
        super.deinit();
        nativeDeInit();
    }
    
}
