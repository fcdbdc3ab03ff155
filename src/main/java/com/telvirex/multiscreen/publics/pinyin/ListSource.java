package com.telvirex.multiscreen.publics.pinyin;

import java.util.ArrayList;

/**
 *带数据的类需要实现此接口
 */
public interface ListSource {
	/**
	 * 返回数据列表
	 */
	ArrayList getItems();
}
