/*
 * Holds the process-wide configuration in mutable static fields and fills them from several
 * sources in a fixed order. load sets the server hosts and port from system properties, then from
 * the first of three sepg.conf files that names a host. When an asset name is set, it then reads
 * credential files from three directories and from that asset. Last, it restores cached values
 * from the "config" SharedPreferences. The save methods update fields from server or user data and
 * persist the whole set through savePreferences, and the URL and clamped getters read this shared
 * state, so load or initWithActivity must run before they give configured results.
 */
package com.obbetia.sepg.service.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.cache.table.ConfigTable;
import com.obbetia.sepg.service.cache.table.GroupInfoTable;
import com.obbetia.sepg.service.net.SignUtil;
import com.obbetia.sepg.service.util.FileUtils;
import com.obbetia.sepg.service.util.NetworkUtils;
import com.obbetia.sepg.service.util.StringUtils;
import com.obbetia.sepg.service.util.ValueUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SEPG系统配置
 *
 */
public final class SepgConfig {

    public static boolean devMode = false; // 开发模式：强制开启日志，不读取系统配置
    public static boolean cacheEnabled = true;
    public static boolean picCacheEnabled = true;

    /**
     * Config file name looked up in each of the three directories below; load builds the second
     * and third paths with a literal copy of this name.
     */
    private static String configFileName = "sepg.conf";
    /**
     * Credential file name, looked for in all three directories, but only when verifyAssetName is
     * set.
     */
    private static String verifyFileName = "scert";
    private static String sdcardDir = "/mnt/sdcard/";
    private static String obbetiaDataDir = "/data/obbetia/data/";
    private static String appDataDir = "/data/data/";
    /**
     * Set by load to whichever config file supplied a host; stays empty when none did or in dev
     * mode.
     */
    public static String configPath = ""; // 配置文件路径
    public static String spareStringE = "";

    /**
     * Empty means unset; the URL getters then fall back to defaultHost.
     */
    private static String serverHost = ""; // 服务器地址
    private static String serverHostSocial = "";// 服务器地址
    private static String serverHostPic = "";// 服务器地址
    /**
     * Zero or negative means unset, and the URL getters then use defaultPort; a system property,
     * then a config file line, can set it.
     */
    private static int systemPort = 0; // 端口号
    /**
     * When above zero, getPicCacheSize uses this in place of the server-sent picCacheSize.
     */
    private static int systemPicCacheSize = 0; // 图片缓存上限
    public static String defaultHost = ""; // 服务器地址
    public static String defaultSocialHost = ""; // 服务器地址
    public static String defaultPicHost = ""; // 服务器地址
    public static int defaultPort = 80; // 端口号
    public static String verifyAssetName = ""; // 校验文件 assets 名字
    public static boolean verifyLoaded = false;
    public static String tvGuideHost = ""; // 增值业务 http api 服务器地址
    public static int tvGuidePort = 80; // 增值业务 http api 端口号
    public static String appVersion = ""; // 客户端版本

    public static String spareStringP = "";

    public static String verifyName = ""; // 验证文件 name
    public static String verifyPassword = ""; // 验证文件 password
    /**
     * Seeded from the server in saveConfigTable and pre-incremented by each getToken2 call, so
     * consecutive tokens use consecutive values.
     */
    public static long verifyRandom = 0; // 服务器随机数
    public static int spareIntT = 0;

    public static boolean deviceInfoPosted = false; //设备信息是否上传成功
    public static boolean illegalCertification = false; //非法证书

    public static boolean spareFlagW = false;

    public static boolean needAuth = false; // 接口是否需要验证 api token
    public static String databaseName = "sepg.sqlite"; // 数据库文件名

    private static String channelGroupIdKey = "channel_group_id";
    public static String channelGroupId = "";

    private static String channelGroupVersionKey = "channel_group_version";
    public static String channelGroupVersion = "";

    private static String channelGroupMd5Key = "channel_group_md5";
    public static String channelGroupMd5 = "";

