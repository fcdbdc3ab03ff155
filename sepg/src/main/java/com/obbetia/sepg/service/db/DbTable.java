/*
 * Maps one SQLite table onto a row object. columnTypes (column name to SQL type), primaryKey and
 * autoIncrement describe the table, and each row's values live as strings in columnValues. Every
 * operation first calls openDatabase, which borrows the shared handle from the SepgDatabase
 * singleton, and then builds its SQL text by concatenation. save runs a SELECT on the key columns
 * and then an UPDATE or an INSERT, and queryList turns result rows into new instances. Errors are
 * logged and become false, -1 or an empty list; they are not thrown.
 */
package com.obbetia.sepg.service.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.util.ValueUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

public class DbTable implements Serializable
{
	public String tableName = "", primaryKey = "";
	public boolean autoIncrement = false;
	/**
	 * Keyed by column name, and the iteration order of columnTypes fixes the column order of every
	 * generated statement. Neither constructor creates these maps, so they must be assigned before
	 * any SQL is built or a row is loaded.
	 */
	public LinkedHashMap columnTypes, columnValues;

	protected Context context;
	SQLiteDatabase db = null;

	public DbTable()
	{
	}

	public DbTable(Context context)
	{
		this.context = context;
	}

	/**
	 * Runs sql as given and builds one objClass instance per row through its no-argument
	 * constructor, copying every column as a string into its columnValues and sharing this
	 * context. Non-DbTable classes are logged and skipped, and an instantiation failure skips only
	 * that row. Any other exception ends the loop and returns the rows gathered so far.
	 */
	private ArrayList queryList(String sql, Class objClass)
	{
		ArrayList listObject = new ArrayList();

		try
		{
			SepgLog.logVerboseIfEnabled("queryList sql: " + sql);

			if (openDatabase())
			{
				Cursor cursor = db.rawQuery(sql, null);
				cursor.moveToFirst();
				int i = 0;

				if (cursor.getCount() > 0)
				{
					do
					{
						try
						{
							Object instance = objClass.newInstance();

							if (instance instanceof DbTable)
							{
								DbTable tableObject = (DbTable) instance;
								tableObject.context = context;

								for (i = 0; i < cursor.getColumnCount(); i++)
								{
									String key = cursor.getColumnNames()[i];
									String value = cursor.getString(i);
									tableObject.columnValues.put(key, value);
								}

								listObject.add(tableObject);
							}
							else
							{
								SepgLog.logErrorIfEnabled("class is not a WeEntity");
							}
						}
						catch (IllegalAccessException e)
						{
							if (SepgLog.enabled)
								e.printStackTrace();
						}
						catch (InstantiationException e)
						{
							if (SepgLog.enabled)
								e.printStackTrace();
						}
					}
					while (cursor.moveToNext());
				}

				cursor.close();
			}
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
				e.printStackTrace();
		}

		return listObject;
	}

	/**
	 * An empty keys string matches only the primary key. Otherwise keys is a comma-separated list,
	 * and wrapping both sides in commas makes only whole names match: "id,name" becomes
	 * ",id,name,", which contains ",name," but not ",ame,". Spaces after the commas stop a match.
	 */
	private boolean matchesKey(String columnName, String keys)
	{
		if (keys.equals(""))
		{
			if (columnName.equals(primaryKey))
				return true;
			else
				return false;
		}
		else if (("," + keys + ",").indexOf("," + columnName + ",") >= 0)
			return true;
		else
			return false;
	}

	/**
	 * Lenient parse. null gives 0 and "true" in any case gives 1. Every character other than a
	 * digit or '-' is dropped, so "12px" gives 12, "false" gives 0 and "3.7" gives 37. Text such
	 * as "1-2", or a value out of int range, still throws NumberFormatException.
	 */
	private static int parseInt(String digitString)
	{
		int result = 0;

		if (digitString != null)
		{
			if (digitString.toLowerCase().equals("true"))
				digitString = "1";

			digitString = digitString.replaceAll("[^\\d\\-]", "");

			if (digitString.equals(""))
				digitString = "0";

			result = Integer.parseInt(digitString);
		}

		return result;
	}

	/**
	 * If SepgDatabase.getInstance returns null, reading .db throws. The exception is logged and
	 * the method returns false, and the next call tries again.
	 */
	private boolean openDatabase()
	{
		try
		{
			if (db == null)
				db = SepgDatabase.getInstance(context).db;

			if (db == null)
				SepgLog.logWarnIfEnabled("WeSQLiteTable Sepg-> getDB null error");
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
				e.printStackTrace();
		}

		return db != null;
	}

	/**
	 * Keeps only digits, '.' and '-'; "1.2.3" still throws.
	 */
	private static double parseDouble(String digitString)
	{
		double result = 0;

		if (digitString != null)
		{
			digitString = digitString.replaceAll("[^\\d\\.\\-]", "");
			result = Double.parseDouble(digitString.equals("") ? "0.0" : digitString);
		}

		return result;
	}

