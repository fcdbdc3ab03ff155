/*
 * Runs the phone app's main screen: a drawer menu, a pair-code overlay and four bottom tabs whose
 * fragments are created on first use and switched by hiding and showing them in one transaction.
 * DLNA callbacks from the base class and the bound service become Message codes posted to
 * `handler`, or to the inherited `eventHandler` and `actionHandler`, so `setHandler` must run
 * before any callback that posts to `handler`. State shared with the listener classes and static
 * helpers lives in static fields: `instance`, the DmsDmrManager device lists and the sync state in
 * DlnaPrefs. onCreate sizes every view from the screen dimensions, and onDestroy clears the shared
 * state and kills the process.
 */
package com.telvirex.multiscreen.ui.activity.home;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.dlna.server.services.dmc.DmcClient;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.business.udp.UdpSocketManager;
import com.telvirex.multiscreen.business.dlna.DlnaDbManager;
import com.telvirex.multiscreen.business.dlna.DmsDevice;
import com.telvirex.multiscreen.business.dlna.DmsDmrManager;
import com.telvirex.multiscreen.business.dlna.ResourceCounter;
import com.telvirex.multiscreen.business.dlna.ResourceItem;
import com.telvirex.multiscreen.business.dlna.ResourceRegistry;
import com.telvirex.multiscreen.publics.pinyin.Pinyin;
import com.telvirex.multiscreen.publics.service.DlnaServiceClient;
import com.telvirex.multiscreen.publics.service.StringCallback;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;
import com.telvirex.multiscreen.publics.utils.UiUtils;
import com.telvirex.multiscreen.services.NotificationService;
import com.telvirex.multiscreen.ui.activity.base.DeviceReloadThread;
import com.telvirex.multiscreen.ui.activity.base.PhoneBaseActivity;
import com.telvirex.multiscreen.ui.fragment.LivetvFragment;
import com.telvirex.multiscreen.ui.fragment.MultiMediaFragment;
import com.telvirex.multiscreen.ui.fragment.PvrFragment;
import com.telvirex.multiscreen.ui.fragment.RemoteControlerFragment;

import java.util.List;

