/*
 * Runs the tracker end to end under Robolectric. Two units are added, a start time is fixated,
 * about 1.5 seconds pass, the watch time is fixated and the tracker persists. The provider's
 * last-watched table is then dumped to standard output. The order matters, because fixating the
 * watch time changes nothing on units that have no start.
 */
package com.calvezo.app.statistics.lastwatched;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.calvezo.app.CalveZoTV;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: tracks a viewing of two media as a player would and prints the stored row.
 */
@RunWith(RobolectricTestRunner.class)
public class LastWatchedExample {

    @Test
    public void run() throws InterruptedException {
        final LastWatchedMediaInfoTracker tracker = new LastWatchedMediaInfoTracker();
        tracker.add(LastWatchedMediaInfoTrackerTest.unit(7, LastWatchedMediaInfo.Type.CHANNEL));
        tracker.add(LastWatchedMediaInfoTrackerTest.unit(8, LastWatchedMediaInfo.Type.MOVIE));
        tracker.fixateStartWatchTime();
        // The pause makes the stored time watched about 1500 ms instead of near zero.
        Thread.sleep(1500);
        tracker.fixateWatchTime();
        tracker.persistLastWatchedMediaInfo();
        try (Cursor cursor = CalveZoTV.getInstance().getContentResolver()
                .query(LastWatchedMediaTable.CONTENT_URI, null, null, null, null)) {
            System.out.println(DatabaseUtils.dumpCursorToString(cursor));
        }
    }

}
