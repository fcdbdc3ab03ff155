/*
 * Shared string values: the bind extra key, the three player client types, and the play states the
 * service compares.
 */
package com.obbetia.daplayhubapi;

public final class ServiceConstants
{

    /**
     * Key of the bind-intent extra that onBind checks against the three type values below.
     */
    public static final String PLAYER_CLIENT_TYPE	 				= "player_client_type";
    public static final String PLAYER_CLIENT_TYPE_VIDEO 				= "player_client_type_video";
    public static final String PLAYER_CLIENT_TYPE_PICTURE 			= "player_client_type_picture";
    public static final String PLAYER_CLIENT_TYPE_MUSIC 				= "player_client_type_music";
    public final static String PLAYSTATE_STOP 						= "stop";
    public final static String PLAYSTATE_START 					    	= "start";
    public final static String PLAYSTATE_PAUSED 						= "pause";

    public ServiceConstants()
    {
    }
}
