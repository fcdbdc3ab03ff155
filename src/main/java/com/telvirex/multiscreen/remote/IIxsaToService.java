/*
 * Declares a Binder interface for remote playback. It has transport calls such as play, pause,
 * stop and next, setup with initialize and release, and a register/unregister pair that takes
 * IPhoneDlnaCallback listeners. Getters cover status, device name, current URL, files and
 * playlist.
 */
package com.telvirex.multiscreen.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface IIxsaToService extends IInterface {
	boolean isReady() throws RemoteException;
	void play() throws RemoteException;
	void pause() throws RemoteException;
	void stop() throws RemoteException;
	void release() throws RemoteException;
	void next() throws RemoteException;
	
	void initialize() throws RemoteException;
	/**
	 * A callback passed here is expected to be removed again with unregisterCallback.
	 */
	void registerCallback(IPhoneDlnaCallback callback) throws RemoteException;
	void unregisterCallback(IPhoneDlnaCallback callback) throws RemoteException;
	
	/**
	 * Status is looked up by an integer index rather than by URL string.
	 */
	int getStatus(int urlIndex) throws RemoteException;

	void setSource(String url) throws RemoteException;
	void setVolume(int value) throws RemoteException;
	
	void setLooping(boolean enable) throws RemoteException;
	void setMuted(boolean enable) throws RemoteException;
	
	String getDeviceName() throws RemoteException;
	String getCurrentUrl() throws RemoteException;
	String[] getFileList() throws RemoteException;
	String[] getPlaylist() throws RemoteException;
}
