/*
 * Loads pages of up to 100 rows from a content provider and counts rows for the loader's total.
 * The ordering, limit and offset are written into the selection string. These strings only balance
 * their parentheses when the provider wraps the selection in one pair. Each row becomes an item
 * through the ItemFactory, every count query also broadcasts the new total, and content changes
 * are reported through a DataContentObserver registered on the query URI.
 */
package com.android.skydigital.fasteradapter.datasource.loader;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import com.android.skydigital.fasteradapter.ProviderQueryParam;
import com.android.skydigital.fasteradapter.datasource.AbsAdapterCache;
import com.android.skydigital.fasteradapter.observer.DataChangeListener;
import com.android.skydigital.fasteradapter.observer.DataContentObserver;

public final class DataBaseLoader extends AbsDataLoader {
    private final String tag = "DataBaseLoader";
    private Context context;
    private ItemFactory itemFactory2;
    private DataContentObserver observer;
    private ProviderQueryParam queryParam;

    /*
     * @context android context
     * 
     * @dataSource AbsAdapterCache for loading data into
     * 
     * @providerQueryParam describing the queryParam for the loader to get data
     * from to load into the cache
     */
    public DataBaseLoader(Context context, AbsAdapterCache cache,
        ProviderQueryParam providerQueryParam, ItemFactory itemFactory) {
        super(cache, itemFactory);
        this.context = context;
        this.queryParam = providerQueryParam;
        this.itemFactory2 = itemFactory;
    }

