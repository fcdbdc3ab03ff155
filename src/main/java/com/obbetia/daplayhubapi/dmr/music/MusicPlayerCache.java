/*
 * Holds one untyped static map shared across every instance of the class.
 */
package com.obbetia.daplayhubapi.dmr.music;

import java.util.HashMap;

import com.obbetia.daplayhubapi.ServiceInterfaceBase;

public final class MusicPlayerCache extends ServiceInterfaceBase {
	
	private static HashMap entries = new HashMap();
	
}
