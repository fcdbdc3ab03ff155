/*
 * Shows one folder of a media server as a list, addressed by the uuid and objectId from the
 * launching intent. onCreate sizes rows from the screen and wires the title bar, retry buttons and
 * item clicks; startBrowse then registers the list-data receiver, asks DmsResourceFetcher to
 * browse and shows the loading bar. The receiver later swaps in the list or empty layout, and
 * MediaHandler the error layout. onDeviceEvent builds a content-provider query for the folder and
 * a new adapter, published through the static mediaAdapter.
 */
package com.telvirex.multiscreen.ui.activity.multimedia;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.skydigital.fasteradapter.ProviderQueryParam;
import com.android.skydigital.fasteradapter.datasource.AbsAdapterCache;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.business.dlna.DmsResourceFetcher;
import com.telvirex.multiscreen.publics.pinyin.InterfaceHolder;
import com.telvirex.multiscreen.publics.pinyin.ListSource;
import com.telvirex.multiscreen.publics.service.RefreshListener;
import com.telvirex.multiscreen.publics.service.StringCallback;
import com.telvirex.multiscreen.ui.adapter.PhoneMediaListAdapter;
import com.telvirex.multiscreen.ui.adapter.PlaylistItem;
import com.telvirex.multiscreen.ui.activity.base.PhoneListBaseActivity;

import java.util.ArrayList;

public class PhoneMediaActivity extends PhoneListBaseActivity implements ListSource, RefreshListener {

    private BackClickListener backClickListener;
    private FrameLayout backLayout;
    private RelativeLayout titleRoot;
    private ImageView playWhereIcon;
    private ImageView backIcon;
    private TextView titleText;
    private RelativeLayout titleBar;
    private PhoneMediaActivity$MediaActivityViewReceiver mediaReceiver;
    /**
     * Static and shared by every instance. getFasterAdapter and MediaItemClickListener read it,
     * each onDeviceEvent call replaces it, and onResume sets it back to the list on screen. Null
     * until onDeviceEvent first runs, so getFasterAdapter must not be called before that.
     */
    static PhoneMediaListAdapter mediaAdapter = null;
    /**
     * Read by the listener and receiver classes of this package, as are mediaLoader, emptyLayout,
     * errorLayout and waitingForData.
     */
    ListView listView;
    DmsResourceFetcher mediaLoader;
    /**
     * Reused by getItems, which refills and returns this same instance on each call.
     */
    private ArrayList mediaItems;
    private View.OnClickListener retryClickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private Handler handler;
    RelativeLayout emptyLayout;
    RelativeLayout errorLayout;
    /**
     * True from construction and after each retry, false once the receiver has acted on a
     * broadcast; a broadcast changes the views only while it is true.
     */
    boolean waitingForData;
    private Context context;
    private ProviderQueryParam queryParam;
    private String uuid;
    private String objectId;
    private String title;
    private int itemWidth;
    private int rowHeight;
    private int listHeight;
    private int rowCount;
    private int screenWidth;
    private int rowGap;
    private int listGap;
    private int listPadding;
    private int listColumns;
    private Resources resources;
    private boolean receiverFlag;
    private Button emptyRetryButton;
    private Button errorRetryButton;
    /**
     * True while no receiver is registered; startBrowse clears it and unregisterMediaReceiver sets
     * it again.
     */
    private boolean receiverNotRegistered;
    /**
     * The tracker's main activity, fetched in onCreate; onRefresh hands it this folder's uuid.
     */
    private StringCallback dataSource;

    public PhoneMediaActivity() {
        context = this;
        queryParam = null;
        uuid = null;
        objectId = "0";

        mediaLoader = null;
        backClickListener = null;
        titleRoot = null;
        playWhereIcon = null;
        backIcon = null;
        titleText = null;
        mediaItems = new ArrayList();
        backLayout = null;
        titleBar = null;
        itemWidth = 0;
        rowHeight = 0;
        listHeight = 0;
        rowCount = 0;
        screenWidth = 0;
        resources = null;
        rowGap = 0;
        emptyLayout = null;
        errorLayout = null;
        emptyRetryButton = null;
        errorRetryButton = null;
        waitingForData = true;
        receiverNotRegistered = true;
        listGap = 0;
        listColumns = 0;
        listPadding = 0;
        // The listeners and handler only capture this instance, so they can be built here before
        // onCreate runs.
        itemClickListener = new MediaItemClickListener(this);
        retryClickListener = new MediaRetryClickListener(this);
        handler = new MediaHandler(this);
    }