	/**
	 * Skips an auto-increment primary key so that SQLite assigns it. The two timestamp columns are
	 * skipped here and appended at the end with the current time. Missing, blank or "null" values
	 * become 0 for INTEGER and REAL and '' for other types. Single quotes in text are doubled, so
	 * O'Neil is written as 'O''Neil'.
	 */
	private String buildInsertSql()
	{
		String sql = "INSERT INTO " + tableName + " ";
		String fieldList = "";
		String valueList = "";

		for (Iterator i = columnTypes.entrySet().iterator(); i.hasNext();)
		{
			Entry entry = (Entry) i.next();
			String columnName = (String) entry.getKey();
			String columnType = (String) entry.getValue();
			String columnValue = (String) columnValues.get(columnName);

			if ((columnName.equals(primaryKey) && autoIncrement) || columnName.equals("LCreateTime")
					|| columnName.equals("LUpdateTime"))
				continue;

			if (!fieldList.equals(""))
				fieldList += ",";

			if (!valueList.equals(""))
				valueList += ",";

			fieldList += columnName;

			if (columnValue == null || columnValue.equals("null") || columnValue.trim().equals(""))
			{
				if (columnType.equals("INTEGER") || columnType.equals("REAL"))
					columnValue = "0";
				else
					columnValue = "";
			}

			if (columnType.equals("INTEGER"))
				valueList += Integer.toString(parseInt(columnValue));
			else if (columnType.equals("REAL"))
				valueList += Double.toString(parseDouble(columnValue));
			else
				valueList += "'" + columnValue.replace("'", "''") + "'";
		}

		if (columnTypes.containsKey("LCreateTime"))
		{
			fieldList += ",LCreateTime";
			valueList += ",'" + now() + "'";
		}

		if (columnTypes.containsKey("LUpdateTime"))
		{
			fieldList += ",LUpdateTime";
			valueList += ",'" + now() + "'";
		}

		sql += "(" + fieldList + ") VALUES ";
		sql += "(" + valueList + ")";
		return sql;
	}

	/**
	 * Both null and "null" become the SQL word null, and so does any value the parsers reject.
	 */
	private static String numericLiteral(String columnType, String columnValue)
	{
		if (columnValue == null || columnValue.equals("null"))
			return "null";

		try
		{
			if (columnType.equals("INTEGER"))
				return Integer.toString(parseInt(columnValue));
			else
				return Double.toString(parseDouble(columnValue));
		}
		catch (NumberFormatException e)
		{
			return "null";
		}
	}

