/*
 * Stores the media servers found on the network, their shared media items, artist and album lookup
 * rows, and programme-guide and live-channel rows in one SQLite database. upsertMedia is the main
 * write path. It fills in bucket_id, or artist_id and album_id through the artistIds and albumIds
 * caches, which getOrInsertKeyRow fills. It then updates or inserts the files row that matches its
 * where clause. bulkInsertFiles runs many upserts in one transaction, and upsertDms keeps the dms
 * table current. The per-type views show only items whose server is marked Connected, and callers
 * publish changes with notifyMediaChanged or notifyDmsChanged after writing.
 */
package com.ixsato.provider.implementdvb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.android.dlna.server.GlobalFlags;

import java.util.HashMap;

public class DvbProviderDBHelper extends SQLiteOpenHelper {

	private final Context context;
	private final String databaseName;
	/**
	 * Maps an artist string ("" for a null artist) to its artists row id, so repeated upsertMedia
	 * calls skip the query; getOrInsertKeyRow adds entries, but not for the "<unknown>" case, so
	 * null or empty artists hit the database every time.
	 */
	HashMap artistIds;
	/**
	 * Maps album name plus an int hash (of the artist, or of the file's folder) to the albums row
	 * id; it is filled the same way as artistIds.
	 */
	HashMap albumIds;
	private final String logTag = "DvbProviderDBHelper";

	public DvbProviderDBHelper(Context context, String databaseName) {
		// Schema version 2; onUpgrade and onDowngrade rebuild the dms table in the layout with
		// check_state.
		super(context, databaseName, null, 2);
		this.context = context;
		this.databaseName = databaseName;
		this.artistIds = new HashMap();
		this.albumIds = new HashMap();
		if (GlobalFlags.enabled) {
			Log.v(logTag, "DatabaseHelper ");
		}
	}

