/*
 * Marker interface with no methods, used as the registry's listener type.
 */
package com.telvirex.multiscreen.business.playercallback;

public abstract interface ScreenStateListener {
}
