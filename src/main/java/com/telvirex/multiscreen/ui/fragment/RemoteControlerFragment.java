/*
 * Drives a phone screen that remote-controls another device over three panels: arrow keys with an
 * OK button, a full keyboard, and a mouse touch area. Key codes and mouse or scroll data are sent
 * as event strings through the RemoteCtlerClient singleton, but only while the static
 * PhoneMainActivity.visible flag is true. showConnected sets that flag and showDisconnected clears
 * it. Swipes on the prompt area go through a GestureDetector to onScroll, which picks a direction
 * key code and posts it with a 100 ms delay. handleRemoteCtler starts the UDP manager and binds
 * the service, and onRemoteControlServerAdd sets up input devices once the reported address
 * matches the selected device.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dlna.server.services.ServiceHandle;
import com.android.dlna.server.services.dmc.DmcClient;
import com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback;
import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;
import com.android.dlna.server.util.DeviceModelResolver;
import com.android.dlna.server.util.MouseEventFormatter;
import com.android.dlna.server.util.KeyEventFormatter;
import com.android.dlna.server.util.TouchBoundary;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.animation.AnimationHelper;
import com.telvirex.multiscreen.business.dlna.DeviceSelection;
import com.telvirex.multiscreen.business.dlna.ResourceRegistry;
import com.telvirex.multiscreen.business.fragment.FragmentRegistry;
import com.telvirex.multiscreen.business.screen.ScreenMetrics;
import com.telvirex.multiscreen.business.udp.UdpListener;
import com.telvirex.multiscreen.business.udp.UdpSocketManager;
import com.telvirex.multiscreen.publics.utils.ToastUtils;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;
import com.telvirex.multiscreen.ui.fragment.base.PhoneBaseFragment;
import com.telvirex.multiscreen.ui.widget.DirectionListener;
import com.telvirex.multiscreen.ui.widget.DirectionView;
import com.telvirex.multiscreen.ui.widget.InputMethodEditText;
import com.telvirex.multiscreen.ui.widget.MouseCursorLayout;
import com.telvirex.multiscreen.ui.widget.ScrollLayout;
import com.telvirex.multiscreen.ui.widget.ScrollLayoutListener;

import java.util.Timer;

public class RemoteControlerFragment extends PhoneBaseFragment implements GestureDetector.OnGestureListener, View.OnTouchListener, UdpListener {
	
	String TAG = "RemoteControlerFragment";
	/**
	 * Only gates the verbose success logs; failures in handleTouchBoundaryResult are logged
	 * whatever its value.
	 */
	boolean debugEnabled = true;
	
	/**
	 * Set by bindRemoteService and reset to null by notifyDetach; while it is non-null, further
	 * showConnected calls do not bind again.
	 */
	private ServiceHandle remoteSession = null;
	private RemoteServiceConnection serviceConnection;
	
	View rootView;
	
	Button upButton = null;
	Button downButton = null;
	Button leftButton = null;
	Button rightButton = null;
	Button okButton = null;
	private Button mouseModeButton = null;
	
	private ImageView connImage = null;
	private ImageView homeImage = null;
	ImageView mouseImage = null;
	
	private TextView connText = null;
	
	/**
	 * Receives message 203 from sendMessageCode for every key sent through it, and message 101
	 * when a matching remote control server is added.
	 */
	private Handler messageHandler = null;
	
	private ImageView mainImage = null;
	TextView titleText = null;
	private Button sendButton = null;
	
	private int screenHeight;
	long touchDownTime;
	long touchEventTime;
	long touchDuration;
	
	/**
	 * deltaX, deltaY, velocityX and velocityY are rewritten on every onScroll call and only hold
	 * values from the latest scroll step.
	 */
	private float deltaX = 0;
	private float deltaY = 0;
	private float velocityX;
	float velocityY;
	
	int touchDownX;
	int touchDownY;
	int lastEventX;
	int lastEventY;
	int flingStartX;
	int flingStartY;
	int flingEndX;
	int flingEndY;
	int touchUpX;
	int touchUpY;
	int statusBarHeight;
	
	ScreenMetrics connectionManager;
	AnimationHelper animationHelper;
	
	private GestureDetector gestureDetector = null;
	GestureDetector mouseGestureDetector = null;
	
	Animation upAnimation = null;
	Animation downAnimation = null;
	Animation leftAnimation = null;
	Animation rightAnimation = null;
	Animation okAnimation = null;
	
	private int bottomBarHeight = 0;
	
	private Vibrator vibrator = null;
	
	RelativeLayout titleLayout = null;
	private RelativeLayout upButtonLayout;
	private RelativeLayout downButtonLayout;
	private RelativeLayout leftButtonLayout;
	private RelativeLayout rightButtonLayout;
	
	private FrameLayout menuFrame = null;
	FrameLayout inputLayout = null;
	RelativeLayout mouseTouchLayout = null;
	MouseCursorLayout leftPointer;
	MouseCursorLayout rightPointer;
	InputMethodEditText inputEdit = null;
	
	RelativeLayout gestureLayout = null;
	FrameLayout topLayout = null;
	LinearLayout bottomLayout = null;
	
	float velocityScaleX;
	float velocityScaleY;
	float touchSlopX;
	float touchSlopY;
	
	/**
	 * 0 after a release, 1 for a slow scroll step and 2 for a fast one, where fast means more than
	 * 24 pixels per second on either axis in onScroll.
	 */
	private int gestureType = 0;
	private boolean gestureSent = false;
	/**
	 * Once true, onScroll sends no further direction key until ACTION_UP in onTouch clears it, so
	 * each touch sequence produces at most one key.
	 */
	private boolean gestureTriggered = false;
	int connectionType = 0;
	int keyPressState = 0;
	
	// 将这些按键ID们放到一个数组里，方便统一setOnclickListener
	private int[] keyIds = new int[] { R.id.keybord_num_0, R.id.keybord_num_1, R.id.keybord_num_2, R.id.keybord_num_3, R.id.keybord_num_4, R.id.keybord_num_5,
			R.id.keybord_num_6, R.id.keybord_num_7, R.id.keybord_num_8, R.id.keybord_num_9, R.id.keybord_power_off, R.id.keybord_list_btn, R.id.keybord_mute_btn,
			R.id.keybord_ch_increase_btn, R.id.keybord_ch_decrease_btn, R.id.keybord_exit_btn, R.id.keybord_menu_btn, R.id.keybord_volume_increase,
			R.id.keybord_volume_decrease, R.id.keybord_like_btn, R.id.keybord_sound_channel_btn, R.id.keybord_tv_btn, R.id.keybord_setting_btn };
	
	/**
	 * Holds one button per entry of keyIds, which lists 23 ids; the fill loop runs over
	 * keyIds.length, so a new id needs a larger array here or the loop goes out of bounds.
	 */
	private Button[] keyButtons = new Button[23];
	
	private RelativeLayout backLayout = null;
	private RelativeLayout menuLayout = null;
	private ImageView menuImage = null;
	
	RelativeLayout gesturesLayout = null;
	RelativeLayout promptLayout = null;
	
	RelativeLayout mouseModeLayout = null;	
	RelativeLayout directionLayout = null;
	
	RelativeLayout fullKeyboardLayout;
	
	/**
	 * currentMode is read by the Mouse branch of access$1900 to decide which panels to hide;
	 * previousMode records Remote or FullKeyborad when mouse mode is entered.
	 */
	RemoteMode currentMode;
	RemoteMode previousMode;	
	FrameLayout topFrame = null;
	/**
	 * Height given to both mouse cursor layouts; set once in onCreateView.
	 */
	private int mouseAreaHeight = 0;
	
	/**
	 * One listener instance serves the arrow keys, the menu, back and home views, the send button,
	 * the mouse buttons and the scroll toggle.
	 */
	private View.OnClickListener keyClickListener = new KeyClickListener(this);
	
	RemoteControlerEventListener remoteEventListener = new RemoteControlerEventListener(this);            
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registers this instance with the FragmentRegistry singleton before any view is built.
		FragmentRegistry.getInstance().setRemoteControllerFragment(this);
		rootView = inflater.inflate(R.layout.dlna_phone_remoter_activity, container, false);
		
		// If activity is null the vibrator stays null, and vibrate() then does nothing.
		if (activity != null) {
			vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		}
		
		// Created before any path that calls sendMessageCode or onRemoteControlServerAdd, both of
		// which post to it without a null check.
		messageHandler = new RemoteHandler(this);
		serviceConnection = new RemoteServiceConnection(this, (byte) 0);
		
		animationHelper = AnimationHelper.getInstance();
		connectionManager = ScreenMetrics.getInstance(activity);
		
		currentMode = RemoteMode.Remote;
		// Obtained here and recycled in onDestroy; onTouch adds every event to it, and onScroll
		// reads and clears it.
		velocityTracker = VelocityTracker.obtain();
		remoteControlManager = UdpSocketManager.getInstance();
				
		screenHeight = getScreenHeight();
		statusBarHeight = getStatusBarHeight();
		
		// 鼠标模式下，模拟触屏区域的高度
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dlna_phone_remoter_return_menu_bg);
		bottomBarHeight = bitmap.getHeight();
		bitmap.recycle();
		
		// Example: a screen height of 1920 with a 75 px status bar and a 120 px bottom bar gives
		// 1920 - 75 - 120 = 1725 px for the mouse area.
		mouseAreaHeight = screenHeight - statusBarHeight - bottomBarHeight;

		titleLayout = (RelativeLayout) rootView.findViewById(R.id.dlna_phone_main_title);
		gesturesLayout = (RelativeLayout) rootView.findViewById(R.id.dlna_phone_remoter_gestures_relativelayout);
		mouseModeLayout = (RelativeLayout) rootView.findViewById(R.id.dlna_phone_mouse_mode_fl);
		promptLayout = (RelativeLayout) rootView.findViewById(R.id.dlna_phone_remoter_prompt_framelayout);
		directionLayout = (RelativeLayout) rootView.findViewById(R.id.dlna_remote_diretion_rl);
		topFrame = (FrameLayout) rootView.findViewById(R.id.dlna_phone_remoter_top);
		
		menuImage = (ImageView) rootView.findViewById(R.id.dlna_phone_main_menu_imgv);
		
		upButton = (Button) rootView.findViewById(R.id.dlna_phone_remoter_up_imgv);
		downButton = (Button) rootView.findViewById(R.id.dlna_phone_remoter_down_imgv);
		leftButton = (Button) rootView.findViewById(R.id.dlna_phone_remoter_left_imgv);
		rightButton = (Button) rootView.findViewById(R.id.dlna_phone_remoter_right_imgv);
		okButton = (Button) rootView.findViewById(R.id.dlna_phone_remoter_ok_imgv);
		connImage = (ImageView) rootView.findViewById(R.id.dlna_phone_remoter_conn_imgv);
		backLayout = (RelativeLayout) rootView.findViewById(R.id.dlna_phone_remoter_back_rlyt);
		
		homeImage = (ImageView) rootView.findViewById(R.id.dlna_phone_remoter_home_imgv);
		mouseImage = (ImageView) rootView.findViewById(R.id.dlna_phone_remoter_mouse_imgv);
		menuLayout = (RelativeLayout) rootView.findViewById(R.id.dlna_phone_remoter_menu_rlyt);
		
		connText = (TextView) rootView.findViewById(R.id.dlna_phone_remoter_conn_txtv);		
		
		inputLayout = (FrameLayout) rootView.findViewById(R.id.dlna_phone_input_llyt);
		inputEdit = (InputMethodEditText) rootView.findViewById(R.id.dlna_phone_ext);
		sendButton = (Button) rootView.findViewById(R.id.dlna_phone_send_tv);
		
		mainImage = (ImageView) rootView.findViewById(R.id.dlna_phone_main_imgv);
		mainImage.setVisibility(View.GONE);		
		
		titleText = (TextView) rootView.findViewById(R.id.dlna_phone_main_title_txtv);
		// The parameters are read and set back unchanged; only the text size and text differ from
		// the layout file.
		RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();		
		
		titleText.setLayoutParams(textParams);
		// largeSize is applied in raw pixels, not scaled units.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
		titleText.setText(getResources().getString(R.string.main_remote_control_title));		
		
		// 初始化遥控几个按钮
		upButtonLayout = (RelativeLayout) rootView.findViewById(R.id.remote_up_btn_rl);
		downButtonLayout = (RelativeLayout) rootView.findViewById(R.id.remote_down_btn_rl);
		leftButtonLayout = (RelativeLayout) rootView.findViewById(R.id.remote_left_btn_rl);
		rightButtonLayout = (RelativeLayout) rootView.findViewById(R.id.remote_right_btn_rl);		
		
		// 屏幕尺寸相关的，测量，调整position
		menuFrame = (FrameLayout) rootView.findViewById(R.id.dlna_phone_main_menu_fl);
		RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams) menuFrame.getLayoutParams();
		// Measuring with a 0 spec on both axes is the UNSPECIFIED mode, so the title's natural
		// height is known before layout. The menu frame becomes a square of that side, and the
		// help frame below reuses the same measurement.
		titleLayout.measure(0, 0);
		menuParams.width = titleLayout.getMeasuredHeight();
		menuParams.height = titleLayout.getMeasuredHeight();
		menuFrame.setLayoutParams(menuParams);
		
		mouseTouchLayout = (RelativeLayout) rootView.findViewById(R.id.dlna_phone_mouse_touch_fl);
		leftMouseButton = (Button) rootView.findViewById(R.id.dlna_mouse_left_btn);
		rightMouseButton = (Button) rootView.findViewById(R.id.dlna_mouse_right_btn);			
		helpFrame = (FrameLayout) rootView.findViewById(R.id.dlna_phone_help_fl);
		RelativeLayout.LayoutParams helpFrameParams = (RelativeLayout.LayoutParams) helpFrame.getLayoutParams();		
		helpFrameParams.width = titleLayout.getMeasuredHeight();  
		helpFrameParams.height = titleLayout.getMeasuredHeight();
        helpFrame.setLayoutParams(helpFrameParams);	        
        
        gestureLayout = (RelativeLayout) rootView.findViewById(R.id.dlna_phone_remoter_gestures_relativelayout);
		topLayout = (FrameLayout) rootView.findViewById(R.id.dlna_phone_remoter_top);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.dlna_phone_remoter_bottom);		
		
		RelativeLayout.LayoutParams okParams = (RelativeLayout.LayoutParams) okButton.getLayoutParams();	
        // Integer division runs first. For a width of 720, 720/100 = 7 and 7*28 = 196, not 201.6,
        // so the OK button is always a multiple of 28 px and can be a little under 28% of the
        // width.
        okParams.width = getScreenWidth()/100*28;
        okParams.height = getScreenWidth()/100*28;
        okButton.setLayoutParams(okParams);
        // 方向区域的上方距离屏幕顶部不能使用固定值，需根据实际情况处理
        RelativeLayout.LayoutParams directionParams = (RelativeLayout.LayoutParams) directionLayout.getLayoutParams();	
        // Measured like the title, so the direction area starts just below the natural height of
        // the top frame.
        topFrame.measure(0, 0);
        directionParams.topMargin = topFrame.getMeasuredHeight();		
        directionLayout.setLayoutParams(directionParams);		
		
		// 初始化全键盘类，把各个按键事件统一都放进数组中，方便处理
	  	fullKeyboardLayout = (RelativeLayout) rootView.findViewById(R.id.dlna_phone_fullkeybord_mode_rl);
	  	mouseModeButton = (Button) rootView.findViewById(R.id.remote_mouse_mode_btn);
	  	keyboardScrollLayout = (ScrollLayout) rootView.findViewById(R.id.remote_keybord_scrolllayout);
	  	scrollToggleButton = (Button) rootView.findViewById(R.id.remote_keybord_scoll_btn);
	  	scrollToggleLayout = (RelativeLayout) rootView.findViewById(R.id.remote_keybord_scoll_btn_rl);
	  	directionView = (DirectionView) rootView.findViewById(R.id.remote_keybord_direction);	  	
	  	
	  	for (int i = 0; i < keyIds.length; i++) {
	  		keyButtons[i] = (Button) rootView.findViewById(keyIds[i]);
	  	}
	  	
	  	upButtonLayout.setOnClickListener(keyClickListener);
	  	downButtonLayout.setOnClickListener(keyClickListener);
	  	leftButtonLayout.setOnClickListener(keyClickListener);
	  	rightButtonLayout.setOnClickListener(keyClickListener);
	  	upButton.setOnClickListener(keyClickListener);
	  	downButton.setOnClickListener(keyClickListener);
	  	leftButton.setOnClickListener(keyClickListener);
	  	rightButton.setOnClickListener(keyClickListener);
	  	// The OK button uses onTouch instead of a click listener, so a press counts only when the
	  	// release lands within 2 px of the press point, and a long press lights the button.
	  	okButton.setOnTouchListener(this);
	  	directionView.setDirectionListener(directionCallback);
	  	// The two callbacks are fields declared at the end of the class and are already set when
	  	// this runs, because field initializers run before onCreateView.
	  	keyboardScrollLayout.setScrollListener(scrollStateCallback);
	  	scrollToggleButton.setOnClickListener(keyClickListener);
	  	scrollToggleLayout.setOnClickListener(keyClickListener);	  	
	  	
		sendButton.setOnClickListener(keyClickListener);
		
		mouseImage.setOnClickListener(keyClickListener);
		homeImage.setOnClickListener(keyClickListener);
		menuLayout.setOnClickListener(keyClickListener);
		backLayout.setOnClickListener(keyClickListener);
		mouseModeButton.setOnClickListener(keyClickListener);
		
		// Event handlers
		promptLayout.setOnTouchListener(this);
		
		gestureDetector = new GestureDetector(activity, this);	
		
		// Two cursor layouts are stacked in the mouse panel, each sized to the full screen width
		// and to mouseAreaHeight.
		leftPointer = new MouseCursorLayout(activity);
		mouseModeLayout.addView(leftPointer);
		rightPointer = new MouseCursorLayout(activity);
		mouseModeLayout.addView(rightPointer);
		
		leftPointer.setScreenWidth(getScreenWidth());
		leftPointer.setScreenHeight(mouseAreaHeight);
		rightPointer.setScreenWidth(getScreenWidth());
		rightPointer.setScreenHeight(mouseAreaHeight);
		
		// Mouse mode has its own detector and touch listener, and they share the touchMode and
		// pointer fields declared further down.
		mouseGestureDetector = new GestureDetector(activity, mouseGestureListener);
		mouseModeLayout.setOnTouchListener(mouseTouchListener);
		
		leftMouseButton.setOnClickListener(keyClickListener);
		rightMouseButton.setOnClickListener(keyClickListener);
		helpFrame.setOnClickListener(keyClickListener);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		
		// Must run after the loop above has filled keyButtons, since it calls setOnClickListener
		// on each entry.
		setKeyClickListeners();
		
		// 初始化动画效果
		upAnimation = animationHelper.createButtonPressAnimation(activity, upButton);
		leftAnimation = animationHelper.createButtonPressAnimation(activity, leftButton);
		rightAnimation = animationHelper.createButtonPressAnimation(activity, rightButton);
		downAnimation = animationHelper.createButtonPressAnimation(activity, downButton);
		okAnimation = animationHelper.createButtonPressAnimation(activity, okButton);					
	  	
		return rootView;
	}
	
	/**
	 * The 23 keyboard keys get mouseClickListener, not the keyClickListener used by the arrow and
	 * menu controls.
	 */
	private void setKeyClickListeners() {
		for (int i = 0; i < keyButtons.length; i++) {
			keyButtons[i].setOnClickListener(mouseClickListener);
		}
	}	
	
	Handler connectionHandler = new ConnectionStateHandler(this);
	
	boolean isMoving;    

	// Mouse-mode touch state kept by MouseTouchListener, MouseGestureListener and LayoutChangeListener.
	int touchMode;
	int moveCount;
	float firstDownX, firstDownY, secondDownX, secondDownY;
	long secondDownTime, upTime, pressDuration;
	int pointerX, pointerY, firstPointerX, firstPointerY, secondPointerX, secondPointerY;
	boolean keyboardShown;
	int baseHeightDiff;
	VelocityTracker velocityTracker;    
	
	private GestureDetector.OnGestureListener mouseGestureListener = new MouseGestureListener(this);
	private View.OnTouchListener mouseTouchListener = new MouseTouchListener(this);  
	
	private Button leftMouseButton;
	private Button rightMouseButton;
	
	private FrameLayout helpFrame;
	private Timer timer;
	
	private long gestureDownTime;
	private long gestureEventTime;
	private long gestureDuration;
	
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutChangeListener(this);    
	
	private UdpSocketManager remoteControlManager;
	
	// Mouse click at the current position, only in mouse mode
	static void access$000(RemoteControlerFragment fragment) {
		if (PhoneMainActivity.visible && fragment.touchMode == 1) {
			fragment.vibrate(150);
			fragment.sendEvent(MouseEventFormatter.buildMouseEvent(0.0F, 0.0F, true));
		} else {
			ToastUtils.showToast(activity, fragment.getResources().getString(R.string.dlna_main_connect_view_tip), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * The visibility check runs before sendEvent, so a move while disconnected is dropped with no
	 * toast. This differs from sendEvent alone, which shows one.
	 */
	static void access$1600(RemoteControlerFragment fragment, float x, float y) {
		if (PhoneMainActivity.visible) {
			fragment.sendEvent(MouseEventFormatter.buildMouseEvent(x, y, false));
		}
	}
	
	/**
	 * Goes through sendKey, so a connected phone vibrates for 150 ms before the event is sent.
	 */
	static void access$1700(RemoteControlerFragment fragment, int keyCode) {
		fragment.sendKey(keyCode);
	}
	
	/**
	 * Remote and FullKeyborad make the same three panels visible or hidden. They differ in the
	 * order of the two layouts passed to slideUpSwitch, the mouse icon background and the title.
	 * Mouse hides panels according to the mode being left; entered from Mouse itself, it only
	 * animates, with null as the third layout.
	 */
	static void access$1900(RemoteControlerFragment fragment, RemoteMode mode) {
		switch (mode) {
		case Remote:
			fragment.fullKeyboardLayout.setVisibility(View.VISIBLE);
			fragment.promptLayout.setVisibility(View.VISIBLE);
			fragment.mouseModeLayout.setVisibility(View.GONE);
			fragment.animationHelper.slideUpSwitch(activity, fragment.gesturesLayout, fragment.promptLayout, fragment.fullKeyboardLayout);
			fragment.mouseImage.setBackgroundResource(R.drawable.remote_fullkeybord_mode_btn_selector);
			fragment.titleText.setText(fragment.getResources().getString(R.string.main_remote_control_title));
			fragment.currentMode = RemoteMode.Remote;
			break;
		case Mouse:
			if (fragment.currentMode == RemoteMode.Remote) {
				fragment.fullKeyboardLayout.setVisibility(View.GONE);
				fragment.mouseModeLayout.setVisibility(View.VISIBLE);
				fragment.animationHelper.slideUpSwitch(activity, fragment.gesturesLayout, fragment.mouseModeLayout, fragment.promptLayout);
				fragment.previousMode = RemoteMode.Remote;
			} else if (fragment.currentMode == RemoteMode.FullKeyborad) {
				fragment.fullKeyboardLayout.setVisibility(View.VISIBLE);
				fragment.mouseModeLayout.setVisibility(View.VISIBLE);
				fragment.promptLayout.setVisibility(View.GONE);
				fragment.animationHelper.slideUpSwitch(activity, fragment.gesturesLayout, fragment.mouseModeLayout, fragment.fullKeyboardLayout);
				fragment.previousMode = RemoteMode.FullKeyborad;
			} else {
				fragment.animationHelper.slideUpSwitch(activity, fragment.gesturesLayout, fragment.mouseModeLayout, null);
			}
			fragment.titleText.setText(fragment.getResources().getString(R.string.main_remote_mouse_title));
			fragment.currentMode = RemoteMode.Mouse;
			break;
		case FullKeyborad:
			fragment.fullKeyboardLayout.setVisibility(View.VISIBLE);
			fragment.promptLayout.setVisibility(View.VISIBLE);
			fragment.mouseModeLayout.setVisibility(View.GONE);
			fragment.animationHelper.slideUpSwitch(activity, fragment.gesturesLayout, fragment.fullKeyboardLayout, fragment.promptLayout);
			fragment.mouseImage.setBackgroundResource(R.drawable.dlna_phone_remote_selector);
			fragment.titleText.setText(fragment.getResources().getString(R.string.main_remote_fullkeybord_title));
			fragment.currentMode = RemoteMode.FullKeyborad;
			break;
		default:
			break;
		}
	}
	
	/**
	 * The vibration happens only while connected; when disconnected, sendEvent shows the toast
	 * instead of sending.
	 */
	private void sendKey(int keyCode) {
		if (PhoneMainActivity.visible) {
			vibrate(150);
		}
		sendEvent(KeyEventFormatter.buildKeyCodeEvent(keyCode));
	}
	
	// Sends the text typed in the input box to the remote side and closes the input box
	static void access$3300(RemoteControlerFragment fragment) {
		if (fragment.inputEdit != null) {
			String text = fragment.inputEdit.getText().toString();
			if (text != null && text.length() != 0) {
				RemoteCtlerClient.getInstance().sendCmdRequest("REMOUTE_CTR_CMD_INPUT_TEXT", text);
				if (fragment.inputEdit != null && fragment.inputLayout != null && fragment.inputLayout.getVisibility() == View.VISIBLE) {
					((InputMethodManager) activity.getSystemService("input_method"))
							.hideSoftInputFromWindow(fragment.inputEdit.getWindowToken(), 0);
					fragment.inputEdit.setText("");
					fragment.inputLayout.setVisibility(View.GONE);
					fragment.inputEdit.clearListener();
					fragment.inputEdit.setOnKeyListener(null);
				}
			} else {
				Toast.makeText(activity, R.string.str_dmr_edit_no_input, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Returns without a toast when not connected or when touchMode is not 3.
	 */
	static void access$3700(RemoteControlerFragment fragment, float distance) {
		if (PhoneMainActivity.visible && fragment.touchMode == 3) {
			// Requires touch mode 3. Zero and positive distances use direction 2 and negative
			// ones use 3. The cast truncates toward zero, so 0.7 sends 0 with direction 2 and -0.7
			// sends 0 with direction 3.
			if (distance >= 0.0F) {
				fragment.sendEvent(MouseEventFormatter.buildIntMouseEvent((int) distance, 2));
			} else if (distance < 0.0F) {
				fragment.sendEvent(MouseEventFormatter.buildIntMouseEvent((int) distance, 3));
			}
		}
	}
	
	/**
	 * Scroll state 2 sends the layout to the top, and any other state sends it to the bottom. The
	 * toggle image is then set to match the direction just taken.
	 */
	static void access$4500(RemoteControlerFragment fragment) {
		if (fragment.keyboardScrollLayout.getScrollState() == 2) {
			fragment.keyboardScrollLayout.scrollToTop();
			fragment.scrollToggleButton.setBackgroundResource(R.drawable.scoll_to_top);
		} else {
			fragment.keyboardScrollLayout.scrollToBottom();
			fragment.scrollToggleButton.setBackgroundResource(R.drawable.scoll_to_bottom);
		}
	}
	
	/**
	 * Only 103, 105, 106 and 108 get through; any other code is ignored. Unlike sendKey, this path
	 * does not vibrate.
	 */
	static void access$4600(RemoteControlerFragment fragment, int keyCode) {
		switch (keyCode) {
		case 103:
			Log.v(fragment.TAG, "scroll up");
			fragment.sendKeyPress(103);
			break;
		case 105:
			Log.v(fragment.TAG, "scroll left");
			fragment.sendKeyPress(105);
			break;
		case 106:
			Log.v(fragment.TAG, "scroll right");
			fragment.sendKeyPress(106);
			break;
		case 108:
			Log.v(fragment.TAG, "scroll down");
			fragment.sendKeyPress(108);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Accepts any key code: it posts message 203 and sends the event, with an 80 ms vibration when
	 * connected, shorter than sendKey's 150 ms.
	 */
	static void access$4900(RemoteControlerFragment fragment, int keyCode) {
		if (PhoneMainActivity.visible) {
			fragment.vibrate(80);
		}
		fragment.sendMessageCode(keyCode);
		fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(keyCode));
	}
	
	// Maps a direction view area (0 = center, 1 = left, 2 = right, 3 = up, 4 = down) to its key code
	static void access$5100(RemoteControlerFragment fragment, int direction) {
		// Values outside 0 to 4 send nothing. Area 0 sends 352, the same code as a tap on the OK
		// button.
		if (direction == 0) {
			fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(352));
		} else if (direction == 1) {
			fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(105));
		} else if (direction == 2) {
			fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(106));
		} else if (direction == 3) {
			fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(103));
		} else if (direction == 4) {
			fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(108));
		}
	}
	
	/**
	 * Plays the press animation of the arrow or OK button whose code matches, using the same
	 * code-to-button pairs as access$5100; other codes animate nothing.
	 */
	static void access$5300(RemoteControlerFragment fragment, int keyCode) {
		switch (keyCode) {
		case 103:
			fragment.upButton.startAnimation(fragment.upAnimation);
			break;
		case 105:
			fragment.leftButton.startAnimation(fragment.leftAnimation);
			break;
		case 106:
			fragment.rightButton.startAnimation(fragment.rightAnimation);
			break;
		case 108:
			fragment.downButton.startAnimation(fragment.downAnimation);
			break;
		case 352:
			fragment.okButton.startAnimation(fragment.okAnimation);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Key 158 goes through sendEvent directly, so the vibration comes before the send and no
	 * message 203 is posted.
	 */
	static void access$6200(RemoteControlerFragment fragment) {
		// Only touch mode 4 sends key 158. In any other case the not-connected toast is shown,
		// even while connected.
		if (PhoneMainActivity.visible && fragment.touchMode == 4) {
			fragment.vibrate(150);
			fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(158));
		} else {
			ToastUtils.showToast(activity, fragment.getResources().getString(R.string.dlna_main_connect_view_tip), Toast.LENGTH_SHORT);
		}
	}
		
	/**
	 * Binds at most once per session, because remoteSession stays non-null until notifyDetach
	 * clears it.
	 */
	private void bindRemoteService() {
		if (remoteSession == null) {
			remoteSession = RemoteCtlerClient.getInstance().bindActivity(getActivity(), serviceConnection);
		}
	}
	
	/**
	 * Clearing the static flag makes sendEvent show a toast instead of sending until showConnected
	 * runs again.
	 */
	private void showDisconnected() {
		connImage.setBackgroundResource(R.drawable.dlna_phone_remoter_conn_pic_normal);
		connText.setText(getResources().getString(R.string.main_remote_disconnect_text));
		PhoneMainActivity.visible = false;
	}	
	
	/**
	 * A result of 0 stores info with TouchBoundary. Any other result is only logged, and nothing
	 * is stored.
	 */
	protected final void handleTouchBoundaryResult(int result, String info) {
		if (0 == result) {
			if (debugEnabled) {
				Log.v(TAG, "get Touch Screen Boundary Result suc.");
			}
			TouchBoundary.setBoundary(info);
		} else {
			Log.e(TAG, "get Touch Screen Boundary Result fail");
		}
	}
	
	/**
	 * Posts message 203 before sending, with no vibration. Compare sendKey, which vibrates and
	 * posts no message.
	 */
	final void sendKeyPress(int key) {
		
		sendMessageCode(key);
		sendEvent(KeyEventFormatter.buildKeyCodeEvent(key));
	}	
	
	/**
	 * A null event is dropped silently. Otherwise the static visibility flag decides between
	 * sending through RemoteCtlerClient and showing the not-connected toast.
	 */
	public final void sendEvent(String event) {
		if (null != event) {
			if (PhoneMainActivity.visible) {
				RemoteCtlerClient.getInstance().setTouchScreenEvent(event);
			} else {
				ToastUtils.showToast(activity,getResources().getString(R.string.dlna_main_connect_view_tip), Toast.LENGTH_SHORT);
			}
		}
	}	
	
	/**
	 * A new Message carries what = 203 and the key code in arg1 to messageHandler.
	 */
	final void sendMessageCode(int messageCode) {
		Message message = new Message();
		
		message.what = 203;
		message.arg1 = messageCode;
		
		messageHandler.sendMessage(message);
	}
	
	/**
	 * Does nothing when onCreateView found no activity.
	 */
	final void vibrate(int millis) {
		if (vibrator != null) {
			vibrator.vibrate(millis);
		}
	}
	
	/**
	 * The reported address is normalized and compared with the selected device; on a mismatch only
	 * log lines are written. On a match the service is selected by uuid, the three input devices
	 * are switched on, the screen boundary is requested, the input method is attached and message
	 * 101 is posted.
	 */
	protected final void onRemoteControlServerAdd(String uuid, String remouteIp) {
		if (debugEnabled) {
			Log.v(TAG, "OnRemouteControlServerAdd");
		}
			
		remouteIp = DeviceModelResolver.resolveAddress(remouteIp);
		String paidedIp = DeviceSelection.getCurrentDevice();	
		
		Log.v(TAG, "paided ip = " + paidedIp + "remote ip = " + remouteIp);
		
		if (DeviceSelection.isCurrentDevice(remouteIp)) {
			RemoteCtlerClient.getInstance().setCurrentRcsByUuid(uuid);
			// The built string is name/state pairs joined by "\n\r": KeyBoard, ON, TouchScreen,
			// ON, Mouse, ON, with no trailing separator.
			RemoteCtlerClient.getInstance().setInputDevicesStates(
					new StringBuilder("KeyBoard").append("\n\r").append("ON").append("\n\r")
					.append("TouchScreen").append("\n\r").append("ON").append("\n\r")
					.append("Mouse").append("\n\r").append("ON").toString());
			
			RemoteCtlerClient.getInstance().requestTouchScreenBoundary();
			RemoteCtlerClient.getInstance().sendCmdRequest("REMOUTE_CTR_CMD_ATTACH_INPUTMETHOD", null);
			
			Message message = new Message();
			message.what = 101;
			messageHandler.sendMessage(message);
		}
	}
	
	/**
	 * Null or empty messages are ignored. "IN" while connected reports true, and anything else, or
	 * any message while disconnected, reports false.
	 */
	protected final void onInputMethodState(String message) {
		Log.v(TAG, "reportInputMethodState:" + message);
		if ((null != message) && !(message.equals(""))) {
			if (PhoneMainActivity.visible) {
				if (message.equals("IN")) {
					activity.sendSearchResult(true);
				} else {
					activity.sendSearchResult(false);
				}
			} else {
				activity.sendSearchResult(false);
			}
		}
	}
	
	// Handles hiding/showing of fragment from other fragment.
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// When fragment shown.
		if (hidden == false) {
			if (PhoneMainActivity.visible == true) {
				showConnected();
			} else {
				showDisconnected();
			}
		}
	}	
	
	@Override
	public final void onConnected() {			
		showConnected();
	}
	
	@Override
	public final void onTimeout() {
		ResourceRegistry.getInstance(activity).removeByUuid(DeviceSelection.getCurrentUser());		
		
		showDisconnected();		
		
		DmcClient.getInstance().stopDmc();
		DmcClient.getInstance().startDmc();	
		
		ToastUtils.showToast(activity, getResources().getString(R.string.dlna_main_disconnect_tx), Toast.LENGTH_SHORT);	
	}
	
	/**
	 * The detach command is sent even when no session was bound.
	 */
	public final void notifyDetach() {
		Log.v(TAG, "notifyDetach");
		
		if (remoteSession != null) {
			RemoteCtlerClient.getInstance().unbind(remoteSession);
			remoteSession = null;
		}
		
		RemoteCtlerClient.getInstance().sendCmdRequest("REMOUTE_CTR_CMD_DETACH_INPUTMETHOD", null);
	}
	
	@Override
	public final void onPrevious() {
		super.onPrevious();

		showDisconnected();
	}
	
	@Override
	public final void onHide() {
		super.onHide();

		showConnected();
	}
	
	/**
	 * The listener is set before start so the UDP manager has a receiver from its first packet.
	 * Binding comes last, and is skipped when a session already exists.
	 */
	public final void handleRemoteCtler() {
		Log.v(TAG, "handleRemoteClter and start udp socket");
		activity.checkDmsFlag(DeviceSelection.getCurrentUser());
		
		remoteControlManager.setListener(this);  		
		remoteControlManager.start(DeviceSelection.getCurrentDevice());
		
		bindRemoteService();
	}
	
	/**
	 * Sets the static flag that lets sendEvent send, then binds the service if not bound.
	 */
	public final void showConnected() {
		Log.v(TAG, "show Img connected");
		connImage.setBackgroundResource(R.drawable.dlna_phone_remoter_conn_pic_selection);
		connText.setText(getResources().getString(R.string.main_remote_connect_text));
		PhoneMainActivity.visible = true;

		bindRemoteService();		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();		
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	
	/**
	 * Queried and scrolled by access$4500; its scroll callback is scrollStateCallback.
	 */
	ScrollLayout keyboardScrollLayout;
	Button scrollToggleButton;
	private RelativeLayout scrollToggleLayout;
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		okButton.setPressed(true);
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		gestureDownTime = arg0.getDownTime();
		gestureEventTime = arg1.getEventTime();
		gestureDuration = gestureEventTime - gestureDownTime;
		
		// Units of 1000 give pixels per second; the cast to int drops the fraction before the 24
		// threshold is applied.
		velocityTracker.computeCurrentVelocity(1000);
		velocityX = (int) velocityTracker.getXVelocity();
		velocityY = (int) velocityTracker.getYVelocity();
		
		deltaX = arg1.getX() - arg0.getX();
		deltaY = arg1.getY() - arg0.getY();
		
		// Clearing after each read means the next velocity covers only the movements since this
		// scroll step.
		velocityTracker.clear();
		
		if ((Math.abs(velocityX) > 24) || (Math.abs(velocityY) > 24)) {
			gestureType = 2;
		} else {
			gestureType = 1;
		}
		
		if ((gestureType == 2) && !gestureTriggered) {
			gestureTriggered = true;
			
			if ((Math.abs(arg3) > Math.abs(arg2)) && (Math.abs(arg3) > 24) && (Math.abs(velocityY) > 24)) {
				if ((-arg3) > 0) {
					scheduleScroll(108);
				} else {
					scheduleScroll(103);
				}
			} else if ((Math.abs(arg2) > Math.abs(arg3)) && (Math.abs(arg2) > 24) && (Math.abs(velocityX) > 24)) {
				if ((-arg2) > 0) {
					scheduleScroll(106);
				} else {
					scheduleScroll(105);
				}				
			}
		}
		
		// Returning false lets onTouch go on to its own action handling.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The tracker is fed before the detector, so onScroll sees a velocity that includes the
		// current event.
		velocityTracker.addMovement(event);
		if (gestureDetector.onTouchEvent(event)) {
			return true;			
		}
		
		Log.v(TAG, "action = " + event.getAction());
		
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only the OK button records a press point; the prompt area just feeds the
				// detector and tracker.
				if (v.getId() == R.id.dlna_phone_remoter_ok_imgv) {
					touchDownX = (int) event.getX();
					touchDownY = (int) event.getY();
				}					
				break;
				
			case MotionEvent.ACTION_UP:
				if (v.getId() == R.id.dlna_phone_remoter_ok_imgv) {
					touchUpX = (int) event.getX();
					touchUpY = (int) event.getY();
					
					// A release close to the press point counts as a click on the OK key
					if (Math.abs(touchDownX - touchUpX) <= 2 && (Math.abs(touchDownY - touchUpY) <= 2)) {
						okButton.setPressed(true);
						sendKey(352);	
						return false;
					}
				}
				
				// The release resets the tracker, the gesture flags and the OK highlight so the
				// next touch can send a direction key again.
				velocityTracker.clear();
				
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				
				gestureType = 0;
				gestureSent = false;
				gestureTriggered = false;
				okButton.setPressed(false);
				break;
				
			default:
				break;
		}			
		
		return true;
	}
	
	private Handler scrollHandler = new ScrollHandler(this);	
	
	/**
	 * Removing pending what = 0 messages first means that, of calls less than 100 ms apart, only
	 * the last one is delivered. Example: calls at 0 ms and 50 ms deliver only the second key, at
	 * 150 ms.
	 */
	private void scheduleScroll(int keyCode) {
		scrollHandler.removeMessages(0);
		
		Message message = new Message();
		message.what = 0;
		message.arg1 = keyCode;
		
		scrollHandler.sendMessageDelayed(message, 100);
	}
	
	private DirectionView directionView;
	
	private ScrollLayoutListener scrollStateCallback = new ScrollStateCallback(this);
	private DirectionListener directionCallback = new DirectionCallback(this);
	/**
	 * Attached to the 23 keyboard keys by setKeyClickListeners.
	 */
	private View.OnClickListener mouseClickListener = new MouseClickListener(this);
}
