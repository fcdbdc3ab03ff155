/*
 * Describes the "reward" element with two TEXT columns and one INT column in a type map built by
 * the first constructor call. getPoints goes through XmlElement.getInt, so a missing value reads
 * as 0; the text columns read as "".
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class RewardModel extends XmlElement
{
    public static HashMap schema;
    public static RewardModel instance = new RewardModel();

    public RewardModel()
    {
    	this.tagName = "reward";
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("win", "TEXT");
            schema.put("points", "INT");
            schema.put("my_chose", "TEXT");
        }
        this.columnTypes = schema;
    }

    public final String getWin()
    {
    	return getString("win");
    }

    public final int getPoints()
    {
    	return getInt("points");	
    }

    public final String getMyChose()
    {
        return getString("my_chose");
    }
}
