/*
 * Filters what is typed into the dialog's edit text and streams it to the remote controller. The
 * first accepted change is sent whole, and later growth sends only the appended characters.
 * beforeTextChanged records the prior text, and afterTextChanged compares the new text against it.
 */
package com.telvirex.multiscreen.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.ToastUtils;

final class InputTextWatcher implements TextWatcher {
	String lastText;
	String textBeforeChange;
	boolean firstInput;
	int selectionStart;
	int selectionEnd;
	final InputMethodDialog dialog;

	InputTextWatcher(InputMethodDialog inputMethodDialog) {
		dialog = inputMethodDialog;
		lastText = null;
		textBeforeChange = null;
		firstInput = true;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		selectionStart = dialog.editText.getSelectionStart();
		selectionEnd = dialog.editText.getSelectionEnd();
		// Only a limited character set is accepted; anything else is removed again.
		if (!editable.toString().matches("[a-zA-Z_0-9:\\,.@!?%&/;#$\\s\u4e00-\u9fa5]*")) {
			ToastUtils.showToast(InputMethodDialog.activity,
					InputMethodDialog.activity.getResources().getText(R.string.dlna_input_method_invalid_text), Toast.LENGTH_SHORT);
			// Deletes from one character before the cursor up to the selection end. setText then
			// re-runs this watcher on the shortened text.
			if (editable.length() != 0) {
				editable
						.delete(selectionStart - 1, selectionEnd);
				int position = selectionStart;
				dialog.editText.setText(editable);
				dialog.editText.setSelection(position - 1);
			}

		} else {
			// After this sends, firstInput is cleared, and this branch does not run again unless
			// the flag is set back.
			if (((lastText == null) || (textBeforeChange == null)
					|| (textBeforeChange.length() == 0))
					&& (firstInput)) {
				RemoteCtlerClient.getInstance()
						.sendCmdRequest("REMOUTE_CTR_CMD_INPUT_TEXT",
								editable.toString());
				firstInput = false;
			}
			// Sends the tail past the old length; for example, before "ab" and now "abc" sends
			// "c". Shorter or equal-length text sends nothing here.
			if ((lastText != null) && (textBeforeChange != null)
					&& (!lastText.equals(editable.toString()))
					&& (textBeforeChange.length() < editable.length())) {
				String str = String
						.valueOf(editable.subSequence(
								textBeforeChange.length(),
								editable.length()));
				RemoteCtlerClient.getInstance()
						.sendCmdRequest("REMOUTE_CTR_CMD_INPUT_TEXT", str);
			}
			// Only accepted text is recorded here as the comparison base for the next change.
			lastText = editable.toString();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
		if (text != null)
			textBeforeChange = String.valueOf(text);
	}

	@Override
	public final void onTextChanged(CharSequence text, int start,
			int before, int count) {
	}
}
