/*
 * Anchor positions for the input dialog window; the dialog's constructor turns each one into a
 * window gravity.
 */
package com.telvirex.multiscreen.ui.widget;

public enum DialogGravity {
	LEFTTOP, RIGHTTOP, CENTERTOP, CENTER, LEFTBOTTOM, RIGHTBOTTOM, CENTERBOTTOM;
}
