/*
 * Lazily opens the single app database and creates its four tables the first time it gets an open
 * handle. Later calls reuse that handle. While no open handle exists, null is returned, and the
 * next call tries again.
 */
package com.obbetia.sepg.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.db.table.CategoryChannelTable;
import com.obbetia.sepg.service.db.table.CategoryGuideTable;
import com.obbetia.sepg.service.db.table.CategoryRecommendTable;
import com.obbetia.sepg.service.db.table.ChannelTable;

public final class SepgDatabase extends BaseDatabase
{
	private static SepgDatabase instance = null;

	public static SepgDatabase getInstance(Context context)
	{
		if (instance == null)
			instance = new SepgDatabase();
		if (instance != null)
		{
			if (instance.db == null)
			{
				try
				{
					instance.db = context.openOrCreateDatabase(SepgConfig.databaseName, 0, null);
					// This first handle is closed at once; the handle that is kept is opened by
					// path below.
					instance.db.close();
				}
				catch (Exception e)
				{
					instance.db = null;
					SepgLog.logWarnIfEnabled("open database error " + e.getMessage());
				}

				try
				{
					instance.db = SQLiteDatabase.openDatabase(
							context.getDatabasePath(SepgConfig.databaseName).getPath(), null,
							SQLiteDatabase.CREATE_IF_NECESSARY);
				}
				catch (Exception e)
				{
					instance.db = null;
					SepgLog.logWarnIfEnabled("open database error " + e.getMessage());
				}

				if (instance.db != null && instance.db.isOpen())
				{
					if (instance.db != null)
					{
						// The tables are created only after instance.db is open, because
						// createTable reaches getInstance again through openDatabase. There it
						// must find the open handle so that it does not enter this block again.
						new ChannelTable(context).createTable();
						new CategoryChannelTable(context).createTable();
						new CategoryGuideTable(context).createTable();
						new CategoryRecommendTable(context).createTable();
					}
				}
			}

			if (instance.db != null && instance.db.isOpen())
				return instance;
			else
				return null;
		}
		else
			return null;
	}
}
