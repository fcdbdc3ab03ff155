package com.telvirex.multiscreen.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.skydigital.fasteradapter.ProviderQueryParam;
import com.ixsato.provider.implementdvb.DvbMediaUtils;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.screen.ScreenMetrics;
import com.telvirex.multiscreen.business.fragment.FragmentRegistry;
import com.telvirex.multiscreen.business.dlna.DmsResourceFetcher;
import com.telvirex.multiscreen.business.dlna.ResourceCounter;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;
import com.telvirex.multiscreen.ui.activity.pvr.PhonePvrPlayActivity;
import com.telvirex.multiscreen.ui.adapter.PhoneMediaVideoAdapter;
import com.telvirex.multiscreen.ui.fragment.base.PhoneBaseFragment;

import java.util.ArrayList;

public class PvrFragment extends PhoneBaseFragment {
   private final String logTag = "PvrFragment";
   boolean logEnabled = true;
   private ListView listView = null;
   private PvrItemClickListener itemClickListener = null;
   /**
    * Cleared when code 101 builds the adapter and when code 102 requeries it.
    */
   boolean needsReload = false;
   private PvrScrollListener scrollListener = null;
   /**
    * Passed to ResourceCounter.sumActiveCounts to decide whether code 101 has anything to show.
    */
   private int queryType = 5;
   private PhoneMainActivity phoneActivity = null;
   private RelativeLayout loadingLayout = null;
   private PhoneMediaVideoAdapter adapter = null;
   ScreenMetrics dlnaManager;
   private ProviderQueryParam queryParam = null;
   private int listHeight = 0;
   private int rowCount = 0;
   private int screenWidth = 0;
   private int itemGap = 0;
   private int listGap = 0;
   private int itemTopGap = 0;
   private int itemLeftGap = 0;
   private Resources resources = null;
   private int margin = 0;
   private TextView titleText = null;
   private final String title = "PVR";
   private RelativeLayout titleBar = null;
   private FrameLayout menuLayout = null;
   private FrameLayout titleIconLayout = null;
   private FrameLayout helpLayout;
   private RelativeLayout errorLayout = null;
   private RelativeLayout emptyLayout = null;
   private Button errorRetryButton;
   private Button emptyRetryButton;
   /**
    * Set once showList or showEmpty has taken effect; nothing in this class clears it.
    */
   private boolean stateSet = false;
   private ImageView menuIcon = null;
   /**
    * Latched by showError; it blocks showList and showEmpty until reload resets it.
    */
   boolean errorState = false;
   private View.OnClickListener retryClickListener = new PvrClickListener(this);

   /**
    * resetState starts a new search, and clearing errorState lets that search's results replace
    * the error view.
    */
   static void reload(PvrFragment fragment) {
      fragment.resetState();
      fragment.errorState = false;
   }

   /**
    * Only a VISIBLE spinner is hidden; the null check covers calls made before onCreateView has
    * found it.
    */
   private void hideLoading() {
      if(this.loadingLayout != null && this.loadingLayout.getVisibility() == 0) {
         this.loadingLayout.setVisibility(8);
      }
   }

   private void setupAdapter() {
      if(this.logEnabled) {
         Log.v("PvrFragment", "setAdapter");
      }

      Uri uri = Uri.parse("content://homeshare/pvr");
      // The unchecked UUIDs are copied into a list for DvbMediaUtils.buildExcludeSelection; an
      // empty array gives an empty list.
      String[] uuids = this.getUncheckedUuids();
      ArrayList uuidList = new ArrayList();
      int length = uuids.length;

      for(int index = 0; index < length; ++index) {
         String uuid = uuids[index];
         uuidList.add(uuid);
      }

      String selection = DvbMediaUtils.buildExcludeSelection(uuidList);
      this.queryParam = new ProviderQueryParam(uri, selection);
      this.adapter = new PhoneMediaVideoAdapter(this.getActivity(), this.queryParam);
      // Screen and gap sizes come from onCreateView; mediumSize and smallSize come from
      // PhoneBaseFragment.
      this.adapter.configure(this.screenWidth, this.itemGap, this.margin, this.listGap, this.itemTopGap, this.itemLeftGap, this.mediumSize, this.smallSize);
      this.listView.setAdapter(this.adapter);
      // Once the new adapter is attached, observers of the PVR URI are notified, with no specific
      // observer and no network sync.
      this.getActivity().getContentResolver().notifyChange(this.queryParam.getUri(), null, false);
   }

   private String[] getUncheckedUuids() {
      PhoneMainActivity mainActivity = this.phoneActivity;
      return PhoneMainActivity.getUncheckedUuids();
   }

   private void showList() {
      // Ignored in the error state, so a late result does not hide the error view.
      if(!this.errorState) {
         this.hideLoading();
         this.listView.setVisibility(0);
         this.errorLayout.setVisibility(8);
         this.emptyLayout.setVisibility(8);
         this.stateSet = true;
      }
   }

