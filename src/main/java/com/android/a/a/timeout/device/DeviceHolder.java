/*
 * A final class declared with no fields or methods.
 */
package com.android.a.a.timeout.device;

public final class DeviceHolder {
}
