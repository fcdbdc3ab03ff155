/*
 * Full-screen picture viewer over a shared item list, with a slideshow mode and casting of the
 * current picture to a connected TV. onCreate reads the starting picture from the "photo" bundle
 * and sizes the title bar from the screen height. It then loads the list from the provider and
 * starts a worker thread whose handler does the casting. showItem refreshes currentItem and the
 * title, and when playLocation is 2 it schedules a delayed push. AutoPlayRunnable,
 * ImagePlayPagerHandler and ImagePlayFinishHandler drive the slideshow on the main thread, and
 * touches pause and resume it. exitPlayer empties the list, sets playLocation as the result code
 * and finishes.
 */
package com.telvirex.multiscreen.ui.activity.image;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.skydigital.fasteradapter.ProviderQueryParam;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.listener.ItemListHolder;
import com.telvirex.multiscreen.business.listener.Listener;
import com.telvirex.multiscreen.business.listener.Observable;
import com.telvirex.multiscreen.business.playercallback.ScreenReceiverRegistry;
import com.telvirex.multiscreen.publics.pinyin.InterfaceHolder;
import com.telvirex.multiscreen.publics.pinyin.ListSource;
import com.telvirex.multiscreen.publics.utils.DlnaItemInfo;
import com.telvirex.multiscreen.publics.utils.ImageViewUtils;
import com.telvirex.multiscreen.publics.utils.ToastUtils;
import com.telvirex.multiscreen.publics.utils.UiUtils;
import com.telvirex.multiscreen.ui.adapter.PhoneViewPagerAdapter;
import com.telvirex.multiscreen.ui.adapter.PlaylistItem;
import com.telvirex.multiscreen.ui.activity.base.PhoneMediaBaseActivity;
import com.telvirex.multiscreen.ui.widget.TouchResetGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 图片播放器
 */
public class PhoneImagePlayActivity extends PhoneMediaBaseActivity implements Observable {
    private  final  String tag = "PhoneImagePlayActivity";
    private  final boolean  logEnable = true;
    /**
     * Created in onCreate as an ImageActivityHandler. sendCommand dereferences it, so no command
     * may be sent before onCreate.
     */
    private Handler commandHandler = null;

    int playLocation = 1; // 1: 本机播放, 2: 电视播放

    DlnaItemInfo currentItem = new DlnaItemInfo();//保存当前图片item信息
    private String extras[] = null;

    int currentIndex = 0; // 当前播放在list中的序号
    int lastPushedIndex = -1; // 最近一次推送到电视的序号
    private ListSource dlnaManager = null;

    RelativeLayout titleLayout = null;

    ImageView filmstripButton = null; //胶卷按钮
    ImageView playWhereButton = null; //电视按钮
    private FrameLayout playWhereLayout = null;
    private FrameLayout autoPlayLayout = null;
    private FrameLayout backLayout = null;
    private TextView titleText = null;
    private RelativeLayout bottomLayout = null;

    private ImageView timeSubtractButton = null;
    private TextView timeText = null;
    private ImageView timeAddButton = null;
    GestureDetector gestureDetector = null;
    PhoneViewPagerAdapter pagerAdapter = null;

    private ProviderQueryParam queryParam = null;

    private LinearLayout controlsLayout = null;
    private int unusedCounter = 0;
    private TouchResetGallery progressDialog = null;
    boolean titleVisible = true;
    boolean autoPlaying = false;
    Timer autoPlayTimer = null;
    /**
     * The slideshow's interval, shown in the title; the first step still comes after 2000 ms.
     */
    int autoPlayInterval = 3000;
    protected int itemWidth = 0;
    protected int itemHeight = 0;

    private ScreenReceiverRegistry playerCallback = null;

    /**
     * Set by PushToTvHandler once a cast has been issued, and cleared in exitPlayer.
     * onPlayStateChanged sends its stop command only while this is true.
     */
    boolean playingOnTv = false;
    private View.OnClickListener clickListener = new ImagePlayClickListener(this);

