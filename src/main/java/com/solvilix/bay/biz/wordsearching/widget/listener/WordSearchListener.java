package com.solvilix.bay.biz.wordsearching.widget.listener;

import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.callback.WordSearchingCallback;
import com.solvilix.bay.biz.wordsearching.widget.config.SearchConfig;
import com.solvilix.bay.biz.wordsearching.widget.state.SearchState;
import com.solvilix.biz.common.BizActivity;

/**
 * The presenter of the word-searching widget: looks words up and fills the panel through the
 * callback it is bound to.
 */
public interface WordSearchListener {

    void bind(BizActivity activity, boolean autoOpen, SearchConfig config, WordSearchingCallback callback);

    void search(String keyword);

    void setWidgetBean(WordSearchingWidget.WidgetBean widgetBean);

    void showState(SearchState state);

    void onPanelOpened();

    void onPanelClosed();
}
