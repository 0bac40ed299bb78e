/*
 * Lays a list of AudioItems end to end on one timeline. The constructor numbers each item and
 * records its start offset as the running sum of earlier durations; those offsets convert a
 * position inside one item to and from a position across the whole list. select, locate and next
 * move the cursor currentIndex, and toGlobalPosition reads it, so each conversion refers to the
 * item selected, located or advanced to last.
 */
package app.zennorex;

import app.media.MediaSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Playlist {

    private long totalDuration = 0;

    private List<AudioItem> items;

    /**
     * Start offset of each item, keyed by the item; if the same item appears twice, the later put
     * replaces the earlier offset.
     */
    private Map<AudioItem, Long> offsets;

    private int currentIndex = 0;

    /**
     * Example: durations 3000, 5000 and 2000 give offsets 0, 3000 and 8000 and a total of 10000.
     */
    public Playlist(List<AudioItem> items) {
        offsets = new HashMap<>();
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            AudioItem item = items.get(i);
            item.setIndex(i);
            offsets.put(item, totalDuration);
            totalDuration += item.getDuration();
        }
    }

    public static int indexOf(List<AudioItem> items, Object tag) {
        if (items == null || tag == null) return -1;
        for (int i = 0; i < items.size(); i++) {
            if (tag.equals(items.get(i).getTag())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With the cursor on the second item of the example, position 1000 maps to 4000. A cursor
     * outside the list returns the position unchanged.
     */
    public long toGlobalPosition(long position) {
        if (currentIndex < 0 || currentIndex >= items.size()) {
            return position;
        }
        AudioItem audioItem = items.get(currentIndex);

        Long offset = offsets.get(audioItem);
        if (audioItem.isAbsolute()) {
            return offset != null ? offset : 0;
        }

        return offset != null ? position + offset : position;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public boolean hasNext() {
        return items != null && currentIndex + 1 < items.size();
    }

    /**
     * Moves the cursor to the following item and returns it, or returns null at the end without
     * moving.
     */
    public MediaSource next() {
        if (items == null || items.isEmpty()) return null;
        if (currentIndex + 1 < items.size()) {
            return items.get(++currentIndex);
        } else {
            return null;
        }
    }

    /**
     * Clamps position to the total, then scans for the first item whose range contains it,
     * inclusive at both ends. A boundary such as 3000 therefore resolves to the end of the first
     * item, not the start of the second. With the example durations, 4000 selects the second item
     * at offset 1000. A negative position matches no item and returns null.
     */
    public PlaylistPosition locate(long position) {
        if (items == null || items.isEmpty()) return null;
        long total = getTotalDuration();
        if (position > total) {
            position = total;
        }
        long offset = 0;
        for (int i = 0; i < items.size(); i++) {
            AudioItem item = items.get(i);
            if (position >= offset && position <= offset + item.getDuration()) {
                currentIndex = i;
                return new PlaylistPosition(item, position - offset);
            }
            offset += item.getDuration();
        }
        return null;
    }

    public PlaylistPosition select(int index) {
        if (items == null || items.isEmpty()) return null;
        if (index >= items.size() || index < 0) return null;
        currentIndex = index;
        return new PlaylistPosition(items.get(index), 0);
    }

    public static class PlaylistPosition {
        public final MediaSource item;
        public final long offset;

        public PlaylistPosition(MediaSource item, long offset) {
            this.item = item;
            this.offset = offset;
        }
    }

}
