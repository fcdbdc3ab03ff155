package com.obbetia.sepg.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.ServiceConfig;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.stub.GuideData;
import com.obbetia.sepg.stub.GuideRoutes;
import com.obbetia.sepg.stub.GuideServer;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tests' host of the TV-guide service: the guide server's stand-in on 127.0.0.1, the hosts
 * pointed at it by the service's own settings (system properties), the device's certificate
 * provisioned, the service created as Android creates it, and binder calls made as a client app
 * makes them.
 */
final class ServiceHost {
    static final String DESCRIPTOR = "com.obbetia.sepg.api.TVGuideServiceInterface";
    final GuideServer server;

    /**
     * The social and picture hosts are set by system property; the guide host is the client's
     * (configure), and until a client sets it, it names a closed loopback port.
     */
    ServiceHost() throws Exception {
        server = new GuideServer(GuideData.fromFiles("stubs/guide.data"));
        GuideRoutes.register(server);
        server.start();
        System.clearProperty("sepg_host");
        System.clearProperty("sepg_port");
        System.setProperty("sepg_host_social", guideHost());
        System.setProperty("sepg_host_pic", guideHost());
        // state a new process would start with
        SepgConfig.defaultHost = "127.0.0.1:1";
        SepgConfig.deviceInfoPosted = false;
        SepgConfig.spareIntY = 0;
        SepgConfig.needAuth = false;
        SepgConfig.channelGroupId = "";
        EpgManager.lastPostTime = 0;
        EpgManager.postFailCount = 0;
        StartApp.provision(server.data);
    }

    String guideHost() {
        return "127.0.0.1:" + server.port();
    }

    /** Code 2, configure: the client's host, asset name and files dir. */
    static void configure(IBinder binder, String host, String filesDir) throws Exception {
        final ServiceConfig config = new ServiceConfig();
        config.host = host;
        config.verifyAssetName = "scert_sdt_testing";
        config.filesDir = filesDir;
        call(binder, 2, p -> { p.writeInt(1); config.writeToParcel(p, 0); });
    }

    void close() {
        server.stop();
        System.clearProperty("sepg_host_social");
        System.clearProperty("sepg_host_pic");
    }

    static TVGuideService startService() {
        return Robolectric.buildService(TVGuideService.class).create().get();
    }

    static IBinder bind(TVGuideService service) {
        return service.onBind(new Intent());
    }

    /** Runs the main looper a second at a time until the condition holds (at most the given seconds). */
    static void idleUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        // the service's requests run on real threads: a tenth of a second of the looper's time per
        // real tenth, so a loaded machine gets as long as the looper's time allows
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** One transaction; returns the reply positioned after the exception header. */
    static Parcel call(IBinder binder, int code, Consumer<Parcel> args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        if (args != null) {
            args.accept(data);
        }
        binder.transact(code, data, reply, 0);
        reply.readException();
        return reply;
    }

    static Parcel call(IBinder binder, int code) throws Exception {
        return call(binder, code, null);
    }

    /** A nullable parcelable result: a flag int, then the object. */
    @SuppressWarnings("unchecked")
    static <T> T result(Parcel reply, Parcelable.Creator creator) {
        return reply.readInt() != 0 ? (T) creator.createFromParcel(reply) : null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> map(Parcel reply) {
        return reply.readHashMap(ServiceHost.class.getClassLoader());
    }
}
