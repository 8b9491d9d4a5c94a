/*
 * Keeps an ordered list of tracking units for media being watched and marks itself dirty whenever
 * the list or a unit's watch times change. It writes the info of the first unit reporting itself
 * as actual into the last-watched table of the media-info content provider. Callers add units, fix
 * their start and watch times, then call persistLastWatchedMediaInfo. That method is the only path
 * that clears the dirty flag, and it clears it only after the batch is applied without an
 * exception.
 */
package com.calvezo.app.statistics.lastwatched;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.calvezo.app.CalveZoTV;
import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;
import com.calvezo.util.Log;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

class LastWatchedMediaInfoTracker {

    private static final String TAG = LastWatchedMediaInfoTracker.class.getName();

    private final List<LastWatchedMediaInfoTrackingUnit> mLastWatchedMediaInfoTrackingUnits;

    /**
     * True from construction and after any add, remove or time fixing; volatile, so a read on
     * another thread sees the latest write of the flag itself.
     */
    private volatile boolean mDirty;

    public LastWatchedMediaInfoTracker() {
        mLastWatchedMediaInfoTrackingUnits = Lists.newArrayList();

        // Starts dirty, so isDirty reports true until the first successful persist.
        setDirty(true);
    }

    /**
     * The backing list is an ArrayList, so the same unit can be added twice; the flag is set only
     * when add reports a change.
     */
    public boolean add(final LastWatchedMediaInfoTrackingUnit trackingUnit) {
        final boolean added = mLastWatchedMediaInfoTrackingUnits.add(trackingUnit);
        if (added) {
            setDirty(true);
        }

        return added;
    }

    /**
     * Removes only the first equal occurrence; removing an absent unit leaves the dirty flag
     * untouched.
     */
    public boolean remove(final LastWatchedMediaInfoTrackingUnit trackingUnit) {
        final boolean removed = mLastWatchedMediaInfoTrackingUnits.remove(trackingUnit);
        if (removed) {
            setDirty(true);
        }

        return removed;
    }

    public int size() {
        return mLastWatchedMediaInfoTrackingUnits.size();
    }

    /**
     * Session.getUserTime() is read once per unit rather than once for the whole loop; an empty
     * list leaves the dirty flag unchanged.
     */
    public void fixateStartWatchTime() {
        for (final LastWatchedMediaInfoTrackingUnit trackingUnit : mLastWatchedMediaInfoTrackingUnits) {
            trackingUnit.setWatchStart(Session.getUserTime());
            setDirty(true);
        }
    }

    /**
     * Each unit fixes its own watch time; as above, the flag changes only if at least one unit
     * exists.
     */
    public void fixateWatchTime() {
        for (final LastWatchedMediaInfoTrackingUnit trackingUnit : mLastWatchedMediaInfoTrackingUnits) {
            trackingUnit.fixateWatchTime();
            setDirty(true);
        }
    }

    /**
     * Scans in insertion order and takes the first unit whose isActual() is true. With units A
     * (not actual), B (actual) and C (actual), the result comes from B. Returns null when no unit
     * qualifies, including on an empty list.
     */
    public LastWatchedMediaInfo determineLastWatchedVideoInfo() {
        final Optional<LastWatchedMediaInfoTrackingUnit> relevantLastWatchedMediaInfoTrackingUnit = FluentIterable
                .from(mLastWatchedMediaInfoTrackingUnits)
                .firstMatch(new Predicate<LastWatchedMediaInfoTrackingUnit>() {
                    @Override
                    public boolean apply(final LastWatchedMediaInfoTrackingUnit trackingUnit) {
                        return trackingUnit.isActual();
                    }
                });

        return !relevantLastWatchedMediaInfoTrackingUnit.isPresent() ? null : relevantLastWatchedMediaInfoTrackingUnit
                .get()
                .getLastWatchedMediaInfo();
    }

    public boolean persistLastWatchedMediaInfo() {
        boolean persisted = false;

        // An empty tracker returns false without touching the provider.
        if (size() == 0) {
            Log.d(TAG, "No data to persist! Forgetting to call addTrackingUnit() method?");
        } else {
            final LastWatchedMediaInfo lastWatchedMediaInfo = determineLastWatchedVideoInfo();
            // A non-empty list with no actual unit also returns false and keeps the dirty flag
            // set.
            if (lastWatchedMediaInfo == null) {
                Log.e(TAG,
                        "Failed to persist last watched media info, no relevant data found! Data is null!");
            } else {
                // The delete against the whole table URI is queued before the insert, so the batch
                // clears existing rows before writing the new one.
                final ArrayList<ContentProviderOperation> operations = Lists.newArrayList();

                operations.add(ContentProviderOperation
                        .newDelete(LastWatchedMediaTable.CONTENT_URI)
                        .build());

                final ContentValues contentValues = new ContentValues();

                contentValues.put(LastWatchedMediaTable.ID, lastWatchedMediaInfo.getId());
                contentValues.put(LastWatchedMediaTable.TITLE, lastWatchedMediaInfo.getTitle());
                contentValues.put(LastWatchedMediaTable.DESCRIPTION,
                        lastWatchedMediaInfo.getDescription());
                // A null type leaves the TYPE column out of the values instead of calling toString
                // on null.
                if (lastWatchedMediaInfo.getType() != null) {
                    contentValues.put(LastWatchedMediaTable.TYPE, lastWatchedMediaInfo.getType()
                            .toString());
                }
                contentValues.put(LastWatchedMediaTable.IMAGE_URI,
                        lastWatchedMediaInfo.getImageUri());
                contentValues.put(LastWatchedMediaTable.APP_RESOURCE_URI,
                        lastWatchedMediaInfo.getAppResourceUri());
                contentValues.put(LastWatchedMediaTable.DURATION,
                        lastWatchedMediaInfo.getDuration());
                contentValues.put(LastWatchedMediaTable.TIME_WATCHED,
                        lastWatchedMediaInfo.getTimeWatched());

                operations
                        .add(ContentProviderOperation
                                .newInsert(LastWatchedMediaTable.CONTENT_URI)
                                .withValues(contentValues)
                                .build());

                // Set before the call and reset by either catch block, so false is returned
                // whenever applyBatch throws.
                persisted = true;

                final ContentResolver contentResolver = CalveZoTV.getInstance()
                        .getContentResolver();
                try {
                    contentResolver.applyBatch(MediaInfoDictionary.PROVIDER_NAME, operations);
                } catch (final RemoteException e) {
                    Log.e(TAG, e.toString());
                    persisted = false;
                } catch (final OperationApplicationException e) {
                    Log.e(TAG, e.toString());
                    persisted = false;
                }

                if (persisted) {
                    Log.d(TAG, "Last watched media info persisted successfully. Data: "
                            + lastWatchedMediaInfo);
                    // Only reached after a batch applied without exception; on failure the tracker
                    // stays dirty and isDirty still reports pending data.
                    setDirty(false);
                }
            }
        }

        return persisted;
    }

    public boolean isDirty() {
        return mDirty;
    }

    private void setDirty(final boolean dirty) {
        mDirty = dirty;
    }

}
