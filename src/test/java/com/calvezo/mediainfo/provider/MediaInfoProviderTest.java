/*
 * Drives the provider through the application's content resolver. For both recommended tables it
 * inserts a row, updates it by the id taken from the returned URI, reads it back and deletes it,
 * expecting exactly one row at each step. A URI with a row id appended must be refused, because
 * the provider matches only bare table paths.
 */
package com.calvezo.mediainfo.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaImagesTable;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaInfoProviderTest {

    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void recommendedTablesStoreAndGiveBackRows() {
        assertStoresRows(RecommendedMediaTable.CONTENT_URI, RecommendedMediaTable.TITLE);
        assertStoresRows(RecommendedMediaImagesTable.CONTENT_URI, RecommendedMediaImagesTable.RESOURCE_URI);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnUnknownUri() {
        // The appended "1" makes the path match no registered table.
        mResolver.query(Uri.withAppendedPath(RecommendedMediaTable.CONTENT_URI, "1"), null, null, null, null);
    }

    private void assertStoresRows(final Uri uri, final String column) {
        final ContentValues values = new ContentValues();
        values.put(column, "first");
        // The insert URI ends in the new row id, which becomes the single argument of each "_id =
        // ?" selection below.
        final String[] id = {mResolver.insert(uri, values).getLastPathSegment()};
        values.put(column, "second");
        // The same ContentValues, now holding "second", overwrites the value written by the
        // insert.
        assertEquals(1, mResolver.update(uri, values, "_id = ?", id));
        try (Cursor cursor = mResolver.query(uri, new String[] {column}, "_id = ?", id, null)) {
            cursor.moveToFirst();
            assertEquals("second", cursor.getString(0));
        }
        assertEquals(1, mResolver.delete(uri, "_id = ?", id));
    }

}
