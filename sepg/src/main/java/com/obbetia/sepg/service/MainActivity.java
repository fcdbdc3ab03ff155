/*
 * Launcher screen that loads the configuration, starts the guide service and shows a text summary
 * of version, device ID, server addresses and credentials, with a button wired to a refresh
 * listener.
 */
package com.obbetia.sepg.service;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.config.SepgConfig;

public class MainActivity extends Activity {
	/**
	 * 启动节目单服务
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must run before the SepgConfig fields below are read for display.
		SepgConfig.load(this);

		TVGuideService.start(this); //start service

		String appVersion = "";
		try {
			appVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (Exception e) {
			// On failure appVersion stays empty, so the text shows just " v" after the app name.
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		TextView text = (TextView) this.findViewById(R.id.text);

		//some info
		String str = getString(R.string.app_name) + " v"+appVersion
				+ "\n\n设备ID：\n" + SepgConfig.deviceId;

		str += "\n\n导视服务器：" + SepgConfig.getServerUrl();
		str += "\n\n社交服务器：" + SepgConfig.getSocialServerUrl();
		str += "\n\n图片服务器：" + SepgConfig.getPicServerUrl();
		str += (SepgConfig.configPath.equals("") ? "" : "\n"+SepgConfig.configPath);

		// 密码只显示为同样长度的 x
		String clientPassword = "";
		// Builds one x per password character, e.g. a six-character password becomes xxxxxx, so
		// only its length is shown.
		for (int i = 0; i < SepgConfig.verifyPassword.length(); i++) {
			clientPassword += "x";
		}
		str += (SepgConfig.spareStringE.equals("") ? "" : "\n"+SepgConfig.spareStringE);
		// The Auth line appears only when a name is configured.
		if (!SepgConfig.verifyName.equals("")) {
			str += "\n\nAuth：" + SepgConfig.verifyName + ":"
					+ clientPassword;
		}

		text.setText(str);

		Button button = (Button) findViewById(R.id.clear);
		button.setOnClickListener(new RefreshClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
