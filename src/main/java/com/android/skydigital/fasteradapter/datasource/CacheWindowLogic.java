/*
 * Tracks the last position the list asks for and keeps a 100-item window of the cache filled
 * around it. Each onPositionUsed call records the cache and position and recentres the window when
 * the position drifts within 20 items of either edge. If any slot in the window is missing or
 * stale, it picks the nearer invalid slot and asks the cache to start a load there. The other two
 * callbacks only refresh the cache, and only once a first onPositionUsed has supplied it.
 */
package com.android.skydigital.fasteradapter.datasource;

import android.util.Log;

import java.math.BigDecimal;
import java.math.MathContext;

public final class CacheWindowLogic implements CacheListener {
    private final String tag = "CacheWindowLogic";

    // position which is used last
    private int position;

    private final int invalidPosition = -1;

    /**
     * Fraction of the 100-item window kept as a margin at each edge; calcThreshold turns 0.2 into
     * 20 items.
     */
    private final double threshold = 0.2;

    public CacheWindowLogic() {}

    private AbsAdapterCache cache;

    @Override
    public final void onCacheRefresh() {
        if (cache != null) {
            cache.refresh();
        }

    }

    private int calcThreshold() {
        // 100 times 0.2, rounded to seven significant digits, gives 20. A result below 1 is raised
        // to 1 so the margin never vanishes.
        BigDecimal bigDecimal = new BigDecimal(100.0).multiply(new BigDecimal(this.threshold), MathContext.DECIMAL32);
        double bigDecimalThresh = bigDecimal.doubleValue();
        int windowThreshold = (int) (bigDecimalThresh < 1 ? 1 : bigDecimalThresh);
        return windowThreshold;
    }

    /**
     * The safe band runs from windowStart+20 to windowStart+80 inclusive: with windowStart 0,
     * position 80 passes and 90 does not. An empty band counts as safe, so the window is not
     * moved.
     */
    private boolean isPositionInTheSafeThreshold() {
        boolean isPositionInTheSafeThreshold = false;
        int windowStart = cache.getWindowStart();
        int threshold = calcThreshold();
        int safeWindowStart = windowStart + threshold;
        if (safeWindowStart <= 0) {
            Log.e(tag, "caculateThresholdStartInWindow err :" + safeWindowStart);
        }
        int safewindowEnd = windowStart + 100 - threshold;
        if (safewindowEnd <= 0) {
            Log.e(tag, "caculateThresholdEndInWindow err :" + safewindowEnd);
        }
        if (safeWindowStart >= safewindowEnd) {
            Log.e(tag, "isPositionInTheSafeThreshold safeWindowStart >= safewindowEnd");
            return true;
        }

        if (position >= safeWindowStart && (position <= safewindowEnd)) {
            isPositionInTheSafeThreshold = true;
        }
        return isPositionInTheSafeThreshold;
    }

    private boolean isWindowValid() {
        boolean flag = false;
        int start = cache.getWindowStart();
        // Checks all 100 slots from windowStart; one missing or stale slot makes the whole window
        // invalid.
        for (int i = 0; i < 100; i++) {
            int queryPosition = start + i;
            if (cache.isValid(queryPosition)) {
                continue;
            } else {
                return flag;
            }
        }
        flag = true;
        return flag;
    }

    /**
     * Walks from the position down to windowStart and returns the first invalid slot, or -1 when
     * every slot on that side is valid.
     */
    private int findBackwardStart() {
        int backwardStart = invalidPosition;
        int start = position;
        while (start >= cache.getWindowStart()) {
            if (!cache.isValid(start)) {
                backwardStart = start < 0 ? invalidPosition : start;
                break;
            }
            start--;
        }
        return backwardStart;
    }

    /**
     * Walks from the position up to windowStart+100 inclusive. The first invalid slot counts only
     * if it is not past the last item (getEndPosition); otherwise -1 is returned.
     */
    private int findForwardStart() {
        int forwardStart = invalidPosition;
        int end = cache.getWindowStart() + 100;
        int start = position;
        while (start <= end) {
            if (!cache.isValid(start)) {
                if (start <= cache.getEndPosition()) {
                    forwardStart = start;
                }
                break;
            }
            start++;
        }
        return forwardStart;
    }

    /*
     * route the direction to search for invalid require_position
     * (0 uses the backward start, 1 the forward start)
     */

    private int getLoadDirection() {
        // Defaults to 1 (forward). Both searches return the same value when the position itself is
        // invalid or when neither side found a slot, and then 1 stays. Otherwise the side that
        // found a slot wins. When both found one, the nearer wins and ties go forward: position 50
        // with backward 45 and forward 60 gives 0.
        int direction = 1;
        int bStart = findBackwardStart();
        int fStart = findForwardStart();

        if (bStart != fStart) {
            if (bStart == invalidPosition && (fStart == invalidPosition)) {
                Log.e(tag, "getLoadDirection err !!");
                return direction;
            } else if (bStart == invalidPosition) {
                return direction;
            } else if (fStart == invalidPosition) {
                direction = 0;
                return direction;
            } else {
                direction =
                    position - bStart < fStart - position ? 0 : 1;
            }
        }
        return direction;
    }

    @Override
    public final void onPositionUsed(AbsAdapterCache source, int position) {
        Log.v(tag, "onPositionUse :" + position);
        this.cache = source;
        this.position = position;

        if (!isPositionInTheSafeThreshold()) {
            // Recentres so the used position sits 50 items into the window, clamped at 0. Position
            // 90 moves the window start to 40, and position 30 moves it to 0.
            int start = this.position - 50 <= 0 ? 0 : this.position - 50;
            if (start != cache.getWindowStart()) {
                source.setWindowStart(start);
            }
        }
        if (isWindowValid()) {
            Log.v(tag, "all window data valid !!");
            return;
        }
        // The start is searched again for the chosen direction, so the load begins at the first
        // invalid slot on that side.
        int direction = getLoadDirection();
        int startinvalidPosition;
        if (direction == 0) {
            startinvalidPosition = findBackwardStart();
        } else {
            startinvalidPosition = findForwardStart();
        }
        if (invalidPosition == startinvalidPosition) {
            Log.v(tag, "getLoadStartPosition failed !! the position is out of range");
            return;
        }
        // isLoaded is true when the slot lies in the window of a load that is already queued or
        // running, so a second request for it is skipped.
        if (!source.isLoaded(startinvalidPosition)) {
            Log.v(tag,
                "load start : " + startinvalidPosition + "   direction :"
                    + (direction == 1 ? "back" : "forword"));
            source.requestLoad(startinvalidPosition, direction);
        } else {
            Log.v(tag, "the data is loading !!!");
        }

    }

    /**
     * Like onCacheRefresh, this invalidates every entry through refresh; the two differ only in
     * who calls them.
     */
    @Override
    public final void onCacheChanged() {
        if (cache != null) {
            cache.refresh();
        }

    }
}
