/*
 * Holds the SQLite handle that the subclass opens and keeps.
 */
package com.obbetia.sepg.service.db;

import android.database.sqlite.SQLiteDatabase;

public class BaseDatabase
{
	protected SQLiteDatabase db;
}
