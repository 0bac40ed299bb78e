/*
 * Shows one bundle row. The header holds a level name, a description and a "全部N" total button, and
 * below it sits a three-column grid of books driven by a nested BundleBookAdapter. bind stores
 * levelName and sourceTag, wires the total button to onBundleClicked and hands model.books to the
 * inner adapter. Taps on an inner book go to onBookClick, which reports onBookClicked to the outer
 * listener and records a tracking event with the stored tags.
 */
package reading.booklist;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;

import java.util.List;

import decoration.SpacingDecoration;
import bookgroup.GroupBookItem;
import recycler.BaseViewHolder;
import recycler.ListItem;
import tracking.TrackHelper;

/**
 * 书单横版
 */
public class BundleViewHolder extends BaseViewHolder<BundleViewHolder.BundleModel, BundleListAdapter.BookClickListener> {

    private final TextView levelNameView;
    private final TextView levelDescView;
    private final TextView totalView;
    private final BundleBookAdapter bookAdapter;
    /**
     * Written by bind and read later by onBookClick, so a tap reports the tags of the most recent
     * bind.
     */
    private String levelName, sourceTag;

    public BundleViewHolder(View itemView) {
        super(itemView);
        levelNameView = findView(R.id.tv_level_name);
        levelDescView = findView(R.id.tv_level_desc);
        totalView = findView(R.id.tv_bundle_total);
        RecyclerView recyclerView = findView(R.id.rv_bundle);
        // Three columns per row; the prefetch count and the view cache of 6 both cover two full
        // rows.
        LinearLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setInitialPrefetchItemCount(6);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemViewCacheSize(6);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the inner grid does not scroll on its own inside the outer
        // list.
        recyclerView.setNestedScrollingEnabled(false);
        final Resources rs = getContext().getResources();
        final int marginStart = rs.getDimensionPixelSize(com.arialyy.aria.R.dimen.margin10);
        final int interval = rs.getDimensionPixelSize(com.arialyy.aria.R.dimen.margin7);
        recyclerView.addItemDecoration(new SpacingDecoration(interval, marginStart, marginStart));
        bookAdapter = new BundleBookAdapter(getContext());
        recyclerView.setAdapter(bookAdapter);

        // 内部的点击事件
        bookAdapter.setOnItemClickListener(this::onBookClick);
    }

    /**
     * 书单内部的点击
     */
    private void onBookClick(int position) {
        GroupBookItem item = bookAdapter.getItem(position);
        if (item == null) {
            return;
        }
        Book book = item.book;
        BundleListAdapter.BookClickListener listener = getListener();
        // Both a book and an outer listener are needed, and tracking is recorded only when the
        // click is actually delivered.
        if (book != null && listener != null) {
            listener.onBookClicked(book.bookId);
            TrackHelper.getInstance().trackBookProductClick(book.bookId, book.nameCn, item.freeForMembership,
                    item.enLanguage, levelName, sourceTag, "横版");
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(final BundleModel model) {
        // The old handler is cleared first so that a recycled row bound with a null model keeps no
        // click handler from its previous bundle.
        totalView.setOnClickListener(null);
        if (model == null) {
            return;
        }
        this.levelName = model.levelName;
        this.sourceTag = model.sourceTag;
        levelNameView.setText(levelName);
        levelDescView.setText(model.levelDesc);
        // A totalCount of 12, for example, shows "全部12".
        totalView.setText(String.format("全部%d", model.totalCount));
        // These locals are captured by the click handler below, so a later tap uses the values
        // from this bind.
        String bundleId = model.bundleId;
        String levelName = model.levelName;
        totalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BundleListAdapter.BookClickListener l = getListener();
                if (l != null) {
                    l.onBundleClicked(bundleId, levelName, model.levelName);
                }
            }
        });
        // Replaces the grid's contents with this bundle's books.
        bookAdapter.setData(model.books);
    }

    /**
     * 书单信息
     */
    static public class BundleModel extends ListItem {
        public String bundleId;
        public String levelName;
        public String levelDesc;
        public String sourceTag;
        public int level;
        public int totalCount;
        public List<GroupBookItem> books;

        public BundleModel(int type) {
            super(type);
        }
    }
}
