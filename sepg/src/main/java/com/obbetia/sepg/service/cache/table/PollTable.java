/*
 * Maps a "poll" element to id, type, topic, deadline and is_invoked columns, with author, choice
 * list, outcome and reward options nested as children in that order. Getters read each column by
 * name, with is_invoked read as a boolean.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ChoiceList;

import java.util.HashMap;

public final class PollTable extends XmlElement {
    public static HashMap columns;
    public static PollTable instance = new PollTable();
    public ProgrammeModel pollAuthor = new ProgrammeModel();
    public ChoiceList pollExtra = new ChoiceList();
    public OutcomeTable outcomeTable = new OutcomeTable();
    public RewardModel pollOptions = new RewardModel();

    public PollTable() {
        this.tagName = "poll";
        // The array holds the same four objects as the public fields, so each nested element is
        // read through its field; for example, the outcome text comes from
        // outcomeTable.getDescription().
        this.children = new XmlElement[]{this.pollAuthor, this.pollExtra, this.outcomeTable, this.pollOptions};
        if (columns == null) {
            columns = new HashMap();
            columns.put("id", "TEXT");
            columns.put("type", "TEXT");
            columns.put("topic", "TEXT");
            columns.put("deadline", "TEXT");
            columns.put("is_invoked", "BOOL");
        }
        this.columnTypes = columns;
    }

    public final String getId() {
        return getString("id");
    }

    public final String getType() {
        return getString("type");
    }

    public final String getTopic() {
        return getString("topic");
    }

    public final String getDeadline() {
        return getString("deadline");
    }

    public final boolean isInvoked() {
        return getBoolean("is_invoked");
    }
}
