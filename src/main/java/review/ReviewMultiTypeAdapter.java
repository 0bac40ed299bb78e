/*
 * Builds holders for a review list that mixes several row types. Each integer view type from 1 to
 * 7 maps to its own holder class and layout. One ImageLoader, created with the adapter, is shared
 * by the holders that show images: UGC reviews, reviews and article stats. ReviewListener bundles
 * item clicks with the refresh, retry, load-more, report, user, item-action, comment and
 * long-press callbacks that holders can invoke.
 */
package review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

import news.review2.ArticleStatsViewHolder;
import news.review2.FooterViewHolder;
import news.review2.ReviewActionViewHolder;
import news.review2.ReviewDocumentViewHolder;
import news.review2.ReviewViewHolder;
import news.review2.SpaceViewHolder;
import news.review2.UgcReviewViewHolder;

import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

public class ReviewMultiTypeAdapter extends BaseAdapter<ReviewMultiTypeAdapter.ReviewListener> {

    /**
     * Created once per adapter and passed to every image-showing holder, so they all share one
     * loader.
     */
    private final ImageLoader imageLoader;

    public interface ReviewListener extends BaseListAdapter.ItemClickListener {
        void onRefresh();

        void onRetry();

        void onLoadMore();

        void onReportClick(View view, String reportUrl);

        void onUserClick(String userId);

        void onItemAction(int type, ReviewViewHolder.ReviewItem item);

        void onCommentAction(UgcReviewViewHolder.UgcReviewItem item, String stateInfo);

        void onCommentVote(int position, UgcReviewViewHolder.UgcReviewItem item);

        void onItemLongClick(View view, ReviewViewHolder.ReviewItem item);
    }

    public ReviewMultiTypeAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected BaseViewHolder<? extends ListItem, ? extends ReviewListener> createViewHolder(LayoutInflater inflater,
                                                                                            @NonNull ViewGroup parent, int viewType) {
        // Stays null when the switch finds no case, which the check below turns into an exception.
        BaseViewHolder<? extends ListItem, ? extends ReviewListener> viewHolder = null;
        // These numbers must match the view types set on the ListItems; for example, an item built
        // with type 3 gets a ReviewViewHolder on item_review.
        switch (viewType) {
            case 2:
                viewHolder = new UgcReviewViewHolder(inflater.inflate(R.layout.item_my_review, parent, false), imageLoader);
                break;
            case 3:
                viewHolder = new ReviewViewHolder(inflater.inflate(R.layout.item_review, parent, false), imageLoader);
                break;
            case 1:
                viewHolder = new SpaceViewHolder(inflater.inflate(R.layout.item_review_empty, parent, false));
                break;
            case 5:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_newest_review, parent, false));
                break;
            case 4:
                viewHolder = new ReviewActionViewHolder(inflater.inflate(R.layout.item_more_hot_review, parent, false));
                break;
            case 6:
                viewHolder = new ArticleStatsViewHolder(inflater.inflate(R.layout.item_news_review_share, parent, false), imageLoader);
                break;
            case 7:
                viewHolder = new ReviewDocumentViewHolder(inflater.inflate(R.layout.item_reader_review_forbidden, parent, false));
                break;
        }
        // Any view type outside 1 to 7, such as 0 or 8, throws IllegalArgumentException naming the
        // type rather than returning null.
        if (viewHolder == null) {
            throw new IllegalArgumentException("unknown type: " + viewType);
        }
        return viewHolder;
    }
}
