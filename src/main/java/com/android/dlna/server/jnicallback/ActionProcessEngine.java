package com.android.dlna.server.jnicallback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * 		 JNI 中的试探者 异步消息队列
 *
 */
public final class ActionProcessEngine extends Thread {
    /** The engine handler. */
    private Handler engineHandler = null;

    /** The message type. */
    private final int messageType = 0;
    private final String tag = "DmrActionProcessEngine";
    private final boolean debug = true;

    /** The target. */
    Object target;

    /**
     * Instantiates a new action process engine.
     * 
     * @param message_listener
     *            the dmr event processor
     */
    public ActionProcessEngine(Object message_listener) {
        // Passed as the context to every event's process and convert.
        target = message_listener;
    }

    /**
     * Start engine.
     */
    public final void startEngine() {
        // Returns before run() has created the handler, so postMessage may still drop events for a
        // short while.
        start();
    }

    /**
     * Post message.
     * 
     * @param dmrCommand
     *            the dmr command
     */
    public final void postMessage(ActionEvent dmrCommand) {
        // The handler is null until run() prepares the looper; posts made before that are dropped
        // without notice.
        if (engineHandler != null) {
            // 使用Command模式，将命令Command和方法调用方（主人）分离
            Message msg = engineHandler.obtainMessage(messageType);
            msg.obj = dmrCommand;
            engineHandler.sendMessage(msg);
        }
    }

    /**
     * Process the event synchronously on the calling thread.
     * 
     * @param actionEvent
     *            the action event
     */
    public final Object processSync(ActionEvent actionEvent) {
        // Runs on the calling thread, so it can overlap with events being processed on the engine
        // thread.
        return actionEvent.convert(target);
    }

    /**
     * Stop engine.
     */
    public final void stopEngine() {
        if (engineHandler != null) {
            // Events queued before the stop (such as a final StopDms) are still processed; loop()
            // then returns and run ends.
            engineHandler.getLooper().quitSafely();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run()

    {
        if (debug)
            android.util.Log.v(tag, "DMR ActionProcessEngine start");
        // Must come before the handler is created, because Handler() binds to the current thread's
        // looper; loop() blocks until quit.
        Looper.prepare();
        engineHandler = new EngineHandler(this);
        Looper.loop();
        if (debug)
            android.util.Log.v(tag, "DMR ActionProcessEngine stop");
    }

}
