/*
 * Holds two lists, recommended and booked programs, that the set methods fill and the take methods
 * drain. Each set call replaces its list, keeps only items whose startAt passes isValidProgTime,
 * and sorts the list with the shared comparator. The take methods walk that sorted order from the
 * front, so they depend on the comparator agreeing with plain string order of startAt.
 */
package com.obbetia.sepg.service.support;

import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.RecommendCategoryInfo;
import com.obbetia.sepg.api.tools.SepgLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps recommended and booked programs sorted by startAt. Each take call removes everything up
 * to nowTime and returns only the items starting exactly at nowTime.
 */
public final class NotificationAlertQueue {
    /**
     * Set by each non-null setBookProgs call; it stays 0 until the first one.
     */
    public long lastBookSyncTime = 0;
    /**
     * Both lists are sorted with this comparator, and the take methods stop at the first item
     * later than nowTime, which relies on this order.
     */
    private Comparator comparator = new ProgEventTimeComparator(this);
    public List<ProgEventInfo> recommendProgs = new ArrayList();
    public List<ProgEventInfo> bookProgs = new ArrayList();
    /**
     * Counts take calls that still had a next item, so the log line below is written on every
     * fifth such call.
     */
    int recommendAlertCounter = 0;
    int bookAlertCounter = 0;

    public NotificationAlertQueue() {
    }

    /**
     * nowTime must use the same fixed-width format as startAt, because ordering is a string
     * compare. Items earlier than nowTime are dropped without an alert, so a missed tick loses
     * them. An empty queue returns an empty list.
     */
    public final ArrayList<ProgEventInfo> takeRecommendAlerts(String nowTime) {
        ArrayList result = new ArrayList();
        if (recommendProgs.size() == 0) return result;

        // counter counts the leading items scanned before the break, which are every item with
        // startAt at or before nowTime; because they form a prefix, they are removed from index 0
        // below.
        int counter = 0;
        Iterator iter = this.recommendProgs.iterator();
        while (iter.hasNext()) {
            ProgEventInfo item = (ProgEventInfo) iter.next();
            if (item.startAt.equals(nowTime)) {
                result.add(item);
            } else {
                // Example: with startAts 10:00, 10:05, 10:05 and 10:10 in the full 19-character
                // form and nowTime 10:05, the first three are counted, both 10:05 items are
                // returned, and 10:10 stops the scan.
                if (nowTime.compareTo(item.startAt) < 0) {
                    break;
                }
            }
            counter++;
        }
        if (counter > 0) {
            // 移除过期的
            for (int i = 0; i < counter; i++) {
                // Each remove(0) on an ArrayList shifts the remaining items down, so the counted
                // prefix is gone after counter removals.
                recommendProgs.remove(0);
            }
        }
        if (recommendProgs.size() > 0) {
            ProgEventInfo nextItem = recommendProgs.get(0);
            // Post-increment makes the first such call log, then every fifth one after it (counter
            // values 0, 5, 10 and so on).
            if ((recommendAlertCounter++) % 5 == 0) {
                SepgLog.logVerboseIfEnabled("notification_util current recommend alert size " + result.size() + ", next " + nextItem.title + " " + nextItem.startAt);
            }
        }

        return result;
    }

    /**
     * Accepts only non-null strings of exactly 19 characters whose first character is 2; the set
     * methods drop anything else.
     */
    private static boolean isValidProgTime(String progTime) {
        return progTime != null && progTime.length() == 19 && progTime.startsWith("2");
    }

    /**
     * A null argument leaves the list untouched; a non-null one, even an empty one, clears the
     * list first and refills it from the events of all categories.
     */
    public final void setRecommendProgs(List<RecommendCategoryInfo> recommendCategories) {
        if (recommendCategories != null) {
            if (recommendProgs == null) {
                recommendProgs = new ArrayList();
            } else {
                recommendProgs.clear();
            }

            Iterator iter = recommendCategories.iterator();
            while (iter.hasNext()) {
                // 将所有分类的节目合并到一个list 容器
                List<ProgEventInfo> events = ((RecommendCategoryInfo) iter.next()).events;
                for (ProgEventInfo item : events) {
                    // 每次更新队列的时候，检查开始时间
                    if (isValidProgTime(item.startAt)) {
                        recommendProgs.add(item);
                    }
                }
            }
            Collections.sort(recommendProgs, comparator);
            SepgLog.logInfoIfEnabled("notification_util put recommend progs size " + recommendProgs.size());
        }
    }

    /**
     * Uses the same scan as takeRecommendAlerts on bookProgs: it drops every item at or before
     * nowTime and returns those equal to it, with its own log counter.
     */
    public final ArrayList<ProgEventInfo> takeBookAlerts(String nowTime) {
        int counter = 0;
        ArrayList result = new ArrayList();
        if (bookProgs.size() == 0) return result;

        Iterator iter = bookProgs.iterator();
        while (iter.hasNext()) {
            ProgEventInfo item = (ProgEventInfo) iter.next();
            if (item.startAt.equals(nowTime)) {
                result.add(item);
            } else {
                if (nowTime.compareTo(item.startAt) < 0) {
                    break;
                }
            }
            counter++;
        }
        if (counter > 0) {
            // 移除过期的
            for (int i = 0; i < counter; i++) {
                bookProgs.remove(0);
            }
        }
        if (bookProgs.size() > 0) {
            ProgEventInfo nextItem = bookProgs.get(0);
            if ((bookAlertCounter++) % 5 == 0) {
                SepgLog.logVerboseIfEnabled("notification_util current book alert size " + result.size() + " , next " + nextItem.title + " " + nextItem.startAt);
            }
        }

        return result;
    }

    /**
     * The parameter shadows the field, so this.bookProgs is the stored list and bookProgs is the
     * argument; a null argument changes nothing, including lastBookSyncTime.
     */
    public final void setBookProgs(List<ProgEventInfo> bookProgs) {
        if (bookProgs != null) {
            this.lastBookSyncTime = System.currentTimeMillis();
            if (this.bookProgs == null) {
                this.bookProgs = new ArrayList();
            } else {
                this.bookProgs.clear();
            }
            for (ProgEventInfo item : bookProgs) {
                // 每次更新队列的时候，检查开始时间
                if (isValidProgTime(item.startAt)) {
                    this.bookProgs.add(item);
                }
            }
            Collections.sort(this.bookProgs, this.comparator);
            SepgLog.logInfoIfEnabled("notification_util put book progs size " + this.bookProgs.size());
        }
    }
}
