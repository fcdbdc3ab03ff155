/*
 * Defines the channel database table: an auto-incrementing sort key, integer chid and is_hd
 * columns, and four TEXT columns. The full constructor stores every value as a String, including
 * the numbers. The getters read them back through the DbTable helpers.
 */
package com.obbetia.sepg.service.db.table;

import android.content.Context;

import com.obbetia.sepg.service.db.DbTable;

import java.util.LinkedHashMap;

public final class ChannelTable extends DbTable {
	public ChannelTable() {
		super();
		initTable();
	}

	private void initTable() {
		tableName = "channel";
		primaryKey = "sort";
		autoIncrement = true;
		columnTypes = new LinkedHashMap();
		columnTypes.put("sort", "INTEGER");
		columnTypes.put("chid", "INTEGER");
		columnTypes.put("name", "TEXT");
		columnTypes.put("id", "TEXT");
		columnTypes.put("icon_id", "TEXT");
		columnTypes.put("category_id", "TEXT");
		columnTypes.put("is_hd", "INTEGER");
		columnValues = new LinkedHashMap();
	}

	public final int getChid() {
		return getInt("chid");
	}

	public ChannelTable(Context context, String chName, int chid, String id,
			String iconId, String categoryId, boolean isHD) {
		this(context);
		columnValues.put("name", chName);
		// Numbers go in as text; a chid of 15 is stored as "15".
		columnValues.put("chid", Integer.toString(chid));
		columnValues.put("id", id);
		columnValues.put("icon_id", iconId);
		columnValues.put("category_id", categoryId);
		// The flag is stored as "1" for true and "0" for false, and getIsHd reads it back through
		// getInt.
		columnValues.put("is_hd", Integer.toString(isHD ? 1 : 0));
	}

	public final String getName() {
		return getString("name");
	}

	public ChannelTable(Context context) {
		super(context);
		initTable();
	}

	public final int getSort() {
		return getInt("sort");
	}

	public final String getId()
	{
		return getString("id");
	}
	
	public final String getIconId()
	{
		return getString("icon_id");
	}
	
	public final String getCategoryId()
	{
		return getString("category_id");
	}
	
	public final int getIsHd()
	{
		return getInt("is_hd");
	}
}
