/*
 * Stores the paired renderer's name, type number, id and IP, a previous Wi-Fi MAC and a sync id
 * and state as strings in one private SharedPreferences file. Every write goes through
 * putPreference and is committed before it returns. Every read falls back to a default instead of
 * null, so callers see "" for a missing id, IP or MAC, -1 for a missing type number and "False"
 * for a missing sync state.
 */
package com.telvirex.multiscreen.publics.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class DlnaPrefs {
	
	private final static String PREFS = "multiscreen_preferences";
	
    private static final String PAIRED_DMR_UUID = "DLNA_PAIRED_DMR_UUID";
    
    private static final String WIFI_CHANGE_OLD_WIFI_MAC = "WIFI_CHANGE_OLD_WIFI_MAC";
    
    private static final String PAIRED_DMR_IP = "DLNA_PAIRED_DMR_IP";
    
    private static final String PAIRED_DMR_NUMBER = "DLNA_PAIRED_DMR_NUMBER";
    
    private static final String PAIRED_DMR_NAME = "DLNA_PAIRED_DMR_NAME";
    
    private static final String DLNA_SYNC_UUID = "DLNA_SYNC_UUID";
    
    private static final String DLNA_SYNC_STATE = "DLNA_SYNC_STATE";
    
    public static void saveOldWifiMac(Context ctx, String wifiMacAddress) {
    	putPreference(ctx, WIFI_CHANGE_OLD_WIFI_MAC, wifiMacAddress);
	}
    
    public static String getOldWifiMac(Context ctx) {
    	return getPreference(ctx, WIFI_CHANGE_OLD_WIFI_MAC, "");
	}
    
    /**
     * The type is saved as its decimal text so getPairedDmrNumber can parse it back; e.g. 3 is
     * stored as "3" and read as 3.
     */
    public static void savePairedDmr(Context ctx, String dmrName, int dmrType, String dmrUuid, String ip) {
        putPreference(ctx, PAIRED_DMR_NAME, dmrName);
        setPairedDmrNumber(ctx, dmrType + "");
        putPreference(ctx, PAIRED_DMR_UUID, dmrUuid);
        putPreference(ctx, PAIRED_DMR_IP, ip);
    }
    
    /**
     * Missing or empty text gives -1; any other stored text goes to Integer.parseInt, so
     * non-numeric text throws NumberFormatException.
     */
    public static int getPairedDmrNumber(Context ctx) {
    	int pairedDmrNumber = -1;
    	String number = getPreference(ctx, PAIRED_DMR_NUMBER, "");
    	if (!number.equals("")) {
    		pairedDmrNumber = Integer.parseInt(number);
    	}
        
        return pairedDmrNumber;
    }
    
    public static String getPairedDmrUuid(Context ctx) {
        return getPreference(ctx, PAIRED_DMR_UUID, "");
    }
    
    public static String getPairedDmrIp(Context ctx) {
        return getPreference(ctx, PAIRED_DMR_IP, "");
    }
    
    private static void setPairedDmrNumber(Context ctx, String dmrType) {
        getPairedDmrNumber(ctx);
        putPreference(ctx, PAIRED_DMR_NUMBER, dmrType);
    }
    
    public static void saveSyncState(Context ctx, String uuid, String state) {
        putPreference(ctx, DLNA_SYNC_UUID, uuid);
        putPreference(ctx, DLNA_SYNC_STATE, state);
    }
    
    public static String getSyncState(Context ctx) {
        return getPreference(ctx, DLNA_SYNC_STATE, "False");
    }
    
    /**
     * Blanks the type number, id and name and then removes those three keys, so later reads return
     * their defaults; the stored IP is left in place.
     */
    public static void clearPairedDmr(Context ctx) {
    	setPairedDmrNumber(ctx, "");
        
        putPreference(ctx, PAIRED_DMR_UUID, "");
        putPreference(ctx, PAIRED_DMR_NAME, "");
        removePreference(ctx, PAIRED_DMR_NAME);
        removePreference(ctx, PAIRED_DMR_NUMBER);
        removePreference(ctx, PAIRED_DMR_UUID);
    }
    
    private static void putPreference(Context ctx, String key, String value) {
    	// Mode 0 is Context.MODE_PRIVATE; commit() finishes the write before returning, so a read
    	// right after sees the new value.
    	SharedPreferences settings = ctx.getSharedPreferences(PREFS, 0);
        settings.edit().putString(key, value).commit();
    }
    
    private static String getPreference(Context ctx, String key, String defaultValue) {
    	SharedPreferences settings = ctx.getSharedPreferences(PREFS, 0);
        return settings.getString(key, defaultValue);
    }
    
    private static void removePreference(Context ctx, String key) {
    	SharedPreferences settings = ctx.getSharedPreferences(PREFS, 0);
        settings.edit().remove(key).commit();
    }
}
