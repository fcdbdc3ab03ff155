/*
 * Tests CursorItemAdapter against a provider backed by an in-memory SQLite table of 250 rows. The
 * adapter learns the row count before it fills item views, so getView first gives a blank title
 * and waitFor polls, idling the main looper, until the page arrives. An insert through the content
 * resolver notifies the items URI, after which the adapter's count and items include the new row.
 */
package com.android.skydigital.fasteradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.skydigital.fasteradapter.model.PageItem;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The paged adapter over a real SQLite table behind a content provider. */
@RunWith(RobolectricTestRunner.class)
public class PagedAdapterTest {
    static final Uri ITEMS = Uri.parse("content://pages/items");

    /** A plain provider over one SQLite table, as the media providers serve their rows. */
    public static class PagesProvider extends ContentProvider {
        /**
         * Package-private so that setUp can insert its rows straight into the table, without
         * change notifications.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // With a null name, SQLiteOpenHelper opens an in-memory database, new for each
            // provider.
            db = new SQLiteOpenHelper(getContext(), null, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase d) {
                    d.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT,"
                            + " _display_name TEXT, _size INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase d, int o, int n) {
                }
            }.getWritableDatabase();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("items");
            // The Uri is ignored: every query reads the single items table, without grouping.
            return qb.query(db, projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert("items", null, values);
            // Notifies observers of the URI after each insert; the last part of the test relies on
            // this to make the adapter reload.
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            // Delete and update change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    Context context;
    PagesProvider provider;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registers the provider under the authority pages, which ITEMS points at.
        provider = Robolectric.setupContentProvider(PagesProvider.class, "pages");
        for (int i = 0; i < 250; i++) {
            insert(i);
        }
    }

    void insert(int i) {
        ContentValues v = new ContentValues();
        v.put("_data", "/sdcard/item" + i);
        v.put("title", "item " + i);
        v.put("_display_name", "item" + i + ".mp3");
        v.put("_size", i);
        provider.db.insert("items", null, v);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each time (about 5 s in
        // all), then fails if the condition is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void loadsPagesAndReloadsWhenTheTableChanges() throws Exception {
        CursorItemAdapter adapter = new CursorItemAdapter(context, new ProviderQueryParam(ITEMS, null)) {
            @Override
            protected View createItemView(LayoutInflater inflater, View convertView, PageItem data) {
                TextView v = new TextView(context);
                v.setText(data.getTitle());
                return v;
            }

            @Override
            public View createEmptyView(LayoutInflater inflater, View convertView) {
                return new TextView(context);
            }
        };
        // An array, so the anonymous observer can increment a count the test reads.
        int[] changes = new int[1];
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });

        waitFor(() -> adapter.getCount() == 250);
        // The count arrives before the data: just after the count is known, position 0 has no item
        // yet and its view is blank.
        assertEquals("", text(adapter.getView(0, null, null)));
        waitFor(() -> "item 0".equals(text(adapter.getView(0, null, null))));
        // Once position 0 has loaded, position 99 is already there, while position 180 still has
        // to be waited for.
        assertEquals("item 99", text(adapter.getView(99, null, null)));
        waitFor(() -> "item 180".equals(text(adapter.getView(180, null, null))));
        // Loading pages notifies the registered observer at least once.
        assertTrue(changes[0] > 0);

        ContentValues v = new ContentValues();
        v.put("title", "item 250");
        // Unlike setUp, this insert goes through the provider's insert and its change
        // notification.
        context.getContentResolver().insert(ITEMS, v);
        waitFor(() -> adapter.getCount() == 251);
        // The new row has only a title and appears at position 250, after the 250 original rows.
        waitFor(() -> "item 250".equals(text(adapter.getView(250, null, null))));
    }
}
