package com.solvilix.ui.cview.rv;

/**
 * One row of a list whose adapter picks the row's view by its type.
 */
public class ItemModel {

    private final int type;

    public ItemModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
