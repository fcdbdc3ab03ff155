/*
 * Defines the category_guide database table: an auto-incrementing INTEGER sort key plus three TEXT
 * columns. Its constructors either describe the empty table or build one row's values.
 */
package com.obbetia.sepg.service.db.table;

import android.content.Context;

import com.obbetia.sepg.service.db.DbTable;

import java.util.LinkedHashMap;

public final class CategoryGuideTable extends DbTable {
	public CategoryGuideTable() {
		super();
		initTable();
	}

	private void initTable() {
		tableName = "category_guide";
		primaryKey = "sort";
		autoIncrement = true;
		// LinkedHashMap keeps the columns in the order they are put here, with sort first.
		columnTypes = new LinkedHashMap();
		columnTypes.put("sort", "INTEGER");
		columnTypes.put("CategoryID", "TEXT");
		columnTypes.put("CategoryName", "TEXT");
		columnTypes.put("IconID", "TEXT");
		columnValues = new LinkedHashMap();
	}

	public final String getCategoryName() {
		return getString("CategoryName");
	}

	/**
	 * categroyId fills CategoryID and category fills CategoryName; this(context) has already run
	 * initTable, so both maps exist.
	 */
	public CategoryGuideTable(Context context, String categroyId,
			String category, String iconId) {
		this(context);
		columnValues.put("CategoryID", categroyId);
		columnValues.put("CategoryName", category);
		columnValues.put("IconID", iconId);
	}

	public final String getCategoryId() {
		return getString("CategoryID");
	}

	public CategoryGuideTable(Context context) {
		super(context);
		initTable();
	}

	public final String getIconId() {
		return getString("IconID");
	}
}
