/*
 * Holds five text values describing the device and client under the "device_info" tag. Unlike most
 * tables here, it has only setters, so the element is filled by the caller.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class DeviceInfoTable extends XmlElement {
    public static HashMap columns;
    public static DeviceInfoTable instance = new DeviceInfoTable();

    public DeviceInfoTable() {
        this.tagName = "device_info";
        if (columns == null) {
            columns = new HashMap();
            columns.put("screen_resolution", "TEXT");
            columns.put("machine_version", "TEXT");
            columns.put("machine_mode", "TEXT");
            columns.put("language", "TEXT");
            columns.put("client_version", "TEXT");
        }
        this.columnTypes = columns;
    }

    public final void setScreenResolution(String str) {
        // Writes straight into the inherited values map under the same key declared in columns,
        // replacing any earlier value; the other setters work the same way.
        this.values.put("screen_resolution", str);
    }

    public final void setMachineVersion(String str) {
        this.values.put("machine_version", str);
    }

    public final void setMachineMode(String str) {
        this.values.put("machine_mode", str);
    }

    public final void setLanguage(String str) {
        this.values.put("language", str);
    }

    public final void setClientVersion(String str) {
        this.values.put("client_version", str);
    }
}
