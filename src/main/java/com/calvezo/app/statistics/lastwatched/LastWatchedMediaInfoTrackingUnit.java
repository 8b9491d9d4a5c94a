/*
 * Pairs one media info with the user time at which its watching began. Once a start is set,
 * fixateWatchTime writes the time since then into the info, so each call replaces the duration
 * written before. Without a start the unit is not actual and the info stays untouched.
 */
package com.calvezo.app.statistics.lastwatched;

import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;

/**
 * Tracks the watching of one media: when it began and, once fixated, how long it lasted.
 */
class LastWatchedMediaInfoTrackingUnit {

    private final LastWatchedMediaInfo mLastWatchedMediaInfo;

    /**
     * User time at which watching began; null until it is set.
     */
    private Long mWatchStart;

    LastWatchedMediaInfoTrackingUnit(final LastWatchedMediaInfo lastWatchedMediaInfo) {
        mLastWatchedMediaInfo = lastWatchedMediaInfo;
    }

    void setWatchStart(final long watchStart) {
        mWatchStart = watchStart;
    }

    /**
     * Sets the info's time watched to the user time since the watch start, if one is set.
     */
    void fixateWatchTime() {
        if (isActual()) {
            // The Long start is unboxed here, and the isActual check above keeps it non-null.
            mLastWatchedMediaInfo.setTimeWatched(Session.getUserTime() - mWatchStart);
        }
    }

    boolean isActual() {
        return mWatchStart != null;
    }

    LastWatchedMediaInfo getLastWatchedMediaInfo() {
        return mLastWatchedMediaInfo;
    }

}
