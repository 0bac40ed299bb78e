package tabs;

import com.solvilix.ui.cview.tl.TabAdapter;

/**
 * One desk tab: its name, the desk type it filters by, and the number of books in it.
 */
public class DeskTab extends TabAdapter.Tab {
    private final int type;
    public int count;

    public DeskTab(String name, int type) {
        super(name);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
