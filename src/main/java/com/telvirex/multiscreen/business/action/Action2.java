package com.telvirex.multiscreen.business.action;

/**
 * Single-method callback; the caller supplies the work to run in execute2.
 */
public interface Action2 {
	public void execute2();
}
