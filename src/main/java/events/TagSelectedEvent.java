package events;

import com.solvilix.news.common.readingmodel.api.HomeDisplayTag;

/**
 * A tag of the home reading tab was selected, or a home page was: tagIndex is the tag's index,
 * pageIndex the home page's index (-1 when only the tag changed), tag the tag shown.
 */
public class TagSelectedEvent {
    public final int tagIndex;
    public final int pageIndex;
    public final HomeDisplayTag tag;

    public TagSelectedEvent(int tagIndex, int pageIndex, HomeDisplayTag tag) {
        this.tagIndex = tagIndex;
        this.pageIndex = pageIndex;
        this.tag = tag;
    }
}
