/*
 * Creates list rows by view type for a mixed book list. Type 1 builds a HotBookViewHolder and type
 * 2 builds a BundleViewHolder. BookClickListener is the listener type both holders use, with
 * separate callbacks for a book inside a bundle, a ranked hot book and a whole bundle.
 */
package reading.booklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.news.R;

import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

/**
 * 书单列表适配器
 */
public class BundleListAdapter extends BaseAdapter<BundleListAdapter.BookClickListener> {
    public BundleListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<? extends ListItem, ? extends BaseListAdapter.ItemClickListener> createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // 热门
            case 1:
                return new HotBookViewHolder(inflater.inflate(R.layout.item_hot_book, parent, false));
            // 书单横版
            case 2:
                return new BundleViewHolder(inflater.inflate(R.layout.item_bundle_book, parent, false));
            default:
                // Only view types 1 and 2 are handled, so list items carrying any other type fail
                // here when their row is created.
                throw new IllegalArgumentException("unknown type: " + viewType);
        }
    }

    /**
     * 点击事件监听者
     */
    public interface BookClickListener extends BaseListAdapter.ItemClickListener {
        /**
         * 书籍点击
         */
        void onBookClicked(String bookId);

        /**
         * 热榜书籍点击
         */
        void onHotBookClicked(String bookId);

        /**
         *  书单的点击
         */
        void onBundleClicked(String bundleId, String levelName, String label);
    }
}
