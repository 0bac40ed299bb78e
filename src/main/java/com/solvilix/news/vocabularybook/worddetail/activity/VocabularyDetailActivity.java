/*
 * Hosts the word-detail screen of the vocabulary book: it reads a vocabulary id and two display
 * flags from the launching intent, wires a presenter to a view and model, and forwards lifecycle
 * and result callbacks to that presenter. The static factories build the intents that carry these
 * extras. Both back navigation and the next-word button end the screen with RESULT_OK.
 * VocabularyOption updates for the shown id toggle the view's enabled state.
 */
package com.solvilix.news.vocabularybook.worddetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.vocabularybook.worddetail.model.VocabularyDetailModelImpl;
import com.solvilix.news.vocabularybook.worddetail.view.VocabularyDetailView;
import com.solvilix.news.vocabularybook.worddetail.view.VocabularyDetailViewImpl;
import com.solvilix.news.R;
import news.vocabulary.detail.VocabularyDetailPresenter;
import news.vocabulary.detail.VocabularyDetailPresenterImpl;
import app.analytics2.EventReporter;
import app.vocabulary2.VocabularyOption;

/**
 * 生词本-单词详情
 *
 */
public class VocabularyDetailActivity extends NewsActivity {
    /**
     * Read from the intent in onCreate; stays null when the intent lacks the extra.
     */
    private String vocabId;
    private boolean showNextButton;
    private boolean hideDeleteMenu;
    private VocabularyDetailPresenter presenter;
    private VocabularyDetailView view;

    /**
     * Each factory sets only the extras it takes; onCreate reads any absent boolean extra as
     * false.
     */
    public static Intent newIntent(Context context, String vocabId) {
        Intent intent = new Intent(context, VocabularyDetailActivity.class);
        intent.putExtra("vocab_id", vocabId);
        return intent;
    }

    public static Intent newIntentShowNextButton(Context context, String vocabId, boolean showNextButton) {
        Intent intent = new Intent(context, VocabularyDetailActivity.class);
        intent.putExtra("vocab_id", vocabId);
        intent.putExtra("show_next_button", showNextButton);
        return intent;
    }

    public static Intent newIntentHideDeleteMenu(Context context, String vocabId, boolean hideDeleteMenu) {
        Intent intent = new Intent(context, VocabularyDetailActivity.class);
        intent.putExtra("vocab_id", vocabId);
        intent.putExtra("hide_delete_menu", hideDeleteMenu);
        return intent;
    }

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back also sets RESULT_OK, so the caller gets the same code whether the user leaves by
        // back or by the next-word button.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventReporter.reportCrash(this);
        setContentView(R.layout.activity_vocabulary_detail);
        Intent intent = getIntent();
        if (intent != null) {
            vocabId = intent.getStringExtra("vocab_id");
            showNextButton = intent.getBooleanExtra("show_next_button", false);
            hideDeleteMenu = intent.getBooleanExtra("hide_delete_menu", false);
        }

        // Wiring order: the view, model and bridge node are given to the presenter before onStart,
        // and the id is passed only after onStart.
        view = new VocabularyDetailViewImpl(this);
        presenter = new VocabularyDetailPresenterImpl();
        presenter.attachView(view);
        presenter.setModel(new VocabularyDetailModelImpl(this));
        presenter.initManager(createBridgeNode());
        presenter.onStart();
        presenter.setVocabId(vocabId);
        View nextButton = findViewById(R.id.tv_next_word);
        // The button shows only when the launching intent asked for it; a tap ends this screen
        // with RESULT_OK.
        nextButton.setVisibility(showNextButton ? View.VISIBLE: View.GONE);
        nextButton.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
        EventReporter.reportLog(this);
    }

    /**
     * Handles VocabularyOption events and ignores those for other words; with TextUtils.equals, a
     * null vocabId matches only an event whose id is also null.
     */
    public void onEventMainThread(VocabularyOption option) {
        if (TextUtils.equals(vocabId, option.getVocabularyId())) {
            view.setVocabularyEnabled(option.getEnabled());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter's onPauseView runs on stop, not on pause.
        presenter.onPauseView();
    }
}
