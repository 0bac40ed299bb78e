/*
 * bind stores the activity and callback, and setWidgetBean the page's bean. search builds the
 * result view on first use, clears it, hands it to the callback with the add button as anchor, and
 * starts a lookup that replaces any running one. A reply fills the view through showVocabulary;
 * the add button then posts the shown word to the vocabulary book. Requests end on activity
 * DESTROY, and bind must come before search, which uses the activity and callback.
 */
package com.solvilix.bay.biz.wordsearching.widget.listener;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.api.vocabularybook.VocabularyBookService;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.callback.WordSearchingCallback;
import com.solvilix.bay.biz.wordsearching.widget.config.SearchConfig;
import com.solvilix.bay.biz.wordsearching.widget.state.SearchState;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.common.api.wrapper.V3VocabularyApiWrapper;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The word-search presenter pages use as it is: looks the word up in the dictionary, shows it in
 * the panel (word, phonetic symbol, Chinese definitions) and adds it to the vocabulary book with
 * the source the page gave in its WidgetBean.
 */
public class DefaultWordSearchListener implements WordSearchListener {

    /** The widget's content state: the panel shown down to the anchor view. */
    private static final int CONTENT = 0x00000010;

    private BizActivity activity;
    private WordSearchingCallback callback;
    private WordSearchingWidget.WidgetBean widgetBean;
    /**
     * The running lookup, kept so a new search or a closed panel can unsubscribe it.
     */
    private Subscription searchSubscription;

    /**
     * Built once by createResultView and reused for every search; null until the first search.
     */
    private LinearLayout resultView;
    private TextView wordText;
    private TextView pronText;
    private TextView definitionText;
    private TextView addButton;
    /**
     * Word currently shown; null while a lookup runs or when none was found, which makes addWord
     * do nothing.
     */
    private Vocabulary vocabulary;

    @Override
    public void bind(BizActivity activity, boolean autoOpen, SearchConfig config, WordSearchingCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void setWidgetBean(WordSearchingWidget.WidgetBean widgetBean) {
        this.widgetBean = widgetBean;
    }

    @Override
    public void search(final String keyword) {
        if (resultView == null) {
            createResultView();
        }
        vocabulary = null;
        wordText.setText(keyword);
        pronText.setText(null);
        definitionText.setText(null);
        addButton.setVisibility(View.GONE);
        // The add button is the anchor, so in CONTENT state the panel stays open down to the
        // button.
        callback.onContentChanged(CONTENT, resultView, addButton);
        callback.onShowIndicator();
        // Drops an earlier, slower reply that would otherwise overwrite this keyword's result.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Network work on the io scheduler, callbacks on the main thread since they touch views;
        // the compose step ends the stream when the activity is destroyed.
        searchSubscription = V3VocabularyApiWrapper.getInstance(activity).fetchVocData(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<V3VocabularyApi.VocData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<V3VocabularyApi.VocData>() {
                    @Override
                    public void onSuccess(V3VocabularyApi.VocData data) {
                        callback.onHideIndicator();
                        // An empty reply counts as not found: the keyword stays in wordText, the
                        // message goes on the definition line, and the add button stays hidden.
                        if (data == null || data.vocabulary == null) {
                            definitionText.setText("没有找到这个词");
                            return;
                        }
                        showVocabulary(data.vocabulary);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        callback.onHideIndicator();
                        // A failure shows the same text as an empty reply.
                        definitionText.setText("没有找到这个词");
                    }
                });
    }

    private void createResultView() {
        // 16 dp in pixels for this screen, e.g. 48 px at density 3; the button's top gap is half
        // of it.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        resultView = new LinearLayout(activity);
        resultView.setOrientation(LinearLayout.VERTICAL);
        resultView.setPadding(padding, padding, padding, padding);
        wordText = new TextView(activity);
        wordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        wordText.setTypeface(Typeface.DEFAULT_BOLD);
        pronText = new TextView(activity);
        definitionText = new TextView(activity);
        addButton = new TextView(activity);
        addButton.setPadding(0, padding / 2, 0, 0);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWord();
            }
        });
        // The add order fixes the order on screen: word, phonetic symbol, definitions, button.
        resultView.addView(wordText);
        resultView.addView(pronText);
        resultView.addView(definitionText);
        resultView.addView(addButton);
    }

    private void showVocabulary(Vocabulary vocabulary) {
        this.vocabulary = vocabulary;
        wordText.setText(vocabulary.getContent());
        AudioType audioType = AudioTypeResolver.audioType(activity);
        StringBuilder definitions = new StringBuilder();
        if (vocabulary.getInterpretationList() != null) {
            for (Interpretation interpretation : vocabulary.getInterpretationList()) {
                // pronText was cleared in search, so the first sense with a matching symbol sets
                // it and the empty check stops later senses replacing it; within that sense a
                // later match of the same type overwrites an earlier one.
                if (interpretation.getPronunciationList() != null && TextUtils.isEmpty(pronText.getText())) {
                    for (Pronunciation pronunciation : interpretation.getPronunciationList()) {
                        if (pronunciation.getType().name().equals(audioType.name())) {
                            pronText.setText(String.format("/%s/", pronunciation.getPhoneticSymbol()));
                        }
                    }
                }
                if (interpretation.getContentList() != null) {
                    for (Interpretation.Content content : interpretation.getContentList()) {
                        if (content.getLanguage() == Interpretation.Content.Language.CN) {
                            // A newline goes between entries but not before the first;
                            // partOfSpeech n with text fruit gives the line n fruit.
                            if (definitions.length() > 0) {
                                definitions.append('\n');
                            }
                            definitions.append(interpretation.getPartOfSpeech()).append(' ').append(content.getText());
                        }
                    }
                }
            }
        }
        // With no CN texts anywhere the definition line stays empty.
        definitionText.setText(definitions);
        // Re-enabled with the add text for each new word, undoing the disabled state left by a
        // previous add.
        addButton.setText("+ 加入生词本");
        addButton.setEnabled(true);
        addButton.setVisibility(View.VISIBLE);
    }

    /** Adds the shown word with the page's source; a failed request leaves the button as it was. */
    private void addWord() {
        if (vocabulary == null) {
            return;
        }
        // The page's bean is written to directly, so its summary keeps the last added word.
        WordSearchingWidget.WidgetBean bean = widgetBean != null ? widgetBean : new WordSearchingWidget.WidgetBean();
        bean.summary = vocabulary.getContent();
        VocabularyBookApi.NewWordReq req = WordSearchingWidget.WidgetBean.toNewWordReq(bean);
        // Set after toNewWordReq, so it replaces whatever vocabId that call put in the request.
        req.vocabId = vocabulary.getId();
        VocabularyBookService.getInstance(activity).addNewWord(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // Disabled so the same word is not added twice; the next shown word
                        // enables it again.
                        addButton.setText("已加入生词本");
                        addButton.setEnabled(false);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The button stays enabled, so the user can tap it again.
                        activity.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void showState(SearchState state) {
        callback.onStateChanged(state);
    }

    /**
     * Nothing to do on opening; lookups start from search, not from the panel.
     */
    @Override
    public void onPanelOpened() {
    }

    /** A lookup still running when the panel closes is dropped. */
    @Override
    public void onPanelClosed() {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }
}
