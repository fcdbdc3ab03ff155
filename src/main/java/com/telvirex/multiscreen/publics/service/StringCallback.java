package com.telvirex.multiscreen.publics.service;

/**
 *
 * StringCallback, receives a uuid string.
 *
 */
public interface StringCallback {

    /**
     * Receives the uuid string once it is available.
     */
    void onUuidReceived(String uuid);
}
