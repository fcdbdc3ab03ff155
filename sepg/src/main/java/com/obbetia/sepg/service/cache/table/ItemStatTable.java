/*
 * Maps an "item" element holding participant statistics, with a CircleItemTable and a UserModel
 * nested as children. fillInfo fills a ParticipantInfo first from the nested author and then from
 * this element's own count columns.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.api.model.circle.ParticipantInfo;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class ItemStatTable extends XmlElement {
    public static HashMap columns;
    public static ItemStatTable instance = new ItemStatTable();
    public CircleItemTable circleItemTable = new CircleItemTable();
    public UserModel itemStatAuthor = new UserModel();

    public ItemStatTable() {
        this.tagName = "item";
        this.children = new XmlElement[]{this.circleItemTable, this.itemStatAuthor};
        if (columns == null) {
            columns = new HashMap();
            columns.put("id", "INT");
            columns.put("post_count", "INT");
            columns.put("points_in_circle", "INT");
            columns.put("level_in_circle", "INT");
        }
        this.columnTypes = columns;
    }

    /**
     * A participant: the user, then the counts in the circle.
     */
    public final void fillInfo(ParticipantInfo info) {
        itemStatAuthor.fillInfo(info);
        // The three counts are written after the author step, so any of these fields that step set
        // are overwritten here; circleItemTable is not read.
        info.postCount = getInt("post_count");
        info.points = getInt("points_in_circle");
        info.level = getInt("level_in_circle");
    }
}
