/*
 * Describes one discovered network device by name, unique id, type string and IP address, and can
 * be passed across Android process boundaries as a Parcel. Setting the IP address also looks up a
 * model name through DeviceModelResolver. Equality and hashing use the same four fields that the
 * parcel carries, so objects that compare equal also hash alike.
 */
package com.android.dlna.server;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Arrays;
import com.android.dlna.server.util.DeviceModelResolver;

public class MediaDeviceInfo implements Parcelable {

    /**
     * Android's Parcelable contract looks up this static CREATOR field by name when it rebuilds
     * instances of this type from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new MediaDeviceInfoCreator();

    private String friendlyName = "";

    private String udn = "";

    private String deviceType = "";

    private String ipAddress = "";

    private String model = "";

    private String iconUrl = "";

    public MediaDeviceInfo() {
    }

    /**
     * Reads the four strings in the same order that writeToParcel writes them, so reordering
     * either side would swap fields. model and iconUrl keep their empty defaults.
     */
    public MediaDeviceInfo(Parcel in) {
        friendlyName = in.readString();
        udn = in.readString();
        deviceType = in.readString();
        ipAddress = in.readString();
    }

    public final String getFriendlyName() {
        return friendlyName;
    }

    public final void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public final String getUdn() {
        return udn;
    }

    public final void setUdn(String udn) {
        this.udn = udn;
    }

    public final String getDeviceType() {
        return deviceType;
    }

    public final void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public final String getIpAddress() {
        return ipAddress;
    }

    public final void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        // The model is derived only here, from the address. A null result leaves the previous
        // model in place, so a fresh object keeps the empty string.
        String model = DeviceModelResolver.resolve(ipAddress);
        if (model != null) {
            this.model = model;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getModel() {
        return model;
    }

    @Override
    public boolean equals(Object o) {
        MediaDeviceInfo info = (MediaDeviceInfo) o;
        return info != null &&
                info.friendlyName.equals(this.friendlyName) &&
                info.udn.equals(this.udn) &&
                info.deviceType.equals(this.deviceType) &&
                info.ipAddress.equals(this.ipAddress);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {friendlyName, udn, deviceType, ipAddress});
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    /**
     * Substring test, so any type string that contains MediaServer matches, such as a full UPnP
     * type URN that ends in a version number.
     */
    public final boolean isMediaServer() {
        return deviceType.contains("MediaServer");
    }

    public final boolean isMediaRenderer() {
        return deviceType.contains("MediaRenderer");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(friendlyName);
        dest.writeString(udn);
        dest.writeString(deviceType);
        dest.writeString(ipAddress);
    }

}
