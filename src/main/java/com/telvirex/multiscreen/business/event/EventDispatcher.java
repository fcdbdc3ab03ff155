package com.telvirex.multiscreen.business.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the EPG progress of each channel row to the screens registered for it.
 */
public final class EventDispatcher {
	private static final EventDispatcher instance = new EventDispatcher();
	private final List<ProgramUpdateListener> listeners = new ArrayList<ProgramUpdateListener>();

	private EventDispatcher() {
	}

	public static EventDispatcher getInstance() {
		return instance;
	}

	/** A listener registered twice is told once. */
	public synchronized void register(ProgramUpdateListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Stops telling the listener; a screen calls this when it is destroyed. */
	public synchronized void unregister(ProgramUpdateListener listener) {
		listeners.remove(listener);
	}

	public synchronized void dispatch(int index, int resultWidth, String result) {
		for (ProgramUpdateListener listener : listeners) {
			listener.updateProgramImageAndText(index, resultWidth, result);
		}
	}
}
