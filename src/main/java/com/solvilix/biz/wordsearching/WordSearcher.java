/*
 * Wraps one WordSearchingWidget built for the given activity and relays its panel callbacks to a
 * single replaceable WordSearchListener. search and dismiss pass straight to the widget, and
 * isDismissed reads its collapsed state.
 */
package com.solvilix.biz.wordsearching;

import android.view.View;

import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.listener.DefaultWordSearchListener;
import com.solvilix.biz.common.BizActivity;

/**
 * The word lookup panel of a reading screen: search() looks a word up in the panel, dismiss()
 * folds it away. The listener hears when the panel opens with a result and when it closes.
 */
public class WordSearcher {

    public interface WordSearchListener {
        void onSearch(View view);

        void onCancel(View view);

        void onClear(View view);
    }

    private final WordSearchingWidget widget;
    private WordSearchListener listener;

    public WordSearcher(BizActivity activity) {
        // The widget is built once per searcher with auto open on, so a search can open the panel
        // by itself; opening calls onSearch and closing calls onCancel with the panel view.
        widget = new WordSearchingWidget.Builder(activity)
                .setPresenter(new DefaultWordSearchListener())
                .setAutoOpen(true)
                .setListener(new WordSearchingWidget.PanelListener() {
                    @Override
                    public void onPanelOpened(View panel) {
                        // The listener is read when the event fires, so setListener may come after
                        // construction; events that arrive while it is null are dropped.
                        if (listener != null) {
                            listener.onSearch(panel);
                        }
                    }

                    @Override
                    public void onPanelDragStart(View panel) {
                    }

                    @Override
                    public void onPanelClosed(View panel) {
                        if (listener != null) {
                            listener.onCancel(panel);
                        }
                    }
                }).build();
    }

    public void setListener(WordSearchListener listener) {
        this.listener = listener;
    }

    public void search(String word) {
        widget.search(word);
    }

    public void dismiss() {
        widget.collapsePanel();
    }

    public boolean isDismissed() {
        return widget.isPanelCollapsed();
    }
}
