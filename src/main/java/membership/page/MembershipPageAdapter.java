/*
 * Creates the row holders for a membership page list by mapping integer view types to layouts.
 * createItemViewHolder inflates a layout, or a generated view binding for types 21 and 22, and
 * wraps it in the matching holder class. MembershipPageListener gathers every callback those rows
 * can raise, on top of the base item click listener. It is also the listener type the base adapter
 * is parameterized with.
 */
package membership.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.news.R;
import com.solvilix.news.databinding.ItemIntensiveReadingCourseListBinding;
import com.solvilix.news.databinding.ItemMembershipPageRecommendBooksBinding;
import com.solvilix.news.home.reading.tab.recommend.renderers.IntensiveReadingCourseListRenderer;

import java.util.List;

import app.ralrevel.BadgePlansViewHolder;
import app.ralrevel.BookItemViewHolder;
import app.ralrevel.BundleViewHolder;
import app.ralrevel.CategoryTabsViewHolder;
import app.ralrevel.CategoryViewHolder;
import app.ralrevel.EmptyViewHolder;
import app.ralrevel.GroupBannerViewHolder;
import app.ralrevel.RecommendBooksViewHolder;
import app.ralrevel.RecommendTitleViewHolder;
import app.ralrevel.TitleViewHolder;
import app.ralrevel.TopicListViewHolder;
import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.ItemViewHolder;
import recycler.ListItem;

public class MembershipPageAdapter extends BaseAdapter<MembershipPageAdapter.MembershipPageListener> {
    public MembershipPageAdapter(Context context) {
        super(context);
    }

    /**
     * The view type reported for a row picks one of twelve holders, covering 11 to 22; any other
     * number, e.g. 10, throws IllegalArgumentException.
     */
    @Override
    protected ItemViewHolder<? extends ListItem, ? extends BaseListAdapter.ItemClickListener> createItemViewHolder(
            LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // The raw type lets holders with different item and listener generics share one variable
        // before it is returned under the wildcard type.
        ItemViewHolder holder;
        switch (viewType) {
            case 13:
                holder = new CategoryTabsViewHolder(inflater
                        .inflate(R.layout.item_membership_page_category, parent, false));
                break;
            case 14:
                holder = new RecommendTitleViewHolder(inflater
                        .inflate(R.layout.item_membership_page_recommend_line, parent, false));
                break;
            case 15:
                holder = new TitleViewHolder(inflater
                        .inflate(R.layout.item_membership_page_group_line, parent, false));
                break;
            case 17:
                holder = new TopicListViewHolder(inflater
                        .inflate(R.layout.item_membership_page_group_topic, parent, false));
                break;
            case 18:
                holder = new BundleViewHolder(inflater
                        .inflate(R.layout.item_membership_page_group_book, parent, false));
                break;
            case 19:
                holder = new GroupBannerViewHolder(inflater
                        .inflate(R.layout.item_membership_page_group_ad, parent, false));
                break;
            case 20:
                holder = new BadgePlansViewHolder(inflater
                        .inflate(R.layout.item_membership_page_badge_plans, parent, false));
                break;
            case 12:
                holder = new EmptyViewHolder(inflater
                        .inflate(R.layout.item_membership_page_tail, parent, false));
                break;
            // Types 21 and 22 pass an inflated view binding to the holder instead of a plain view;
            // parent is given with attachToParent false, because RecyclerView adds the view
            // itself.
            case 21:
                holder = new RecommendBooksViewHolder(
                        ItemMembershipPageRecommendBooksBinding.inflate(inflater, parent, false));
                break;
            case 22:
                holder = new IntensiveReadingCourseListRenderer(
                        ItemIntensiveReadingCourseListBinding.inflate(inflater, parent, false));
                break;
            case 16:
                holder = new BookItemViewHolder(inflater
                        .inflate(R.layout.item_membership_page_book, parent, false));
                break;
            case 11:
                holder = new CategoryViewHolder(inflater
                        .inflate(R.layout.item_membership_page_category_books, parent, false));
                break;
            default:
                throw new IllegalArgumentException("Unknown type :" + viewType);
        }
        return holder;
    }

    /**
     * One interface covers every row callback, from tab selection and more links to topics,
     * bundles, categories, books, plain URLs and desk actions.
     */
    public interface MembershipPageListener extends BaseListAdapter.ItemClickListener {
        /**
         * Has the same shape as TabClickListener.onTabSelected in MembershipTabAdapter, which
         * sends the tab's adapter index first and the label item's position second.
         */
        void onTabSelected(int pos, int position);

        void onMoreClick(String linkUrl, String title);

        void onTopicClick(String topicId, String title, List<String> bannerImgUrls);

        void openBundle(String bundleId, String title);

        void openCategory(String title, String subtitle);

        void openBook(String bookId);

        void openUrl(String url);

        /**
         * A RetryListener is handed over so the receiver can trigger onRetry for the failed add.
         */
        void addToDesk(int position, String bookId, RetryListener listener);

        /**
         * Puts the book on the desk; onAdded runs once it is there.
         */
        void onReadBook(int position, String bookId, Runnable onAdded);

        void onBookSelected(String bookId);
    }

    /**
     * Has a single method, so it can be supplied as a lambda or method reference.
     */
    public interface RetryListener {
        void onRetry();
    }
}
