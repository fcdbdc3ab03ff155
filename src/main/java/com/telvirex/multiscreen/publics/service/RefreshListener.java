/*
 * Callback interface with one no-argument notification method, onRefresh.
 */
package com.telvirex.multiscreen.publics.service;

public interface RefreshListener {

    void onRefresh();

}
