/*
 * Describes a circle_item XML element with a tag name, three child elements and a column-to-type
 * map shared by every instance, and copies four of its columns into a CircleItemInfo.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.api.model.circle.CircleItemInfo;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

/**
 * Also nested as a child of ItemStatTable.
 */
public final class CircleItemTable extends XmlElement {
    public static HashMap columns;
    /**
     * This is created during class initialization, so its constructor is the one that first fills
     * the shared column map.
     */
    public static CircleItemTable instance = new CircleItemTable();
    public SenderModel circleItemAuthor = new SenderModel();
    public EmotionTable emotionTable = new EmotionTable();
    public AttachmentModel circleItemBase = new AttachmentModel();

    public CircleItemTable() {
        this.tagName = "circle_item";
        // Author, emotion and attachment are child elements, each a fresh object per instance.
        // Only the column map is shared.
        this.children = new XmlElement[]{this.circleItemAuthor, this.emotionTable, this.circleItemBase};
        // The map is built only once, and later instances reuse that same object.
        if (columns == null) {
            columns = new HashMap();
            columns.put("id", "INT");
            columns.put("circle_id", "INT");
            columns.put("type", "TEXT");
            columns.put("icon_id", "TEXT");
            columns.put("send_time", "TEXT");
            columns.put("topic", "TEXT");
            columns.put("content", "TEXT");
        }
        this.columnTypes = columns;
    }

    public final void fillInfo(CircleItemInfo info) {
        info.itemNo = getInt("id");
        // The type text goes through parseCircleType, while circle_id, icon_id and send_time are
        // declared but not copied.
        info.itemCategory = EnumConverter.parseCircleType(getString("type"));
        info.itemTitle = getString("topic");
        info.itemContent = getString("content");
    }
}
