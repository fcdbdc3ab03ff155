/*
 * Describes the "programme" element: twelve typed columns in a static type map, plus a programmes
 * list used as items with ProgEventTable.instance as template. Getters read through XmlElement's
 * defaulting helpers, so absent or "null" values give "" or 0. getRating parses the rating text
 * itself. ProgrammeDetailModel and ProgrammeWithInstancesModel run this constructor and reuse the
 * same schema map.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;
import java.util.HashMap;

public class ProgrammeModel extends XmlElement
{
    public static HashMap schema;
    public static ProgrammeModel instance = new ProgrammeModel();
    public ArrayList programmes = new ArrayList();

    public ProgrammeModel()
    {
    	this.tagName = "programme";
        this.items = programmes;
        this.template = ProgEventTable.instance;
        // The null check means the map is built once; a subclass that adds keys to it changes the
        // columns seen by every ProgrammeModel.
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("id", "TEXT");
            schema.put("inst_id", "TEXT");
            schema.put("name", "TEXT");
            schema.put("icon_id", "TEXT");
            schema.put("icon_ver", "TEXT");
            schema.put("category_id", "TEXT");
            schema.put("sub_category_id", "TEXT");
            schema.put("viewers", "INT");
            schema.put("rating", "REAL");
            schema.put("rating_count" ,"INT");
            schema.put("category", "TEXT");
            schema.put("resource_id", "TEXT");
        }
        this.columnTypes = schema;
    }

    public final String getId()
    {
        return getString("id");
    }
    
    public final void setInstId(String instId)
    {
    	// Writes straight into values, so values must be non-null here, unlike the getters, which
    	// fall back to defaults.
    	values.put("inst_id", instId);
    }
    public final String getInstId()
    {
        return getString("inst_id");
    }

    public final String getName()
    {
        return getString("name");
    }

    public final String getIconId()
    {
        return getString("icon_id");
    }

    public final String getIconVer()
    {
        return getString("icon_ver");
    }

    public final int getViewers()
    {
        return getInt("viewers");
    }

    // Strips everything but digits, dots and minus signs before parsing.
    public final double getRating()
    {
    	// Absent, null or literal "null" ratings return 0 before any parsing.
    	if(values == null || !values.containsKey("rating") || values.get("rating") == null
                || ((String)values.get("rating")).equals("null"))
    		return 0;
        String tmp = (String)values.get("rating");
        double rating = 0;
        if(tmp!=null)
        {	
        	// For example "4.5 stars" becomes "4.5"; text with two dots such as "1.2.3" survives
        	// the strip and makes parseDouble throw NumberFormatException.
        	tmp = tmp.replaceAll("[^\\d\\.\\-]","");
        	if(tmp.equals(""))
        		tmp = "0.0";
        	rating = Double.parseDouble(tmp);	
        }
        return rating;
    }

    public final int getRatingCount()
    {
        return getInt("rating_count");
    }

    public final String getCategory()
    {
        return getString("category");	
    }
}