public class PhoneMainActivity extends PhoneBaseActivity
        implements StringCallback {

    /**
     * Set at the start of onCreate and cleared in onDestroy; saveDmrInput reads it to reach the
     * ResourceRegistry, so it must run while the activity exists.
     */
    public static Activity instance = null;
    static String TAG = "PhoneMainTestActivity";
    public static boolean visible = false;
    /**
     * Cleared in onDestroy.
     */
    public static boolean running = false;

    /**
     * Used for Toasts, the tracker and resources, including from the static helpers that receive
     * the activity.
     */
    private Context context = this;

    /**
     * These sizes are all computed once in onCreate from the screen size; see the worked numbers
     * there.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int dialogHeight = 0;
    private int dialogPadding = 0;
    private int thirdWidth = 0;

    private int tabHeight = 0;
    private int editWidth = 0;
    private int editHeight = 0;
    private int editMargin = 0;

    private RelativeLayout menuLayout = null;

    /**
     * Created in onStart and kept so onDestroy can stop the same service.
     */
    Intent serviceIntent = null;


    private RelativeLayout frontLayout = null;
    private RelativeLayout dialogLayout = null;
    EditText searchEdit = null;
    LinearLayout bottomLayout;
    private FragmentManager fragmentManager = null;
    LivetvFragment livetvFragment = null;
    private MultiMediaFragment multiMediaFragment = null;
    private PvrFragment pvrFragment = null;
    private RemoteControlerFragment remoteFragment = null;

    private ImageView livetvIcon = null;
    private ImageView multiMediaIcon = null;
    private ImageView pvrIcon = null;
    private ImageView remoteIcon = null;
    private RelativeLayout livetvLayout = null;
    private RelativeLayout multiMediaLayout = null;
    private RelativeLayout pvrLayout = null;
    private RelativeLayout controlLayout = null;

    private TextView livetvText = null;
    private TextView multiMediaText = null;
    private TextView pvrText = null;
    private TextView controlText = null;

    Handler handler = null;

    /**
     * Posts 102 to `handler`; the back key sends it just before leaving to the splash screen.
     * `handler` must already be set or this throws.
     */
    final void notifyRefresh() {
        Message message = new Message();
        message.what = 102;
        handler.sendMessage(message);
    }

    private Intent pendingIntent = null;
    private int horizontalMargin = 0;
    /**
     * Records the index last passed to selectTab, including out-of-range ones; onSaveInstanceState
     * stores it under "index".
     */
    private int savedTabIndex;
    ImageView syncIcon = null;
    /**
     * The fragment shown by the last selectTab with an index from 0 to 3; hideCurrentFragment
     * hides it but does not clear it.
     */
    private Fragment currentFragment = null;
    /**
     * Recorded by onUuidReceived and used in onResume, where stored media for this server may be
     * deleted.
     */
    private String dmsUuid;

    /**
     * Acts only while the overlay is visible. It hides the keyboard through the edit field's
     * window token, then clears the text, so callers that need the typed code must read it first.
     */
    final void hideSearchInput() {
        if (frontLayout.getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            searchEdit.setText("");
            frontLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Screen height minus the status bar; every drawer row is one ninth of it.
     */
    private int contentHeight = 0;

    /**
     * Posts 101 to `handler`; onDmrPaired and onSyncChanged use it to ask for a UI update.
     */
    private void notifyUpdate() {
        Message message = new Message();
        message.what = 101;
        handler.sendMessage(message);
    }

    /**
     * Built during construction with `this`. The drawer rows and the play-mode row share it, and
     * it tells them apart by the clicked view.
     */
    private View.OnClickListener menuClickListener = new PhoneMainMenuClickListener(this);

    /**
     * Needs menuLayout and contentHeight set first, so onCreate calls it only after both. Example:
     * contentHeight 1848 gives a row height of 1848 / 9 = 205 px. The label gets the same left
     * margin as the drawer title and the inherited medium text size. The callers in onCreate
     * ignore the returned layout.
     */
    private RelativeLayout setupMenuItem(int layoutId, int textId) {
        RelativeLayout layout = (RelativeLayout) menuLayout.findViewById(layoutId);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.height = contentHeight / 9;
        layout.setLayoutParams(layoutParams);
        layout.setOnClickListener(menuClickListener);

        TextView text = (TextView) layout.findViewById(textId);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
        titleParams.leftMargin = horizontalMargin;
        text.setLayoutParams(titleParams);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);

        return layout;
    }

    /**
     * Empties both static lists before the reload thread starts, so the thread refills them from
     * nothing. It posts 31 at once without waiting for the thread. The live TV list is refreshed
     * only if that tab's fragment has been created.
     */
    static void reloadDevices(PhoneMainActivity activity) {
        activity.clearDevices();
        new DeviceReloadThread(activity).start();
        activity.handler.sendEmptyMessage(31);
        if (activity.livetvFragment != null) {
            activity.livetvFragment.showProgramList();
        }
    }

    /** Clears the device lists that the reload thread fills again. */
    final void clearDevices() {
        DmsDmrManager.dmsDevices.clear();
        DmsDmrManager.dmrDevices.clear();
    }

    /** Searches the renderers and servers again. */
    @Override
    protected final void onRefresh() {
        // Unlike reloadDevices, it leaves the DmsDmrManager lists as they are, so devices already
        // found stay listed while the thread runs.
        new DeviceReloadThread(this).start();
    }

    /** Stores the sync-with-TV state and sends it to the paired renderer. */
    final void sendSyncState(String syncState) {
        // The state is saved under the paired renderer's uuid before the same string is sent
        // through DmcClient.setPlayUri.
        String dmrUuid = DlnaPrefs.getPairedDmrUuid(this);
        DlnaPrefs.saveSyncState(this, dmrUuid, syncState);
        DmcClient.getInstance().setPlayUri(dmrUuid, syncState);
    }

    /**
     * Writes "True" or "False", the exact strings toggleSync and updateSyncIcon compare against,
     * then redraws the icon. Nothing is sent to the renderer.
     */
    final void setSyncStatus(boolean synced) {
        DlnaPrefs.saveSyncState(this, DlnaPrefs.getPairedDmrUuid(this), synced ? "True" : "False");
        updateSyncIcon();
    }

    /** Hands the renderer whose pair code was typed to PhoneDlnaService; a code no renderer has pairs none. */
    static void saveDmrInput(String input) {
        // Goes through the static `instance`, so it must run while the activity exists.
        ResourceItem item = ResourceRegistry.getInstance(instance).getByType(input);
        setRemoteString(item != null ? item.uuid : "");
    }

    /** Starts or ends the wait for a renderer to pair (PhoneDlnaService's waitingDmrPair). */
    static void setPairing(boolean waiting) {
        // With no bound service it does nothing. A RemoteException is printed and swallowed, so
        // the caller cannot tell whether the state changed.
        if (dlnaService2 != null) {
            try {
                dlnaService2.setLooping(waiting);
            } catch (android.os.RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /** The uuid of the paired box's media server, the key of its channels and guide; null while none is found. */
    public static String getCurrentDay() {
        // Compares each listed server's getIpAddress with getCurrentServerUuid and returns the
        // getDeviceId of the first match. It returns null for an empty list or no match, so
        // callers must handle null.
        String dmrUuid = getCurrentServerUuid();
        for (DmsDevice device : (List<DmsDevice>) DmsDmrManager.dmsDevices) {
            if (device.getIpAddress().equals(dmrUuid)) {
                return device.getDeviceId();
            }
        }
        return null;
    }

    /** The media servers left unticked, whose recordings the PVR list leaves out; null without the service. */
    public static String[] getUncheckedUuids() {
        // Stays null when the service is unbound or the remote call throws.
        String[] unchecked = null;
        if (dlnaService2 != null) {
            try {
                unchecked = dlnaService2.getPlaylist();
            } catch (android.os.RemoteException e) {
                e.printStackTrace();
            }
        }
        return unchecked;
    }

    /** Stops the keep-alive messages to the TV. */
    public static void quitSendControlMsg() {
        UdpSocketManager.getInstance().stop();
    }

    /**
     * Ends the pairing wait; used by cancel, by an empty confirm and by the back key on the
     * overlay.
     */
    static void resetInput() {
        setPairing(false);
    }

    /**
     * Result code 10 with an empty intent goes to the activity that started this one for a result;
     * finish then closes the screen.
     */
    final void exitToSplash(){
        Log.v(TAG, "exitToSplash");
        setResult(10, new Intent());
        finish();
    }

    /**
     * Only the exact string "False" counts as off, so null or any other stored value toggles to
     * "False". Example: no stored state gives sendSyncState("False") and the unpressed icon. The
     * icon is set here directly, not through updateSyncIcon.
     */
    static void toggleSync(PhoneMainActivity activity) {
        if ("False".equals(DlnaPrefs.getSyncState(activity))) {
            activity.sendSyncState("True");
            activity.syncIcon.setImageResource(R.drawable.sync_pressed);
        } else {
            activity.sendSyncState("False");
            activity.syncIcon.setImageResource(R.drawable.sync_unpress);
        }
    }

    static void confirmDmrInput(PhoneMainActivity activity) {
        // Read before hideSearchInput, which clears the field.
        String input = activity.searchEdit.getText().toString();
        activity.hideSearchInput();
        if (input != null && input.length() != 0) {
            // After saving the new renderer, the stored sync state is sent again so the new
            // renderer gets it. This path does not end the pairing wait; only the empty-input path
            // calls resetInput.
            saveDmrInput(input);
            String syncState = DlnaPrefs.getSyncState(activity);
            activity.sendSyncState(syncState);
        } else {
            Toast.makeText(activity.context, R.string.str_dmr_edit_no_input, Toast.LENGTH_LONG).show();
            resetInput();
        }
    }

    /**
     * Closes the overlay, discards what was typed and ends the pairing wait.
     */
    static void cancelDmrInput(PhoneMainActivity activity) {
        activity.hideSearchInput();
        resetInput();
    }


    /**
     * Posts two messages: 13, with the no-renderer and wait text, to eventHandler, and 29 to
     * `handler`.
     */
    @Override
    public final void onNoDmrFound() {
        super.onNoDmrFound();
        Message message = new Message();
        message.obj = getResources().getString(R.string.str_no_dmr)
                + getResources().getString(R.string.str_wait);
        message.what = 13;
        eventHandler.sendMessage(message);

        Message message2 = new Message();
        message2.what = 29;
        handler.sendMessage(message2);
    }

    /**
     * Like onNoDmrFound, but posts 15 with the no-paired-server text to eventHandler and 34 to
     * `handler`.
     */
    @Override
    public final void onNoPairedDms() {
        super.onNoPairedDms();
        Message message = new Message();
        message.obj = getResources().getString(R.string.livetv_have_paired_dms_is_null);
        message.what = 15;
        eventHandler.sendMessage(message);

        Message message2 = new Message();
        message2.what = 34;
        handler.sendMessage(message2);
    }

    /**
     * Posts 14 with the no-server and wait text to eventHandler and 30 to `handler`.
     */
    @Override
    public final void onNoDms() {
        super.onNoDms();
        Message message = new Message();
        message.obj = getResources().getString(R.string.str_no_dms)
                + getResources().getString(R.string.str_wait);
        message.what = 14;
        eventHandler.sendMessage(message);

        Message message2 = new Message();
        message2.what = 30;
        handler.sendMessage(message2);
    }

    @Override
    protected final void registerCallbacks() {
        super.registerCallbacks();
        ActivityTracker tracker = ActivityTracker.getInstance(context);
        tracker.setMainActivity(this);
    }

    @Override
    public final void showBottomTabs() {
        super.showBottomTabs();
        livetvLayout.setVisibility(View.VISIBLE);
        pvrLayout.setVisibility(View.VISIBLE);
        multiMediaLayout.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
        dmsChecked = false;
    }

    /**
     * `handler` is null until this runs; every method that posts to it would throw before then.
     */
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onUuidReceived(String dmsUuid){
        hasPendingDms = true;
        this.dmsUuid = dmsUuid;
    }

    @Override
    public final void onDmrPaired(String dmsUuid, String dmrUuid){
        if (dmsUuid.equals("") || dmrUuid.equals("")) {
            Toast.makeText(context, R.string.str_no_corresponding_dmr, Toast.LENGTH_LONG).show();
            return;
        }

        checkDmsFlag(dmsUuid);
        onRefresh();
        notifyUpdate();

        Message message = new Message();
        message.what = 32;
        handler.sendMessage(message);
    }

    /**
     * When isRYLT is true, only the sync status is changed. Otherwise (the paired renderer found
     * again) the UI update and 32, which connects the remote as onDmrPaired does, are posted, and
     * the stored sync state is sent again.
     */
    @Override
    public final void onSyncChanged(boolean isRYLT){
        if(isRYLT){
            setSyncStatus(false);
        } else {
            notifyUpdate();
            handler.sendEmptyMessage(32);
            String syncState = DlnaPrefs.getSyncState(this);
            sendSyncState(syncState);
        }
    }


    private View.OnClickListener dialogClickListener = new PhoneMainControlClickListener(this);
    private TextView.OnEditorActionListener editorListener = new PhoneMainEditorActionListener(this);
    private CompoundButton.OnCheckedChangeListener playModeListener = new PhoneMainCheckedChangeListener(this);

    /**
     * Every icon, label colour and background is first reset, and every created fragment is
     * hidden. The switch then shows one fragment: 0 remote control, 1 live TV, 2 multimedia, 3
     * PVR. A fragment is created and added into R.id.content on first use and shown after that.
     * Any other index leaves all hidden and currentFragment unchanged. The transaction is
     * committed at the end and so runs after this returns.
     */
    public final void selectTab(int tabIndex) {
        livetvIcon.setImageResource(R.drawable.dlna_phone_main_bottom_livetv_normal);
        multiMediaIcon.setImageResource(R.drawable.dlna_phone_main_bottom_multi_media_normal);
        pvrIcon.setImageResource(R.drawable.dlna_phone_main_bottom_pvr_normal);
        remoteIcon.setImageResource(R.drawable.dlna_phone_main_bottom_remoter_normal);

        livetvText.setTextColor(getResources().getColor(R.color.text_color_grey_transpant));
        multiMediaText.setTextColor(getResources().getColor(R.color.text_color_grey_transpant));
        pvrText.setTextColor(getResources().getColor(R.color.text_color_grey_transpant));
        controlText.setTextColor(getResources().getColor(R.color.text_color_grey_transpant));

        controlLayout.setBackgroundDrawable(null);
        livetvLayout.setBackgroundDrawable(null);
        multiMediaLayout.setBackgroundDrawable(null);
        pvrLayout.setBackgroundDrawable(null);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Saved before the switch, so an out-of-range index is saved too.
        savedTabIndex = tabIndex;

        if (livetvFragment != null) {
            transaction.hide(livetvFragment);
        }
        if (multiMediaFragment != null) {
            transaction.hide(multiMediaFragment);
        }
        if (pvrFragment != null) {
            transaction.hide(pvrFragment);
        }
        if (remoteFragment != null) {
            transaction.hide(remoteFragment);
        }

        switch (tabIndex) {
            case 0:
                remoteIcon.setImageResource(R.drawable.dlna_phone_main_bottom_remoter_normal_selector);
                controlText.setTextColor(getResources().getColor(R.color.text_color_white));
                if (remoteFragment == null) {
                    remoteFragment = new RemoteControlerFragment();
                    transaction.add(R.id.content, remoteFragment);
                } else {
                    transaction.show(remoteFragment);
                }
                currentFragment = remoteFragment;
                break;
            case 1:
                livetvIcon.setImageResource(R.drawable.dlna_phone_main_bottom_livetv_normal_selector);
                livetvText.setTextColor(getResources().getColor(R.color.text_color_white));
                if (livetvFragment == null) {
                    livetvFragment = new LivetvFragment();
                    transaction.add(R.id.content, livetvFragment);
                } else {
                    transaction.show(livetvFragment);
                }
                currentFragment = livetvFragment;
                break;
            case 2:
                multiMediaIcon.setImageResource(R.drawable.dlna_phone_main_bottom_multi_media_normal_selector);
                multiMediaText.setTextColor(getResources().getColor(R.color.text_color_white));
                if (multiMediaFragment == null) {
                    multiMediaFragment = new MultiMediaFragment();
                    transaction.add(R.id.content, multiMediaFragment);
                } else {
                    transaction.show(multiMediaFragment);
                }
                currentFragment = multiMediaFragment;
                break;
            case 3:
                pvrIcon.setImageResource(R.drawable.dlna_phone_main_bottom_pvr_normal_selector);
                pvrText.setTextColor(getResources().getColor(R.color.text_color_white));
                if (pvrFragment == null) {
                    pvrFragment = new PvrFragment();
                    transaction.add(R.id.content, pvrFragment);
                } else {
                    transaction.show(pvrFragment);
                }
                currentFragment = pvrFragment;
                break;
            default:
                break;
        }
        transaction.commit();
    }

    @Override
    public final void onDeviceEvent(int event, int id){
        Message msg = new Message();
        switch (id) {
            case 2:
                msg.what = 28;
                msg.obj = event;
                handler.sendMessage(msg);
                break;
            case 5:
                msg.what = 13;
                msg.arg1 = event;
                handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTvNotify(String msgKey) {
        Log.v(TAG, "notify tv");
        Message msg = new Message();
        msg.what = 20;
        msg.obj = msgKey;
        handler.sendMessage(msg);
    }

    /**
     * GONE rather than INVISIBLE, so the content above takes the bar's space when it is hidden.
     */
    public final void setBottomVisible(boolean aBoolean) {
        if (aBoolean) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void checkDmsFlag(String dmsUuid) {
        // Only a non-empty uuid with the fixed hex prefix is read, and only once until
        // showBottomTabs clears dmsChecked.
        if (dmsUuid != null && !dmsUuid.equals("") && (dmsUuid == null || dmsUuid.startsWith("444c4e41"))) {
            if (!dmsChecked) {
                // Tab visibility follows flag bits carried in the DMS UUID
                String deviceCode = UiUtils.extractDeviceCode(dmsUuid);
                String binString = UiUtils.hexToBinary4(deviceCode);
                // The live TV tab stays when UiUtils.isFlagSet reports position 3, and the PVR tab
                // when it reports position 1. A missing flag first switches to tab 0, so a hidden
                // tab is never left selected. If both are missing, selectTab(0) runs twice.
                if (UiUtils.isFlagSet(binString, 3)) {
                    livetvLayout.setVisibility(View.VISIBLE);
                } else {
                    selectTab(0);
                    livetvLayout.setVisibility(View.GONE);
                }
                if (UiUtils.isFlagSet(binString, 1)) {
                    pvrLayout.setVisibility(View.VISIBLE);
                } else {
                    selectTab(0);
                    pvrLayout.setVisibility(View.GONE);
                }
                dmsChecked = true;
            }
        }
    }

    /**
     * Package-visible: checkDmsFlag sets it and showBottomTabs clears it.
     */
    boolean dmsChecked = false;
    /**
     * Set by onUuidReceived and cleared by onResume after it has handled the uuid.
     */
    private boolean hasPendingDms = false;



    /**
     * Posts 16 for found and 17 for not found to the inherited actionHandler.
     */
    public final void sendSearchResult(boolean found) {
        if (found) {
            Message message = new Message();
            message.what = 16;
            actionHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 17;
            actionHandler.sendMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the request or result, the live TV tab is selected before the base class
        // handles the result.
        selectTab(1);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static instance and the tracker registration are set before super.onCreate, so code
        // reached from the base onCreate can already find this activity.
        instance = this;
        ActivityTracker tracker = ActivityTracker.getInstance(context);
        tracker.setMainActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlna_phone_activity_main);

        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
        int statusBarHeight = getStatusBarHeight();
        // Example for 1080 x 1920 with a 72 px status bar: contentHeight 1848, horizontalMargin
        // 48, dialogHeight 616, dialogPadding 61, thirdWidth 360, tabHeight 123, editWidth 720,
        // editHeight 123, editMargin 12. All divisions are integer, so fractions are dropped.
        contentHeight = screenHeight - statusBarHeight;
        horizontalMargin = screenWidth * 2 / 45;
        dialogHeight = contentHeight / 3;
        dialogPadding = dialogHeight / 10;
        thirdWidth = screenWidth / 3;
        tabHeight = dialogHeight / 5;

        editWidth = screenWidth * 2 / 3;
        editHeight = dialogHeight / 5;
        editMargin = editHeight / 10;

        drawerLayout = (DrawerLayout) findViewById(R.id.id_menu);
        menuLayout = (RelativeLayout) findViewById(R.id.dlna_phone_main_menu);
        DrawerLayout.LayoutParams layoutParams
                = (DrawerLayout.LayoutParams) menuLayout.getLayoutParams();
        // The drawer takes 60% of the screen width, for example 648 px on a 1080 px screen.
        layoutParams.width = screenWidth * 6 / 10;

        menuLayout.setLayoutParams(layoutParams);
        TextView menuTitle = (TextView) menuLayout.findViewById(R.id.menu_title_tv);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)menuTitle.getLayoutParams();
        params.leftMargin = horizontalMargin;
        menuTitle.setLayoutParams(params);
        menuTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);

        setupMenuItem(R.id.dlna_phone_main_menu_pair,
                R.id.dlna_phone_main_menu_pair_text);

        setupMenuItem(R.id.dlna_phone_main_menu_clear_db,
                R.id.dlna_phone_main_menu_clear_db_text);

        setupMenuItem(R.id.dlna_phone_main_menu_sync_rylt,
                R.id.dlna_phone_main_menu_sync_text);

        RelativeLayout syncMode = (RelativeLayout) menuLayout.findViewById(R.id.dlna_phone_main_menu_play_mode);
        RelativeLayout.LayoutParams syncModeParams = (RelativeLayout.LayoutParams) syncMode.getLayoutParams();
        syncModeParams.height = contentHeight / 9;
        syncMode.setLayoutParams(syncModeParams);
        TextView syncModeText = (TextView) syncMode.findViewById(R.id.dlna_phone_main_menu_play_mode_txtv);
        syncModeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        RelativeLayout.LayoutParams syncModeTextParams = (RelativeLayout.LayoutParams) syncModeText.getLayoutParams();
        syncModeTextParams.leftMargin = horizontalMargin;
        syncModeText.setLayoutParams(syncModeTextParams);
        syncMode.setOnClickListener(menuClickListener);

        ToggleButton syncModeButton = (ToggleButton) syncMode.findViewById(R.id.dlna_phone_main_menu_play_mode_tgbtn);
        RelativeLayout.LayoutParams syncModeButtonParams = (RelativeLayout.LayoutParams) syncModeButton.getLayoutParams();
        syncModeButtonParams.rightMargin = horizontalMargin;
        syncModeButton.setLayoutParams(syncModeButtonParams);
        // The toggle itself reports through playModeListener, while a click on its row goes to
        // menuClickListener.
        syncModeButton.setOnCheckedChangeListener(playModeListener);

        setupMenuItem(R.id.dlna_phone_main_menu_exit,
                R.id.dlna_phone_main_menu_exit_text);

        syncIcon = (ImageView) menuLayout.findViewById(R.id.dlna_phone_main_menu_sync_imgv);

        TextView textView = (TextView) menuLayout.findViewById(R.id.dlna_phone_main_menu_version_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        // If the package lookup fails, info stays null and the label shows only the version
        // prefix.
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = context.getResources().getString(R.string.str_version);
        if (info != null) {
            textView.setText(version + info.versionName);
        } else {
            textView.setText(version);
        }

        RelativeLayout titleLayout = (RelativeLayout) this.findViewById(R.id.menu_title);
        // measure(0, 0) passes UNSPECIFIED specs, so the title is measured at its natural size
        // before any layout pass. The bottom tab bar is then given that same height.
        titleLayout.measure(0, 0);
        int height4Title = titleLayout.getMeasuredHeight();

        bottomLayout = (LinearLayout) this.findViewById(R.id.bottom_ll);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParams2.height = height4Title;
        bottomLayout.setLayoutParams(layoutParams2);

        frontLayout = (RelativeLayout) findViewById(R.id.activity_phone_main_front);
        // A tap on the overlay background goes to the same listener as Cancel, OK and the tab
        // buttons, which tells them apart by view.
        frontLayout.setOnClickListener(dialogClickListener);

        dialogLayout = (RelativeLayout) findViewById(R.id.dlna_phone_main_front_dialog);
        RelativeLayout.LayoutParams params2 =
                (RelativeLayout.LayoutParams) dialogLayout.getLayoutParams();
        params2.height = dialogHeight;

        dialogLayout.setLayoutParams(params2);
        dialogLayout.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
        TextView titleTv = (TextView) this.findViewById(R.id.dlna_phone_main_front_title);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);

        RelativeLayout buttonLayout = (RelativeLayout) this.findViewById(R.id.dlna_phone_main_front_button_layout);
        RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        buttonLayout.setLayoutParams(buttonLayoutParams);

        TextView cancelBtn = (TextView) this.findViewById(R.id.dlna_phone_main_front_cancel);
        cancelBtn.getLayoutParams();
        cancelBtn.setOnClickListener(dialogClickListener);

        TextView okBtn = (TextView) this.findViewById(R.id.dlna_phone_main_front_ok);
        okBtn.getLayoutParams();
        okBtn.setOnClickListener(dialogClickListener);

        searchEdit = (EditText) this.findViewById(R.id.dlna_phone_main_front_edit);
        RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();
        editParams.width = editWidth;
        editParams.height = editHeight;
        editParams.topMargin = dialogPadding;
        searchEdit.setLayoutParams(editParams);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        // The editor listener lets the keyboard's action key confirm the code as well as the OK
        // button.
        searchEdit.setOnEditorActionListener(editorListener);


        livetvLayout = (RelativeLayout) findViewById(R.id.live_tv_layout);
        multiMediaLayout = (RelativeLayout) findViewById(R.id.multi_media_layout);
        pvrLayout = (RelativeLayout) findViewById(R.id.pvr_layout);
        controlLayout = (RelativeLayout) findViewById(R.id.control_layout);

        livetvIcon = (ImageView) findViewById(R.id.live_tv_image);
        multiMediaIcon = (ImageView) findViewById(R.id.multi_media_image);
        pvrIcon = (ImageView) findViewById(R.id.pvr_image);
        remoteIcon = (ImageView) findViewById(R.id.control_image);

        livetvText = (TextView) findViewById(R.id.live_tv_text);
        livetvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

        multiMediaText = (TextView) findViewById(R.id.multi_iamge_text);
        multiMediaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

        pvrText = (TextView) findViewById(R.id.pvr_text);
        pvrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

        controlText = (TextView) findViewById(R.id.control_text);
        controlText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

        livetvLayout.setOnClickListener(dialogClickListener);
        multiMediaLayout.setOnClickListener(dialogClickListener);
        pvrLayout.setOnClickListener(dialogClickListener);
        controlLayout.setOnClickListener(dialogClickListener);

        // Must be set before selectTab(0), which opens a transaction on it. That first call also
        // creates the remote fragment, which onRestoreInstanceState depends on.
        fragmentManager = getFragmentManager();
        selectTab(0);

        // The drawer slide listener gets the activity so it can act on the screen while the menu
        // opens or closes.
        drawerLayout.setDrawerListener(new PhoneMainSlideListener(this));
        Pinyin.initTables();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        running = false;
        instance = null;

        unbindDlnaService();
        if (serviceIntent != null) stopService(serviceIntent);
        releaseSystemResources();
        DlnaDbManager.deleteDmsMedia(context);
        DlnaDbManager.channelIdCounter = 0;
        ResourceCounter.resetAll();

        for (DmsDevice dmsDevice : (List<DmsDevice>) DmsDmrManager.dmsDevices) {
            dmsDevice.getCounts(1).setActive(false);
            dmsDevice.getCounts(2).setActive(false);
            dmsDevice.getCounts(3).setActive(false);
            dmsDevice.getCounts(4).setActive(false);
            dmsDevice.getCounts(5).setActive(false);
        }
        DmsDmrManager.dmsDevices.clear();
        DmsDmrManager.dmrDevices.clear();

        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                boolean consumed = false;
                if (frontLayout.getVisibility() == View.VISIBLE){
                    searchEdit.setText("");
                    frontLayout.setVisibility(View.GONE);
                    resetInput();
                    consumed = true;
                } else {
                    consumed = closeMenuIfOpen();
                }
                if (!consumed) {
                    notifyRefresh();
                    exitToSplash();
                } else {
                    handled = true;
                }
                break;
            default:
                break;
        }
        if (!handled) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int tab = savedInstanceState.getInt("index");
        if (tab != savedTabIndex) {
            if (remoteFragment.isAdded()) {
                getFragmentManager().beginTransaction().hide(remoteFragment).commit();
            }
            if (tab == 1) {
                selectTab(1);
            } else if (tab == 2) {
                selectTab(2);
            } else if (tab == 3) {
                selectTab(3);
            }
        }
    }

    /**
     * Deletes the stored media rows for the received DMS from the content provider, unless that
     * server has come back since. Message 33 is still posted when the UUID is empty. Clearing the
     * flag makes this run once per received UUID.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(hasPendingDms){
            if(dmsUuid != null && !dmsUuid.equals("") && !DlnaServiceClient.getInstance().isDeviceAlive(dmsUuid)){
                Uri uri = Uri.parse("content://homeshare/none/media_dms");
                String[] paras = new String[]{dmsUuid};
                context.getContentResolver().delete(uri, "dms_uuid=?", paras);
            }
            handler.sendEmptyMessage(33);
            hasPendingDms = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the tab under "index", the key onRestoreInstanceState reads.
        super.onSaveInstanceState(outState);
        outState.putInt("index", savedTabIndex);
    }

    /**
     * Starts the notification remote before super.onStart. onDestroy stops the service with the
     * same intent.
     */
    @Override
    protected void onStart() {
        serviceIntent = new Intent();
        serviceIntent.setClass(this, NotificationService.class);
        startService(serviceIntent);
        super.onStart();
    }

    @Override
    public final void showFrontDialog() {
        if (View.GONE == frontLayout.getVisibility()) {
            frontLayout.setVisibility(View.VISIBLE);
            closeMenuIfOpen();
        }
    }

    @Override
    protected final void updateSyncIcon() {
        String syncState = DlnaPrefs.getSyncState(this);
        if ("False".equals(syncState)) {
            syncIcon.setImageResource(R.drawable.sync_unpress);
        } else {
            syncIcon.setImageResource(R.drawable.sync_pressed);
        }
    }

    @Override
    public final void hideCurrentFragment() {
        if (currentFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            transaction.commit();
        }
    }
}
