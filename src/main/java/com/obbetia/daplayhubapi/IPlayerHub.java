/*
 * Contract for the player hub binder: playback control, listener registration, state reports keyed
 * by player type, and queries for media info around the current item. PlayerServiceStub implements
 * it by forwarding to the service.
 */
package com.obbetia.daplayhubapi;

import android.os.IInterface;

public interface IPlayerHub extends IInterface
{

    void playIndex(int i);

    void registerEventListener(DmrPlayerServiceCallBack callback);
    
    void updatePlayStateByPlayerType(String state, String playerType);
   
    MediaInfoParcelable getPlayingMediaInfo();

    void unregisterEventListener(DmrPlayerServiceCallBack callback);

    void setPlayMode(int playMode);

    MediaInfoParcelable getDefaultMediaInfo();

    MediaInfoParcelable getPrevMediaInfo();

    MediaInfoParcelable getRecentMediaInfo();

    MediaInfoParcelable getNextMediaInfo();

    MediaInfoParcelable getLastMediaInfo();

    MediaInfoParcelable getCurrentMediaInfo();
}
