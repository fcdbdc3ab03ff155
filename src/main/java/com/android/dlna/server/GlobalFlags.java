/*
 * Process-wide mutable switch, true by default, read and written without synchronization.
 */
package com.android.dlna.server;

public final class GlobalFlags {

	public static boolean enabled = true;
}
