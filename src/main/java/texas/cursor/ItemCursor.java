package texas.cursor;

import java.util.List;

import texas.layout.LayoutNode;

/**
 * Walks the layout items of a paragraph. isBreakAt(i) is true once item i has been taken.
 */
public class ItemCursor {
    private final List<LayoutNode> items;
    private int position;

    public ItemCursor(List<LayoutNode> items) {
        this.items = items;
    }

    public boolean atEnd() {
        return position >= items.size();
    }

    public boolean isBreakAt(int index) {
        return position > index;
    }

    public LayoutNode next() {
        return items.get(position++);
    }
}
