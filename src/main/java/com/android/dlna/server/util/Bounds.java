package com.android.dlna.server.util;

/** 
 * Parses bounds strings received from the DLNA server: alternating keys
 * ("Minx", "Maxx", "Miny", "Maxy") and integer values, separated by "\n\r".
 * 
 */
public final class Bounds {
    public int maxX = 0;
    public int minX = 0;
    public int maxY = 0;
    public int minY = 0;

    private final String minXKey = "Minx";
    private final String maxXKey = "Maxx";
    private final String minYKey = "Miny";
    private final String maxYKey = "Maxy";

    /**
     * Parse a bounds payload; null or empty strings default to zeros.
     */
    public Bounds(String str) {
        if (str != null) {

            // Tokens are read as key/value pairs. An empty string gives one token, so no pair is
            // read and all fields stay 0.
            String[] strings = str.split("\n\r");
            // Integer division skips an odd trailing key that has no value.
            for (int i = 0; i < strings.length / 2; i++) {
                // Keys are case-sensitive and unknown keys are skipped. If a key repeats, the last
                // value wins. A value that is not an integer throws NumberFormatException.
                if (strings[2 * i].equals(maxXKey)) {
                    maxX = Integer.parseInt(strings[2 * i + 1]);
                } else if (strings[2 * i].equals(minXKey)) {
                    minX = Integer.parseInt(strings[2 * i + 1]);

                } else if (strings[2 * i].equals(maxYKey)) {
                    maxY = Integer.parseInt(strings[2 * i + 1]);

                } else if (strings[2 * i].equals(minYKey)) {
                    minY = Integer.parseInt(strings[2 * i + 1]);
                }
            }
        }
    }
}
