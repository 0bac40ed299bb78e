package com.solvilix.bay.biz.wordsearching.widget.callback;

import android.view.View;

import com.solvilix.bay.biz.wordsearching.widget.state.SearchState;

/**
 * What a word-search presenter asks of the widget: new content for the panel (with the state to
 * put the panel in, and the view it should stay open to), the loading indicator, the panel's look,
 * and collapsing it.
 */
public interface WordSearchingCallback {

    void onCollapse();

    void onContentChanged(int state, View content, View anchor);

    void onShowIndicator();

    void onHideIndicator();

    void onStateChanged(SearchState state);

    boolean isPanelCollapsed();
}
