package com.android.a.a.timeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.a.a.timeout.device.DeviceId;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeOutHandlerTest {

    @Test
    public void firesAfterTheTimeOutAndNotOnceCancelled() {
        List<Integer> fired = new ArrayList<>();
        TimeOutHandler timer = new TimeOutHandler(fired::add);
        timer.start(0, 1000);
        timer.start(10, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(fired.isEmpty());
        timer.cancel(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(0), fired);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(0), fired);
    }

    @Test
    public void deviceIdAcceptsAWellFormedIdAndRefusesAShortOne() {
        assertTrue(DeviceId.isValidUuid("444c4e41-5653-5872-2fb0-0001a2b3c4d5"));
        assertEquals("444c4e41-5653-5872-2fb0-0001a2b3c4d5",
                new DeviceId("444c4e41-5653-5872-2fb0-0001a2b3c4d5").toUuid());
        assertFalse(DeviceId.isValidUuid("1-2-3-4-5"));
        assertFalse(DeviceId.isValidUuid("444c4e41-5653-5872"));
    }
}
