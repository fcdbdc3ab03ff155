/*
 * State of the TV-guide server stand-in: named tables of records (string maps), loaded from a data
 * file and grown by what clients post. One line of the file is one record:
 *   table|key=value|key=value
 * Blank lines and lines that start with '#' are skipped. Handlers lock on the GuideData object.
 */
package com.obbetia.sepg.stub;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GuideData {

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private int lastId = 100000;

    /** Loads data files, e.g. "stubs/guide.data" (paths are relative to sepg/, the tests' working directory). */
    public static GuideData fromFiles(String... paths) throws IOException {
        GuideData data = new GuideData();
        for (String path : paths) {
            data.load(new FileInputStream(path));
        }
        return data;
    }

    /** Adds the records of a data file, so a second file (e.g. the social one) can join the first. */
    public void load(InputStream in) throws IOException {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|");
                Map<String, String> rec = new LinkedHashMap<>();
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    rec.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
                }
                table(parts[0].trim()).add(rec);
            }
        }
    }

    /** The records of a table, created empty when missing. */
    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The records whose key holds the value. */
    public synchronized List<Map<String, String>> where(String table, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> rec : table(table)) {
            if (value != null && value.equals(rec.get(key))) {
                out.add(rec);
            }
        }
        return out;
    }

    /** The first record whose key holds the value, or null. */
    public synchronized Map<String, String> find(String table, String key, String value) {
        List<Map<String, String>> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Appends a record given as key, value, key, value... and returns it. */
    public synchronized Map<String, String> add(String table, String... keysAndValues) {
        Map<String, String> rec = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            rec.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        table(table).add(rec);
        return rec;
    }

    /** Removes the records whose key holds the value; returns how many went. */
    public synchronized int remove(String table, String key, String value) {
        List<Map<String, String>> found = where(table, key, value);
        table(table).removeAll(found);
        return found.size();
    }

    /** A fresh id, unique across tables, for records that clients create. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }
}
