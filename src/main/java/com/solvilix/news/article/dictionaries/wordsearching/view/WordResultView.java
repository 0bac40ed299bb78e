/*
 * Shows the searched word and a row for each Chinese definition, highlighting the selected one.
 * init() must run first, since every other method uses the views it inflates. bindSearch()
 * rebuilds the rows, applyTheme() sets the colours, and updateDefinition() moves the highlight.
 * Each time, refreshDefinitions() repaints every row from the current colours and selection.
 */
package com.solvilix.news.article.dictionaries.wordsearching.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.biz.common.model.Search;
import com.solvilix.news.R;
import com.solvilix.news.article.dictionaries.style.model.DictionaryTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * The searched word with its Chinese definitions; one definition is the selected one (the one the
 * word is learned with) and a tap on another asks to select it.
 */
public class WordResultView {

    private final Activity activity;
    private final ViewGroup container;
    private TextView wordView;
    private LinearLayout definitionsLayout;
    private DefinitionClickListener listener;
    private final List<Search.Definition> definitions = new ArrayList<>();
    private Search.Definition selected;
    private int textColor;
    private int highlightColor;

    public WordResultView(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void init() {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_feature_word_result, container, true);
        wordView = (TextView) view.findViewById(R.id.feature_word_content);
        definitionsLayout = (LinearLayout) view.findViewById(R.id.feature_word_definitions);
        // The word's layout text colour is the default for unselected definitions until a theme
        // supplies one.
        textColor = wordView.getCurrentTextColor();
        highlightColor = activity.getResources().getColor(R.color.feature_definition_selected_F);
    }

    public void setDefinitionClickListener(DefinitionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Any name the theme lacks (-1) keeps its current colour. The repaint at the end puts new
     * colours on rows that already exist.
     */
    public void applyTheme(DictionaryTheme theme) {
        int color = theme.getColor("word_text_color");
        if (color != -1) wordView.setTextColor(color);
        color = theme.getColor("definition_text_color");
        if (color != -1) textColor = color;
        color = theme.getColor("highlight_color");
        if (color != -1) highlightColor = color;
        refreshDefinitions();
    }

    /** The first definition is the selected one until another is chosen. */
    public void bindSearch(Search search) {
        definitions.clear();
        selected = null;
        if (search != null) {
            wordView.setText(search.content);
            if (search.definitions != null && search.definitions.cn != null) {
                definitions.addAll(search.definitions.cn);
            }
        }
        if (!definitions.isEmpty()) {
            selected = definitions.get(0);
        }
        definitionsLayout.removeAllViews();
        for (int i = 0; i < definitions.size(); i++) {
            final int position = i;
            final Search.Definition definition = definitions.get(i);
            TextView item = new TextView(activity);
            item.setText(definition.pos + " " + definition.defn);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads selected when the tap happens, not when the row is built. Tapping the
                    // row that is already selected does nothing.
                    if (listener != null && definition != selected) {
                        // Only asks for the change; the highlight moves when updateDefinition() is
                        // called, which the presenter does after the server agrees.
                        listener.onDefinitionSelected(position, definition, selected);
                    }
                }
            });
            definitionsLayout.addView(item);
        }
        refreshDefinitions();
    }

    /** definition at position is now the selected one in place of selected. */
    public void updateDefinition(int position, Search.Definition definition, Search.Definition selected) {
        // Only definition is used. Matching is by reference, so it must be an object from the
        // current search's list, or no row lights up.
        this.selected = definition;
        refreshDefinitions();
    }

    private void refreshDefinitions() {
        // Stops at the shorter of the row count and the list size, so a mismatch between the two
        // cannot index past either.
        for (int i = 0; i < definitionsLayout.getChildCount() && i < definitions.size(); i++) {
            TextView item = (TextView) definitionsLayout.getChildAt(i);
            boolean isSelected = definitions.get(i) == selected;
            item.setSelected(isSelected);
            item.setTextColor(isSelected ? highlightColor : textColor);
        }
    }

    public interface DefinitionClickListener {
        void onDefinitionSelected(int position, Search.Definition definition, Search.Definition selected);
    }
}