	private static String now()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		return sdf.format(date);
	}

	/**
	 * Joins the matchesKey columns with AND. For text, String.valueOf turns a missing value into
	 * the text null. With keys "" and primaryKey "id" holding "5" as INTEGER, the result is "
	 * WHERE id=5".
	 */
	private String buildWhereClause(String keys)
	{
		String where = "";

		for (Iterator i = columnTypes.entrySet().iterator(); i.hasNext();)
		{
			Entry entry = (Entry) i.next();
			String columnName = (String) entry.getKey();
			String columnValue = (String) columnValues.get(columnName);
			String columnType = (String) columnTypes.get(columnName);

			if (matchesKey(columnName, keys))
			{
				if (!where.equals(""))
					where += " AND ";

				if (columnType.equals("INTEGER") || columnType.equals("REAL"))
				{
					where += columnName + "=" + numericLiteral(columnType, columnValue);
				}
				else
				{
					where += columnName + "='" + String.valueOf(columnValue).replace("'", "''") + "'";
				}
			}
		}

		String sql = "";

		sql += " WHERE ";
		sql += where;
		return sql;
	}

	/**
	 * Key columns go to WHERE and all other columns go to SET, so keys are never rewritten. An
	 * auto-increment primary key that is not a key is left out. LCreateTime is never changed, and
	 * LUpdateTime, if declared, is set to now. Blank values become 0, 0.0 or ''.
	 */
	private String buildUpdateSql(String keys)
	{
		String sql = "UPDATE " + tableName + " SET ";
		String where = "";
		String fieldList = "";

		for (Iterator i = columnTypes.entrySet().iterator(); i.hasNext();)
		{
			Entry entry = (Entry) i.next();
			String columnName = (String) entry.getKey();
			String columnType = (String) entry.getValue();
			String columnValue = (String) columnValues.get(columnName);

			if ((columnName.equals(primaryKey) && autoIncrement && !matchesKey(columnName, keys))
					|| columnName.equals("LCreateTime") || columnName.equals("LUpdateTime"))
				continue;

			if (matchesKey(columnName, keys))
			{
				if (!where.equals(""))
					where += " AND ";

				if (columnType.equals("INTEGER") || columnType.equals("REAL"))
					where += columnName + "=" + numericLiteral(columnType, columnValue);
				else
					where += columnName + "='" + String.valueOf(columnValue).replace("'", "''") + "'";

				continue;
			}

			if (!fieldList.equals(""))
				fieldList += ",";

			if (columnValue == null || columnValue.equals("null") || columnValue.trim().equals(""))
			{
				if (columnType.equals("INTEGER"))
					columnValue = "0";
				else if (columnType.equals("REAL"))
					columnValue = "0.0";
				else
					columnValue = "";
			}

			if (columnType.equals("INTEGER"))
				fieldList += columnName + "=" + parseInt(columnValue);
			else if (columnType.equals("REAL"))
				fieldList += columnName + "=" + parseDouble(columnValue);
			else
				fieldList += columnName + "='" + columnValue.replace("'", "''") + "'";
		}

		if (columnTypes.containsKey("LUpdateTime"))
			fieldList += ",LUpdateTime='" + now() + "'";

		sql += fieldList;
		sql += " WHERE " + where;
		return sql;
	}

	private boolean execSql(String sql)
	{
		boolean result = false;
		SepgLog.logVerboseIfEnabled("query sql: " + sql);

		try
		{
			if (openDatabase())
			{
				db.execSQL(sql);
				result = true;
			}
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
				e.printStackTrace();

			SepgLog.logErrorIfEnabled("query error: " + sql + " " + e);
		}

		return result;
	}

	/**
	 * Reports existence, not a count: 1 if any row comes back, 0 if none, and -1 when the database
	 * is unavailable or the query throws.
	 */
	private int countRows(String sql)
	{
		int ret = -1;

		try
		{
			if (openDatabase())
			{
				try
				{
					Cursor cursor = db.rawQuery(sql, null);
					cursor.moveToFirst();
					if (cursor.getCount() > 0)
						ret = 1;
					else
						ret = 0;
					cursor.close();
				}
				catch (Exception e)
				{
					SepgLog.logDebugIfEnabled("queryHave error: " + e);
				}
			}
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
				e.printStackTrace();
		}

		return ret;
	}

	/**
	 * A missing, null or "null" value gives 0.
	 */
	protected final int getInt(String columnName)
	{
		return columnValues != null && columnValues.containsKey(columnName)
				&& columnValues.get(columnName) != null
				&& !((String) columnValues.get(columnName)).equals("null") ? ValueUtils
				.strInt((String) columnValues.get(columnName)) : 0;
	}

	/**
	 * Must be paired with endTransaction on the same object. If the database could not be opened,
	 * both do nothing.
	 */
	public final void beginTransaction()
	{
		this.openDatabase();

		if (db != null)
			db.beginTransaction();
	}

	protected final String getString(String columnName)
	{
		return columnValues != null && columnValues.containsKey(columnName)
				&& columnValues.get(columnName) != null
				&& !((String) columnValues.get(columnName)).equals("null") ? ((String) columnValues
				.get(columnName)).toString() : "";
	}

	/**
	 * Marks the transaction successful before ending it, so every statement run since
	 * beginTransaction commits.
	 */
	public final void endTransaction()
	{
		if (db != null)
		{
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	public final void dropTable()
	{
		try
		{
			if (openDatabase())
			{
				String sql = "DROP TABLE IF EXISTS " + tableName;
				db.execSQL(sql);
			}
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
				e.printStackTrace();
		}
	}

	/**
	 * Upsert on keys, in matchesKey form. A found row leads to UPDATE and none leads to INSERT. A
	 * result of -1 leaves sql empty, so nothing is written and false is returned.
	 */
	public final boolean save(String keys)
	{
		String sql = "";
		String querySql = "";

		if (!primaryKey.equals(""))
			querySql = "SELECT " + primaryKey + " FROM " + tableName + buildWhereClause(keys);
		else
			querySql = "SELECT * FROM " + tableName + buildWhereClause(keys);

		if (countRows(querySql) > 0)
			sql = buildUpdateSql(keys);
		else if (countRows(querySql) == 0)
			sql = buildInsertSql();

		if (!sql.equals(""))
			return execSql(sql);
		else
			return false;
	}

	/**
	 * The argument is run as the whole SQL statement, and each row becomes an instance of this
	 * object's runtime class.
	 */
	public final ArrayList queryList(String whereAndOrderSql)
	{
		return queryList(whereAndOrderSql, this.getClass());
	}

	/**
	 * For id INTEGER (primary key, autoIncrement) and name TEXT in table t, this builds CREATE
	 * TABLE IF NOT EXISTS t (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT);.
	 */
	public final void createTable()
	{
		String sql = "";

		try
		{
			sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (";
			String fieldList = "";

			for (Iterator i = columnTypes.entrySet().iterator(); i.hasNext();)
			{
				Entry entry = (Entry) i.next();
				String columnName = (String) entry.getKey();
				String columnType = (String) entry.getValue();

				if (!fieldList.equals(""))
					fieldList += ",";

				fieldList += columnName + " " + columnType;

				if (columnName.equals(primaryKey))
				{
					fieldList += " PRIMARY KEY";

					if (autoIncrement)
						fieldList += " AUTOINCREMENT";
				}
			}

			sql += fieldList + ");";

			boolean result = execSql(sql);

			if (result)
				SepgLog.logDebugIfEnabled("Create Table " + tableName + " ok");
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
				e.printStackTrace();
		}
	}
}
