/*
 * Translates remote command codes into key codes through a fixed table built in the constructor,
 * and also carries state and mode values that the table does not use. Each instance builds its own
 * table. getKeyMap hands out the live map, so changes a caller makes are seen by every later
 * lookup on that instance.
 */
package com.android.dlna.server;

import java.util.HashMap;

public final class KeyCodeMap {

	private int state;
	private int mode;

	/**
	 * Raw map with autoboxed Integer keys and values. Lookups must pass an Integer (an int
	 * autoboxes), because a Long or String key never matches, and get returns null for codes
	 * absent from the table.
	 */
	private HashMap keyMap = new HashMap(); // <cmdcode,keycode>

	/**
	 * Each put fixes one pair, e.g. command 2 maps to key 8; a repeated command code would keep
	 * only its last value.
	 */
	public KeyCodeMap() {
		keyMap.put(1, 111);
		keyMap.put(2, 8);
		keyMap.put(3, 9);
		keyMap.put(4, 10);
		keyMap.put(5, 11);
		keyMap.put(6, 12);
		keyMap.put(7, 13);
		keyMap.put(8, 14);
		keyMap.put(9, 15);
		keyMap.put(10, 16);
		keyMap.put(11, 7);
		keyMap.put(15, 61);
		keyMap.put(16, 45);
		keyMap.put(17, 51);
		keyMap.put(18, 33);
		keyMap.put(19, 46);
		keyMap.put(20, 48);
		keyMap.put(21, 53);
		keyMap.put(22, 49);
		keyMap.put(23, 37);
		keyMap.put(24, 43);
		keyMap.put(25, 44);
		keyMap.put(28, 66);
		keyMap.put(29, 113);
		keyMap.put(30, 29);
		keyMap.put(31, 47);
		keyMap.put(32, 32);
		keyMap.put(33, 34);
		keyMap.put(34, 35);
		keyMap.put(35, 36);
		keyMap.put(36, 38);
		keyMap.put(37, 39);
		keyMap.put(38, 40);
		keyMap.put(39, 74);
		keyMap.put(40, 75);
		keyMap.put(41, 68);
		keyMap.put(42, 59);
		keyMap.put(43, 73);
		keyMap.put(44, 54);
		keyMap.put(45, 52);
		keyMap.put(46, 31);
		keyMap.put(47, 50);
		keyMap.put(48, 30);
		keyMap.put(49, 42);
		keyMap.put(50, 41);
		keyMap.put(51, 55);
		keyMap.put(53, 76);
		keyMap.put(54, 60);
		keyMap.put(56, 57);
		keyMap.put(57, 62);
		keyMap.put(58, 115);
		keyMap.put(59, 131);
		keyMap.put(60, 132);
		keyMap.put(61, 133);
		keyMap.put(62, 134);
		keyMap.put(63, 135);
		keyMap.put(64, 136);
		keyMap.put(65, 137);
		keyMap.put(66, 138);
		keyMap.put(67, 139);
		keyMap.put(68, 140);
		keyMap.put(69, 143);
		keyMap.put(70, 116);
		keyMap.put(87, 141);
		keyMap.put(88, 142);
		keyMap.put(100, 58);
		keyMap.put(102, 3);
		keyMap.put(103, 19);
		keyMap.put(104, 92);
		keyMap.put(105, 21);
		keyMap.put(106, 22);
		keyMap.put(108, 20);
		keyMap.put(109, 93);
		keyMap.put(110, 124);
		keyMap.put(111, 67);
		keyMap.put(113, 91);
		keyMap.put(114, 25);
		keyMap.put(115, 24);
		keyMap.put(116, 26);
		keyMap.put(119, 127);
		keyMap.put(128, 86);
		keyMap.put(136, 84);
		keyMap.put(139, 82);
		keyMap.put(412, 88);
		keyMap.put(168, 89);
		keyMap.put(167, 130);
		keyMap.put(398, 183);
		keyMap.put(399, 184);
		keyMap.put(400, 185);
		keyMap.put(401, 186);
		keyMap.put(403, 167);
		keyMap.put(402, 166);
		keyMap.put(158, 4);
		keyMap.put(362, 172);
		keyMap.put(352, 23);
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final int getMode() {
		return mode;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Returns the map itself, and callers must cast its values from Object to Integer.
	 */
	public final HashMap getKeyMap() {
		return keyMap;
	}
}
