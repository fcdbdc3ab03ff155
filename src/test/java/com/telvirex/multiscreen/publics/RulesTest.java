package com.telvirex.multiscreen.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvirex.multiscreen.publics.pinyin.Pinyin;
import com.telvirex.multiscreen.publics.utils.TimeFormatter;
import com.telvirex.multiscreen.publics.utils.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the screens and the search rest on: pinyin, time formats, device codes and uuids. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void pinyinSpellsEveryRangeUpToTheLastSyllable() {
		Pinyin.initTables();
		// 啊 opens the first range, 中国 lie inside, 做 is in the last one (zuo).
		assertEquals("azhongguozuo", Pinyin.toPinyin("\u554a\u4e2d\u56fd\u505a"));
		// Letters and digits stay as they are.
		assertEquals("CCTV1", Pinyin.toPinyin("CCTV1"));
	}

	@Test
	public void timesArePaddedToTwoDigits() {
		assertEquals("07:05", TimeFormatter.formatTime(7, 5));
		assertEquals("12:30", TimeFormatter.formatTime(12, 30));
		assertTrue(UiUtils.getCurrentHourMinute().matches("[0-2][0-9]:[0-5][0-9]"));
	}

	@Test
	public void deviceCodeOfTheBoxUuidPicksTheTabs() {
		String box = "444c4e41-5653-b0c5-0000-00e04c68a001";
		assertEquals("0", UiUtils.extractDeviceCode(box));
		assertEquals("", UiUtils.extractDeviceCode("12345678-5653-b0c5-0003-00e04c68a001"));
		String flags = UiUtils.hexToBinary4("5");
		assertEquals("0101", flags);
		assertTrue(UiUtils.isFlagSet(flags, 3));
		assertFalse(UiUtils.isFlagSet(flags, 2));
		assertTrue(UiUtils.isFlagSet("", 3));
	}
}
