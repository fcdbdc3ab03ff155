package com.telvirex.multiscreen.ui.widget.expandlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvirex.multiscreen.R;

/**
 * A list whose rows open and close: a tap on a row shows or hides the row's part with the id
 * "expandable", below its "expandable_toggle_button" part.
 */
public class ActionSlideExpandableListView extends ListView implements AdapterView.OnItemClickListener {

	public ActionSlideExpandableListView(Context context) {
		this(context, null);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
		View expandable = row.findViewById(R.id.expandable);
		if (expandable != null) {
			expandable.setVisibility(expandable.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}
}
