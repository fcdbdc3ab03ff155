/*
 * Bridges remote-control command requests to a Java listener. cmdRequest logs the id, command and
 * result, then answers with the ValueProvider's value. It returns the empty string when no
 * listener is set or when the listener returns null. Native class setup runs once, when the class
 * loads.
 */
package com.android.dlna.server;

import android.util.Log;

public class RemouteControlCallBack {

    private final String TAG = "dlna";
    
    private final boolean DEBUG = true;

    private final int mRemoteCtlWidth = 1280;

    private final int mRemoteCtlHeight = 720;

    private final int mDefaultWidth = 800;

    private final int mDefaultHeight = 800;

    private ValueProvider cmdRequestListen = null;

    static {
        // Runs once when the class is first loaded, before any constructor or native instance
        // method can be called.
        classInitNative();
    }

    private static native void classInitNative();

    private String onCmdRequest(String id, String curCmd, String cmdResult) {
        if (DEBUG) {
            Log.v(TAG, "id : " + id);
            Log.v(TAG, "curCmd : " + curCmd);
            Log.v(TAG, "cmdResult : " + cmdResult);
        }
        
        if (cmdRequestListen != null) {
            // The three arguments only reach the log; the listener is asked for its value without
            // them.
            return cmdRequestListen.getValue();
        }
        
        return "";
    }

    public String cmdRequest(String id, String curCmd, String cmdResult) {
        String value = onCmdRequest(id, curCmd, cmdResult);
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    public RemouteControlCallBack() {
    }

    public native void nativeInit();

    public native void nativeDeInit();

    public void setCmdRequestListen(ValueProvider cmdRequestListen) {
        this.cmdRequestListen = cmdRequestListen;
    }

}
