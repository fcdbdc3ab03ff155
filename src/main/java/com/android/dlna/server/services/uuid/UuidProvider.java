package com.android.dlna.server.services.uuid;

/**
 * 功能描述: <br>
 * 获取uuid接口
 */
public abstract interface UuidProvider {
    /**
     * 功能描述: <br>
     * 获取 uuid
     * @return String
     */
    public abstract String getUuid();
}
