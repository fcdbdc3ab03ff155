/*
 * Plays a short WAV served from a loopback HttpServer through SkyMediaPlayer and checks the order
 * of the callbacks its listeners write to events. setUp builds the file, starts the server and
 * attaches a listener for each event, and tearDown releases the player and stops the server.
 * Callbacks reach the test through the main looper, so the tests wait with await.
 */
package com.sky.skymediaplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SkyMediaPlayerTest {
    private HttpServer server;
    private final List<String> events = new ArrayList<>();
    private SkyMediaPlayer mp;

    @Before
    public void setUp() throws Exception {
        // 0.6 s of 8 kHz 8-bit mono: 8000 bytes a second
        ByteBuffer wav = ByteBuffer.allocate(44 + 4800).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size 36 + 4800 is the whole 4844-byte file minus its 8-byte RIFF header. After
        // it come PCM format 1, one channel, 8000 Hz, a byte rate of 8000, a block align of 1, 8
        // bits and a data length of 4800.
        wav.put("RIFF".getBytes()).putInt(36 + 4800).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(4800);
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tone.wav", x -> {
            x.sendResponseHeaders(200, wav.capacity());
            x.getResponseBody().write(wav.array());
            x.close();
        });
        server.start();
        mp = new SkyMediaPlayer(RuntimeEnvironment.getApplication());
        mp.setOnPreparedListener(p -> events.add("prepared"));
        mp.setOnStartedListener(p -> events.add("started"));
        mp.setOnCompletionListener(p -> events.add("complete"));
        mp.setOnErrorListener((p, what, extra) -> events.add("error " + what));
    }

    @After
    public void tearDown() {
        mp.release();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Waits at most 500 rounds of about 10 ms each, roughly 5 s, and returns without failing so
     * that the assertion that follows reports what went wrong.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void playsStreamFromLoopbackToCompletion() throws Exception {
        // Replaces the prepared listener from setUp so that playback starts from the callback
        // itself.
        mp.setOnPreparedListener(p -> {
            events.add("prepared");
            p.start();
        });
        mp.setDataSource(url("/tone.wav"));
        mp.prepareAsync();
        await(() -> events.contains("complete"));
        assertEquals(Arrays.asList("prepared", "started", "complete"), events);
        // 4800 bytes at 8000 bytes per second is 0.6 s, so the duration is 600 ms.
        assertEquals(600, mp.getDuration());
    }

    @Test
    public void startAfterPauseAndStopPlaysAgain() throws Exception {
        mp.setDataSource(url("/tone.wav"));
        mp.prepare();
        await(() -> events.contains("prepared"));
        mp.start();
        await(() -> events.contains("started"));
        mp.pause();
        // Starting again after pause and stop is expected to play to the end, which gives a second
        // started event.
        mp.stop();
        mp.start();
        await(() -> events.contains("complete"));
        assertEquals(Arrays.asList("prepared", "started", "started", "complete"), events);
    }

    @Test
    public void urlThatCannotBeOpenedReportsError() throws Exception {
        // The server has no context for this path, so it answers 404, and the only event expected
        // is the start error.
        mp.setDataSource(url("/missing.wav"));
        mp.prepare();
        await(() -> !events.isEmpty());
        assertEquals(Arrays.asList("error " + SkyMediaPlayer.SK_MEDIA_ERRORCODE_START_PLAYER_FAILED), events);
    }
}
