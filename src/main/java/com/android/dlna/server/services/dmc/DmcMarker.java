/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.android.dlna.server.services.dmc;

public interface DmcMarker {
}
