package com.telvirex.multiscreen.business.action;

/**
 * Single-method callback; the caller supplies the work to run in execute.
 */
public interface StartPlayAction {
	public void execute();
}
