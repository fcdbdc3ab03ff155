/*
 * Selects whether getTopComponentName returns the top class name or the package name.
 */
package com.telvirex.multiscreen.business.activity;

public enum TopComponentType {
	ACTIVITY,
	PACKAGE;
}
