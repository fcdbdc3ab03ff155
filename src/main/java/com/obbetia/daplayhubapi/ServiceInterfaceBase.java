/*
 * Base class whose instances compare equal by service name and service class; the constructor
 * starts with both unset and its three maps empty.
 */
package com.obbetia.daplayhubapi;

import java.util.HashMap;

public abstract class ServiceInterfaceBase
{

	private final String tag;
	private HashMap eventMap;
	private HashMap extraMap;
	private static final Byte LOCK_A[] = new Byte[0];
	private static final Byte LOCK_B[] = new Byte[0];
	private Class serviceClass;
	private HashMap listenerMap;
	private String serviceName;

	public ServiceInterfaceBase()
	{
		tag = "AbstractServiceInterface";
		serviceClass = null;
		serviceName = null;
		listenerMap = new HashMap();
		eventMap = new HashMap();
		extraMap = new HashMap();
	}

	@Override
	public boolean equals(Object obj)
	{
		// Both flags start false, so null or any object that is not a ServiceInterfaceBase is
		// unequal. Otherwise name and class must each match, with two nulls counting as a match.
		boolean flag = false;
		boolean flag1 = false;
		if (obj instanceof ServiceInterfaceBase) {
			ServiceInterfaceBase other = (ServiceInterfaceBase) obj;
			if (serviceName != null)
				flag = serviceName.equals(other.serviceName);
			else
				flag = other.serviceName == null;
			if (serviceClass != null)
				flag1 = serviceClass.equals(other.serviceClass);
			else
				flag1 = other.serviceClass == null;
		}
		return flag && flag1;
	}

}
