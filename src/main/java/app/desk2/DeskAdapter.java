/*
 * Adapter for the shelf list, holding book cards (view type 4) and an empty-state item (type 5).
 * It owns excludedBookIds, passed by reference into every BookItemViewHolder so selection taps
 * edit it directly. resetFilter clears that list and switches every book item in or out of
 * selection mode; removeExcludedBooks drops the chosen books and adds an empty-state item if
 * nothing is left. Neither method calls a notify method itself.
 */
package app.desk2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

public class DeskAdapter extends BaseAdapter<DeskAdapter.Listener> {

    /**
     * Set only by resetFilter and read through isFilterEnabled; the adapter does not consult it
     * itself.
     */
    private boolean filterEnabled = false;
    private List<String> excludedBookIds = new ArrayList<>();

    public DeskAdapter(Context context) {
        super(context);
    }

    /**
     * In a grid, book cards take one span each and every other type spans the full row; with 3
     * spans, three books share a row while the empty item fills one alone.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            final int spanCount = manager.getSpanCount();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == 4) {
                        return 1;
                    }
                    return spanCount;
                }
            });
        }
    }

    /**
     * Any view type other than 4 or 5 throws, so every item added must carry one of these.
     */
    @Override
    protected BaseViewHolder<? extends ListItem, ? extends BaseListAdapter.ItemClickListener> onCreateItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        switch (viewType) {

            case 4:
                // Each book holder gets the same list, which is how taps reach
                // removeExcludedBooks.
                return new BookItemViewHolder(inflater.inflate(R.layout.item_desk_book_item, parent, false), excludedBookIds);
            case 5:
                return new DeskBlankViewHolder(inflater.inflate(R.layout.item_desk_blank, parent, false));
            default:
                break;
        }
        throw new IllegalArgumentException("Unknown type:" + viewType);
    }

    public List<String> getExcludedBookIds() {
        return excludedBookIds;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    /* 移除已选中的书籍，列表为空时显示空页面 */
    @SuppressLint("DefaultLocale")
    public void removeExcludedBooks() {
        // Removal goes through the iterator so the list can shrink while it is walked.
        List<ListItem> items = getItems();
        Iterator<ListItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            ListItem item = iterator.next();
            if (item instanceof BookItemViewHolder.BookItem) {
                String id = ((BookItemViewHolder.BookItem) item).bookData.record.book.bookId;
                if (!excludedBookIds.isEmpty() && excludedBookIds.contains(id)) {
                    iterator.remove();
                }
            }
        }
        // When nothing is left, a type-5 blank item is added; its type field stays 0, so the blank
        // holder shows the removed-books text with the go-home button.
        if (items.isEmpty()) {
            DeskBlankViewHolder.DeskBlankItem item = new DeskBlankViewHolder.DeskBlankItem(5);
            items.add(item);
        }
    }

    /**
     * Always empties the selection list first, then sets the adapter flag and every book item's
     * selected flag to the given value; true enters selection mode with nothing checked.
     */
    public void resetFilter(boolean excluded) {
        excludedBookIds.clear();
        filterEnabled = excluded;
        List<ListItem> items = getItems();
        for (ListItem item : items) {
            if (item instanceof BookItemViewHolder.BookItem) {
                ((BookItemViewHolder.BookItem) item).selected = excluded;
            }
        }
    }

    public interface Listener extends BaseListAdapter.ItemClickListener {

        void onHomeClick();

        void onTargetSetting(int position, String bookId);

        void onArticleClick(String articleId, String paragraphId);
    }
}