    public static AbsAdapterCache getFasterAdapter() {
        return mediaAdapter.getDataSource();
    }

    final void startBrowse() {
        // Registers at most once per armed cycle; because the receiver unregisters itself after
        // any broadcast, a later call registers a fresh one. mediaLoader must be non-null, which
        // both callers check.
        if(receiverNotRegistered) {
            mediaReceiver = new PhoneMediaActivity$MediaActivityViewReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.LISTVIEW_DATA_BROADCAST_ACTION");
            registerReceiver(mediaReceiver, intentFilter);
            receiverNotRegistered = false;
        }
        // A failed browse is told to the tracker's browser: this one, even before its onResume.
        ActivityTracker.getInstance(context).setMediaActivity(this);
        mediaLoader.browseByObjectId(uuid, objectId);
        errorLayout.setVisibility(View.GONE);
        // While the browse is pending, loadingBar is the only view of the four left visible.
        loadingBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    final void unregisterMediaReceiver() {
        // The flag keeps unregisterReceiver from running on a receiver that is not registered,
        // which Android rejects with IllegalArgumentException.
        if(mediaReceiver != null && !receiverNotRegistered) {
            unregisterReceiver(mediaReceiver);
            receiverNotRegistered = true;
        }
    }

    /**
     * Each of these three methods leaves exactly one of errorLayout, loadingBar, listView and
     * emptyLayout visible.
     */
    final void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    final void showEmptyLayout() {
        errorLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    final void showListView() {
        errorLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected final void registerCallbacks() {
        super.registerCallbacks();
        ActivityTracker.getInstance(context).setMediaActivity(this);
    }

    @Override
    public final ArrayList getItems() {
        Log.v("PhoneMediaActivity", "call back meida");
        // Rebuilds the list from the adapter on each call, e.g. 3 adapter rows give a 3-item list;
        // with no adapter yet, the previous contents, empty at first, are returned unchanged.
        if(mediaAdapter != null) {
            mediaItems.clear();
            for (int j = 0; j < mediaAdapter.getCount(); j++) {
                mediaItems.add((PlaylistItem) mediaAdapter.getItem(j));
            }

            return mediaItems;
        }
        return mediaItems;
    }

    @Override
    public final void onRefresh() {
        // Any message makes MediaHandler show the error layout, and it is posted before the main
        // activity is asked to act on the uuid; dataSource must be non-null here.
        handler.sendEmptyMessage(0);
        dataSource.onUuidReceived(uuid);
    }

    // Doubles embedded double quotes so the value cannot end the quoted literal.
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("\"", "\"\"");
    }

    @Override
    public final void onDeviceEvent(int i, int j) {
        super.onDeviceEvent(i, j);
        String uuid = this.uuid;
        String objectId = this.objectId;
        Log.v("PhoneMediaActivity", "setAdapter");
        // The selection matches rows of this server and folder, e.g. uuid abc and objectId 0 give
        // dms_uuid="abc" and dlna_parent_id="0"; with a null uuid it stays empty.
        Uri uri = Uri.parse("content://homeshare/file");
        String selection = "";
        if(uuid != null)
           selection = (new StringBuilder("dms_uuid=\"")).append(escapeQuotes(uuid)).append("\" and dlna_parent_id=\"").append(escapeQuotes(objectId)).append("\"").toString();
        queryParam = new ProviderQueryParam(uri, selection);
        // Each device event replaces the static adapter with a new one, so getFasterAdapter and
        // item taps then read this list's query.
        mediaAdapter = new PhoneMediaListAdapter(this, queryParam);
        // Uses the row sizes computed in onCreate; before that they are all still 0.
        mediaAdapter.configure(itemWidth, rowHeight, rowGap, listGap, mediumTextSize, smallTextSize);
        mediaAdapter.notifyDataSetChanged();
        listView.setAdapter(mediaAdapter);
        // Signals content observers of the folder's provider URI, with no observer excluded and no
        // network sync.
        listContext.getContentResolver().notifyChange(queryParam.getUri(), null, false);
    }

    @Override
    public final void onNoDms() {
        // Hides the list and shows the loading indicator before the base class's own handling
        // runs.
        listView.setVisibility(View.GONE);
        showLoading();
        super.onNoDms();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.dlna_phone_multi_media_activity);

        // The launching intent must carry a Bundle under the key uuid holding uuid, objectId and
        // name; MediaItemClickListener builds it that way for containers.
        Bundle extras = getIntent().getBundleExtra("uuid");
        uuid = extras.getString("uuid");
        objectId = extras.getString("objectId");
        title = extras.getString("name");
        resources = getResources();
        // rowGap is 2/45 of the screen width, e.g. 1080 px gives 48. rowHeight splits the list
        // height among rowCount rows after one divider each, e.g. (1800 - 2 × 8) / 8 = 223 with
        // integer division, so rowCount must not be 0.
        listHeight = getScreenHeight() - getStatusBarHeight();
        screenWidth = getScreenWidth();
        rowGap = (screenWidth * 2) / 45;
        rowCount = resources.getInteger(R.integer.dlna_phone_multi_media_list_row);
        // The divider image is decoded only to read its height, then recycled.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.dlna_phone_list_divider);
        int dividerHeight = bitmap.getHeight();
        bitmap.recycle();
        itemWidth = screenWidth;
        rowHeight = (listHeight - dividerHeight * rowCount) / rowCount;
        listGap = resources.getDimensionPixelSize(R.dimen.dlna_phone_music_list_gap);
        titleBar = (RelativeLayout)findViewById(R.id.dlna_phone_main_title_media);
        backIcon = (ImageView)findViewById(R.id.dlna_phone_title_back_img);
        playWhereIcon = (ImageView)findViewById(R.id.dlna_phone_title_paly_where);
        titleText = (TextView)findViewById(R.id.dlna_phone_title_name);
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams)titleText.getLayoutParams();
        titleText.setLayoutParams(layoutParams);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so largeTextSize is taken as pixels.
        titleText.setTextSize(0, largeTextSize);
        titleText.setText(title);
        playWhereIcon.setVisibility(View.GONE);
        backClickListener = new BackClickListener(this, (byte)0);
        backLayout = (FrameLayout)findViewById(R.id.dlna_phone_title_back_layout);
        android.widget.RelativeLayout.LayoutParams backLayoutParams = (android.widget.RelativeLayout.LayoutParams)backLayout.getLayoutParams();
        // measure(0, 0) uses UNSPECIFIED specs, which gives the title bar's natural height; the
        // back layout is then made a square of that size.
        titleBar.measure(0, 0);
        backLayoutParams.height = titleBar.getMeasuredHeight();
        backLayoutParams.width = titleBar.getMeasuredHeight();
        backLayout.setLayoutParams(backLayoutParams);
        backLayout.setOnClickListener(backClickListener);
        emptyLayout = (RelativeLayout) findViewById(R.id.dlna_empty_rl);
        emptyRetryButton = (Button) findViewById(R.id.dlna_empty_retry_btn);
        emptyRetryButton.setOnClickListener(retryClickListener);
        errorLayout = (RelativeLayout) findViewById(R.id.dlna_error_rl);
        errorRetryButton = (Button) findViewById(R.id.dlna_error_retry_btn);
        errorRetryButton.setOnClickListener(retryClickListener);
        dataSource = ActivityTracker.getInstance(context).getMainActivity();
        // initLoadingBar and the listView lookup must come before startBrowse, which sets both
        // views' visibility.
        initLoadingBar();
        listView = (ListView) findViewById(R.id.dlna_phone_multi_media_list);
        listView.setOnItemClickListener(itemClickListener);
        // With no fetcher, no browse starts and the views keep their layout-defined visibility.
        mediaLoader = DmsResourceFetcher.getInstance(listContext);
        if(mediaLoader != null)
            startBrowse();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back on screen, this list is again the one that taps and the players read.
        InterfaceHolder.setProvider(this);
        // Until onDeviceEvent has set an adapter on this list, mediaAdapter keeps whatever another
        // instance set.
        if(listView.getAdapter() != null)
            mediaAdapter = (PhoneMediaListAdapter) listView.getAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Clears the provider only if it is still this activity, so a registration made by another
        // instance is kept.
        if(InterfaceHolder.getProvider() == this)
            InterfaceHolder.setProvider(null);
        // Drops a receiver still waiting for its broadcast.
        if(!receiverNotRegistered)
            unregisterMediaReceiver();
    }

}
