/*
 * Renders a category section with a title, a subtitle, a "全部N" total link and a three-column grid
 * of books fed by GridBookAdapter. bindData stores the category name in currentTitle, which
 * onBookClick later sends with the product-click event, and hands the book list to the adapter.
 * Taps on a book go from the adapter's item listener to onBookClick, which opens the book through
 * the holder's callback. The total link opens the category detail.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.ui.GridBookAdapter;
import app.reading.home.ReadingHomeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import decoration.SpacingDecoration;
import recycler.BaseViewHolder;
import recycler.ListItem;
import tracking.TrackHelper;
import bookgroup.GroupBookItem;

import java.util.List;

public class BundleRenderer
        extends BaseViewHolder<BundleRenderer.BundleData, ReadingHomeAdapter.ReadingHomeView> {
    public static class BundleData
            extends ListItem {
        public String extra;
        public String categoryId;
        public String categoryName;
        public String subtitle;
        public int totalCount;
        public List<GroupBookItem> books;
        public boolean hasBottomMargin;

        protected BundleData() {
            super(0);
        }
    }

    private final TextView titleView = (TextView) findView(R.id.tv_title);
    private final TextView descView = (TextView) findView(R.id.tv_desc);
    private final TextView totalView = (TextView) findView(R.id.tv_total);
    /**
     * Bottom margin that bindData applies when the item asks for one.
     */
    private final int gridMargin = getContext().getResources().getDimensionPixelSize((R.dimen.margin4));
    private final GridBookAdapter bundleAdapter;
    /**
     * Category name of the last bound item, kept for the tracking call in onBookClick.
     */
    private String currentTitle;

    public BundleRenderer(View view) {
        super(view);

        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv_bundle);
        // GridLayoutManager is a LinearLayoutManager, so the prefetch count can be set through
        // this declared type.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);

        // Pool, prefetch and view cache are all sized to 6, two rows of three. The grid item's
        // layout id is passed as the view type whose pool size is raised.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(R.layout.item_grid_book_item , 6);
        layoutManager.setInitialPrefetchItemCount(6);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(6);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        Resources resources = getContext().getResources();
        int margin10 = resources.getDimensionPixelSize((R.dimen.margin10));
        int margin7 = resources.getDimensionPixelSize((R.dimen.margin7));
        int spacingTop = resources.getDimensionPixelSize((R.dimen.margin7));
        // spacingTop reads the same margin7 dimension that is used for the horizontal spacing.
        recyclerView.addItemDecoration(new SpacingDecoration(margin7, margin10, spacingTop));

        this.bundleAdapter = new GridBookAdapter(getContext());

        recyclerView.setAdapter(bundleAdapter);
        this.bundleAdapter.setItemClickListener(this::onBookClick);
    }

    private void onBookClick(int pos) {
        // A position with no item ends here. A missing book or a missing callback also skips both
        // opening and tracking.
        GroupBookItem gitem = bundleAdapter.getItem(pos);
        if (gitem == null) {
            return;
        }

        Book book = gitem.book;
        ReadingHomeAdapter.ReadingHomeView homeView;
        if (book != null && (homeView = getCallback()) != null) {
            // The tracking call passes currentTitle along with the fixed labels 推荐 and 横版.
            homeView.openArticle(book.bookId);
            // 埋点
            TrackHelper.getInstance().trackBookProductClick(
                    book.bookId, book.nameCn, gitem.freeForMembership,
                    gitem.enLanguage, currentTitle, "推荐", "横版"
            );
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void bindData(BundleData data) {
        // Cleared first, so a null item leaves no listener from an earlier bind.
        totalView.setOnClickListener(null);

        if (null == data) {
            return;
        }
        currentTitle = data.categoryName;

        titleView.setText(data.categoryName);
        descView.setText(data.subtitle);
        // For example, totalCount 12 shows "全部12". The number is formatted with the default
        // locale, which is why the lint check is suppressed.
        totalView.setText(String.format("全部%d", data.totalCount));
        // Copied into locals, so the listener keeps this item's values.
        final String categoryId = data.categoryId;
        final String categoryName = data.categoryName;
        totalView.setOnClickListener(v -> {
            ReadingHomeAdapter.ReadingHomeView view = getCallback();
            if (view != null) {
                view.openBookDetail(categoryId, categoryName);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        bundleAdapter.setItems(data.books);

        final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The params are cast, so they must be MarginLayoutParams. The margin is gridMargin when
        // true and 0 when false, reset on each bind so a recycled holder does not keep an old
        // margin.
        if (layoutParams != null) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin =
                data.hasBottomMargin ? gridMargin : 0;
        }
    }
}
