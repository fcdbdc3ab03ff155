/*
 * Extends the programme description with six list sections as children, in a fixed order, and an
 * extra INT column inst_num read by getInstNum.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.CateList;
import com.obbetia.sepg.service.model.list.DescList;
import com.obbetia.sepg.service.model.list.EventList;
import com.obbetia.sepg.service.model.list.InstList;
import com.obbetia.sepg.service.model.list.PersonList;
import com.obbetia.sepg.service.model.list.RelatedProgList;

public final class ProgrammeWithInstancesModel extends ProgrammeModel
{
	public static ProgrammeWithInstancesModel instance2 = new ProgrammeWithInstancesModel();
	public EventList eventSection = new EventList();
	public InstList instSection = new InstList();
	public PersonList personSection = new PersonList();
	public CateList cateSection = new CateList();
	public DescList descSection = new DescList();
	public RelatedProgList relatedProgSection = new RelatedProgList();

	public ProgrammeWithInstancesModel()
	{
		this.tagName = "programme";
		this.children = (new XmlElement[] { eventSection, instSection, personSection,
				cateSection, descSection, relatedProgSection });
		// schema here is ProgrammeModel's static map, already built by the superclass constructor.
		// Putting inst_num into it adds the column for every instance sharing that map, including
		// ProgrammeModel.instance.
		schema.put("inst_num", "INT");
		this.columnTypes = schema;
	}

	public final int getInstNum()
	{
		return this.getInt("inst_num");
	}
}