    private static String progReportTimeKey = "prog_report_time"; // 节目留存上报时间（秒）
    private static String progReportIntervalKey = "prog_report_interval"; // 节目留存最小间隔时间（秒
    private static String bookRemindTimeKey = "book_remind_time"; // 提前多少秒预约提醒
    private static String recommendRemindTimeKey = "recommend_remind_time"; // 提前多少秒推荐提醒
    private static String cacheTimeKey = "cache_time"; // 缓存过期时间（秒）
    private static String cacheTime2Key = "cache_time2"; // 定时更新缓存时间
    private static String picCacheSizeKey = "pic_cache_size"; // 图片缓存上限

    public static String pictureCachePrefix = "picture_cache_";
    public static String resourceCachePrefix = "resource_cache_";

    public static String filesDir = ""; // App Files 目录
    public static String deviceId = ""; // 设备ID

    public static int spareIntY; // 连续请求失败次数
    public static int authFailureCount;
    public static int requestCount;
    public static int retryCount;
    public static int statFailureCount;
    public static boolean channelListPosted = false; // 频道列表是否上传成功
    public static String defaultUpgradeUrl = "";
    public static int spareIntO;

    public static int progReportTime = 0; // 节目留存上报时间（秒）
    public static int progReportInterval = 0; // 节目留存最小间隔时间（秒）
    public static int bookRemindTime = 0; // 提前多少秒预约提醒
    public static int recommendRemindTime = 0; // 提前多少秒推荐提醒

    /**
     * Raw server or stored value; getCacheTime clamps it when read.
     */
    private static int cacheTime = 0; // 缓存过期时间（秒）
    private static int cacheTime2 = 0; // 定时更新缓存时间
    /**
     * Raw value; getPicCacheSize may replace it with the system size and clamps it when read.
     */
    private static int picCacheSize = 0; // 图片缓存上限

    private static String syncDeviceInfoKey = "sync_device_info";
    public static boolean syncDeviceInfo = false;

    private static String categoryListKey = "category_list";
    public static boolean categoryList = false;

    private static String recommendCategoryListKey = "recommend_category_list";
    public static boolean recommendCategoryList = false;

    private static String channelListKey = "channel_list";
    public static boolean channelList = false;

    private static String socialUserIdKey = "social_user_id";
    public static String socialUserId = "";

    private static String socialPassportKey = "social_passport";
    public static String socialPassport = "";

    private static String socialUserQrcodeKey = "social_user_qrcode";
    public static String socialUserQrcode = "";

    /**
     * 本地token
     *
     * @return
     */
    public static String getDefaultToken() {
        // Unlike getToken2, this uses the fixed salt "0" and ignores needAuth and verifyRandom, so
        // its input changes only when verifyPassword does.
        return SignUtil.signWithSalt(verifyPassword, "0");
    }

    /**
     * 配置初始化
     *
     * @param activity
     */
    public static void initWithActivity(Activity activity) {
        // Only restores preferences and the device id; hosts, app version and credential files are
        // not read on this path, unlike load.
        Context context = activity;
        loadPreferences(context);
    }

