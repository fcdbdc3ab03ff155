/*
 * Builds one bottom-anchored input dialog per activity and wires its edit text and two long-press
 * buttons to listeners that relay typed text and keys to the remote controller. getInstance
 * creates the dialog on first use, or whenever the activity changes. It stores that activity in a
 * static field that the listeners read. reset hides the dialog and clears its text, then has the
 * handler restore focus and the soft keyboard.
 */
package com.telvirex.multiscreen.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

public final class InputMethodDialog extends Dialog {
	
	/**
	 * Filled lazily by getGravityIndexMap and then reused by every dialog.
	 */
	private static int[] gravityIndexMap;
	private final String inputCommand = "REMOUTE_CTR_CMD_INPUT_TEXT";
	private LongClickButton leftButton;
	private LongClickButton rightButton;
	private WindowManager.LayoutParams layoutParams;
	private Window window;
	InputMethodEditText editText;
	static Activity activity;
	public static InputMethodDialog instance;
	/**
	 * Created while the dialog is being constructed, so it runs on that thread's looper; reset
	 * posts to it.
	 */
	Handler handler = new ShowInputHandler(this);
	private View.OnClickListener clickListener = new ButtonClickListener(this);
	private ActionListener backspaceCallback = new BackspaceListener(this);
	private TextWatcher textWatcher= new InputTextWatcher(this);
	private View.OnKeyListener keyListener= new InputKeyListener(this);

	private InputMethodDialog(Context context) {
		super(context, R.style.myInputMethodDialog);
		window = getWindow();
		window.closeAllPanels();
		layoutParams = window.getAttributes();
		setCanceledOnTouchOutside(true);
		DialogGravity dialogGravity = DialogGravity.CENTERBOTTOM;
		// The gravity is fixed to CENTERBOTTOM, so only case 7 runs. Each case sets the window
		// gravity for the DialogGravity constant that maps to it.
		switch(getGravityIndexMap()[dialogGravity.ordinal()])
		{
			case 1:
			  window.setGravity(51);
			  break;
			case 2:
			  window.setGravity(53);
			  break;
			case 3:
			  window.setGravity(49);
			  break;
			case 4:
			  window.setGravity(17);
			  break;
			case 5:
			  window.setGravity(83);
			  break;
			case 6:
			  window.setGravity(85);
			  break;
			case 7:
			  window.setGravity(81);
			  break;
		}
		
		
		View view = LayoutInflater.from(this.getContext()).inflate(
				R.layout.dlna_phone_my_dialog_layout, null);
		editText = (InputMethodEditText)view
				.findViewById(R.id.dlna_dialog_et);
		leftButton = (LongClickButton) view
				.findViewById(R.id.dlna_dialog_left_btn);
		rightButton = (LongClickButton) view
				.findViewById(R.id.dlna_dialog_right_btn);
		editText.setLongClickable(false);
		
		leftButton.setOnClickListener(this.clickListener);
		rightButton.setOnClickListener(this.clickListener);
				
		leftButton.setPressListener(new LeftButtonAction(this));
		rightButton.setPressListener(new RightButtonAction(this));
		
		setContentView(view);
		editText.addTextChangedListener(this.textWatcher);
		editText.setOnKeyListener(this.keyListener);
		
		// Padding is cleared here, and the width and height changes below take effect only once
		// they are written back with setAttributes.
		window.getDecorView().setPadding(0, 0, 0, 0);
		layoutParams.width = -1;
		layoutParams.height = -2;
		window.setAttributes(layoutParams);
   }
	
	
	
    public static InputMethodDialog getInstance(Activity _activity)
    {
      // A new dialog is built whenever the activity differs from the stored one, because a dialog
      // keeps the activity it was created with as its context; the static activity is then updated
      // in every case.
      if ((instance == null) || (activity != _activity))
        instance = new InputMethodDialog(_activity);
      activity = _activity;
      return instance;
    }

	/**
	 * Does nothing for null. Otherwise it makes the field focusable, focuses it and asks the input
	 * method manager to show the soft keyboard for it.
	 */
	public static void requestInputFocus(EditText editText) {
		if(editText != null) {
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			((InputMethodManager) editText.getContext().getSystemService("input_method")).showSoftInput(
					editText, 0);
			return;
		}
	}

    
    
    /**
     * Drops null commands, and drops every command while PhoneMainActivity.visible is false, so
     * button presses are ignored when the main screen is hidden.
     */
    public static void sendCommand(String command)
    {
      if ((command != null) && (PhoneMainActivity.visible))
        RemoteCtlerClient.getInstance().setTouchScreenEvent(command);
    }

	// Maps each DialogGravity constant to the case used when choosing the window gravity.
	private static int[] getGravityIndexMap() {
		// Built on the first call and cached in the static field. Each slot is set in its own try,
		// so a constant missing at run time leaves its slot at 0, which no case in the constructor
		// matches.
		int[] indexMap = gravityIndexMap;
		if(indexMap == null) {
			indexMap = new int[DialogGravity.values().length];

			try {
				indexMap[DialogGravity.CENTER.ordinal()] = 4;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				indexMap[DialogGravity.CENTERBOTTOM.ordinal()] = 7;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				indexMap[DialogGravity.CENTERTOP.ordinal()] = 3;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				indexMap[DialogGravity.LEFTBOTTOM.ordinal()] = 5;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				indexMap[DialogGravity.LEFTTOP.ordinal()] = 1;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				indexMap[DialogGravity.RIGHTBOTTOM.ordinal()] = 6;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				indexMap[DialogGravity.RIGHTTOP.ordinal()] = 2;
			} catch (NoSuchFieldError ignored) {
			}
			gravityIndexMap = indexMap;
		}
		return indexMap;
	}
	
	public final void reset() {
	    // Dismisses the shared instance only if it is showing; the text is cleared either way.
	    if ((instance != null) && (instance.isShowing()))
	      instance.dismiss();
	    editText.setText("");
	    // After 30 ms, ShowInputHandler handles message 0 by refocusing the edit text and showing
	    // the soft keyboard.
	    handler.sendEmptyMessageDelayed(0, 30L);
	  }
}