	/**
	 * Assigned on the worker thread inside ImagePlayWorkerThread.run, so it is briefly null after
	 * the thread starts. Each use here checks for null first.
	 */
	Handler uiHandler = null;
    /**
     * Started once in onCreate. It ends when onDestroy quits its looper.
     */
    private Thread workerThread = new ImagePlayWorkerThread(this);

    /**
     * Comes from the provider, or is an empty list when there is none. currentIndex indexes into
     * it, and exitPlayer clears it.
     */
    List itemList = null;
    ViewPager viewPager = null;

    /**
     * Built while the activity is constructed, so it runs on that thread's looper.
     * AutoPlayRunnable sends the target page index as message.what.
     */
    final Handler filmstripHandler = new ImagePlayPagerHandler(this);

/**
 * Title信息
 * 宽高\长度\间距等
 */
    private int screenWidth = 0;                            // 屏幕宽度
    private int contentHeight = 0;                        // 图片内容高度
    private int baseUnit = 0;                                // 基本单元格长度
    private int iconUnit = 0;
    private int sideMargin = 0;
    private int halfUnit = 0;
    private int quarterUnit = 0;
    private int gapUnit = 0;
    private int timeButtonWidth = 0;
    private int timeButtonHeight = 0;
    private int timeTextWidth = 0;
    private int margin = 0;
    private int screenHeight = 0;

    /**
     * Posts autoPlayRunnable and also takes the what = 0 end-of-list message, so removing
     * callbacks here cancels only the runnable, not that message.
     */
    Handler autoPlayHandler = new ImagePlayFinishHandler(this);
    Runnable autoPlayRunnable = new AutoPlayRunnable(this);
    /**
     * Observers notified by notifyListeners. In this class only exitPlayer adds one, the pager
     * adapter.
     */
    private List listeners = null;

    public PhoneImagePlayActivity() {
        listeners = new ArrayList();
    }

    /**
     * Only updates the icon and the toast. Callers clear autoPlaying and cancel the pending step
     * themselves.
     */
    final void onAutoPlayStopped() {
        filmstripButton.setImageResource(R.drawable.dlna_phone_picture_play_title_filmstrip);
        ToastUtils.showToast(currentContext, getResources().getString(R.string.dlna_media_auto_play_pic_stop_text), 0);
    }

    /**
     * Waits 500 ms before pushing what = 100 and removes any pending one first. A quick run of
     * page changes therefore casts once, with whatever currentItem holds when the message runs.
     * Nothing is queued when currentIndex equals lastPushedIndex, so showing the picture already
     * on the TV again does not re-cast it. Nothing is queued either while uiHandler is still null.
     */
    private void scheduleTvPush() {
        if(currentIndex != lastPushedIndex) {
            if (null != uiHandler) {
                uiHandler.removeMessages(100);
                Message msg = new Message();
                msg.what = 100;
                uiHandler.sendMessageDelayed(msg, 500L);
            }
        }
    }

    /**
     * Called on a switch to TV playback. It pushes the current picture, unless that index was the
     * last one pushed, and tells the user.
     */
    final void onPlayingOnTv() {
        scheduleTvPush();
        ToastUtils.showToast(this, R.string.play_position_change_to_tv);
    }

    /**
     * Removing first keeps at most one auto-play step pending. The first step runs 2000 ms after
     * this call; after that the runnable repeats every autoPlayInterval.
     */
    final void postAutoPlay() {
        if (autoPlayHandler != null) {
            autoPlayHandler.removeCallbacks(autoPlayRunnable);
            autoPlayHandler.postDelayed(autoPlayRunnable, 2000L);
        }
    }

    /**
     * Leaves autoPlaying as it is. That lets dispatchTouchEvent pause the slideshow on touch and
     * restart it on release.
     */
    final void cancelAutoPlay() {
        if (autoPlayHandler != null) {
                autoPlayHandler.removeCallbacks(autoPlayRunnable);
        }
    }

    /**
     * Synchronized so the two field writes and the send happen as one step. The meaning of what
     * and arg1 is defined by ImageActivityHandler.
     */
    private synchronized void sendCommand(int what, int arg1) {
        Message msg = commandHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        commandHandler.sendMessage(msg);
    }

