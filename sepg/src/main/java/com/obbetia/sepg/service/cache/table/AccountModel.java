/*
 * Describes the "account" element with three TEXT columns, read back as strings through
 * XmlElement.getString. The column-type map is shared by every instance, including the static
 * instance created when the class loads.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class AccountModel extends XmlElement
{
    public static HashMap schema;
    public static AccountModel instance = new AccountModel();

    public AccountModel()
    {
    	this.tagName = "account";
        // Only the first construction fills the map; later ones reuse the same object.
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("plat_name", "TEXT");
            schema.put("weibo_id", "TEXT");
            schema.put("access_token", "TEXT");
        }
        this.columnTypes = schema;
    }

    public final String getPlatName()
    {
    	return getString("plat_name");
    }

    public final String getWeiboId()
    {
    	return getString("weibo_id");	
    }

    public final String getAccessToken()
    {
        return getString("access_token");
    }
}
