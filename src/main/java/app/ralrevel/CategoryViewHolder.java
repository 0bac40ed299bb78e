/*
 * Shows one book category as a header with a total count above a three-column grid of books; each
 * book can be opened or added to the desk. bind stores the category title in categoryTitle, which
 * the book click later passes to tracking. It also hands the section's items to
 * MembershipBookAdapter. Desk actions report this row's position in the outer list, not the tapped
 * book's position, and header taps open the category through the listener.
 */
package app.ralrevel;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.news.ui.MembershipBookAdapter;

import decoration.SpacingDecoration;

import membership.page.MembershipPageAdapter;

import bookgroup.BookViewState;
import bookgroup.GroupSection;

import recycler.BaseViewHolder;
import recycler.ListItem;

import tracking.TrackHelper;

public class CategoryViewHolder extends BaseViewHolder<CategoryViewHolder.CategoryModel, MembershipPageAdapter.MembershipPageListener> {
    private final TextView titleView, totalView;

    private final MembershipBookAdapter bookAdapter;
    private String categoryTitle;
    private final int itemMargin;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        // Here R is the imported class, so dimensions come from it, while view ids use the fully
        // qualified app R.
        itemMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin4);
        titleView = (TextView) findView(com.solvilix.news.R.id.tv_category_name);
        totalView = (TextView) findView(com.solvilix.news.R.id.tv_category_books_total);

        RecyclerView bookView = (RecyclerView) findView(com.solvilix.news.R.id.rv_category_book);
        LinearLayoutManager rvLayoutManager = new GridLayoutManager(getContext(), 3);
        // The prefetch count of 6 is two rows of the three-column grid.
        rvLayoutManager.setInitialPrefetchItemCount(6);
        bookView.setLayoutManager(rvLayoutManager);

        // Caps recycled views for two layout ids at 6 each; each limit only applies to the view
        // type equal to that id.
        bookView.getRecycledViewPool().setMaxRecycledViews(com.solvilix.news.R.layout.item_book_for_list, 6);
        bookView.getRecycledViewPool().setMaxRecycledViews(com.solvilix.news.R.layout.item_membership_book, 6);
        bookView.setItemViewCacheSize(6);
        bookView.setHasFixedSize(true);
        bookView.setNestedScrollingEnabled(false);

        Resources resources = getContext().getResources();
        int leftMargin = resources.getDimensionPixelSize(R.dimen.margin7);
        int rightMargin = resources.getDimensionPixelSize(R.dimen.margin7);

        // Only horizontal spacing is added here, since the top spacing is 0, unlike the bundle
        // grid.
        bookView.addItemDecoration(new SpacingDecoration(leftMargin, 0, rightMargin));
        bookAdapter = new MembershipBookAdapter(getContext(), false);
        bookView.setAdapter(bookAdapter);

        bookAdapter.setOnMembershipBookListener(new MembershipBookAdapter.OnMembershipBookListener() {
            // Uses this holder's position in the outer list and requires it to lie between 0 and
            // item count minus one. A detached holder reports -1 and is ignored. The tapped book's
            // position is not used, and null is passed as the last argument.
            @Override
            public void onDeskClick(int position, String deleteId) {
                MembershipPageAdapter.MembershipPageListener listener = getListener();
                int pos = getAdapterPosition();
                if (pos >= 0 && pos < getAdapterItemCount() && listener != null) {
                    listener.addToDesk(pos, deleteId, null);
                }
            }

            // Looks up the book by its position in the inner adapter and passes mbook.selected as
            // the third tracking argument. mbook.book must be non-null.
            @Override
            public void onBookClick(String bookId, int pos) {
                BookViewState mbook = bookAdapter.getItem(pos);
                MembershipPageAdapter.MembershipPageListener listener = getListener();
                if (listener != null && mbook != null) {
                    listener.openBook(bookId);
                    TrackHelper.getInstance().trackBookProductClick(bookId, mbook.book.nameCn, mbook.selected, mbook.book.isEnLanguage, categoryTitle,
                            "畅读会员", "横版");
                }
            }
        });
    }

    @SensorsDataInstrumented
    private void onMoreClick(GroupSection group, View v) {
        MembershipPageAdapter.MembershipPageListener listener = getListener();
        if (listener != null) {
            listener.openCategory(group.title, group.subtitle);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void bind(CategoryModel data) {
        // A null model or category leaves the previous content and click listener in place.
        if (data == null || data.category == null) {
            return;
        }

        final GroupSection group = data.category;
        categoryTitle = group.title;
        titleView.setText(group.title);
        totalView.setText(String.format("全部%d", group.total));
        bookAdapter.setData(group.items);
        // The lambda captures this bind's group, so the header tap opens that category's title and
        // subtitle.
        totalView.setOnClickListener((View v) -> onMoreClick(group, v));
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = data.bottomSpaced ? itemMargin : 0;
        }
    }

    /**
     * Row model: category supplies the header and books, and bottomSpaced toggles the bottom
     * margin.
     */
    public static class CategoryModel extends ListItem {
        public GroupSection category;
        public boolean bottomSpaced;
        public CategoryModel(int type) {
            super(type);
        }
    }
}
