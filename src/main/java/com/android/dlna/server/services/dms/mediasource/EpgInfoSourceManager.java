/*
 * Builds browse results from start time, end time and channel constraints carried in
 * MediaSourceArgs. browse calls buildEpgList, which checks that each constraint has an acceptable
 * operator and a parsable value. On any failed check buildEpgList returns null, which browse
 * reports as zero matches. A list that passes is paged with the same start and count rules as the
 * other sources. getCount is always 0 and requestMedia always returns null.
 */
package com.android.dlna.server.services.dms.mediasource;

import android.content.Context;
import android.util.Log;

import com.android.dlna.server.BrowseOrSearchResult;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.RequestResult;
import com.android.dlna.server.SearchCriteriaParser;
import com.android.dlna.server.services.dms.dateformat.DateFormats;
import com.android.dlna.server.services.uuid.UuidStore;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class EpgInfoSourceManager extends MediaSourceManager {

    private final String tag = "EpgInfoSourceManager";

    public EpgInfoSourceManager(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Always 0, whatever browse would return.
        return 0;
    }

    @Override
    public String getSourceName() {
        return "Epg";
    }

    @Override
    public BrowseOrSearchResult browse(MediaSourceArgs args) {
        BrowseOrSearchResult browseResult = new BrowseOrSearchResult();
        ArrayList epgList = buildEpgList(args);
        // A null list reports zero matches and leaves mediaList as the new result object holds it.
        // A non-null list is paged: a negative start or count, or a start past the end, gives an
        // empty page, and start 0 with count 0 gives the whole list.
        if (epgList == null) {
            browseResult.totalMatches = 0;
        } else {
            browseResult.totalMatches = epgList.size();
            int start = args.getStartingIndex();
            int requestcount = args.getRequestedCount();
            if (GlobalFlags.enabled)
                Log.v(tag, "subList begin source.size="
                        + (epgList == null ? 0 : epgList.size()) + ", start="
                        + start + ",requestcount=" + requestcount);
            if (epgList == null || requestcount < 0 || start < 0
                    || epgList.size() == 0 || start >= epgList.size()) {
                epgList = new ArrayList();

            } else if (!(start == 0 && requestcount == 0)) {
                if (requestcount >= epgList.size()) {
                    requestcount = epgList.size();
                }
                // With 3 entries, start 1 and count 5, count is clipped to 3 and the end of 4 is
                // clipped to 3. Entries 1 and 2 are then copied out of the subList view.
                int sublistEnd = start + requestcount;
                if (sublistEnd > epgList.size()) {
                    sublistEnd = epgList.size();
                }
                List sub = epgList.subList(start, sublistEnd);
                List temp = new ArrayList();
                temp.addAll(sub);
                epgList = (ArrayList) temp;
            }
            browseResult.mediaList = epgList;
        }
        return browseResult;
    }

    @Override
    public RequestResult requestMedia(MediaSourceArgs args) {
        return null;
    }

    /**
     * Each constraint array is read as [0], an operator string converted by
     * SearchCriteriaParser.toOperatorCode, and [1], a value, so each array needs at least two
     * elements; a shorter array throws. The checks run in a fixed order: all three arrays present,
     * start operator, start date, end operator, end date, channel id, then channel operator. The
     * first check that fails returns null.
     */
    private static ArrayList buildEpgList(MediaSourceArgs args) {
        ArrayList epg = null;
        final String tag = "EpgInfoSourceManager";
        String channelProperty[] = args.getChannelProperty();
        String startTime[] = args.getStartTime();
        String endTime[] = args.getEndTime();
        String channelID = null;
        String startTimeStr = null;
        String endTimeStr = null;
        int channelIDInt = -1;
        // A missing channel, start or end array is logged as an error whether or not GlobalFlags
        // is enabled, unlike the later checks.
        if (channelProperty == null) {
            Log.e(tag, "channelProperty is null");
            return null;
        }
        if (startTime == null) {
            Log.e(tag, "must have start time");
            return null;
        } else if (endTime == null) {
            Log.e(tag, "must have end time");
            return null;
        }
        int channelIDBingOp = 0;
        int startTimeBingOp = SearchCriteriaParser.toOperatorCode(startTime[0]);
        startTimeStr = startTime[1];
        // the start time operator must be >, >= or =
        if (startTimeBingOp == 106
                || startTimeBingOp == 105
                || startTimeBingOp == 101) {
            Date startTimeDate;
            Date endTimeDate;
            int endTimeBinOp = -1;
            try {
                // Both dates must match the DateFormats simple pattern; a ParseException ends the
                // build with null.
                startTimeDate = DateFormats.getSimpleFormat().parse(
                        startTimeStr);
            } catch (ParseException e) {
                if (GlobalFlags.enabled) {
                    Log.v(tag, "ParseException :" + e.getMessage());
                }
                return null;
            }
            endTimeBinOp = SearchCriteriaParser.toOperatorCode(endTime[0]);
            endTimeStr = endTime[1];
            // the end time operator must be <, <= or =
            if (endTimeBinOp == 104
                    || endTimeBinOp == 103
                    || endTimeBinOp == 101) {
                try {
                    endTimeDate = DateFormats.getSimpleFormat()
                            .parse(endTimeStr);
                } catch (ParseException e) {
                    if (GlobalFlags.enabled) {
                        Log.v(tag, "ParseException :" + e.getMessage());
                    }
                    return null;
                }
            } else {
                if (GlobalFlags.enabled) {
                    Log
                            .v(tag,
                                    "must be {start <|<=|= xxxx} but endTimeBinOp="
                                            + endTimeBinOp);
                }
                return null;
            }
            channelIDBingOp = SearchCriteriaParser
                    .toOperatorCode(channelProperty[0]);
            channelID = channelProperty[1];
            // The channel value must parse as an integer other than -1. Any exception from parsing
            // is caught and turned into null.
            try {
                channelIDInt = Integer.parseInt(channelID);
                if (channelIDInt == -1) {
                    if (GlobalFlags.enabled) {
                        Log
                                .v(tag,
                                        "channelIDInt must be >0 .channelIDInt=["
                                                + channelIDInt + "]");
                    }
                    return null;
                }
            } catch (Exception e) {
                if (GlobalFlags.enabled) {
                    Log.v(tag, "channelID must be integer .channelID=["
                            + channelID + "]");
                }
                return null;
            }
            // the channel must be matched with =
            if (channelIDBingOp != 101) {
                if (GlobalFlags.enabled) {
                    Log.v(tag, "channleid=  channelIDBingOp= "
                            + channelIDBingOp);
                }
                return null;
            }
            // Both branches end with a new, empty ArrayList. browse then reports zero matches with
            // an empty, non-null page instead of leaving mediaList unset.
            if (startTimeDate != null && endTimeDate != null) {
                if (channelIDInt == -1) {
                    UuidStore.getServerList();
                    epg = new ArrayList();
                } else {
                    UuidStore.getRendererList();
                    epg = new ArrayList();
                }

                if (GlobalFlags.enabled)
                    Log.v(tag, "channel Id :" + channelIDInt + "  stime : "
                            + startTimeDate + "  etime : " + endTimeDate);
                if (GlobalFlags.enabled) {
                    Log.v(tag, "epgcount : " + epg.size());
                }
            } else {
                if (GlobalFlags.enabled) {
                    Log
                            .v(tag,
                                    "parameters error. startTimeDate is null or endTimeDate is  null");
                }
            }
        } else {
            if (GlobalFlags.enabled) {
                Log.v(tag,
                        "must be start >|>=|= xxxxxxx but startTimeBingOp="
                                + startTimeBingOp);
            }
        }
        // epg is still null when the start operator was rejected, and browse treats that like any
        // other failure.
        return epg;

    }
}
