/*
 * Gesture callbacks; ScaleListener feeds onScale the scale factor and focus x and y.
 */
package com.telvirex.multiscreen.ui.widget.photoview;

public interface PhotoGestureListener
{

    public abstract void onDrag(float f, float f1);

    public abstract void onFling(float f, float f1, float f2, float f3);

    public abstract void onScale(float f, float f1, float f2);
}
