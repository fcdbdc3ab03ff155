package com.android.dlna.server.util;

/** 
 * Build key event strings for the DLNA event protocol.
 * 
 */
public final class KeyEventFormatter {

    /**
     * Build a KEYCODE_EVENT string: prefix, 0, keyCode, 2.
     */
    public static String buildKeyCodeEvent(int keyCode) {
        StringBuilder sb = new StringBuilder();
        sb.append("KEYCODE_EVENT");
        // Fields are joined by "\n\r" in that order, the same separator Bounds splits on; writing
        // "\r\n" instead changes the wire format.
        sb.append("\n\r");
        // Fixed fields: 0 before keyCode and 2 after it, each written as a decimal int.
        sb.append(0);
        sb.append("\n\r");
        sb.append(keyCode);
        sb.append("\n\r");
        sb.append(2);
        return sb.toString();
    }

    /**
     * Build a KEYBOARD_EVENT string: prefix, keyEvent, keyValue.
     */
    public static String buildKeyboardEvent(String keyEvent, String keyValue) {
        StringBuilder sb = new StringBuilder();
        sb.append("KEYBOARD_EVENT");
        sb.append("\n\r");
        sb.append(keyEvent);
        sb.append("\n\r");
        sb.append(keyValue);
        return sb.toString();
    }
}
