/*
 * Shows a help screen made of a title bar and an expandable list whose adapter is chosen by the
 * "start type" intent extra. Types 0 to 2 get the help entries and types 3 to 6 the DVB entries:
 * three identically named items each, all using the same two pictures. The back area is sized to a
 * square matching the measured title-bar height and finishes the activity through
 * BackClickListener. Any other start type leaves the list without an adapter.
 */
package com.telvirex.multiscreen.ui.activity.guidhelp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.epg.SessionInfo;
import com.telvirex.multiscreen.ui.adapter.HelpListAdapter;
import com.telvirex.multiscreen.ui.activity.base.PhoneBaseActivity;
import com.telvirex.multiscreen.ui.widget.expandlistview.ActionSlideExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class GuidHelpActivity extends PhoneBaseActivity {
    private FrameLayout backLayout;
    private FrameLayout playWhereLayout;
    private TextView titleView;

    /**
     * Holds whichever adapter buildHelpAdapter or buildDvbAdapter created last; package-visible.
     */
    HelpListAdapter listAdapter;

    private ActionSlideExpandableListView helpList;
    private RelativeLayout titleBar;
    private int startType;
    /**
     * Set to this during construction, before onCreate runs, and passed to each adapter.
     */
    private Context context = this;

    private View.OnClickListener backClickListener;

    /**
     * The back listener is built here so it already exists when onCreate attaches it to
     * backLayout.
     */
    public GuidHelpActivity() {
	this.backClickListener = new BackClickListener(this);
    }

    /**
     * Only the name is set on the SessionInfo; no value is given.
     */
    private static SessionInfo createGuidItem(String name) {
	SessionInfo info = new SessionInfo();
	info.setName(name);
	return info;
    }

    /**
     * Produces three entries with the same name, each with its two pictures. Each call replaces
     * listAdapter.
     */
    private HelpListAdapter buildHelpAdapter() {
	// pictures runs parallel to list: entry i shows the two drawable ids stored at pictures index
	// i.
	List list = new ArrayList();
	List pictures = new ArrayList();
	for (int i = 0; i < 3; i++) {
	    List item = new ArrayList();
	    item.add(Integer.valueOf(R.drawable.dlna_phone_music_record_bg));
	    item.add(Integer.valueOf(R.drawable.dlna_phone_music_record_default));
	    pictures.add(item);
	    list.add(createGuidItem("\ufffd\ufffd\u03bd\ufffd\ufffd\ufffd\u04a3\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"));
	}
	this.listAdapter = new HelpListAdapter(context, list, pictures);
	return this.listAdapter;
    }

    /**
     * Same shape as buildHelpAdapter: three entries with the same name and their pictures, and
     * listAdapter is replaced.
     */
    private HelpListAdapter buildDvbAdapter() {
	List list = new ArrayList();
	List pictures = new ArrayList();
	for (int i = 0; i < 3; i++) {
	    List item = new ArrayList();
	    item.add(Integer.valueOf(R.drawable.dlna_phone_music_record_bg));
	    item.add(Integer.valueOf(R.drawable.dlna_phone_music_record_default));
	    pictures.add(item);
	    list.add(createGuidItem("\ufffd\ufffd\u03bd\ufffd\ufffd\ufffdDVB\u05b1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"));
	}
	this.listAdapter = new HelpListAdapter(context, list, pictures);
	return this.listAdapter;
    }

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.dlna_phone_activity_help);
	this.titleBar = ((RelativeLayout)findViewById(R.id.dlna_title_help));
	this.backLayout = ((FrameLayout)findViewById(R.id.dlna_phone_title_back_layout));
	this.playWhereLayout = ((FrameLayout)findViewById(R.id.dlna_phone_title_paly_where_fl));
	this.titleView = ((TextView)findViewById(R.id.dlna_phone_title_name));
	this.helpList = ((ActionSlideExpandableListView)findViewById(R.id.dlna_help_lv));
	this.playWhereLayout.setVisibility(View.GONE);
	// Measuring with zero, unspecified specs gives the title bar a measured height before layout.
	// The back area then becomes a square of that size; for example, a 48 px bar gives a 48 × 48
	// area.
	this.titleBar.measure(0, 0);
	RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams)this.backLayout.getLayoutParams();
	layParams.height = this.titleBar.getMeasuredHeight();
	layParams.width = this.titleBar.getMeasuredHeight();
	this.backLayout.setLayoutParams(layParams);
	layParams = (RelativeLayout.LayoutParams)this.titleView.getLayoutParams();
	this.titleView.setLayoutParams(layParams);
	// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so largeTextSize is taken in pixels.
	this.titleView.setTextSize(0, largeTextSize);
	this.titleView.setText(getResources().getString(R.string.dlna_title_guid_help));
	// Defaults to -1 when the extra is missing, and no case handles that value.
	this.startType = getIntent().getIntExtra("start type", -1);
	switch (this.startType) {
		case 0:
			this.helpList.setAdapter(buildHelpAdapter());
			break;
		case 1:
			this.helpList.setAdapter(buildHelpAdapter());
			break;
		case 2:
			this.helpList.setAdapter(buildHelpAdapter());
			break;
		case 3:
			this.helpList.setAdapter(buildDvbAdapter());
			break;
		case 4:
			this.helpList.setAdapter(buildDvbAdapter());
			break;
		case 5:
			this.helpList.setAdapter(buildDvbAdapter());
			break;
		case 6:
			this.helpList.setAdapter(buildDvbAdapter());
			break;
	}
	this.backLayout.setOnClickListener(this.backClickListener);
    }
}
