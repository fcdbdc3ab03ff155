/*
 * Maps a "comment" element to id, send_time, comments and ikeypositions text columns, with author,
 * emotion and attachment elements nested as children in that order. Getters read each column by
 * name.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class CommentTable extends XmlElement {
    public static HashMap columns;
    public static CommentTable instance = new CommentTable();
    public SenderModel commentAuthor = new SenderModel();
    public EmotionTable emotionTable = new EmotionTable();
    public AttachmentModel commentBase = new AttachmentModel();

    public CommentTable() {
        this.tagName = "comment";
        // Each instance builds its own three child elements in the field initializers, which run
        // before this constructor body, so the array never holds nulls.
        this.children = new XmlElement[]{this.commentAuthor, this.emotionTable, this.commentBase};
        if (columns == null) {
            columns = new HashMap();
            columns.put("id", "TEXT");
            columns.put("send_time", "TEXT");
            columns.put("comments", "TEXT");
            columns.put("ikeypositions", "TEXT");
        }
        this.columnTypes = columns;
    }

    public final String getId() {
        return getString("id");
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
