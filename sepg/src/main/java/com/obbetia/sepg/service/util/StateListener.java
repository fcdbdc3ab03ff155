/*
 * Declares an empty interface, the type of ConnectionGuard's listener field.
 */
package com.obbetia.sepg.service.util;

public interface StateListener{

}
