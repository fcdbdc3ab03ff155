/*
 * Defines the category_recommend database table with the same three columns as category_channel;
 * only the table name differs. The three-argument constructor fills one row's id and name.
 */
package com.obbetia.sepg.service.db.table;

import android.content.Context;

import com.obbetia.sepg.service.db.DbTable;

import java.util.LinkedHashMap;

public final class CategoryRecommendTable extends DbTable {
	public CategoryRecommendTable() {
		initTable();
	}

	private void initTable() {
		tableName = "category_recommend";
		primaryKey = "sort";
		autoIncrement = true;
		columnTypes = new LinkedHashMap();
		columnTypes.put("sort", "INTEGER");
		columnTypes.put("CategoryID", "TEXT");
		columnTypes.put("CategoryName", "TEXT");
		columnValues = new LinkedHashMap();
	}

	/**
	 * initTable runs after super(context), so its field values replace any that the superclass
	 * constructor set.
	 */
	public CategoryRecommendTable(Context context) {
		super(context);
		initTable();
	}

	public CategoryRecommendTable(Context context, String cateId, String cateName) {
		this(context);
		columnValues.put("CategoryID", cateId);
		columnValues.put("CategoryName", cateName);
	}

	public final String getCategoryName() {
		return getString("CategoryName");
	}

	public final String getCategoryId() {
		return getString("CategoryID");
	}
}
