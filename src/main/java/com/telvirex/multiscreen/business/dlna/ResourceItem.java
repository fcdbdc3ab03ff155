/*
 * Plain record for one registered resource, tied at construction to the DlnaRendererManager that
 * owns it.
 */
package com.telvirex.multiscreen.business.dlna;

public final class ResourceItem {
	public String label;
	public String objectId;
	public String uuid;
	public int type;
	public boolean enabled;
	final DlnaRendererManager owner;
	
	public ResourceItem(DlnaRendererManager dlnarendermanager)
	{
		owner = dlnarendermanager;
		label = null;
		// A type of -1 marks an unset type; getByType("-1") would still match it.
		type = -1;
		enabled = true;
	}

	public ResourceItem(DlnaRendererManager dlnarendermanager, String objectId, String uuid)
	{
		owner = dlnarendermanager;
		label = null;
		type = -1;
		enabled = true;
		this.objectId = objectId;
		this.uuid = uuid;
	}
}
