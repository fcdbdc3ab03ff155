package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.api.model.circle.ParticipantInfo;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

/**
 * Declares user_id as TEXT, while UserInfoModel declares it INT. This class has no accessors of
 * its own; fillInfo copies it into a ParticipantInfo.
 */
public final class UserModel extends XmlElement
{
    public static HashMap schema;
    public static UserModel instance = new UserModel();

    public UserModel()
    {
    	this.tagName = "user";
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("user_id", "TEXT");
            schema.put("nick_name", "TEXT");
            schema.put("portrait_id", "TEXT");
        }
        this.columnTypes = schema;
    }

    public final void fillInfo(ParticipantInfo info)
    {
        info.userId = getString("user_id");
        info.nickname = getString("nick_name");
        info.avatarUrl = getString("portrait_id");
    }
}
