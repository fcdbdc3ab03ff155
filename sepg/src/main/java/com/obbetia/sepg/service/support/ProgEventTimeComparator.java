/*
 * Orders ProgEventInfo items by startAt as plain strings, which matches time order only for the
 * fixed-width times NotificationAlertQueue keeps; compare never reads owner.
 */
package com.obbetia.sepg.service.support;

import com.obbetia.sepg.api.model.ProgEventInfo;

import java.util.Comparator;

final class ProgEventTimeComparator implements Comparator {
    final NotificationAlertQueue owner;

    ProgEventTimeComparator(final NotificationAlertQueue outer) {
        this.owner = outer;
    }

    @Override
    public int compare(Object first, Object second) {
        ProgEventInfo pgA = (ProgEventInfo) first;
        ProgEventInfo pgB = (ProgEventInfo) second;
        return pgA.startAt.compareTo(pgB.startAt);
    }
}
