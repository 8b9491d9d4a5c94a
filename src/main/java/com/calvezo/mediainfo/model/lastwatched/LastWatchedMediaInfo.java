/*
 * Holds one watched media as a value object. Every field except the time watched is fixed at
 * construction, and only the time watched can change afterwards, through setTimeWatched. toString
 * prints every field.
 */
package com.calvezo.mediainfo.model.lastwatched;

/**
 * The media last watched, as stored in the last-watched table. Times are in milliseconds.
 */
public class LastWatchedMediaInfo {

    /**
     * The kinds of media the app plays.
     */
    public enum Type {
        /**
         * The tests also build infos with a null type, and the constructor accepts it.
         */
        CHANNEL, MOVIE, EPISODE
    }

    private final long mId;
    private final String mTitle;
    private final String mDescription;
    private final Type mType;
    private final String mImageUri;
    private final String mAppResourceUri;
    /**
     * The test helper sets this to 60000 per unit of id, so the info with id 2 lasts 120000 ms.
     */
    private final long mDuration;
    /**
     * Starts at 0 because the constructor leaves it unset. A tracking unit fills it in when its
     * watch time is fixated, and each later fixation overwrites it.
     */
    private long mTimeWatched;

    public LastWatchedMediaInfo(final long id, final String title, final String description,
            final Type type, final String imageUri, final String appResourceUri, final long duration) {
        mId = id;
        mTitle = title;
        mDescription = description;
        mType = type;
        mImageUri = imageUri;
        mAppResourceUri = appResourceUri;
        mDuration = duration;
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public Type getType() {
        return mType;
    }

    public String getImageUri() {
        return mImageUri;
    }

    public String getAppResourceUri() {
        return mAppResourceUri;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getTimeWatched() {
        return mTimeWatched;
    }

    public void setTimeWatched(final long timeWatched) {
        mTimeWatched = timeWatched;
    }

    @Override
    public String toString() {
        return "LastWatchedMediaInfo{id=" + mId + ", title=" + mTitle + ", description="
                + mDescription + ", type=" + mType + ", imageUri=" + mImageUri
                + ", appResourceUri=" + mAppResourceUri + ", duration=" + mDuration
                + ", timeWatched=" + mTimeWatched + "}";
    }

}
