package com.telvirex.multiscreen.ui.fragment;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.skydigital.fasteradapter.ProviderQueryParam;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.screen.ScreenMetrics;
import com.telvirex.multiscreen.business.fragment.FragmentRegistry;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;
import com.telvirex.multiscreen.ui.adapter.DmsListItemAdapter;
import com.telvirex.multiscreen.ui.fragment.base.PhoneBaseFragment;

public class MultiMediaFragment extends PhoneBaseFragment {
   private final String title = "Multi-media";
   ScreenMetrics dlnaManager;
   MultiMediaFragment$ListViewIsEmptyViewOrErrorViewReceiver receiver;
   private ProviderQueryParam queryParam;
   private RelativeLayout titleBar = null;
   private FrameLayout menuLayout = null;
   ListView listView = null;
   private FrameLayout helpLayout;
   /**
    * Set once a count broadcast has been handled; while false, showing the fragment falls back to
    * the empty view.
    */
   boolean dataLoaded = false;
   RelativeLayout loadingLayout = null;
   RelativeLayout emptyLayout = null;
   private Button retryButton = null;
   /**
    * True while a count broadcast is awaited; the receiver acts only while this is set.
    */
   boolean waitingForData = true;
   private ImageView menuIcon = null;
   /**
    * True when no receiver is registered; registerReceiver and releaseReceiver check and flip it.
    */
   boolean receiverInactive = true;
   private AdapterView.OnItemClickListener itemClickListener = new MultiMediaItemClickListener(this);
   private View.OnClickListener retryClickListener = new MultiMediaClickListener(this);
   DmsListItemAdapter adapter = null;
   private int itemGap = 0;
   private int listPadding = 0;
   private int dividerHeight = 0;
   private int screenHeight = 0;
   private int screenWidth = 0;
   private int topOffset = 0;
   private int margin = 0;
   private TextView titleText = null;
   private ImageView titleIcon = null;
   private int rowCount = 0;

   /**
    * The receiver is registered before the adapter is rebuilt, so it is listening when the new
    * query starts. waitingForData is then set so the next count broadcast is handled.
    */
   static void reload(MultiMediaFragment fragment) {
      fragment.registerReceiver();
      fragment.showLoading();
      fragment.setupAdapter();
      fragment.waitingForData = true;
   }

   final void setupAdapter() {
      Uri uri = Uri.parse("content://homeshare/none/media_dms");
      // Only rows whose connect_state is Connected are listed.
      String selection = "connect_state=\"Connected\"";
      this.queryParam = new ProviderQueryParam(uri, selection);
      this.adapter = new DmsListItemAdapter(this.getActivity(), this.queryParam);
      // The sizes are the ones onCreateView computes before it calls this method; mediumSize comes
      // from PhoneBaseFragment.
      this.adapter.setSizes(this.itemGap, this.listPadding, this.dividerHeight, this.margin, this.mediumSize);
      this.listView.setAdapter(this.adapter);
   }

   static void releaseReceiver(MultiMediaFragment fragment) {
      // Skips when nothing is registered, so calls from both the receiver and onDestroy unregister
      // only once.
      if(fragment.receiver != null && !fragment.receiverInactive) {
         activity.unregisterReceiver(fragment.receiver);
         fragment.receiverInactive = true;
      }
   }

   final void registerReceiver() {
      if(this.receiverInactive) {
         this.receiver = new MultiMediaFragment$ListViewIsEmptyViewOrErrorViewReceiver(this);
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.intent.action.LISTVIEW_DATA_BROADCAST_ACTION");
         this.activity.registerReceiver(this.receiver, filter);
         this.receiverInactive = false;
      }

   }

   /**
    * Visibility 0 is View.VISIBLE and 8 is View.GONE; exactly one of the three views is shown.
    */
   final void showLoading() {
      this.loadingLayout.setVisibility(0);
      this.listView.setVisibility(8);
      this.emptyLayout.setVisibility(8);
   }

   final void showEmpty() {
      this.loadingLayout.setVisibility(8);
      this.listView.setVisibility(8);
      this.emptyLayout.setVisibility(0);
   }

