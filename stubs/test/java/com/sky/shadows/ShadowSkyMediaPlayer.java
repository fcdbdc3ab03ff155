/*
 * Stand-in for the player's native libraries (libsk_media_jni and the codec libraries libos,
 * libavcodec, libavformat, libavutil, libswresample and libswscale that SkyMediaPlayer loads):
 * a Robolectric shadow of SkyMediaPlayer's native methods, registered in robolectric.properties.
 * It plays for real without decoding. media_prepare opens the URL (http, a file, or udp://@host:port,
 * whose datagrams it takes on that port of 127.0.0.1 until the sender stops). start reads
 * the stream on a thread in chunks of 200 ms at the stream's byte rate (from a WAV header, else
 * DEFAULT_BYTE_RATE) and reports the position of what it has read. The end of the stream completes
 * playback. The native methods not answered here (tracks, programs, subtitles) return 0 or null:
 * the stand-in knows no tracks.
 */
package com.sky.shadows;

import com.sky.skymediaplayer.SkyMediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

@Implements(SkyMediaPlayer.class)
public class ShadowSkyMediaPlayer {
    // event codes of SkyMediaPlayer.postEventFromNative
    private static final int STARTED = 1, COMPLETE = 2, POSITION = 3, ERROR = 8, PREPARED = 11,
            SEEK_COMPLETE = 12;
    /** Byte rate of a stream without a WAV header: 44.1 kHz, 16 bits, stereo. */
    static final int DEFAULT_BYTE_RATE = 176400;
    /** A UDP stream ends when its sender has sent nothing for this long. */
    static final int UDP_END_MILLIS = 2000;

    @RealObject
    private SkyMediaPlayer player;
    private Object weakThis;
    private String url;
    private DataInputStream in;
    private int byteRate;
    private long dataLength = -1; // bytes of media data, -1 when unknown
    private long read; // bytes of media data read so far
    private boolean paused;
    private Thread thread;
    private int decodeMode;
    private boolean live; // a udp:// stream, which its sender paces

    @Implementation
    protected static void media_init() {
    }

    @Implementation
    protected void media_setup(Object weak_this, String cfg) {
        weakThis = weak_this;
        ReflectionHelpers.setField(player, "mNativeContext", 1);
    }

    @Implementation
    protected synchronized int media_prepare(String url) {
        this.url = url;
        return open(0) ? post(PREPARED, 0) : -1;
    }

    @Implementation
    protected synchronized int media_start(int sec) {
        if (url == null) {
            return -1;
        }
        stopThread();
        if ((in == null || sec > 0) && !open(sec)) {
            return -1;
        }
        post(STARTED, 0);
        thread = new Thread(this::play, "sk_media_player");
        thread.start();
        return 0;
    }

    @Implementation
    protected synchronized int media_pause() {
        if (thread == null) {
            return -1;
        }
        paused = true;
        return 0;
    }

    @Implementation
    protected synchronized int media_resume() {
        if (thread == null) {
            return -1;
        }
        paused = false;
        notifyAll();
        return 0;
    }

    @Implementation
    protected synchronized int media_seekTo(int sec) {
        if (url == null || !open(sec)) {
            return -1;
        }
        post(SEEK_COMPLETE, 0);
        return post(POSITION, position());
    }

    @Implementation
    protected synchronized void media_stop() {
        stopThread();
        close();
        read = 0;
    }

    @Implementation
    protected synchronized void media_release() {
        media_stop();
        ReflectionHelpers.setField(player, "mNativeContext", 0);
    }

    @Implementation
    protected synchronized int media_isPlaying() {
        return thread != null && !paused ? 1 : 0;
    }

    @Implementation
    protected synchronized int media_getCurrentPosition() {
        return position();
    }

    @Implementation
    protected synchronized int media_getCachedPosition() {
        return position();
    }

    @Implementation
    protected synchronized int media_getDuration() {
        return dataLength < 0 ? 0 : (int) (dataLength * 1000 / byteRate);
    }

    @Implementation
    protected int media_getDecodeMode() {
        return decodeMode;
    }

    @Implementation
    protected int media_setDecodeMode(int mode) {
        decodeMode = mode;
        return 0;
    }

