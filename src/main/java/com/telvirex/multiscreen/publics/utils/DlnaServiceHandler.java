/*
 * Turns messages on its looper into MediaResourceGetTask jobs and runs them on a thread pool. The
 * pool is static, so all handler instances share it. Whichever handler first finds it missing or
 * shut down builds it, using three threads from a PriorityThreadFactory tied to that handler. A
 * message with what 0 carries a DmsDevice and a count, what 1 carries a browse request in its data
 * bundle, and any other value is ignored.
 */
package com.telvirex.multiscreen.publics.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.telvirex.multiscreen.business.dlna.DmsDevice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Handles DLNA device messages and runs the matching media resource tasks
 * on a fixed thread pool.
 *
 */
public final class DlnaServiceHandler extends Handler {

    private Context context = null;
    private final int threadCount = 3;
    private ThreadFactory threadFactory;
    private static ExecutorService executor = null;

    public DlnaServiceHandler(Looper looper, Context cntx) {
        super(looper);
        context = cntx;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The pool is built lazily here rather than in the constructor, and it is rebuilt if it
        // has been shut down.
        if (executor == null || executor.isShutdown()) {
            threadFactory = new PriorityThreadFactory(this);
            LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
            // Core and maximum size are both three and the queue is unbounded, so extra tasks wait
            // in line rather than adding threads.
            executor = new ThreadPoolExecutor(threadCount, threadCount, 0,
                    TimeUnit.MILLISECONDS, queue, threadFactory);
        }

        int count = 0;
        int startIndex = 0;

        switch (msg.what) {
            case 0: {
                DmsDevice dev = (DmsDevice)msg.obj;

                // arg1 picks which count entry of the device supplies the start index and the
                // class type.
                count = msg.arg1;
                startIndex = dev.getCounts(count).getStartIndex();
                int className = dev.getCounts(count).getClassType();
                MediaResourceGetTask imageRunnable =
                        new MediaResourceGetTask(
                        dev,
                        context, count, startIndex,
                        className);

                executor.submit(imageRunnable);
                break;
            }

            case 1: {
                Log.v("DlnaDeviceServiceHandle", "handle message browse");
                Bundle bundle = msg.getData();
                // The bundle must hold uuid, objectId and browseType keys, because missing ones
                // come back as null or 0.
                String uuid = bundle.getString("uuid");
                String classID = bundle.getString("objectId");
                int browseType = bundle.getInt("browseType");
                MediaResourceGetTask mediaRunnable = new MediaResourceGetTask(
                        context, uuid, classID,
                        browseType);
                executor.submit(mediaRunnable);

                break;
            }
            default: {
                break;
            }
        }

    }

}
