package com.calvezo.app.statistics.lastwatched;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvezo.app.CalveZoTV;
import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LastWatchedMediaInfoTrackerTest {

    private final LastWatchedMediaInfoTracker mTracker = new LastWatchedMediaInfoTracker();

    static LastWatchedMediaInfoTrackingUnit unit(final long id, final LastWatchedMediaInfo.Type type) {
        return new LastWatchedMediaInfoTrackingUnit(new LastWatchedMediaInfo(id, "Title " + id,
                "About " + id, type, "content://images/" + id, "calvezo://media/" + id, 60000L * id));
    }

    @Test
    public void tracksTheFirstActualUnitInInsertionOrder() throws InterruptedException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CalveZoTV);
        assertTrue(mTracker.isDirty());
        assertFalse(mTracker.persistLastWatchedMediaInfo());
        final LastWatchedMediaInfoTrackingUnit first = unit(1, LastWatchedMediaInfo.Type.MOVIE);
        final LastWatchedMediaInfoTrackingUnit second = unit(2, LastWatchedMediaInfo.Type.EPISODE);
        assertTrue(mTracker.add(first));
        assertTrue(mTracker.add(second));
        assertEquals(2, mTracker.size());
        assertNull(mTracker.determineLastWatchedVideoInfo());
        assertFalse(mTracker.persistLastWatchedMediaInfo());
        assertTrue(mTracker.isDirty());

        final long before = Session.getUserTime();
        mTracker.fixateStartWatchTime();
        Thread.sleep(20);
        mTracker.fixateWatchTime();
        final long elapsed = Session.getUserTime() - before;
        for (final LastWatchedMediaInfoTrackingUnit trackingUnit : new LastWatchedMediaInfoTrackingUnit[] {first, second}) {
            final long watched = trackingUnit.getLastWatchedMediaInfo().getTimeWatched();
            assertTrue(watched >= 20 && watched <= elapsed);
        }
        assertSame(first.getLastWatchedMediaInfo(), mTracker.determineLastWatchedVideoInfo());

        assertTrue(mTracker.remove(first));
        assertFalse(mTracker.remove(first));
        assertEquals(1, mTracker.size());
        assertSame(second.getLastWatchedMediaInfo(), mTracker.determineLastWatchedVideoInfo());
    }

}
