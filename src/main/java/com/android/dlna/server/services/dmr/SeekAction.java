/*
 * Handles a Seek action. Only the REL_TIME unit is accepted, and its H:MM:SS target string is
 * turned into milliseconds before DmrControl.seek is called with the unit and that value.
 */
package com.android.dlna.server.services.dmr;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.util.DlnaUtils;

public final class SeekAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public SeekAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        DmrControl dmrcontrol = (DmrControl)obj;
        String s = getString("Unit");
        String s1 = getString("Target");
        if ("REL_TIME".equals(s))
        {
            // Converts an "H:MM:SS[.x]" target into milliseconds; stays 0 if it cannot be parsed
            int i = 0;
            if(s1 != null)
            {
                String as[] = s1.split(":");
                // Exactly three colon-separated parts are required, and hours and minutes must
                // pass DlnaUtils.isNumeric; otherwise i stays 0.
                if(3 == as.length && DlnaUtils.isNumeric(as[0]))
                {
                    // Hours of 597 or more make k * 3600000 exceed int range, so the sum wraps.
                    int k = Integer.parseInt(as[0]);
                    if(DlnaUtils.isNumeric(as[1]))
                    {
                        int l = Integer.parseInt(as[1]);
                        // The seconds may have one fractional part, which is added as milliseconds
                        // (first three digits). For example, "1:02:03.5" gives 3600000 + 120000 + 3000 + 500
                        // = 3723500.
                        String as1[] = as[2].split("\\.");
                        if(2 == as1.length)
                        {
                            if(DlnaUtils.isNumeric(as1[0]))
                            {
                                int j1 = Integer.parseInt(as1[0]);
                                // The fraction is padded with two zeros and cut to three digits:
                                // "5" becomes 500 ms, "25" becomes 250 ms and "1234" becomes 123
                                // ms.
                                if(DlnaUtils.isNumeric(as1[1]))
                                    i = j1 * 1000 + (k * 3600000 + l * 60000) + Integer.parseInt((as1[1] + "00").substring(0, 3));
                            }
                        } else
                        if(1 == as1.length)
                        {
                            if(DlnaUtils.isNumeric(as1[0]))
                                i = Integer.parseInt(as1[0]) * 1000 + (k * 3600000 + l * 60000);
                        } else
                        {
                            // More than one dot, as in "1:02:3.5.1", leaves only hours and minutes
                            // counted, giving 3720000.
                            i = k * 3600000 + l * 60000;
                        }
                    }
                }
            }
            // A failed parse and a real 0:00:00 target both leave 0 and are logged alike; seek is
            // still called with 0.
            if(i == 0)
                Log.e("DmrActionEvent", s1 + " -->convertSeekRelTimeToMs--> 0 ");
            dmrcontrol.seek(s, i);
        } else
        {
            // Any other unit, including null, is logged and no seek is made.
            Log.e("DmrActionEvent", (new StringBuilder("not support seek time type !seekMode:")).append(s).append("=").append(s1).toString());
        }
    }
}
