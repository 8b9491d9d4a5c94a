/*
 * Defines the authority, table names, content URIs and column names of the media-info content
 * provider, with one nested holder per table. Each CONTENT_URI is built once, when its holder
 * class is first initialized, by joining the content scheme, PROVIDER_NAME and the table name.
 */
package com.calvezo.mediainfo.dictionary;

import android.net.Uri;

/**
 * Contains definitions for the supported URIs and columns.
 */
public abstract class MediaInfoDictionary {

    /**
     * Authority used in every content URI built here and as the target of the tracker's applyBatch
     * call.
     */
    public static final String PROVIDER_NAME = "com.calvezo.android.aff113331Uo.provider.MediaInfoProvider";

    /**
     * Columns for images tied to a recommendation by id and type, each row carrying a resource
     * URI, width and height.
     */
    public abstract static class RecommendedMediaImagesTable {

        public static final String TABLE_NAME = "recommended_media_images";

        public static final Uri CONTENT_URI = buildContentUri(TABLE_NAME);

        public static final String ID = "_id";
        public static final String RECOMMENDATION_ID = "recommendation_id";
        public static final String RECOMMENDATION_TYPE = "recommendation_type";
        public static final String RESOURCE_URI = "resource_uri";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";

    }

    public abstract static class RecommendedMediaTable {

        public static final String TABLE_NAME = "recommended_media";

        public static final Uri CONTENT_URI = buildContentUri(TABLE_NAME);

        public static final String ID = "_id";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String TYPE = "type";
        public static final String WEB_RESOURCE_URI = "web_resource_uri";
        public static final String APP_RESOURCE_URI = "app_resource_uri";

    }

    /**
     * Columns the last-watched tracker fills; ID uses the Android-conventional _id column name.
     */
    public abstract static class LastWatchedMediaTable {

        public static final String TABLE_NAME = "last_watched_media";

        public static final Uri CONTENT_URI = buildContentUri(TABLE_NAME);

        public static final String ID = "_id";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String TYPE = "type";
        public static final String IMAGE_URI = "image_uri";
        public static final String APP_RESOURCE_URI = "app_resource_uri";
        public static final String DURATION = "duration";
        public static final String TIME_WATCHED = "time_watched";

    }

    private static Uri buildContentUri(final String tableName) {
        if (tableName == null) {
            throw new NullPointerException("Content ID must not be null.");
        }

        return Uri.parse(new StringBuilder()
                .append("content://")
                .append(PROVIDER_NAME)
                .append('/')
                .append(tableName)
                .toString());
    }

}
