/*
 * Wraps a MediaSource with playback metadata: a duration in milliseconds, a list index, a tag and
 * an owner. Identity, subtitle and URI queries go to the wrapped source. Items come only from the
 * nested Builder, which assembles the source from a file path, URLs and unique keys. It sets the
 * duration either from a preset value or by reading media metadata. buildNow reads on the calling
 * thread, while buildAsync returns at once and sets the duration later on the main thread.
 * Playlist reads durations only when it is constructed, so a duration set afterwards does not
 * change its offsets.
 */
package app.zennorex;

import android.media.MediaMetadataRetriever;

import com.solvilix.tools.media.annotaions.Unique;
import com.solvilix.tools.media.widget.subtitle.Subtitles;

import rx.functions.Func1;
import app.media.MediaSource;
import app.schedule.MainThreadSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AudioItem extends MediaSource {

    /**
     * Set by the Builder. buildNow always leaves it at 1 or more; buildAsync leaves it at 0 until
     * its background read finishes.
     */
    private long duration;

    /**
     * Overwritten by each Playlist constructor with the item's position in that list.
     */
    private int index;

    private String label = "";

    /**
     * Caller-supplied identifier that Playlist.indexOf matches with equals.
     */
    private Object tag;

    private final Object owner;

    /**
     * When true, Playlist.toGlobalPosition returns the item's start offset instead of adding the
     * position within the item.
     */
    private boolean absolute;

    /**
     * Every MediaSource query this class overrides is answered by this object.
     */
    private MediaSource source;

    @Override
    public String getUniqueKey() {
        return source.getUniqueKey();
    }

    @Override
    public String getUniqueGroup() {
        return source.getUniqueGroup();
    }

    @Override
    public Subtitles getSubtitles() {
        return source.getSubtitles();
    }


    @Override
    public List<String> getUris() {
        return source.getUris();
    }

    public Object getOwner() {
        return owner;
    }

    public long getDuration() {
        return duration;
    }

    public int getIndex() {
        return index;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isAbsolute() {
        return absolute;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        label = label;
    }

    /**
     * Private, so only the Builder creates items; the Builder assigns the duration right after
     * construction.
     */
    private AudioItem(MediaSource source, Object tag, Object owner) {
        this.source = source;
        this.tag = tag;
        this.owner = owner;
    }

    /**
     * Opens the URI with an empty header map and parses the duration metadata as an int. Any
     * exception, such as an unreadable source or a null metadata value failing parseInt, yields 0,
     * which callers treat as unknown. The retriever is released in finally whether or not the read
     * succeeded, and a failure during release is swallowed so it cannot replace the returned
     * value.
     */
    private static long readDuration(String uri) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(uri, new HashMap<String, String>());
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0L;
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e2) {
                    //ignore
                }
            }
        }
    }

    /**
     * uniqueKey and uniqueName go to MediaSource.Builder.setUnique. A presetDuration of 0 means
     * the duration is read from the media.
     */
    public static class Builder {

        private Object owner;
        private String path;
        private String uniqueKey, uniqueName;
        private List<String> urls = new ArrayList<>();
        private Object tag;
        private long presetDuration = 0;

        public Builder() {
        }

        public Builder setOwner(Object owner) {
            this.owner = owner;
            return this;
        }

        /**
         * With no preset, this can block the calling thread while metadata is read.
         */
        public AudioItem buildNow() {
            MediaSource source = new MediaSource.Builder()
                    .setFilePath(path)
                    .addUris(urls)
                    .setUnique(uniqueKey, uniqueName)
                    .build();
            final AudioItem item;
            if (presetDuration > 0) {
                item = new AudioItem(source, tag, owner);
                item.duration = presetDuration;
                return item;
            } else {
                // Tries the local path first, then the first URL. For example, an unreadable path
                // (0) and a URL reporting 182000 give 182000; if both give 0, the duration falls
                // back to 1 so it stays positive.
                long realDuration = readDuration(path);
                if (realDuration == 0L) {
                    realDuration = readDuration(urls.get(0));
                }
                if (realDuration == 0L) {
                    realDuration = 1L;
                }
                item = new AudioItem(source, tag, owner);
                item.duration = realDuration;
                return item;
            }
        }

        /**
         * Returns the item at once. With no preset, its duration stays 0 until the background read
         * completes and onNext assigns it on the main thread.
         */
        public AudioItem buildAsync() {
            MediaSource source = new MediaSource.Builder()
                    .setFilePath(path)
                    .addUris(urls)
                    .setUnique(uniqueKey, uniqueName)
                    .build();
            final AudioItem item = new AudioItem(source, tag, owner);
            if (presetDuration > 0) {
                item.duration = presetDuration;
            } else {
                // just(null) only triggers the deferred read, so subscribeOn(io) moves both
                // readDuration calls off the calling thread. The path-then-first-URL order and the
                // 1 ms floor match buildNow.
                Observable.just(null).flatMap(new Func1<Object, Observable<Long>>() {

                    @Override
                    public Observable<Long> call(Object o) {
                        long realDuration = readDuration(path);
                        if (realDuration == 0L) {
                            realDuration = readDuration(urls.get(0));
                        }
                        return Observable.just(realDuration == 0L ? 1L : realDuration);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread()).subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long duration) {
                        item.duration = duration;
                    }
                });
            }
            return item;
        }

        public Builder setUniqueKeys(@Unique String uniqueKey, @Unique String uniqueName) {
            this.uniqueKey = uniqueKey;
            this.uniqueName = uniqueName;
            return this;
        }

        /**
         * Any value of 0 or less is stored as 0, which makes the build methods read the duration
         * instead; for example, -5 becomes 0.
         */
        public Builder setPresetDuration(long duration) {
            this.presetDuration = duration <= 0 ? 0 : duration;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder addUrl(String url) {
            this.urls.add(url);
            return this;
        }

        public Builder addUrls(List<String> urls) {
            this.urls.addAll(urls);
            return this;
        }
    }

}
