/*
 * Tab label carrying an integer index; the one-argument constructor leaves index at zero.
 */
package bookgroup;

import com.solvilix.ui.cview.tl.TabAdapter;

public class IndexedLabel extends TabAdapter.Tab {

    public int index;

    public IndexedLabel(String text) {
        super(text);
    }

    public IndexedLabel(String text, int index) {
        super(text);
        this.index = index;
    }
}
