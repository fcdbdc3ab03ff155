/*
 * Plays live DVB TV on a phone and switches between two layouts: portrait shows a 16:9 video box
 * above a seven-day week strip and a pager of per-day EPG lists, and landscape stretches the video
 * with overlaid controls, a slide-in channel list and a volume panel. onCreate derives every size
 * from the display and builds all views. It then starts the EPG loader thread, fills the channel
 * list through startPlayback and binds LoadDataService. Later work arrives through uiHandler
 * messages, click and seek listeners and service results (updateProgramEpg, searchEpgForRange),
 * and it all shares this activity's fields. The static selectedDayIndex chooses which of the seven
 * EPG slots the loader, showProgramList and showNoEpg touch. onConfigurationChanged flips the two
 * layouts and the window flags according to the requested orientation.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.multiscreen.remote.ILoadDataService;
import com.telvirex.multiscreen.business.dlna.DeviceSelection;
import com.telvirex.multiscreen.business.dlna.DlnaDbManager;
import com.telvirex.multiscreen.business.dlna.DlnaRendererManager;
import com.telvirex.multiscreen.business.dlna.ResourceItem;
import com.telvirex.multiscreen.business.screen.ScreenMetrics;
import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.publics.epg.MediaInfo;
import com.telvirex.multiscreen.publics.epg.ProgramInfo;
import com.telvirex.multiscreen.publics.pinyin.Pinyin;
import com.telvirex.multiscreen.publics.utils.TimeFormatter;
import com.telvirex.multiscreen.publics.utils.ToastUtils;
import com.telvirex.multiscreen.publics.utils.VolumeUtils;
import com.telvirex.multiscreen.services.LoadDataService;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;
import com.telvirex.multiscreen.ui.adapter.ChannelListAdapter;
import com.telvirex.multiscreen.ui.adapter.EpgCursorAdapter;
import com.telvirex.multiscreen.ui.adapter.EpgViewHolder;
import com.telvirex.multiscreen.ui.adapter.ListPagerAdapter;
import com.telvirex.multiscreen.ui.widget.SwitchableViewPager;
import com.telvirex.multiscreen.ui.widget.VerticalSeekBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PhoneDvbPlayActivity extends DvbPlayActivity {
    private final String logTag3;
    private final boolean defaultEnabled;
    /**
     * Created in onCreate as a PhoneDvbPlayHandler, so every static helper and method that posts
     * or removes messages here must run after onCreate. This class sends or removes message codes
     * 6, 8, 9 and 10 on it, and the handler acts on them.
     */
    Handler uiHandler;
    /**
     * Comes from the "phone.dvb.uuid.extra" intent extra; startPlayback uses it to query the live
     * channel rows for this device.
     */
    String deviceUuid;
    private RelativeLayout rootLayout;
    private RelativeLayout portraitTitleBar;
    private ImageView portraitLogo;
    private FrameLayout epgPage;
    private LayoutInflater inflater;
    private float density;
    private int screenWidth;
    /**
     * Read once in onCreate from the display in use at that moment. The landscape overlays are
     * later sized with the two swapped: the voice panel's left margin and the program title width
     * come from screenHeight.
     */
    int screenHeight;
    private LinearLayout contentLayout;
    private int contentHeight;
    private int contentWidth;
    private FrameLayout videoContainer;
    private RelativeLayout landscapeControl;
    /**
     * Kept so the portrait branch of onConfigurationChanged can restore the 16:9 video box after
     * switchToLandscape replaced it with match-parent params.
     */
    private LinearLayout.LayoutParams videoLayoutParams;
    private int videoWidth;
    private int videoHeight;
    boolean isPortraitMode;
    private int topBarHeight;
    private int controlSpacing;
    private int voicePanelHeight;
    private int voicePanelWidth;
    private int landscapeMargin;
    RelativeLayout landscapeTopBar;
    RelativeLayout voicePanel;
    private TextView programTitleText;
    VerticalSeekBar voiceSeekBar;
    int voiceSeekBarLength;
    private int thumbHeight;
    TextView voiceLevelText;
    ImageView voiceIcon;
    /**
     * The EPG item most recently picked; showEpgDetail reads its url field to choose the PVR
     * button label.
     */
    MediaInfo currentEpg;
    private LinearLayout weekContainer;
    private RelativeLayout weekRow;
    private ImageView weekIcon;
    TextView selectedWeekDayView;
    private int weekHeight;
    private int weekCellHeight;
    private int weekBottomHeight;
    private int weekCellWidth;
    private int weekTextHeight;
    private int weekTextPadding;
    private int weekIconWidth;
    /**
     * weekTextViews, weekIconViews and weekCellLayouts are parallel lists filled by initWeekCell,
     * so position i in each list belongs to the same day cell.
     */
    List weekTextViews;
    private List weekIconViews;
    private List weekCellLayouts;
    /**
     * The arrays are indexed by day offset from today (0 = today, 6 = six days ahead) and have one
     * slot per pager page; initEpgPages allocates all three with length 7.
     */
    ListView[] epgListViews;
    TextView[] epgEmptyTexts;
    EpgCursorAdapter[] epgAdapters;
    private int epgListHeight;
    int epgRowHeight;
    int epgDividerHeight;
    private List epgPages;
    SwitchableViewPager epgPager;
    boolean epgLoading;
    RelativeLayout loadingView;
    RelativeLayout epgDetailDialog;
    private RelativeLayout epgDetailDialogBox;
    RelativeLayout epgDetailButtons;
    TextView bookButton;
    TextView bookPvrButton;
    TextView epgDetailTitle;
    TextView epgDetailTime;
    TextView epgDetailInfo;
    private int epgDetailHeight;
    private int dialogPadding;
    private int epgDetailTextHeight;
    private int epgDetailRowHeight;
    private int epgDetailInfoHeight;
    private int dayCellSize;
    private int buttonWidth;
    RelativeLayout bookSelectDialog;
    TextView bookSelectTitle;
    private int okButtonHeight;
    private int okButtonWidth;
    boolean isBooking;
    /**
     * Maps each channel row's _index column to its _channelId; startPlayback fills it, and a
     * duplicate _index simply overwrites the earlier entry.
     */
    HashMap programChannelMap;
    /**
     * Maps the same _index keys to the channel _title, filled alongside programChannelMap.
     */
    HashMap programTitleMap;
    /**
     * Channel index taken from the intent. updateProgramEpg refreshes the landscape bottom bar
     * only for results whose index equals this value.
     */
    int currentProgramIndex;
    private int cursorIndex;
    ILoadDataService loadDataService;
    RelativeLayout bookFailDialog;
    TextView bookFailTitle;
    private ImageView portraitOrientationIcon;
    TextView landscapeChannelIdText;
    private ImageView landscapeBackIcon;
    private LinearLayout channelNameLayout;
    private TextView programNameText;
    private ListView programListView;
    /**
     * A child position within today's EPG list view (epgListViews[0]); refreshCurrentProgramName
     * reads the row at this position.
     */
    private int currentListPosition;
    private FrameLayout portraitWhereFrame;
    ImageView portraitWhereIcon;
    private FrameLayout portraitOrientationFrame;
    private FrameLayout landscapeOrientationFrame;
    private FrameLayout landscapePlayWhereFrame;
    private FrameLayout portraitBackFrame;
    private FrameLayout landscapeBackFrame;
    private FrameLayout landscapeGuideFrame;
    RelativeLayout landscapeBottomBar;
    private TextView landscapeTimeText;
    private ChannelListAdapter channelListAdapter;
    private int programListRowCount;
    private ArrayList epgItems;
    private int statusBarHeight;
    ImageView landscapePlayWhereIcon;
    private int progressBarOffset;
    private int progressBarHeight;
    ProgressBar channelProgressBar;
    private RelativeLayout leftMenuLayout;
    private ImageView leftMenuToggleIcon;
    RelativeLayout leftMenuContent;
    private RelativeLayout leftMenuToggleLayout;
    private View.OnClickListener weekClickListener;
    private final String charsetName;
    /**
     * Restored onto playSurface when returning to portrait; while null, a match-parent frame is
     * applied instead.
     */
    ViewGroup.LayoutParams originalLayoutParams;
    private boolean isBookingPending;
    int volumePercent;
    private View.OnClickListener orientationClickListener;
    private View.OnClickListener bookClickListener;
    /**
     * -1 means no booking awaits confirmation. showBookSelectDialog sets it, and
     * hideBookSelectDialog resets it to -1.
     */
    int pendingBookIndex;
    private View.OnClickListener selectBookClickListener;
    private View.OnClickListener playWhereClickListener;
    private View.OnClickListener backClickListener;
    int lastChannelIndex;
    int lastProgramIndex;
    int voiceLevel;
    private SeekBar.OnSeekBarChangeListener voiceSeekListener;
    int maxVolume;
    boolean isMuted;
    private AdapterView.OnItemClickListener programItemClickListener;
    DlnaRendererManager deviceRepository;
    /**
     * listStartIndex and listEndIndex form a half-open range of channel rows whose EPG is
     * requested. searchEpgForRange turns the end into an inclusive bound before calling the
     * service.
     */
    int listStartIndex;
    int listEndIndex;
    Context appContext;
    private int titleTextSize;
    int smallTextSize;
    String channelName;
    boolean isListAutoRefresh;
    /**
     * Set only by onLeftMenuOpened and onLeftMenuClosed; updateProgramEpg writes into channel list
     * rows only while this is true.
     */
    boolean isLeftMenuOpen;
    boolean isFullscreen;
    boolean orientationListenerEnabled;
    OrientationEventListener orientationListener;
    GestureDetector gestureDetector;
    int listPaddingTop;
    int listPaddingBottom;
    int listWidth;
    int rowSpacing;
    int programCount;
    private String currentProgramName;
    /**
     * Static, so it is shared by every instance of this activity: the day offset 0..6 of the EPG
     * page being loaded or shown.
     */
    static int selectedDayIndex = 0;
    /**
     * Weekday index 0..6 derived from Calendar's DAY_OF_WEEK in initWeekDays.
     */
    private int todayIndex;
    String pendingChannelName;
    /**
     * Written by getPlayedRatio with the time it used as now.
     */
    long currentTimeMillis;
    ScreenMetrics channelManager;
    private Cursor epgCursor;
    private LoadDataServiceConnection loadServiceConnection;
    /**
     * Set by openLeftMenuIfNeeded and cleared by closeLeftMenu and both orientation branches; it
     * keeps those two methods from repeating their work.
     */
    boolean isEpgShown;
    private LoadProgramsThread loadProgramsThread;
    /**
     * startTime2 and endTime hold the bounds of the program row read by refreshCurrentProgramName
     * just before hideControlsRunnable is posted.
     */
    long startTime2;
    long endTime;
    /**
     * A ProgressUpdateRunnable. refreshCurrentProgramName posts it at once, and showProgress posts
     * it again 5000 ms after each progress update.
     */
    Runnable hideControlsRunnable;
    private View.OnClickListener fullscreenClickListener;

    /**
     * Only plain defaults and listener objects are set here. Views, the handler, the maps and the
     * EPG arrays stay null until onCreate, because the activity has no window or resources yet.
     * appContext is the activity itself, and deviceRepository is built from it before onCreate
     * runs.
     */
    public PhoneDvbPlayActivity() {
        this.logTag3 = "PhoneDvbPlayActivity";
        this.defaultEnabled = true;
        this.titleTextSize = 0;
        this.smallTextSize = 0;
        this.appContext = this;
        this.channelName = null;
        this.isFullscreen = false;
        this.orientationListenerEnabled = false;
        this.uiHandler = null;
        this.gestureDetector = null;
        this.orientationListener = null;
        this.deviceUuid = null;
        this.rootLayout = null;
        this.portraitTitleBar = null;
        this.portraitLogo = null;
        this.epgPage = null;
        this.inflater = null;
        this.density = 1.0f;
        this.screenWidth = 0;
        this.screenHeight = 0;
        this.contentLayout = null;
        this.contentHeight = 0;
        this.contentWidth = 0;
        this.videoContainer = null;
        this.landscapeControl = null;
        this.videoLayoutParams = null;
        this.videoWidth = 0;
        this.videoHeight = 0;
        // -1 marks that no channel or program has been recorded yet.
        this.lastChannelIndex = -1;
        this.lastProgramIndex = -1;
        this.isPortraitMode = true;
        this.topBarHeight = 0;
        this.controlSpacing = 0;
        this.voicePanelHeight = 0;
        this.voicePanelWidth = 0;
        this.landscapeMargin = 0;
        this.landscapeTopBar = null;
        this.voicePanel = null;
        this.programTitleText = null;
        this.voiceSeekBar = null;
        this.voiceSeekBarLength = 0;
        this.thumbHeight = 0;
        this.voiceLevelText = null;
        this.voiceIcon = null;
        this.currentEpg = null;
        this.weekContainer = null;
        this.weekRow = null;
        this.weekIcon = null;
        this.selectedWeekDayView = null;
        this.weekHeight = 0;
        this.weekCellHeight = 0;
        this.weekBottomHeight = 0;
        this.weekCellWidth = 0;
        this.weekTextHeight = 0;
        this.weekTextPadding = 0;
        this.weekIconWidth = 0;
        this.weekTextViews = null;
        this.weekIconViews = null;
        this.weekCellLayouts = null;
        this.epgListViews = null;
        this.epgEmptyTexts = null;
        this.epgAdapters = null;
        this.epgListHeight = 0;
        this.epgRowHeight = 0;
        this.epgDividerHeight = 0;
        this.todayIndex = 0;
        this.epgPages = null;
        this.epgPager = null;
        this.epgLoading = false;
        this.loadingView = null;
        this.epgDetailDialog = null;
        this.epgDetailDialogBox = null;
        this.epgDetailButtons = null;
        this.bookButton = null;
        this.bookPvrButton = null;
        this.epgDetailTitle = null;
        this.epgDetailTime = null;
        this.epgDetailInfo = null;
        this.epgDetailHeight = 0;
        this.dialogPadding = 0;
        this.epgDetailTextHeight = 0;
        this.epgDetailRowHeight = 0;
        this.epgDetailInfoHeight = 0;
        this.dayCellSize = 0;
        this.buttonWidth = 0;
        this.bookSelectDialog = null;
        this.bookSelectTitle = null;
        this.okButtonHeight = 0;
        this.okButtonWidth = 0;
        this.isBooking = false;
        this.programChannelMap = null;
        this.programTitleMap = null;
        this.currentProgramIndex = 0;
        this.cursorIndex = 0;
        this.loadServiceConnection = null;
        this.loadDataService = null;
        this.bookFailDialog = null;
        this.bookFailTitle = null;
        this.portraitOrientationIcon = null;
        this.landscapeChannelIdText = null;
        this.landscapeBackIcon = null;
        this.channelNameLayout = null;
        this.programNameText = null;
        this.isListAutoRefresh = true;
        this.programListView = null;
        this.currentListPosition = 0;
        this.portraitWhereFrame = null;
        this.portraitWhereIcon = null;
        this.portraitOrientationFrame = null;
        this.landscapeOrientationFrame = null;
        this.landscapePlayWhereFrame = null;
        this.portraitBackFrame = null;
        this.landscapeBackFrame = null;
        this.landscapeGuideFrame = null;
        this.landscapeBottomBar = null;
        this.landscapeTimeText = null;
        this.channelListAdapter = null;
        this.programListRowCount = 0;
        this.epgItems = null;
        this.statusBarHeight = 0;
        this.landscapePlayWhereIcon = null;
        this.progressBarOffset = 0;
        this.progressBarHeight = 0;
        this.channelProgressBar = null;
        this.isLeftMenuOpen = false;
        this.leftMenuLayout = null;
        this.leftMenuToggleIcon = null;
        this.leftMenuContent = null;
        this.leftMenuToggleLayout = null;
        this.weekClickListener = new WeekButtonClickListener(this);
        this.charsetName = "utf-8";
        this.originalLayoutParams = null;
        this.isEpgShown = false;
        this.volumePercent = 0;
        this.isBookingPending = false;
        this.orientationClickListener = new OrientationToggleClickListener(this);
        this.bookClickListener = new EpgDetailBookClickListener(this);
        this.pendingBookIndex = -1;
        this.selectBookClickListener = new SelectBookClickListener(this);
        this.playWhereClickListener = new PlayWhereClickListener(this);
        this.backClickListener = new BackClickListener(this);
        this.voiceLevel = 0;
        this.voiceSeekListener = new SeekBarChangeListener(this);
        this.maxVolume = 0;
        this.isMuted = false;
        this.programItemClickListener = new ProgramItemClickListener(this);
        this.deviceRepository = new DlnaRendererManager(this.appContext);
        this.listStartIndex = 0;
        this.listEndIndex = 0;
        this.startTime2 = 0;
        this.endTime = 0;
        this.hideControlsRunnable = new ProgressUpdateRunnable(this);
        this.fullscreenClickListener = new LandscapeGuideClickListener(this);
    }

    /**
     * closeLeftMenu only acts when isEpgShown is set and only hides views in landscape. The
     * explicit CLOSE afterwards resets the scroll and the toggle icon in every case, and the label
     * then shows pendingChannelName.
     */
    static void hideLandscapeControls(PhoneDvbPlayActivity activity) {
        activity.closeLeftMenu();
        activity.setPanelState(PanelState.CLOSE);
        activity.landscapeChannelIdText.setText(activity.pendingChannelName);
    }

    /**
     * Swaps the loading spinner and the selected day's list for the "no EPG" text. Only the page
     * at selectedDayIndex changes, so other days keep what they show.
     */
    static void showNoEpg(PhoneDvbPlayActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
        activity.epgEmptyTexts[selectedDayIndex].setVisibility(View.VISIBLE);
        activity.epgListViews[selectedDayIndex].setVisibility(View.GONE);
        activity.epgEmptyTexts[selectedDayIndex].setText(com.telvirex.multiscreen.R.string.str_no_epg);
    }

    /**
     * getChildAt counts laid-out children, not adapter positions, so the row found depends on how
     * today's list is scrolled. When there is no such child or it carries no EpgViewHolder, the
     * label falls back to the "no EPG" string.
     */
    private void refreshCurrentProgramName() {
        View v = this.epgListViews[0].getChildAt(this.currentListPosition);
        if (v != null) {
            EpgViewHolder holder = (EpgViewHolder) v.getTag();
            if (holder != null) {
                Log.v("PhoneDvbPlayActivity", "name = " + holder.nameView.getText());
                this.startTime2 = holder.startTime;
                this.endTime = holder.endTime;
                // The runnable is posted only after startTime2 and endTime hold this row's bounds,
                // so it works from the current program.
                this.uiHandler.post(this.hideControlsRunnable);
                this.currentProgramName = holder.nameView.getText().toString();
                this.programNameText.setText(this.currentProgramName);
                return;
            }
            this.programNameText.setText(com.telvirex.multiscreen.R.string.str_no_epg);
            return;
        }
        this.programNameText.setText(com.telvirex.multiscreen.R.string.str_no_epg);
    }

    /**
     * Queues message 6 with zero delay, then drops any pending message 9.
     */
    static void hideControlsNow(PhoneDvbPlayActivity activity) {
        activity.sendHideControlsDelayed(0);
        activity.uiHandler.removeMessages(9);
    }

    /**
     * The list layout sits at a negative left margin equal to the list width (set in onCreate), so
     * scrolling back to 0 pushes the list off screen again.
     */
    final void onLeftMenuClosed() {
        Log.v("PhoneDvbPlayActivity", "left menu closed");
        this.leftMenuLayout.scrollTo(0, 0);
        this.leftMenuToggleIcon.setBackgroundResource(com.telvirex.multiscreen.R.drawable.phone_dvb_player_orientation_tv_list_unfold);
        this.isLeftMenuOpen = false;
    }

    /**
     * Removing pending message 6 first and sending a new one 5000 ms later restarts the timer on
     * each call instead of stacking timers.
     */
    static void showControlsTemporarily(PhoneDvbPlayActivity activity) {
        activity.uiHandler.removeMessages(6);
        activity.openLeftMenuIfNeeded();
        activity.sendHideControlsDelayed(5000);
    }

    final void onLeftMenuOpened() {
        Log.v("PhoneDvbPlayActivity", "left menu open");
        Log.v("PhoneDvbPlayActivity", "left menu width =" + this.leftMenuContent.getLayoutParams().width);
        this.landscapeTimeText.setText(com.telvirex.multiscreen.publics.utils.UiUtils.getCurrentHourMinute());
        // Scrolling to minus the content width moves the children right by that width and cancels
        // the negative margin. For example, listWidth 720 gives margin -720, and scrollTo(-720, 0)
        // brings the list fully into view.
        this.leftMenuLayout.scrollTo(-this.leftMenuContent.getLayoutParams().width, 0);
        this.leftMenuToggleIcon.setBackgroundResource(com.telvirex.multiscreen.R.drawable.phone_dvb_player_orientation_tv_list_folder);
        // Asks the service for EPG of the visible channel rows listStartIndex..listEndIndex-1 as
        // the list opens.
        searchEpgForRange(this.listStartIndex, this.listEndIndex);
        this.isLeftMenuOpen = true;
    }

    /**
     * Adds a host frame of height epgListHeight below the week strip, then fills a swipeable pager
     * with seven pages. Each page stacks an EPG list and a centred empty-state text. The loading
     * view is added to the same host after the pager, so it draws on top of the pager until a
     * loader result hides it.
     */
    private void initEpgPages() {
        FrameLayout page = new FrameLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.contentWidth, this.epgListHeight);
        this.contentLayout.addView(page, params);
        this.epgPager = new SwitchableViewPager(this);
        this.epgPager.enableSwipe();
        this.epgPager.removeAllViews();
        this.epgPages = new ArrayList();
        this.epgListViews = new ListView[7];
        this.epgEmptyTexts = new TextView[7];
        this.epgAdapters = new EpgCursorAdapter[7];
        int i = 0;
        // Seven pages, one per day offset, matching the seven week cells and the array lengths
        // above.
        while (i < 7) {
            this.epgPage = new FrameLayout(this);
            LinearLayout layout = (LinearLayout) this.inflater.inflate(com.telvirex.multiscreen.R.layout.dlna_phone_epg_list, null);
            this.epgListViews[i] = (ListView) layout.findViewById(com.telvirex.multiscreen.R.id.dlna_phone_epg_list_view);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-1, -1);
            this.epgPage.addView(layout, p);
            this.epgListViews[i].setOnItemClickListener(new EpgItemClickListener(this));
            this.epgEmptyTexts[i] = new TextView(this);
            p = new FrameLayout.LayoutParams(-2, -2);
            p.gravity = 17;
            this.epgPage.addView(this.epgEmptyTexts[i], p);
            this.epgEmptyTexts[i].setVisibility(8);
            // Text size is in pixels (unit 0) and equals the row height divided by density. For
            // example, a 90 px row at density 3 gives 30 px text.
            this.epgEmptyTexts[i].setTextSize(0, ((float) this.epgRowHeight) / this.density);
            this.epgPages.add(this.epgPage);
            i++;
        }
        this.epgPager.setAdapter(new ListPagerAdapter(this.epgPages));
        this.epgPager.setCurrentItem(0, false);
        // Page changes go to PageChangeListener, which receives this activity.
        this.epgPager.setOnPageChangeListener(new PageChangeListener(this, (byte) 0));
        FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(-1, -1);
        page.addView(this.epgPager, fillParams);
        this.loadingView = (RelativeLayout) this.inflater.inflate(com.telvirex.multiscreen.R.layout.dlna_phone_loading_circle_progressbar, null);
        page.addView(this.loadingView, fillParams);
    }

    /**
     * Returns the elapsed fraction of a program, and returns 0.0 once the program has ended (end
     * not after now). For example, start 1000, end 5000 and now 2000 give 1000 / 4000 = 0.25. A
     * program that has not started yet gives a negative value. The time used is also stored in
     * currentTimeMillis.
     */
    static double getPlayedRatio(PhoneDvbPlayActivity activity, long programStart, long programEnd) {
        activity.currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        return programEnd > activity.currentTimeMillis
                ? (double) (activity.currentTimeMillis - programStart) / (programEnd - programStart) : 0.0;
    }

    // Builds the UPnP search criteria for one channel's EPG items on the day dayOffset days from today.
    static String buildEpgSearchCriteria(int channelId, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        // Adding to the day-of-month field rolls the month and year as needed, so offset 1 on a
        // month's last day gives the 1st of the next month.
        calendar.add(5, dayOffset);
        int year = calendar.get(1);
        // Calendar months are zero-based, hence the +1.
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        new StringBuilder(String.valueOf(year)).append("-").append(month).append("-").append(day).toString();
        String yearMonth;
        // Month and day are zero-padded to the yyyy-MM-dd form, so month 3 and day 7 become "03"
        // and "07".
        if (month < 10) {
            yearMonth = year + "-0" + month;
        } else {
            yearMonth = year + "-" + month;
        }
        String date;
        if (day < 10) {
            date = yearMonth + "-0" + day;
        } else {
            date = yearMonth + "-" + day;
        }
        // The channel, start and end clauses keep only items that start at or after 00:00:00 and
        // end by 23:59:59 of that date. A program crossing midnight therefore matches neither day.
        String channelCriteria = " and upnp:channelID=\"" + channelId + "\"";
        String startCriteria = " and upnp:scheduledStartTime>=\"" + date + "T00:00:00\"";
        String endCriteria = " and upnp:scheduledEndTime<=\"" + date + "T23:59:59\"";
        return "upnp:class derivedfrom \"object.item.epgItem\" " + channelCriteria + startCriteria + endCriteria;
    }

    /**
     * Sizes one week cell to a seventh of the width, sets the text to half of weekTextHeight and
     * hides the icon. The day index is tagged on all three views so click handling and
     * refreshWeekSelection can recover it. Entries are appended to the parallel lists, so calls
     * must come in dayIndex order 0..6 for list position to equal the tag.
     */
    private void initWeekCell(int dayIndex, int cellId, int textId, int iconId) {
        RelativeLayout rlyt = (RelativeLayout) this.weekRow.findViewById(cellId);
        TextView text = (TextView) rlyt.findViewById(textId);
        ImageView icon = (ImageView) rlyt.findViewById(iconId);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlyt.getLayoutParams();
        params.width = this.weekCellWidth;
        params.height = this.weekCellHeight;
        rlyt.setLayoutParams(params);
        text.setTextSize(0, (float) (this.weekTextHeight / 2));
        params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        icon.setLayoutParams(params);
        icon.setVisibility(8);
        text.setTag(Integer.valueOf(dayIndex));
        icon.setTag(Integer.valueOf(dayIndex));
        rlyt.setTag(Integer.valueOf(dayIndex));
        this.weekTextViews.add(text);
        this.weekIconViews.add(icon);
        this.weekCellLayouts.add(rlyt);
    }

    /**
     * The system volume is set from the volume argument, but the label shows the voiceLevel field.
     * Progress 0 switches to the mute icon. The normal icon is restored only when leaving a muted
     * state, so the image is not reset on every move.
     */
    static void updateVoiceLevel(PhoneDvbPlayActivity activity, int volume, int progress) {
        VolumeUtils.setVolume(volume);
        activity.voiceLevelText.setText("" + activity.voiceLevel);
        Log.v("PhoneDvbPlayActivity", "setVoiceSeekbarLayout voice = " + volume + "---progress = " + progress);
        if (progress == 0) {
            activity.isMuted = true;
            activity.voiceIcon.setImageResource(com.telvirex.multiscreen.R.drawable.phone_dvb_player_landscape_control_no_voice);
        } else if (activity.isMuted) {
            activity.isMuted = false;
            activity.voiceIcon.setImageResource(com.telvirex.multiscreen.R.drawable.phone_dvb_player_landscape_control_voice);
        }
    }

    /**
     * Opens only when the dialog exists and is hidden. Calls made while it is showing are ignored,
     * so pendingBookIndex keeps the value of the booking being confirmed.
     */
    static void showBookSelectDialog(PhoneDvbPlayActivity activity, String title, int bookIndex) {
        if (activity.bookSelectDialog != null && View.GONE == activity.bookSelectDialog.getVisibility()) {
            activity.pendingBookIndex = bookIndex;
            activity.bookSelectTitle.setText(title);
            activity.bookSelectDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * OPEN and CLOSE run the matching handlers; any other PanelState is a no-op.
     */
    private void setPanelState(PanelState state) {
        switch (state) {
            case OPEN:
                onLeftMenuOpened();
                break;
            case CLOSE:
                onLeftMenuClosed();
                break;
            default:
                break;
        }
    }

    /**
     * Labels the seven cells starting from today. Cell i shows weekday (todayIndex + i) wrapped
     * into 0..6, and the first two cells use the "today" and "tomorrow" strings instead. For
     * example, with todayIndex 4, cell 2 shows weekDays[6] and cell 3 wraps to weekDays[0].
     */
    private void initWeekDays() {
        String[] weekDays = this.resources.getStringArray(com.telvirex.multiscreen.R.array.array_weekdays);
        // DAY_OF_WEEK runs 1..7, so subtracting 1 gives a 0..6 index into the weekday array.
        this.todayIndex = Calendar.getInstance().get(7) - 1;
        if (this.todayIndex < 0) {
            this.todayIndex = 0;
        }
        for (int i = 0; i < weekDays.length; i++) {
            TextView tv = (TextView) this.weekTextViews.get(i);
            int index = this.todayIndex + i;
            if (index > 6) {
                index -= 7;
            }
            // Only i = 0 gives index == todayIndex, so the selection always starts on the first
            // cell with selectedDayIndex 0.
            if (index == this.todayIndex) {
                this.selectedWeekDayView = tv;
                selectedDayIndex = 0;
            }
            if (i == 0) {
                tv.setText(com.telvirex.multiscreen.R.string.str_week_today);
            } else if (i == 1) {
                tv.setText(com.telvirex.multiscreen.R.string.str_week_tomorrow);
            } else {
                tv.setText(weekDays[index]);
            }
            tv.setOnClickListener(this.weekClickListener);
            // The view id carries the weekday index, while the tag set in initWeekCell carries the
            // day offset.
            tv.setId(index);
        }
        // Applies the highlight for the cell chosen above.
        refreshWeekSelection();
    }

    /**
     * Any running loader is cancelled first, so only the newest thread is current. The thread's
     * mode captures selectedDayIndex at start, so a later day change needs another call.
     */
    final void startEpgLoader() {
        stopEpgLoader();
        this.loadProgramsThread = new LoadProgramsThread(this);
        this.loadProgramsThread.mode = selectedDayIndex;
        this.loadProgramsThread.start();
    }

    /**
     * Cancellation is cooperative: the thread only sees the flag and is neither interrupted nor
     * joined, so it may finish its current step.
     */
    private void stopEpgLoader() {
        if (this.loadProgramsThread != null) {
            this.loadProgramsThread.cancelled = true;
            this.loadProgramsThread = null;
        }
    }

    /**
     * Reports whether a visible detail dialog was closed, so onKeyDown can consume the back key.
     */
    final boolean hideBookDialog() {
        boolean wasVisible = false;
        if (this.epgDetailDialog != null && this.epgDetailDialog.getVisibility() == View.VISIBLE) {
            this.epgDetailDialog.setVisibility(View.GONE);
            wasVisible = true;
        }
        return wasVisible;
    }

    final void hideVoicePanel() {
        if (this.voicePanel.getVisibility() == View.VISIBLE) {
            this.voicePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Goes full screen for landscape. It hides the status bar, sets the window flags and reloads
     * the volume so the slider is current. It then hides the portrait title, week strip and EPG
     * page and stretches the video container and surface to match parent. Clearing isEpgShown lets
     * the next openLeftMenuIfNeeded show the overlay.
     */
    private void switchToLandscape() {
        com.telvirex.multiscreen.publics.utils.UiUtils.hideStatusBar(this);
        setFullscreenFlags(true);
        refreshVolume();
        this.isPortraitMode = false;
        hideBookDialog();
        this.portraitTitleBar.setVisibility(View.GONE);
        this.weekContainer.setVisibility(View.GONE);
        this.epgPage.setVisibility(View.GONE);
        this.isEpgShown = false;
        this.videoContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.playSurface.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    }

    static void scheduleHideControls(PhoneDvbPlayActivity activity) {
        activity.sendHideControlsDelayed(5000);
    }

    /**
     * Closing always resets pendingBookIndex to -1, so a cancelled confirmation leaves no booking
     * pending.
     */
    final boolean hideBookSelectDialog() {
        boolean wasVisible = false;
        if (this.bookSelectDialog != null && this.bookSelectDialog.getVisibility() == View.VISIBLE) {
            wasVisible = true;
            this.pendingBookIndex = -1;
            this.bookSelectDialog.setVisibility(View.GONE);
        }
        return wasVisible;
    }

    /**
     * Converts the stream level to a 0..100 slider value with integer division. For example, level
     * 7 of max 15 gives 700 / 15 = 46. The mute flag and icon follow whether that percent is 0.
     */
    final void refreshVolume() {
        this.maxVolume = com.telvirex.multiscreen.publics.utils.VolumeUtils.getMaxVolume(this);
        this.voiceLevel = com.telvirex.multiscreen.publics.utils.VolumeUtils.getCurrentVolume(this);
        int percent = (this.voiceLevel * 100) / this.maxVolume;
        this.volumePercent = percent;
        this.voiceSeekBar.setProgress(percent);
        this.voiceLevelText.setText("" + this.voiceLevel);
        if (percent == 0) {
            this.isMuted = true;
            this.voiceIcon.setImageResource(com.telvirex.multiscreen.R.drawable.phone_dvb_player_landscape_control_no_voice);
            return;
        }
        this.isMuted = false;
        this.voiceIcon.setImageResource(com.telvirex.multiscreen.R.drawable.phone_dvb_player_landscape_control_voice);
    }

    /**
     * Fills the detail dialog from an EPG item. size is used as the start time in millis and
     * duration as the end time, each shown as hour:minute. An artist of literally "(NULL)" is
     * replaced by a placeholder string. albumArtUri equal to "true" turns the book button into
     * "cancel book". The PVR label comes from currentEpg's url field.
     */
    static void showEpgDetail(PhoneDvbPlayActivity activity, MediaInfo epg) {
        activity.epgDetailButtons.setVisibility(View.VISIBLE);
        String title = "" + epg.title;
        activity.epgDetailTitle.setText(title);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(epg.size);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(epg.duration);
        String startText = TimeFormatter.formatTime(start.get(11), start.get(12));
        String endText = TimeFormatter.formatTime(end.get(11), end.get(12));
        String timeText = startText + " - " + endText;
        activity.epgDetailTime.setText(timeText);
        String info = epg.artist.equals("(NULL)")
                ? activity.resources.getString(com.telvirex.multiscreen.R.string.epg_detail_null)
                : epg.artist;
        activity.epgDetailInfo.setText(info);
        if (epg.albumArtUri.equals("true")) {
            activity.bookButton.setText(activity.resources.getString(com.telvirex.multiscreen.R.string.str_cancel_book));
        } else {
            activity.bookButton.setText(activity.resources.getString(com.telvirex.multiscreen.R.string.str_book));
        }
        if (activity.currentEpg.url.equals("true")) {
            activity.bookPvrButton.setText(activity.resources.getString(com.telvirex.multiscreen.R.string.str_cancel_book_pvr));
        } else {
            activity.bookPvrButton.setText(activity.resources.getString(com.telvirex.multiscreen.R.string.str_book_pvr));
        }
        // Programs that have already started cannot be booked.
        if (Calendar.getInstance().getTime().getTime() > epg.size) {
            activity.epgDetailButtons.setVisibility(View.GONE);
        }
        activity.epgDetailDialog.setVisibility(View.VISIBLE);
    }

    /**
     * Each call queues a new message 6, so several can be pending at once; callers wanting just
     * one remove earlier ones first.
     */
    private void sendHideControlsDelayed(int delay) {
        Message msg = new Message();
        msg.what = 6;
        this.uiHandler.sendMessageDelayed(msg, (long) delay);
    }

    /**
     * end is exclusive on entry and made inclusive here: (0, 8) becomes onProgress(0, 7). An empty
     * range or an unbound service sends nothing, and a RemoteException is only logged.
     */
    final void searchEpgForRange(int index, int end) {
        Log.v("PhoneDvbPlayActivity", "startSearchEpgTask index = " + index + "end = " + end);
        end--;
        Log.v("PhoneDvbPlayActivity", "start = " + index + "---end = " + end);
        if (index <= end && this.loadDataService != null) {
            try {
                this.loadDataService.onProgress(index, end);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a disconnect toast when PhoneMainActivity is not visible. Otherwise, once the renderer
     * selection succeeds, it looks up the renderer by the current user value and sends it first
     * its uuid as media state and then the channel id as player state.
     */
    static void playChannelOnRenderer(PhoneDvbPlayActivity activity, int channelId) {
        if (!PhoneMainActivity.visible) {
            ToastUtils.showToast(activity.appContext,
                    activity.appContext.getString(com.telvirex.multiscreen.R.string.dlna_main_disconnect_tx), 0);
        } else if (activity.isDeviceConnected()) {
            DeviceSelection.getCurrentDevice();
            String user = DeviceSelection.getCurrentUser();
            ResourceItem device = activity.deviceRepository.findDmrByUuid(user);
            com.android.dlna.server.services.dmc.DmcClient.getInstance().setMediaState(device.uuid);
            com.android.dlna.server.services.dmc.DmcClient.getInstance().setPlayerState(channelId);
        }
    }

    /**
     * Shows the failure text only when the dialog exists and is hidden, so a message already
     * showing is not replaced.
     */
    static void showBookFailDialog(PhoneDvbPlayActivity activity, String message) {
        if (activity.bookFailDialog != null && View.GONE == activity.bookFailDialog.getVisibility()) {
            activity.bookFailTitle.setText(message);
            activity.bookFailDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 1024 is WindowManager FLAG_FULLSCREEN and 512 is FLAG_LAYOUT_NO_LIMITS. -1025 equals ~1024,
     * so the else branch clears only the fullscreen bit before removing the layout flag.
     */
    private void setFullscreenFlags(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= 1024;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(512);
            return;
        }
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= -1025;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(512);
    }

    /**
     * The bar's max is its pixel width (set in onCreate), so progress is in those units. Every
     * call schedules another run of hideControlsRunnable 5000 ms later.
     */
    private void showProgress(int progress) {
        Log.v("PhoneDvbPlayActivity", "progress=" + progress);
        this.channelProgressBar.setProgress(progress);
        this.uiHandler.postDelayed(this.hideControlsRunnable, 5000);
    }

    /**
     * Queries the stored EPG for this channel and the selected day and hides the spinner. The old
     * adapter's cursor is closed before the adapter is replaced. An empty cursor and a null cursor
     * both end on the "no EPG" text, and the null case also shows a toast.
     */
    static void showProgramList(PhoneDvbPlayActivity activity, int channelId) {
        Cursor cursor = DlnaDbManager.queryEpg(activity.appContext, channelId, selectedDayIndex);
        activity.loadingView.setVisibility(View.GONE);
        if (cursor != null) {
            if (activity.epgAdapters[selectedDayIndex] != null) {
                activity.epgAdapters[selectedDayIndex].closeCursor();
            }
            activity.epgAdapters[selectedDayIndex] = new EpgCursorAdapter(activity, cursor, new String[0], new int[0]);
            activity.epgAdapters[selectedDayIndex].setEpgSizes(activity.epgRowHeight, activity.smallTextSize,
                    activity.epgDividerHeight);
            activity.epgListViews[selectedDayIndex].setAdapter(activity.epgAdapters[selectedDayIndex]);
            if (cursor.getCount() == 0) {
                activity.epgEmptyTexts[selectedDayIndex].setVisibility(View.VISIBLE);
                activity.epgListViews[selectedDayIndex].setVisibility(View.GONE);
                activity.epgEmptyTexts[selectedDayIndex].setText(com.telvirex.multiscreen.R.string.str_no_epg);
            } else {
                activity.epgEmptyTexts[selectedDayIndex].setVisibility(View.GONE);
                activity.epgListViews[selectedDayIndex].setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(activity, "showProgramList cursor is null", 0).show();
            activity.epgEmptyTexts[selectedDayIndex].setVisibility(View.VISIBLE);
            activity.epgListViews[selectedDayIndex].setVisibility(View.GONE);
            activity.epgEmptyTexts[selectedDayIndex].setText(com.telvirex.multiscreen.R.string.str_no_epg);
        }
    }

    static void updateChannelProgress(PhoneDvbPlayActivity activity, int progress) {
        activity.showProgress(progress);
    }

    /**
     * Returns whether a visible fail dialog was closed.
     */
    static boolean hideBookFailDialog(PhoneDvbPlayActivity activity) {
        boolean wasVisible;
        if (activity.bookFailDialog != null && activity.bookFailDialog.getVisibility() == View.VISIBLE) {
            activity.bookFailDialog.setVisibility(View.GONE);
            wasVisible = true;
        } else {
            wasVisible = false;
        }
        return wasVisible;
    }

    /**
     * Acts only in landscape and cancels any pending message 10. The volume is refreshed before
     * showing the panel, so the slider matches the current system level.
     */
    static void showVoicePanel(PhoneDvbPlayActivity activity) {
        if (!activity.isPortraitMode) {
            activity.uiHandler.removeMessages(10);
            if (View.GONE == activity.voicePanel.getVisibility()) {
                activity.refreshVolume();
                activity.voicePanel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True when deviceRepository can select the renderer for the current device and user held by
     * DeviceSelection.
     */
    @Override
    public final boolean isDeviceConnected() {
        return this.deviceRepository.selectDmr(DeviceSelection.getCurrentDevice(), DeviceSelection.getCurrentUser());
    }

    /**
     * After the parent's callbacks, registers this activity with the ActivityTracker singleton, so
     * code outside this class can reach it.
     */
    @Override
    protected final void registerCallbacks() {
        super.registerCallbacks();
        ActivityTracker.getInstance(this.appContext).setDvbPlayActivity(this);
    }

    /**
     * Sends message 8 to uiHandler instead of acting here, so the follow-up runs on the handler's
     * thread.
     */
    @Override
    protected final void onPlayStarted() {
        Log.v("PhoneDvbPlayActivity", "startPlay mCurrentProgramIndex = " + this.currentProgramIndex);
        Message msg = new Message();
        msg.what = 8;
        msg.obj = null;
        this.uiHandler.sendMessage(msg);
    }

    /**
     * Loads this device's live channel rows and, for each one, records _index → channel id and
     * _index → title. It also adds a ProgramInfo with the title's pinyin and row ordinal and
     * passes the channel id to the service. From onCreate the service is not bound yet, because
     * bindService is requested only after this call, so setState is skipped there.
     */
    public final void startPlayback() {
        this.epgCursor = DlnaDbManager.queryLiveTvByUuid(this.appContext, this.deviceUuid);
        if (this.epgCursor != null && this.epgCursor.getCount() > 0) {
            this.programCount = this.epgCursor.getCount();
            Cursor channelListCursor = this.epgCursor;
            if (!(channelListCursor == null || channelListCursor.getCount() == 0)) {
                // epgItems is cleared first, so calling this again rebuilds the list rather than
                // appending duplicates.
                this.epgItems.clear();
                channelListCursor.moveToFirst();
                int i = 0;
                while (true) {
                    this.cursorIndex = channelListCursor.getInt(channelListCursor.getColumnIndex("_index"));
                    int channelId = channelListCursor.getInt(channelListCursor.getColumnIndex("_channelId"));
                    String programTitle = channelListCursor.getString(channelListCursor.getColumnIndex("_title"));
                    String programPinyin = Pinyin.toPinyin(programTitle);
                    this.programChannelMap.put(Integer.valueOf(this.cursorIndex), Integer.valueOf(channelId));
                    this.programTitleMap.put(Integer.valueOf(this.cursorIndex), programTitle);
                    ProgramInfo item = new ProgramInfo(programTitle, programPinyin, channelId, i);
                    this.epgItems.add(item);
                    try {
                        if (this.loadDataService != null) {
                            this.loadDataService.setState(channelId);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    i++;
                    if (!(channelListCursor.moveToNext())) {
                        break;
                    }
                }
                // Rewinds so the adapter reads the cursor from its first row.
                channelListCursor.moveToFirst();
            }
            this.channelListAdapter = (ChannelListAdapter) this.programListView.getAdapter();
            // The first call creates and sizes the adapter; later calls swap the cursor into the
            // existing one.
            if (this.channelListAdapter == null) {
                this.channelListAdapter = new ChannelListAdapter(this, this.epgCursor, new String[0], new int[0]);
                this.channelListAdapter.setLayoutSizes(this.listWidth, this.rowSpacing, this.unitMedium, this.unitSmall, this.listPaddingTop);
                this.programListView.setAdapter(this.channelListAdapter);
            } else {
                this.channelListAdapter.changeCursor(this.epgCursor);
                this.channelListAdapter.notifyDataSetChanged();
            }
            // Requests EPG for at most one screen of rows: with 30 channels and 8 rows,
            // listEndIndex is 8; with 5 channels, it is 5.
            if (this.programCount >= this.programListRowCount) {
                this.listEndIndex = this.programListRowCount;
            } else {
                this.listEndIndex = this.programCount;
            }
            Log.v("PhoneDvbPlayActivity", "list size=" + this.programListView.getCount());
        } else if (this.epgCursor != null) {
            this.epgCursor.close();
        }
    }

    /**
     * The local selectedDayIndex comes from the selected cell's tag and shadows the static field
     * without changing it. The loop bound is weekRow's child count, which must not exceed the
     * seven entries in the parallel lists.
     */
    protected final void refreshWeekSelection() {
        int selectedDayIndex = ((Integer) this.selectedWeekDayView.getTag()).intValue();
        int childCount = this.weekRow.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) this.weekTextViews.get(i);
            this.weekIconViews.get(i);
            RelativeLayout rlyt = (RelativeLayout) this.weekCellLayouts.get(i);
            if (i == selectedDayIndex) {
                rlyt.setBackgroundResource(com.telvirex.multiscreen.R.drawable.dlna_phone_epg_week_selected);
                tv.setTextColor(this.resources.getColor(com.telvirex.multiscreen.R.color.text_color_green));
                tv.getPaint().setFakeBoldText(true);
            } else {
                rlyt.setBackgroundResource(0);
                tv.setTextColor(this.resources.getColor(com.telvirex.multiscreen.R.color.text_color_white));
                tv.getPaint().setFakeBoldText(false);
            }
        }
    }

    /**
     * Stops the EPG loader thread through the same cancel flag.
     */
    protected final void onEpgStop() {
        stopEpgLoader();
    }

    /**
     * Runs once until closeLeftMenu or an orientation change clears isEpgShown. In landscape it
     * shows the overlay, current channel name and program, and slides the channel list open. In
     * portrait it only sets the flag.
     */
    public final void openLeftMenuIfNeeded() {
        if (!this.isEpgShown) {
            if (!this.isPortraitMode) {
                this.landscapeControl.setVisibility(View.VISIBLE);
                this.landscapeChannelIdText.setText(this.channelName);
                refreshCurrentProgramName();
                if (!this.isPortraitMode) {
                    this.leftMenuLayout.setVisibility(View.VISIBLE);
                    setPanelState(PanelState.OPEN);
                }
            }
            this.isEpgShown = true;
        }
    }

    /**
     * Mirrors openLeftMenuIfNeeded: views are hidden only in landscape with the overlay built, but
     * the flag is cleared in either mode.
     */
    public final void closeLeftMenu() {
        if (this.isEpgShown) {
            if (!(this.isPortraitMode || this.landscapeControl == null)) {
                this.landscapeControl.setVisibility(View.GONE);
                this.leftMenuLayout.setVisibility(View.GONE);
                setPanelState(PanelState.CLOSE);
            }
            this.isEpgShown = false;
        }
    }

    @Override
    public final void execute() {
        super.execute();
        Log.v("PhoneDvbPlayActivity", "executeStartPlayAction start");
    }

    /**
     * Receives one channel's current program name and a progress value. While the channel list is
     * open, the row tagged "program" + index gets the name, or "no EPG" when null. For the playing
     * channel, the bottom bar is updated, falling back to the EPG list row when the name is null.
     * A non-zero value is passed to showProgress.
     */
    public final void updateProgramEpg(int index, int remainSeconds, String program) {
        this.currentProgramName = program;
        String name = this.currentProgramName;
        Log.v("PhoneDvbPlayActivity", "index = " + index + "---epg = " + name);
        if (this.isLeftMenuOpen) {
            TextView programNameText = (TextView) this.programListView.findViewWithTag("program" + index);
            if (programNameText != null) {
                if (name == null) {
                    programNameText.setText(com.telvirex.multiscreen.R.string.str_no_epg);
                } else {
                    programNameText.setText(name);
                }
            }
        }
        if (this.currentProgramIndex == index) {
            if (this.currentProgramName == null) {
                refreshCurrentProgramName();
            } else {
                this.programNameText.setText(this.currentProgramName);
            }
            if (remainSeconds != 0) {
                showProgress(remainSeconds);
            }
        }
    }

    /**
     * Branches on the requested orientation, not the new configuration. Values 0 and 8 (landscape
     * and reverse landscape) call switchToLandscape, and 1 (portrait) restores the portrait
     * layout. Any other value only reaches super. The orientation listener is re-enabled first
     * when orientationListenerEnabled is set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.orientationListenerEnabled && this.orientationListener != null) {
            this.orientationListener.enable();
        }
        if (getRequestedOrientation() == 0) {
            Log.d("PhoneDvbPlayActivity", "orientation SCREEN_ORIENTATION_LANDSCAPE");
            switchToLandscape();
        } else if (getRequestedOrientation() == 8) {
            Log.d("PhoneDvbPlayActivity", "orientation SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
            switchToLandscape();
        } else if (getRequestedOrientation() == 1) {
            Log.d("PhoneDvbPlayActivity", "orientation SCREEN_ORIENTATION_PORTRAIT");
            setFullscreenFlags(false);
            com.telvirex.multiscreen.publics.utils.UiUtils.showStatusBar(this);
            this.isPortraitMode = true;
            this.portraitTitleBar.setVisibility(View.VISIBLE);
            this.weekContainer.setVisibility(View.VISIBLE);
            this.epgPage.setVisibility(View.VISIBLE);
            hideVoicePanel();
            // Hides the landscape overlay and channel list and clears isEpgShown, so they are
            // rebuilt on the next landscape entry.
            this.landscapeControl.setVisibility(View.GONE);
            this.leftMenuLayout.setVisibility(View.GONE);
            this.isEpgShown = false;
            this.videoContainer.setLayoutParams(this.videoLayoutParams);
            if (this.originalLayoutParams == null) {
                this.playSurface.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            } else {
                this.playSurface.setLayoutParams(this.originalLayoutParams);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters here. Sizes come first, then the views that use them. The EPG arrays must
     * exist before the loader starts, and the week cells before initWeekDays. super.initViews runs
     * before playSurface and tsPanel are used. The service binding is requested last, after
     * startPlayback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.telvirex.multiscreen.R.layout.dlna_phone_dvb_play_activity);
        Intent intent = getIntent();
        this.deviceUuid = intent.getStringExtra("phone.dvb.uuid.extra");
        // Falls back to channel id 0 when the extra is absent.
        this.playId = intent.getIntExtra("phone.dvb.id.extra", 0);
        this.rootLayout = (RelativeLayout) findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player);
        this.channelName = intent.getStringExtra("phone.dvb.channelname.extra");
        this.currentProgramIndex = intent.getIntExtra("phone.dvb.channelindex.extra", 0);
        com.telvirex.multiscreen.publics.utils.UiUtils.showStatusBar(this);
        this.channelManager = ScreenMetrics.getInstance(this.appContext);
        this.uiHandler = new PhoneDvbPlayHandler(this);
        this.epgItems = new ArrayList();
        this.density = this.resources.getDisplayMetrics().density;
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        this.screenWidth = point.x;
        this.screenHeight = point.y;
        // Text sizes scale with the screen: a height of 1920 gives 64 px titles and 54 px small
        // text.
        this.titleTextSize = this.screenHeight / 30;
        this.smallTextSize = this.screenHeight / 35;
        int titleBarHeight = this.resources.getDimensionPixelSize(com.telvirex.multiscreen.R.dimen.main_title_height_phone);
        int navigationHeight = this.resources.getDimensionPixelSize(com.telvirex.multiscreen.R.dimen.main_button_height_phone);
        // Below API 22 the height comes from a framework dimension and is divided by density. From
        // API 22 on it is the top of the window's visible frame in pixels.
        if (com.telvirex.multiscreen.publics.utils.UiUtils.getSdkVersion() < 22) {
            this.statusBarHeight = (int) (((float) getResources().getDimensionPixelSize(17104912)) / getResources().getDisplayMetrics().density);
        } else {
            Rect rectangle = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
            this.statusBarHeight = rectangle.top;
        }
        // Content height is the screen minus the title bar and navigation heights.
        this.contentHeight = (this.screenHeight - titleBarHeight) - navigationHeight;
        this.contentWidth = this.screenWidth;
        // The video box is 16:9 at full width: 1080 wide gives 1080 * 9 / 16 = 607 px high.
        this.videoHeight = (this.contentWidth * 9) / 16;
        this.videoWidth = this.contentWidth;
        this.controlSpacing = this.videoHeight / 5;
        if (com.telvirex.multiscreen.publics.utils.UiUtils.isLargeScreen(this.appContext)) {
            this.topBarHeight = this.screenWidth / 10;
        } else {
            this.topBarHeight = this.screenWidth / 8;
        }
        this.voicePanelHeight = this.screenHeight / 2;
        this.voiceSeekBarLength = this.screenHeight / 3;
        // The thumb bitmap is decoded only to read its height and is recycled right away.
        Bitmap bitmapTemp = BitmapFactory.decodeResource(this.resources, com.telvirex.multiscreen.R.drawable.dlna_phone_player_seekbar_thumb);
        this.thumbHeight = bitmapTemp.getHeight();
        bitmapTemp.recycle();
        // The voice panel is five thumb heights wide.
        this.voicePanelWidth = this.thumbHeight * 5;
        // The week strip takes 3/40 of the content height, so 1600 px gives 120 px. Cell height is
        // that minus the bottom strip.
        this.weekHeight = (this.contentHeight * 3) / 40;
        this.weekBottomHeight = this.resources.getDimensionPixelSize(com.telvirex.multiscreen.R.dimen.dlna_phone_epg_week_bottom_height);
        this.weekCellHeight = this.weekHeight - this.weekBottomHeight;
        this.weekCellWidth = this.contentWidth / 7;
        this.weekTextHeight = (this.weekCellHeight * 8) / 10;
        this.weekTextPadding = (this.weekCellHeight - this.weekTextHeight) / 3;
        this.weekIconWidth = this.contentWidth / 7;
        this.epgDividerHeight = getResources().getDimensionPixelOffset(com.telvirex.multiscreen.R.dimen.dlna_phone_epg_item_divider);
        int epgRowCount = this.resources.getInteger(com.telvirex.multiscreen.R.integer.phone_epg_list_row);
        // Gives the EPG list the height left under the video and week strip. Row height subtracts
        // two dividers per row before dividing. For example, 900 px, divider 2 and 6 rows give
        // (900 - 24) / 6 = 146.
        this.epgListHeight = (this.contentHeight - this.videoHeight) - this.weekHeight;
        this.epgRowHeight = (this.epgListHeight - ((this.epgDividerHeight * epgRowCount) * 2)) / epgRowCount;
        // The detail dialog covers the week strip plus the list, and its inner heights are carved
        // from that total.
        this.epgDetailHeight = this.epgListHeight + this.weekHeight;
        this.dialogPadding = this.contentWidth / 15;
        this.dayCellSize = this.epgDetailHeight / 7;
        this.buttonWidth = this.contentWidth / 3;
        this.epgDetailTextHeight = (this.epgDetailHeight - this.dayCellSize) - (this.dialogPadding * 3);
        this.epgDetailRowHeight = this.epgDetailHeight / 13;
        this.epgDetailInfoHeight = this.epgDetailTextHeight - (this.epgDetailRowHeight * 2);
        this.okButtonWidth = this.buttonWidth;
        this.okButtonHeight = this.dayCellSize;
        logElapsed("activity init Size");
        this.portraitTitleBar = (RelativeLayout) this.rootLayout.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_portrait_title);
        TextView portraitTitle = (TextView) this.portraitTitleBar.findViewById(com.telvirex.multiscreen.R.id.dlna_phone_title_name);
        RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) portraitTitle.getLayoutParams();
        portraitTitle.setLayoutParams(tempParams);
        this.portraitTitleBar.findViewById(com.telvirex.multiscreen.R.id.dlna_phone_title_paly_where);
        this.portraitOrientationIcon = (ImageView) this.portraitTitleBar.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_portrait_orientation_change);
        this.portraitOrientationIcon.setVisibility(View.VISIBLE);
        portraitTitle.setTextSize(0, (float) this.titleTextSize);
        portraitTitle.setText(getResources().getString(com.telvirex.multiscreen.R.string.main_live_tv_title));
        this.portraitWhereFrame = (FrameLayout) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_title_paly_where_fl);
        this.portraitWhereIcon = (ImageView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_title_paly_where);
        RelativeLayout.LayoutParams playWhereParams = (RelativeLayout.LayoutParams) this.portraitWhereFrame.getLayoutParams();
        // measure(0, 0) uses an unspecified spec to get the bar's natural height before layout, so
        // the three title buttons can be made square at that size.
        this.portraitTitleBar.measure(0, 0);
        playWhereParams.height = this.portraitTitleBar.getMeasuredHeight();
        playWhereParams.width = this.portraitTitleBar.getMeasuredHeight();
        this.portraitWhereFrame.setLayoutParams(playWhereParams);
        this.portraitWhereFrame.setOnClickListener(this.playWhereClickListener);
        this.portraitOrientationFrame = (FrameLayout) findViewById(com.telvirex.multiscreen.R.id.phone_dvb_portrait_orientation_change_fl);
        RelativeLayout.LayoutParams orientation = (RelativeLayout.LayoutParams) this.portraitOrientationFrame.getLayoutParams();
        orientation.height = this.portraitTitleBar.getMeasuredHeight();
        orientation.width = this.portraitTitleBar.getMeasuredHeight();
        this.portraitOrientationFrame.setLayoutParams(orientation);
        this.portraitOrientationFrame.setOnClickListener(this.orientationClickListener);
        this.portraitBackFrame = (FrameLayout) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_title_back_layout);
        RelativeLayout.LayoutParams back = (RelativeLayout.LayoutParams) this.portraitBackFrame.getLayoutParams();
        back.height = this.portraitTitleBar.getMeasuredHeight();
        back.width = this.portraitTitleBar.getMeasuredHeight();
        this.portraitBackFrame.setLayoutParams(back);
        this.portraitBackFrame.setOnClickListener(this.backClickListener);
        logElapsed("activity init title");
        this.inflater = LayoutInflater.from(this);
        this.contentLayout = (LinearLayout) this.rootLayout.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_layout);
        this.videoContainer = (FrameLayout) this.inflater.inflate(com.telvirex.multiscreen.R.layout.dlna_phone_dvb_play_activity_video_view, null);
        this.videoLayoutParams = new LinearLayout.LayoutParams(this.videoWidth, this.videoHeight);
        this.contentLayout.addView(this.videoContainer, this.videoLayoutParams);
        // -16777216 is 0xFF000000, opaque black behind the video.
        this.videoContainer.setBackgroundColor(-16777216);
        this.landscapeControl = (RelativeLayout) this.videoContainer.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_control);
        this.landscapeTopBar = (RelativeLayout) this.landscapeControl.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_control_top);
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) this.landscapeTopBar.getLayoutParams();
        topParams.height = this.topBarHeight;
        this.landscapeTopBar.setLayoutParams(topParams);
        this.landscapeMargin = this.topBarHeight / 2;
        this.landscapeTopBar.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_back);
        this.landscapeControl.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_orientation_change);
        // Sized for landscape, where screenHeight is the width: four margins and five bar heights
        // are left for the buttons around the title.
        int width = (this.screenHeight - (this.landscapeMargin * 4)) - (this.topBarHeight * 5);
        this.programTitleText = (TextView) this.landscapeTopBar.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_program);
        this.programTitleText.setTextSize(0, (float) (this.topBarHeight / 2));
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) this.programTitleText.getLayoutParams();
        titleParams.height = this.topBarHeight;
        titleParams.width = width;
        this.programTitleText.setLayoutParams(titleParams);
        this.landscapePlayWhereIcon = (ImageView) this.landscapeTopBar.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_play_where);
        this.landscapeChannelIdText = (TextView) this.landscapeControl.findViewById(com.telvirex.multiscreen.R.id.dlna_dvb_landscape_bottom_channId);
        RelativeLayout.LayoutParams tempTextParams = (RelativeLayout.LayoutParams) this.landscapeChannelIdText.getLayoutParams();
        tempTextParams.leftMargin = this.landscapeMargin;
        this.landscapeChannelIdText.setLayoutParams(tempTextParams);
        this.landscapeChannelIdText.setTextSize(0, (float) this.unitLarge);
        this.channelNameLayout = (LinearLayout) this.landscapeControl.findViewById(com.telvirex.multiscreen.R.id.dlna_dvb_landscape_bottom_name_llyt);
        RelativeLayout.LayoutParams nameLayoutParams = (RelativeLayout.LayoutParams) this.channelNameLayout.getLayoutParams();
        nameLayoutParams.leftMargin = this.landscapeMargin;
        this.channelNameLayout.setLayoutParams(nameLayoutParams);
        this.programNameText = (TextView) this.landscapeControl.findViewById(com.telvirex.multiscreen.R.id.dlna_dvb_landscape_bottom_program_name_txtv);
        this.programNameText.setTextSize(0, (float) this.unitMedium);
        this.channelProgressBar = (ProgressBar) this.landscapeControl.findViewById(com.telvirex.multiscreen.R.id.dlna_dvb_landscape_bottom_channel_progress_imgv);
        bitmapTemp = BitmapFactory.decodeResource(this.resources, com.telvirex.multiscreen.R.drawable.dlna_dvb_landscape_bottom_channel_progress_normal);
        this.progressBarHeight = bitmapTemp.getHeight();
        bitmapTemp.recycle();
        LinearLayout.LayoutParams tempLinearLayoutParams = (LinearLayout.LayoutParams) this.channelProgressBar.getLayoutParams();
        tempLinearLayoutParams.width = this.screenHeight / 2;
        tempLinearLayoutParams.height = this.progressBarHeight;
        this.channelProgressBar.setLayoutParams(tempLinearLayoutParams);
        // The max equals the bar's pixel width, so one progress unit is one pixel.
        this.channelProgressBar.setMax(tempLinearLayoutParams.width);
        this.landscapeBottomBar = (RelativeLayout) this.videoContainer.findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_landscape_bottom);
        this.landscapePlayWhereFrame = (FrameLayout) this.videoContainer.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_play_where_fl);
        RelativeLayout.LayoutParams playWhereLayoutParams = (RelativeLayout.LayoutParams) this.landscapePlayWhereFrame.getLayoutParams();
        this.landscapeTopBar.measure(0, 0);
        // Landscape buttons are 8:5 of the top bar's measured height.
        playWhereLayoutParams.width = (this.landscapeTopBar.getMeasuredHeight() * 8) / 5;
        playWhereLayoutParams.height = this.landscapeTopBar.getMeasuredHeight();
        this.landscapePlayWhereFrame.setLayoutParams(playWhereLayoutParams);
        this.landscapePlayWhereFrame.setOnClickListener(this.playWhereClickListener);
        this.landscapeOrientationFrame = (FrameLayout) this.videoContainer.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_orientation_change_fl);
        RelativeLayout.LayoutParams landscapeOrientation = (RelativeLayout.LayoutParams) this.landscapeOrientationFrame.getLayoutParams();
        landscapeOrientation.width = (this.landscapeTopBar.getMeasuredHeight() * 8) / 5;
        landscapeOrientation.height = this.landscapeTopBar.getMeasuredHeight();
        this.landscapeOrientationFrame.setLayoutParams(landscapeOrientation);
        this.landscapeOrientationFrame.setOnClickListener(this.orientationClickListener);
        this.landscapeBackFrame = (FrameLayout) findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_back_layout);
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) this.landscapeBackFrame.getLayoutParams();
        backParams.height = this.topBarHeight;
        backParams.width = this.topBarHeight;
        this.landscapeBackFrame.setLayoutParams(backParams);
        this.landscapeBackFrame.setOnClickListener(this.backClickListener);
        this.landscapeTimeText = (TextView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_tv_landscape_system_time);
        this.landscapeTimeText.setTextSize(0, (float) this.unitLarge);
        this.landscapeTimeText.setText(com.telvirex.multiscreen.publics.utils.UiUtils.getCurrentHourMinute());
        this.landscapeGuideFrame = (FrameLayout) findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_guid_fl);
        RelativeLayout.LayoutParams landscapeGuide = (RelativeLayout.LayoutParams) this.landscapeGuideFrame.getLayoutParams();
        landscapeGuide.width = (this.landscapeTopBar.getMeasuredHeight() * 8) / 5;
        landscapeGuide.height = this.landscapeTopBar.getMeasuredHeight();
        this.landscapeGuideFrame.setLayoutParams(landscapeGuide);
        this.landscapeGuideFrame.setOnClickListener(this.fullscreenClickListener);
        logElapsed("activity init Tv View");
        // Places the volume panel using landscape dimensions. With screenHeight 1920 the panel is
        // 960 high, and margin (1920 - 960) / 4 = 240 gives a left margin of 1680. With
        // screenWidth 1080 the top margin is (1080 - 960) / 2 = 60.
        int margin = (this.screenHeight - this.voicePanelHeight) / 4;
        this.voicePanel = (RelativeLayout) this.videoContainer.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_control_voice);
        FrameLayout.LayoutParams volumePanel = (FrameLayout.LayoutParams) this.voicePanel.getLayoutParams();
        volumePanel.width = this.voicePanelWidth;
        volumePanel.height = this.voicePanelHeight;
        volumePanel.leftMargin = this.screenHeight - margin;
        volumePanel.topMargin = (this.screenWidth - this.voicePanelHeight) / 2;
        this.voicePanel.setLayoutParams(volumePanel);
        this.voiceSeekBar = (VerticalSeekBar) this.voicePanel.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_control_voice_seekbar);
        RelativeLayout.LayoutParams seekBar = (RelativeLayout.LayoutParams) this.voiceSeekBar.getLayoutParams();
        seekBar.width = this.thumbHeight / 3;
        seekBar.height = this.voiceSeekBarLength;
        this.voiceSeekBar.setLayoutParams(seekBar);
        this.voiceSeekBar.setMax(100);
        this.voiceSeekBar.setOnSeekBarChangeListener(this.voiceSeekListener);
        // Label text takes a third of the space left above or below the slider: (960 - 640) / 2 =
        // 160 gives 53 px.
        int voiceTextSpace = (this.voicePanelHeight - this.voiceSeekBarLength) / 2;
        int textHeight = (voiceTextSpace > this.voicePanelHeight ? this.voicePanelHeight : voiceTextSpace) / 3;
        this.voiceLevelText = (TextView) this.voicePanel.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_control_voice_text);
        RelativeLayout.LayoutParams volumeText = (RelativeLayout.LayoutParams) this.voiceLevelText.getLayoutParams();
        this.voiceLevelText.setLayoutParams(volumeText);
        this.voiceLevelText.setTextSize(0, (float) textHeight);
        this.voiceIcon = (ImageView) this.voicePanel.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_control_voice_image);
        RelativeLayout.LayoutParams volumeIcon = (RelativeLayout.LayoutParams) this.voiceIcon.getLayoutParams();
        this.voiceIcon.setLayoutParams(volumeIcon);
        logElapsed("activity init Voice SeekBar");
        // The channel list is two thirds of screenWidth wide and a full screenWidth high.
        int listWidth = (this.screenWidth * 2) / 3;
        int listHeight = this.screenWidth;
        this.leftMenuLayout = (RelativeLayout) this.videoContainer.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_program_list_rlyt);
        FrameLayout.LayoutParams leftMenuWrapper = (FrameLayout.LayoutParams) this.leftMenuLayout.getLayoutParams();
        // The negative margin parks the list off the left edge until onLeftMenuOpened scrolls it
        // in.
        leftMenuWrapper.leftMargin = -listWidth;
        this.leftMenuLayout.setLayoutParams(leftMenuWrapper);
        this.leftMenuToggleLayout = (RelativeLayout) this.leftMenuLayout.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_control_imgv_rl);
        this.leftMenuToggleIcon = (ImageView) this.leftMenuLayout.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_control_imgv);
        RelativeLayout.LayoutParams toggleParams = (RelativeLayout.LayoutParams) this.leftMenuToggleIcon.getLayoutParams();
        int toggleMargin = (this.screenHeight * 2) / 45;
        toggleParams.setMargins(toggleMargin, toggleMargin, toggleMargin, 0);
        // Rule 13 is CENTER_IN_PARENT and rule 15 is CENTER_VERTICAL.
        toggleParams.addRule(13);
        toggleParams.addRule(15, -1);
        this.leftMenuToggleIcon.setLayoutParams(toggleParams);
        this.leftMenuContent = (RelativeLayout) this.leftMenuLayout.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_program_list_layout);
        RelativeLayout.LayoutParams leftMenuParams = (RelativeLayout.LayoutParams) this.leftMenuContent.getLayoutParams();
        this.landscapeTopBar.measure(0, 0);
        this.landscapeBottomBar.measure(0, 0);
        leftMenuParams.height = listHeight;
        leftMenuParams.width = listWidth;
        leftMenuParams.topMargin = this.topBarHeight;
        leftMenuParams.bottomMargin = this.landscapeBottomBar.getMeasuredHeight();
        Log.v("PhoneDvbPlayActivity", "list width=" + listWidth);
        this.leftMenuContent.setLayoutParams(leftMenuParams);
        this.programListView = (ListView) this.leftMenuContent.findViewById(com.telvirex.multiscreen.R.id.phone_dvb_player_landscape_program_list);
        this.programListView.setOnScrollListener(new ProgramScrollListener(this, (byte) 0));
        this.programListView.setOnItemClickListener(this.programItemClickListener);
        this.leftMenuToggleLayout.setOnClickListener(new PlayControlClickListener(this, (byte) 0));
        Bitmap spacingTemp = BitmapFactory.decodeResource(getResources(), com.telvirex.multiscreen.R.drawable.dlna_phone_list_divider);
        int itemHeight = spacingTemp.getHeight();
        spacingTemp.recycle();
        this.programListRowCount = getResources().getInteger(com.telvirex.multiscreen.R.integer.dlna_phone_full_screen_tv_list_row);
        // Spreads the configured row count over the list height. A 1080 px list with 8 rows and 2
        // px dividers gives (1080 - 16) / 8 = 133 px per row.
        this.rowSpacing = (listHeight - (this.programListRowCount * itemHeight)) / this.programListRowCount;
        this.listPaddingTop = listWidth / 10;
        this.listPaddingBottom = this.listPaddingTop;
        this.listWidth = listWidth;
        this.programChannelMap = new HashMap();
        this.programTitleMap = new HashMap();
        // The selection is requested before startPlayback attaches the adapter.
        this.programListView.setSelection(this.currentProgramIndex);
        logElapsed("activity init Program ListView");
        this.weekContainer = new LinearLayout(this);
        LinearLayout.LayoutParams weekLayout = new LinearLayout.LayoutParams(this.contentWidth, this.weekHeight);
        this.contentLayout.addView(this.weekContainer, weekLayout);
        // Orientation 1 is vertical.
        this.weekContainer.setOrientation(1);
        this.weekRow = (RelativeLayout) this.inflater.inflate(com.telvirex.multiscreen.R.layout.dlna_phone_dvb_activity_week, null);
        this.weekContainer.addView(this.weekRow, new LinearLayout.LayoutParams(this.contentWidth, this.weekHeight));
        this.weekTextViews = new ArrayList();
        this.weekIconViews = new ArrayList();
        this.weekCellLayouts = new ArrayList();
        // Cells are created in day order 0..6, so the parallel list positions match their tags.
        initWeekCell(0, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_1, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_text_1, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_image_1);
        initWeekCell(1, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_2, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_text_2, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_image_2);
        initWeekCell(2, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_3, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_text_3, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_image_3);
        initWeekCell(3, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_4, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_text_4, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_image_4);
        initWeekCell(4, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_5, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_text_5, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_image_5);
        initWeekCell(5, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_6, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_text_6, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_image_6);
        initWeekCell(6, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_7, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_text_7, com.telvirex.multiscreen.R.id.dlna_phone_tv_play_week_image_7);
        logElapsed("activity init Week View");
        // The EPG pages must exist before initWeekDays and the loader use selectedDayIndex against
        // them.
        initEpgPages();
        logElapsed("activity init List View");
        initWeekDays();
        logElapsed("activity init Week Btn List");
        this.epgDetailDialog = (RelativeLayout) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_epg_detail);
        findViewById(com.telvirex.multiscreen.R.id.blank_view).setOnClickListener(this.backClickListener);
        this.epgDetailDialogBox = (RelativeLayout) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_epg_detail_dialog);
        RelativeLayout.LayoutParams dialogParams = (RelativeLayout.LayoutParams) this.epgDetailDialogBox.getLayoutParams();
        dialogParams.height = this.epgDetailHeight;
        this.epgDetailDialogBox.setLayoutParams(dialogParams);
        this.epgDetailDialogBox.setPadding(this.dialogPadding, this.dialogPadding, this.dialogPadding, this.dialogPadding);
        LinearLayout textsLayout = (LinearLayout) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_epg_detail_text_layout);
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) textsLayout.getLayoutParams();
        textLayoutParams.height = this.epgDetailTextHeight;
        textLayoutParams.bottomMargin = this.dialogPadding;
        textsLayout.setLayoutParams(textLayoutParams);
        this.epgDetailTitle = (TextView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_epg_detail_title);
        this.epgDetailTitle.setTextSize(0, (float) this.smallTextSize);
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) this.epgDetailTitle.getLayoutParams();
        titleLayoutParams.height = this.epgDetailRowHeight;
        this.epgDetailTitle.setLayoutParams(titleLayoutParams);
        this.epgDetailTime = (TextView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_epg_detail_time);
        this.epgDetailTime.setTextSize(0, (float) this.smallTextSize);
        LinearLayout.LayoutParams timeLayoutParams = (LinearLayout.LayoutParams) this.epgDetailTime.getLayoutParams();
        timeLayoutParams.height = this.epgDetailRowHeight;
        this.epgDetailTime.setLayoutParams(timeLayoutParams);
        ScrollView infoWrapper = (ScrollView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_epg_detail_info_scroll);
        LinearLayout.LayoutParams infoLayoutParams = (LinearLayout.LayoutParams) infoWrapper.getLayoutParams();
        infoLayoutParams.height = this.epgDetailInfoHeight - this.dialogPadding;
        infoLayoutParams.topMargin = this.dialogPadding;
        infoWrapper.setLayoutParams(infoLayoutParams);
        this.epgDetailInfo = (TextView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_epg_detail_info);
        this.epgDetailInfo.setTextSize(0, (float) this.smallTextSize);
        this.epgDetailButtons = (RelativeLayout) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_epg_detail_button_layout);
        this.bookButton = (TextView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_epg_detail_book);
        RelativeLayout.LayoutParams bookParams = (RelativeLayout.LayoutParams) this.bookButton.getLayoutParams();
        this.bookButton.setLayoutParams(bookParams);
        this.bookButton.setOnClickListener(this.bookClickListener);
        this.bookPvrButton = (TextView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_epg_detail_book_pvr);
        RelativeLayout.LayoutParams pvrLayoutParams = (RelativeLayout.LayoutParams) this.bookPvrButton.getLayoutParams();
        this.bookPvrButton.setLayoutParams(pvrLayoutParams);
        this.bookPvrButton.setOnClickListener(this.bookClickListener);
        logElapsed("activity init Epg Detail");
        this.bookSelectDialog = (RelativeLayout) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_select_book);
        RelativeLayout floaPanel = (RelativeLayout) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_select_book_dialog);
        RelativeLayout.LayoutParams floaParams = (RelativeLayout.LayoutParams) floaPanel.getLayoutParams();
        floaParams.height = this.screenHeight / 3;
        floaPanel.setLayoutParams(floaParams);
        floaPanel.setPadding(this.dialogPadding, this.dialogPadding, this.dialogPadding, this.dialogPadding);
        this.bookSelectTitle = (TextView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_select_book_title);
        this.bookSelectTitle.setTextSize(0, (float) this.smallTextSize);
        ((TextView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_select_book_ok)).setOnClickListener(this.selectBookClickListener);
        ((TextView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_select_book_cancle)).setOnClickListener(this.selectBookClickListener);
        // The loader starts only after the seven EPG slots and the loading view exist, because its
        // results are written into them.
        startEpgLoader();
        logElapsed("activity load Epg Data");
        this.bookFailDialog = (RelativeLayout) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_show_book_record_fail);
        RelativeLayout failPanel = (RelativeLayout) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_show_bookrecord_fail_dialog);
        RelativeLayout.LayoutParams failParams = (RelativeLayout.LayoutParams) failPanel.getLayoutParams();
        failParams.height = this.screenHeight / 3;
        failPanel.setLayoutParams(failParams);
        failPanel.setPadding(this.dialogPadding, this.dialogPadding, this.dialogPadding, this.dialogPadding);
        this.bookFailTitle = (TextView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_show_bookrecord_fail_title);
        this.bookFailTitle.setTextSize(0, (float) this.smallTextSize);
        TextView failOK = (TextView) findViewById(com.telvirex.multiscreen.R.id.dlna_phone_dvb_player_show_bookrecord_fail_ok);
        failOK.setTextSize(0, (float) this.smallTextSize);
        RelativeLayout.LayoutParams okLayoutParams = (RelativeLayout.LayoutParams) failOK.getLayoutParams();
        okLayoutParams.width = this.okButtonWidth;
        okLayoutParams.height = this.okButtonHeight;
        failOK.setLayoutParams(okLayoutParams);
        failOK.setOnClickListener(this.selectBookClickListener);
        // playSurface and tsPanel are used only after the parent's initViews.
        super.initViews();
        this.playSurface.setPreparedListener(this);
        this.playSurface.setHandler(this.playHandler);
        this.gestureDetector = new GestureDetector(this, new PhoneGestureListener(this, (byte) 0));
        this.gestureDetector.setIsLongpressEnabled(false);
        // The orientation listener is enabled right away and disabled again in onDestroy.
        this.orientationListener = new PhoneOrientationListener(this, this);
        this.orientationListener.enable();
        this.tsPanel.setOnTouchListener(new PhoneTouchListener(this, (byte) 0));
        startPlayback();
        this.playHandler.sendEmptyMessage(102);
        Log.v("PhoneDvbPlayActivity", "startLoadDataService");
        this.loadServiceConnection = new LoadDataServiceConnection(this, (byte) 0);
        Intent loadDataIntent = new Intent(this, LoadDataService.class);
        // Flag 1 is BIND_AUTO_CREATE. The connection is bound through appContext, which is this
        // activity, and onDestroy unbinds it from the activity.
        this.appContext.bindService(loadDataIntent, this.loadServiceConnection, 1);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 10, 6 and 9 messages so none are handled after the views are torn
        // down.
        this.uiHandler.removeMessages(10);
        this.uiHandler.removeMessages(6);
        this.uiHandler.removeMessages(9);
        Log.v("PhoneDvbPlayActivity", "stopLoadDataService");
        if (this.loadServiceConnection != null) {
            unbindService(this.loadServiceConnection);
            this.loadServiceConnection = null;
        }
        // Closes the cursor of every one of the seven day adapters that was created, then clears
        // the slot.
        for (int i = 0; i < 7; i++) {
            if (this.epgAdapters[i] != null) {
                this.epgAdapters[i].closeCursor();
                this.epgAdapters[i] = null;
            }
        }
        if (this.channelListAdapter != null) {
            this.channelListAdapter.changeCursor(null);
        }
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
        super.onDestroy();
    }

    /**
     * Key code 4 is BACK. The booking confirmation closes first; only when it was not showing is
     * the detail dialog tried, so one press closes at most one dialog. The key is consumed when
     * something closed, and otherwise handled as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v("PhoneDvbPlayActivity", "onKeyDown keyCode = " + keyCode);
        if (4 != keyCode || (!hideBookSelectDialog() && !hideBookDialog())) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
