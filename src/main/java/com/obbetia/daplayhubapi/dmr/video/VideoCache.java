/*
 * Service-interface subclass whose static map, keyed by string, is shared by all instances.
 */
package com.obbetia.daplayhubapi.dmr.video;

import com.obbetia.daplayhubapi.ServiceInterfaceBase;

import java.util.HashMap;

public final class VideoCache extends ServiceInterfaceBase {
	private static HashMap<String, Object> entries = new HashMap<String, Object>();
}
