/*
 * Extends the programme description with one BuddyList child. The superclass constructor runs
 * first and sets columns, items and template; children is then replaced by this single section.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.BuddyList;

public final class ProgrammeDetailModel extends ProgrammeModel
{
    public static ProgrammeDetailModel instance3 = new ProgrammeDetailModel();
    
    public BuddyList detailSection = new BuddyList();

    public ProgrammeDetailModel()
    {
    	this.tagName = "programme";
        this.children = new XmlElement[] { detailSection };
    }
}
