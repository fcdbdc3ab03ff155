/*
 * Maps an "item" element to five text columns with six nested children: author, author info,
 * emotion, attachment, praise names and a CommentList. Getters read each column by name, and the
 * children are reached through the public fields. ItemStatTable uses the same tag name but
 * declares different columns and children.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.CommentList;

import java.util.HashMap;

public final class ItemTable extends XmlElement {
    public static HashMap columns;
    public static ItemTable instance = new ItemTable();
    public ProgrammeModel itemAuthor = new ProgrammeModel();
    public SenderModel itemAuthorInfo = new SenderModel();
    public EmotionTable emotionTable = new EmotionTable();
    public AttachmentModel itemBase = new AttachmentModel();
    public PraiseNamesTable praiseNamesTable = new PraiseNamesTable();
    public CommentList itemExtra = new CommentList();

    public ItemTable() {
        this.tagName = "item";
        // The array order follows the field order, and every entry is an object created per
        // instance by the field initializers above, which have already run by this point.
        this.children = new XmlElement[]{this.itemAuthor, this.itemAuthorInfo, this.emotionTable, this.itemBase, this.praiseNamesTable, this.itemExtra};
        if (columns == null) {
            columns = new HashMap();
            columns.put("id", "TEXT");
            columns.put("type", "TEXT");
            columns.put("send_time", "TEXT");
            columns.put("comments", "TEXT");
            columns.put("ikeypositions", "TEXT");
        }
        this.columnTypes = columns;
    }

    public final String getId() {
        return getString("id");
    }

    public final String getType() {
        return getString("type");
    }

    public final String getSendTime() {
        return getString("send_time");
    }

    public final String getComments() {
        return getString("comments");
    }

    public final String getIkeypositions() {
        return getString("ikeypositions");
    }
}
