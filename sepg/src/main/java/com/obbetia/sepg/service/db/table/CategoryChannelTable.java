/*
 * Defines the category_channel database table: an auto-incrementing INTEGER sort key and two TEXT
 * columns. Its constructors set up the schema and can also fill one row.
 */
package com.obbetia.sepg.service.db.table;

import android.content.Context;

import com.obbetia.sepg.service.db.DbTable;

import java.util.LinkedHashMap;

public final class CategoryChannelTable extends DbTable
{
	public CategoryChannelTable()
	{
		initTable();
	}

	private void initTable()
	{
		tableName = "category_channel";
		primaryKey = "sort";
		autoIncrement = true;
		columnTypes = new LinkedHashMap();
		columnTypes.put("sort", "INTEGER");
		columnTypes.put("CategoryID", "TEXT");
		columnTypes.put("CategoryName", "TEXT");
		columnValues = new LinkedHashMap();
	}
	
	public CategoryChannelTable(Context context)
	{
		super(context);
		initTable();
	}

	/**
	 * Chains to the context constructor first so columnValues exists before the two puts; sort is
	 * left unset here.
	 */
	public CategoryChannelTable(Context context, String categoryID, String categoryName)
	{
		this(context);
		columnValues.put("CategoryID",categoryID);
		columnValues.put("CategoryName", categoryName);
	}

	public final String getCategoryId()
	{
		return getString("CategoryID");
	}
	
	public final String getCategoryName()
	{
		return getString("CategoryName");
	}
}
