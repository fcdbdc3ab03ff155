/*
 * Declares an empty final class with no fields or methods.
 */
package com.android.skydigital.fasteradapter.datasource.loader;

public final class EmptyMarker {}
