/*
 * Finishes the guide activity when the close button is clicked. The owner's context must be a
 * NewGuidHelpActivity, otherwise the cast throws; clicks from views with other ids do nothing.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.view.View;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.activity.guidhelp.NewGuidHelpActivity;

final class GuideCloseListener implements View.OnClickListener
{

    GuideCloseListener(GuidePagerAdapter da)
    {
        super();
        owner = da;
    }
    final GuidePagerAdapter owner;

    @Override
    public final void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dlna_phone_guid_item_close_btn:
                ((NewGuidHelpActivity) owner.context).finish();
                break;
        }

    }

}