    /**
     * 加载配置
     *
     * @param context
     */
    public static void load(Context context) {
        ModelRouter.configureHosts();

        loadAppVersion(context);

        // Dev mode forces logging on and skips system properties and all three config files, so
        // the hosts stay empty and the URL getters use the defaults; credential files are still
        // read below.
        if (SepgConfig.devMode) {
            // 开发模式
            SepgLog.enabled = true;
        } else {
            // system property configuration
            serverHost = System.getProperty("sepg_host", "").trim();
            // Social and picture hosts have no system-property fallback; they stay empty unless a
            // config file is parsed, and the parser copies serverHost into them.
            serverHostSocial = System.getProperty("sepg_host_social", "").trim();
            serverHostPic = System.getProperty("sepg_host_pic", "").trim();
            if (serverHost.equals("")) {
                // sepg_ip is consulted only when sepg_host is empty.
                serverHost = System.getProperty("sepg_ip", "").trim();
            }
            systemPort = ValueUtils.strInt(System.getProperty("sepg_port", "80").trim());
            systemPicCacheSize = ValueUtils.strInt(System.getProperty("sepg_pic_cache_size", "0").trim());

            // read /mnt/sdcard/sepg.conf config
            String sdcardConfPath = sdcardDir + configFileName;
            // Becomes true only once a file yields a non-empty host; a file holding just a port or
            // log line still applies those values but lets the next file be tried.
            boolean configed = false;
            try {
                if (FileUtils.fileExists(sdcardConfPath)) {
                    SepgLog.logInfoIfEnabled("config file " + sdcardConfPath + " exists, read server host & port config.");
                    String sdcardConf = FileUtils.readFile(sdcardConfPath);
                    configed = parseSystemConfig(sdcardConf);
                    if (configed) {
                        configPath = sdcardConfPath;
                    }
                } else {
                    SepgLog.logInfoIfEnabled("config file " + sdcardConfPath + " not exists");
                }
            } catch (Exception e) {
                // Read or parse failures are swallowed so the next directory is still tried; stack
                // traces print only with logging on.
                if (SepgLog.enabled) {
                    e.printStackTrace();
                }
            }

            // Second location, tried only when the first gave no host; it is handled the same way.
            if (!configed) {
                // read /data/obbetia/data/sepg.conf config
                String obbetiaDataConfPath = obbetiaDataDir + "sepg.conf";
                try {
                    if (FileUtils.fileExists(obbetiaDataConfPath)) {
                        SepgLog.logInfoIfEnabled("config file " + obbetiaDataConfPath + " exists, read server host & port config.");
                        String sdcardConf = FileUtils.readFile(obbetiaDataConfPath);
                        configed = parseSystemConfig(sdcardConf);
                        if (configed) {
                            configPath = obbetiaDataConfPath;
                        }
                    } else {
                        SepgLog.logInfoIfEnabled("config file " + obbetiaDataConfPath + " not exists");
                    }
                } catch (Exception e) {
                    if (SepgLog.enabled) {
                        e.printStackTrace();
                    }
                }
            }

            // Last location; if it also gives no host, serverHost keeps the system-property value
            // or stays empty.
            if (!configed) {
                // read /data/data/sepg.conf config
                String appDataConfPath = appDataDir + "sepg.conf";
                try {
                    if (FileUtils.fileExists(appDataConfPath)) {
                        SepgLog.logInfoIfEnabled("config file " + appDataConfPath + " exists, read server host & port config.");
                        String appDirConf = FileUtils.readFile(appDataConfPath);
                        configed = parseSystemConfig(appDirConf);
                        if (configed) {
                            configPath = appDataConfPath;
                        }
                    } else {
                        SepgLog.logInfoIfEnabled("config file " + appDataConfPath + " not exists");
                    }
                } catch (Exception e) {
                    if (SepgLog.enabled) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Directories are read in turn, then the asset, and each parse overwrites only the name or
        // password it contains, so the asset wins whenever it has both lines; an exception in one
        // directory skips the remaining directory reads.
        if (!verifyAssetName.equals("")) {
            try {
                // read verify file
                String scertPath = sdcardDir + verifyFileName;
                if (FileUtils.fileExists(scertPath)) {
                    SepgLog.logInfoIfEnabled("verify file " + scertPath + " exists, read.");
                    String verifyContect = FileUtils.readFile(scertPath);
                    parseVerifyFile(verifyContect);
                } else {
                    SepgLog.logVerboseIfEnabled("verify file " + scertPath + " not exists");
                }
                String devscertPath = obbetiaDataDir + verifyFileName;
                if (FileUtils.fileExists(devscertPath)) {
                    SepgLog.logInfoIfEnabled("verify file " + devscertPath + " exists, read.");
                    String verifyContect = FileUtils.readFile(devscertPath);
                    parseVerifyFile(verifyContect);
                } else {
                    SepgLog.logVerboseIfEnabled("verify file " + devscertPath + " not exists");
                }
                String appscertPath = appDataDir + verifyFileName;
                if (FileUtils.fileExists(appscertPath)) {
                    SepgLog.logInfoIfEnabled("verify file " + appscertPath + " exists, read.");
                    String verifyContect = FileUtils.readFile(appscertPath);
                    parseVerifyFile(verifyContect);
                } else {
                    SepgLog.logVerboseIfEnabled("verify file " + appscertPath + " not exists");
                }
            } catch (Exception e) {
                if (SepgLog.enabled) {
                    e.printStackTrace();
                }
            }

            try {
                // read verify file from assets
                InputStream inputStream = context.getAssets().open(verifyAssetName);
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                String verifyContect = new String(buffer, "UTF-8");
                parseVerifyFile(verifyContect);
                SepgLog.logVerboseIfEnabled("read asset verify file " + verifyAssetName);
            } catch (Exception e) {
                SepgLog.logErrorIfEnabled("read asset verify file " + verifyAssetName + " error : " + e.toString());
                // A missing asset is logged as an error, but its stack trace is suppressed; other
                // failures print it when logging is on.
                if (!(e instanceof FileNotFoundException)) {
                    if (SepgLog.enabled) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // read preferences
        loadPreferences(context);
    }

    /**
     * 保存频道分组信息
     *
     * @param context
     * @param groupInfo
     */
    public static void saveChannelGroup(Context context, GroupInfoTable groupInfo) {
        // Blank incoming values leave the current field untouched, so a partial GroupInfoTable
        // never clears a stored id, version or md5; an empty version, for example, keeps the old
        // one.
        String groupId = StringUtils.trimNullSafe(groupInfo.getGroupId());
        String groupVersion = StringUtils.trimNullSafe(groupInfo.getGroupVersion());
        String groupMd5 = StringUtils.trimNullSafe(groupInfo.getGroupMd5());

        if (!groupId.trim().equals("")) {
            channelGroupId = groupId;
        }

        if (!groupVersion.trim().equals("")) {
            channelGroupVersion = groupVersion;
        }
        if (!groupMd5.trim().equals("")) {
            channelGroupMd5 = groupMd5;
        }

        SepgLog.logDebugIfEnabled("saveConfig channel_group_id " + groupId + " " + channelGroupId);
        SepgLog.logDebugIfEnabled("saveConfig channel_group_version " + channelGroupVersion);
        SepgLog.logDebugIfEnabled("saveConfig channel_group_md5 " + channelGroupMd5);

        // Persists even when nothing changed, and writes every preference, not just the group
        // keys.
        savePreferences(context);
    }

    /**
     * 保存 ConfigTable
     *
     * @param context
     * @param configTable
     */
    public static void saveConfigTable(Context context, ConfigTable configTable) {
        // Every value is copied as sent, zero included; clamping happens later in the getters, so
        // a stored cache time of 0 reads back as 12 from getCacheTime.
        cacheTime = configTable.getCacheTime();
        cacheTime2 = configTable.getCacheTime2();
        picCacheSize = configTable.getPicCacheSize();
        progReportTime = configTable.getProgReportTime();
        progReportInterval = configTable.getProgReportInterval();
        bookRemindTime = configTable.getBookRemindTime();
        recommendRemindTime = configTable.getBookRemindTime();

        // Neither verifyRandom nor needAuth is written by savePreferences, so both hold only until
        // the process ends; the next getToken2 signs with this value plus one.
        verifyRandom = configTable.getRandomCode();
        needAuth = configTable.isNeedAuth();

        SepgLog.logDebugIfEnabled("config cache_time " + cacheTime);
        SepgLog.logDebugIfEnabled("config cache_time2 " + cacheTime2);
        SepgLog.logDebugIfEnabled("config pic_cache_size " + picCacheSize);
        SepgLog.logDebugIfEnabled("config prog_report_time " + progReportTime);
        SepgLog.logDebugIfEnabled("config verify_random " + verifyRandom);
        SepgLog.logDebugIfEnabled("config verify_need_auth " + needAuth);

        savePreferences(context);
    }

    /**
     * 保存 social user
     *
     * @param context
     * @param userId
     * @param passport
     * @param qrcode
     */
    public static void saveSocialUser(Context context, String userId, String passport, String qrcode) {
        // Each non-blank argument replaces its field, and null or blank ones keep the old value;
        // preferences are written only if at least one field changed, so three blank arguments
        // write nothing.
        boolean save = false;
        if (userId != null && !userId.trim().equals("")) {
            socialUserId = userId;
            save = true;
        }

        if (passport != null && !passport.trim().equals("")) {
            socialPassport = passport;
            save = true;
        }

        if (qrcode != null && !qrcode.trim().equals("")) {
            socialUserQrcode = qrcode;
            save = true;
        }

        if (save) {
            savePreferences(context);
        }
    }

    /**
     * 返回设备信息是否上传成功
     */
    public static boolean isDeviceInfoPostOk(String ctx) {
        // An illegal certificate overrides a successful post: the result is true only when
        // deviceInfoPosted is set and illegalCertification is not. The ctx string only labels the
        // warning.
        if (illegalCertification) {
            SepgLog.logWarnIfEnabled(ctx + " isDeviceInfoPostOK() Illegal Certification return false");
        }
        boolean r = deviceInfoPosted && !illegalCertification;
        return r;
    }

    /**
     * 请求api是附加的token
     *
     * @return
     */
    public static String getToken2() {
        String md5 = "";
        // With auth off the token is empty. Otherwise verifyRandom is incremented before signing,
        // so a random of 41 gives the salt "42" and the field keeps 42 for the next call.
        if (!needAuth) {
            SepgLog.logVerboseIfEnabled("getToken() not need auth return empty");
            md5 = "";
        } else {
            SepgLog.logVerboseIfEnabled("getToken() r-c " + verifyRandom);
            md5 = SignUtil.signWithSalt(verifyPassword, Long.toString(++verifyRandom));
        }
        return md5;
    }

    /**
     * 读取客户端版本
     *
     * @param context
     * @return
     */
    public static String loadAppVersion(Context context) {
        // A versionName of 1.2 gives "v1.2"; on failure appVersion keeps its earlier value,
        // initially empty, and that value is returned.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = "v" + info.versionName;
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }

        return appVersion;
    }

    /**
     * 解析配置文件
     *
     * @param content
     * @return
     */
    private static boolean parseSystemConfig(String content) {
        // Raw content is logged before logging is forced off; after that, logging stays off unless
        // a sepg_log_on line turns it back on, so the summary lines at the end print only in that
        // case.
        SepgLog.logVerboseIfEnabled(content + "");

        // close log
        SepgLog.enabled = false;

        boolean success = false;
        // Removing carriage returns lets files with Windows line endings split cleanly on newline.
        String[] lines = content.replaceAll("\r", "").split("\n");
        Pattern pattern;
        Matcher matcher;

        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            // Lines under three characters cannot hold a key and a value and are skipped.
            if (line.length() < 3) {
                continue;
            }

            // Each key needs at least one '=', space or tab after it, so "sepg_host_social=x" does
            // not match here and reaches its own check, while "sepg_host = a.b" yields "a.b".
            pattern = Pattern.compile("^sepg_host[= \t]+");
            matcher = pattern.matcher(line);
            if (matcher.find()) {
                String host = line.replaceAll("^sepg_host[= \t]+", "").trim();
                if (!host.equals("")) {
                    serverHost = host;
                    // Only a non-empty host counts as success; a key with nothing after it is
                    // ignored and left for later lines or files.
                    success = true;
                }
                continue;
            }

            pattern = Pattern.compile("^sepg_host_social[= \t]+");
            matcher = pattern.matcher(line);
            if (matcher.find()) {
                String host = line.replaceAll("^sepg_host_social[= \t]+", "").trim();
                if (!host.equals("")) {
                    serverHostSocial = host;
                    success = true;
                }
                continue;
            }

            pattern = Pattern.compile("^sepg_host_pic[= \t]+");
            matcher = pattern.matcher(line);
            if (matcher.find()) {
                String host = line.replaceAll("^sepg_host_pic[= \t]+", "").trim();
                if (!host.equals("")) {
                    serverHostPic = host;
                    success = true;
                }
                continue;
            }

            // Same target field as sepg_host, so whichever of the two appears later in the file
            // wins.
            pattern = Pattern.compile("^sepg_ip[= \t]+");
            matcher = pattern.matcher(line);
            if (matcher.find()) {
                String host = line.replaceAll("^sepg_ip[= \t]+", "").trim();
                if (!host.equals("")) {
                    serverHost = host;
                    success = true;
                }
                continue;
            }

            // Port and cache size lines apply even when the file is later judged unsuccessful, and
            // they never set success.
            pattern = Pattern.compile("^sepg_port[= \t]+");
            matcher = pattern.matcher(line);
            if (matcher.find()) {
                systemPort = ValueUtils.strInt(line.replaceAll("^sepg_port[= \t]+", "").trim());
                continue;
            }

            pattern = Pattern.compile("^sepg_pic_cache_size[= \t]+");
            matcher = pattern.matcher(line);
            if (matcher.find()) {
                systemPicCacheSize = ValueUtils.strInt(line.replaceAll("^sepg_pic_cache_size[= \t]+", "").trim());
                continue;
            }

            pattern = Pattern.compile("^sepg_log_on[= \t]+");
            matcher = pattern.matcher(line);
            if (matcher.find()) {
                SepgLog.enabled = ValueUtils.strBool(line.replaceAll("^sepg_log_on[= \t]+", "").trim());
                continue;
            }
        }

        // Missing social or picture hosts inherit serverHost, which may itself come from a system
        // property or be empty.
        if (serverHostSocial.length() == 0) {
            serverHostSocial = serverHost;
        }

        if (serverHostPic.length() == 0) {
            serverHostPic = serverHost;
        }

        SepgLog.logInfoIfEnabled("system_conf_server_host: " + serverHost);
        SepgLog.logInfoIfEnabled("system_conf_server_host_social: " + serverHostSocial);
        SepgLog.logInfoIfEnabled("system_conf_server_host_pic: " + serverHostPic);
        SepgLog.logInfoIfEnabled("system_conf_server_port: " + systemPort);
        SepgLog.logInfoIfEnabled("system_conf_pic_cache_size: " + systemPicCacheSize);
        SepgLog.logInfoIfEnabled("system_conf_log_on: " + SepgLog.enabled);

        return success;
    }

    /**
     * 服务器地址
     *
     * @return
     */
    public static String getServerUrl() {
        String host = !serverHost.equals("") ? serverHost : defaultHost;
        int port = systemPort > 0 ? systemPort : defaultPort;
        String result = "http://" + host;
        if (port > 0 && port != 80) {
            result += ":" + port;
        }
        result += "/";
        return result;
    }

    /**
     * 服务器社区地址
     *
     * @return
     */
    public static String getSocialServerUrl() {
        // Same scheme as getServerUrl; only the host source differs.
        String host = !serverHostSocial.equals("") ? serverHostSocial : defaultSocialHost;
        int port = systemPort > 0 ? systemPort : defaultPort;
        String result = "http://" + host;
        if (port > 0 && port != 80) {
            result += ":" + port;
        }
        result += "/";
        return result;
    }

    /**
     * 图片服务器地址
     *
     * @return
     */
    public static String getPicServerUrl() {
        String host = !serverHostPic.equals("") ? serverHostPic : defaultPicHost;
        int port = systemPort > 0 ? systemPort : defaultPort;
        String result = "http://" + host;
        if (port > 0 && port != 80) {
            result += ":" + port;
        }
        result += "/";
        return result;
    }

    public static String getProgramInfoUrl() {
        // The path is appended after the trailing slash that getServerUrl always adds.
        return getServerUrl() + "dtv_guide/programme_info.action";
    }

    public static String getIconUrl() {
        return getPicServerUrl() + "tvguide/icon";
    }

    /**
     * 缓存时间
     *
     * @return
     */
    public static int getCacheTime() {
        // Clamps to 12..1200: 5 gives 12, 300 stays 300, 5000 gives 1200.
        return cacheTime >= 12 ? (cacheTime > 1200 ? 1200 : cacheTime) : 12;
    }

    /**
     * 缓存时间2
     *
     * @return
     */
    public static int getCacheTime2() {
        // Clamps to 60..6000 the same way; the stored default of 600 passes unchanged.
        return cacheTime2 >= 60 ? (cacheTime2 > 6000 ? 6000 : cacheTime2) : 60;
    }

    /**
     * 获取图片缓存大小
     *
     * @return
     */
    public static int getPicCacheSize() {
        // A positive system or config-file size replaces the server value in the field itself, so
        // the next savePreferences stores it; the result is then clamped to 5..500, so 1000 gives
        // 500 and 0 gives 5.
        picCacheSize = systemPicCacheSize > 0 ? systemPicCacheSize : picCacheSize;
        return picCacheSize >= 5 ? (picCacheSize > 500 ? 500 : picCacheSize) : 5;
    }

    /**
     * 重置社区配置
     *
     * @param context
     */
    public static void resetSocialUser(Context context) {
        // Clearing in memory matters because loadPreferences only fills social fields that are
        // empty; after this save, both memory and storage hold empty values.
        SepgConfig.socialUserId = "";
        SepgConfig.socialPassport = "";
        SepgConfig.socialUserQrcode = "";
        savePreferences(context);
    }

    /**
     * 解析凭证文件
     *
     * @param content
     * @return
     */
    private static boolean parseVerifyFile(String content) {
        boolean success = false;
        try {
            // Lines are parsed like the config file, but a key may be followed by an ASCII colon,
            // a full-width colon, a space or a tab, so "name: abc" yields "abc".
            String[] lines = content.replaceAll("\r", "").split("\n");
            Pattern pattern;
            Matcher matcher;

            for (int i = 0; i < lines.length; i++) {
                String line = lines[i].trim();
                if (line.length() < 3) {
                    continue;
                }

                pattern = Pattern.compile("^name[:\uff1a \t]+");
                matcher = pattern.matcher(line);
                if (matcher.find()) {
                    String name = line.replaceAll("^name[:\uff1a \t]+", "").trim();
                    // A blank value keeps the name from an earlier file or asset, so several
                    // sources can complement each other.
                    if (!name.equals("")) {
                        verifyName = name;
                    }
                    continue;
                }

                pattern = Pattern.compile("^password[:\uff1a \t]+");
                matcher = pattern.matcher(line);
                if (matcher.find()) {
                    String password = line.replaceAll("^password[:\uff1a \t]+", "").trim();
                    if (!password.equals("")) {
                        verifyPassword = password;
                    }
                    continue;
                }
            }

            // Masks the credentials with one x per character: name "abc" and password "12345" log
            // as "xxx:xxxxx".
            String logName = "";
            for (int i = 0; i < verifyName.length(); i++) {
                logName += "x";
            }

            String logPass = "";
            for (int i = 0; i < verifyPassword.length(); i++) {
                logPass += "x";
            }

            String logStr = logName + ":" + logPass;

            // A length over 2 means the two values hold at least two characters in total; with
            // both empty the string is just ":" and "empty" is logged.
            if (logStr.length() > 2) {
                SepgLog.logInfoIfEnabled("verify file read ok " + logStr);
            } else {
                SepgLog.logInfoIfEnabled("verify file read empty ");
            }


            SepgLog.logDebugIfEnabled("analyzeVerify() verify_name:" + verifyName);
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * 保存配置信息
     *
     * @param context
     */
    public static void savePreferences(Context context) {
        // Uses the same "config" file and keys that loadPreferences reads; every listed field is
        // written on each call, and commit writes synchronously on the caller's thread.
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(progReportTimeKey, progReportTime);
        editor.putInt(progReportIntervalKey, progReportInterval);
        editor.putInt(bookRemindTimeKey, bookRemindTime);
        editor.putInt(recommendRemindTimeKey, recommendRemindTime);

        editor.putInt(cacheTimeKey, cacheTime);
        editor.putInt(cacheTime2Key, cacheTime2);
        editor.putInt(picCacheSizeKey, picCacheSize);

        editor.putBoolean(syncDeviceInfoKey, syncDeviceInfo);
        editor.putBoolean(categoryListKey, categoryList);
        editor.putBoolean(recommendCategoryListKey, recommendCategoryList);
        editor.putBoolean(channelListKey, channelList);

        editor.putString(channelGroupIdKey, channelGroupId);
        editor.putString(channelGroupVersionKey, channelGroupVersion);
        editor.putString(channelGroupMd5Key, channelGroupMd5);

        editor.putString(socialUserIdKey, socialUserId);
        editor.putString(socialPassportKey, socialPassport);
        editor.putString(socialUserQrcodeKey, socialUserQrcode);

        editor.commit();
    }

    /**
     * 获取 tvguideurl
     *
     * @return
     */
    public static String getTvGuideUrl() {
        String url = "http://" + tvGuideHost;
        if (tvGuidePort > 0 && tvGuidePort != 80) {
            url += ":" + tvGuidePort;
        }
        url += "/";
        return url;
    }

    /**
     * 加载SharedPreferences
     *
     * @param context
     */
    private static void loadPreferences(Context context) {

        // device_id

        String androidId = android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        SepgLog.logDebugIfEnabled("androidId: " + androidId);

        // The device id input is the Android ID, a space, then a MAC address; it is recomputed on
        // every load and never stored in preferences.
        String rawDeviceId = androidId + " ";

        // The MAC lookup falls back from the Wi-Fi service to the wlan0 interface and then to
        // eth0, moving on whenever the value is null or shorter than 5 characters.
        WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        String macInterface = "default";
        WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        String wifiMac = wifiInfo != null ? wifiInfo.getMacAddress() : null;

        if (wifiMac == null || wifiMac.length() < 5) {
            // 回退到网卡接口读取 mac 地址
            macInterface = "wlan0";
            wifiMac = NetworkUtils.getMacAddress("wlan0");
        }

        if (wifiMac == null || wifiMac.length() < 5) {
            // 回退到网卡接口读取 mac 地址
            macInterface = "eth0";
            wifiMac = NetworkUtils.getMacAddress("eth0");
        }

        SepgLog.logDebugIfEnabled("macAddress: " + macInterface + " " + wifiMac);

        rawDeviceId += wifiMac;

        String hashDevieId = NetworkUtils.hashDeviceId(rawDeviceId);
        SepgLog.logDebugIfEnabled("deviceId devId hashId " + rawDeviceId + " => " + hashDevieId);
        deviceId = hashDevieId;

        // file_dir

        if (!SepgConfig.devMode) {
            // In dev mode filesDir keeps whatever value was set beforehand, which is empty by
            // default.
            filesDir = context.getFilesDir() + "/";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        // Defaults apply only when a key was never saved: 30 and 180 seconds for reporting, 120
        // for both reminders, 60 and 600 for the cache times, and 25 for the picture cache size.
        progReportTime = sharedPreferences.getInt(progReportTimeKey, 30);
        progReportInterval = sharedPreferences.getInt(progReportIntervalKey, 180);
        bookRemindTime = sharedPreferences.getInt(bookRemindTimeKey, 120);
        recommendRemindTime = sharedPreferences.getInt(recommendRemindTimeKey, 120);

        cacheTime = sharedPreferences.getInt(cacheTimeKey, 60);
        cacheTime2 = sharedPreferences.getInt(cacheTime2Key, 60 * 10);
        picCacheSize = sharedPreferences.getInt(picCacheSizeKey, 25);

        syncDeviceInfo = sharedPreferences.getBoolean(syncDeviceInfoKey, false);
        categoryList = sharedPreferences.getBoolean(categoryListKey, false);
        recommendCategoryList = sharedPreferences.getBoolean(recommendCategoryListKey, false);
        channelList = sharedPreferences.getBoolean(channelListKey, false);

        // Group fields are always replaced from storage, which discards any in-memory values not
        // yet saved.
        channelGroupId = sharedPreferences.getString(channelGroupIdKey, "");
        channelGroupVersion = sharedPreferences.getString(channelGroupVersionKey, "");
        channelGroupMd5 = sharedPreferences.getString(channelGroupMd5Key, "");

        // Social fields are loaded only when empty in memory, so values set before this call, for
        // example by saveSocialUser, are kept over the stored ones.
        if (socialUserId == null || socialUserId.equals("")) {
            socialUserId = sharedPreferences.getString(socialUserIdKey, "");
        }

        if (socialPassport == null || socialPassport.equals("")) {
            socialPassport = sharedPreferences.getString(socialPassportKey, "");
        }

        if (socialUserQrcode == null || socialUserQrcode.equals("")) {
            socialUserQrcode = sharedPreferences.getString(socialUserQrcodeKey, "");
        }

        SepgLog.logDebugIfEnabled("config social_user_id: " + socialUserId);
        // passport 属于凭证，日志中只标记是否存在
        SepgLog.logDebugIfEnabled("config social_passport: "
                + (socialPassport == null || socialPassport.equals("") ? "" : "******"));
        SepgLog.logDebugIfEnabled("config social_user_qrcode: " + socialUserQrcode);
    }
}
