/*
 * Supplies a string value on demand through getValue.
 */
package com.android.dlna.server;

public interface ValueProvider {
	String getValue();
}
