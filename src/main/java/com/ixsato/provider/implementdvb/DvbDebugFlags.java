/*
 * Declares an empty class with no fields or methods.
 */
package com.ixsato.provider.implementdvb;

public class DvbDebugFlags {
}
