package com.ixsato.provider.implementEpg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The epg and livetv tables of the homeshare provider: DvbMediaProvider hands every
 * content://homeshare/epg and /livetv call here. Times, channel ids and day offsets are numbers,
 * so the text values that the selections compare them with are taken as numbers.
 */
public final class EpgTables extends SQLiteOpenHelper {
	private static EpgTables instance;

	private EpgTables(Context context) {
		super(context, "homeshare_epg.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE epg (_id INTEGER PRIMARY KEY AUTOINCREMENT, _programTitle TEXT,"
				+ " _channelID INTEGER, _channelName TEXT, _dateOffset INTEGER, _description TEXT,"
				+ " _scheduledStartTime INTEGER, _scheduledEndTime INTEGER, _bookStatus TEXT, _recordStatus TEXT)");
		db.execSQL("CREATE TABLE livetv (_id INTEGER PRIMARY KEY AUTOINCREMENT, _index INTEGER,"
				+ " _channelId INTEGER, _title TEXT, dms_uuid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static synchronized SQLiteDatabase db(Context context) {
		if (instance == null) {
			instance = new EpgTables(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance.getWritableDatabase();
	}

	/** The table a homeshare uri names, or null when it is not one of these two. */
	public static String tableFor(Uri uri) {
		if (!"homeshare".equals(uri.getAuthority())) {
			return null;
		}
		String path = uri.getPath();
		if ("/epg".equals(path)) {
			return "epg";
		}
		if ("/livetv".equals(path)) {
			return "livetv";
		}
		return null;
	}

	public static Cursor query(Context context, Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor c = db(context).query(tableFor(uri), projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(context.getContentResolver(), uri);
		return c;
	}

	public static int bulkInsert(Context context, Uri uri, ContentValues[] values) {
		SQLiteDatabase db = db(context);
		int n = 0;
		db.beginTransaction();
		try {
			for (ContentValues v : values) {
				if (db.insert(tableFor(uri), null, v) != -1) {
					n++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		context.getContentResolver().notifyChange(uri, null);
		return n;
	}

	public static int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int n = db(context).update(tableFor(uri), values, selection, selectionArgs);
		context.getContentResolver().notifyChange(uri, null);
		return n;
	}

	public static int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
		int n = db(context).delete(tableFor(uri), selection, selectionArgs);
		context.getContentResolver().notifyChange(uri, null);
		return n;
	}
}
