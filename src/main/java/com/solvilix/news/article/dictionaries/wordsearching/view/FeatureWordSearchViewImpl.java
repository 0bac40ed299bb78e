/*
 * Renders a word-search result screen: the word's definitions, example sentences whose words can
 * be tapped to look them up in a dictionary panel, notes, and buttons to add or forget the word.
 * The presenter pushes data in through showSearch, showExamples and showNotes, and the user's
 * actions go back to it through the definition listener and the add and forget clicks. Those
 * actions read the search stored by the most recent showSearch. A theme stored by applyTheme
 * restyles the rows already shown and is also applied to rows inflated later, so both row lists
 * are kept alongside their containers.
 */
package com.solvilix.news.article.dictionaries.wordsearching.view;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.news.model.Example;
import com.solvilix.biz.common.model.Note;
import com.solvilix.biz.common.model.Search;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.wordsearching.WordSearchingView;
import com.solvilix.news.R;
import com.solvilix.news.article.dictionaries.detail.util.ColorUtil;
import com.solvilix.news.article.dictionaries.panel.DictionaryPanel;
import com.solvilix.news.article.dictionaries.style.model.DictionaryTheme;
import reading.style.PanelTheme;
import com.solvilix.news.article.dictionaries.style.model.ThemeConfig;
import com.solvilix.news.article.dictionaries.wordsearching.presenter.FeatureWordSearchPresenter;
import com.solvilix.news.common.model.BookDictionary;
import tinting.TintUtils;
import com.solvilix.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class FeatureWordSearchViewImpl extends SBMvpView<FeatureWordSearchPresenter> implements
        View.OnClickListener,
        FeatureWordSearchView {

    private WordResultView wordResultView;
    private LinearLayout rootContainer;
    private LinearLayout exampleWrapper;
    private LinearLayout noteWrapper;
    private LinearLayout exampleContainer;
    private LinearLayout noteContainer;
    private TextView exampleLabel;
    private TextView noteLabel;
    private TextView alreadyAddView;
    private TextView addWordView;
    private TextView forgetWordView;
    private Toolbar toolbar;
    /**
     * Holds the example rows in the same order as exampleContainer's children; the panel-close
     * listener, word clicks and applyTheme loop over it.
     */
    private List<WordSearchItemView> exampleViews = new ArrayList<>();
    /**
     * Holds the inflated note rows only so applyTheme can recolor notes that are already on
     * screen.
     */
    private List<View> noteViews = new ArrayList<>();
    private DictionaryPanel panel;
    /**
     * Stays null until applyTheme receives a non-null config; until then new example and note rows
     * keep their layout styling.
     */
    private DictionaryTheme theme;
    /**
     * The last search given to showSearch, possibly null; clicks on definitions and on add or
     * forget read it when they happen.
     */
    private Search search;

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.dict_feature_indicator_wrapper;
    }

    /**
     * Every view is looked up in the activity, so its content view must already hold these ids,
     * and the activity must be a BizActivity because of the casts here and in applyTheme.
     */
    public FeatureWordSearchViewImpl(Activity activity, BookDictionary dictionary) {
        super(activity);

        toolbar = ((Toolbar) activity.findViewById(R.id.toolbar_shadow));
        // applyTheme later tints whatever navigation icon is set, so this close icon has to be in
        // place first.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(activity, R.drawable.biz_icon_close));
        rootContainer = ((LinearLayout) activity.findViewById(R.id.feature_search_container_root));
        exampleWrapper = (LinearLayout) activity.findViewById(R.id.feature_search_result_example_wrapper);
        noteWrapper = (LinearLayout) activity.findViewById(R.id.feature_search_result_note_wrapper);
        exampleContainer = (LinearLayout) activity.findViewById(R.id.feature_search_result_example_container);
        noteContainer = (LinearLayout) activity.findViewById(R.id.feature_search_result_note_container);
        exampleLabel = (TextView) activity.findViewById(R.id.feature_search_result_example_label);
        noteLabel = (TextView) activity.findViewById(R.id.feature_search_result_note_label);
        alreadyAddView = (TextView) activity.findViewById(R.id.feature_search_result_already_add);
        addWordView = (TextView) activity.findViewById(R.id.feature_search_result_add_word);
        forgetWordView = (TextView) activity.findViewById(R.id.feature_search_result_forget_word);
        addWordView.setOnClickListener(this);
        forgetWordView.setOnClickListener(this);
        wordResultView = new WordResultView(activity, (ViewGroup) activity.findViewById(R.id.feature_search_result_word));
        wordResultView.init();
        panel = new DictionaryPanel(((BizActivity) activity), dictionary, R.id.feature_search_panel);
        panel.setListener(new DictionaryPanel.DictionaryPanelListener() {
            @Override
            public void onPanelOpened(View panelView){
            }

            @Override
            public void onPanelClosed(View panelView) {
                for (WordSearchItemView view : exampleViews) {
                    view.getWordSearchingView().dismissSelectedEffect();
                }
            }
        });

        wordResultView.setDefinitionClickListener(new WordResultView.DefinitionClickListener() {
            @Override
            public void onDefinitionSelected(int position, Search.Definition definition, Search.Definition selected) {
                // A learningId of -1 means the word is not in the learning plan. The user is told
                // to add it first and the presenter is not called. The search field is read at
                // click time, so it reflects the last showSearch and a word added since.
                if (search.learningId == -1) {
                    showToast("你需要先把单词 [添加] 到学习计划中！");
                    return;
                }
                // With no presenter attached the click is ignored.
                if (getPresenter() != null) {
                    getPresenter().onDefinitionSelected(search, position, definition, selected);
                }
            }
        });

    }

    @Override
    public void applyTheme(ThemeConfig theme) {
        if (theme != null) {
            this.theme = theme;
            // The status bar gets bg_color darkened by 10, so it sits slightly darker than the
            // root background.
            StatusBarUtil.setColor(getActivity(), false, ColorUtil.darken(theme.getColorValue("bg_color"), 10));
            toolbar.setBackgroundColor(theme.getColor("toolbar_bg_color"));
            ((BizActivity) getActivity()).getSupportActionBar().setTitle(theme.getText("toolbar_title_text"));
            toolbar.setTitleTextColor(theme.getColor("toolbar_text_color"));
            // This tints the icon currently on the toolbar, so each call starts from the drawable
            // the previous call produced.
            toolbar.setNavigationIcon(TintUtils.tintDrawableWithColor(toolbar.getNavigationIcon(), theme.getColor("toolbar_icon_color")));
            rootContainer.setBackgroundColor(theme.getColor("bg_color"));
            exampleWrapper.setBackground(theme.getDrawable("card_bg_image"));
            noteWrapper.setBackground(theme.getDrawable("card_bg_image"));

            int highlightColor = theme.getColor("highlight_color");
            alreadyAddView.setTextColor(highlightColor);
            addWordView.setTextColor(highlightColor);
            forgetWordView.setTextColor(highlightColor);

            // The three word-state buttons get their existing background drawables tinted with the
            // same highlight color as their text.
            alreadyAddView.setBackground(TintUtils.tintDrawableWithColor(alreadyAddView.getBackground(), highlightColor));
            addWordView.setBackground(TintUtils.tintDrawableWithColor(addWordView.getBackground(), highlightColor));
            forgetWordView.setBackground(TintUtils.tintDrawableWithColor(forgetWordView.getBackground(), highlightColor));

            wordResultView.applyTheme(theme);

            // Only rows already shown are restyled here; rows created afterwards pick up the
            // stored theme in showExamples and showNotes.
            if(exampleViews != null && exampleViews.size() > 0){
                for(WordSearchItemView itemView : exampleViews){
                    itemView.applyTheme(theme);
                }
            }

            if(noteViews != null && noteViews.size() > 0){
                for(View itemView : noteViews){
                    TextView contentView = (TextView)itemView.findViewById(R.id.note_content);
                    TextView authorView = (TextView)itemView.findViewById(R.id.note_author_name);
                    View divideView = itemView.findViewById(R.id.note_divide_line);

                    int color = theme.getColor("example_text_color");
                    // A color of -1 leaves the layout's text color in place, but the divider color
                    // is always set.
                    if (color != -1) contentView.setTextColor(color);
                    color = theme.getColor("translation_text_color");
                    if (color != -1) authorView.setTextColor(color);
                    divideView.setBackgroundColor(theme.getColor("dividing_line_color"));
                }
            }
        }
    }

    @Override
    public void applyPanelStyle(PanelTheme style) {
        panel.setStyle(style);
    }

    @Override
    public void showSearch(Search search) {

        this.search = search;
        wordResultView.bindSearch(search);

        if (search != null && search.learningId > 0) {
            forgetWordView.setVisibility(View.VISIBLE);
            alreadyAddView.setVisibility(View.GONE);
            addWordView.setVisibility(View.GONE);
        } else {
            addWordView.setVisibility(View.VISIBLE);
            alreadyAddView.setVisibility(View.GONE);
            forgetWordView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showExamples(List<Example> examples) {
        if (examples == null || examples.isEmpty()) {
            return;
        }

        exampleViews.clear();
        exampleContainer.removeAllViews();
        exampleWrapper.setVisibility(View.VISIBLE);
        exampleLabel.setVisibility(View.VISIBLE);
        for (Example example : examples) {
            ViewGroup exampleView = (ViewGroup) getActivity().getLayoutInflater().inflate(
                    R.layout.layout_feature_example,
                    exampleContainer,
                    false);

            // The row is final so the word-click listener below can compare it against the other
            // rows.
            final WordSearchItemView itemView = new WordSearchItemView(exampleView);
            // Applied per row because applyTheme only reaches rows already in exampleViews.
            if(theme != null) {
                itemView.applyTheme(theme);
            }

            itemView.bindExample(example, true, true, false);

            itemView.getWordSearchingView().setWordClickable(true);
            itemView.getWordSearchingView().setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
                @Override
                public void onWordClick(View sourceView, String word) {
                    // Clears the selection in every other row, so only the tapped row keeps its
                    // highlight while the panel shows the word.
                    for (WordSearchItemView view : exampleViews) {
                        if (itemView != view) {
                            view.getWordSearchingView().dismissSelectedEffect();
                        }
                    }
                    panel.showWord(word);
                }
            });
            // The row is added to the list and the container together, keeping the two in the same
            // order.
            exampleViews.add(itemView);
            exampleContainer.addView(exampleView);
        }

    }

    @Override
    public void showNotes(List<Note> notes) {
        if (notes == null || notes.isEmpty()) {
            return;
        }

        noteContainer.removeAllViews();
        noteWrapper.setVisibility(View.VISIBLE);
        noteLabel.setVisibility(View.VISIBLE);

        noteViews.clear();
        for (Note note : notes) {
            ViewGroup exampleView = (ViewGroup) getActivity().getLayoutInflater().inflate(
                    R.layout.layout_feature_note,
                    noteContainer,
                    false);

            TextView contentView = (TextView)exampleView.findViewById(R.id.note_content);
            TextView authorView = (TextView)exampleView.findViewById(R.id.note_author_name);
            View divideView = exampleView.findViewById(R.id.note_divide_line);

            // Notes use the same color keys as the applyTheme loop, so a row looks the same
            // whether it was themed on creation or afterwards.
            if(theme != null) {
                int color = theme.getColor("example_text_color");
                if (color != -1) contentView.setTextColor(color);
                color = theme.getColor("translation_text_color");
                if (color != -1) authorView.setTextColor(color);
                divideView.setBackgroundColor(theme.getColor("dividing_line_color"));
            }

            contentView.setText(note.content);
            authorView.setText("作者：" + note.nickname);

            // Fresh layout params replace the inflated ones to add a bottom margin; getDimension
            // returns pixels as a float, which the cast truncates.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = (int)getActivity().getResources().getDimension(R.dimen.margin1);
            exampleView.setLayoutParams(layoutParams);

            noteViews.add(exampleView);
            noteContainer.addView(exampleView);
        }
    }

    @Override
    public void showAlreadyAdded() {
        alreadyAddView.setVisibility(View.VISIBLE);
        forgetWordView.setVisibility(View.GONE);

    }

    @Override
    public void showAddWord() {
        alreadyAddView.setVisibility(View.VISIBLE);
        addWordView.setVisibility(View.GONE);

    }

    @Override
    public void updateDefinition(int position,
                                 Search.Definition definition,
                                 Search.Definition selected) {
        wordResultView.updateDefinition(position, definition, selected);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feature_search_result_add_word:
                onAddWord();
                break;
            case R.id.feature_search_result_forget_word:
                onForgetWord();
                break;
        }
    }

    public void handleBack() {
        // A back press first closes an open dictionary panel, and only a back press with the panel
        // hidden finishes the activity.
        if (panel.isPanelShown()) {
            panel.hidePanel();
        } else {
            getActivity().finish();
        }
    }

    private void onForgetWord() {
        if (getPresenter() != null) {
            // Passes the stored search, which is null if showSearch has not run.
            getPresenter().forgetWord(search);
        }
    }

    private void onAddWord() {
        if (getPresenter() != null) {
            getPresenter().addWord(search);
        }
    }

}
