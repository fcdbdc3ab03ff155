/*
 * Part of the stand-in player apps (see NetPlayerActivity), also used by the set-top box stand-in:
 * the play length of the small media files they play, read from the file's own header
 * (RIFF WAVE audio, YUV4MPEG2 video); pictures and unknown formats have none.
 */
package com.obbetia.playerhubimpl;

import java.nio.charset.StandardCharsets;

public final class MediaLength {

    private MediaLength() {
    }

    /** Milliseconds of playback of a file of totalLength bytes whose first bytes are head. */
    public static int millis(byte[] head, long totalLength) {
        String magic = new String(head, 0, Math.min(head.length, 9), StandardCharsets.ISO_8859_1);
        if (magic.startsWith("RIFF") && head.length >= 44) {
            long byteRate = (head[28] & 0xff) | (head[29] & 0xff) << 8 | (head[30] & 0xff) << 16 | (long) (head[31] & 0xff) << 24;
            return byteRate == 0 ? 0 : (int) ((totalLength - 44) * 1000 / byteRate);
        }
        if (magic.equals("YUV4MPEG2")) {
            int end = 0;
            while (end < head.length && head[end] != '\n') {
                end++;
            }
            int width = 0, height = 0, num = 0, den = 1;
            for (String field : new String(head, 0, end, StandardCharsets.ISO_8859_1).split(" ")) {
                if (field.startsWith("W")) {
                    width = Integer.parseInt(field.substring(1));
                } else if (field.startsWith("H")) {
                    height = Integer.parseInt(field.substring(1));
                } else if (field.startsWith("F")) {
                    String[] rate = field.substring(1).split(":");
                    num = Integer.parseInt(rate[0]);
                    den = Integer.parseInt(rate[1]);
                }
            }
            long frameBytes = "FRAME\n".length() + width * height * 3L / 2;
            long frames = (totalLength - end - 1) / frameBytes;
            return num == 0 ? 0 : (int) (frames * 1000 * den / num);
        }
        return 0;
    }
}
