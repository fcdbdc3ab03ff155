/*
 * Maps a "circle" element to thirteen columns with a ManagerTable nested as its child, and
 * fillInfo copies the columns into a CircleInfo. Three text columns go through EnumConverter
 * parsers; the rest are copied as strings, ints or a boolean.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.api.model.circle.CircleInfo;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class CircleTable extends XmlElement {
    public static HashMap columns;
    public static CircleTable instance = new CircleTable();
    public ManagerTable managerTable = new ManagerTable();

    public CircleTable() {
        this.tagName = "circle";
        this.children = new XmlElement[]{this.managerTable};
        if (columns == null) {
            columns = new HashMap();
            columns.put("id", "INT");
            columns.put("circle_id", "INT");
            columns.put("circle_type", "TEXT");
            columns.put("icon_id", "TEXT");
            columns.put("name", "TEXT");
            columns.put("slogan", "TEXT");
            columns.put("public_type", "TEXT");
            columns.put("signin_type", "TEXT");
            columns.put("participant_limit", "INT");
            columns.put("attention_count", "INT");
            columns.put("participant_count", "INT");
            columns.put("is_close", "BOOL");
            columns.put("close_words", "TEXT");
        }
        this.columnTypes = columns;
    }

    /**
     * Reads only this element's own columns; the nested managerTable is not consulted.
     */
    public final void fillInfo(CircleInfo info) {
        // "id" takes precedence; "circle_id" is used only when "id" is not positive
        if (getInt("id") > 0) {
            info.circleNo = getInt("id");
        } else if (getInt("circle_id") > 0) {
            info.circleNo = getInt("circle_id");
        }
        // If neither id above is positive, info.circleNo keeps whatever value it had on entry.
        info.circleType = EnumConverter.parseCircleType(getString("circle_type"));
        // icon_id is copied as stored, with no prefix added.
        info.logoUrl = getString("icon_id");
        info.circleName = getString("name");
        info.description = getString("slogan");
        // public_type is parsed as a share target into circleStatus, and signin_type as a
        // visibility into joinType, so the column names and field names differ.
        info.circleStatus = EnumConverter.parseShareTarget(getString("public_type"));
        info.joinType = EnumConverter.parseVisibility(getString("signin_type"));
        info.maxMembers = getInt("participant_limit");
        info.attentionCount = getInt("attention_count");
        info.memberCount = getInt("participant_count");
        info.isClose = getBoolean("is_close");
        info.closeWords = getString("close_words");
    }
}
