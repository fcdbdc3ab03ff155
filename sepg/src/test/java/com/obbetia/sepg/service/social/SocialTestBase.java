package com.obbetia.sepg.service.social;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.response.social.UserInfoResponse;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.TVGuideService;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.support.FrequentRequestController;
import com.obbetia.sepg.stub.GuideData;
import com.obbetia.sepg.stub.GuideRoutes;
import com.obbetia.sepg.stub.GuideServer;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the guide server stand-in on 127.0.0.1, points the service at it, creates TVGuideService
 * and waits until its device info is posted; tests then call the service's binder as a client app
 * does, with the interface token and the arguments in the order of each transaction code.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SocialTestBase {
    protected GuideServer server;
    protected IBinder binder;
    private EpgManager guide;

    @Before
    public void startServerAndService() throws Exception {
        server = new GuideServer(GuideData.fromFiles("stubs/guide.data", "stubs/social.data"));
        GuideRoutes.register(server);
        server.start();
        for (String key : new String[] {"sepg_host", "sepg_host_social", "sepg_host_pic"}) {
            System.setProperty(key, "127.0.0.1");
        }
        System.setProperty("sepg_port", String.valueOf(server.port()));
        SepgConfig.deviceInfoPosted = false;
        TVGuideService service = Robolectric.buildService(TVGuideService.class).create().get();
        binder = service.onBind(new Intent());
        java.lang.reflect.Field field = TVGuideService.class.getDeclaredField("guide");
        field.setAccessible(true);
        guide = (EpgManager) field.get(service);
        // the box's certificate, which the stand-in knows, before the service posts its device info
        SepgConfig.verifyName = server.data.table("cert").get(0).get("name");
        SepgConfig.verifyPassword = server.data.table("cert").get(0).get("password");
        for (int i = 0; i < 400 && !SepgConfig.deviceInfoPosted; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Calls a transaction code and returns the reply after its exception header. */
    protected Parcel call(int code, Consumer<Parcel> args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.obbetia.sepg.api.TVGuideServiceInterface");
        if (args != null) {
            args.accept(data);
        }
        binder.transact(code, data, reply, 0);
        reply.readException();
        return reply;
    }

    /** Calls a transaction code whose reply is a nullable parcelable. */
    @SuppressWarnings("unchecked")
    protected <T> T call(int code, Parcelable.Creator creator, Consumer<Parcel> args) throws Exception {
        Parcel reply = call(code, args);
        return reply.readInt() != 0 ? (T) creator.createFromParcel(reply) : null;
    }

    /** Writes a parcelable argument with its non-null flag. */
    protected static void put(Parcel p, Parcelable value) {
        p.writeInt(1);
        value.writeToParcel(p, 0);
    }

    /** Registers the user, or logs in with the password (code 49); the service then acts as this user. */
    protected UserInfoResponse login(String name, String password) throws Exception {
        later();
        return call(49, UserInfoResponse.CREATOR, p -> {
            p.writeString(name);
            p.writeString(password);
        });
    }

    /**
     * Lets the service repeat a request at once: it answers the same URL within 3 s of real time
     * from its cache, so a fresh controller stands for the 3 s gone by.
     */
    protected void later() {
        guide.loggingStore = new FrequentRequestController();
    }

    /** Makes two registered users buddies: the first uploads a phone book that names the second (code 123). */
    protected void befriend(String name, String password, String buddyName) throws Exception {
        login(name, password);
        call(123, com.obbetia.sepg.api.response.BaseResponse.CREATOR, p -> p.writeString(buddyName + "\n"));
    }
}
