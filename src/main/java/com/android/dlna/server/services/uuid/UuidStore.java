package com.android.dlna.server.services.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * 功能描述: <br>
 * uuid配置类
 */
public final class UuidStore {

    /**
     * uuidProvider
     */
    private static UuidProvider provider = null;

    /**
     * @return String，始终为 null
     */
    public static String getUuid() {
        if (provider != null) {
        }
        return null;
    }

    /**
     * @return ArrayList，始终为 null
     */
    public static ArrayList getDeviceList() {
        if (provider != null) {
        }
        return null;
    }

    /**
     * 功能描述: <br>
     * getDeviceCount
     * @return int，始终为 0
     */
    public static int getDeviceCount() {
        if (provider != null) {
        }
        return 0;
    }

    /**
     * 功能描述: <br>
     * getProviderUuid
     * @return String
     */
    public static String getProviderUuid() {
        // This is the only getter here that asks the provider. It returns null until setProvider
        // is called.
        return provider != null ? provider.getUuid() : null;
    }

    /**
     * 功能描述: <br>
     * 从本地配置读取 UUID，没有时返回空串
     * @return String
     */
    public static String loadLocalUuid(Context context, String tag) {
        // The tag is appended to the key, so each tag keeps its own UUID in "dlna_pref". For
        // example, tag "dmc" gives key "LOCOAL_UUID_NAMEdmc".
        final String LOCOAL_UUID_NAME = "LOCOAL_UUID_NAME" + tag;
        SharedPreferences sp = context.getSharedPreferences("dlna_pref",
                Context.MODE_PRIVATE);
        // A key that was never saved reads back as an empty string, not null.
        String sid = sp.getString(LOCOAL_UUID_NAME, "");
        return sid;
    }

    /**
     * 功能描述: <br>
     * 设置provider instance
     * @param uuidProvider
     */
    public static void setProvider(final UuidProvider uuidProvider) {
        // The provider is static and shared across the process, so the last call wins.
        UuidStore.provider = uuidProvider;
    }

    /**
     * 功能描述: <br>
     * saveLocalUuid
     * @param localUuid
     */
    public static void saveLocalUuid(String localUuid, Context context,
            String tag) {
        // This must build the same key as loadLocalUuid, or a saved UUID will never be read back.
        final String LOCOAL_UUID_NAME = "LOCOAL_UUID_NAME" + tag;
        SharedPreferences sp = context.getSharedPreferences("dlna_pref",
                Context.MODE_PRIVATE);
        // commit writes synchronously. Its success flag is ignored.
        sp.edit().putString(LOCOAL_UUID_NAME, localUuid).commit();
    }

    /**
     * getRendererList
     * @return ArrayList，始终为 null
     */
    public static ArrayList getRendererList() {
        if (provider != null) {
        }
        return null;
    }

    /**
     * getServerList
     * @return ArrayList，始终为 null
     */
    public static ArrayList getServerList() {
        if (provider != null) {
        }
        return null;
    }

    /**
     * @return String，始终为 null
     */
    public static String getServerName() {
        if (provider != null) {
        }
        return null;
    }

    /**
     * 功能描述: <br>
     * getDeviceName
     * @return String，始终为 null
     */
    public static String getDeviceName() {
        if (provider != null) {
        }
        return null;
    }

    /**
     * Whether this box records (PVR), as the system property ro.stb.pvr.type says.
     */
    public static boolean checkPvr() {
        return android.os.SystemProperties.getBoolean("ro.stb.pvr.type", false);
    }

}
