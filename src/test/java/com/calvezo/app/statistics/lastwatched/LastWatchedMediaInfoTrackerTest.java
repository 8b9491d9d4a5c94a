/*
 * Checks the tracker against real units and the provider's last-watched table under Robolectric.
 * The first test adds two units, fixates start and watch times, then removes the first, expecting
 * the chosen info to be the first actual unit in insertion order. The second test persists and
 * reads the single stored row back through the content resolver, comparing every column as text.
 * It then removes the chosen unit and expects the next unit's row to take its place.
 */
package com.calvezo.app.statistics.lastwatched;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.calvezo.app.CalveZoTV;
import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LastWatchedMediaInfoTrackerTest {

    private final LastWatchedMediaInfoTracker mTracker = new LastWatchedMediaInfoTracker();

    static LastWatchedMediaInfoTrackingUnit unit(final long id, final LastWatchedMediaInfo.Type type) {
        return new LastWatchedMediaInfoTrackingUnit(new LastWatchedMediaInfo(id, "Title " + id,
                "About " + id, type, "content://images/" + id, "calvezo://media/" + id, 60000L * id));
    }

    @Test
    public void tracksTheFirstActualUnitInInsertionOrder() throws InterruptedException {
        // A fresh tracker counts as dirty, yet with no units it persists nothing.
        assertTrue(mTracker.isDirty());
        assertFalse(mTracker.persistLastWatchedMediaInfo());
        final LastWatchedMediaInfoTrackingUnit first = unit(1, LastWatchedMediaInfo.Type.MOVIE);
        final LastWatchedMediaInfoTrackingUnit second = unit(2, LastWatchedMediaInfo.Type.EPISODE);
        assertTrue(mTracker.add(first));
        assertTrue(mTracker.add(second));
        assertEquals(2, mTracker.size());
        // Before any start is fixated no unit is actual, so no info is chosen and persisting still
        // fails.
        assertNull(mTracker.determineLastWatchedVideoInfo());
        assertFalse(mTracker.persistLastWatchedMediaInfo());
        assertTrue(mTracker.isDirty());

        final long before = Session.getUserTime();
        mTracker.fixateStartWatchTime();
        Thread.sleep(20);
        mTracker.fixateWatchTime();
        // Measured after fixation, this bounds every unit's time watched from above, while the 20
        // ms sleep bounds it from below.
        final long elapsed = Session.getUserTime() - before;
        for (final LastWatchedMediaInfoTrackingUnit trackingUnit : Arrays.asList(first, second)) {
            final long watched = trackingUnit.getLastWatchedMediaInfo().getTimeWatched();
            assertTrue(watched >= 20 && watched <= elapsed);
        }
        assertSame(first.getLastWatchedMediaInfo(), mTracker.determineLastWatchedVideoInfo());

        assertTrue(mTracker.remove(first));
        assertEquals(1, mTracker.size());
        // With the first unit gone, the second is now the first actual one.
        assertSame(second.getLastWatchedMediaInfo(), mTracker.determineLastWatchedVideoInfo());
    }

    @Test
    public void persistKeepsOneRowOfTheFirstActualUnit() {
        // The null type checks that a missing type is stored as a null column.
        final LastWatchedMediaInfoTrackingUnit first = unit(1, null);
        final LastWatchedMediaInfoTrackingUnit second = unit(2, LastWatchedMediaInfo.Type.EPISODE);
        mTracker.add(first);
        mTracker.add(second);
        mTracker.fixateStartWatchTime();
        mTracker.fixateWatchTime();
        assertTrue(mTracker.persistLastWatchedMediaInfo());
        assertFalse(mTracker.isDirty());
        assertStoredRow(first.getLastWatchedMediaInfo());

        // Removing a unit that was never added returns false and leaves the tracker clean.
        assertFalse(mTracker.remove(unit(3, null)));
        assertFalse(mTracker.isDirty());
        mTracker.remove(first);
        // Removing the chosen unit marks the tracker dirty, so the next persist writes again, and
        // the table must still hold exactly one row.
        assertTrue(mTracker.isDirty());
        assertTrue(mTracker.persistLastWatchedMediaInfo());
        assertStoredRow(second.getLastWatchedMediaInfo());
    }

    private static void assertStoredRow(final LastWatchedMediaInfo info) {
        final List<String> row = new ArrayList<>();
        try (Cursor cursor = CalveZoTV.getInstance().getContentResolver()
                .query(LastWatchedMediaTable.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            for (int column = 0; column < cursor.getColumnCount(); column++) {
                row.add(cursor.getString(column));
            }
        }
        // Columns are read as strings in the provider's column order, so numbers compare as
        // decimal text, a type as its name such as "EPISODE", and a null type as null.
        assertEquals(Arrays.asList("" + info.getId(), info.getTitle(), info.getDescription(),
                info.getType() == null ? null : "" + info.getType(), info.getImageUri(),
                info.getAppResourceUri(), "" + info.getDuration(), "" + info.getTimeWatched()), row);
    }

}
