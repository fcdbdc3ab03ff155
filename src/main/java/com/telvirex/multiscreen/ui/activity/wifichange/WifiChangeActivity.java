/*
 * Title-less, transparent window sized from the display's shorter side. On creation it restarts
 * the three DLNA services by stopping all of them and then starting all of them, and runs
 * PhoneBaseInitThread. A loading panel stays up until onLoadComplete hides it. The back key is
 * consumed, so the window can only be left through the OK button, whose confirm dialog calls
 * ActivityTracker.finishAll.
 */
package com.telvirex.multiscreen.ui.activity.wifichange;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.dlna.server.services.dmc.DmcClient;
import com.android.dlna.server.services.dmr.DmrServiceInterface;
import com.android.dlna.server.services.dms.DmsClient;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.publics.utils.UiUtils;
import com.telvirex.multiscreen.ui.activity.base.PhoneBaseActivity;
import com.telvirex.multiscreen.ui.activity.base.PhoneBaseInitThread;

public class WifiChangeActivity extends PhoneBaseActivity {
	ActivityTracker wifiBusiness;
	Context context = this;
	private RelativeLayout loadingLayout;
	private RelativeLayout globalLayout;
	private Button okButton;	
	
	/**
	 * Created during field initialization, but it reads context and resources only when clicked,
	 * which is after onCreate has run.
	 */
	private View.OnClickListener okClickListener = new ExitDialogClickListener(WifiChangeActivity.this); 
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		setContentView(R.layout.dlna_wifi_tansparent_activity);
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Both orientations size from the shorter side. On a 1080x1920 portrait display the window
		// is 1080*0.85 = 918 wide and 1080*0.7 = 756 high.
		if (d.getWidth() < d.getHeight()) {
			lp.height = (int) (d.getWidth() * 0.7);
			lp.width = (int) (d.getWidth() * 0.85);
		} else {
			lp.height = (int) (d.getHeight() * 0.7);
			lp.width = (int) (d.getHeight() * 0.85);
		}
		getWindow().setAttributes(lp);
		 
		UiUtils.hideStatusBar(WifiChangeActivity.this);
		loadingLayout = (RelativeLayout) findViewById(R.id.wifi_change_loading_rl);
		globalLayout = (RelativeLayout) findViewById(R.id.wifi_change_global_rl);
		
		okButton = (Button) findViewById(R.id.wifi_change_ok_btn);
		okButton.setOnClickListener(okClickListener);
		 
		// Assigned before the OK button can be clicked, because ConfirmExitListener dereferences
		// this field.
		wifiBusiness = ActivityTracker.getInstance(context);
		 
		// All three services are stopped before any of them is started, so each start follows a
		// stop of the whole set.
		DmsClient.getInstance().stopDms();
		DmrServiceInterface.getInstance().stopDmr();
		DmcClient.getInstance().stopDmc();

		DmsClient.getInstance().startDms();
		DmrServiceInterface.getInstance().startDmr();
		DmcClient.getInstance().startDmc();

		PhoneBaseInitThread initBaseServices = new PhoneBaseInitThread(
				WifiChangeActivity.this);
		initBaseServices.start();
	}

	/**
	 * PhoneBaseInitThread has reset and restarted the DLNA side: the reconnecting panel goes, and
	 * the OK button is left to confirm.
	 */
	@Override
	public void onLoadComplete() {
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true consumes Back, so the window cannot be dismissed past the exit dialog.
		// Other keys get the default handling.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
