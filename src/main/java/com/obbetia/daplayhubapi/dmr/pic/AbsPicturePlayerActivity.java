/*
 * Abstract base for picture player activities, adding a ServiceConstants reference and a
 * PictureCache, both starting as null.
 */
package com.obbetia.daplayhubapi.dmr.pic;

import com.obbetia.daplayhubapi.AbsPlayerActivity;
import com.obbetia.daplayhubapi.ServiceConstants;

public abstract class AbsPicturePlayerActivity extends AbsPlayerActivity {
	private final String TAG = AbsPicturePlayerActivity.class.getSimpleName();
	
	private ServiceConstants player = null;
	private PictureCache cache = null;

}
