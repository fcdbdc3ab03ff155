/*
 * Serves the homeshare content authority, routing each URI through a UriMatcher to tables handled
 * by DvbProviderDBHelper. onCreate registers the path-to-code pairs and caches the helper, so it
 * must run before any query, insert, update or delete. Media file and DMS writes go through the
 * helper's upsert, delete and notify methods. Epg and livetv rows are written directly on the
 * writable database, and observers of the request URI are notified. Queries pick a table name per
 * code and pass the caller's selection, sort order and an optional limit parameter to
 * SQLiteQueryBuilder.
 */
package com.ixsato.provider.implementdvb;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.android.dlna.server.GlobalFlags;
import com.ixsato.provider.AbsEthernetMediaProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class DvbMediaProvider extends AbsEthernetMediaProvider {
	private final String TAG=DvbMediaProvider.class.getSimpleName();
	/**
	 * Match codes serve both as the UriMatcher codes registered in onCreate and as the switch
	 * labels in every operation, so they must stay distinct.
	 */
	private final int matchDms=0x00;
	private final int matchFile=0x01;
	private final int matchImages=0x02;
	private final int matchAudio = 0x03;
	private final int matchVideo = 0x04;
	private final int matchPvr = 0x05;
	private final int matchSpare = 0x06;
	private final int matchEpg = 0x07;
	private final int matchLiveTv = 0x08;
	private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);;
	private DvbProviderDBHelper dbHelper;
	/**
	 * Puts sList's values first, then selectionArgs, so placeholders for sList must come first in
	 * the selection: ["a"] with ["b","c"] gives ["a","b","c"]. An empty sList returns
	 * selectionArgs itself, possibly null, and a null selectionArgs counts as zero entries.
	 */
	protected static String[] mergeSelectionArgs(List<String> sList,
			String[] selectionArgs) {
		int selectionArgsSIze = 0;
		final int sListSize = sList.size();
		if (sListSize == 0) {
			return selectionArgs;
		}
		if (null != selectionArgs) {
			selectionArgsSIze = selectionArgs.length;
		}
		
		String[] mergeStrings = new String[selectionArgsSIze + sListSize];
		for (int i = 0; i < sListSize; i++) {
			mergeStrings[i] = sList.get(i);
		}

		for (int i = 0; i < selectionArgsSIze; i++) {
			mergeStrings[sListSize + i] = selectionArgs[i];
		}

		return mergeStrings;
	}
	/** The table behind the guide URIs: "epg" for programmes, "livetv" for channels. */
	private String guideTable(int match) {
		return match == matchEpg ? "epg" : "livetv";
	}

	/**
	 * Notifies observers of exactly this URI, with no observer excluded and no sync requested.
	 */
	private void notifyChange(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null, false);
	}

	@Override
	protected Object createDatabaseHelper(Context context,String databaseName) {
		return new DvbProviderDBHelper(context,databaseName);
	}

	/**
	 * File rows go to the helper's batch insert followed by one media-change notification. Dms,
	 * epg and livetv rows go to the inherited insertFiles. Any other URI inserts nothing and
	 * returns 0.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		
		 if(GlobalFlags.enabled) Log.v(TAG,"bulkInsert "); 
		int match=uriMatcher.match(uri);
		int newInsertRow=0;
		switch (match) {
		case matchFile:
			newInsertRow=dbHelper.bulkInsertFiles(values);
			dbHelper.notifyMediaChanged();
			break;
		case matchDms:
		case matchEpg:
		case matchLiveTv:
			newInsertRow=insertFiles(uri,values);
			break;
		default:
			break;
		}
		return newInsertRow;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		 if(GlobalFlags.enabled) Log.v(TAG,"delete "); 
		int match=uriMatcher.match(uri);
		
		switch (match) {
		// The same selection and arguments are passed to both deleteDms and deleteFiles, both
		// kinds of observers are notified, and the method still returns 0 rather than a count.
		case matchDms:
			//删除Dms表中某设备信息，同时删除 file表中的对应数据
			dbHelper.deleteDms(selection, selectionArgs);
			dbHelper.deleteFiles(selection, selectionArgs);
			dbHelper.notifyDmsChanged();
			dbHelper.notifyMediaChanged();
			break; 
		case matchFile:
			// 删除file表中的对应信息
			if(GlobalFlags.enabled) Log.v(TAG,"delete files"); 
			dbHelper.deleteFiles(selection, selectionArgs);
			dbHelper.notifyMediaChanged();
			break;
		// Category URIs are accepted but delete nothing and return 0.
		case matchImages:
			break;
		case matchAudio:
			break;
		case matchVideo:
			break;
		case matchPvr:
			break;
		case matchSpare:
			break;
		case matchEpg:
		case matchLiveTv:
			// Only the guide tables return the number of rows actually deleted.
			int deleted = dbHelper.getWritableDatabase().delete(guideTable(match), selection, selectionArgs);
			notifyChange(uri);
			return deleted;
		default:
			break;
		}
		
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		 if(GlobalFlags.enabled) Log.v(TAG,"getType "); 
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		 if(GlobalFlags.enabled) Log.v(TAG,"insert "); 
		if(null!=values){
			int match=uriMatcher.match(uri);
			switch (match) {
			case matchDms:
				//对应的uuid的dms信息已经存在，则需要先更新对应设备信息
			 if( dbHelper.upsertDms(values)){
				 String dmsUuid=values.getAsString("dms_uuid");
				 dbHelper.deleteFilesByDmsUuid(dmsUuid);
			 }
			 dbHelper.notifyDmsChanged();
			 dbHelper.notifyMediaChanged();
			 
				break;
			case matchFile:
				
				// 更新或者插入指定设备的媒体信息
				if(GlobalFlags.enabled) Log.v(TAG,"insert file"); 
				dbHelper.upsertMedia(values);
				dbHelper.notifyMediaChanged();
				break;
			case matchEpg:
			case matchLiveTv:
				// The row id from SQLiteDatabase.insert is discarded, and a failed insert is not
				// reported to the caller.
				dbHelper.getWritableDatabase().insert(guideTable(match), null, values);
				notifyChange(uri);
				break;

			default:
				break;
			}
			
		}
		// Returns the request URI unchanged in every case, including null values or unmatched
		// paths, rather than a row-specific URI.
		return uri;
	}

	@Override
	public boolean onCreate() {
		// The base class runs first, before getDatabaseHelper is read at the end and cast to the
		// type createDatabaseHelper builds.
		super.onCreate();
		 if(GlobalFlags.enabled) Log.v(TAG,"onCreate "); 
		Map<Integer, String> matchMap = new HashMap<Integer, String>();
		matchMap.put(matchDms, "none/media_dms");
		matchMap.put(matchFile, "file");
		matchMap.put(matchAudio, "audio");
		matchMap.put(matchImages, "images");
		matchMap.put(matchVideo, "video");
		matchMap.put(matchPvr, "pvr");
		matchMap.put(matchEpg, "epg");
		matchMap.put(matchLiveTv, "livetv");
		
		Set<Entry<Integer, String>> set = matchMap.entrySet();

		for (Iterator<Entry<Integer, String>> iterator = set.iterator(); iterator.hasNext();) {
			Entry<Integer, String> entry = iterator.next();
			int matchV = entry.getKey().intValue();
			String pathV = entry.getValue();
			uriMatcher.addURI("homeshare", pathV, matchV);
		}
		dbHelper =(DvbProviderDBHelper) getDatabaseHelper();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		 if(GlobalFlags.enabled) Log.v(TAG,"query "); 
		int match=uriMatcher.match(uri);
		// whereArgs stays empty here, so mergeSelectionArgs hands back the caller's selectionArgs
		// unchanged.
		final List<String> whereArgs = new ArrayList<String>();
		Cursor c = null;
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		// optional row limit passed as a query parameter
		String limit = uri.getQueryParameter("limit");
		if(null!=db){
			SQLiteQueryBuilder builder=new SQLiteQueryBuilder();
			switch (match) {
			case matchDms:
				if(GlobalFlags.enabled) Log.v(TAG,"query dms info"); 
				builder.setTables("dms");
				break;
			case matchFile:
				builder.setTables("allmedias");
				if(GlobalFlags.enabled) Log.v(TAG,"query all media info"); 
				break;
			case matchImages:
				builder.setTables("images");
				if(GlobalFlags.enabled) Log.v(TAG,"query image info"); 
				break;
			case matchAudio:
				builder.setTables("audio");
				if(GlobalFlags.enabled) Log.v(TAG,"query audio info");
				break;
			case matchVideo:
				builder.setTables("video");
				if(GlobalFlags.enabled) Log.v(TAG,"query video info");
				break;
			case matchPvr:
				builder.setTables("pvr");
				if(GlobalFlags.enabled) Log.v(TAG,"query pvr info");
				break;
			case matchEpg:
			case matchLiveTv:
				builder.setTables(guideTable(match));
				break;
			default:
				// Unmatched URIs return null without touching the database.
				return c;
			}
			c=builder.query(db, projection, selection, mergeSelectionArgs(whereArgs, selectionArgs), null, null, sortOrder,limit);
		}
		
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		 if(GlobalFlags.enabled) Log.v(TAG,"update "); 
		int match=uriMatcher.match(uri);
		switch (match) {
		case matchDms:
			// DMS updates go straight to the dms table and notify only DMS observers. File and
			// category URIs update nothing and return 0.
			int dmsUpdated = dbHelper.getWritableDatabase().update("dms", values, selection, selectionArgs);
			dbHelper.notifyDmsChanged();
			return dmsUpdated;
		case matchEpg:
		case matchLiveTv:
			int updated = dbHelper.getWritableDatabase().update(guideTable(match), values, selection, selectionArgs);
			notifyChange(uri);
			return updated;
		default:
			break;
		}
		return 0;
	}

}
