/*
 * Maps integer view types 1 to 7 to the view holders of a search results list. Each type inflates
 * its own layout, except type 7, which is created from view binding. The context is handed to
 * BaseAdapter. SearchPageListener adds search actions on top of the base item click listener, and
 * it is the listener type this adapter is parameterized with.
 */
package search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.news.R;
import com.solvilix.news.databinding.ItemSearchPageReaderTopicBinding;

import app.plan.ui.BookItem;
import app.plan.ui.InfoViewHolder;
import app.plan.ui.PlanCardViewHolder;
import app.plan.ui.ReaderTopicViewHolder;
import app.plan.ui.SearchMoreItem;
import app.plan.ui.TitleViewHolder;
import app.plan.ui.TopicItem;

import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

public class SearchPageAdapter extends BaseAdapter<SearchPageAdapter.SearchPageListener> {

    public SearchPageAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<? extends ListItem, ? extends BaseListAdapter.ItemClickListener> createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // Each item's view type must lie between 1 and 7, because any other value makes this
        // method return null.
        switch (viewType) {
            case 1:
                return new TitleViewHolder(inflater.inflate(R.layout.item_search_page_title_line, parent, false));
            case 2:
                return new BookItem(inflater.inflate(R.layout.item_search_page_book, parent, false));

            case 3: {
                return new TopicItem(inflater.inflate(R.layout.item_search_page_bundle, parent, false));
            }
            case 4:
                return new PlanCardViewHolder(inflater.inflate(R.layout.item_search_page_plan, parent, false));
            case 5:
                return new InfoViewHolder(inflater.inflate(R.layout.item_search_page_more_line, parent, false));
            case 6:
                return new SearchMoreItem(inflater.inflate(R.layout.item_search_page_empty, parent, false));
            case 7:
                // The binding is inflated with attachToParent false, matching the layout
                // inflations of the other cases.
                return new ReaderTopicViewHolder(ItemSearchPageReaderTopicBinding.inflate(inflater, parent, false));
            default:
                return null;
        }
    }


    /**
     * All six methods have the same signatures as methods in SearchCallback, but this interface
     * does not extend SearchCallback, so an implementation must declare both interfaces to be used
     * as either.
     */
    public interface SearchPageListener extends BaseListAdapter.ItemClickListener {
        void showKeyword(String keyword);

        void showPage(int position);

        void saveRecord(String keyword, String sid);

        void updateRecord(String keyword, String sid);

        void removeRecord(String keyword, String sid);

        void deleteTopic(String topicRecordId);
    }
}
