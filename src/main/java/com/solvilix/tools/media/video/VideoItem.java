/*
 * Holds the Uri of a video, set through Builder, and turns it into the MediaSource that
 * VideoPlayer plays.
 */
package com.solvilix.tools.media.video;

import android.net.Uri;

import app.media.MediaSource;

/**
 * A video to play: its address.
 */
public class VideoItem {

    private final Uri uri;

    private VideoItem(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Needs a Uri to have been set on the Builder, because its string form is passed to
     * MediaSource.
     */
    MediaSource toMediaSource() {
        return new MediaSource.Builder().addUri(uri.toString()).build();
    }

    public static class Builder {
        private Uri uri;

        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public VideoItem build() {
            return new VideoItem(uri);
        }
    }
}
