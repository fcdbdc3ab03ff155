/*
 * Turns each cursor row into a DeviceEventInfo in buildItem and passes that object to the
 * subclass's bindItemView through createItemView, so subclasses only render items that are already
 * built.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;

import com.android.skydigital.fasteradapter.ProviderQueryParam;
import com.android.skydigital.fasteradapter.adapter.DBPageFasterAdapter;
import com.ixsato.provider.model.DeviceEventInfo;

public abstract class DmsPageAdapter extends DBPageFasterAdapter
{
    public DmsPageAdapter(Context context, ProviderQueryParam param)
    {
        super(context, param);
    }

    private final String logTag = "DmsPageFasterAdapter";

    public abstract View bindItemView(View convertView, DeviceEventInfo dmsInfo);

    @Override
    public final View createItemView(LayoutInflater inflater, View convertView, Object item)
    {
        return bindItemView(convertView, (DeviceEventInfo) item);
    }

    @Override
    public final Object buildItem(Cursor cursor)
    {
        // A null cursor yields a null item, which bindItemView then receives as null.
        if (cursor == null)
        {
            return null;
        }

        // All six columns must exist in the cursor; getColumnIndex returns -1 for a missing one.
        String dms_friendly_name = cursor.getString(cursor.getColumnIndex("dms_friendly_name"));
        String id = cursor.getString(cursor.getColumnIndex("_id"));
        String dms_uuid = cursor.getString(cursor.getColumnIndex("dms_uuid"));
        String dms_ip = cursor.getString(cursor.getColumnIndex("dms_ip"));
        String connect_state = cursor.getString(cursor.getColumnIndex("connect_state"));
        String check_state_value = cursor.getString(cursor.getColumnIndex("check_state"));
        // Only the exact text true counts as checked; TRUE, 1 or any other value gives false.
        boolean check_state_result = (check_state_value.equals(String.valueOf(true)) ? true : false);
        DeviceEventInfo dmsInfo = new DeviceEventInfo(dms_friendly_name, dms_uuid, dms_ip, connect_state, "", "", check_state_result);
        // The _id column is not a constructor argument, so it is set separately.
        dmsInfo.setId(id);
        return dmsInfo;
    }

}