    /*
     * add data into DataStructure
     */
    @Override
    protected void loadData(LoadResult result, LoadState loadstate) {
        Cursor cursor = null;
        ItemFactory itemFactory = this.itemFactory2;

        int direction = loadstate.getDirection();
        int startPosition = loadstate.getStartPosition();
        int loaderstart = startPosition;

        // Direction 0 loads the 100 rows ending at the start position, so start 150 reads from row
        // 51. Near the top the offset is clamped at 0: start 30 reads rows 0 to 99, which matches
        // how the cache places that result.
        if (direction == 0) {
            loaderstart = startPosition - 100 + 1;
            if (loaderstart < 0) {
                loaderstart = 0;
            }
        }
        Log.v(tag, "getCursorData ,start :" + loaderstart);

        String groupBy = this.queryParam.getGroupBy();
        String selection = this.queryParam.getSelection();
        String sortOrder = this.queryParam.getSortOrder();

        // once desc sort or asc sort exists, such as "desc sort" asc sort"
        // need to change the selectionString
        if (sortOrder != null) {
            // With no selection, an always-true condition is used so the ORDER BY still has a
            // condition before it.
            String newSelection;
            if (selection == null) {
                newSelection = "0==0";
            } else {
                newSelection = selection;
            }
            // "desc sort"
            if (sortOrder.toLowerCase().matches(".*\\bdesc\\b.*")) {
                // Only the first space-separated word of sortOrder becomes the sort column: "name
                // desc" with selection "a=1" gives "a=1) order by (name) Desc".
                String[] newSelectionDescString = sortOrder.split(" ");
                selection =
                    new StringBuilder(String.valueOf(newSelection)).append(") order by (")
                        .append(newSelectionDescString[0]).append(") Desc").toString();
                // "asc sort"
            } else if (sortOrder.toLowerCase().contains("asc")) {
                // Any sortOrder containing "asc" anywhere takes this branch, unless it already
                // matched the whole word desc above.
                String[] newSelectionAscString = sortOrder.split(" ");
                selection =
                    new StringBuilder(String.valueOf(newSelection)).append(") order by (")
                        .append(newSelectionAscString[0]).append(") ASC").toString();
            } else if (sortOrder.trim().length() > 0) {
                // No direction word, so the column is sorted ascending as SQL does by default.
                String[] newSelectionColumnString = sortOrder.trim().split(" ");
                selection =
                    new StringBuilder(String.valueOf(newSelection)).append(") order by (")
                        .append(newSelectionColumnString[0]).append(") ASC").toString();
            } else {
                // A blank sortOrder leaves the selection unchanged, so below it is handled as if
                // no sort was given.
                Log.v(tag, "Sort failed!!!");
            }
            Log.v(tag, "newSelection = " + selection);
        }

        // Limit and offset are appended with "offset (" left open for the provider's closing
        // parenthesis. For example, "a=1) order by (name) Desc limit 100 offset (200" becomes
        // "(a=1) order by (name) Desc limit 100 offset (200)" once wrapped.
        if (selection == null) {
            selection =
                "0=0) limit " + String.valueOf(100) + " offset ("
                    + String.valueOf(loaderstart);
        } else if (!(selection.endsWith("ASC") || selection.endsWith("Desc"))) {
            // Without ordering, the selection's own opening parenthesis is still open, so ")
            // limit" closes it first.
            selection =
                new StringBuilder(String.valueOf(selection)).append(") limit ")
                    .append(String.valueOf(100)).append(" offset (")
                    .append(String.valueOf(loaderstart)).toString();
        } else {
            // The ordering text already closed the selection's parenthesis, so the limit follows
            // directly.
            selection =
                new StringBuilder(String.valueOf(selection)).append(" limit ")
                    .append(String.valueOf(100)).append(" offset (")
                    .append(String.valueOf(loaderstart)).toString();
        }

        Log.v(tag, "selection = " + selection);

        // With a group-by set, no query is made and the cursor stays null, so the load returns
        // with no items. The sort order argument is null because the ordering is already inside
        // the selection.
        if ((groupBy == null || "".equals(groupBy))) {
            cursor =
                this.context.getContentResolver().query(this.queryParam.getUri(),
                    this.queryParam.getProjection(), selection, this.queryParam.getSelectionArgs(),
                    null);
        }

        if (cursor == null) {
            return;
        }

        // Each row is passed to the factory while the cursor sits on it. Rows for which the
        // factory returns null are dropped, so the result can hold fewer items than rows.
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Object item = itemFactory.createItem(cursor);
                if (item != null) {
                    result.addItem(item);
                }

                cursor.moveToNext();
            }
            cursor.close();
            return;
        }
        cursor.close();
    }

    /*
     * @param listener : the ContentObserver
     */
    @Override
    public void registerObserver(DataChangeListener dataLoaderListen) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; descendant URIs are not observed.
        this.observer = new DataContentObserver(new Handler(), dataLoaderListen);
        context.getContentResolver().registerContentObserver(queryParam.getUri(), false,
            this.observer);
        Log.v(tag, "registerDataObserver database listener");
        super.registerObserver(dataLoaderListen);
    }

    /**
     * query the items total count synchronously and broadcast it.
     * 
     * @return the total count, 0 if the query failed
     */
    @Override
    protected int queryTotalCount() {
        // Uses the same selection without limit or ordering, and runs on the background threads of
        // both task types.
        Log.v(tag, "getItemTotalNumber");
        int count = 0;
        String selection = this.queryParam.getSelection();

        Cursor c =
            this.context.getContentResolver().query(this.queryParam.getUri(),
                new String[] {"count(*)"}, selection, this.queryParam.getSelectionArgs(), null);

        if (c == null) {
            Log.e(tag, "getItemTotalNumber c == null");
            return count;
        }
        if (!c.moveToFirst()) {
            c.close();
            Log.e(tag, "getItemTotalNumber c.moveToFirst() failed !");
            return count;
        }

        // With a group by in the selection, the query returns one row per group, so the row count
        // is the total; otherwise the single count(*) value is the total.
        if (selection != null && selection.toLowerCase().replaceAll(" +", " ").indexOf("group by") >= 0) {
            count = c.getCount();
        } else {
            count = c.getInt(c.getColumnIndex("count(*)"));

        }
        c.close();

        Log.v(tag, "count = " + count);

        // The total is broadcast on every count, including the count that each load task makes.
        Intent itemCountIntent = new Intent();
        itemCountIntent.setAction("android.intent.action.LISTVIEW_DATA_BROADCAST_ACTION");
        itemCountIntent.putExtra("ListViewItemsCount", count);
        context.sendBroadcast(itemCountIntent);
        return count;
    }

    @Override
    public void unregisterObserver(DataChangeListener dataLoaderListen) {
        super.unregisterObserver(dataLoaderListen);
        // Removes the observer created by registerObserver, so this must come after that call.
        context.getContentResolver().unregisterContentObserver(this.observer);
        Log.v(tag, "remove database listener");
    }
}
