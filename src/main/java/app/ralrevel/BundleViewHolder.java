/*
 * Shows a book bundle as a header (title, description, total count) above a three-column grid of
 * books. The constructor builds the grid and its caching once. bind fills the header, swaps the
 * grid's data and makes the total label open the bundle. bind also stores the title in sourceName,
 * which the grid's item click later reads as the tracking source. A grid tap therefore reports the
 * bundle most recently bound to this holder.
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;

import java.util.List;

import app.news.ui.GridBookAdapter;

import decoration.SpacingDecoration;

import membership.page.MembershipPageAdapter;

import bookgroup.GroupBookItem;

import recycler.BaseViewHolder;
import recycler.ListItem;

import tracking.TrackHelper;

public class BundleViewHolder extends BaseViewHolder<BundleViewHolder.BundleModel, MembershipPageAdapter.MembershipPageListener> {
    private final GridBookAdapter bookAdapter;
    private final TextView titleView, descView, totalView;
    private final int itemMargin;

    /**
     * Written in bind and read in onBundleBookClick; it is null until the first non-null bind.
     */
    private String sourceName;
    public BundleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findView(R.id.tv_title);
        descView = (TextView) findView(com.arialyy.aria.R.id.tv_desc);
        totalView = (TextView) findView(R.id.tv_total);
        itemMargin = getContext().getResources().getDimensionPixelSize(com.arialyy.aria.R.dimen.margin4);

        RecyclerView bookView = (RecyclerView) findView(R.id.rv_bundle);
        // GridLayoutManager extends LinearLayoutManager, so the prefetch setting applies. Six is
        // two full rows of three, the same figure used for the pool and cache sizes.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setInitialPrefetchItemCount(6);
        // The pool limit is keyed by view type, so it only affects items whose view type equals
        // this layout id.
        bookView.getRecycledViewPool().setMaxRecycledViews(R.layout.item_grid_book_item, 6);
        bookView.setLayoutManager(layoutManager);

        bookView.setItemViewCacheSize(6);
        // setHasFixedSize tells RecyclerView that content changes do not alter its own size. With
        // nested scrolling off, drags scroll the outer list instead of the grid.
        bookView.setHasFixedSize(true);
        bookView.setNestedScrollingEnabled(false);
        Resources resources = getContext().getResources();
        int topMargin = resources.getDimensionPixelSize(com.arialyy.aria.R.dimen.margin10);
        int leftMargin = resources.getDimensionPixelSize(com.arialyy.aria.R.dimen.margin7);
        int rightMargin = resources.getDimensionPixelSize(com.arialyy.aria.R.dimen.margin7);
        bookView.addItemDecoration(new SpacingDecoration(leftMargin, topMargin, rightMargin));

        bookAdapter = new GridBookAdapter(getContext());
        bookView.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(this::onBundleBookClick);
    }

    /**
     * Looks up the tapped position in the adapter. A null item, a null book or no listener ends
     * the tap without opening the book or tracking it.
     */
    private void onBundleBookClick(int position) {
        GroupBookItem bookItem = bookAdapter.getItem(position);
        if (bookItem == null) {
            return;
        }

        Book book = bookItem.book;
        MembershipPageAdapter.MembershipPageListener listener = getListener();
        if (book != null && listener != null) {
            listener.openBook(book.bookId);
            TrackHelper.getInstance().trackBookProductClick(book.bookId, book.nameCn, bookItem.freeForMembership, bookItem.enLanguage,
                    sourceName, "畅读会员", "横版");
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void bind(BundleModel data) {
        // Cleared first so a null model leaves no listener from an earlier bind on the recycled
        // view.
        totalView.setOnClickListener(null);
        if (data == null) {
            return;
        }
        sourceName = data.title;
        titleView.setText(sourceName);
        descView.setText(data.description);
        // Puts totalCount after a fixed prefix using the default locale; for example, 12 gives the
        // prefix followed by 12.
        totalView.setText(String.format("全部%d", data.totalCount));
        // The anonymous listener copies bundleId and title into its own fields when it is created,
        // so the tap opens the bundle that was bound at that moment.
        totalView.setOnClickListener(new View.OnClickListener() {
            final String bundleId = data.bundleId;
            final String bundleName = data.title;

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MembershipPageAdapter.MembershipPageListener listener = getListener();
                if (listener != null) {
                    listener.openBundle(bundleId, bundleName);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bookAdapter.setData(data.books);
        // The cast assumes margin layout params. The margin is reset to 0 when spacing is off, so
        // recycled rows lose any old gap.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = data.bottomSpaced ? itemMargin : 0;
        }
    }

    /**
     * Of these fields, this holder reads only books, title, description, totalCount, bundleId and
     * bottomSpaced.
     */
    public static class BundleModel extends ListItem {
        public List<GroupBookItem> books;
        public String title;
        public String description;
        public int totalCount;
        public String moreUrl;

        public int bundleType;
        public int bundleStyle;
        public String bundleId;
        public boolean bottomSpaced;
        public int position;
        public String adTitle;

        public BundleModel(int type) {
            super(type);
        }
    }
}
