package com.obbetia.sepg.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.social.UserInfoResponse;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.support.FrequentRequestController;
import com.obbetia.sepg.stub.GuideServer;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The social tests' start: the service on the server's stand-in (ServiceHost), configured by a
 * client and with its device info posted; calls go through the binder as a client app makes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SocialTestBase {
    private ServiceHost host;
    private TVGuideService service;
    protected GuideServer server;
    protected IBinder binder;

    @Before
    public void startService() throws Exception {
        host = new ServiceHost();
        server = host.server;
        service = ServiceHost.startService();
        binder = ServiceHost.bind(service);
        ServiceHost.configure(binder, host.guideHost(), service.getFilesDir() + "/");
        ServiceHost.idleUntil(() -> SepgConfig.deviceInfoPosted && SepgConfig.needAuth, 100);
    }

    @After
    public void stopServer() {
        host.close();
    }

    protected Parcel call(int code, Consumer<Parcel> args) throws Exception {
        return ServiceHost.call(binder, code, args);
    }

    /** Calls a transaction code whose reply is a nullable parcelable. */
    protected <T> T call(int code, Parcelable.Creator creator, Consumer<Parcel> args) throws Exception {
        return ServiceHost.result(call(code, args), creator);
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
        service.guide.loggingStore = new FrequentRequestController();
    }

    /** Makes two registered users buddies: the first uploads a phone book that names the second (code 123). */
    protected void befriend(String name, String password, String buddyName) throws Exception {
        login(name, password);
        call(123, BaseResponse.CREATOR, p -> p.writeString(buddyName + "\n"));
    }
}
