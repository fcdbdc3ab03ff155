/*
 * Maps a "config" element to eight columns, seven int and one boolean, and nests a
 * ResourceServerList and a UdpProxyList as children. Each getter reads one column by name with the
 * matching int or boolean accessor; nothing here converts or checks the values.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ResourceServerList;
import com.obbetia.sepg.service.model.list.UdpProxyList;

import java.util.HashMap;

public final class ConfigTable extends XmlElement {
    public static HashMap columns;
    public static ConfigTable instance = new ConfigTable();
    public ResourceServerList progInstTable = new ResourceServerList();
    public UdpProxyList configExtra = new UdpProxyList();

    public ConfigTable() {
        this.tagName = "config";
        // Both lists are listed in this order and are the same objects as the two public fields,
        // so callers reach the child lists through progInstTable and configExtra.
        this.children = new XmlElement[]{this.progInstTable, this.configExtra};
        if (columns == null) {
            columns = new HashMap();
            columns.put("prog_report_time", "INT");
            columns.put("prog_report_interval", "INT");
            columns.put("book_remind_time", "INT");
            columns.put("cache_time", "INT");
            columns.put("cache_time2", "INT");
            columns.put("pic_cache_size", "INT");
            // As with the other entries, the column name is the key the getter passes, so renaming
            // it here must be matched in its getter.
            columns.put("random_code", "INT");
            columns.put("need_auth", "BOOL");
        }
        this.columnTypes = columns;
    }

    public final int getProgReportTime() {
        return getInt("prog_report_time");
    }

    public final int getProgReportInterval() {
        return getInt("prog_report_interval");
    }

    public final int getBookRemindTime() {
        return getInt("book_remind_time");
    }

    public final int getCacheTime() {
        return getInt("cache_time");
    }

    public final int getCacheTime2() {
        return getInt("cache_time2");
    }

    public final int getPicCacheSize() {
        return getInt("pic_cache_size");
    }

    public final int getRandomCode() {
        return getInt("random_code");
    }

    public final boolean isNeedAuth() {
        return getBoolean("need_auth");
    }
}
