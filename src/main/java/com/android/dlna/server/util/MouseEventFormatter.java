package com.android.dlna.server.util;

/** 
 * Build mouse event strings for the DLNA event protocol.
 * 
 */
public final class MouseEventFormatter {

    /**
     * Scales by 10/8, negates, then truncates toward zero: 4.0 gives -5, 1.0 gives -1 (from
     * -1.25), 0 gives 0.
     */
    private static int toMouseUnits(float value) {
        return (int) -((value * 10.0F)
                / 8.0F);
    }

    /**
     * Build a MOUSE_EVENT string: prefix, scaled x, scaled y, 1 or 0 for the flag.
     */
    public static String buildMouseEvent(float x, float y, boolean isButtonAction) {
        StringBuilder sb = new StringBuilder();
        sb.append("MOUSE_EVENT");
        sb.append("\n\r");
        sb.append(toMouseUnits(x));
        sb.append("\n\r");
        sb.append(toMouseUnits(y));
        sb.append("\n\r");
        sb.append(isButtonAction ? 1 : 0);
        return sb.toString();
    }

    /**
     * Build a MOUSE_EVENT string from integer values: prefix, scaled zero,
     * scaled x, raw y.
     */
    public static String buildIntMouseEvent(int x, int y) {
        StringBuilder sb = new StringBuilder();
        sb.append("MOUSE_EVENT");
        sb.append("\n\r");
        // toMouseUnits(0) is always 0, so this field is a constant 0.
        sb.append(toMouseUnits(0));
        sb.append("\n\r");
        sb.append(toMouseUnits(x));
        sb.append("\n\r");
        // Unlike x, y is sent as given, neither scaled nor negated.
        sb.append(y);
        return sb.toString();
    }
}
