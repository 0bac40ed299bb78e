/*
 * Shows an error or empty-result row in the word-search list. The constructor wraps the row's
 * error container in an EmptySearchPanel and listens to it, bind styles the panel and fills its
 * query from the item, and searches started in the panel go to the adapter callback.
 */
package reading;

import android.view.View;

import com.solvilix.biz.reading.ws.WsItemAdapter;
import com.solvilix.biz.reading.ws.view.EmptySearchPanel;

import wordcard.WordCardConfig;

import app.reading.res.ViewIds;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class ErrorViewHolder extends BaseViewHolder<ErrorViewHolder.ErrorItem,WsItemAdapter.WsItemCallback> implements EmptySearchPanel.SearchListener {
    private View errorContainer;
    private EmptySearchPanel errorPanel;

    public ErrorViewHolder(View parent, WordCardConfig config) {
        super(parent);
        errorContainer = parent.findViewById(ViewIds.container_error);
        errorPanel = new EmptySearchPanel(errorContainer, config);
        errorPanel.setListener(this);
    }

    @Override
    public void onSearch(String query) {
        // The row's layout position is sent with the query so the callback knows which row it came
        // from; with no callback attached the search is dropped.
        if (getCallback() != null) getCallback().onSentenceClick(getLayoutPosition(), query);
    }

    @Override
    public void bind(ErrorItem item) {
        this.errorPanel.applyStyle(item.errorState);
        this.errorPanel.setQuery(item.message);
    }

    public static class ErrorItem extends ListItem {
        public EmptySearchPanel.EmptyPanelStyle errorState;
        public CharSequence message;

        public ErrorItem(int layoutId) {
            super(layoutId);
        }
    }
}
