/*
 * Handles the dialog's delayed message 0 by focusing its edit text and showing the soft keyboard;
 * all other codes are ignored.
 */
package com.telvirex.multiscreen.ui.widget;

import android.os.Handler;
import android.os.Message;

final class ShowInputHandler extends Handler {
	final InputMethodDialog dialog;

	ShowInputHandler(InputMethodDialog inputMethodDialog) {
		dialog = inputMethodDialog;
	}
    
	@Override
	public final void handleMessage(Message message)
    {
      super.handleMessage(message);
      // The default case comes first, but it only catches codes other than 0.
      switch (message.what)
      {
      default:
        break;
      case 0:
    	  InputMethodDialog.requestInputFocus(dialog.editText);
      }
    }
}