    private void play() {
        byte[] buf = new byte[Math.max(1, byteRate / 5)];
        try {
            while (true) {
                int n;
                synchronized (this) {
                    while (paused && thread == Thread.currentThread()) {
                        wait();
                    }
                    if (thread != Thread.currentThread()) {
                        return;
                    }
                    int want = (int) (dataLength < 0 ? buf.length : Math.min(buf.length, dataLength - read));
                    // a live stream is read as it comes, a datagram at a time
                    n = want <= 0 ? 0 : live ? Math.max(0, in.read(buf, 0, want)) : in.readNBytes(buf, 0, want);
                    if (n == 0) {
                        thread = null;
                        close();
                        post(COMPLETE, 0);
                        return;
                    }
                    read += n;
                    if (!live || read / buf.length > (read - n) / buf.length) { // live: once a chunk
                        post(POSITION, position());
                    }
                }
                // a live read waits for its datagram holding the lock: a short pause lets the app's calls in
                Thread.sleep(live ? 1 : n * 1000L / byteRate);
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (IOException e) {
            synchronized (this) {
                thread = null;
                close();
                post(ERROR, 1);
            }
        }
    }

    /** Opens the URL, reads a WAV header if there is one and skips to sec; posts the error event when it can't. */
    private boolean open(int sec) {
        close();
        try {
            live = url.startsWith("udp://");
            if (live) { // joined where it is: no header and no seeking
                in = new DataInputStream(new BufferedInputStream(new DatagramStream(url)));
                byteRate = DEFAULT_BYTE_RATE;
                dataLength = -1;
                read = 0;
                return true;
            }
            URLConnection c = (url.contains("://") ? new URL(url) : new File(url).toURI().toURL()).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            in = new DataInputStream(new BufferedInputStream(c.getInputStream()));
            byteRate = DEFAULT_BYTE_RATE;
            dataLength = c.getContentLengthLong();
            in.mark(12);
            byte[] h = new byte[12];
            if (in.readNBytes(h, 0, 12) == 12 && new String(h, 0, 4).equals("RIFF") && new String(h, 8, 4).equals("WAVE")) {
                while (true) { // chunks up to "data"; "fmt " holds the byte rate at offset 8
                    in.readFully(h, 0, 8);
                    long size = le32(h, 4);
                    if (new String(h, 0, 4).equals("data")) {
                        dataLength = size;
                        break;
                    }
                    byte[] body = new byte[(int) (size + (size & 1))];
                    in.readFully(body);
                    if (new String(h, 0, 4).equals("fmt ")) {
                        byteRate = (int) le32(body, 8);
                    }
                }
            } else {
                in.reset();
            }
            if (byteRate <= 0) {
                throw new IOException("bad byte rate in " + url);
            }
            read = (long) sec * byteRate;
            if (dataLength >= 0) {
                read = Math.min(read, dataLength);
            }
            in.skipNBytes(read);
            return true;
        } catch (IOException | RuntimeException e) {
            close();
            post(ERROR, 1);
            return false;
        }
    }

    /**
     * The datagrams that reach a "udp://@host:port" URL's port, read as one stream: the socket
     * listens on that port on 127.0.0.1 whatever the host, and the stream ends when no datagram
     * has come for UDP_END_MILLIS.
     */
    private static final class DatagramStream extends InputStream {
        private final DatagramSocket socket;
        private final DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
        private int next, end;

        DatagramStream(String url) throws IOException {
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    Integer.parseInt(url.substring(url.lastIndexOf(':') + 1))));
            socket.setSoTimeout(UDP_END_MILLIS);
        }

        @Override
        public int read() throws IOException {
            byte[] b = new byte[1];
            return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (next == end) {
                packet.setLength(65536);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    return -1;
                }
                next = 0;
                end = packet.getLength();
            }
            int n = Math.min(len, end - next);
            System.arraycopy(packet.getData(), next, b, off, n);
            next += n;
            return n;
        }

        @Override
        public void close() {
            socket.close();
        }
    }

    private static long le32(byte[] b, int off) {
        return (b[off] & 0xffL) | (b[off + 1] & 0xffL) << 8 | (b[off + 2] & 0xffL) << 16 | (b[off + 3] & 0xffL) << 24;
    }

    private int position() {
        return byteRate == 0 ? 0 : (int) (read * 1000 / byteRate);
    }

    private void stopThread() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        paused = false;
        notifyAll();
    }

    private void close() {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        in = null;
    }

    private int post(int what, int arg1) {
        ReflectionHelpers.callStaticMethod(SkyMediaPlayer.class, "postEventFromNative",
                ClassParameter.from(Object.class, weakThis), ClassParameter.from(int.class, what),
                ClassParameter.from(int.class, arg1), ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, null));
        return 0;
    }
}
