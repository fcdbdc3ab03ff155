/*
 * Carries the arguments of a content-provider query (uri, projection, selection, selection
 * arguments, sort order and group-by) plus a media type, and can be written to and rebuilt from a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order: mediaType, the
 * uri string, selection, sortOrder and groupBy, then each array as a count followed by its
 * strings. The public constructor sets only uri and selection and leaves the other fields null.
 */
package com.android.skydigital.fasteradapter;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class ProviderQueryParam implements Parcelable {

    private final String TAG = "ProviderQueryParam";
    private String sortOrder;   //排序条件
    private String selection;   //查询条件
    private String[] projection;//查询属性集合
    private String[] selectionArgs;//查询条件参数
    private String groupBy;     //分组
    private Uri uri;
    private String mediaType;
    /**
     * Shortcuts to the external-storage audio, image and video tables of MediaStore.
     */
    public static final Uri AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    public ProviderQueryParam(Uri uri, String selection) {
        this.uri = uri;
        this.projection = null;
        this.selectionArgs = null;
        this.sortOrder = null;
        this.selection = selection;
    }

    public ProviderQueryParam(Parcel input) {

        mediaType = input.readString();
        // writeToParcel calls uri.toString(), so a null uri fails when writing, and a successful
        // round trip always reads back a parsed Uri here.
        uri = Uri.parse(input.readString());
        selection = input.readString();
        sortOrder = input.readString();
        groupBy = input.readString();
        int count = input.readInt();
        // A count of 0 reads back as null, so an empty array and a null array both come back as
        // null after a round trip; for example, new String[0] is written as 0 and then read as
        // null.
        if (count != 0) {
            projection = readStringArray(input, count);
        } else {
            projection = null;
        }

        count = input.readInt();
        if (count != 0) {
            selectionArgs = readStringArray(input, count);
        } else {
            selectionArgs = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mediaType);
        dest.writeString(uri.toString());
        dest.writeString(selection);
        dest.writeString(sortOrder);
        dest.writeString(groupBy);

        if (projection == null) {
            dest.writeInt(0);
        } else {
            writeStringArray(dest, projection);
        }

        if (selectionArgs == null) {
            dest.writeInt(0);
        } else {
            writeStringArray(dest, selectionArgs);
        }
    }

    private static void writeStringArray(Parcel out, String[] array) {
        out.writeInt(array.length);
        for (int i = 0; i < array.length; i++) {
            out.writeString(array[i]);
        }
    }

    /**
     * Parcelable requires this static CREATOR field; it delegates to the Parcel constructor above.
     */
    public static final Parcelable.Creator CREATOR = new ProviderQueryParamCreator();

    private static String[] readStringArray(Parcel in, int count) {
        String[] array;

        array = new String[count];
        for (int i = 0; i < array.length; i++) {
            array[i] = in.readString();
        }

        return array;
    }

    public final Uri getUri() {
        return uri;
    }

    public final String[] getProjection() {
        return projection;
    }

    public final String getSelection() {
        return selection;
    }

    public final String[] getSelectionArgs() {
        return selectionArgs;
    }

    public final String getSortOrder() {
        return sortOrder;
    }

    public final String getGroupBy() {
        return groupBy;
    }
}
