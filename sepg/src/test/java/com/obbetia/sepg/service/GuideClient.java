package com.obbetia.sepg.service;

import static com.obbetia.sepg.service.ServiceHost.call;
import static com.obbetia.sepg.service.ServiceHost.result;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.obbetia.sepg.api.model.EpgChannel;
import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.response.ChannelCategoryListResponse;
import com.obbetia.sepg.service.config.SepgConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A client app of the TV-guide service for the guide jobs' tests: it starts the service on the stand-in and hands it its channels. */
final class GuideClient {
    static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    /** The service last started. */
    static TVGuideService service;

    /**
     * Starts the service, points it at the stand-in (configure) and waits for the device info post
     * and its config (the posted flag is set just before the config is applied).
     */
    static IBinder start(ServiceHost host) throws Exception {
        service = ServiceHost.startService();
        IBinder binder = ServiceHost.bind(service);
        ServiceHost.configure(binder, host.guideHost(), service.getFilesDir() + "/");
        ServiceHost.idleUntil(() -> SepgConfig.deviceInfoPosted && SepgConfig.needAuth, 20);
        assertTrue("device info posted and config applied", SepgConfig.deviceInfoPosted && SepgConfig.needAuth);
        return binder;
    }

    /** Code 11: the client's channel list, local ids from 1, as a set-top box knows its channels. */
    static ChannelCategoryListResponse postChannels(IBinder binder, String... names) throws Exception {
        final List<EpgChannel> list = channels(names);
        return result(call(binder, 11, p -> p.writeTypedList(list)), ChannelCategoryListResponse.CREATOR);
    }

    static List<EpgChannel> channels(String... names) {
        List<EpgChannel> list = new ArrayList<EpgChannel>();
        for (int i = 0; i < names.length; i++) {
            EpgChannel c = new EpgChannel();
            c.localId = i + 1;
            c.channelName = names[i];
            c.key = "key" + (i + 1);
            c.serviceId = String.valueOf(200 + i);
            list.add(c);
        }
        return list;
    }

    static String now() {
        return TIME.format(new Date());
    }

    /** The time of day hh:mm:ss on the day that is days after today. */
    static String day(int days, String time) {
        return TIME.format(new Date(System.currentTimeMillis() + days * 86400000L)).substring(0, 11) + time;
    }

    /** How many requests the stand-in has had on the path. */
    static int count(ServiceHost host, String path) {
        synchronized (host.server) {
            return (int) host.server.log.stream().filter(r -> r.path.equals(path)).count();
        }
    }

    /** "title startAt" of each event. */
    static List<String> events(List<ProgEventInfo> events) {
        List<String> out = new ArrayList<String>();
        for (ProgEventInfo e : events) {
            out.add(e.title + " " + e.startAt);
        }
        return out;
    }
}