    /**
     * A null or empty list sets currentItem to null, and showItem checks for that. Otherwise index
     * must lie within the list, because get throws for an index out of range.
     */
    private void loadItemInfo(int index) {
        if(null == itemList || itemList.size() == 0) {
            currentItem = null;
            return;
        }
        PlaylistItem item = (PlaylistItem)itemList.get(index);
        // A null entry in the list falls back to the adapter's current item.
        if(item == null) {
            item = pagerAdapter.getCurrentItem();
        }
        // Copies the fields into the existing currentItem instead of replacing the object. Any
        // other holder of that reference sees the new picture.
        currentItem.res = item.getRes();
        currentItem.id = item.getId();
        currentItem.objectClass = item.getObjectClass();
        currentItem.serverUuid = item.getServerUuid();
        currentItem.title = item.getTitle();
    }

    /**
     * Loads the picture at index into currentItem and shows its title. In TV mode it also queues a
     * push, so paging on the phone keeps the TV in step.
     */
    private void showItem(int index) {

        loadItemInfo(index);
        if(null != currentItem) {
            titleText.setText(currentItem.title);  //显示文件名
			if(2 == playLocation) {
                scheduleTvPush();
			}
        }
    }

    /**
     * Lets other classes in the package send command 2 with a page index through the private
     * sendCommand.
     */
    static void sendItemCommand(PhoneImagePlayActivity activity, int index) {
        activity.sendCommand(2, index);
    }

    /**
     * Switches to the playing filmstrip icon and toasts the start; it does not post any step
     * itself.
     */
    static void showAutoPlayStarted(PhoneImagePlayActivity activity) {
        activity.filmstripButton.setImageResource(R.drawable.dlna_phone_picture_play_title_filmstrip_playing);
        ToastUtils.showToast(activity.currentContext,
                activity.getResources().getString(R.string.dlna_media_auto_play_pic_start_text), 0);
    }

    static void displayItem(PhoneImagePlayActivity activity, int index) {
        activity.showItem(index);
    }

    /**
     * Switches between phone (1) and TV (2) playback and updates the icon and the toast.
     */
    static void togglePlayLocation(PhoneImagePlayActivity activity) {
        switch (activity.playLocation) {
            case 1:
                // 未连接设备时仍在本机播放
                if (UiUtils.checkDlnaConnected(activity.currentContext)) {
                    // Only reached with a device connected, so leaving phone playback needs a live
                    // connection.
                    activity.playLocation = 2;
                    activity.playWhereButton.setImageResource(R.drawable.dlna_phone_title_play_on_phone);
                    activity.onPlayingOnTv();
                }
                break;
            case 2:
                activity.playLocation = 1;
                activity.playWhereButton.setImageResource(R.drawable.dlna_phone_title_play_on_tv);
                activity.dataManager.restoreDmrConnection();
                // Forgetting the last pushed index means the next switch to TV casts again, even
                // for the same picture.
                activity.lastPushedIndex = -1;
                ToastUtils.showToast(activity, R.string.play_position_change_to_pad);
                break;
            default:
                break;
        }
    }

    static void markPlayingOnTv(PhoneImagePlayActivity activity) {
        activity.playingOnTv = true;
    }

    /** The slideshow's interval buttons: one second less or more, kept between 1 s and 10 s. */
    final void changeAutoPlayInterval(int seconds) {
        // For example, 3000 ms with -1 gives 2000 ms, shown as "2s", and 1000 ms with -1 clamps
        // back to 1000. A step already queued keeps its old delay. The new value applies from the
        // next repost in AutoPlayRunnable.
        autoPlayInterval = Math.max(1000, Math.min(10000, autoPlayInterval + seconds * 1000));
        timeText.setText(autoPlayInterval / 1000 + "s");
    }

    /** 1 hides the title bar, 0 shows it. */
    final void toggleTitleBar(int hide) {
        if (hide == 1) {
            titleLayout.setVisibility(View.GONE);
            titleVisible = false;
        } else {
            showTitle(this);
        }
    }

