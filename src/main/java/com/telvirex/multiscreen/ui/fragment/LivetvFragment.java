/*
 * Live TV channel list. onCreateView sizes the rows from the screen and calls startLoading, which
 * shows a loading overlay and binds LoadDataService, or, when the service is already bound, hands
 * it the current day and a fresh EpgCallback. showProgramList queries DlnaDbManager for the
 * current day's cursor, registers each channel id with the service and shows the rows through
 * ProgramCursorAdapter. It then asks the service for program info on the visible index range, and
 * the answers arrive in updateProgramImageAndText. Three panels exclude each other: the list, an
 * error panel and an empty panel.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dlna.server.services.dmc.DmcClient;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.dlna.ResourceItem;
import com.telvirex.multiscreen.business.dlna.DeviceSelection;
import com.telvirex.multiscreen.business.dlna.DlnaDbManager;
import com.telvirex.multiscreen.business.dlna.DlnaRendererManager;
import com.telvirex.multiscreen.business.event.ProgramUpdateListener;
import com.telvirex.multiscreen.business.screen.ScreenMetrics;
import com.telvirex.multiscreen.publics.epg.ResultInfo;
import com.telvirex.multiscreen.publics.epg.ProgramInfo;
import com.telvirex.multiscreen.publics.pinyin.Pinyin;
import com.telvirex.multiscreen.remote.ILoadDataService;
import com.telvirex.multiscreen.services.LoadDataService;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;
import com.telvirex.multiscreen.ui.adapter.ProgramCursorAdapter;
import com.telvirex.multiscreen.ui.fragment.base.PhoneBaseFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class LivetvFragment extends PhoneBaseFragment implements ProgramUpdateListener {
	private final String logTag = "LivetvFragment";
	/**
	 * Gates most of the debug logging here; some Log calls run regardless.
	 */
	boolean verbose = true;
	private ListView channelListView = null;
	private Cursor programCursor;
	private TextView errorTextView;

	/**
	 * Day key for the data load. It is refreshed from PhoneMainActivity on each load and passed to
	 * the service's setPath when the service is already bound.
	 */
	String currentDay = null;
	/**
	 * channelAdapter is the adapter built on the first non-empty load. programAdapter is re-read
	 * from the list on each load and is null until an adapter has been set.
	 */
	private ProgramCursorAdapter channelAdapter = null;
	private ProgramCursorAdapter programAdapter;

	DlnaRendererManager channelBusiness = null;
	/**
	 * Number of rows meant to fit on one screen, taken from resources; it caps visibleCount.
	 */
	private int rowCount = 0;
	/**
	 * Derived in onCreateView from the screen height, the status bar and the divider height.
	 */
	private int itemHeight = 0;
	/**
	 * Gap from resources, also used as the height of each row's progress bar.
	 */
	private int itemGap = 0;
	int itemWidth = 0;
	private int iconSize = 0;
	private RelativeLayout loadingLayout = null;

	/**
	 * Raw list of ProgramInfo. It is null until onCreateView creates it, and loadChannels clears
	 * and refills it on each non-empty load.
	 */
	private ArrayList channels = null;

	boolean enabled = true;

	int firstVisible = 0; //第一个可见节点索引
	int visibleCount = 0; //可见节点数
	ILoadDataService epgService = null;
	/**
	 * Non-null only between the bind in startLoading and the unbind in onHiddenChanged or
	 * onDestroyView, so startLoading binds only when this is null.
	 */
	private LoadServiceConnection serviceConnection = null;

	private TextView titleView = null;
	ImageView mainImageView = null;
	private ImageView menuImageView = null;
	private FrameLayout mainImageLayout = null;
	private RelativeLayout titleLayout = null;
	private MainClickListener mainClickListener = null;
	private final String liveTvTitle = "Live TV";
    private FrameLayout menuLayout = null;
	private FrameLayout helpLayout;
	private RelativeLayout errorLayout = null;
	private RelativeLayout emptyLayout = null;
	private Button errorRetryButton;
	private Button emptyRetryButton;
	ScreenMetrics epgManager;
	/**
	 * Set once a load ends in the list or empty state. If it is still false when the fragment is
	 * shown again, the error panel appears.
	 */
	private boolean dataLoaded = false;
	long currentTime;
	
	/**
	 * One instance, attached to the list in onCreateView.
	 */
	private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

	// Share of the span from start to end that has already passed; 0 once end is reached.
	double getPlayProgress(long start, long end) {
		currentTime = Calendar.getInstance().getTimeInMillis();
		// Example: start 1000, end 3000 and now 2500 give 1500/2000 = 0.75. At or after 3000 the
		// result is 0.0.
		return end > currentTime ? (double) (currentTime - start) / (end - start) : 0.0;
	}
	
	/**
	 * Turns an exclusive end into the last index passed to onProgress: start 0 and end 8 send rows
	 * 0 to 7. An empty range, where end is at most start, and an unbound service are both skipped,
	 * and remote failures are only printed.
	 */
	final void updateProgramRange(int start, int end) {
		int last = end - 1;
		if (verbose){
			Log.v(logTag, "start = " + start + "---end = "+last);
		}
		if (start > last) {
			return;
		}

		if (null != epgService) {

			try {
				epgService.onProgress(start, last);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Rebuilds channels with one ProgramInfo per row, holding the title, the pinyin of the title,
	 * the channel id and the row index, and reports each channel id to the service. A null or
	 * empty cursor leaves the previous list as it was.
	 */
	private void loadChannels(Cursor cursor) {
		if (cursor == null || cursor.getCount() == 0) {
			return;
		}
		channels.clear();
		int index = 0;
		cursor.moveToFirst();
		do {

			String title = cursor.getString(cursor
					.getColumnIndex("_title"));
			int channel = cursor.getInt(cursor
					.getColumnIndex("_channelId"));
			String pinyin = Pinyin.toPinyin(title);
			ProgramInfo program = new ProgramInfo(title, pinyin, channel, index);
			channels.add(program);

			// Caught per row, so one failed call does not stop the remaining channels from being
			// added.
			try {
				epgService.setState(channel);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			index++;

		} while (cursor.moveToNext());
		// Rewinds the cursor, so whoever reads it next starts at the first row.
		cursor.moveToFirst();
	}

	/**
	 * Acts only with a connected device. It looks up the selected renderer by the key that
	 * DeviceSelection holds, then gives DmcClient that renderer's uuid and then the channel code.
	 */
	void changeChannel(ResultInfo channel) {
		Log.v(logTag, "isChangeChannelEnable = " + activity.isDeviceConnected() + "id = " + channel.code);
		if (activity.isDeviceConnected()) {
			DeviceSelection.getInstance();
			String deviceKey = DeviceSelection.getSelectedKey();
			ResourceItem device = channelBusiness.findDmrByUuid(deviceKey);
			DmcClient.getInstance().setMediaState(device.uuid);
			DmcClient.getInstance().setPlayerState(channel.code);
		}
	}

	/**
	 * One listener shared by the error and empty retry buttons.
	 */
	private View.OnClickListener retryClickListener =new RetryClickListener(this);
	

	private void hideLoading() {
		Log.v(logTag, "closeLoadingAnimation");
		// loadingLayout is null until onCreateView finds it, and the overlay is hidden only while
		// it is visible.
		if (loadingLayout != null && (loadingLayout.getVisibility() == View.VISIBLE)) {
			loadingLayout.setVisibility(View.GONE);
		}

	}

	private void refreshListState() {
		// A null or empty cursor gives the empty panel and counts as a finished load. Otherwise
		// the list is shown and both panels are hidden.
		if (programCursor == null || (programCursor != null && programCursor.getCount() == 0)) {
			showEmptyState();
			dataLoaded = true;
		} else {
			hideLoading();
			channelListView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	private void showErrorState() {
		hideLoading();
		channelListView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}

	private void showEmptyState() {
		hideLoading();
		channelListView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
	}
	
	
	final void startLoading() {
		// A retry after pairing loads the box paired now, not the one (or none) the list opened with.
		currentDay = PhoneMainActivity.getCurrentDay();
		PhoneMainActivity.finishRemoteHook();
		Log.v(logTag, "startLoadingAnimation");
		if (loadingLayout != null) {
			if (View.GONE == loadingLayout.getVisibility()) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
		}
		// All three panels are hidden while the overlay is up, and the next state change shows one
		// of them again.
		channelListView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		PhoneMainActivity.clearRemote();
		if (verbose) {
			Log.v(logTag, "startLoadDataService");
		}
		// The first load binds with BIND_AUTO_CREATE. An existing binding skips the rebind and
		// gets the new day and a new callback directly.
		if (null == serviceConnection) {
			serviceConnection = new LoadServiceConnection(this, (byte) 0);
			Intent serviceIntent = new Intent(getActivity(), LoadDataService.class);
			getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		} else {
			try {
				epgService.setPath(currentDay);
				epgService.registerCallback(new EpgCallback(this, (byte) 0));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public final void updateProgramImageAndText(int index, int resultWidth, String result) {
		if (verbose) {
			Log.v(logTag, "index = " + index + "---epg = "+result);
		}
		TextView textView = (TextView) channelListView.findViewWithTag("program"+index);
		ImageView imageView = (ImageView) channelListView.findViewWithTag("progress"+index);
		if (textView != null) {
			if (result == null) {
				textView.setText(R.string.str_no_epg);
			} else {
				textView.setText(result);
			}
		}
		
		if (imageView != null) {
			imageView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			lp.height = itemGap;
			lp.width = resultWidth;
			imageView.setLayoutParams(lp);
		}
		
	}

	public final void showProgramList() {
		String day = PhoneMainActivity.getCurrentDay();
		currentDay = day;
		Log.v(logTag,"showProgramList = "+day);
		// A null cursor skips loadChannels and shows the empty panel through refreshListState.
		programCursor = DlnaDbManager.queryLiveTvByUuid(activity, day);
		if (null == programCursor) {
			if (verbose) {
				Log.e(logTag, "showProgramList cursor is null;");
			}
			refreshListState();
			return;
		} else {
			loadChannels(programCursor);
		}
		int size = programCursor.getCount();
		if (0 == size) {
			if (verbose) {
				Log.e(logTag, "showProgramList cursor count is 0;");
			}
			refreshListState();
			// An existing adapter takes the empty cursor. With no adapter, the cursor is closed
			// here and dropped, because nothing else holds it.
			if (channelListView.getAdapter() != null) {
				((ProgramCursorAdapter) channelListView.getAdapter()).changeCursor(programCursor);
			} else {
				programCursor.close();
				programCursor = null;
			}
			return;
		}
		
		// An existing adapter is reused; CursorAdapter.changeCursor closes the cursor it held
		// before.
		programAdapter = (ProgramCursorAdapter) channelListView.getAdapter();
		if (programAdapter== null) {
			channelAdapter = new ProgramCursorAdapter(getActivity(), programCursor, new String[] {}, new int[] {});
			// Row sizes come from onCreateView's figures and the medium and small text sizes this
			// class inherits.
			channelAdapter.setSizes(itemHeight,iconSize,mediumSize,smallSize);
			channelListView.setAdapter(channelAdapter);
		} else {
			programAdapter.changeCursor(programCursor);
			programAdapter.notifyDataSetChanged();
		}
		// visibleCount is the smaller of size and rowCount. With rowCount 8, five channels give 5
		// and twenty channels give 8.
		if(size >= rowCount){
			visibleCount = rowCount;
		} else {
			visibleCount = size;
		}
		refreshListState();
		// With firstVisible 0 and visibleCount 5, this requests program info for rows 0 to 4.
		updateProgramRange(firstVisible, visibleCount);
		dataLoaded = true;
	}
	
	@Override
	public final void onPlaybackChanged() {
        super.onPlaybackChanged();
		// Shows the error panel with the livetv_no_paired text; its retry button goes through
		// retryClickListener.
		showErrorState();
        errorTextView.setText(getResources().getString(R.string.livetv_no_paired));
	}
	
	@Override
	public final void onDeviceChanged() {
		super.onDeviceChanged();
		// Same error panel, here with the livetv_have_paired_dms_is_null text.
		showErrorState();
        errorTextView.setText(getResources().getString(R.string.livetv_have_paired_dms_is_null));
	}
	
	/** The paired box's channel search has finished (message 20): the list shows what it stored. */
	@Override
	protected final void onStop2() {
		showProgramList();
	}

	public final void showEmptyView() {
		showEmptyState();
	}
	
	@Override
	protected final void  onClearData() {
		// Clearing the data shows the empty panel, not the error panel.
		showEmptyState();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(logTag, "onCreateView");
		// Built here, once onAttach has set the activity.
		channelBusiness = new DlnaRendererManager(activity);
		// Paired with the unregister call in onDestroyView.
		com.telvirex.multiscreen.business.event.EventDispatcher.getInstance().register(this);
		View view = inflater.inflate(R.layout.dlna_phone_tv_activity, container, false);
		int hight = getScreenHeight();
		int statusbar = getStatusBarHeight();
		// 2/45 of the screen width: a width of 1080 gives 48.
		iconSize = getScreenWidth() * 2 / 45;
		// The bitmap is decoded only to read its height, then recycled at once.
		Bitmap dv = BitmapFactory.decodeResource(getResources(), R.drawable.dlna_phone_list_divider);
		int dh = dv.getHeight();
		dv.recycle();
		rowCount = getResources().getInteger(R.integer.dlna_phone_tv_list_row);
		// Screen height minus the status bar and one divider per row, split evenly. Height 1920,
		// status bar 50, 8 rows and a 2-pixel divider give (1920-50-16)/8 = 231.
		itemHeight = (hight - statusbar - rowCount * dh) / rowCount;
		itemGap = getResources().getDimensionPixelSize(R.dimen.dlna_phone_tv_list_gap);
		// Screen width less one gap on each side.
		itemWidth = getScreenWidth() - 2 * itemGap;
		

		titleLayout = (RelativeLayout) view.findViewById(R.id.dlna_phone_main_title);
		menuImageView = (ImageView) view.findViewById(R.id.dlna_phone_main_menu_imgv);
		channelListView = (ListView) view.findViewById(R.id.dlna_phone_tv_list);
		rowCount = getResources().getInteger(R.integer.dlna_phone_tv_list_row);
		
		titleView = (TextView) view.findViewById(R.id.dlna_phone_main_title_txtv);
		mainImageView = (ImageView) view.findViewById(R.id.dlna_phone_main_imgv);
		
		RelativeLayout.LayoutParams  ll = (RelativeLayout.LayoutParams) titleView.getLayoutParams();

		titleView.setLayoutParams(ll);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
		titleView.setText(getResources().getString(R.string.main_live_tv_title));
		
		mainClickListener = new MainClickListener(this, (byte) 0);
		
		mainImageLayout = (FrameLayout) view.findViewById(R.id.dlna_phone_main_imgv_fl);
		RelativeLayout.LayoutParams RLParams = (RelativeLayout.LayoutParams) mainImageLayout.getLayoutParams();
		// measure(0, 0) measures with no size limit, so the title bar reports its natural height.
		// The menu, image and help buttons then take that height for both sides, which makes them
		// square.
		titleLayout.measure(0, 0);
		RLParams.height = titleLayout.getMeasuredHeight();
		RLParams.width = titleLayout.getMeasuredHeight();
		mainImageLayout.setLayoutParams(RLParams);
		mainImageLayout.setOnClickListener(mainClickListener);
		menuLayout = (FrameLayout) view.findViewById(R.id.dlna_phone_main_menu_fl);
		RLParams = (RelativeLayout.LayoutParams) menuLayout.getLayoutParams();
		titleLayout.measure(0, 0);
		RLParams.width = titleLayout.getMeasuredHeight();
		RLParams.height = titleLayout.getMeasuredHeight();
		menuLayout.setLayoutParams(RLParams);
		
		errorLayout = (RelativeLayout) view.findViewById(R.id.dlna_error_rl);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.dlna_empty_rl);
		errorRetryButton = (Button) view.findViewById(R.id.dlna_error_retry_btn);
		emptyRetryButton = (Button) view.findViewById(R.id.dlna_empty_retry_btn);
		errorTextView = (TextView) view.findViewById(R.id.dlna_error_tv); 
		errorRetryButton.setOnClickListener(retryClickListener);
		emptyRetryButton.setOnClickListener(retryClickListener);
		
		helpLayout = (FrameLayout) view.findViewById(R.id.dlna_phone_help_fl);
		helpLayout.setVisibility(View.GONE);
		RLParams = (RelativeLayout.LayoutParams) helpLayout.getLayoutParams();
		RLParams.width = titleLayout.getMeasuredHeight();
		RLParams.height = titleLayout.getMeasuredHeight();
		helpLayout.setLayoutParams(RLParams);
		// The help button shares the main image's listener.
		helpLayout.setOnClickListener(mainClickListener);

		epgManager = ScreenMetrics.create(activity);
		channels = new ArrayList();
		String day = PhoneMainActivity.getCurrentDay();
		currentDay = day;
		channelListView.setOnItemClickListener(new ChannelItemClickListener(this));
		channelListView.setOnScrollListener(scrollListener);
		// Found before startLoading, which makes this overlay visible.
		loadingLayout = (RelativeLayout) view.findViewById(R.id.dlna_phone_loading_progressbar);

		// Paired with unregisterClearReceiver in onDestroyView.
		registerClearReceiver();

		// Runs last, because startLoading hides the list and both panels, which must all be found
		// by then.
		startLoading();
		

		return view;
	}

	@Override
	public void onDestroyView() {
		Log.v(logTag, "onDestroyView");
		super.onDestroyView();
		unregisterClearReceiver();
		com.telvirex.multiscreen.business.event.EventDispatcher.getInstance().unregister(this);
		if (null != serviceConnection) {
			getActivity().unbindService(serviceConnection);
			serviceConnection = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.v(logTag, "onHiddenChanged " + hidden);
		super.onHiddenChanged(hidden);
		// Hiding drops the overlay and unbinds the service. Showing again does not rebind; it only
		// shows the error panel when no load has finished.
		if (hidden) {		
			hideLoading();
			if (verbose) {
				Log.v(logTag, "stopLoadDataService");
			}
			if (null != serviceConnection) {
				getActivity().unbindService(serviceConnection);
				serviceConnection = null;
			}
		} else {
			if (!dataLoaded) {
				showErrorState();
			}
			
		}
	}

	@Override
	public void onStart() {
		Log.v(logTag, "onStart");
		super.onStart();
		// Back from the live-TV player, which took LoadDataService's one callback: take it back
		// and refresh the rows on screen.
		if (null != epgService) {
			try {
				epgService.registerCallback(new EpgCallback(this, (byte) 0));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// Requests the same range that showProgramList sends: firstVisible with the exclusive
			// end visibleCount.
			updateProgramRange(firstVisible, visibleCount);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
