/*
 * Plain holder for one list row's views (channel, program and progress texts and an icon) and its
 * title, subtitle and URL strings; it has no methods, and callers set the public fields directly.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ListItemInfo
{
    public TextView    channelView   = null;
    public TextView    programView   = null;
    public ImageView   iconView      = null;
    public TextView  progressView =null;
    
    private String extraText      = null;
    private String extraInfo      = null;
    private String extraLabel     = null;
    
    
    public String  title          = null;
    public String  subtitle       = null;
    public String  url            = null;
    private String extraDetail    = null;
    
    private String extraNote      = null;
    private String extraValue     = null;
    private String extraTag       = null;
    
}
