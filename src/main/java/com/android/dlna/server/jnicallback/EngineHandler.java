package com.android.dlna.server.jnicallback;

import android.os.Handler;
import android.os.Message;

/**
 * Runs posted action events on the engine thread's looper.
 */
final class EngineHandler extends Handler {

    /** The engine. */
    final ActionProcessEngine engine;

    /**
     * Instantiates a new engine handler.
     * 
     * @param engine
     *            the engine
     */
    EngineHandler(ActionProcessEngine engine) {
        // Binds to the looper of the constructing thread, so it must be created inside run() after
        // Looper.prepare().
        super();
        this.engine = engine;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        // Events run one at a time, in the order posted, on the engine thread.
        switch (msg.what) {
            case 0:
                ActionEvent event = (ActionEvent) msg.obj; // Command模式
                event.process(engine.target); // 试探者(模板方法)
                break;
        }
    }

}
