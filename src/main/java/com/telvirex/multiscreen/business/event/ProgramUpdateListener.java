package com.telvirex.multiscreen.business.event;

/**
 * Shows the programme now on air for one channel row: its title and how far it has run.
 */
public interface ProgramUpdateListener {
	void updateProgramImageAndText(int index, int resultWidth, String result);
}
