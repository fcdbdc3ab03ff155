package com.obbetia.sepg.api.model;

/**
 * <p>
 * 数据模型的基类
 * </p>
 */
public abstract class BaseModel {

	/**
	 * Holds no fields, so subclasses write only their own state to a Parcel.
	 */
	public BaseModel() {
		super();
	}

}
