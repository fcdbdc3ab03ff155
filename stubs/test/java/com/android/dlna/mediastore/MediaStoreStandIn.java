/*
 * Stand-in for the system's MediaStore provider (authority "media"), which Robolectric does not
 * have: the audio, image and video tables, album art and thumbnails of external storage, kept in
 * an in-memory SQLite database that a test fills through ordinary inserts. Rows point at real
 * files.
 */
package com.android.dlna.mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, mime_type TEXT)");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " datetaken INTEGER, mime_type TEXT)");
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " duration INTEGER, datetaken INTEGER, mime_type TEXT)");
        db.execSQL("CREATE TABLE albumart (_id INTEGER PRIMARY KEY, _data TEXT)");
        db.execSQL("CREATE TABLE images_thumbnails (_id INTEGER PRIMARY KEY, image_id INTEGER, _data TEXT)");
        db.execSQL("CREATE TABLE video_thumbnails (_id INTEGER PRIMARY KEY, video_id INTEGER, _data TEXT)");
        return true;
    }

    /** external/{audio,images,video}/media, external/audio/albumart, external/{images,video}/thumbnails. */
    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() >= 3 && s.get(0).equals("external")) {
            String kind = s.get(1);
            String sub = s.get(2);
            if (sub.equals("media") && (kind.equals("audio") || kind.equals("images") || kind.equals("video"))) {
                return kind;
            }
            if (sub.equals("albumart") && kind.equals("audio")) {
                return "albumart";
            }
            if (sub.equals("thumbnails") && (kind.equals("images") || kind.equals("video"))) {
                return kind + "_thumbnails";
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    private static String rowId(Uri uri) {
        List<String> s = uri.getPathSegments();
        return s.size() == 4 ? s.get(3) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        if (rowId(uri) != null) {
            builder.appendWhere("_id=" + Long.parseLong(rowId(uri)));
        }
        return builder.query(db, projection, selection == null || selection.isEmpty() ? null : selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Unlike Android's MediaStore, which limits an update of an item URI to that row, this
        // stub ignores the id in the URI, so only the selection picks rows and a null selection
        // picks all of them.
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The URI's id is ignored here too, so a null selection empties the whole table.
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // MediaStore returns a MIME type for these URIs, but this stub returns null.
        return null;
    }
}
