/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.android.dlna.server;

public interface MediaEventListener {
}
