/*
 * Holds a device's capabilities, a name-store number plus four flags, and converts them to and
 * from a short hex code. loadConfig fills them from an XML file, or from defaults when the file is
 * missing, and then sets the DVB-stream and PVR flags from system properties. toCode and parseCode
 * map the fields to and from the code. The disable methods and setNameStore return this so calls
 * can be chained, and matches compares two configs field by field.
 */
package com.android.a.a.timeout.device;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import android.os.SystemProperties;
import android.util.Log;

import java.io.File;

/**
 * device配置文件 配置项 0-8bit :起始 dvbStream = 0; mirror = 1; pvr = 2; keyboard = 3;
 * 8-12bit :后续（xml配置） nameStore = 1;
 */
public final class DeviceConfig {

	/**
	 * dvb码流开关
	 */
	private final String dvbStreamKey = "dvbStream";

	private final String logTag = "HomeShareDevCharacters";

	/**
	 * 镜像开关
	 */
	private final String mirrorKey = "mirror";

	/**
	 * pvr开关
	 */
	private final String pvrKey = "pvr";

	/**
	 * 自定义键盘配置开关
	 */
	private final String customKeyboardKey = "customKeyboard";

	private final String nameStoreKey = "nameStore";

	// 00-03bit
	private int dvbBit = 0;
	private int mirrorBit = 1;
	private int pvrBit = 2;
	private int keyboardBit = 3;

	private int nameStore = 1;

	private boolean dvbStream = false;

	private boolean mirror = false;

	private boolean pvr = false;

	private boolean customKeyboard = false;

	public void loadConfig(String conffile) {
		File file = new File(conffile);
		if (file.exists()) {
			SAXReader reader = new SAXReader();
			try {
				Element rootElem = reader.read(file).getRootElement();
				nameStore = getInterElementValue(rootElem, nameStoreKey);
				mirror = readFlag(rootElem, mirrorKey);
				customKeyboard = readFlag(rootElem, customKeyboardKey);
				dvbStream = readFlag(rootElem, dvbStreamKey);
				pvr = readFlag(rootElem, pvrKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.w(logTag, "setConfFile file not available : "
					+ conffile);
			nameStore = 1;
			mirror = true;
			customKeyboard = false;
		}
		// DVB stream and PVR are always decided here from system properties, so their XML values
		// do not survive. An unset ro.stb.type reads as -1, and only types 0, 1 and 2 turn the
		// stream on.
		int stbType = SystemProperties.getInt("ro.stb.type", -1);
		switch (stbType) {
		case -1:
			dvbStream = false;
			break;
		case 3:
			dvbStream = false;
			break;
		case 0:
		case 1:
		case 2:
			dvbStream = true;
			break;
		default:
			dvbStream = false;
			break;
		}
		pvr = SystemProperties.getBoolean("ro.stb.pvr.type", false);
		Log.v(logTag,
				"setConfFile to create uuid stbType = " + stbType
						+ " pvrSupport = " + pvr);
	}

	private static boolean readFlag(Element rootElem, String key) {
		return getInterElementValue(rootElem, key) != 0;
	}

	private static int getInterElementValue(Element root, String key) {
		// Values are read as hex, so "10" gives 16. A bad number is logged and yields 0, while an
		// exception outside parseInt reaches loadConfig's catch, which keeps any fields already
		// assigned.
		String interVal = root.element(key).getText();
		int retInterVal = 0;
		try {
			retInterVal = Integer.parseInt(interVal, 16);
		} catch (Exception e) {
			Log.e("HomeShareDevCharacters", "getInterElementValue ERR !"
					+ e.getMessage());
		}
		return retInterVal;
	}

	public DeviceConfig setNameStore(int key) {
		this.nameStore = key;
		return this;
	}

	public String toCode() {
		// Example: nameStore 1 with mirror and PVR set gives flags 2 | 4 = 6, padded to "06", so
		// the code is "a106".
		String code = "a" + nameStore;
		int config = (dvbStream ? (1 << dvbBit) : 0)
				| ((mirror ? (1 << mirrorBit) : 0)
						| (pvr ? (1 << pvrBit) : 0) | (customKeyboard ? (1 << keyboardBit)
						: 0));
		String out = Integer.toString(config, 16);
		// flags always take two hex digits
		return config >= 0x10 ? (code + out) : code + "0" + out;
	}

	public void parseCode(String codeAsterisk) {
		try {
			// The whole code is parsed as hex, leading "a" included. "a106" is 0xa106; bits 8 to
			// 11 give nameStore 1 and the low bits give mirror and PVR, so for nameStore 0 to 9
			// this reverses toCode. If parsing fails, the fields stay unchanged.
			int key = Integer.parseInt(codeAsterisk, 16);
			nameStore = (key >> 8) & 0xf;
			dvbStream = ((1 << dvbBit) & key) != 0;
			mirror = ((1 << mirrorBit) & key) != 0;
			pvr = ((1 << pvrBit) & key) != 0;
			customKeyboard = ((1 << keyboardBit) & key) != 0;
		} catch (Exception e) {
			Log.e(logTag, "parseInt code fail :" + e.getMessage());
		}
	}

	public boolean matches(DeviceConfig config) {
		return config != null && nameStore == config.nameStore
				&& dvbStream == config.dvbStream
				&& mirror == config.mirror && pvr == config.pvr
				&& customKeyboard == config.customKeyboard;
	}

	public DeviceConfig disableDvbStream() {
		dvbStream = false;
		return this;
	}

	public DeviceConfig disableMirror() {
		mirror = false;
		return this;
	}

	public DeviceConfig disablePvr() {
		pvr = false;
		return this;
	}

	public DeviceConfig disableKeyboard() {
		customKeyboard = false;
		return this;
	}
}
