package com.solvilix.tools.media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.MediaSource;

/**
 * One audio to play: its local copy when a download has written it, else its urls in order.
 */
public class MediaItem {

    private final List<String> urls;
    private final File file;

    private MediaItem(Builder builder) {
        urls = builder.urls;
        file = builder.file;
    }

    public List<String> getUrls() {
        return urls;
    }

    /** The source MediaPlayer plays: the file first when it is there, then the urls. */
    MediaSource toSource() {
        MediaSource.Builder builder = new MediaSource.Builder();
        if (file != null && file.exists()) {
            builder.setFile(file);
        }
        if (urls != null) {
            builder.addUris(urls);
        }
        return builder.build();
    }

    public static class Builder {
        private List<String> urls = new ArrayList<>();
        private File file;

        public Builder urls(List<String> urls) {
            this.urls = urls;
            return this;
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(this);
        }
    }
}
