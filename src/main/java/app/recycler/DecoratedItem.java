/*
 * Base item for MultiTypeAdapter lists, carrying an optional spacing Rect that SpacingDecoration
 * applies and an id that MultiTypeAdapter reports as the row's item id.
 */
package app.recycler;

import android.graphics.Rect;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import recycler.ListItem;

public class DecoratedItem extends ListItem {

    private static final AtomicInteger idCounter = new AtomicInteger(0);

    private MultiTypeAdapter adapter;

    /**
     * The shared atomic counter starts at 0, so the first item built gets 1 and concurrent
     * construction still yields distinct ids.
     */
    private final int itemId = idCounter.incrementAndGet();

    @Nullable
    private Rect rect;

    public DecoratedItem() {
        this(null);
    }

    void bindAdapter(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Nullable
    public Rect getRect() {
        return rect;
    }

    public final int getItemId() {
        return itemId;
    }

    public DecoratedItem(@Nullable Rect rect) {
        super(0);
        this.rect = rect;
    }
}
