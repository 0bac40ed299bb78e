/*
 * Tab item with a public string tag that the constructor leaves null.
 */
package bookgroup;

import com.solvilix.news.home.reading.tl.TabAdapter;

public class TaggedLabelItem extends TabAdapter.TabItem {
    public String tag;

    public TaggedLabelItem(CharSequence text) {
        super(text);
    }
}
