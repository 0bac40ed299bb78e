/*
 * Puts a word panel inside a DictSearchingPanelLayout found by id. The panel is inflated once,
 * added invisible and registered as the layout's inner view, and show and hide changes are
 * forwarded to an optional listener. showWord puts the panel in its loading state, then fetches
 * the word on an IO thread and handles the reply on the main thread. The request is bound to the
 * activity until DESTROY. lookupId tags each request so that only the newest lookup can change the
 * panel.
 */
package com.solvilix.news.article.dictionaries.panel;

import android.view.View;
import android.widget.TextView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.common.api.wrapper.V3VocabularyApiWrapper;
import com.solvilix.news.R;
import com.solvilix.news.common.model.BookDictionary;
import com.trello.rxlifecycle.ActivityEvent;

import reading.style.PanelTheme;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The dictionary's word panel of a page: a tapped word is looked up and shown with its
 * definitions in a panel that slides up in the page's DictSearchingPanelLayout.
 */
public class DictionaryPanel {

    private final BizActivity activity;
    private final DictSearchingPanelLayout panelLayout;
    private final View panelView;
    private final TextView wordView;
    private final TextView definitionView;
    private DictionaryPanelListener listener;
    /**
     * Bumped by every showWord; a reply whose captured id no longer matches this value is dropped.
     */
    private int lookupId;

    public DictionaryPanel(BizActivity activity, BookDictionary dictionary, int panelLayoutId) {
        this.activity = activity;
        panelLayout = (DictSearchingPanelLayout) activity.findViewById(panelLayoutId);
        // Passing false inflates with the parent's layout params without attaching; the view is
        // added to the layout explicitly a few steps later.
        panelView = activity.getLayoutInflater().inflate(R.layout.layout_dictionary_panel, panelLayout, false);
        wordView = (TextView) panelView.findViewById(R.id.dictionary_panel_word);
        definitionView = (TextView) panelView.findViewById(R.id.dictionary_panel_definition);
        // Invisible rather than gone, so the view keeps its layout until the layout shows it.
        panelView.setVisibility(View.INVISIBLE);
        panelLayout.addView(panelView);
        panelLayout.setInnerView(panelView, panelView, new View[0]);
        panelLayout.setOnPanelChangeListener(new DictSearchingPanelLayout.OnPanelChangeListener() {
            @Override
            public void onPanelShown(View panel) {
                // The listener is read when the event fires, so one set after construction still
                // receives it.
                if (listener != null) {
                    listener.onPanelOpened(panel);
                }
            }

            @Override
            public void onPanelHidden(View panel) {
                if (listener != null) {
                    listener.onPanelClosed(panel);
                }
            }
        });
    }

    public void setListener(DictionaryPanelListener listener) {
        this.listener = listener;
    }

    public void setStyle(PanelTheme style) {
        panelView.setBackgroundColor(style.backgroundColor);
        wordView.setTextColor(style.highlightTextColor);
        definitionView.setTextColor(style.definitionTextColor);
    }

    /** Opens the panel at once and fills it when the word's entry arrives. */
    public void showWord(final String word) {
        wordView.setText(word);
        // Shown until the reply arrives; the panel opens in its loading state right away.
        definitionView.setText(R.string.dictionary_panel_loading_F);
        panelLayout.showPanel(DictSearchingPanelLayout.LOADING_PANEL);
        // Example: tapping "apple" (id 1) and then "pear" (id 2) before apple's reply arrives
        // makes that reply see 1 ≠ 2 and return, so apple's definitions never land under pear.
        final int id = ++lookupId;
        V3VocabularyApiWrapper.getInstance(activity).fetchVocData(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<V3VocabularyApi.VocData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<V3VocabularyApi.VocData>() {
                    @Override
                    public void onSuccess(V3VocabularyApi.VocData data) {
                        if (id != lookupId) {
                            return;
                        }
                        showVocabulary(data.vocabulary);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (id != lookupId) {
                            return;
                        }
                        // Only the definition text changes; the panel stays in LOADING_PANEL,
                        // since only showVocabulary moves it to SHOWN_PANEL.
                        definitionView.setText(R.string.dictionary_panel_failed_F);
                    }
                });
    }

    private void showVocabulary(Vocabulary vocabulary) {
        StringBuilder definitions = new StringBuilder();
        // With no vocabulary or no interpretation list, the tapped word stays and the definition
        // is cleared, yet the panel still moves to shown.
        if (vocabulary != null && vocabulary.getInterpretationList() != null) {
            // Replaces the tapped text with the vocabulary's own content.
            wordView.setText(vocabulary.getContent());
            for (Interpretation interpretation : vocabulary.getInterpretationList()) {
                for (Interpretation.Content content : interpretation.getContentList()) {
                    // Only Chinese contents are kept, each as "partOfSpeech text" with newlines
                    // only between entries; two CN contents under "n." give "n. A\nn. B".
                    if (content.getLanguage() == Interpretation.Content.Language.CN) {
                        definitions.append(definitions.length() > 0 ? "\n" : "")
                                .append(interpretation.getPartOfSpeech()).append(' ').append(content.getText());
                    }
                }
            }
        }
        definitionView.setText(definitions);
        panelLayout.showPanel(DictSearchingPanelLayout.SHOWN_PANEL);
    }

    public boolean isPanelShown() {
        return panelLayout.isPanelShowing();
    }

    public void hidePanel() {
        panelLayout.showPanel(DictSearchingPanelLayout.HIDDEN_PANEL);
    }

    public interface DictionaryPanelListener {
        void onPanelOpened(View panelView);

        void onPanelClosed(View panelView);
    }
}
