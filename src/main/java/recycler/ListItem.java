package recycler;

/**
 * One row of a list adapter; the item type given to the constructor is the row's view type.
 */
public class ListItem {

    private final int itemType;

    public ListItem(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
