/*
 * Tab label carrying a string tag; the text-only constructor leaves the tag null.
 */
package bookgroup;

import com.solvilix.ui.cview.tl.TabAdapter;

public class TaggedLabel extends TabAdapter.Tab {
    public String tag;

    public TaggedLabel(CharSequence text) {
        super(text);
    }

    public TaggedLabel(String tag, CharSequence text) {
        super(text);
        this.tag = tag;
    }
}