   @Override
   public final void onVisible() {
      super.onVisible();
      // adapter is assigned in onCreateView, so this must not run before the view exists.
      this.adapter.notifyDataSetChanged();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registering before the view exists means a count broadcast sent during the first load is
      // caught, since waitingForData starts true.
      this.registerReceiver();
      PhoneMainActivity mainActivity = this.activity;
      FragmentRegistry.getInstance().setMultiMediaFragment(this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.dlna_phone_main_multimedia_list, container, false);
      this.screenWidth = this.getScreenWidth();
      this.screenHeight = this.getScreenHeight();
      int statusBarHeight = this.getStatusBarHeight();
      int contentHeight = this.screenHeight - statusBarHeight;
      // The side margin is 2/45 of the width, e.g. 1080 pixels gives 48.
      this.margin = this.screenWidth * 2 / 45;
      Bitmap divider = BitmapFactory.decodeResource(this.getResources(), R.drawable.dlna_phone_multimedia_devider);
      this.dividerHeight = divider.getHeight();
      divider.recycle();
      this.rowCount = this.getResources().getInteger(R.integer.dlna_phone_multi_media_list_row);
      // Height left per row after the dividers, using integer division. A 1920-pixel screen with a
      // 60-pixel status bar, 6 rows and 2-pixel dividers gives (1860 - 12) / 6 = 308. The
      // row-count resource must be nonzero.
      this.itemGap = (contentHeight - this.rowCount * this.dividerHeight) / this.rowCount;
      // topOffset is never assigned in this class, so this equals the screen width.
      this.listPadding = this.screenWidth - this.topOffset;
      this.titleBar = (RelativeLayout)view.findViewById(R.id.dlna_phone_main_title);
      this.menuIcon = (ImageView)view.findViewById(R.id.dlna_phone_main_menu_imgv);
      this.listView = (ListView)view.findViewById(R.id.dlna_phone_main_multi_media_list);
      this.listView.setOnItemClickListener(this.itemClickListener);
      this.titleText = (TextView)view.findViewById(R.id.dlna_phone_main_title_txtv);
      RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)this.titleText.getLayoutParams();
      this.titleText.setLayoutParams(titleParams);
      this.titleText.setTextSize(0, this.largeSize);
      this.titleIcon = (ImageView)view.findViewById(R.id.dlna_phone_main_imgv);
      this.titleText.setText(this.getResources().getString(R.string.main_multi_media_title));
      this.titleIcon.setVisibility(8);
      this.menuLayout = (FrameLayout)view.findViewById(R.id.dlna_phone_main_menu_fl);
      RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams)this.menuLayout.getLayoutParams();
      // Measuring with unspecified specs gives the title bar's natural height, which makes the
      // menu and help frames squares of that size.
      this.titleBar.measure(0, 0);
      menuParams.width = this.titleBar.getMeasuredHeight();
      menuParams.height = this.titleBar.getMeasuredHeight();
      this.menuLayout.setLayoutParams(menuParams);
      this.emptyLayout = (RelativeLayout)view.findViewById(R.id.dlna_empty_rl);
      this.retryButton = (Button)view.findViewById(R.id.dlna_empty_retry_btn);
      this.loadingLayout = (RelativeLayout)view.findViewById(R.id.dlna_phone_loading_progressbar);
      this.retryButton.setOnClickListener(this.retryClickListener);
      this.showLoading();
      this.helpLayout = (FrameLayout)view.findViewById(R.id.dlna_phone_help_fl);
      this.helpLayout.setVisibility(8);
      RelativeLayout.LayoutParams helpParams = (RelativeLayout.LayoutParams)this.helpLayout.getLayoutParams();
      helpParams.width = this.titleBar.getMeasuredHeight();
      helpParams.height = this.titleBar.getMeasuredHeight();
      this.helpLayout.setLayoutParams(helpParams);
      // The help frame shares the retry button's listener.
      this.helpLayout.setOnClickListener(this.retryClickListener);
      this.dlnaManager = ScreenMetrics.getInstance(this.activity);
      this.setupAdapter();
      return view;
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // Showing the fragment before any count has arrived replaces the loading view with the empty
      // view.
      if(!hidden) {
         if(!this.dataLoaded) {
            this.showEmpty();
         }
      }
   }

   @Override
   public void onDestroy() {
      // Unregisters before the base teardown; this does nothing if the receiver has already
      // released itself.
      releaseReceiver(this);
      super.onDestroy();
   }
}
