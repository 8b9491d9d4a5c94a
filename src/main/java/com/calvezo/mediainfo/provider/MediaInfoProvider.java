/*
 * Creates one SQLite table for each entry in TABLES and registers each table's name under the
 * provider authority with the entry's index as its match code. Query, insert, update and delete
 * each resolve the URI to a table name first and then hand the call straight to the database.
 * TABLES drives both the schema and the URI matching, so a new entry adds both a table and its
 * URI. Only a bare table path matches, and a path with a row id appended is refused.
 */
package com.calvezo.mediainfo.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.calvezo.mediainfo.dictionary.MediaInfoDictionary;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaImagesTable;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaTable;

import java.util.Arrays;

/**
 * Keeps the tables of {@link MediaInfoDictionary} in SQLite and serves each under its CONTENT_URI.
 */
public class MediaInfoProvider extends ContentProvider {

    /**
     * Each table's name, primary key and other columns, indexed by UriMatcher code.
     */
    private static final String[][] TABLES = {
            {LastWatchedMediaTable.TABLE_NAME, LastWatchedMediaTable.ID, LastWatchedMediaTable.TITLE,
                    LastWatchedMediaTable.DESCRIPTION, LastWatchedMediaTable.TYPE,
                    LastWatchedMediaTable.IMAGE_URI, LastWatchedMediaTable.APP_RESOURCE_URI,
                    LastWatchedMediaTable.DURATION, LastWatchedMediaTable.TIME_WATCHED},
            {RecommendedMediaTable.TABLE_NAME, RecommendedMediaTable.ID, RecommendedMediaTable.TITLE,
                    RecommendedMediaTable.DESCRIPTION, RecommendedMediaTable.TYPE,
                    RecommendedMediaTable.WEB_RESOURCE_URI, RecommendedMediaTable.APP_RESOURCE_URI},
            {RecommendedMediaImagesTable.TABLE_NAME, RecommendedMediaImagesTable.ID,
                    RecommendedMediaImagesTable.RECOMMENDATION_ID,
                    RecommendedMediaImagesTable.RECOMMENDATION_TYPE,
                    RecommendedMediaImagesTable.RESOURCE_URI, RecommendedMediaImagesTable.WIDTH,
                    RecommendedMediaImagesTable.HEIGHT}};

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The match code is the entry's index in TABLES, which getTable uses to look the name back
        // up; for example, the recommended images table gets code 2.
        for (int code = 0; code < TABLES.length; code++) {
            URI_MATCHER.addURI(MediaInfoDictionary.PROVIDER_NAME, TABLES[code][0], code);
        }
    }

    private SQLiteOpenHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        // Version 1 with an empty onUpgrade, so raising the version would keep the old tables
        // unchanged. The database is opened on the first call for a readable or writable database,
        // not here.
        mOpenHelper = new SQLiteOpenHelper(getContext(), "media_info.db", null, 1) {

            @Override
            public void onCreate(final SQLiteDatabase db) {
                for (final String[] table : TABLES) {
                    // Column 1 becomes the INTEGER PRIMARY KEY, and the remaining columns get no
                    // declared type, so SQLite keeps each value with the type it was given. The
                    // last-watched entry yields its id key followed by seven plain columns in
                    // array order.
                    db.execSQL("CREATE TABLE " + table[0] + " (" + table[1] + " INTEGER PRIMARY KEY, "
                            + TextUtils.join(", ", Arrays.copyOfRange(table, 2, table.length)) + ")");
                }
            }

            @Override
            public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            }
        };
        return true;
    }

    /**
     * Returns the table that the URI names; refuses any URI that is no table's CONTENT_URI.
     */
    private static String getTable(final Uri uri) {
        final int code = URI_MATCHER.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return TABLES[code][0];
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        // No GROUP BY or HAVING is passed, and the selection and its arguments go to SQLite
        // unchanged.
        return mOpenHelper.getReadableDatabase().query(getTable(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    /**
     * Answers the new row's URI, or null when no row was inserted.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
        final long id = mOpenHelper.getWritableDatabase().insert(getTable(uri), null, values);
        // On success the new row id is appended to the table URI, so id 5 gives that URI with "/5"
        // added.
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        // Returns the number of changed rows, and a null selection changes every row in the table.
        return mOpenHelper.getWritableDatabase().update(getTable(uri), values, selection,
                selectionArgs);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

}
