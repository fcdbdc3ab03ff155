package com.obbetia.sepg.api.tools;

/**
 * 广播字符串回调
 */
public interface BroadcastCallback {
}
