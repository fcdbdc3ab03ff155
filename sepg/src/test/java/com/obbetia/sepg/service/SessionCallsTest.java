/*
 * Walks a client session through the binder. It checks configure (2) and that its host survives
 * SepgConfig.load, the programme-info page address (41) and the files dir (118). It covers
 * registration and heartbeat (1, 4), picture download and caching (116, 117), server status (6),
 * and the server's config values (7 to 10). It ends with the device-id token (42) and the webview
 * headers (43). Expected tokens are recomputed here with MD5 over the certificate's secret and a
 * counter.
 */
package com.obbetia.sepg.service;

import static com.obbetia.sepg.service.ServiceHost.call;
import static com.obbetia.sepg.service.ServiceHost.idleUntil;
import static com.obbetia.sepg.service.ServiceHost.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.obbetia.sepg.api.response.HeartBeatResponse;
import com.obbetia.sepg.api.response.ServerStatusResponse;
import com.obbetia.sepg.service.config.SepgConfig;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A client app's session calls through the binder. */
@RunWith(RobolectricTestRunner.class)
public class SessionCallsTest {

    @Test
    public void sessionCallsConfigureRegisterAndReportTheService() throws Exception {
        ServiceHost host = new ServiceHost();
        try {
            TVGuideService service = ServiceHost.startService();
            IBinder binder = ServiceHost.bind(service);
            String files = service.getFilesDir() + "/";
            // The base URL the service is expected to build from the configured host, ending in a
            // slash; the asserted addresses below begin with it.
            String guide = "http://" + host.guideHost() + "/";

            // configure: the client's host takes effect, and stays through a config reload
            ServiceHost.configure(binder, host.guideHost(), files);
            idleUntil(() -> SepgConfig.deviceInfoPosted && SepgConfig.needAuth, 10);
            assertTrue(host.server.last("dtv_guide/device_info_post") != null);
            // Reloading the config must not replace the host that configure set, as the addresses
            // built after it show.
            SepgConfig.load(service);
            assertEquals(guide + "dtv_guide/programme_info.action?inst_id=5",
                    call(binder, 41, p -> { p.writeInt(12); p.writeInt(5); }).readString());
            assertEquals(guide + "dtv_guide/programme_info.action?prog_id=12",
                    call(binder, 41, p -> { p.writeInt(12); p.writeInt(0); }).readString());
            assertEquals(files, call(binder, 118).readString());

            // setServer and the heartbeat register the app; the picture counters start from zero
            String app = "com.client@api-v1.2.1.12085";
            call(binder, 1, p -> p.writeString(app));
            HeartBeatResponse beat = result(call(binder, 4, p -> p.writeString(app)), HeartBeatResponse.CREATOR);
            assertEquals(200, beat.status);
            final String icon = call(binder, 117).readString() + "?icon_id=11";
            assertEquals(guide + "tvguide/icon?icon_id=11", icon);
            String picture = call(binder, 116, p -> { p.writeString(icon); p.writeString(""); }).readString();
            // The picture is stored in the files dir under the picture-cache prefix; the second
            // identical call must return the same path.
            assertTrue(picture, picture.startsWith(files + SepgConfig.pictureCachePrefix));
            assertEquals(picture, call(binder, 116, p -> { p.writeString(icon); p.writeString(""); }).readString());
            ServerStatusResponse status = result(call(binder, 6), ServerStatusResponse.CREATOR);
            assertEquals(200, status.status);
            // The server id reported is the same base URL the service uses for its requests.
            assertEquals(guide, status.serverId);
            assertTrue(status.enabled);
            assertEquals("sdt_tester", status.serverName);
            assertEquals(1, status.port);   // downloaded
            assertEquals(1, status.count);  // from the cache
            call(binder, 3, p -> p.writeString(app));
            call(binder, 5);

            // the server's config values; no channel group yet
            assertEquals(60, call(binder, 8).readInt());
            assertEquals(300, call(binder, 9).readInt());
            assertEquals(5, call(binder, 10).readInt());
            // Code 7 gives -1 while no channel group is set; ServiceHost cleared channelGroupId.
            assertEquals(-1, call(binder, 7).readInt());

            // device id: the counted token of the certificate
            long counter = SepgConfig.verifyRandom;
            String id = call(binder, 42).readString();
            assertEquals(md5("sdt_secret" + (counter + 1)), id);
            assertNotEquals(id, call(binder, 42).readString());

            // webview headers only for the programme-info pages
            Map<String, String> headers = ServiceHost.map(call(binder, 43,
                    p -> p.writeString(guide + "dtv_guide/programme_info.action?inst_id=5")));
            assertEquals(SepgConfig.deviceId, headers.get("X-Bqs-DevID"));
            assertEquals("sdt_tester", headers.get("X-Bqs-AuthName"));
            // The header token hashes the secret with 0 rather than the counter, so it doesn't
            // change with code 42.
            assertEquals(md5("sdt_secret0"), headers.get("X-Bqs-Token"));
            // A URL outside the programme-info pages gets an empty header map.
            assertTrue(ServiceHost.map(call(binder, 43, p -> p.writeString("http://127.0.0.1:1/page"))).isEmpty());
        } finally {
            host.close();
        }
    }

    private static String md5(String s) throws Exception {
        // Formats the digest as 32 lowercase hex digits; %032x restores the leading zeros that
        // BigInteger drops, so a digest starting with byte 0x0a prints as "0a…".
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }
}