	/**
	 * Looks up the row for a normalized collation key of the given value in
	 * the artists or albums table, inserting it if missing, and caches the
	 * resulting row id in the given map.
	 */
	private long getOrInsertKeyRow(String tableName, String keyField,
			String nameField, String newValue, String originalValue, int idKey,
			String artist, HashMap objectIds) {
		// A null or empty value becomes "<unknown>", so displayValue is non-null from here on.
		String displayValue = newValue == null
				|| newValue.length() == 0 ? "<unknown>" : newValue;
		String key = null;
		if (displayValue != null) {
			// Every unknown value shares the same one-character key, so all of them resolve to a
			// single row (albums then add the hash and artist below).
			if (displayValue.equals("<unknown>"))
				key = "\001";
			else {
				// sortfirst is read before trimming and lowercasing because the "\001" prefix is
				// put back in front of the collation key afterwards.
				boolean sortfirst = displayValue.startsWith("\001");
				// Leading and trailing articles are stripped so that word order does not split one
				// name into two rows: "The Beatles" becomes "beatles", and "Beatles, The" becomes
				// "beatles, the" and is then cut at the last comma (char 44) to "beatles".
				key = displayValue.trim().toLowerCase();
				if (key.startsWith("the "))
					key = key.substring(4);
				if (key.startsWith("an "))
					key = key.substring(3);
				if (key.startsWith("a "))
					key = key.substring(2);
				if (key.endsWith(", the") || key.endsWith(",the")
						|| key.endsWith(", an") || key.endsWith(",an")
						|| key.endsWith(", a") || key.endsWith(",a"))
					key = key.substring(0, key.lastIndexOf(44));
				// Removes brackets, parentheses, double and single quotes, periods, commas,
				// question marks and exclamation marks, so "Help!" and "Help" give the same key.
				key = key.replaceAll("[\\[\\]\\(\\)\"'.,?!]", "")
						.trim();
				// A value made only of stripped characters, such as "!!!", ends with the empty
				// key, which all such values share.
				if (key.length() > 0) {
					// Surround every character with dots before building the collation key
					StringBuilder mhcn = new StringBuilder();
					mhcn.append('.');
					int mhcnlen = key.length();
					for (int i = 0; i < mhcnlen; i++) {
						mhcn.append(key.charAt(i));
						mhcn.append('.');
					}

					key = mhcn.toString();
					// The collation-key string is what gets stored in the UNIQUE *_key column and
					// matched on later lookups; the readable name goes in the name column.
					key = DatabaseUtils.getCollationKey(key);
					if (sortfirst) {
						String expand = key;
						key = new StringBuilder()
								.append("\001").append(expand).toString();
					}
				} else {
					key = "";
				}
			}
		}
		if (key == null)
			Log.e(logTag,
					"null key : " + "HomeShareMediaStore.Audio.keyFor" + " :" + "failed");
		// rowId stays -1 when no key was built or when several rows match.
		long rowId = -1L;
		if (key != null) {
			SQLiteDatabase db = this.getWritableDatabase();
			// For albums the caller's hash is appended, so the same title under two artists gets
			// two rows; e.g. album "Greatest Hits" with hash 12345 becomes the collation key
			// followed by "12345". Unknown albums also get the artist appended, and a null artist
			// appends the text "null".
			boolean isalbum = tableName.equals("albums");
			boolean noid = "<unknown>".equals(displayValue);
			if (isalbum) {
				key = new StringBuilder()
						.append(key).append(idKey).toString();
				if (noid) {
					String s = artist;
					key = new StringBuilder()
							.append(key).append(s).toString();
				}
			}
			String[] tempargs = { key };
			// All columns are selected; case 1 reads column 0 as the id and column 2 as the name,
			// which matches the id, key, name order in which createTables builds the artists and
			// albums tables.
			Cursor cursor = db.query(tableName, (String[]) null, new StringBuilder(
					String.valueOf(keyField)).append("=?").toString(),
					tempargs, (String) null, (String) null, (String) null);

			try {
				switch (cursor.getCount()) {
				case 0:
					ContentValues values = new ContentValues();
					values.put(keyField, key);
					values.put(nameField, displayValue);
					rowId = db.insert(tableName, "duration", values);
					break;
				case 1:
					cursor.moveToFirst();
					rowId = cursor.getLong(0);
					String dbvalue = cursor.getString(2);
					// The stored name is kept when the new one is no longer and does not sort
					// after it case-insensitively: stored "Beatles" against new "beatles" keeps
					// "Beatles", while new "The Beatles" is longer and replaces it.
					if (displayValue.length() <= dbvalue.length()
							&& displayValue.toLowerCase().compareTo(
									dbvalue.toLowerCase()) <= 0) {
						displayValue = dbvalue;
					}

					// A trailing article is moved to the front: "Beatles, The" takes " The" after
					// the last comma, trims it and prefixes it, giving "The Beatles".
					if (displayValue.endsWith(", the")
							|| displayValue.endsWith(",the")
							|| displayValue.endsWith(", an")
							|| displayValue.endsWith(",an")
							|| displayValue.endsWith(", a")
							|| displayValue.endsWith(",a")) {
						String tempdbvalue = displayValue.substring(displayValue
								.lastIndexOf(',') + 1);
						displayValue = new StringBuilder()
								.append(tempdbvalue.trim())
								.append(" ")
								.append(displayValue.substring(0,
										displayValue.lastIndexOf(',')))
								.toString();
					}

					// The row is written only when the chosen display name differs from the stored
					// one.
					if (!displayValue.equals(dbvalue)) {
						ContentValues values1 = new ContentValues();
						values1.put(nameField, displayValue);
						db.update(tableName, values1,
								"rowid=" + Integer.toString((int) rowId), (String[]) null);
					}
					break;
				default:
					Log.e(logTag, "Multiple entries in table " + tableName
							+ " for key " + key);
					rowId = -1L;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			// The row id is cached under originalValue (the caller's map key, not the collation
			// key), because upsertMedia looks it up by that same string; unknown values are left
			// out.
			if (objectIds != null && !noid) {
				Long objKey = Long.valueOf(rowId);
				objectIds.put(originalValue, objKey);
			}
		}
		return rowId;
	}

	protected void createTables(Context context, SQLiteDatabase db,
			int preversion, int newversion) {
		// One row per media server, matched everywhere by dms_uuid; connect_state drives the views
		// below, and check_state is the column the version-2 upgrade adds.
		db.execSQL("CREATE TABLE IF NOT EXISTS dms (" + "_id INTEGER PRIMARY KEY,"
				+ "dms_uuid TEXT NOT NULL," + "dms_friendly_name TEXT,"
				+ "dms_ip TEXT," + "uses_date INTEGER," + "connect_state TEXT,"
				+ "dmsIconUrl TEXT," + "type TEXT,"
				+ "check_state TEXT" + ");");

		// One row per media item from every server; media_type selects the view it appears in (1
		// images, 2 audio, 3 video, 4 pvr), and rows of type 5 are matched on title, server and
		// parent in upsertMedia.
		db.execSQL("CREATE TABLE IF NOT EXISTS files (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "_data TEXT," + "_size INTEGER," + "title TEXT,"
				+ "description TEXT," + "_display_name TEXT,"
				+ "date_added INTEGER," + "mini_thumb_magic INTEGER,"
				+ "datetaken INTEGER," + "artist_id INTEGER,"
				+ "album_id INTEGER," + "composer TEXT,"
				+ "album_artist TEXT," + "duration INTEGER,"
				+ "bookmark INTEGER," + "artist TEXT," + "album TEXT,"
				+ "album_url TEXT," + "resolution TEXT," + "mini_thumb_data TEXT,"
				+ "bucket_id INTEGER," + "bucket_display_name TEXT,"
				+ "last_play_time INTEGER," + "play_position INTEGER,"
				+ "media_type INTEGER," + "dlna_objectclass TEXT,"
				+ "dlna_id TEXT," + "dms_uuid TEXT NOT NULL,"
				+ "dlna_parent_id TEXT" + ");");
		// The inner join with dms hides items whose server row is missing or not "Connected"
		// without deleting them from files.
		db.execSQL("CREATE VIEW IF NOT EXISTS " + "images" + " AS SELECT "
				+ "files" + "." + "_id" + "," + "files" + "." + "_data"
				+ "," + "files" + "." + "_size" + "," + "files" + "."
				+ "_display_name" + "," + "files" + "." + "title" + ","
				+ "files" + "." + "date_added" + "," + "files" + "."
				+ "bucket_id" + "," + "files" + "."
				+ "bucket_display_name" + "," + "files" + "."
				+ "mini_thumb_magic" + "," + "files" + "."
				+ "dlna_objectclass" + "," + "files" + "."
				+ "dlna_id" + "," + "files" + "."
				+ "dms_uuid" + " FROM " + "files"
				+ " inner join dms on dms.dms_uuid=" + "files"
				+ "." + "dms_uuid" + " WHERE media_type=1 and dms.connect_state=\"Connected\";");
		db.execSQL("CREATE VIEW IF NOT EXISTS " + "audio" + " AS SELECT "
				+ "files" + "." + "_id" + "," + "files" + "." + "_data"
				+ "," + "files" + "." + "_size" + "," + "files" + "."
				+ "_display_name" + "," + "files" + "." + "title" + ","
				+ "files" + "." + "date_added" + "," + "files" + "."
				+ "duration" + "," + "files" + "." + "artist_id"
				+ "," + "files" + "." + "composer" + "," + "files"
				+ "." + "album_id" + "," + "files" + "." + "bookmark"
				+ "," + "files" + "." + "album_artist" + "," + "files"
				+ "." + "album" + "," + "files" + "." + "album_url"
				+ "," + "files" + "." + "artist" + "," + "files" + "."
				+ "dlna_objectclass" + "," + "files" + "." + "dlna_id"
				+ "," + "files" + "." + "dms_uuid" + " FROM " + "files"
				+ " inner join dms on dms.dms_uuid=" + "files" + "."
				+ "dms_uuid" + " WHERE media_type=2 and dms.connect_state=\"Connected\";");

		db.execSQL("CREATE VIEW IF NOT EXISTS " + "video" + " AS SELECT "
				+ "files" + "." + "_id" + "," + "files" + "." + "_data"
				+ "," + "files" + "." + "_size" + "," + "files" + "."
				+ "_display_name" + "," + "files" + "." + "title" + ","
				+ "files" + "." + "date_added" + "," + "files" + "."
				+ "duration" + "," + "files" + "." + "artist" + ","
				+ "files" + "." + "album" + "," + "files" + "."
				+ "album_url" + "," + "files" + "." + "resolution" + ","
				+ "files" + "." + "mini_thumb_data" + "," + "files"
				+ "." + "datetaken" + "," + "files" + "."
				+ "mini_thumb_magic" + "," + "files" + "."
				+ "bookmark" + "," + "files" + "." + "last_play_time"
				+ "," + "files" + "." + "play_position" + "," + "files"
				+ "." + "dlna_objectclass" + "," + "files" + "."
				+ "dlna_id" + "," + "files" + "." + "dms_uuid"
				+ " FROM " + "files" + " inner join dms on dms.dms_uuid="
				+ "files" + "." + "dms_uuid" + " WHERE media_type=3 and dms.connect_state=\"Connected\";");
		db.execSQL("CREATE VIEW IF NOT EXISTS " + "pvr" + " AS SELECT "
				+ "files" + "." + "_id" + "," + "files" + "." + "_data"
				+ "," + "files" + "." + "_size" + "," + "files" + "."
				+ "_display_name" + "," + "files" + "." + "title" + ","
				+ "files" + "." + "date_added" + "," + "files" + "."
				+ "duration" + "," + "files" + "." + "artist" + ","
				+ "files" + "." + "album" + "," + "files" + "."
				+ "album_url" + "," + "files" + "." + "resolution" + ","
				+ "files" + "." + "mini_thumb_data" + "," + "files"
				+ "." + "datetaken" + "," + "files" + "."
				+ "mini_thumb_magic" + "," + "files" + "."
				+ "bookmark" + "," + "files" + "." + "last_play_time"
				+ "," + "files" + "." + "play_position" + "," + "files"
				+ "." + "dlna_objectclass" + "," + "files" + "."
				+ "dlna_id" + "," + "files" + "." + "dms_uuid"
				+ " FROM " + "files" + " inner join dms on dms.dms_uuid="
				+ "files" + "." + "dms_uuid" + " WHERE media_type=4 and dms.connect_state=\"Connected\";");
		// Unlike the other views, allmedias neither joins dms nor filters media_type, so it lists
		// every row, including disconnected servers and type 5, and it also exposes
		// dlna_parent_id.
		db.execSQL("CREATE VIEW IF NOT EXISTS " + "allmedias"
				+ " AS SELECT " + "files" + "." + "_id" + "," + "files"
				+ "." + "_data" + "," + "files" + "." + "_size" + ","
				+ "files" + "." + "_display_name" + "," + "files"
				+ "." + "title" + "," + "files" + "." + "date_added"
				+ "," + "files" + "." + "duration" + "," + "files"
				+ "." + "artist" + "," + "files" + "." + "album_url" + "," + "files"
				+ "." + "dlna_objectclass" + "," + "files" + "." + "dlna_id"
				+ "," + "files" + "." + "dlna_parent_id"
				+ "," + "files" + "." + "dms_uuid" + " FROM " + "files" + " ;");
		// artist_key and album_key are UNIQUE, so getOrInsertKeyRow finds at most one row per key.
		db.execSQL("CREATE TABLE IF NOT EXISTS artists (" + "artist_id INTEGER PRIMARY KEY,"
				+ "artist_key TEXT NOT NULL UNIQUE," + "artist TEXT NOT NULL" + ");");

		db.execSQL("CREATE TABLE IF NOT EXISTS albums (" + "album_id INTEGER PRIMARY KEY,"
				+ "album_key TEXT NOT NULL UNIQUE," + "album TEXT NOT NULL" + ");");

		db.execSQL("CREATE TABLE IF NOT EXISTS album_art (" + "album_id INTEGER PRIMARY KEY,"
				+ "_data TEXT" + ");");
		// The boxes' programme guides and live channels, which the app writes through the epg and
		// livetv URIs.
		db.execSQL("CREATE TABLE IF NOT EXISTS epg (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "_programTitle TEXT,_channelID INTEGER,_channelName TEXT,_dateOffset INTEGER,"
				+ "_description TEXT,_scheduledStartTime INTEGER,_scheduledEndTime INTEGER,"
				+ "_bookStatus TEXT,_recordStatus TEXT);");
		// livetv rows carry dms_uuid and can be tied to a server, while epg rows have no server
		// column.
		db.execSQL("CREATE TABLE IF NOT EXISTS livetv (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "_index INTEGER,_title TEXT,_channelId INTEGER,dms_uuid TEXT);");
	}

	/**
	 * No observer is excluded, and syncToNetwork is false.
	 */
	protected final void notifyChange(Uri uri) {
		this.context.getContentResolver().notifyChange(uri, null, false);
	}

	/**
	 * where is inserted as raw SQL with no bound arguments, so callers must escape any values they
	 * put in it.
	 */
	public final int updateDms(ContentValues values, String where) {
		SQLiteDatabase db = this.getWritableDatabase();
		String table = "dms";
		String whereClause = where;
		ContentValues cValues = values;
		int count = db.update(table, cValues, whereClause, (String[]) null);
		return count;
	}

	/**
	 * All upserts share one transaction, because getWritableDatabase returns the same database
	 * object, so either the whole batch commits or an exception rolls it all back. The returned
	 * count is the array length, including null entries that were skipped.
	 */
	public final int bulkInsertFiles(ContentValues[] values2) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues[] valuesArray = values2;
		int length = values2.length;

		try {
			for (int i = 0; i < length; ++i) {
				ContentValues values = valuesArray[i];
				if (values != null) {
					upsertMedia(values);
				}
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return length;
	}

	/**
	 * A null uuid deletes nothing, rather than passing a null bind argument.
	 */
	public final void deleteFilesByDmsUuid(String dmsuuid) {
		if (dmsuuid != null) {
			String[] whereArgs = { dmsuuid };
			this.getWritableDatabase().delete("files",
					"dms_uuid=?", whereArgs);
		}

	}

	/**
	 * Only the audio, images and video URIs are notified; observers of pvr or allmedias get no
	 * callback from here.
	 */
	public final void notifyMediaChanged() {
		notifyChange(Uri.parse("content://homeshare/audio"));
		notifyChange(Uri.parse("content://homeshare/images"));
		notifyChange(Uri.parse("content://homeshare/video"));
	}

	/**
	 * values must contain media_type, or unboxing getAsInteger's null result throws. This method
	 * also writes bucket_id, artist_id or album_id into the caller's ContentValues.
	 */
	public final void upsertMedia(ContentValues values) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		String fileFullName = values.getAsString("_data");
		String where = "_data = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(fileFullName));
		int mediaType = values.getAsInteger("media_type");
		switch (mediaType) {
		// bucket_id is the String hash of bucket_display_name, so a null folder name hashes "" to
		// 0.
		case 1:
			String hashCode = values.getAsString("bucket_display_name");
			int bucketId = (hashCode == null ? "" : hashCode).hashCode();
			values.put("bucket_id", bucketId);
			break;
		case 2:
			String artist = values.getAsString("artist");

			long artistId = 0;
			String album = values.getAsString("album");
			String albumKey = artist == null ? "" : artist;
			// Locking the map makes the cache check and the insert one step, so two threads adding
			// the same new artist do not both insert it.
			synchronized (this.artistIds) {
				Long albumId = (Long) this.artistIds
						.get(albumKey);
				if (albumId == null) {
					artistId = this.getOrInsertKeyRow(
							"artists", "artist_key", "artist", albumKey, albumKey,
							0, (String) null, this.artistIds);
				} else {
					artistId = albumId.longValue();
				}

				values.put("artist_id", Long.valueOf(artistId));
			}

			albumKey = album == null ? "" : album;
			int ret = 0;
			synchronized (this.albumIds) {

				// Albums are keyed per artist, or per folder when the artist is unknown
				if (artist != null) {
					ret = artist.hashCode();
				} else {
					// 47 is '/', so the album is grouped by folder: "/music/x/song.mp3" hashes
					// "/music/x". A path with no slash makes substring throw.
					int dirName = fileFullName.lastIndexOf(47);
					ret = fileFullName.substring(0, dirName).hashCode();
				}

				// The cache key is the raw album name plus the hash, while getOrInsertKeyRow
				// builds its own collation key for the database lookup.
				String tempKey = new StringBuilder().append(albumKey).append(ret)
						.toString();
				Long tempId = (Long) this.albumIds.get(tempKey);
				if (tempId == null) {
					artistId = this.getOrInsertKeyRow("albums", "album_key",
							"album", albumKey, tempKey, ret, artist,
							this.albumIds);
				} else {
					artistId = tempId.longValue();
				}

				values.put("album_id", Long.valueOf(artistId));
				// This break leaves the switch after the lock is released, so case 2 does not fall
				// into cases 3 and 4.
				break;
			}
		case 3:
		case 4:
			break;
		// Type 5 rows are matched on title, server uuid and parent id instead of _data.
		case 5:
			String objectId = values.getAsString("title");
			String uuid = values.getAsString("dms_uuid");
			String parentId = values.getAsString("dlna_parent_id");
			where = "title = " + DatabaseUtils.sqlEscapeString(String.valueOf(objectId))
					+ " and " + "dms_uuid" + " = "
					+ DatabaseUtils.sqlEscapeString(String.valueOf(uuid)) + " and "
					+ "dlna_parent_id" + " = "
					+ DatabaseUtils.sqlEscapeString(String.valueOf(parentId));
			break;
		default:
			break;
		}

		// The query only tests whether a row exists; none of these columns are read.
		String[] queryColumns = { "_id", "_data", "_size", "title",
				"description", "_display_name", "date_added", "mini_thumb_magic",
				"datetaken", "artist_id", "album_id", "composer", "album_artist",
				"duration", "bookmark", "artist", "album", "album_url",
				"resolution", "mini_thumb_data", "last_play_time", "play_position",
				"bucket_id", "bucket_display_name", "media_type", "dms_uuid" };
		cursor = db.query("files", queryColumns, where, 
				null, null, null, null);
		boolean isexisted = false;
		if (cursor != null && cursor.getCount() != 0) {
			isexisted = true;
		}

		if (cursor != null) {
			cursor.close();
		}

		if (isexisted) {
			if (GlobalFlags.enabled) {
				Log.v(logTag, "update mediaUrl =" + fileFullName);
			}
			// Every row matching where is overwritten with values; for types 1 to 4 this matches
			// on _data alone, across all servers.
			db.update("files", values, where, null);
		} else {
			if (GlobalFlags.enabled) {
				Log.v(logTag, "insert mediaUrl =" + fileFullName);
			}
			db.insert("files", (String) null, values);
		}

	}

	public final void deleteFiles(String where, String[] values) {
		this.getWritableDatabase().delete("files", where, values);
	}

	public final void notifyDmsChanged() {
		this.notifyChange(Uri.parse("content://homeshare/none/media_dms"));
	}

	public final void deleteDms(String where, String[] values) {
		this.getWritableDatabase().delete("dms", where, values);
	}

	/**
	 * Inserts or updates a media server row; returns true when an existing
	 * server reported a different IP address.
	 */
	public final boolean upsertDms(ContentValues values) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		// The server is matched by dms_uuid, escaped with sqlEscapeString; a null uuid becomes the
		// text "null".
		String dmsUuid = values.getAsString("dms_uuid");
		String dmsFriendlyName = values.getAsString("dms_friendly_name");
		String where = "dms_uuid="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(dmsUuid));
		String[] queryColumns = { "_id", "dms_uuid", "dms_friendly_name",
				"dms_ip", "uses_date", "connect_state", "dmsIconUrl", "type",
				"check_state" };
		cursor = db.query("dms", queryColumns, where,
				(String[]) null, (String) null, (String) null, (String) null);
		boolean isChanged = false;
		if (cursor != null && cursor.getCount() != 0) {
			int id = 0;
			String dms_ip = null;
			if (cursor.moveToFirst()) {
				id = cursor.getColumnIndex("dms_ip");
				dms_ip = cursor.getString(id);
				// values must contain dms_ip, or equals is called on null. A stored null IP always
				// counts as changed, and a newly inserted server never does.
				if (!values.getAsString("dms_ip").equals(dms_ip)) {
					isChanged = true;
				}
			}

			if (GlobalFlags.enabled) {
				Log.v(logTag, "update dms_friendly_name="
						+ dmsFriendlyName);
			}
			db.update("dms", values, where, (String[]) null);
		} else {
			if (GlobalFlags.enabled) {
				Log.v(logTag, "insert dms_friendly_name="
						+ dmsFriendlyName);
			}
			db.insert("dms", dmsUuid, values);
		}

		if (cursor != null) {
			cursor.close();
		}

		return isChanged;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (GlobalFlags.enabled) {
			Log.v(logTag, "onCreate ");
		}
		// The version arguments are not read; createTables builds the version-2 layout directly,
		// so a fresh install needs no upgrade step.
		createTables(this.context, db, 1, 1);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Downgrading rebuilds the dms table in the version-2 layout, keeping each server's first
		// eight columns and setting check_state to 'true'.
		db.execSQL("ALTER TABLE dms RENAME TO _temp_dms;");
		db.execSQL("CREATE TABLE IF NOT EXISTS dms ("
				+ "_id INTEGER PRIMARY KEY," + "dms_uuid TEXT NOT NULL,"
				+ "dms_friendly_name TEXT," + "dms_ip TEXT,"
				+ "uses_date INTEGER," + "connect_state TEXT,"
				+ "dmsIconUrl TEXT," + "type TEXT," + "check_state TEXT" + ");");
		// The old columns are listed by name, so this copy works as long as _temp_dms has those
		// eight columns, whatever else it holds; check_state is reset to 'true'.
		db.execSQL("INSERT INTO dms (_id,dms_uuid,dms_friendly_name,dms_ip,uses_date,"
				+ "connect_state,dmsIconUrl,type,check_state) SELECT _id,dms_uuid,"
				+ "dms_friendly_name,dms_ip,uses_date,connect_state,dmsIconUrl,type,"
				+ "\'true\' FROM _temp_dms;");
		db.execSQL("DROP TABLE _temp_dms;");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (GlobalFlags.enabled) {
			Log.v(logTag, "onUpgrade ");
		}
		// Only newVersion is checked, so any upgrade that ends at version 2 runs this rebuild.
		switch(newVersion){ 
		case 2:
		// Rebuild the dms table with the check_state column, defaulting it to 'true'
		db.execSQL("ALTER TABLE dms RENAME TO _temp_dms;");
		db.execSQL("CREATE TABLE IF NOT EXISTS dms ("
				+ "_id INTEGER PRIMARY KEY," + "dms_uuid TEXT NOT NULL,"
				+ "dms_friendly_name TEXT," + "dms_ip TEXT,"
				+ "uses_date INTEGER," + "connect_state TEXT,"
				+ "dmsIconUrl TEXT," + "type TEXT,"+ "check_state TEXT" + ");");
		// SELECT * plus one literal fills all nine columns only if _temp_dms has exactly the eight
		// older columns in the order of the new table; a table that already had check_state gives
		// a column-count error.
		db.execSQL("INSERT INTO dms SELECT * ,\'true\' FROM _temp_dms ;");
		db.execSQL("DROP TABLE _temp_dms;");
		}

		
	}
}
