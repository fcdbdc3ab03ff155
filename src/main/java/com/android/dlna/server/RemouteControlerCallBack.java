/*
 * Links native remote-control code with Java. Loading the class runs classInitNative, and each
 * report method forwards its arguments to a handler that checks whether the matching listener is
 * set. The three setters store the listeners, which default to null.
 */
package com.android.dlna.server;

public class RemouteControlerCallBack {
	
	private final String TAG = "dlna";
	private final boolean DEBUG = false;
	
	private CmdRequestResultListener cmdRequestResultListen = null;
	private TouchBoundaryListener mTouchScreenBoundaryResultListen = null;
	private TouchEventReturnListener mTouchEventReturnStateListen = null;
	
    private static native void classInitNative();

    public native void nativeInit();
    public native void nativeDeInit();
	
    static {
    	// Runs once when the class is initialized; if no loaded native library provides
    	// classInitNative by then, initialization fails with UnsatisfiedLinkError.
    	classInitNative();
    }
	
	public RemouteControlerCallBack(){
	}
	
	@SuppressWarnings("unused")
	private void OnGetTouchScreenBoundaryResult(int width, String height)
    {
		if (mTouchScreenBoundaryResultListen != null) {
			// the listener interface declares no callback
		}
    }
	
	@SuppressWarnings("unused")
	private void onCmdRequestResult(int cmd, String UDN, String instanceID, String httpRequest, String preferredType)
    {
		if (cmdRequestResultListen != null) {
			// the listener interface declares no callback
		}
    }
	
	/**
	 * Public entry point that hands all five values unchanged to the private onCmdRequestResult.
	 */
	public void reportCmdRequestResult(int cmd, String UDN, String instanceID, String httpRequest, String preferredType){
		onCmdRequestResult(cmd, UDN, instanceID, httpRequest, preferredType);
	}
	
	public void reportTouchEventResult(String result){
		reportTouchEventReturnState(result);
	}
	/**
	 * reportTouchEventResult also ends up here, so both names share one path.
	 */
	public void reportTouchEventReturnState(String result){
		if (mTouchEventReturnStateListen != null) {
			// the listener interface declares no callback
		}
	}
	public void reportTouchScreenBoundaryResult(int width, String height){
		OnGetTouchScreenBoundaryResult(width, height);
	}
	public void setCmdRequestResultListen(CmdRequestResultListener listen){
		this.cmdRequestResultListen = listen;
	} 
	
	public void setTouchEventReturnStateListen(TouchEventReturnListener listen){
		this.mTouchEventReturnStateListen = listen;
	}
	
	public void setTouchScreenBoundaryResultListen(TouchBoundaryListener listen){
		this.mTouchScreenBoundaryResultListen = listen;
	}
}
