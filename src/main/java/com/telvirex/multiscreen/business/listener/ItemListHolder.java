/*
 * Keeps the last list passed to setItems, replacing any earlier one.
 */
package com.telvirex.multiscreen.business.listener;

import java.util.List;

public final class ItemListHolder {
	public final void setItems(List items) {
		this.items = items;
	}

	private List items;
}
