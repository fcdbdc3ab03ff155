/*
 * Lets listeners register and be told of a change through notifyListeners.
 */
package com.telvirex.multiscreen.business.listener;

public interface Observable {
	
	public void addListener(Listener listener);

	public void notifyListeners();
}
