package com.android.dlna.server.services.dms.mediasource;

public  enum  MediaColumn {

    /**
     * Slots of the column index array built for a media cursor.
     */
    _ID,
    /**
     * queryItems reads columns[FILEPATH.ordinal()], so reordering these constants changes which
     * slot each name reads.
     */
    FILEPATH,
    TITLE,
    ARTIST,
    MEDIA_NAME,
    ALBUM,
    ALBUM_ID,
    DURATION,
    ADDED_TIME,
    MAX_NUM
}