    static void showTitle(PhoneImagePlayActivity activity) {
        activity.titleLayout.setVisibility(View.VISIBLE);
        activity.titleVisible = true;
    }

    /**
     * Advances one page by feeding the pager a right-arrow key press, the same as a D-pad press.
     */
    static void nextPage(PhoneImagePlayActivity activity) {
        activity.viewPager.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
    }

    /**
     * Does the same steps as the stop branch of the filmstrip click.
     */
    static void stopAutoPlay(PhoneImagePlayActivity activity) {
        activity.autoPlaying = false;
        activity.cancelAutoPlay();
        activity.onAutoPlayStopped();
    }

    /**
     * Clearing the field after cancel makes a second call do nothing.
     */
    static void cancelAutoPlayTimer(PhoneImagePlayActivity activity) {
        if (activity.autoPlayTimer != null) {
            activity.autoPlayTimer.cancel();
            activity.autoPlayTimer = null;
        }
    }

    @Override
    public final void notifyListeners() {
        // Calls onChanged on each registered listener in the order they were added.
        for (Listener listener : (List<Listener>) listeners) {
            listener.onChanged();
        }
    }

    @Override
    public final void addListener(Listener listener) {
        // The list accepts duplicates, so a listener added twice is called twice.
        listeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Pauses the slideshow while a finger is down, so a swipe does not race an automatic page
        // change.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
                if (autoPlaying) {
                    // Resumes only when the slideshow was on. The restart waits 2000 ms, not the
                    // configured interval.
                    postAutoPlay();
                }
                break;
            default:
                break;
        }
        // IllegalArgumentException from child dispatch is logged and dropped, so a bad touch does
        // not end the activity.
        try {
            super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Returns false whatever the children did with the event.
        return false;
    }

/**
 *   媒体播放状态回调
 */
    @Override
    public final void onPlayStateChanged(String state) {
        Log.v(tag,(new StringBuilder()).append("OnMediaControlEventTranPlayState playstate = ").append(state).append(" isPlayingOnTV=").append(playingOnTv).toString());
        // A null state throws here, because equals is called on it. Command 4 is sent only after a
        // cast has marked playingOnTv.
        if(state.equals("STOPPED") && playingOnTv) {
            sendCommand(4, 0);
        }
    }

