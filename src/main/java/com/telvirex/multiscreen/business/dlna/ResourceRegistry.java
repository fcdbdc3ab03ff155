/*
 * A process-wide singleton that holds the list of ResourceItems and offers adding, removal by
 * uuid, lookups by uuid or type, and an iterator over the live list. The first getInstance call
 * fixes the Context, and later calls ignore their argument. Lookups scan in insertion order and
 * return the first match.
 */
package com.telvirex.multiscreen.business.dlna;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResourceRegistry {
	private Context context;
	private ArrayList items;
	private static ResourceRegistry instance = null;
	
	private ResourceRegistry()
	{
		items = new ArrayList();
	}
	
	private ResourceRegistry(Context c)
	{
		context = c;
		items = new ArrayList();
	}
	
	public static ResourceRegistry getInstance(Context c)
	{
		if(instance==null)
			instance = new ResourceRegistry(c);
		return instance;
	}
	
	public void addItem(ResourceItem item)
	{
		// Null items are dropped, so the later scans can read each entry's fields without null
		// checks.
		if(item!=null)
			items.add(item);
	}
	
	// Removes only the first item with the given uuid.
	public void removeByUuid(String uuid)
	{
		if(uuid!=null)
		{
			Iterator i = items.iterator();
			do{
				if(!i.hasNext())
					break;
				ResourceItem item = (ResourceItem)i.next();
				if(uuid.equals(item.uuid))
				{
					// Breaking right after the remove keeps the list iterator from being advanced
					// after the list has changed.
					items.remove(item);
					break;
				}
			}while(true);
		}
	}
	
	public boolean hasItems()
	{
		return items.size()!=0;
	}
	
	// True while the paired renderer (DeviceSelection's current user) is registered.
	public boolean isPaired()
	{
		return getByUuid(DeviceSelection.getCurrentUser()) != null;
	}
	
	public boolean hasType(int i)
	{
		int j = items.size();
		for(int k=0; k<j; k++)
			if(((ResourceItem)items.get(k)).type==i)
				return true;
		return false;
	}
	
	public ResourceItem getByUuid(String uuid)
	{
		int j = items.size();
		for(int k=0; k<j; k++)
		{
			ResourceItem item = (ResourceItem)items.get(k);
			// A null argument finds nothing, because equals on a non-null uuid is false for null.
			if(item.uuid.equals(uuid))
				return item;
		}
		return null;
	}
	
	public Iterator iterator()
	{
		return new ResourceIterator(this, items);
	}
	
	public ResourceItem getByType(String type)
	{
		int j = items.size();
		for(int k=0; k<j; k++)
		{
			ResourceItem item = (ResourceItem)items.get(k);
			// The stored int is turned into decimal text before comparing, so "3" matches type 3
			// but "03" does not.
			if(Integer.toString(item.type).equals(type))
				return item;
		}
		return null;
	}

}