   private void showError() {
      this.hideLoading();
      this.listView.setVisibility(8);
      this.errorLayout.setVisibility(0);
      this.emptyLayout.setVisibility(8);
      // Sets the latch without checking it, so repeated errors just show the error view again.
      this.errorState = true;
   }

   private void showEmpty() {
      if(!this.errorState) {
         this.hideLoading();
         this.listView.setVisibility(8);
         this.emptyLayout.setVisibility(0);
         this.errorLayout.setVisibility(8);
         this.stateSet = true;
      }
   }

   final void resetState() {
      // Shows the spinner again only when it is GONE (8); an INVISIBLE spinner stays hidden.
      if(this.loadingLayout != null && 8 == this.loadingLayout.getVisibility()) {
         this.loadingLayout.setVisibility(0);
      }

      this.listView.setVisibility(8);
      this.errorLayout.setVisibility(8);
      this.emptyLayout.setVisibility(8);
      PhoneMainActivity mainActivity = this.phoneActivity;
      // Static hook on the activity class, called before each search this method starts.
      PhoneMainActivity.prepareRemoteHook();
      // businessManager is set in onCreateView; when it is null no search starts and the loading
      // view stays.
      if(this.businessManager != null) {
         this.businessManager.searchResource(5);
      }
   }

   /**
    * Code 101 builds the adapter only once, and only when sumActiveCounts is nonzero; later 101s
    * show the existing list. Code 102 builds the adapter or requeries the existing one.
    */
   @Override
   public final void onCodeChanged(int code) {
      switch(code) {
      // Code 100 shows the empty view, unless the error state is active.
      case 100:
         this.showEmpty();
         return;
      case 101:
         if(this.adapter == null) {
            // A zero total for queryType shows the empty view without building an adapter, so a
            // later 101 checks again.
            if(ResourceCounter.sumActiveCounts(this.queryType) == 0) {
               this.showEmpty();
               return;
            } else {
               this.setupAdapter();
               this.showList();
               this.needsReload = false;
               return;
            }
         }
         this.showList();
         return;
      case 102:
         if(this.adapter == null) {
            this.setupAdapter();
         } else {
            this.needsReload = false;
            // Instead of building a new adapter, a change notification is sent for the existing
            // query's URI.
            this.phoneActivity.getContentResolver().notifyChange(this.queryParam.getUri(), null, false);
         }

         this.showList();
         return;
      default:
      }
   }

   public final void playItem(int index) {
      Intent intent = new Intent();
      intent.setClass(this.phoneActivity, PhonePvrPlayActivity.class);
      Bundle extras = new Bundle();
      // ListView.getCount includes any header and footer views along with the adapter rows.
      int count = this.listView.getCount();
      if(this.logEnabled) {
         Log.v("PvrFragment", "startPlayPhonePvr count = " + count);
      }

      extras.putInt("PhoneVideoPlayActivity.media.index", index);
      extras.putInt("PhoneVideoPlayActivity.video.count", count);
      extras.putInt("PhoneVideoPlayActivity.video.type", 2);
      // The unchecked UUIDs are read again here rather than taken from the query, so they are
      // whatever PhoneMainActivity reports at call time.
      extras.putStringArray("PhoneVideoPlayActivity.uncheck.uuid", this.getUncheckedUuids());
      intent.putExtras(extras);
      this.startActivity(intent);
   }

   @Override
   public final void onSeekChanged() {
      super.onSeekChanged();
      // A seek change puts the fragment into the latched error state.
      this.showError();
   }

   @Override
   protected final void onClearData() {
      this.showEmpty();
   }

