/*
 * Each constructor call overwrites one static context shared by the whole class, not kept per
 * instance.
 */
package com.telvirex.multiscreen.publics.service;

import android.content.Context;

/**
 *
 * ServiceContextHolder, holder of a context.
 *
 */
public final class ServiceContextHolder {

    private static Context context = null;

    public ServiceContextHolder(Context cntx) {
        context = cntx;
    }

}
