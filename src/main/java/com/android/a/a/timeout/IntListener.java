/*
 * Declares no methods; TimeOutHandler keeps a field of this type.
 */
package com.android.a.a.timeout;

public interface IntListener {
}
