package com.telvirex.multiscreen.business.screen;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.telvirex.multiscreen.ui.activity.guidhelp.GuidHelpActivity;
import com.telvirex.multiscreen.ui.activity.guidhelp.NewGuidHelpActivity;

/**
 * Screen sizes for the help guide, and the way into the help screens: showPage opens the picture
 * guide (NewGuidHelpActivity) and showHelp the help list (GuidHelpActivity), each with its
 * "start type".
 */
public final class ScreenMetrics {
    private static ScreenMetrics instance = null;

    private final Context context;
    private int mode = 0;
    private int menuWidth, topBarHeight, markWidth, bottomBarHeight;
    private int topOffset, bottomOffset;

    private ScreenMetrics(Context context) {
        this.context = context;
    }

    public static synchronized ScreenMetrics getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new ScreenMetrics(context);
        }
        return instance;
    }

    public static ScreenMetrics create(Context context) {
        return getInstance(context);
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    private int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Landscape guide: the text panel takes a third of the width. */
    public int getGuideTextWidth() {
        return getScreenWidth() / 3;
    }

    public int getGuideTopMargin() {
        return Math.min(getScreenWidth(), getScreenHeight()) / 6;
    }

    /** Portrait guide: a text band of a fifth of the height above an image of three fifths. */
    public int getGuideTextHeight() {
        return getScreenHeight() / 5;
    }

    public int getGuideImageHeight() {
        return getScreenHeight() * 3 / 5;
    }

    /** Chooses the guide of the given type and shows it. */
    public void setMode(int mode) {
        this.mode = mode;
        showPage(mode);
    }

    /** Sizes of the bars that the guide opened over the landscape player leaves visible. */
    public void setMenuSize(int menuWidth, int topBarHeight, int markWidth, int bottomBarHeight) {
        this.menuWidth = menuWidth;
        this.topBarHeight = topBarHeight;
        this.markWidth = markWidth;
        this.bottomBarHeight = bottomBarHeight;
    }

    /** Heights of the bars above and below the remote control when its guide was opened. */
    public void setOffsets(int top, int bottom) {
        this.topOffset = top;
        this.bottomOffset = bottom;
    }

    /** Opens the picture guide: 0 remote, 1 mouse, 2 live TV. */
    public void showPage(int type) {
        start(NewGuidHelpActivity.class, type);
    }

    /** Opens the help list: 0 to 2 the remote list, 3 to 6 the TV list. */
    public void showHelp(int type) {
        start(GuidHelpActivity.class, type);
    }

    private void start(Class<?> screen, int type) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("start type", type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