   @Override
   public void onAttach(Activity activity) {
      // Stored before super.onAttach; the cast throws if the host activity is not a
      // PhoneMainActivity.
      this.phoneActivity = (PhoneMainActivity)activity;
      super.onAttach(activity);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      PhoneMainActivity mainActivity = this.phoneActivity;
      FragmentRegistry.getInstance().setPvrFragment(this);
      // Must be set before resetState at the end of this method, which uses it to start the
      // search.
      this.businessManager = DmsResourceFetcher.getInstance(this.phoneActivity);
      View view = inflater.inflate(R.layout.dlna_phone_pvr_activity, container, false);
      this.listView = (ListView)view.findViewById(R.id.dlna_phone_pvr_list);
      this.resources = this.getResources();
      this.listHeight = this.getScreenHeight() - this.getStatusBarHeight();
      // The margin follows the same rule as the multimedia list: 2/45 of the screen width.
      this.margin = this.getScreenWidth() * 2 / 45;
      this.rowCount = this.getResources().getInteger(R.integer.dlna_phone_multi_media_list_row);
      Bitmap divider = BitmapFactory.decodeResource(this.getResources(), R.drawable.dlna_phone_list_divider);
      int dividerHeight = divider.getHeight();
      divider.recycle();
      this.screenWidth = this.getScreenWidth();
      // Row height minus dividers, using integer division. For example, a 1860-pixel list with 6
      // rows and 2-pixel dividers gives (1860 - 12) / 6 = 308. The row count must be nonzero.
      this.itemGap = (this.listHeight - dividerHeight * this.rowCount) / this.rowCount;
      this.listGap = this.resources.getDimensionPixelSize(R.dimen.dlna_phone_pvr_list_gap);
      this.itemTopGap = this.resources.getDimensionPixelSize(R.dimen.dlna_phone_pvr_list_item_top_gap);
      this.itemLeftGap = this.resources.getDimensionPixelSize(R.dimen.dlna_phone_pvr_list_item_left_gap);
      this.loadingLayout = (RelativeLayout)view.findViewById(R.id.dlna_phone_loading_progressbar);
      this.titleBar = (RelativeLayout)view.findViewById(R.id.dlna_phone_main_title);
      this.menuIcon = (ImageView)view.findViewById(R.id.dlna_phone_main_menu_imgv);
      this.titleText = (TextView)view.findViewById(R.id.dlna_phone_main_title_txtv);
      RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)this.titleText.getLayoutParams();
      this.titleText.setLayoutParams(titleParams);
      this.titleText.setTextSize(0, this.largeSize);
      this.titleText.setText(this.getResources().getString(R.string.main_pvr_tv_title));
      this.listView = (ListView)view.findViewById(R.id.dlna_phone_pvr_list);
      this.itemClickListener = new PvrItemClickListener(this, (byte)0);
      this.scrollListener = new PvrScrollListener(this, (byte)0);
      this.listView.setOnItemClickListener(this.itemClickListener);
      this.listView.setOnScrollListener(this.scrollListener);
      this.titleIconLayout = (FrameLayout)view.findViewById(R.id.dlna_phone_main_imgv_fl);
      RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams)this.titleIconLayout.getLayoutParams();
      // Measured once with unspecified specs; the title bar's natural height makes the icon, menu
      // and help frames square.
      this.titleBar.measure(0, 0);
      iconParams.height = this.titleBar.getMeasuredHeight();
      iconParams.width = this.titleBar.getMeasuredHeight();
      this.titleIconLayout.setLayoutParams(iconParams);
      this.menuLayout = (FrameLayout)view.findViewById(R.id.dlna_phone_main_menu_fl);
      RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams)this.menuLayout.getLayoutParams();
      menuParams.width = this.titleBar.getMeasuredHeight();
      menuParams.height = this.titleBar.getMeasuredHeight();
      this.menuLayout.setLayoutParams(menuParams);
      this.errorLayout = (RelativeLayout)view.findViewById(R.id.dlna_error_rl);
      this.emptyLayout = (RelativeLayout)view.findViewById(R.id.dlna_empty_rl);
      this.errorRetryButton = (Button)view.findViewById(R.id.dlna_error_retry_btn);
      this.emptyRetryButton = (Button)view.findViewById(R.id.dlna_empty_retry_btn);
      this.errorRetryButton.setOnClickListener(this.retryClickListener);
      // Both retry buttons and the help frame share PvrClickListener.
      this.emptyRetryButton.setOnClickListener(this.retryClickListener);
      this.helpLayout = (FrameLayout)view.findViewById(R.id.dlna_phone_help_fl);
      this.helpLayout.setVisibility(8);
      RelativeLayout.LayoutParams helpParams = (RelativeLayout.LayoutParams)this.helpLayout.getLayoutParams();
      helpParams.width = this.titleBar.getMeasuredHeight();
      helpParams.height = this.titleBar.getMeasuredHeight();
      this.helpLayout.setLayoutParams(helpParams);
      this.helpLayout.setOnClickListener(this.retryClickListener);
      this.dlnaManager = ScreenMetrics.getInstance(this.phoneActivity);
      // Paired with unregisterClearReceiver in onDestroyView.
      this.registerClearReceiver();
      // Runs last because it touches the list, error and empty views found above and starts the
      // first search.
      this.resetState();
      return view;
   }

   @Override
   public void onDestroyView() {
      Log.v("PvrFragment", "onDestroyView");
      super.onDestroyView();
      this.unregisterClearReceiver();
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      Log.v("PvrFragment", "onHiddenChanged " + hidden);
      super.onHiddenChanged(hidden);
      if(hidden) {
         // Hiding the fragment only hides the spinner; the other views keep their state.
         this.hideLoading();
      } else {
         // Becoming visible before any list or empty result has been shown switches to the error
         // view.
         if(!this.stateSet) {
            this.showError();
         }

      }
   }
}
