/*
 * Defines the "recommend_category_list" XML element, binding items to itemList with
 * RecommendCategoryModel.instance as template and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.RecommendCategoryModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class RecommendCategoryList extends XmlElement
{
	public static RecommendCategoryList INSTANCE = new RecommendCategoryList();
	
	public ArrayList itemList = new ArrayList();
	
	public RecommendCategoryList()
	{
		tagName = "recommend_category_list";
		items = itemList;
		template = RecommendCategoryModel.instance;
	}
}
