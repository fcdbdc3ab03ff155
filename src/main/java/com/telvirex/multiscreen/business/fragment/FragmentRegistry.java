/*
 * Lazy singleton that holds one reference each to the remote control, live TV, multimedia and PVR
 * fragments so other code can reach them. Each setter replaces the held reference and each getter
 * returns it, which is null until set; nothing here clears them.
 */
package com.telvirex.multiscreen.business.fragment;

import com.telvirex.multiscreen.ui.fragment.LivetvFragment;
import com.telvirex.multiscreen.ui.fragment.MultiMediaFragment;
import com.telvirex.multiscreen.ui.fragment.PvrFragment;
import com.telvirex.multiscreen.ui.fragment.RemoteControlerFragment;

public final class FragmentRegistry {
	
	public static FragmentRegistry instance = null;
	
	private FragmentRegistry() {}
	
	/**
	 * No locking: the first caller creates the instance and later calls reuse it.
	 */
	public static FragmentRegistry getInstance() {
		if (instance == null) {
			instance = new FragmentRegistry();
		}
		
		return instance;
	}
	
	private RemoteControlerFragment remoteControllerFragment;
	private LivetvFragment livetvFragment;
	private MultiMediaFragment multiMediaFragment;
	private PvrFragment pvrFragment;
	
	public final void setLivetvFragment(LivetvFragment livetvFragment) {
		this.livetvFragment = livetvFragment;
	}
	
	public final void setMultiMediaFragment(MultiMediaFragment multiMediaFragment) {
		this.multiMediaFragment = multiMediaFragment;
	}
	
	public final void setPvrFragment(PvrFragment pvrFragment) {
		this.pvrFragment = pvrFragment;
	}
	
	public final void setRemoteControllerFragment(RemoteControlerFragment remoteControllerFragment) {
		this.remoteControllerFragment = remoteControllerFragment;
	}
	
	public final RemoteControlerFragment getRemoteControllerFragment() {
		return remoteControllerFragment;
	}
	
	public final LivetvFragment getLivetvFragment() {
		return livetvFragment;
	}
	
	public final MultiMediaFragment getMultiMediaFragment() {
		return multiMediaFragment;
	}
	
	public final PvrFragment getPvrFragment() {
		return pvrFragment;
	}
}
