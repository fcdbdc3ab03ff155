/*
 * Defines the "sub_category_list" XML element, binding items to itemList with
 * SubCategoryModel.instance as template and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.SubCategoryModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class  SubCategoryList  extends XmlElement {

	public static SubCategoryList INSTANCE = new SubCategoryList();
	
	public ArrayList itemList = new ArrayList();
	
	public  SubCategoryList()
	{
		tagName = "sub_category_list";
		items = itemList;
		template = SubCategoryModel.instance;
	}
}
