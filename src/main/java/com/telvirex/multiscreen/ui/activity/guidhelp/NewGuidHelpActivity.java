/*
 * Shows a swipeable picture guide with a row of page dots, and the "start type" extra picks the
 * pages. Type 0 builds two pages, type 1 four and type 2 three, and type 2 also runs fullscreen in
 * landscape. One dot is added per page; GlobalLayoutListener measures the dots' spacing after
 * layout, and GuidPageChangeListener uses it to slide the highlight and to finish the activity
 * past the last page. viewPager, dotLayout, dotBackground, dotSpacing and finishArmed are
 * package-visible so those listeners can read and write them.
 */
package com.telvirex.multiscreen.ui.activity.guidhelp;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.screen.ScreenMetrics;
import com.telvirex.multiscreen.publics.epg.SessionInfo;
import com.telvirex.multiscreen.publics.utils.UiUtils;
import com.telvirex.multiscreen.ui.adapter.GuidePagerAdapter;
import com.telvirex.multiscreen.ui.activity.base.PhoneBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewGuidHelpActivity extends PhoneBaseActivity {
    private RelativeLayout guidLayout;

    ViewPager viewPager;

    private GuidePagerAdapter pagerAdapter;

    private Context context = this;
    private RelativeLayout dotContainer;
    LinearLayout dotLayout;
    View dotBackground;

    private int startType;
    /**
     * Pixel distance between consecutive dots' left edges; it stays 0 until the first layout pass
     * sets it.
     */
    int dotSpacing;
    /**
     * Cleared when a drag starts and set again on settling or idle. An idle on the last page while
     * it is false finishes the activity.
     */
    boolean finishArmed;

    /**
     * Pairs a page caption with its drawable id, which is stored as the item's value.
     */
    private static SessionInfo createGuidItem(String name, int icon) {
	SessionInfo info = new SessionInfo();
	info.setName(name);
	info.setValue(icon);
	return info;
    }

    private void findViews() {
	this.guidLayout = (RelativeLayout)findViewById(R.id.dlna_phone_guid_layout);
	this.viewPager = (ViewPager)findViewById(R.id.dlna_guid_help_vp);
	this.dotContainer = (RelativeLayout)findViewById(R.id.Rl_dot);
	this.dotLayout = (LinearLayout)findViewById(R.id.dlna_guid_dot_ll);
	this.dotBackground = findViewById(R.id.dlna_guid_background_dot);
    }

    private void addDots(List aList) {
	// Each dot is a dp14ToPx square, and every dot after the first gets a left margin of 1.5
	// widths. For a 14 px dot that is 21 px, so the left edges are 35 px apart, which is the
	// spacing GlobalLayoutListener later measures.
	int width = UiUtils.dp14ToPx(this);
	int height = UiUtils.dp14ToPx(this);
	for (int i = 0; i < aList.size(); i++) {
	    LinearLayout.LayoutParams layParams;
	    ImageView dot = new ImageView(this);
	    dot.setImageResource(R.drawable.guid_bg_dot);
	    layParams = new LinearLayout.LayoutParams(width, height);
	    if (i > 0) {
		layParams.leftMargin = (width * 3) / 2;
	    }
	    this.dotLayout.addView(dot, layParams);
	}
    }

    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	// 2 is ORIENTATION_LANDSCAPE; only in that case are the view references looked up again.
	if (getResources().getConfiguration().orientation == 2) {
	    findViews();
	} else if (getResources().getConfiguration().orientation == 1) {
	}
    }

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.dlna_phone_new_guid_help_activity);
	findViews();
	this.startType = getIntent().getIntExtra("start type", -1);
	if (this.startType == 2) {
	    // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, and 0 requests
	    // SCREEN_ORIENTATION_LANDSCAPE.
	    getWindow().setFlags(1024, 1024);
	    setRequestedOrientation(0);
	}
	if (this.startType == 2) {
	    RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams)this.dotContainer.getLayoutParams();
	    // 11 is RelativeLayout.ALIGN_PARENT_RIGHT and -1 is RelativeLayout.TRUE, so the dot
	    // container is anchored to the right edge.
	    layParams.addRule(11, -1);
	    this.dotContainer.measure(0, 0);
	    int measuredWidth = this.dotContainer.getMeasuredWidth();
	    // The margin is half of what the screen width leaves after five measured container widths;
	    // for example, (1280 − 5 × 100) / 2 = 390 px.
	    layParams.rightMargin = (ScreenMetrics.getInstance(this.context).getScreenWidth() - measuredWidth * 5) / 2;
	    this.dotContainer.setLayoutParams(layParams);
	}
	switch (this.startType) {
		case 0:
			List list;
			SessionInfo c1, c2;
			list = new ArrayList();
			c1 = createGuidItem(getResources().getString(R.string.dlna_guid_remote_1), R.drawable.remote_guid_1);
			c2 = createGuidItem(getResources().getString(R.string.dlna_guid_remote_2), R.drawable.remote_guid_2);
			list.add(c1);
			list.add(c2);
			addDots(list);
			this.pagerAdapter = new GuidePagerAdapter(this.context, list, 0);
			this.viewPager.setAdapter(this.pagerAdapter);
			break;
		case 1:
			List mouseList;
			SessionInfo m1, m2, m3, m4;
			mouseList = new ArrayList();
			m1 = createGuidItem(getResources().getString(R.string.dlna_guid_mouse_1), R.drawable.mouse_guid_1);
			m2 = createGuidItem(getResources().getString(R.string.dlna_guid_mouse_2), R.drawable.mouse_guid_2);
			m3 = createGuidItem(getResources().getString(R.string.dlna_guid_mouse_3), R.drawable.mouse_guid_3);
			m4 = createGuidItem(getResources().getString(R.string.dlna_guid_mouse_4), R.drawable.mouse_guid_4);
			mouseList.add(m1);
			mouseList.add(m2);
			mouseList.add(m3);
			mouseList.add(m4);

			addDots(mouseList);
			this.pagerAdapter = new GuidePagerAdapter(this.context, mouseList, 1);
			this.viewPager.setAdapter(this.pagerAdapter);
			break;
		case 2:
			List aList;
			SessionInfo d1, d2, d3;
			aList = new ArrayList();
			d1 = createGuidItem(getResources().getString(R.string.dlna_guid_dvb_1), R.drawable.dvb_guid_1);
			d2 = createGuidItem(getResources().getString(R.string.dlna_guid_dvb_2), R.drawable.dvb_guid_2);
			d3 = createGuidItem(getResources().getString(R.string.dlna_guid_dvb_3), R.drawable.dvb_guid_3);
			aList.add(d1);
			aList.add(d2);
			aList.add(d3);

			addDots(aList);
			this.pagerAdapter = new GuidePagerAdapter(this.context, aList, 2);
			this.viewPager.setAdapter(this.pagerAdapter);
			break;
	}
	// Spacing can only be measured after layout, because the dots' left positions are still zero
	// before it.
	this.dotLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
	// The same dotSpacing that GlobalLayoutListener fills is read on every scroll callback; before
	// the first layout it is 0 and the highlight does not move.
	this.viewPager.setOnPageChangeListener(new GuidPageChangeListener(this));
    }
}
