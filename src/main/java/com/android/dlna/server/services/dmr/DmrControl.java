/*
 * Target passed to each action's process: direct playback commands, plus two callback lists that
 * the volume, mute, pair, TV and bind actions iterate.
 */
package com.android.dlna.server.services.dmr;

import com.android.dlna.server.services.SemaphoreCallbackList;

public interface DmrControl
{

	void setPlayMode(String s);
	
	void play(String s);
	
	void stop();
	
	void seek(String s,  int seek);
	
	void pause();
	
	void next();
	
	void previous();
	
	void setAvTransportUri(String s, String s1);
	
	SemaphoreCallbackList getExtendCallbacks();
	
	void setSyncState(String s,  String syncState);
	
	SemaphoreCallbackList getComCallbacks();
}
