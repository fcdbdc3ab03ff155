package com.ixsato.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Base of the providers that keep the media of servers found on the network: it builds the
 * subclass's database helper once, when the provider is created.
 */
public abstract class AbsEthernetMediaProvider extends ContentProvider {
	private static final String DATABASE_NAME = "homeshare.db";
	private Object databaseHelper;

	protected abstract Object createDatabaseHelper(Context context, String databaseName);

	@Override
	public boolean onCreate() {
		databaseHelper = createDatabaseHelper(getContext(), DATABASE_NAME);
		return true;
	}

	protected final Object getDatabaseHelper() {
		return databaseHelper;
	}

	/** Inserts the rows one by one; returns how many were given. */
	protected int insertFiles(Uri uri, ContentValues[] values) {
		for (int i = 0; i < values.length; i++) {
			insert(uri, values[i]);
		}
		return values.length;
	}
}
