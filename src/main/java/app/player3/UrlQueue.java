/*
 * Walks a MediaSource's URI list in order for ExoMediaPlayer2 and exposes the item's other fields
 * under the player's names. index starts at -1 and nextUrl increments it before reading, so
 * hasNextUrl and nextUrl together step through the list once. cacheEnabled is stored here for the
 * player to set and read.
 */
package app.player3;

import androidx.annotation.RestrictTo;

import com.solvilix.tools.media.widget.subtitle.SubtitleItem;

import app.media.MediaSource;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class UrlQueue {
    /**
     * -1 means nothing taken yet, so the first nextUrl returns the URI at index 0.
     */
    private int index = -1;
    private boolean cacheEnabled = false;
    private final MediaSource item;

    public UrlQueue(MediaSource item) {
        this.item = item;
    }

    private String getUrlAt(int index) {
        if (index >= 0 && index < item.getUris().size()) {
            return item.getUris().get(index);
        }
        return null;
    }

    public String getSourceName() {
        return item.getUniqueKey();
    }

    public SubtitleItem prepareSubtitles(long position) {
        item.getSubtitles();
        return null;
    }

    public MediaSource getItem() {
        return item;
    }

    public String getVideoUrl() {
        return item.getUniqueGroup();
    }

    public String getAudioUrl() {
        return item.getFallbackUri();
    }

    public String getTitle() {
        return item.getLabel();
    }

    /**
     * Example: with two URIs, it is true at index -1 and 0, then false at index 1.
     */
    public boolean hasNextUrl() {
        int nextIndex = index + 1;
        return nextIndex >= 0 && nextIndex < item.getUris().size();
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * The index advances even past the end, where getUrlAt returns null.
     */
    public String nextUrl() {
        return getUrlAt(++index);
    }

    /**
     * Set by ExoMediaPlayer2.buildMediaSource and read by seekTo.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }
}
