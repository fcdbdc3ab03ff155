/*
 * Lists the calls a service can make back to a player: three playback queries and two event
 * notifications that each return a string reply.
 */
package com.obbetia.daplayhubapi;

import android.os.IInterface;
import android.os.RemoteException;

public interface DmrPlayerServiceCallBack extends IInterface{
	public int getPlaybackState() throws RemoteException;
	public int getPlaybackPosition() throws RemoteException;
	public String getPlaybackInfo() throws RemoteException;
	public String onServiceEventPlayStateChange( String url ) throws RemoteException;
	public String onServiceEventSeek( int position ) throws RemoteException;
	
}
