/*
 * Starts the service as Android would and lets it post device info to the local guide server. It
 * then points the service at a loopback socket that reads each request line and hangs up, so
 * category requests fail and the periodic check must retry them. Pointing it back at the server
 * lets the categories load and land in the category_guide SQLite table. A second service instance
 * then answers code 25 from that table with no new category_list request. The refused list is
 * shared with the background accept thread, so it is a synchronized list and is counted under its
 * lock.
 */
package com.obbetia.sepg.service;

import static com.obbetia.sepg.service.ServiceHost.call;
import static com.obbetia.sepg.service.ServiceHost.idleUntil;
import static com.obbetia.sepg.service.ServiceHost.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.obbetia.sepg.api.model.CategoryInfo;
import com.obbetia.sepg.api.response.CategoryListResponse;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.db.table.CategoryGuideTable;
import com.obbetia.sepg.stub.GuideServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The service's start, against the guide server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest {

    @Test
    public void startPostsDeviceInfoLoadsCategoriesKeepsThemAndRetriesAfterFailures() throws Exception {
        ServiceHost host = new ServiceHost();
        final GuideServer server = host.server;
        // Port 0 picks any free port, with a backlog of 50, bound to loopback only.
        ServerSocket dead = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final List<String> refused = Collections.synchronizedList(new ArrayList<String>());
        refuse(dead, refused);
        try {
            TVGuideService first = ServiceHost.startService();
            String files = first.getFilesDir() + "/";
            IBinder binder = ServiceHost.bind(first);
            ServiceHost.configure(binder, host.guideHost(), files);
            // Waits up to 10 seconds for both static flags, which the ServiceHost constructor
            // reset to false.
            idleUntil(() -> SepgConfig.deviceInfoPosted && SepgConfig.needAuth, 10);
            assertTrue(server.last("dtv_guide/device_info_post").body.contains("<device_info>"));
            // the server's config (report interval 300 s, remind 5 s) is in force
            assertEquals(300, call(binder, 9).readInt());
            assertEquals(5, call(binder, 10).readInt());

            // the server drops out before the categories load: these requests fail
            ServiceHost.configure(binder, "127.0.0.1:" + dead.getLocalPort(), files);
            // Six seconds of looper time lets the scheduled requests go out to the dead port;
            // waitFor then polls real time, because the refusing thread records lines on its own.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            waitFor(() -> count(refused, "recommend_category_list") > 0);
            call(binder, 22, p -> { p.writeInt(1); p.writeInt(30); });
            // The count is taken after the first failures, so only a retry can raise it.
            final int before = count(refused, "recommend_category_list");
            // the 3-minute check finds the failures and runs the network retry (the same request is
            // held back for 3 s of real time)
            Thread.sleep(3100);
            // The real 3.1-second sleep covers the retry's 3-second hold-back; then 181 looper
            // seconds carry the clock past the 3-minute check.
            ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
            waitFor(() -> count(refused, "recommend_category_list") > before);
            assertTrue(String.valueOf(refused), count(refused, "recommend_category_list") > before);

            // back: the categories load and are stored in SQLite
            ServiceHost.configure(binder, host.guideHost(), files);
            idleUntil(() -> server.last("dtv_guide/recommend_category_list") != null, 15);
            assertEquals(names("News", "Drama", "Sport"), categoryNames(binder));
            // Querying the table directly shows that the three categories were stored, not only
            // cached in memory.
            assertEquals(3, new CategoryGuideTable(first).queryList("SELECT * FROM category_guide").size());
            // Remembers how many category_list requests the server has seen, so the restart can be
            // shown to add none.
            int lists = count(paths(server), "dtv_guide/category_list");

            // the next start reads them back from SQLite and asks the server for none
            final TVGuideService next = ServiceHost.startService();
            IBinder nextBinder = ServiceHost.bind(next);
            // The new instance's cached CategoryListResponse appears once it has read the table;
            // the extra 7 looper seconds give any request it might send time to reach the server
            // before the count is compared.
            idleUntil(() -> next.guide.getCachedResponse("CategoryListResponse") != null, 10);
            ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
            assertEquals(names("News", "Drama", "Sport"), categoryNames(nextBinder));
            assertEquals(lists, count(paths(server), "dtv_guide/category_list"));
        } finally {
            // Closing the dead socket makes the refusing thread's accept throw, which ends its
            // loop.
            dead.close();
            host.close();
        }
    }

    private static List<String> paths(GuideServer server) {
        List<String> l = new ArrayList<String>();
        // Copies the log while holding the server's monitor, so the snapshot isn't taken in the
        // middle of a change made under that lock.
        synchronized (server) {
            for (GuideServer.Request r : server.log) {
                l.add(r.path);
            }
        }
        return l;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls in real time only, up to 5 seconds (50 × 100 ms), without running the looper; on
        // timeout it returns quietly and leaves the assertion to the caller.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    private static List<String> categoryNames(IBinder binder) throws Exception {
        CategoryListResponse cats = result(call(binder, 25), CategoryListResponse.CREATOR);
        List<String> names = new ArrayList<String>();
        for (CategoryInfo c : cats.categories) {
            names.add(c.categoryName);
        }
        return names;
    }

    private static List<String> names(String... n) {
        List<String> l = new ArrayList<String>();
        Collections.addAll(l, n);
        return l;
    }

    /**
     * Counts entries that contain the fragment. Null entries are skipped, which readLine gives
     * when a client closes before sending a line.
     */
    private static int count(List<String> lines, String part) {
        int n = 0;
        synchronized (lines) {
            for (String l : lines) {
                n += l != null && l.contains(part) ? 1 : 0;
            }
        }
        return n;
    }

    /** A loopback port that reads each request line and drops the connection unanswered. */
    private static void refuse(final ServerSocket socket, final List<String> lines) {
        // Try-with-resources closes each connection right after its first line is read, so the
        // client sees it drop with no reply. An exception on a closed socket is swallowed, and the
        // loop ends at the next isClosed check.
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket s = socket.accept()) {
                    lines.add(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
                } catch (Exception e) {
                    // closed
                }
            }
        });
        // As a daemon, the thread can't keep the test JVM running if the socket is never closed.
        t.setDaemon(true);
        t.start();
    }
}
