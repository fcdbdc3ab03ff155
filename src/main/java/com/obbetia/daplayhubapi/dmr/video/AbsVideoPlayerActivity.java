/*
 * Abstract base for video player activities, adding a ServiceConstants reference and a VideoCache,
 * both starting as null.
 */
package com.obbetia.daplayhubapi.dmr.video;

import com.obbetia.daplayhubapi.AbsPlayerActivity;
import com.obbetia.daplayhubapi.ServiceConstants;

public abstract class AbsVideoPlayerActivity extends AbsPlayerActivity {
	private final String TAG = AbsVideoPlayerActivity.class.getSimpleName();
	
	private ServiceConstants player = null;
	private VideoCache cache = null;
}
