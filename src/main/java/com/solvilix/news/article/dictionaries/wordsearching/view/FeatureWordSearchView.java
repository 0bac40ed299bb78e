/*
 * The screen contract the feature search presenter drives: it receives the skin, the search, its
 * examples and notes, and the learning plan state. It reports user actions back through the
 * presenter it is given.
 */
package com.solvilix.news.article.dictionaries.wordsearching.view;

import com.solvilix.biz.common.model.Note;
import com.solvilix.biz.common.model.Search;
import com.solvilix.news.article.dictionaries.style.model.ThemeConfig;
import com.solvilix.news.article.dictionaries.wordsearching.presenter.FeatureWordSearchPresenter;
import com.solvilix.news.model.Example;

import java.util.List;

import reading.style.PanelTheme;

public interface FeatureWordSearchView {

    /**
     * Called from the presenter's setView(); the view calls back into this presenter for user
     * actions.
     */
    void setEventListener(FeatureWordSearchPresenter presenter);

    void applyTheme(ThemeConfig theme);

    void applyPanelStyle(PanelTheme style);

    void showSearch(Search search);

    void showExamples(List<Example> examples);

    void showNotes(List<Note> notes);

    void showAlreadyAdded();

    void showAddWord();

    void updateDefinition(int position, Search.Definition definition, Search.Definition selected);
}
