/*
 * Walks a list of ResourceItems from front to back for ResourceRegistry.iterator, reading the
 * registry's live list, so changes to that list show up while iterating.
 */
package com.telvirex.multiscreen.business.dlna;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResourceIterator implements Iterator {
	final ResourceRegistry registry;
	private int position;
	private ArrayList items;
	
	public ResourceIterator(ResourceRegistry registry, ArrayList items)
	{
		this.registry = registry;
		position = 0;
		// A null list becomes an empty one, so hasNext is false at once.
		if(items==null)
			this.items = new ArrayList();
		else
			this.items = items;
	}
	
	@Override
	public boolean hasNext()
	{
		return position!=items.size();
	}
	
	@Override
	public Object next()
	{
		// Past the end, next returns null instead of throwing NoSuchElementException.
		return hasNext() ? (ResourceItem)items.get(position++) : null;
	}
	
	// Removal is not supported and silently ignored.
	@Override
	public void remove()
	{
	}
}
