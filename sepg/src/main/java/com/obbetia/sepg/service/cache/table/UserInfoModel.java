/*
 * Describes the "user_info" element: ten columns, user_id as INT and the rest TEXT, in a shared
 * type map, plus one WeiboList child. Accessors read single columns through XmlElement's helpers,
 * which return "" or 0 for absent or "null" values.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.WeiboList;

import java.util.HashMap;

public final class UserInfoModel extends XmlElement
{
    public static HashMap schema;
    public static UserInfoModel instance = new UserInfoModel();

    public WeiboList section = new WeiboList();

    public UserInfoModel()
    {
    	this.tagName= "user_info";
        this.children = new XmlElement[] { section };
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("user_id", "INT");
            schema.put("passport", "TEXT");
            schema.put("username", "TEXT");
            schema.put("email", "TEXT");
            schema.put("phone", "TEXT");
            schema.put("nick_name", "TEXT");
            schema.put("portrait_id", "TEXT");
            schema.put("gender", "TEXT");
            schema.put("birthday", "TEXT");
            schema.put("qrcode", "TEXT");
        }
        this.columnTypes = schema;
    }

    /**
     * Parsed through XmlElement.getInt; a missing or "null" user_id gives 0.
     */
    public final int getUserId()
    {
        return getInt("user_id");
    }

    public final String getPassport()
    {
    	return getString("passport");
    }

    public final String getUsername()
    {
        return getString("username");
    }

    public final String getEmail()
    {
    	return getString("email");	
    }

    public final String getPhone()
    {
        return getString("phone");
    }

    public final String getNickName()
    {
    	return getString("nick_name");
    }
    
    /**
     * Returns the raw id; no prefix is added here, unlike the sender and attachment path helpers.
     */
    public final String getPortraitId()
    {
    	return getString("portrait_id");
    }

    public final String getGender()
    {
    	return getString("gender");	
    }
    
    /**
     * Reads the same email column as getEmail, so both return the same text.
     */
    public final String getContactEmail()
    {
    	return getString("email");
    }
    
    public final String getQrcode()
    {
    	return getString("qrcode");
    }
}