    /**
     *   初始化界面及数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.v(tag, "onCreate");

        setContentView(R.layout.dlna_phone_picture_play_activity);

        // Must exist before anything calls sendCommand.
        commandHandler =  new ImageActivityHandler(this);

        // Started early so that uiHandler is most likely ready by the time showItem at the end of
        // onCreate schedules a push.
        workerThread.start();
        //获取传递过来的intent信息
        Log.v(tag, "getIntentInfo");
        Intent intent = getIntent();
        // The "photo" bundle is required; without it the next line throws.
        Bundle bundle = intent.getBundleExtra("photo");
        currentItem.setId(bundle.getString("objectId"));
        currentItem.setObjectClass(bundle.getString("objectclass"));
        currentItem.setServerUuid(bundle.getString("uuid"));
        currentItem.setRes(bundle.getString("res"));
        currentItem.setTitle(bundle.getString("title"));
        // This is the starting page, used below for both the pager position and the first
        // showItem.
        currentIndex = bundle.getInt("index");

        Log.v(tag, "initSize");
        screenWidth = getScreenWidth();
        contentHeight = getScreenHeight() - getStatusBarHeight();
        // Every size below comes from the usable height. For example, with contentHeight 1800:
        // itemWidth 60, itemHeight 51, baseUnit 180, halfUnit 90, quarterUnit 45, and time buttons
        // 135 px square. With a 1080 px width, timeTextWidth = (1080 - 180 - 540) * 3 / 10 = 108.
        itemWidth = contentHeight / 30;
        itemHeight = contentHeight / 35;
        baseUnit = contentHeight / 10;
        iconUnit = baseUnit;
        sideMargin = baseUnit;
        halfUnit = baseUnit / 2;
        quarterUnit = halfUnit / 2;
        timeButtonHeight = baseUnit * 3 / 4;
        timeButtonWidth = timeButtonHeight;
        timeTextWidth = (screenWidth - sideMargin - timeButtonWidth * 4) * 3 / 10;
        screenHeight = getScreenWidth();
        // For example, 1080 gives margin = 1080 * 2 / 45 = 48, and so backMargin = 24.
        margin = screenHeight * 2 / 45;

        Log.v(tag, "initTitle");
        titleLayout = (RelativeLayout)findViewById(R.id.dlna_phone_picture_play_title);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        titleLayout.setLayoutParams(titleParams);

        int backMargin = margin / 2;
        titleLayout.findViewById(R.id.dlna_phone_picture_play_title_back);

        titleText = (TextView) titleLayout.findViewById(R.id.dlna_phone_picture_play_title_name);
        RelativeLayout.LayoutParams titleTextLayoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        titleTextLayoutParams.setMargins(0, 0, backMargin, 0);
        // Keeps the file name left of the time controls, so a long title cannot overlap them.
        titleTextLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.dlna_phone_picture_play_title_time_layout);
        titleText.setLayoutParams(titleTextLayoutParams);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the text is itemWidth pixels high.
        titleText.setTextSize(0, itemWidth);

        timeSubtractButton = (ImageView) titleLayout.findViewById(R.id.dlna_phone_picture_play_title_time_subtract);
        timeSubtractButton.setOnClickListener(clickListener);
        LinearLayout.LayoutParams timeSubtractParams = (LinearLayout.LayoutParams) timeSubtractButton.getLayoutParams();
        timeSubtractParams.rightMargin = getScreenWidth() * 2 / 45;
        timeSubtractButton.setLayoutParams(timeSubtractParams);

        timeText = (TextView) titleLayout.findViewById(R.id.dlna_phone_picture_play_title_time_text);
        timeText.setTextSize(0, itemWidth);
        LinearLayout.LayoutParams timeTextParams = (LinearLayout.LayoutParams) timeText.getLayoutParams();
        timeTextParams.width = timeTextWidth;
        timeText.setLayoutParams(timeTextParams);
        // Starts the display at the default interval, 3000 ms, shown as "3s".
        timeText.setText(autoPlayInterval / 1000 + "s");

        timeAddButton = (ImageView) titleLayout.findViewById(R.id.dlna_phone_picture_play_title_time_add);
        timeAddButton.setOnClickListener(clickListener);
        LinearLayout.LayoutParams timeAddParams = (LinearLayout.LayoutParams) timeAddButton.getLayoutParams();
        timeAddParams.height = timeButtonHeight;
        timeAddParams.width = timeButtonWidth;
        timeAddButton.setLayoutParams(timeAddParams);

        filmstripButton = (ImageView) titleLayout.findViewById(R.id.dlna_phone_picture_play_title_filmstrip);
        FrameLayout.LayoutParams filmstripParams = (FrameLayout.LayoutParams) filmstripButton.getLayoutParams();
        filmstripButton.setLayoutParams(filmstripParams);

        playWhereButton = (ImageView) titleLayout.findViewById(R.id.dlna_phone_picture_play_title_play_where);
        FrameLayout.LayoutParams playWhereParams = (FrameLayout.LayoutParams) playWhereButton.getLayoutParams();
        playWhereButton.setLayoutParams(playWhereParams);
        // Phone playback needs only the TV icon. The TV branch also loads the starting item and
        // queues its push.
        if (playLocation == 1) {
            playWhereButton.setImageResource(R.drawable.dlna_phone_title_play_on_tv);
        }else {

            playWhereButton.setImageResource(R.drawable.dlna_phone_title_play_on_phone);
	        loadItemInfo(currentIndex);
            onPlayingOnTv();
        }
        playWhereLayout = (FrameLayout)titleLayout.findViewById(R.id.dlna_phone_title_paly_where_fl);
        RelativeLayout.LayoutParams playWhereLayoutParams = (RelativeLayout.LayoutParams)playWhereLayout.getLayoutParams();
        // Measuring with zero, unspecified specs gives a measured height before layout. The back,
        // auto-play and play-where areas use that height to become squares the height of the title
        // bar.
        titleLayout.measure(0,0);
        playWhereLayoutParams.height = titleLayout.getMeasuredHeight();
        playWhereLayoutParams.width = titleLayout.getMeasuredHeight();
        playWhereLayout.setLayoutParams(playWhereLayoutParams);
        playWhereLayout.setOnClickListener(clickListener);

        autoPlayLayout = (FrameLayout)findViewById(R.id.dlna_phone_title_auto_play_fl);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)autoPlayLayout.getLayoutParams();
        lp.width = titleLayout.getMeasuredHeight();
        lp.height = titleLayout.getMeasuredHeight();
        autoPlayLayout.setLayoutParams(lp);
        autoPlayLayout.setOnClickListener(clickListener);

        backLayout = (FrameLayout)findViewById(R.id.dlna_phone_picture_play_title_back_layout);
        RelativeLayout.LayoutParams blp = (RelativeLayout.LayoutParams)backLayout.getLayoutParams();
        blp.height = titleLayout.getMeasuredHeight();
        blp.width = titleLayout.getMeasuredHeight();
        backLayout.setLayoutParams(blp);
        backLayout.setOnClickListener(clickListener);

        dlnaManager = InterfaceHolder.getProvider();
        // With no provider the list stays empty. showItem then sets currentItem to null and no
        // title is shown.
        if(null == dlnaManager) {
            itemList = new ArrayList();
        }
        else {
            itemList = dlnaManager.getItems();
        }
        gestureDetector = new GestureDetector(this, new ImageGestureListener(this, (byte) 0));
        viewPager = (ViewPager)findViewById(R.id.dlna_phone_pic_viewPager);
        // Fit-center pages sized to the screen width and the height without the status bar.
        pagerAdapter = new PhoneViewPagerAdapter(this, itemList);
        pagerAdapter.setFitCenterMode();
        pagerAdapter.setSize(screenWidth, contentHeight);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        // The pager is positioned first, and showItem then makes the title and any TV push match
        // that page.
        viewPager.setCurrentItem(currentIndex);
        showItem(currentIndex);
        viewPager.setOnTouchListener(new ImageTouchListener(this, (byte) 0));
        viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        Log.v(tag, "onDestroy");
        // Restores the DMR connection when the player is left in TV mode.
        if(playLocation == 2){
	        dataManager.restoreDmrConnection();
        }
        cancelAutoPlay();
        if (null != uiHandler) {
            // Quitting the worker looper ends its loop and lets the thread finish.
            uiHandler.getLooper().quit();
        }
        // Cancels pending loads and recycles the bitmap of each page still attached. A failure is
        // caught so that super.onDestroy still runs.
        try {
            int count = viewPager.getChildCount();
            for(int i = 0; i < count; i++){
	            View view = viewPager.getChildAt(i);
	            ImageView imageView = (ImageView)view.findViewById(R.id.dlna_phone_media_item_image);
                ImageLoader.getInstance().cancelDisplayTask(imageView);
                ImageViewUtils.recycleImageView(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 退出播放器。
     */
    final void exitPlayer() {
        // Cleared first, so a playback stop arriving during exit sends no stop command.
        playingOnTv = false;
        if (2 == playLocation)
            setResult(2);
        else if(1 == playLocation)
            setResult(1);
        if (null != playerCallback) {
            playerCallback.unregister();
        }
        // Empties the shared list, then registers the adapter and notifies it, so the pager drops
        // its pages before the activity finishes.
        if (null != itemList) {
            itemList.clear();
            addListener(pagerAdapter);
            ItemListHolder holder = new ItemListHolder();
            holder.setItems(itemList);
            notifyListeners();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v(tag, "onKeyDown keyCode = " + keyCode);
        switch (keyCode) {
        // exitPlayer already calls finish. The extra finish and the cancel make sure no slideshow
        // step stays pending once the activity ends.
        case KeyEvent.KEYCODE_BACK:
            exitPlayer();
            finish();
            cancelAutoPlay();
            break;

        default:
            break;
        }
        // The event still goes to the superclass, which keeps its default back handling.
        return super.onKeyDown(keyCode, event);
    }

}
