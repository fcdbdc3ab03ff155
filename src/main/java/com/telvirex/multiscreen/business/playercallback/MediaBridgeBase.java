/*
 * Empty abstract base class that MediaPlayerBridge extends; it declares no members.
 */
package com.telvirex.multiscreen.business.playercallback;

public abstract class MediaBridgeBase {

}
